/*
 * Carries one item of a course series, such as its media and page addresses, counters, price text
 * and playback position, and can be passed between Android components as a Parcel. writeToParcel
 * flattens 30 of the 31 fields in a fixed order, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two lists must always change
 * together. The respModel link is left out of the Parcel, so a copy rebuilt from one has it null
 * until setRespModel is called.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class CourseSeriesItemRespModel extends ResponseModel implements Parcelable {

	private int id;
	private String mediaType;
	private String itemType;
	private String itemId;
	private String parents;
	private String title;
	private String groupName;
	private String imgUrl;
	private String bigImgUrl;
	private String videoUrl;
	
	private String downloadUrl;//下载地址
	private String detailUrl;//详情地址
	private String shareUrl;//分享地址
	private String praiseCount;//点赞数量
	private String serialTag;//系列标签
	private String deleteKey;
	
	/**
	 * Both start at 0 when the no-argument constructor is used; the Parcel constructor overwrites
	 * them with whatever was written, so a parcelled copy keeps the sender's values.
	 */
	private int startPosition=0;//视频开始位置
	private int playPercent=0;//播放百分比
	
	private String region;
	private String isPraised;
	private String sourceVideoUrl; //原播放地址
	private String price;//价格
	private String originalPrice;//原价
	private String dislikeCount;//踩的数量
	private String isBuy;//是否购买
	private String tabs;//标签
	private String subTitle;//副标题
	private String commentCount;//评论数量
	private String courseDetails;//课程详情

	private String uids;

	/**
	 * Points to a CourseSeriesRespModel, the type whose list holds items of this class; it is set
	 * only through setRespModel and is not written to the Parcel.
	 */
	private CourseSeriesRespModel respModel;

	/**
	 * Leaves every String null, id at 0 and the two position ints at their initialised 0; values
	 * are filled in afterwards through the setters.
	 */
	public CourseSeriesItemRespModel(){
		
	}
	
	public String getBigImgUrl() {
		return bigImgUrl;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public String getCourseDetails() {
		return courseDetails;
	}

	public String getDeleteKey() {
		return deleteKey;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public String getDislikeCount() {
		return dislikeCount;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getGroupName() {
		return groupName;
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

	public String getIsPraised() {
		return isPraised;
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

	public String getOriginalPrice() {
		return originalPrice;
	}

	public String getParents() {
		return parents;
	}

	public int getPlayPercent() {
		return playPercent;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	public String getPrice() {
		return price;
	}

	public String getRegion() {
		return region;
	}

	public CourseSeriesRespModel getRespModel() {
		return respModel;
	}

	public String getSerialTag() {
		return serialTag;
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

	public String getSubTitle() {
		return subTitle;
	}

	public String getTabs() {
		return tabs;
	}

	public String getTitle() {
		return title;
	}

	public String getUids() {
		return uids;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setBigImgUrl(String bigImgUrl) {
		this.bigImgUrl = bigImgUrl;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public void setCourseDetails(String courseDetails) {
		this.courseDetails = courseDetails;
	}

	public void setDeleteKey(String deleteKey) {
		this.deleteKey = deleteKey;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public void setDislikeCount(String dislikeCount) {
		this.dislikeCount = dislikeCount;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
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

	public void setIsPraised(String isPraised) {
		this.isPraised = isPraised;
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

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public void setParents(String parents) {
		this.parents = parents;
	}

	public void setPlayPercent(int playPercent) {
		this.playPercent = playPercent;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setRespModel(CourseSeriesRespModel respModel) {
		this.respModel = respModel;
	}

	public void setSerialTag(String serialTag) {
		this.serialTag = serialTag;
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

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setTabs(String tabs) {
		this.tabs = tabs;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUids(String uids) {
		this.uids = uids;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/**
	 * Returns 0 because none of the written values are file descriptors or other objects that need
	 * special flags.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes values in declaration order, ints with writeInt and Strings with writeString, which
	 * also accepts null. respModel is skipped and no superclass method is called, so only the
	 * values listed here travel. For example, the stream begins with id, mediaType and itemType,
	 * and after the fifteen Strings that end in deleteKey it carries startPosition and then
	 * playPercent before the last twelve Strings.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.mediaType);
		dest.writeString(this.itemType);
		dest.writeString(this.itemId);
		dest.writeString(this.parents);
		dest.writeString(this.title);
		dest.writeString(this.groupName);
		dest.writeString(this.imgUrl);
		dest.writeString(this.bigImgUrl);
		dest.writeString(this.videoUrl);
		dest.writeString(this.downloadUrl);
		dest.writeString(this.detailUrl);
		dest.writeString(this.shareUrl);
		dest.writeString(this.praiseCount);
		dest.writeString(this.serialTag);
		dest.writeString(this.deleteKey);
		// These two ints sit between the String groups; reading them as Strings, or the other way
		// round, would shift every later value into the wrong field.
		dest.writeInt(this.startPosition);
		dest.writeInt(this.playPercent);
		dest.writeString(this.region);
		dest.writeString(this.isPraised);
		dest.writeString(this.sourceVideoUrl);
		dest.writeString(this.price);
		dest.writeString(this.originalPrice);
		dest.writeString(this.dislikeCount);
		dest.writeString(this.isBuy);
		dest.writeString(this.tabs);
		dest.writeString(this.subTitle);
		dest.writeString(this.commentCount);
		dest.writeString(this.courseDetails);
		// uids is the last of 30 values, made up of 3 ints and 27 Strings.
		dest.writeString(this.uids);
	}

	/**
	 * Must read exactly the sequence writeToParcel writes, one call per value. A Parcel carries no
	 * field names, so if a reader swapped title and groupName each would silently get the other's
	 * text, and a missing read would shift every later field.
	 */
	protected CourseSeriesItemRespModel(Parcel in) {
		this.id = in.readInt();
		this.mediaType = in.readString();
		this.itemType = in.readString();
		this.itemId = in.readString();
		this.parents = in.readString();
		this.title = in.readString();
		this.groupName = in.readString();
		this.imgUrl = in.readString();
		this.bigImgUrl = in.readString();
		this.videoUrl = in.readString();
		this.downloadUrl = in.readString();
		this.detailUrl = in.readString();
		this.shareUrl = in.readString();
		this.praiseCount = in.readString();
		this.serialTag = in.readString();
		this.deleteKey = in.readString();
		// Replaces the 0 initialisers with the sender's values.
		this.startPosition = in.readInt();
		this.playPercent = in.readInt();
		this.region = in.readString();
		this.isPraised = in.readString();
		this.sourceVideoUrl = in.readString();
		this.price = in.readString();
		this.originalPrice = in.readString();
		this.dislikeCount = in.readString();
		this.isBuy = in.readString();
		this.tabs = in.readString();
		this.subTitle = in.readString();
		this.commentCount = in.readString();
		this.courseDetails = in.readString();
		this.uids = in.readString();
	}

	/**
	 * Android looks up this static CREATOR field to rebuild objects from a Parcel, and
	 * createFromParcel hands the work to the protected constructor.
	 */
	public static final Parcelable.Creator<CourseSeriesItemRespModel> CREATOR = new Parcelable.Creator<CourseSeriesItemRespModel>() {
		@Override
		public CourseSeriesItemRespModel createFromParcel(Parcel source) {
			return new CourseSeriesItemRespModel(source);
		}

		// Returns an array of the requested size with every slot null; it creates no items.
		@Override
		public CourseSeriesItemRespModel[] newArray(int size) {
			return new CourseSeriesItemRespModel[size];
		}
	};
}
