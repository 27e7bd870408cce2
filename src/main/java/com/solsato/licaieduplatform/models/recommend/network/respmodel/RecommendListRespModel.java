/*
 * Holds the data of one list entry, such as text, image, media and PDF URLs, prices, counters,
 * flags and nested styling, as mostly String fields plus a few int and boolean values. The type
 * nests into itself. small_list holds child entries of this same class, and recommendMoreRespModel
 * points to a RecommendMoreRespModel whose special_list again holds entries of this class, so one
 * entry can carry a tree of entries. Every field is public. The getters and setters below cover
 * only some fields, and the rest are read and written directly.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class RecommendListRespModel extends ResponseModel {
    /**
     * The three image URL variants are independent fields, so any one of them may be null while
     * the others are set. A String field starts as null until something assigns it.
     */
    public String smallImgUrl;
    public String bigImgUrl;
    public String imgUrl;
    /**
     * id is a primitive int, so an entry whose id was never assigned reads 0 and not null. A
     * missing id cannot be told apart from a real 0.
     */
    public int id;
    public String subTitle;
    public String title;
    public String content;
    public String headImgUrl;
    public String videoUrl;
    public String detailUrl;
    /**
     * type, like most codes in this class, is held as text, so checks must compare strings with
     * equals and not numbers.
     */
    public String type;
    public String shareUrl;
    public String myText;
    /**
     * isLike, like and isMy are three separate like-related fields. isLike and like have setters,
     * while isMy is assigned directly. Nothing here keeps them in step.
     */
    public String isLike;
    /**
     * Child entries of this same class. The field stays null unless filled, so guard it before
     * iterating.
     */
    public List<RecommendListRespModel> small_list;
    /**
     * regStatus and regStatusText pair with the regStatusStyle object further down, and each of
     * the three is set on its own.
     */
    public String regStatus;//显示报名的status
    public String regStatusText;//显示报名的text
    /**
     * regcount is a count stored as text. Arithmetic needs Integer.parseInt, which throws
     * NumberFormatException on null or non-numeric text.
     */
    public String regcount;
    public String city;
    public String chamberId;
    public String serialName;
    public String shareNum;
    public String shareType;
    public String serialTag;
    public String top;
    public String advId;
    public String classId;
    public String like;
    /**
     * likeCount, commentNum, studyNum, browseNum and shareNum are all counts kept as String.
     * Adding one to a like count means parsing, changing and writing back text, for example "12"
     * becomes 13 and then "13".
     */
    public String likeCount;//点赞数量（点赞数量）
    public String isMy;   // 0、不是自己点赞    1、点赞
    public String commentNum;//评论数量
    public String answer;
    public String time;
    /**
     * buyType has a setter but no getter, so readers take the public field directly.
     */
    public String buyType;//0、参数说明    1、体验名额已满    2、体验卡
    public String isSavePlay;//是否是保存的
    public String studyNum;//学习人数
    /**
     * As a primitive boolean it starts false on each new instance. It is changed through
     * setViewPlay, whose name drops the is prefix.
     */
    public boolean isViewPlay;//是否在展示的时候点击过播放按钮
    public String credit;//积分（兑换需要积分）
    public String discountImgUrl;//折扣图片地址
    public String faceApply;//是否是面授（面授报名提示用）
    public String needUids;//指定专属用户ID
    public String backgroundUrl;//背景图片
    public String needCheckBuy;//是否需要判断购买
    public String deleteKey;//删除收藏和阅读记录的key
    public String isExclusive;//是否是专属课程（0：否；1：是）
    public String teachUrl;//签到地址
    public String turnClassName;//转班备注(只有转班订单的时候才有)
    public String hotimg;
    public String tabs;
    public String region;
    public String referenceId;//运营后台所选广告具体ID
    public String isAudio;//是否有音频，1-是 0-否
    /**
     * Both prices are text, so comparing originalPrice with price to show a discount requires
     * parsing them first.
     */
    public String originalPrice;//原价
    public String price;//课程价格
    public String browseNum;//查看人数
    public String goodsTime;//课程时长
    /**
     * The codes include leading zeros, such as "01", "03" and "07". Parsing them to int would turn
     * "01" into 1 and clash with the plain "1", so compare them as strings.
     */
    public String relateProductType;//1-普通产品,01-积分商品,03-资格认证课程,07-勋章
    public String isBuy;
    public String isWorkFinish;//作业是否完成，（0=未完成/1=完成）
    public String isVideoSure;//是否弹窗确认播放视频 1：是 0：否
    public String batchId;//视频批次id
    public String pdfUrl;//电子文本地址
    public String pdfLength;//电子文本长度
    /**
     * The length and MD5 digest are stored as text beside pdfUrl, so a downloaded file can be
     * checked against them after the download finishes.
     */
    public String pdfMD5Digest;//电子文本md5值
    public String showType;//展示样式
    public String needLogin;//是否需要登录
    /**
     * signStatusStyle and regStatusStyle are both SignCommonRespModel objects carrying colours, an
     * image URL and a title. Either one may be null when absent.
     */
    public SignCommonRespModel signStatusStyle;//报名样式
    public String isAudition;//是否有试听
    public String isSubscribe;//是否订阅
    public String isSubscribeText;//是否订阅说明
    public String releaseDuration;//发布时长
    public SignCommonRespModel regStatusStyle;
    public String structure;//课件类型
    public String parents;//课件适用人群
    public String isVoice;//是否语音回答
    /**
     * As an int it starts at 0 until setStartPosition assigns it, so an entry that was never
     * played reads as position 0.
     */
    public int startPosition;//记录播放的位置
    public String teachingType;
    public String textColor;
    public String trainingForm;
    //以上是推荐列表字段
    public String itemId;
    /**
     * mediaType and itemType are codes held as strings and compared as text.
     */
    public String mediaType;//0、试听 ； 1、正常播放
    public String itemType; //1    本课程(1:直播; 2:点播, 6:微课堂)
    public String index;
    public String goodsSource;
    public String listType;
    public String homeworkUrl;
    public String isRequired;//是否必修
    /**
     * Links this entry to a page of further entries. The link is a reference, so the two objects
     * can point back into each other's item type.
     */
    public RecommendMoreRespModel recommendMoreRespModel;

    /**
     * The getters cover only part of the fields. Fields without one, such as content, headImgUrl
     * and answer, are read directly because they are public.
     */
    public String getAdvId() {
        return advId;
    }

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public String getCity() {
        return city;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getCredit() {
        return credit;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getDiscountImgUrl() {
        return discountImgUrl;
    }

    public String getGoodsTime() {
        return goodsTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIndex() {
        return index;
    }

    public String getIsAudio() {
        return isAudio;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public String getIsVideoSure() {
        return isVideoSure;
    }

    public String getIsVoice() {
        return isVoice;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getListType() {
        return listType;
    }

    public String getMediaType() {
        return mediaType;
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

    public String getPrice() {
        return price;
    }

    public String getRegcount() {
        return regcount;
    }

    public String getRegion() {
        return region;
    }

    public String getRelateProductType() {
        return relateProductType;
    }

    public String getSerialName() {
        return serialName;
    }

    public String getSerialTag() {
        return serialTag;
    }

    public String getShareType() {
        return shareType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    /**
     * Returns the primitive, so an unset position comes back as 0.
     */
    public int getStartPosition() {
        return startPosition;
    }

    public String getStructure() {
        return structure;
    }

    public String getStudyNum() {
        return studyNum;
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

    public String getTurnClassName() {
        return turnClassName;
    }

    public String getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * The setters also cover a subset of fields. Each one assigns its argument without checks, so
     * null or empty strings are stored as given.
     */
    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setBigImgUrl(String bigImgUrl) {
        this.bigImgUrl = bigImgUrl;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public void setChamberId(String chamberId) {
        this.chamberId = chamberId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setDiscountImgUrl(String discountImgUrl) {
        this.discountImgUrl = discountImgUrl;
    }

    public void setFaceApply(String faceApply) {
        this.faceApply = faceApply;
    }

    public void setGoodsTime(String goodsTime) {
        this.goodsTime = goodsTime;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    /**
     * Takes an int, so ids kept as text elsewhere must be parsed before calling this.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setIsAudio(String isAudio) {
        this.isAudio = isAudio;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public void setIsExclusive(String isExclusive) {
        this.isExclusive = isExclusive;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public void setIsVideoSure(String isVideoSure) {
        this.isVideoSure = isVideoSure;
    }

    public void setIsVoice(String isVoice) {
        this.isVoice = isVoice;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setNeedCheckBuy(String needCheckBuy) {
        this.needCheckBuy = needCheckBuy;
    }

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }

    public void setNeedUids(String needUids) {
        this.needUids = needUids;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Stores the given reference itself, so later changes to that RecommendMoreRespModel show
     * through this entry.
     */
    public void setRecommendMoreRespModel(RecommendMoreRespModel recommendMoreRespModel) {
        this.recommendMoreRespModel = recommendMoreRespModel;
    }

    public void setRegcount(String regcount) {
        this.regcount = regcount;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRelateProductType(String relateProductType) {
        this.relateProductType = relateProductType;
    }

    public void setReleaseDuration(String releaseDuration) {
        this.releaseDuration = releaseDuration;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public void setSerialTag(String serialTag) {
        this.serialTag = serialTag;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public void setStudyNum(String studyNum) {
        this.studyNum = studyNum;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTabs(String tabs) {
        this.tabs = tabs;
    }

    public void setTeachUrl(String teachUrl) {
        this.teachUrl = teachUrl;
    }

    public void setTeachingType(String teachingType) {
        this.teachingType = teachingType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public void setTurnClassName(String turnClassName) {
        this.turnClassName = turnClassName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Named without the is prefix of the field it sets, so search for setViewPlay and not
     * setIsViewPlay.
     */
    public void setViewPlay(boolean isViewPlay) {
        this.isViewPlay = isViewPlay;
    }
}
