/*
 * Records a reading position for a PDF item: an id, the itemId, the last page reached and a
 * parents value. id and lastPdfPage are ints, so a record whose page was never set reports page 0,
 * and a caller restoring the position has to decide what 0 means.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class PdfRecordRespModel extends ResponseModel {
    private int id;
    private String itemId;
    /**
     * Page number as an int; the setter accepts any value, including negative ones, without
     * checks.
     */
    private int lastPdfPage;
    private String parents;

    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public int getLastPdfPage() {
        return lastPdfPage;
    }

    public String getParents() {
        return parents;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLastPdfPage(int lastPdfPage) {
        this.lastPdfPage = lastPdfPage;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }
}
