/*
 * Request parameters for a recommend call, built on BaseRequestModel: callers set page, search
 * key, uids and filters through setters, and set itemId directly as a public field.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.FilterRespModel;

import java.util.List;

public class TestTutorReqModel extends BaseRequestModel {

    /**
     * Kept as a String, and the only field here that can be read back.
     */
    private String pageNum;
    private String searchKey;
    private String uids;

    private int id;
    /**
     * Holds FilterRespModel objects, the response-side filter type; the setter keeps the given
     * list reference itself.
     */
    private List<FilterRespModel> filterList;


    public String itemId;

    public String getPageNum() {
        return pageNum;
    }

    public void setFilterList(List<FilterRespModel> filterList) {
        this.filterList = filterList;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

}
