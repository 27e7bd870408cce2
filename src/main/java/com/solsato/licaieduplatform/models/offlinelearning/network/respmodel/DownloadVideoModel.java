/*
 * Describes one downloadable course resource, a video or a PDF document, both as read from the
 * course-resource response and as a locally stored download record. Fields marked with LitePal's
 * Column annotation are declared as nullable columns. The other fields carry identity, purchase,
 * region and UI state such as checkbox selection, expansion, progress and speed. Download state
 * lives in downloadStatus together with downloadBytes and videoSize. getVideoSizeText is the only
 * getter that derives a value, by formatting videoSize through FileSizeFormatter.
 */
package com.solsato.licaieduplatform.models.offlinelearning.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.FileSizeFormatter;

import org.litepal.annotation.Column;

/**
 * 类描述：课程资源接口返回Model
 */

//视频下载模型
public class DownloadVideoModel extends ResponseModel {

    /**
     * The primitive int defaults to 0 until set. It is separate from the String itemId, even
     * though both are described as course ids.
     */
    private int id;             //课程Id
    /**
     * Selection flag for list checkboxes, exposed through isChecked and setChecked rather than a
     * get-prefixed getter.
     */
    private boolean checked;      //多选框是否被选中
    private String needLogin;        //是否需要登录
    /**
     * LitePal's Column annotation with nullable true lets the mapped column hold null for this
     * String field.
     */
    @Column(nullable = true)
    private String itemId;       //课程Id
    @Column(nullable = true)
    private String itemType;    //课程节点 class表示课程表
    @Column(nullable = true)
    private String title;       //课程标题
    @Column(nullable = true)
    private String belongsTitle;     //该视频所属商品的名称
    /**
     * Stored as a plain int with no range check in the setter, so any code that moves a record
     * between the listed states must keep to the values 0 to 4 itself.
     */
    @Column(nullable = true)
    private int downloadStatus;     //下载状态   0暂未下载  1等待下载（已加入任务队列） 2下载中 3暂停下载 4完成下载
    /**
     * As a long, it can hold byte counts past the int limit of 2147483647.
     */
    @Column(nullable = true)
    private long downloadBytes;     //下载文件字节数
    @Column(nullable = true)
    private String videoUrl;        //视频地址
    /**
     * Raw size as a long; getVideoSizeText formats it for display.
     */
    @Column(nullable = true)
    private long videoSize;         //视频文件大小
    /**
     * Because videos and documents share this field, mediaType is what tells which kind of file
     * the path points to.
     */
    @Column(nullable = true)
    private String filePath;        //视频或者文件存储地址(本地视频与文档用同一字段)
    @Column(nullable = true)
    private String mediaType;           //课程媒体类型 video视频,pdf文档
    @Column(nullable = true)
    private String parents;         //父节点id
    @Column(nullable = true)
    private String videoUniqueIdentification;       //视频唯一标识
    /**
     * A single String even though the comment speaks of several users; its format is not parsed
     * anywhere in this class.
     */
    private String uids;        //此视频有效购买者的用户ID
    /**
     * Kept as a String holding 0 or 1 rather than a boolean, so comparisons must be made against
     * those text values.
     */
    private String serialTag;     //是否全局下载（播放也受影响）标识（有多个待下载时）0为后面可继续添加，1为继续添加下载任务时无效
    /**
     * Also a String flag; as with serialTag, the class stores it without checking its value.
     */
    private String deleteKey;      //删除已下载资源时的标识 此标识有效时为0 无效为1
    private String region;      //视频资源地区(大陆,台湾)
    private String detailUrlKey;        //本地H5页面的唯一标识
    private String shareUrl;    //分享链接
    private String pdfUrl;       //pdf文档地址
    private String pdfMd5;       //pdf文档MD5
    private String videoMd5;       //视频MD5
    /**
     * The same field, with the same described values, also appears on ModuleRespModel.
     */
    private String liveType;        //直播课类型空或活动传off离线,传offVideo如果有视频的离线
    private String courseTitle;     //课程组标题(课程名称)
    private String courseImageUrl;      //课程组Url(视频封面图片)
    private String courseId;        //课程组Id（OfflineVideoDbAccess按它分组查询）
    private String courseSubTitle;      //课程组副标题
    private String courseDescription;   //课程组描述
    private int playState;          //播放状态 0未播放
    private String relateProductType;   //是否为新HTML5活动专题 空为正式商品 ,传app2为新活动
    /**
     * A long timestamp with no unit check here; ModuleRespModel declares its own validTime in
     * milliseconds.
     */
    private long validTime;          // 有效期的时间戳
    /**
     * The boolean field name starts with is, so its accessors are isUnfold and setUnfold.
     */
    private boolean isUnfold;           //是否展开视频列表

    /**
     * Display text kept beside the numeric progress. Nothing here keeps the two in step, so
     * callers update both.
     */
    private String progressText;        //当前进度text
    private int progress;               //当前进度
    private String goodsName;           //商品名
    private String moduleName;          //该视频所属模块的名称
    private String goodsId;             //商品id
    /**
     * Speed is held as ready-made text, not a number, so no arithmetic is done on it in this
     * class.
     */
    private String speed;    //下载速度

