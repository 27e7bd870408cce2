/*
 * Wraps one page of the live course list, with LiveTypeItemRespModel entries, an id and a page
 * number.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 类描述：直播课程列表接口返回
 */
public class LiveTypeRespModel extends ResponseModel {

    private int id;
    private List<LiveTypeItemRespModel> list;
    /**
     * 页码
     */
    private String pageNum;

    public int getId() {
        return id;
    }

    public List<LiveTypeItemRespModel> getList() {
        return list;
    }

    /**
     * The page number is text, so a value such as "2" must be parsed before any arithmetic. A null
     * or non-numeric value fails Integer.parseInt.
     */
    public String getPageNum() {
        return pageNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<LiveTypeItemRespModel> list) {
        this.list = list;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }
}
