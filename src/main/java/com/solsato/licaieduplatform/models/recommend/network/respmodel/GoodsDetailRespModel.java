/*
 * Holds product detail data: release time, study count and labels as public fields, plus private
 * id, itemId, parents and courseDetails. Of the private fields, only courseDetails has a getter,
 * and itemId and parents have only setters.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 智能硬件
 */

public class GoodsDetailRespModel extends ResponseModel {

    public String releaseTime;
    public String studyNum;
    public String[] label;

    private String courseDetails;
    private int id;
    private String itemId;
    private String parents;

    public String getCourseDetails() {
        return courseDetails;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }
}
