/*
 * Public-field data holder for a live or replay course item. It carries identity and type, titles,
 * price strings, share and image URLs, and trial flags. It also holds the content for each detail
 * tab: intro text and video, the required course list, the teacher list and one learning-help
 * entry. Every numeric-looking value, such as price, goodsTime and itemType, is a String.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CFPCourseItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseLecturerItemRespModel;

import java.util.List;

/**
 * 直播、回播相关，数据实体
 */
public class BroadcastInfoRespModel extends ResponseModel {
    public int id;
    public String itemId;
    public String itemType;//1：回播；2：直播
    public String title;//课程标题，商品标题
    public String subTitle;
    public String courseName;
    public String goodsTime;//课程学时
    public String region;//商品领域
    public String price;//商品价格
    public String originalPrice;//打折或者特惠时的原价格
    public String parents;
    public String shareUrl;
    public String tryShareUrl;
    public String bigImgUrl;//免费试看课程容器大图
    public String smallImgUrl;//免费试看课程容器小图
    /**
     * Defaults to "1", the non-trial value, so an object whose value is never assigned counts as
     * having no trial. It is a String, so compare it with equals, not ==.
     */
    public String isAudition = "1";//(0表示试听 ，1表示不试听)
    public String auditionTime;//试听等待标识
    public String discountImgUrl;//界面标题上的工作人员打广告图
    //点进来后的第一个顶部tab本人讲解
    public String introduction;//讲课方式头标签
    public String introContent;//文字列表内容
    public String introVidel;//视频地址内容
    //点进来后的第一个顶部tab必学内容
    public String classPlay;//必学内容模块title
    public List<CFPCourseItemRespModel> courseList;
    //点进来后的第一个顶部tab讲课老师
    public String classId;//讲课老师模块Title
    public String bankZxId;//判断题库，FirstActivity
    public String examZxId;//判断考试，FirstActivity
    public String talentZxId;//判断人才，FirstActivity
    public String courseArrange;//判断课后练习ture就显示1~walk
    public String examArrange;//判断考试安排1~walk
    public List<CourseLecturerItemRespModel> teacherList;
    //点进来后的第三顶部tab学习帮助
    public CFPLearnHelpItemRespModel homework;
    public String teachingType;//讲课方式(直播课程讲课方式)
}
