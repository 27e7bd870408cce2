/*
 * Carries the parameters for moving to a next lesson: itemId, itemType, parents, region and
 * structure, all as strings. RemouldBtnItemRespModel holds one of these in its nextCourse field.
 * Nothing here checks itemType against the values named in its description.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/** 再造--»按钮跳转下一节课对象 **/
public class RemouldNextRespModel extends ResponseModel {
    /** 课程id **/
    private String itemId;
    /** 课程类型 ppt video **/
    private String itemType;
    /** 老师id **/
    private String parents;
    /** 部分地区 **/
    private String region;
    /** 切换类型 **/
    private String structure;

    /**
     * Every getter returns the raw string, so a value that was never set is null, not empty.
     */
    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getParents() {
        return parents;
    }

    public String getRegion() {
        return region;
    }

    /**
     * structure is stored as given; the accessors add no mapping of its values.
     */
    public String getStructure() {
        return structure;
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

    public void setRegion(String region) {
        this.region = region;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }
}
