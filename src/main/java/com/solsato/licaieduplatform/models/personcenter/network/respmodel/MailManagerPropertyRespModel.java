/*
 * Wraps a page of mail entries. It holds a list of MailManagerItemRespModel items and a list of
 * classification entries, with classifyId and pageNum kept as strings. Each field has a plain
 * getter and setter. Lists are stored and returned by reference, so callers share the same list
 * objects.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class MailManagerPropertyRespModel extends ResponseModel {

    private int id;
    private String uids;
    private String forCache;
    private String classifyId;
    /**
     * pageNum is text, so paging arithmetic needs the caller to parse it.
     */
    private String pageNum;
    /**
     * Both lists stay null until set, so readers must check before iterating.
     */
    private List<MailManagerItemRespModel> list;
    private List<MailManagerClassfyRespModel> classifyList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public String getForCache() {
        return forCache;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public List<MailManagerItemRespModel> getList() {
        return list;
    }

    public void setList(List<MailManagerItemRespModel> list) {
        this.list = list;
    }

    public List<MailManagerClassfyRespModel> getClassifyList() {
        return classifyList;
    }

    public void setClassifyList(List<MailManagerClassfyRespModel> classifyList) {
        this.classifyList = classifyList;
    }

}
