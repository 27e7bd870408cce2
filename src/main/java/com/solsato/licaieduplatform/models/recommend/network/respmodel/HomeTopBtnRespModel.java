/*
 * Holds the home-page top buttons as a list of RecommendListRespModel entries, with a numeric id.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 首页，顶部按钮
 */

public class HomeTopBtnRespModel extends ResponseModel {
    public int id;
    public List<RecommendListRespModel> list;
}
