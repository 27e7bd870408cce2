/*
 * Sits at the top of a three-level structure: a state string plus IKnowItemResModel groups, each
 * holding IKnowListItemResModel entries.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class IKnowResModel extends ResponseModel {

    public String state;// 0 模块隐藏 1模块不隐藏
    public List<IKnowItemResModel> list;
}
