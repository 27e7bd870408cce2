/*
 * Holds a page number and a keyword string for a topic search. The keyword is stored exactly as
 * given, with no trimming, and the page number stays text.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * function:话题搜索请求参数实体类
 */
public class TopicSearchReqModel extends BaseRequestModel {
    private String pageNum;
    private String keyWord;

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
