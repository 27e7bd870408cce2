/*
 * Paged list of example recommendation items. pageNum is a String, and list starts null until
 * assigned.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 示例列表（包含公共示例和免费示例）
 */
public class ExampleRespModel extends ResponseModel {
    public int id;
    public List<RecommendListRespModel> list;
    public String listType;//列表的带请求参数的type，用于下页列表的加载
    public String pageNum;
}
