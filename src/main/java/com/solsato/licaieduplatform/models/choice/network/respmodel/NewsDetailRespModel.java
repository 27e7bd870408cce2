/*
 * Holds the detail payload for one news item: display text, media and share URLs, counters, flags,
 * and three nested lists (commAdvList, zxAdvList, zxList) built from other response types. Every
 * field has a getter that returns it as stored and a setter that overwrites it without checks, so
 * no call order is needed. A field never set stays null, or 0 for id. Lists are passed in and
 * handed out by reference, so a caller that edits a returned list changes the list inside this
 * object.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicDetailItemRespModel;

import java.util.List;

public class NewsDetailRespModel extends ResponseModel {
    /**
     * Counters here and below (browseNum, commentCount, likeCount, likeCountReal) are kept as
     * text, so a caller that needs arithmetic must parse them and handle null or non-numeric
     * values.
     */
    private String browseNum;
    /**
     * Items of this list use the topic package's TopicDetailItemRespModel, while zxAdvList uses
     * NewsDetailAdItemModel, so items cannot move between the two lists without converting them.
     */
    private List<TopicDetailItemRespModel> commAdvList;
    private String commentCount;
    private String courseDetails;
    private String goodsTime;
    /**
     * Primitive int, so a response that never sets it reads 0 rather than null; zxId below is a
     * separate String identifier and neither is derived from the other.
     */
    private int id;
    private String imgUrl;
    /**
     * isBeBanned, isLike and isPlaylist are flags stored as strings, not booleans, so tests
     * against them are string comparisons that must allow for null.
     */
    private String isBeBanned;
    private String isLike;
    private String isPlaylist;
    private String likeCount;
    /**
     * A second like count kept beside likeCount; NewsPraiseRespModel carries the same likeCount
     * and likeCountReal pair.
     */
    private String likeCountReal;
    private String originalUserName;
    private String shareTitle;
    private String shareUrl;
    /**
     * sourceVideoUrl and videoUrl are independent fields, and nothing here derives one from the
     * other.
     */
    private String sourceVideoUrl;
    private String subTitle;
    private String time;
    private String title;
    private String videoUrl;
    /**
     * zxAdvList and zxList hold different item types and each stays null until its own setter
     * runs.
     */
    private List<NewsDetailAdItemModel> zxAdvList;
    private String zxId;
    private List<NewsDetailRecommItemModel> zxList;
    private String zxStatus;
    private String zxType;

    public String getBrowseNum() {
        return browseNum;
    }

    public List<TopicDetailItemRespModel> getCommAdvList() {
        return commAdvList;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getCourseDetails() {
        return courseDetails;
    }

    public String getGoodsTime() {
        return goodsTime;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsBeBanned() {
        return isBeBanned;
    }

    public String getIsLike() {
        return isLike;
    }

    public String getIsPlaylist() {
        return isPlaylist;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getLikeCountReal() {
        return likeCountReal;
    }

    public String getOriginalUserName() {
        return originalUserName;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSourceVideoUrl() {
        return sourceVideoUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<NewsDetailAdItemModel> getZxAdvList() {
        return zxAdvList;
    }

    public String getZxId() {
        return zxId;
    }

    public List<NewsDetailRecommItemModel> getZxList() {
        return zxList;
    }

    public String getZxStatus() {
        return zxStatus;
    }

    public String getZxType() {
        return zxType;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public void setCommAdvList(List<TopicDetailItemRespModel> commAdvList) {
        this.commAdvList = commAdvList;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setCourseDetails(String courseDetails) {
        this.courseDetails = courseDetails;
    }

    public void setGoodsTime(String goodsTime) {
        this.goodsTime = goodsTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsBeBanned(String isBeBanned) {
        this.isBeBanned = isBeBanned;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public void setIsPlaylist(String isPlaylist) {
        this.isPlaylist = isPlaylist;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeCountReal(String likeCountReal) {
        this.likeCountReal = likeCountReal;
    }

    public void setOriginalUserName(String originalUserName) {
        this.originalUserName = originalUserName;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSourceVideoUrl(String sourceVideoUrl) {
        this.sourceVideoUrl = sourceVideoUrl;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Keeps the passed list by reference, so later changes the caller makes to that list also
     * change this object.
     */
    public void setZxAdvList(List<NewsDetailAdItemModel> zxAdvList) {
        this.zxAdvList = zxAdvList;
    }

    public void setZxId(String zxId) {
        this.zxId = zxId;
    }

    public void setZxList(List<NewsDetailRecommItemModel> zxList) {
        this.zxList = zxList;
    }

    public void setZxStatus(String zxStatus) {
        this.zxStatus = zxStatus;
    }

    public void setZxType(String zxType) {
        this.zxType = zxType;
    }
}
