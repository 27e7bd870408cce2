/*
 * Holds a title, a list of Integer values and a link to a FloatPageRespModel, each behind a plain
 * getter and setter.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class FloatPageItemRespModel extends ResponseModel {
    /**
     * The elements are boxed Integer objects, so the list may hold null entries, and unboxing one
     * of them would throw NullPointerException.
     */
    private List<Integer> data;
    private FloatPageRespModel respModel;
    private String title;

    public List<Integer> getData() {
        return this.data;
    }

    public FloatPageRespModel getRespModel() {
        return this.respModel;
    }

    public String getTitle() {
        return this.title;
    }

    public void setData(List<Integer> data) {
        this.data = data;
    }

    public void setRespModel(FloatPageRespModel respModel) {
        this.respModel = respModel;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
