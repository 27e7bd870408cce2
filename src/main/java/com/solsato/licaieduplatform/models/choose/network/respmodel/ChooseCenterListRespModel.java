/*
 * List response for a choose-center sprint section. It carries a cache flag, the echoed current
 * page, a product ID, a list of RecommendListRespModel entries and a numeric center ID. Some
 * fields are public and also have accessors.
 */
package com.solsato.licaieduplatform.models.choose.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.List;

/**
 * <p/>
 * 选贷-选贷中心-冲刺中心和冲刺班列表 响应Model
 */
public class ChooseCenterListRespModel extends ResponseModel {

    private String forCache;// 是否缓存(1是客户端缓存，0是客户端不缓存（即：每次都向服务器请求或者客户端缓存时间不足一天从缓存拿数据否则直接向服务器请求）)
    /**
     * Public and also exposed through getCurrentPage and setCurrentPage, so both paths touch the
     * same value.
     */
    public String currentPage;//请求的参数返回给客户端
    public String itemId;
    /**
     * Has no accessor and no initializer. It is read directly and is null until assigned.
     */
    public List<RecommendListRespModel> lists;

    /**
     * An int that defaults to 0 when the response never sets it.
     */
    private int id;// 选贷中心ID


    public String getForCache() {
        return forCache;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }
    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

}
