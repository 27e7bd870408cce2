/*
 * Top-level choose-center response: a cache flag, a numeric center ID, and the list of
 * ChooseCenterItemRespModel buttons exposed through getChoiceCenter.
 */
package com.solsato.licaieduplatform.models.choose.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * <p/>
 * 选贷-选贷中心 响应Model
 */
public class ChooseCenterRespModel extends ResponseModel {

    private String forCache;// 是否缓存(1是客户端缓存，0是客户端不缓存（即：每次都向服务器请求或者客户端缓存时间不足一天从缓存拿数据否则直接向服务器请求）)
    private int id;// 选课中心ID
    /**
     * Has no initializer, so getChoiceCenter returns null until setChoiceCenter is called. Callers
     * should null-check it before iterating.
     */
    private List<ChooseCenterItemRespModel> choiceCenter;

    public String getForCache() {
        return forCache;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<ChooseCenterItemRespModel> getChoiceCenter() {
        return choiceCenter;
    }

    public void setChoiceCenter(List<ChooseCenterItemRespModel> choiceCenter) {
        this.choiceCenter = choiceCenter;
    }
}
