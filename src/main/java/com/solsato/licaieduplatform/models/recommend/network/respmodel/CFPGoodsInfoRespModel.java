/*
 * Public-field data holder for a general course goods detail. It holds header values (titles,
 * price and study-hour strings, images, trial flags), the trial video list and one list per detail
 * tab: teachers, comments, help entries and talent items. It also holds a promotion model. It
 * overlaps with BroadcastInfoRespModel but holds several help entries and adds comments, talent
 * and playList. No list here is initialised, so each may be null.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CFPTalentItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseCommentItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseLecturerItemRespModel;

import java.util.List;

/**
 * 通用课程商品详情基本信息
 */
public class CFPGoodsInfoRespModel extends ResponseModel {
    public int id;
    public String itemId;
    public String itemType;//1:回播 2:直播
    public String title;//课程标题，商品标题
    public String subTitle;
    public String goodsTime;//课程学时
    public String region;//商品领域
    public String teachingType;//讲课方式 例如：直播课程：不含面授，面授课程：面授
    public String price;//商品价格
    public String originalPrice;//打折或者特惠时的原价格
    public String parents;
    public String shareUrl;
    public String tryShareUrl;
    public String bigImgUrl;//免费试看课程容器大图
    public String smallImgUrl;//免费试看课程容器小图
    public String discountImgUrl;//界面标题上的工作人员打广告图
    /**
     * Same "1" default as in BroadcastInfoRespModel. This flag applies to the goods as a whole,
     * while each CFPTryPlayItemRespModel in playList carries its own isAudition with no default.
     */
    public String isAudition = "1";//(0表示试听 ，1表示不试听)
    public String auditionTime;//试听等待标识
    public String bankZxId;//判断题库，FirstActivity
    public String examZxId;//判断考试，FirstActivity
    public String talentZxId;//判断人才，FirstActivity
    //点进来后的免费试听
    public List<CFPTryPlayItemRespModel> playList;//试听视频资源
    //点进来后的第一个顶部tab本人讲解
    public String introContent;//文字列表内容
    public String introVidel;//视频地址内容
    /**
     * Starts null, and nothing in this class creates it.
     */
    public RecommendActivityRespModel activityModel;//优惠（优惠券可以和优惠活动相结合）
    //点进来后的第一个顶部tab必学内容
    public String classPlay;//必学内容模块title
    public String courseArrange;//判断课后练习ture就显示1~walk
    public String examArrange;//判断考试安排1~walk
    //点进来后的第一个顶部tab讲课老师
    public List<CourseLecturerItemRespModel> teacherList;
    //点进来后的第二个顶部tab学员评价
    public List<CourseCommentItemRespModel> commentlist;
    //点进来后的第三顶部tab学习帮助
    public List<CFPLearnHelpItemRespModel> helpList;
    //点进来后的第四顶部tab人才培养
    public List<CFPTalentItemRespModel> talentList;

}
