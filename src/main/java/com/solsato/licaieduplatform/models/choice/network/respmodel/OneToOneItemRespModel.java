/*
 * Describes one teacher entry in a one-to-one listing: the teacher's name, avatar, type, territory
 * and intro, the apply state and a link for the apply flow. respModel points to a
 * OneToOneRespModel, whose list holds entries of this type, so an item and its parent can
 * reference each other. Every value is stored as given and returned unchanged. Only id is
 * primitive and defaults to 0.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class OneToOneItemRespModel extends ResponseModel {
    /**
     * 服务状态
     **/
    private String applyState;
    /**
     * 报名系统跳转连接
     **/
    private String enterTicketUrl;
    /**
     * id
     **/
    private int id;
    /**
     * 跳转对象
     **/
    private OneToOneRespModel respModel;
    /**
     * 老师头像
     **/
    private String tchHeadImg;
    /**
     * 老师id
     **/
    private String tchId;
    /**
     * 老师名称
     **/
    private String tchName;
    /**
     * 老师简介
     **/
    private String tchParents;
    /**
     * 老师分类
     **/
    private String tchType;
    /**
     * 老师地区
     **/
    private String territory;

    /**
     * applyState is text, so callers compare it as a string and must allow for null.
     */
    public String getApplyState() {
        return applyState;
    }

    /**
     * The same field name appears in OneToOneDetailApplyRespModel, which holds only this value.
     */
    public String getEnterTicketUrl() {
        return enterTicketUrl;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the parent by reference; null unless setRespModel was called.
     */
    public OneToOneRespModel getRespModel() {
        return respModel;
    }

    public String getTchHeadImg() {
        return tchHeadImg;
    }

    public String getTchId() {
        return tchId;
    }

    public String getTchName() {
        return tchName;
    }

    /**
     * Spelled tchParents here with a capital P, while OneToOneDetailRespModel uses tchparents;
     * they are distinct accessors, so code copying between the two must map them by hand.
     */
    public String getTchParents() {
        return tchParents;
    }

    public String getTchType() {
        return tchType;
    }

    public String getTerritory() {
        return territory;
    }

    public void setApplyState(String applyState) {
        this.applyState = applyState;
    }

    public void setEnterTicketUrl(String enterTicketUrl) {
        this.enterTicketUrl = enterTicketUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRespModel(OneToOneRespModel respModel) {
        this.respModel = respModel;
    }

    public void setTchHeadImg(String tchHeadImg) {
        this.tchHeadImg = tchHeadImg;
    }

    public void setTchId(String tchId) {
        this.tchId = tchId;
    }

    public void setTchName(String tchName) {
        this.tchName = tchName;
    }

    public void setTchParents(String tchParents) {
        this.tchParents = tchParents;
    }

    public void setTchType(String tchType) {
        this.tchType = tchType;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }
}
