/*
 * Stores one entry of a series list as thirty-one fields with a getter and setter each, extending
 * ResponseModel. All getters come first and all setters after, each block in alphabetical order by
 * property name. Only startPosition and playPercent have explicit defaults; every other int or
 * long starts at 0 and every object field at null. No method derives one field from another, so
 * related values such as price and originalPrice agree only if whoever sets them keeps them in
 * step.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 描述：系列课列表item
 */

public class SeriesItemModel extends ResponseModel {
    private String bigImgUrl;
    private String courseDetails;
    /**
     * Held as a String, so any ordering by it is textual unless parsed first: "10" sorts before
     * "9".
     */
    private String deleteKey;//序号
    private String downloadUrl;
    private String goodsTime;
    /**
     * A nested SeriesGroupModel that is null until setGroupModel is called; groupName and
     * groupTime are separate Strings and are not read from it.
     */
    private SeriesGroupModel groupModel;
    private String groupName;
    private String groupTime;
    private String homeworkState;
    private String homeworkUrl;
    /**
     * An int that defaults to 0 when never set, so an unset id cannot be told apart from a real id
     * of 0.
     */
    private int id;
    private String imgUrl;
    /**
     * isBuy and needLogin are flags held as Strings, so checks compare text, and null means the
     * value was never set.
     */
    private String isBuy;
    private String itemId;
    private String itemType;
    private String needLogin;
    /**
     * originalPrice and price are Strings with no arithmetic done here; any comparison or
     * formatting needs the caller to parse them.
     */
    private String originalPrice;
    private String parents;
    private String price;
    private String region;
    private String seriesTag;
    private String shareUrl;
    private String sourceVideoUrl;
    /**
     * startPosition and playPercent are plain ints with no range check, so a negative value or a
     * percent above 100 is stored unchanged.
     */
    private int startPosition = 0;//记录播放进度跳转的位置,默认0
    private int playPercent = 0;//记录播放进度跳转的百分比
    private String studyNum;
    private String timestamp;
    private String title;
    private String uids;
    /**
     * validTime is the only long field, so unlike the String time fields it compares numerically;
     * it is 0 when never set.
     */
    private long validTime;
    private String videoUrl;

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public String getCourseDetails() {
        return courseDetails;
    }

    public String getDeleteKey() {
        return deleteKey;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getGoodsTime() {
        return goodsTime;
    }

    public SeriesGroupModel getGroupModel() {
        return groupModel;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupTime() {
        return groupTime;
    }

    public String getHomeworkState() {
        return homeworkState;
    }

    public String getHomeworkUrl() {
        return homeworkUrl;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getNeedLogin() {
        return needLogin;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getParents() {
        return parents;
    }

    public int getPlayPercent() {
        return playPercent;
    }

    public String getPrice() {
        return price;
    }

    public String getRegion() {
        return region;
    }

    public String getSeriesTag() {
        return seriesTag;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSourceVideoUrl() {
        return sourceVideoUrl;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public String getStudyNum() {
        return studyNum;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getUids() {
        return uids;
    }

    public long getValidTime() {
        return validTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setBigImgUrl(String bigImgUrl) {
        this.bigImgUrl = bigImgUrl;
    }

    public void setCourseDetails(String courseDetails) {
        this.courseDetails = courseDetails;
    }

    public void setDeleteKey(String deleteKey) {
        this.deleteKey = deleteKey;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setGoodsTime(String goodsTime) {
        this.goodsTime = goodsTime;
    }

    public void setGroupModel(SeriesGroupModel groupModel) {
        this.groupModel = groupModel;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupTime(String groupTime) {
        this.groupTime = groupTime;
    }

    public void setHomeworkState(String homeworkState) {
        this.homeworkState = homeworkState;
    }

    public void setHomeworkUrl(String homeworkUrl) {
        this.homeworkUrl = homeworkUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    /**
     * Stores the value as given, and nothing clamps it into the 0 to 100 range.
     */
    public void setPlayPercent(int playPercent) {
        this.playPercent = playPercent;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSeriesTag(String seriesTag) {
        this.seriesTag = seriesTag;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSourceVideoUrl(String sourceVideoUrl) {
        this.sourceVideoUrl = sourceVideoUrl;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setStudyNum(String studyNum) {
        this.studyNum = studyNum;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
