/*
 * Holds a course-plan page from other providers: online count, title, valid course count and
 * validity as text, plus the entries in list and a forCache value.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 菜单-视频首页-其它机构课程-安排计划
 */

public class PracticalOrgRespModel extends ResponseModel {

    public int id;
    public String forCache;
    public String onlineNum;//在线人数
    public String title;//顶部标题
    public String courseNum;//有效课程数
    public String validTime;//有效时间
    public List<RecommendListRespModel> list;

}
