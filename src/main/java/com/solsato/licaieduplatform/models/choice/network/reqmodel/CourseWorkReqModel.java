/*
 * Identifies an item, a live session and a parent path for a coursework request, each as a
 * nullable String.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class CourseWorkReqModel extends BaseRequestModel {

    private String itemId;//项目ID
    private String liveServerId;//直播ID
    /**
     * Has no note. CourseLiveReqModel carries the same two ids; this class adds this field as a
     * third.
     */
    private String parents;

    public String getItemId() {
        return itemId;
    }

    public String getLiveServerId() {
        return liveServerId;
    }

    public String getParents() {
        return parents;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLiveServerId(String liveServerId) {
        this.liveServerId = liveServerId;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }
}
