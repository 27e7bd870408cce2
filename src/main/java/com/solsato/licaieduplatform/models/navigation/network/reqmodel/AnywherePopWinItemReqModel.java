/*
 * Holds one pop-up message entry for a request. Each field is private, with a setter that stores
 * the value as given and a getter that returns it, and there is no validation or other behaviour.
 * It is the element type of the list carried by AnywherePopWinReqModel in the same package.
 */
package com.solsato.licaieduplatform.models.navigation.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

public class AnywherePopWinItemReqModel extends RequestModel {

    private int id;

    private String msg;//消息内容

    private String type;//消息类型

    /**
     * Kept as a String, and no setter here limits it to the codes in the trailing note, so any
     * text is stored as given.
     */
    private String extraType;//1:带图片以及跳转URL 0:纯文本

    private String eventId;

    private String targetObject;//URL

    /**
     * The count stays a String rather than a number, so an absent value is null. Parsing it to an
     * integer and applying the rule that zero hides the message are left to callers.
     */
    private String count;//消息显示的次数 0或者不返回 不显示；0之外的正整数 显示x次

    private String countOrg;//注意不是给app的 用来展示给B 端看的 0或者不返回 不显示；0之外的正整数 显示x次

    private String startTime;//开始时间

    private String endTime;//结束时间

    public void setId(int id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setExtraType(String extraType) {
        this.extraType = extraType;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setTargetObject(String targetObject) {
        this.targetObject = targetObject;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCountOrg(String countOrg) {
        this.countOrg = countOrg;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }

    public String getExtraType() {
        return extraType;
    }

    public String getEventId() {
        return eventId;
    }

    public String getTargetObject() {
        return targetObject;
    }

    public String getCount() {
        return count;
    }

    public String getCountOrg() {
        return countOrg;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
