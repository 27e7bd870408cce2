/*
 * Holds the parameters of a refund-page request: product and section identifiers, their parent
 * paths, a region, two entry flags and uids. Every field is a String and starts as null, so any
 * value left unset stays null.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 0.专属服务 退款返回
 */

public class CourseRefundReqModel extends BaseRequestModel{
    /**
     * The field notes list int for this field and several of its neighbours, but the values are
     * stored as text, so a caller meaning 1 must set "1".
     */
    private String directEnter;//	int	否	是否直接进退款页面
    private String itemId;//	int	否	产品ID
    private String parents;//	String	否	二级 高层次
    private String region;//	int	否	区域编号
    private String sectionItemId;//	int	否	左侧目录Id
    private String sectionParents;//	String	否	左侧目录四级
    /**
     * Kept separate from directEnter; neither flag is set from the other, so each must be set on
     * its own.
     */
    private String specialEnter;//	int	否	是否直接进退款页面(直接退款)
    /**
     * Has no note; it is carried alongside the other fields and returned unchanged.
     */
    private String uids;

    public String getDirectEnter() {
        return directEnter;
    }

    public String getItemId() {
        return itemId;
    }

    public String getParents() {
        return parents;
    }

    public String getRegion() {
        return region;
    }

    public String getSectionItemId() {
        return sectionItemId;
    }

    public String getSectionParents() {
        return sectionParents;
    }

    public String getSpecialEnter() {
        return specialEnter;
    }

    public String getUids() {
        return uids;
    }

    public void setDirectEnter(String directEnter) {
        this.directEnter = directEnter;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSectionItemId(String sectionItemId) {
        this.sectionItemId = sectionItemId;
    }

    public void setSectionParents(String sectionParents) {
        this.sectionParents = sectionParents;
    }

    public void setSpecialEnter(String specialEnter) {
        this.specialEnter = specialEnter;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
