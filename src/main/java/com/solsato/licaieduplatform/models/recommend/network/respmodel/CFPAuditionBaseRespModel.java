/*
 * Top-level trial-listen response: an id, item id, parents string and a list of
 * CFPAuditionRespModel groups.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class CFPAuditionBaseRespModel extends ResponseModel {
    public int id;
    public String itemId;
    public List<CFPAuditionRespModel> list;
    public String parents;
}
