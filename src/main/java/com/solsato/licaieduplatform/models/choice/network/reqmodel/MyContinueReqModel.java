/*
 * Paged request that holds only a page number, stored as text.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 我的直播： 直播继续学习
 */
public class MyContinueReqModel extends BaseRequestModel {
    /**
     * The note lists an integer, but the value is held here as a String.
     */
    private String pageNum;//	interger	否

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }
}
