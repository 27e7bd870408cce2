/*
 * Describes one button: a name, a type, a courseUrl and a nextCourse object holding the parameters
 * for moving to the next lesson. Per the field descriptions, type decides whether courseUrl or
 * nextCourse applies, but this class does not require either one to be set.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/** 再造老师数据--»小标签 **/
public class RemouldBtnItemRespModel extends ResponseModel {
    /** 按钮名称 **/
    private String buttonName;
    /** 跳转连接 如果有值就跳转 **/
    private String courseUrl;
    /** 如果是跳转下一节课 里面为跳转参数对象 **/
    private RemouldNextRespModel nextCourse;
    /** 按钮类型 下一节课 跳转链接 **/
    private String type;

    public String getButtonName() {
        return buttonName;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    /**
     * Returns the nested object by reference; null if setNextCourse was never called.
     */
    public RemouldNextRespModel getNextCourse() {
        return nextCourse;
    }

    /**
     * type is plain text, so choosing the button's action means comparing this string, which may
     * be null.
     */
    public String getType() {
        return type;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    public void setNextCourse(RemouldNextRespModel nextCourse) {
        this.nextCourse = nextCourse;
    }

    public void setType(String type) {
        this.type = type;
    }
}
