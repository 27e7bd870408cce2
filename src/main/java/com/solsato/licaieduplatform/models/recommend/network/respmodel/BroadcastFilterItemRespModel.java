/*
 * One selectable filter option with public mutable fields. isCheck starts as false until something
 * assigns it.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 广播（直播、回播）页面筛选项实体
 */
public class BroadcastFilterItemRespModel  extends ResponseModel{
    public String projectCode;//筛选ID
    public String projectName;//筛选名称
    public boolean isCheck;//是否选中
}
