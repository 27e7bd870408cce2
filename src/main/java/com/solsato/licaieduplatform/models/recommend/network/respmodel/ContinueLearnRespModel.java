/*
 * Data for the continue-learning section: a title, text, image and a list of recommendation items.
 * All are public fields that start null.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 我的-继续学习
 */
public class ContinueLearnRespModel  extends ResponseModel{
    public String content;//文字
    public int id;
    public List<RecommendListRespModel> list;
    public String listTitle;
    public String imgUrl;
    public String forCache;
}