    /**
     * Compared as text, so a caller testing for the new style must match the string 2, not an int.
     */
    private String isMultipleModule;           //grade是否多模块传2为新样式，空或1为旧样式 这里是课程的属性 而不是模块的属性


    public String getBelongsTitle() {
        return belongsTitle;
    }

    public String getCourseImageUrl() {
        return courseImageUrl;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getDeleteKey() {
        return deleteKey;
    }

    public String getDetailUrlKey() {
        return detailUrlKey;
    }

    public long getDownloadBytes() {
        return downloadBytes;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /**
     * Returns the int id, not itemId; the two are distinct fields and may differ.
     */
    public int getId() {
        return id;
    }

    public String getIsMultipleModule() {
        return isMultipleModule;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getLiveType() {
        return liveType;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getNeedLogin() {
        return needLogin;
    }

    public String getParents() {
        return parents;
    }

    public String getPdfMd5() {
        return pdfMd5;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    /**
     * Returns the int progress as stored; its scale is set by whoever calls setProgress.
     */
    public int getProgress() {
        return progress;
    }

    public String getProgressText() {
        return progressText;
    }

    public String getRegion() {
        return region;
    }

    public String getRelateProductType() {
        return relateProductType;
    }

    public String getSerialTag() {
        return serialTag;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSpeed() {
        return speed;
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

    public String getVideoMd5() {
        return videoMd5;
    }

    public long getVideoSize() {
        return videoSize;
    }

    /**
     * Appends " M ", with a space on each side, to the formatter's output. If formatMegabytes
     * returned 12.5, the text would be "12.5 M ", so the trailing space shows up in layouts and
     * string comparisons.
     */
    public String getVideoSizeText() {
        return FileSizeFormatter.formatMegabytes(videoSize).concat(" M ");
    }

    public String getVideoUniqueIdentification() {
        return videoUniqueIdentification;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isUnfold() {
        return isUnfold;
    }

    public void setBelongsTitle(String belongsTitle) {
        this.belongsTitle = belongsTitle;
    }

    /**
     * Only changes the selection flag; it does not touch downloadStatus or any other download
     * field.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCourseImageUrl(String courseImageUrl) {
        this.courseImageUrl = courseImageUrl;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setDeleteKey(String deleteKey) {
        this.deleteKey = deleteKey;
    }

    public void setDetailUrlKey(String detailUrlKey) {
        this.detailUrlKey = detailUrlKey;
    }

    public void setDownloadBytes(long downloadBytes) {
        this.downloadBytes = downloadBytes;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsMultipleModule(String isMultipleModule) {
        this.isMultipleModule = isMultipleModule;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setPdfMd5(String pdfMd5) {
        this.pdfMd5 = pdfMd5;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRelateProductType(String relateProductType) {
        this.relateProductType = relateProductType;
    }

    public void setSerialTag(String serialTag) {
        this.serialTag = serialTag;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    /**
     * Writes the isUnfold field; the parameter name drops the is prefix.
     */
    public void setUnfold(boolean unfold) {
        isUnfold = unfold;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public void setVideoMd5(String videoMd5) {
        this.videoMd5 = videoMd5;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoUniqueIdentification(String videoUniqueIdentification) {
        this.videoUniqueIdentification = videoUniqueIdentification;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Lists most fields but leaves out liveType, courseId, courseSubTitle, courseDescription,
     * playState, validTime and goodsId, so logged output will not show those values.
     */
    @Override
    public String toString() {
        return "DownloadVideoModel{" +
                "id=" + id +
                ", checked=" + checked +
                ", needLogin='" + needLogin + '\'' +
                ", itemId='" + itemId + '\'' +
                ", itemType='" + itemType + '\'' +
                ", title='" + title + '\'' +
                ", belongsTitle='" + belongsTitle + '\'' +
                ", downloadStatus=" + downloadStatus +
                ", downloadBytes=" + downloadBytes +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoSize=" + videoSize +
                ", filePath='" + filePath + '\'' +
                ", mediaType='" + mediaType + '\'' +
                ", parents='" + parents + '\'' +
                ", videoUniqueIdentification='" + videoUniqueIdentification + '\'' +
                ", uids='" + uids + '\'' +
                ", serialTag='" + serialTag + '\'' +
                ", deleteKey='" + deleteKey + '\'' +
                ", region='" + region + '\'' +
                ", detailUrlKey='" + detailUrlKey + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", pdfUrl='" + pdfUrl + '\'' +
                ", pdfMd5='" + pdfMd5 + '\'' +
                ", videoMd5='" + videoMd5 + '\'' +
                ", courseTitle='" + courseTitle + '\'' +
                ", courseImageUrl='" + courseImageUrl + '\'' +
                ", relateProductType='" + relateProductType + '\'' +
                ", progress=" + progress +
                ", progressText='" + progressText + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", moduleName='" + moduleName + '\'' +
                ", isUnfold=" + isUnfold +
                ", speed='" + speed + '\'' +
                ", isMultipleModule='" + isMultipleModule + '\'' +
                '}';
    }

}
