/*
 * Gathers details about a video and where it sits in a course: its address, size, duration,
 * playback positions, the names of the certificate, module, chapter and section, a download status
 * and an encryption flag. Every value, including the numeric and yes/no ones, is held as a String,
 * and each getter returns exactly what its setter stored, with no parsing or range check.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class FeedbackInfoModel extends ResponseModel {
    //视频地址
    private String videoUrl;
    //视频大小
    private String videoSize;
    //视频时长
    private String duration;
    //当前播放时间
    private String currentPosition;
    //视频开始播放时间
    private String videoStart;

    //证书名称
    private String certificateName;
    //模块名称
    private String moduleName;
    //章名称
    private String chapterName;
    //节名称
    private String sectionName;
    //下载状态
    private String downloadStatus;
    //是否加密
    private String isEncrypt;


    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Takes the position as text, and nothing ties it to the duration, so a position past the end
     * is stored as given.
     */
    public void setCurrentPosition(String currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getVideoStart() {
        return videoStart;
    }

    public void setVideoStart(String videoStart) {
        this.videoStart = videoStart;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    /**
     * The download status is free text, and this class defines no set of allowed values.
     */
    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getIsEncrypt() {
        return isEncrypt;
    }

    /**
     * Stores the encryption flag as text, so any value, including null, is accepted.
     */
    public void setIsEncrypt(String isEncrypt) {
        this.isEncrypt = isEncrypt;
    }
}
