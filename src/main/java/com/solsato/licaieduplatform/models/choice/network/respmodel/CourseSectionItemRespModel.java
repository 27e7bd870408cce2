/*
 * Describes one course section item, covering both what the server sends about its media and local
 * state such as download progress, the checked flag, the update flag and the playback start and
 * percentage. Every field has a plain getter and setter that stores values without clamping or
 * conversion, so callers must keep the ranges. The two boolean fields use isX getters with setX
 * setters, following JavaBean naming. Nested data, the parent section model and the URL list, is
 * shared by reference.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 描述  课程环节列表
 */
public class CourseSectionItemRespModel extends ResponseModel {

    private String auditionTime;// 试看时长

    private String deleteKey;
    /**
     * Starts at 0 and holds any int passed to setDownloadProgress; no range is enforced here.
     */
    private int downloadProgress;// 下载进度
    /**
     * An int code whose meaning comes from the callers that set it; 0 until set.
     */
    private int downloadStatus;// 下载状态
    private String downloadUrl;// 视频离线缓存下载地址
    private String goodsTime;// 视频观看时间
    private int id;
    /**
     * With the getter isChecked() and the setter setChecked(), bean introspection names this
     * property "checked", while field-based mapping uses "isChecked", so the two approaches see
     * different keys.
     */
    private boolean isChecked;

    private String isAudition;// 是否试看视频
    private String itemId;
    private String itemType;
    private String mediaType;
    private String parents;
    private String region; // 地区
    /**
     * A link to a section model that is stored as given and null until set; nothing here keeps it
     * consistent with this item's own fields.
     */
    private CourseSectionRespModel respModel;
    private String timespan;
    private String title;
    private String uids;
    /**
     * Follows the same naming as isChecked: the bean property is "update" and the field is
     * "isUpdate".
     */
    private boolean isUpdate;
    private String videoCover;// 视频封面
    private String videoMd5;// 视频MD5
    /**
     * A long, unlike the text sizes elsewhere, so it holds byte-scale values past
     * Integer.MAX_VALUE without overflow.
     */
    private long videoSize;// 视频大小
    private String videoUrl;
    /**
     * Separate from videoUrl; setting either one leaves the other unchanged.
     */
    private List<String> videoUrlList;
    /**
     * The explicit 0 matches the int default, so a new item starts playback at position 0 unless a
     * caller sets another value.
     */
    private int startPosition = 0;// 视频播放开始位置
    /**
     * Not clamped, so a value of 150 or -5 is stored and returned as given.
     */
    private int playPercent = 0;// 视频播放比例
    public String getAuditionTime() {
        return auditionTime;
    }

    public String getDeleteKey() {
        return deleteKey;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getGoodsTime() {
        return goodsTime;
    }

    public int getId() {
        return id;
    }

    public String getIsAudition() {
        return isAudition;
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

    public String getParents() {
        return parents;
    }

    public int getPlayPercent() {
        return playPercent;
    }

    public String getRegion() {
        return region;
    }

    public CourseSectionRespModel getRespModel() {
        return respModel;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public String getTimespan() {
        return timespan;
    }

    public String getTitle() {
        return title;
    }

    public String getUids() {
        return uids;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoMd5() {
        return videoMd5;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<String> getVideoUrlList() {
        return videoUrlList;
    }

    /**
     * Returns false until setChecked(true) is called.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setAuditionTime(String auditionTime) {
        this.auditionTime = auditionTime;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDeleteKey(String deleteKey) {
        this.deleteKey = deleteKey;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setGoodsTime(String goodsTime) {
        this.goodsTime = goodsTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAudition(String isAudition) {
        this.isAudition = isAudition;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    /**
     * Stores the value as given; callers keep it within whatever range they use.
     */
    public void setPlayPercent(int playPercent) {
        this.playPercent = playPercent;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRespModel(CourseSectionRespModel respModel) {
        this.respModel = respModel;
    }

    /**
     * Negative positions are stored as given; nothing here rejects them.
     */
    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setTimespan(String timespan) {
        this.timespan = timespan;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setVideoMd5(String videoMd5) {
        this.videoMd5 = videoMd5;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Keeps the caller's list instance, so later edits to it are visible through
     * getVideoUrlList().
     */
    public void setVideoUrlList(List<String> videoUrlList) {
        this.videoUrlList = videoUrlList;
    }
}
