/*
 * Describes one column with an int id and two item lists, large-icon entries and small-icon
 * entries, each with its own element type.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class FunctionRespModel extends ResponseModel{
    /**描述:栏目ID*/
    public int id;
    /**描述:大图标栏目子项信息*/
    public List<PersonFunctionRespModel> newItems;

    /**描述:小图标栏目子项信息*/
    public List<PersonFunctionItemRespModel> topItems;

}
