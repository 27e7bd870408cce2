/*
 * One category block of the certification exam page. Its type string selects how the block is
 * shown, and list holds the exam entries for types 0, 1 and 2.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 考试认证页面列表分类实体
 */
public class CertificationExamItemRespModel  extends ResponseModel {
    public int id;
    public String type;//'0：我的精选（考试中心首页用）；1：试卷类不带判断题；2：讲师专辑类'；15：现金红包；16：领考试券；或其他
    public String typeValue;
    public String imgUrl;//虚拟用户的头像(如果是小项目，可以是title)/广告链接/讲师专辑概要
    public String detailUrl;//'类型对应的详情地址'/‘图片跳转地址’/"虚拟用户的网址"
    public String title;//无论哪个项目，都需要使用title标题
    public String subTitle;
    public String altContent;//专属学习班的简介
    //按钮名称(0,15或16的时候传)
    public String buttonName;
    //按钮跳转(0,15或16的时候传)
    public String buttonDetailUrl;
    // 0：我的精选 1,2类型公用(无分页)▼
    public List<CertificationExamItemListRespModel> list;
    public String currentpage;
    public String intentType;//0:考试精选进入,1:个人中心进入
}
