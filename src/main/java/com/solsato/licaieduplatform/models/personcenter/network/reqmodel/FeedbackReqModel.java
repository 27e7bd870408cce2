/*
 * Holds a feedback submission: text content, contact, suggestion type, a string map of extra
 * content and a list of image data strings, each behind getters and setters that store references
 * unchanged. nowState and differArray are public and have no accessors, so they are set directly
 * on the instance.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.HashMap;
import java.util.List;

/**
 * 投诉和建议申请
 */
public class FeedbackReqModel extends BaseRequestModel {

    private String uids;
    // 反馈信息内容
    private String content;
    // 联系方式
    private String contact;
    // 建议类型
    private String suggestType;
    /**
     * Declared as HashMap rather than Map, so only a HashMap or a subclass of it can be stored
     * here.
     */
    private HashMap<String,String> extraContent;
    // 图片内容
    private List<String> imageDataArray;
    public String nowState;

    public List<String> differArray;

    public String getContact() {
        return contact;
    }

    public String getContent() {
        return content;
    }

    public HashMap<String, String> getExtraContent() {
        return extraContent;
    }

    public List<String> getImageDataArray() {
        return imageDataArray;
    }

    public String getSuggestType() {
        return suggestType;
    }

    public String getUids() {
        return uids;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtraContent(HashMap<String, String> extraContent) {
        this.extraContent = extraContent;
    }

    /**
     * Keeps the caller's list, so images added to it afterwards become part of this request too.
     */
    public void setImageDataArray(List<String> imageDataArray) {
        this.imageDataArray = imageDataArray;
    }

    public void setSuggestType(String suggestType) {
        this.suggestType = suggestType;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
