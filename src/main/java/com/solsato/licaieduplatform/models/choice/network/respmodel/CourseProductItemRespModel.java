/*
 * Describes one course product entry as a flat bag of mutable fields, each read and written
 * through a matching getter and setter with no conversion. Most values, including ones whose names
 * suggest flags, counts or sizes, are held as text. It also holds nested objects: the last study
 * record, a service-module list, a study-module object and training option info. These are stored
 * by reference, so callers that share an instance share those objects. Nothing ties the fields
 * together, so any combination of set and unset values can exist at once.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PlayHistoryItemRespModel;

import java.util.List;

public class CourseProductItemRespModel extends ResponseModel {

    /**
     * Credit is text, not a number, so arithmetic on it needs parsing; null until set.
     */
    private String credit;
    private String deleteKey;
    /**
     * Sizes and lengths here and in pdfLength are strings, so "100" and "20" sort as text, with
     * "100" before "20", unless parsed first.
     */
    private String downLoadSize;
    private String groupName;
    private String hasFaceTeach;
    private String hasRegisterGrade;
    private String homeworkUrl;
    /**
     * The only int identifier; itemId is a separate String, and neither is derived from the other.
     */
    private int id;
    private String imgUrl;
    /**
     * The isX and hasX fields are Strings rather than booleans, so a caller must compare them
     * against whatever text the producer sends; a null means the value was never set.
     */
    private String isCourse;
    private String isRequired;
    private String isShowAsk;
    private String itemId;
    private String itemType;
    /**
     * Nested record typed from the person-center package; it is kept as the object handed to the
     * setter, or null.
     */
    private PlayHistoryItemRespModel lastStudyInfo;
    private String liveUrl;
    private String mediaType;
    private String parents;
    private String pdfLength;
    /**
     * Only stores the digest text handed in; nothing here computes or checks it against the file
     * at pdfUrl.
     */
    private String pdfMD5Digest;
    private String pdfUrl;
    private String proCode;
    private String region;
    private String relateProductType;
    private String requiredMsg;
    private String requiredYear;
    private String seriesCourseType;
    /**
     * Stored and returned as the same list reference, so edits through the getter change this
     * object's contents.
     */
    private List<ServiceModuleItemRespModel> serverList;
    private String shareType;
    private String shareUrl;
    private String structure;
    private String studyMethod;
    /**
     * Nested module object held by reference; null when never set.
     */
    private StudyModuleRespModel studyModuleRespModel;
    /**
     * Progress is text, so turning it into a percentage or number is left to the caller.
     */
    private String studyProgress;
    private String studyStartTime;
    private String studyStatus;
    private String studyTipMsg;
    private String studyTipType;
    private String teachingType;
    private String title;
    /**
     * Option details object; trainingOptStatus below is a separate int and is not kept consistent
     * with it by this class.
     */
    private TrainingOptInfos trainingOptInfos;
    /**
     * Defaults to 0 until setTrainingOptStatus is called, so 0 cannot tell "unset" apart from a
     * real 0 value.
     */
    private int trainingOptStatus;
    /**
     * A text date kept beside the numeric validTime; setting one does not update the other.
     */
    private String validDateStr;
    private long validTime;

    public String getCredit() {
        return credit;
    }

    public String getDeleteKey() {
        return deleteKey;
    }

    public String getDownLoadSize() {
        return downLoadSize;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getHasFaceTeach() {
        return hasFaceTeach;
    }

    public String getHasRegisterGrade() {
        return hasRegisterGrade;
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

    public String getIsCourse() {
        return isCourse;
    }

    public String getIsRequired() {
        return isRequired;
    }

    public String getIsShowAsk() {
        return isShowAsk;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public PlayHistoryItemRespModel getLastStudyInfo() {
        return lastStudyInfo;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getParents() {
        return parents;
    }

    public String getPdfLength() {
        return pdfLength;
    }

    public String getPdfMD5Digest() {
        return pdfMD5Digest;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getProCode() {
        return proCode;
    }

    public String getRegion() {
        return region;
    }

    public String getRelateProductType() {
        return relateProductType;
    }

    public String getRequiredMsg() {
        return requiredMsg;
    }

    public String getRequiredYear() {
        return requiredYear;
    }

    public String getSeriesCourseType() {
        return seriesCourseType;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null if none was set.
     */
    public List<ServiceModuleItemRespModel> getServerList() {
        return serverList;
    }

    public String getShareType() {
        return shareType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getStructure() {
        return structure;
    }

    public String getStudyMethod() {
        return studyMethod;
    }

    public StudyModuleRespModel getStudyModuleRespModel() {
        return studyModuleRespModel;
    }

    public String getStudyProgress() {
        return studyProgress;
    }

    public String getStudyStartTime() {
        return studyStartTime;
    }

    public String getStudyStatus() {
        return studyStatus;
    }

    public String getStudyTipMsg() {
        return studyTipMsg;
    }

    public String getStudyTipType() {
        return studyTipType;
    }

    public String getTeachingType() {
        return teachingType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored object, so changes made to it affect this entry.
     */
    public TrainingOptInfos getTrainingOptInfos() {
        return trainingOptInfos;
    }

    public int getTrainingOptStatus() {
        return trainingOptStatus;
    }

    public String getValidDateStr() {
        return validDateStr;
    }

    public long getValidTime() {
        return validTime;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setDeleteKey(String deleteKey) {
        this.deleteKey = deleteKey;
    }

    public void setDownLoadSize(String downLoadSize) {
        this.downLoadSize = downLoadSize;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHasFaceTeach(String hasFaceTeach) {
        this.hasFaceTeach = hasFaceTeach;
    }

    public void setHasRegisterGrade(String hasRegisterGrade) {
        this.hasRegisterGrade = hasRegisterGrade;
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

    public void setIsCourse(String isCourse) {
        this.isCourse = isCourse;
    }

    public void setIsRequired(String isRequired) {
        this.isRequired = isRequired;
    }

    public void setIsShowAsk(String isShowAsk) {
        this.isShowAsk = isShowAsk;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setLastStudyInfo(PlayHistoryItemRespModel lastStudyInfo) {
        this.lastStudyInfo = lastStudyInfo;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setPdfLength(String pdfLength) {
        this.pdfLength = pdfLength;
    }

    public void setPdfMD5Digest(String pdfMD5Digest) {
        this.pdfMD5Digest = pdfMD5Digest;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRelateProductType(String relateProductType) {
        this.relateProductType = relateProductType;
    }

    public void setRequiredMsg(String requiredMsg) {
        this.requiredMsg = requiredMsg;
    }

    public void setRequiredYear(String requiredYear) {
        this.requiredYear = requiredYear;
    }

    public void setSeriesCourseType(String seriesCourseType) {
        this.seriesCourseType = seriesCourseType;
    }

    /**
     * Keeps the caller's list instance; later changes the caller makes to that list show up here.
     */
    public void setServerList(List<ServiceModuleItemRespModel> serverList) {
        this.serverList = serverList;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public void setStudyMethod(String studyMethod) {
        this.studyMethod = studyMethod;
    }

    public void setStudyModuleRespModel(StudyModuleRespModel studyModuleRespModel) {
        this.studyModuleRespModel = studyModuleRespModel;
    }

    public void setStudyProgress(String studyProgress) {
        this.studyProgress = studyProgress;
    }

    public void setStudyStartTime(String studyStartTime) {
        this.studyStartTime = studyStartTime;
    }

    public void setStudyStatus(String studyStatus) {
        this.studyStatus = studyStatus;
    }

    public void setStudyTipMsg(String studyTipMsg) {
        this.studyTipMsg = studyTipMsg;
    }

    public void setStudyTipType(String studyTipType) {
        this.studyTipType = studyTipType;
    }

    public void setTeachingType(String teachingType) {
        this.teachingType = teachingType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrainingOptInfos(TrainingOptInfos trainingOptInfos) {
        this.trainingOptInfos = trainingOptInfos;
    }

    /**
     * Stores any int, including negatives, without checking its range.
     */
    public void setTrainingOptStatus(int trainingOptStatus) {
        this.trainingOptStatus = trainingOptStatus;
    }

    public void setValidDateStr(String validDateStr) {
        this.validDateStr = validDateStr;
    }

    /**
     * Overwrites only validTime; validDateStr keeps its earlier value.
     */
    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }
}
