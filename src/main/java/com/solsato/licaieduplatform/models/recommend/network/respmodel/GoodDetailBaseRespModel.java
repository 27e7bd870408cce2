/*
 * Holds the detail data shared by course, video, audio and live-replay pages. It covers pricing
 * and credit, media URLs, labels, lecturer, series, comment and recommendation lists, and coupon
 * text. Private fields are read through getters. Only region, itemId, parents, subTitle,
 * tryPlayType, tryShareUrl, itemType and the comment, series and recommendation lists also have
 * setters, so only these can be replaced after the object is built. Fields declared public have no
 * accessors and are read directly. Nested RecommendListRespModel, lecturer and comment models
 * carry the list entries.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseCommentItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseLecturerItemRespModel;

import java.util.List;

/**
 * 推荐 课程 详情 响应 view。
 */

public class GoodDetailBaseRespModel extends ResponseModel {

    /**
     * There are two share links: this one, and tryShareUrl for the replay section. getShareUrl and
     * getTryShareUrl return them separately, so a caller must pick the one that matches the page
     * it shows.
     */
    private String shareUrl;// 分享链接

    // 课程详情，视频，音频共享
    private int id;
    /**
     * itemId is a String while id is an int, so an unset id reads as 0 but an unset itemId reads
     * as null. A check for a missing identifier must treat the two differently.
     */
    private String itemId;
    private String subTitle;
    private String title;
    private String price;
    private String originalPrice;
    /**
     * price, originalPrice and credit are kept as text, not numbers. Any arithmetic or comparison
     * needs parsing by the caller, which must handle null and non-numeric values.
     */
    private String credit;
    private String creditAlertDesc;
    private String parents;//价格柱后文字
    private String recommendNum;//推荐数量
    /**
     * isBuy, like isAudio, is a flag held as a String, so callers compare text rather than test a
     * boolean. It stays null until it is set.
     */
    private String isBuy;
    private String consultUrl;


    // 视频
    private String videoUrl;//视频地址
    private String bigImgUrl;//帖子
    private String smallImgUrl;//列表图
    private String teachingType;//标签模块

    //详情
    private String labels;//标签
    private String studyNum;//学习数量
    private String mediaType;//媒体类型
    private String isAudio;//是否是音频
    private String region;//单元
    private String itemType;//单元类型（统计标志）
    /**
     * label holds the tags as an array, while labels holds them as one string. getLabel hands out
     * the array itself, so changes made by a caller show up in this model.
     */
    private String[] label;//标签

    // 详情-目录
    private String courseDetails;
    // 详情-讲师
    private List<CourseLecturerItemRespModel> teacherList;
    /**
     * seriesList and recommendList share the element type RecommendListRespModel and both have
     * setters. Their getters return the stored list, not a copy.
     */
    private List<RecommendListRespModel> seriesList;// 系列课
    private String seriesNum;
    //评论
    private String comprehensiveMarks;//综合评分
    private String stuCommentNum;//评论数
    /**
     * setCommentlist replaces the whole list. getCommentlist returns that same list, so adding to
     * it from outside changes this model.
     */
    private List<CourseCommentItemRespModel> commentlist;
    private String likeCount;//好评率
    private String noLikeCount;//差评率
    private List<RecommendListRespModel> recommendList;//推荐列表
    // 一对一优惠券描述
    private String alertTitle;
    private String alertContent;
    private String discountImgUrl;

    // 音频
    private String tryPlayUrl;

    // 直播回放
    private String tryPlayType;
    private String tryShareUrl;
    private String creditDesc;
    private String tryPlayTime;
    //outline
    private String structure;
    /**
     * The public fields from here down to teachUrl have no getters or setters and are read and
     * written directly, unlike the private fields above.
     */
    public String releaseDuration;//音频
    public String faceApply;
    public String isExclusive;
    public String cerHolder;
    public String exclusiveExplain;

    /**
     * Nests the small-banner and pop-up settings held by RecommendActivityRespModel. It is null
     * unless assigned.
     */
    public RecommendActivityRespModel activityModel;
    public String teachUrl;

    private String homeworkUrl;

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTeachingType() {
        return teachingType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public String getTryPlayUrl() {
        return tryPlayUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTryShareUrl() {
        return tryShareUrl;
    }

    public String getCredit() {
        return credit;
    }

    public String getCreditAlertDesc() {
        return creditAlertDesc;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getStudyNum() {
        return studyNum;
    }

    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getIsAudio() {
        return isAudio;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public String getRegion() {
        return region;
    }

    public String getCourseDetails() {
        return courseDetails;
    }

    public String getComprehensiveMarks() {
        return comprehensiveMarks;
    }

    public String getStuCommentNum() {
        return stuCommentNum;
    }

    public List<CourseCommentItemRespModel> getCommentlist() {
        return commentlist;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getNoLikeCount() {
        return noLikeCount;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public String getAlertContent() {
        return alertContent;
    }

    public String getDiscountImgUrl() {
        return discountImgUrl;
    }

    public String getRecommendNum() {
        return recommendNum;
    }

    public List<RecommendListRespModel> getRecommendList() {
        return recommendList;
    }

    public String getParents() {
        return parents;
    }

    public String getTryPlayType() {
        return tryPlayType;
    }

    public String getCreditDesc() {
        return creditDesc;
    }

    public String getTryPlayTime() {
        return tryPlayTime;
    }

    public String[] getLabel() {
        return label;
    }

    public String getStructure() {
        return structure;
    }

    public List<RecommendListRespModel> getSeriesList() {

        return seriesList;
    }

    public String getSeriesNum() {
        return seriesNum;
    }

    public List<CourseLecturerItemRespModel> getTeacherList() {
        return teacherList;
    }

    public String getHomeworkUrl() {
        return homeworkUrl;
    }

    /**
     * Each setter stores the given value as is, null included, with no check.
     */
    public void setRegion(String region) {
        this.region = region;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setRecommendList(List<RecommendListRespModel> recommendList) {
        this.recommendList = recommendList;
    }

    public void setTryPlayType(String tryPlayType) {
        this.tryPlayType = tryPlayType;
    }

    public void setCommentlist(List<CourseCommentItemRespModel> commentlist) {
        this.commentlist = commentlist;
    }

    public void setTryShareUrl(String tryShareUrl) {
        this.tryShareUrl = tryShareUrl;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setSeriesList(List<RecommendListRespModel> seriesList) {
        this.seriesList = seriesList;
    }

}
