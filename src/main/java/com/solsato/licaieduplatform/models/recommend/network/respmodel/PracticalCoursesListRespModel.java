/*
 * Holds the video home page's practice-course lists: RecommendSpecialListRespModel entries in
 * lists, one ShiWuRespModel under shiwu, an id, and forCache as a timestamp.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 视频首页 实务初级大礼包+培训课程、历届真题列表 数据
 */

public class PracticalCoursesListRespModel extends ResponseModel{
    public int id;
    public String forCache;//时间戳
    public List<RecommendSpecialListRespModel> lists;
    public ShiWuRespModel shiwu;

}
