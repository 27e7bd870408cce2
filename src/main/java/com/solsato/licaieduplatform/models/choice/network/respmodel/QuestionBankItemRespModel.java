/*
 * Describes one entry under a question-bank node: title, detail URL, item id and type, and an
 * errorSubject value. respModel refers to a QuestionBankRespModel, whose list holds entries of
 * this type, so a parent and its item can reference each other. Values pass through the accessors
 * unchanged.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class QuestionBankItemRespModel extends ResponseModel {
    /**
     * Stored as given; nothing here checks that it is a well-formed URL.
     */
    private String detailUrl;
    private String errorSubject;
    /**
     * 科目id
     **/
    private int id;
    /**
     * itemId is a String while id is an int; they are separate keys and neither is derived from
     * the other.
     */
    private String itemId;
    private String itemType;
    /**
     * Parent link; setting it to the object whose list contains this item creates a reference
     * cycle.
     */
    private QuestionBankRespModel respModel;
    private String title;

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getErrorSubject() {
        return errorSubject;
    }

    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public QuestionBankRespModel getRespModel() {
        return respModel;
    }

    public String getTitle() {
        return title;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setErrorSubject(String errorSubject) {
        this.errorSubject = errorSubject;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setRespModel(QuestionBankRespModel respModel) {
        this.respModel = respModel;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
