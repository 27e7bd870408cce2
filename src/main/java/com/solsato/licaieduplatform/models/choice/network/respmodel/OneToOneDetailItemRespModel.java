/*
 * Describes one comment entry in a one-to-one detail response: the commenter's name, avatar, grade
 * and class, the comment text and its time. It also holds respModel, a link to a
 * OneToOneDetailRespModel, whose own list holds items of this type. If respModel is set to the
 * parent that lists this item, the two objects refer to each other, and any walk that follows both
 * links will loop. All accessors store and return values unchanged.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class OneToOneDetailItemRespModel extends ResponseModel {
    /**
     * 评论id
     **/
    private int id;
    /**
     * 跳转封装对象
     **/
    private OneToOneDetailRespModel respModel;
    /**
     * 评论者年级
     **/
    private String stuClass;
    /**
     * 评论者评论
     **/
    private String stuComment;
    /**
     * 评论者年级
     **/
    private String stuGrade;
    /**
     * 评论者头像
     **/
    private String stuHeadImg;
    /**
     * 评论时间
     **/
    private String stuTime;
    /**
     * 评论者名字
     **/
    private String stuUserName;

    /**
     * id is an int, so an item whose id was never set reports 0.
     */
    public int getId() {
        return id;
    }

    /**
     * Returns the stored parent object by reference; it is null unless setRespModel has been
     * called.
     */
    public OneToOneDetailRespModel getRespModel() {
        return respModel;
    }

    /**
     * stuClass and stuGrade are separate fields even though their declarations carry the same
     * description; each getter returns only its own value.
     */
    public String getStuClass() {
        return stuClass;
    }

    public String getStuComment() {
        return stuComment;
    }

    public String getStuGrade() {
        return stuGrade;
    }

    public String getStuHeadImg() {
        return stuHeadImg;
    }

    public String getStuTime() {
        return stuTime;
    }

    public String getStuUserName() {
        return stuUserName;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Stores the reference as given; nothing here adds this item to the parent's list, so the two
     * links are kept in step only by the caller.
     */
    public void setRespModel(OneToOneDetailRespModel respModel) {
        this.respModel = respModel;
    }

    public void setStuClass(String stuClass) {
        this.stuClass = stuClass;
    }

    public void setStuComment(String stuComment) {
        this.stuComment = stuComment;
    }

    public void setStuGrade(String stuGrade) {
        this.stuGrade = stuGrade;
    }

    public void setStuHeadImg(String stuHeadImg) {
        this.stuHeadImg = stuHeadImg;
    }

    public void setStuTime(String stuTime) {
        this.stuTime = stuTime;
    }

    public void setStuUserName(String stuUserName) {
        this.stuUserName = stuUserName;
    }
}
