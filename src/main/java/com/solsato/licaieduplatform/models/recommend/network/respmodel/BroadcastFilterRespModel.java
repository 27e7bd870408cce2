/*
 * Wraps the list of filter options. The public list field starts null, not empty.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 广播（直播、回播）页面筛选列表实体
 */
public class BroadcastFilterRespModel  extends ResponseModel{
    public List<BroadcastFilterItemRespModel> list;
}
