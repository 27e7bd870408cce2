/*
 * A named group of trial-play videos, where each list entry is a CFPTryPlayItemRespModel.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class CFPAuditionRespModel extends ResponseModel {
    public int id;
    public List<CFPTryPlayItemRespModel> list;
    public String name;
}
