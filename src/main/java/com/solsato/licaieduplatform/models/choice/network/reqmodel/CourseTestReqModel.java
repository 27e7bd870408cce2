/*
 * Request that names an item by id, type and parent, plus uids. Each getter returns exactly what
 * the matching setter last stored, or null if that setter was never called.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 0.自学 直播模拟考试
 */
public class CourseTestReqModel extends BaseRequestModel {

    private String itemId;//：	项目id
    private String itemType;//	项目类型
    private String parents;//	顶级父项目
    /**
     * The only field without a note; it follows the same rule of staying null until set.
     */
    private String uids;

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getParents() {
        return parents;
    }

    public String getUids() {
        return uids;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
