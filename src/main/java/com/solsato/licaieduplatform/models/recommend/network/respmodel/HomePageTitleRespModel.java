/*
 * Wraps the home-page title area: an id, a forCache value and the HomePageTitleItemRespModel
 * entries in lists.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 首页，title部分
 */

public class HomePageTitleRespModel extends ResponseModel {
    public int id;
    public String forCache;
    public List<HomePageTitleItemRespModel> lists;
}
