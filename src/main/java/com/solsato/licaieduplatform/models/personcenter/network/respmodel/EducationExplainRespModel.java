/*
 * Holds one String of explanatory text, returned exactly as set and null if setExplain was never
 * called.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class EducationExplainRespModel extends ResponseModel {
    private String explain;

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
