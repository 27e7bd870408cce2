/*
 * Builds the rows of a course-plan list that sits inside a NewLiveAty screen. There are two kinds
 * of row: exam rows and lesson rows. The constructor casts the context to NewLiveAty, and binding
 * and click handlers read that activity's fields (faceClass, courseRefund, subjectId, subjectName,
 * itemId, userId) on every row. appendItems sets each item's PDF-downloaded flag from the offline
 * cache before storing it. getView styles each lesson by its liveStatus and records expanded rows
 * in unfoldedItems, which the button click handler reads and edits. The download button opens an
 * already-downloaded PDF or queues the PDF through DownloadVideoManager, and markPdfDownloaded
 * flips the flag afterwards.
 */
package com.solsato.licaieduplatform.models.choice.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.view.ResourceUtils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailInfo;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CoursePlanItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.licaieduplatform.models.choice.ui.activity.CertificateStateAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.LivePlaybackDetailsAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewLiveAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.PdfDetailsAty;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.CourseFileUtil;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.recommend.ui.activity.TeacherDetailAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.util.CourseRefundHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CoursePlanAdapter extends BaseAdapter {

	private List<CoursePlanItemRespModel> items;

	/**
	 * Rows whose detail layout is expanded. getView adds every live-status "1" row and every
	 * special-course row, and button clicks add rows. The click handler caps the size at 2, or 3
	 * when hasSpecialCourse is set. appendItems empties it.
	 */
	private List<CoursePlanItemRespModel> unfoldedItems = new ArrayList<CoursePlanItemRespModel>();

	private Context context;
	
	private NewLiveAty liveActivity;
	
	private String sourceId;
	
	private String courseId;
	
	private String liveType;
	
	/**
	 * Set by getView as soon as any bound row has a non-empty special-course flag, and it raises
	 * the unfold cap to 3. It stays set until the next appendItems, even if that row scrolls away.
	 */
	private boolean hasSpecialCourse;
	
	private Drawable downloadedIcon;
	
	private Drawable downloadIcon;

	/**
	 * The context must be a NewLiveAty, or the cast on the next lines throws ClassCastException.
	 */
	public CoursePlanAdapter(Context context, String courseId) {
		this.context = context;
		this.liveActivity = (NewLiveAty) context;
		this.courseId = courseId;
		this.items = new ArrayList<CoursePlanItemRespModel>();		
		downloadedIcon = context.getResources().getDrawable(R.drawable.course_plan_download_red);
		// 这一步必须要做,否则不会显示.  
		if (downloadedIcon!=null) {
			// The row's download label uses setCompoundDrawables, which draws nothing without
			// bounds. Width comes from the intrinsic width and height from getMinimumHeight.
			downloadedIcon.setBounds(0, 0, downloadedIcon.getIntrinsicWidth(), downloadedIcon.getMinimumHeight()); 
		}
		downloadIcon = context.getResources().getDrawable(R.drawable.course_plan_download_blue);
		// 这一步必须要做,否则不会显示.  
		if (downloadIcon!=null) {
			downloadIcon.setBounds(0, 0, downloadIcon.getIntrinsicWidth(), downloadIcon.getMinimumHeight()); 
		}
	}

	/**
	 * Joins the course's type code, "_99_" and the item id; a type code "5" with item "12" gives
	 * "5_99_12". "99" matches the itemType given to queued PDFs below, and the key locates the
	 * downloaded file.
	 */
	private String buildDownloadKey(String courseId, String itemId) {
		return ChoiceTypeUtil.getTypeCode(courseId) + "_99_" + itemId;
	}

	/**
	 * Looks up each item under courseId and itemId joined with no separator ("C1" + "7" gives
	 * "C17"). A cached status of 400 sets the flag true and any other status sets it false. Items
	 * with no cache entry keep their current flag.
	 */
	private void markDownloaded(List<CoursePlanItemRespModel> items) {
		for (CoursePlanItemRespModel item : items) {
			DownloadVideoModel cached = OfflineVideoCache.getByKey(courseId + "" + item.getItemId());
			if (cached != null) {
				item.setPdfDownloaded(cached.getDownloadStatus() == 400);
			}
		}
	}

	/**
	 * Leaves unfoldedItems untouched and does not notify the list view.
	 */
	public void clear() {
		items.clear();
	}
	
	/**
	 * Marks download state before adding. It then resets unfoldedItems and hasSpecialCourse so the
	 * next getView pass rebuilds them, and it does not notify the list view.
	 */
	public void appendItems(List<CoursePlanItemRespModel> items) {
		markDownloaded(items);
		this.items.addAll(items);
		unfoldedItems.clear();
		hasSpecialCourse = false;
	}
	
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
	
	public void setLiveType(String liveType) {
		this.liveType = liveType;
	}

	/**
	 * Flags only the first item with a matching id, then refreshes so that row switches to the
	 * downloaded icon.
	 */
	public void markPdfDownloaded(String itemId) {
		for (CoursePlanItemRespModel item : items) {
			if (TextUtils.equals(item.getItemId(), itemId)) {
				item.setPdfDownloaded(true);
				break;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// A non-empty isTestExam makes an exam row (type 1); anything else is a lesson row (type
		// 0). Both values must stay below getViewTypeCount.
		return TextUtils.isEmpty(items.get(position).getIsTestExam()) ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		// A recycled convertView always comes from the same view type, so only a null view needs
		// inflating with the layout for this type.
		if (convertView == null) {
			if (viewType == 0) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_course_plan, parent,
						false);
			} else if (viewType == 1) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_series_course_examination, parent,
						false);
			}
		}
		final CoursePlanItemRespModel item=items.get(position);
		if(viewType==1){//考试

			TextView testName = ResourceUtils.findViewCached(convertView, R.id.titleExamination);
			testName.setText(item.getTestName());

			TextView label=ResourceUtils.findViewCached(convertView, R.id.label);
			// The finish label shows only when isFinish equals "1".
			if(TextUtils.equals(item.getIsFinish(),"1")){
				label.setVisibility(View.VISIBLE);
			}else{
				label.setVisibility(View.GONE);
			}
		}else{
			final RelativeLayout itemLayout=ResourceUtils.findViewCached(convertView, R.id.CoursePlanItemLayout);
			final TextView itemClass=ResourceUtils.findViewCached(convertView, R.id.classTitle);
			itemClass.setText(item.getLiveName());
			itemClass.setTextColor(Color.parseColor(""));

			TextView itemDuration = ResourceUtils.findViewCached(convertView, R.id.videoDuration);
			itemDuration.setText(item.getLiveDate());

			final TextView teachersName=ResourceUtils.findViewCached(convertView, R.id.teachersName);
			teachersName.setText(item.getLecturer() + "");

			final TextView classIntroduce=ResourceUtils.findViewCached(convertView, R.id.classIntroduce);
			classIntroduce.setVisibility(View.GONE);

			final TextView siftTxt=ResourceUtils.findViewCached(convertView, R.id.siftTxt);
			siftTxt.setText(item.getIntroduceTitle());

			TextView nowClass=ResourceUtils.findViewCached(convertView, R.id.nowClass);
			// The action button is hidden in faceClass mode or when the item has no button name,
			// and is shown otherwise.
			if(liveActivity.faceClass || TextUtils.isEmpty(item.getButtonName())){
				nowClass.setVisibility(View.GONE);
			} else {
				nowClass.setVisibility(View.VISIBLE);
			}
			nowClass.setText(item.getButtonName());

			// Each liveStatus branch sets the background, the button style and an unfold flag.
			// Only status "1" rows are forced into unfoldedItems. The unfold flags set here are
			// overwritten by the unfoldedItems check at the end of getView, which alone decides
			// visibility.
			if (TextUtils.equals(item.getLiveStatus(), "0")) {
                convertView.setBackgroundResource(R.drawable.course_plan_item_bg);
                if (!TextUtils.isEmpty(item.getClassIntroduce())) {
                    classIntroduce.setVisibility(View.VISIBLE);
                    classIntroduce.setText(item.getClassIntroduce());
                }
                nowClass.setTextColor(Color.WHITE);
                nowClass.setBackgroundResource(R.drawable.button_shape_blue);
                item.setUnfold(false);
            } else if (TextUtils.equals(item.getLiveStatus(), "1")) {
				convertView.setBackgroundResource(R.drawable.ic_live_living);
				itemClass.setTextColor(Color.parseColor(""));
				nowClass.setTextColor(Color.parseColor(""));
				nowClass.setBackgroundResource(R.drawable.button_shape_orange);
				item.setUnfold(true);

				classIntroduce.setVisibility(View.VISIBLE);
				classIntroduce.setText(item.getClassIntroduce());
				if (!unfoldedItems.contains(item)) {
					unfoldedItems.add(item);
				}
			} else if (TextUtils.equals(item.getLiveStatus(), "2")) {
				// A status "2" row shows its introduction only when it has no playback video URLs.
				convertView.setBackgroundColor(Color.parseColor(""));
				itemClass.setTextColor(Color.parseColor(""));
				if ((item.getVideoUrls() == null || item.getVideoUrls().isEmpty())
						&& !TextUtils.isEmpty(item.getClassIntroduce())) {
					classIntroduce.setVisibility(View.VISIBLE);
					classIntroduce.setText(item.getClassIntroduce());
				}
				nowClass.setTextColor(Color.WHITE);
				nowClass.setBackgroundResource(R.drawable.button_shape_blue);
				item.setUnfold(false);
			} else if (TextUtils.equals(item.getLiveStatus(), "3")) {
				convertView.setBackgroundResource(R.drawable.course_plan_item_bg);
				nowClass.setTextColor(Color.WHITE);
				nowClass.setBackgroundResource(R.drawable.button_shape_blue);
				item.setUnfold(false);

				classIntroduce.setVisibility(View.VISIBLE);
				classIntroduce.setText(item.getClassIntroduce());
			} else if(TextUtils.equals(item.getLiveStatus(), "4")){
                convertView.setBackgroundResource(R.drawable.course_plan_item_bg);
                if (!TextUtils.isEmpty(item.getClassIntroduce())) {
                    classIntroduce.setVisibility(View.VISIBLE);
                    classIntroduce.setText(item.getClassIntroduce());
                }
                nowClass.setTextColor(Color.WHITE);
                nowClass.setBackgroundResource(R.drawable.button_shape_blue);
                item.setUnfold(false);
            } else {
                item.setUnfold(false);
            }
			// Special-course rows are always expanded and counted in unfoldedItems, whatever their
			// live status.
			if (!TextUtils.isEmpty(item.getIsSpecialCourse())) {
				item.setUnfold(true);
				hasSpecialCourse = true;
				if (!unfoldedItems.contains(item)) {
					unfoldedItems.add(item);
				}
			}
			
			// Refund checks run first, and either of them ends the click. Only after both pass
			// does the click expand the row or open playback.
			nowClass.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens the certificate screen when a refund record exists with validTimeout
					// other than "0" and the row is status "0" or "1" or has videos. It also opens
					// it whenever a refund has started ("1").
					if (liveActivity.courseRefund != null && !TextUtils.equals(liveActivity.courseRefund.getValidTimeout(), "0") && 
							(TextUtils.equals(item.getLiveStatus(), "0") || TextUtils.equals(item.getLiveStatus(), "1") || (item.getVideoUrls() != null && !item.getVideoUrls().isEmpty()))) {
						openCertificateState(liveActivity.courseRefund);
						return;
					} else if (liveActivity.courseRefund != null && TextUtils.equals(liveActivity.courseRefund.getIsStartRefund(), "1")) {
						openCertificateState(liveActivity.courseRefund);
						return;
					}
					// Only rows with videos or an introduction respond, and a row already in
					// unfoldedItems ignores the click.
					if ((item.getVideoUrls() != null && !item.getVideoUrls().isEmpty()) || !TextUtils.isEmpty(item.getClassIntroduce())) {
						if (unfoldedItems.contains(item)) {
							return;
						}
						// at most two items stay unfolded, three when a special course is shown
						int maxUnfoldedItemCount = hasSpecialCourse ? 3 : 2;
						if (unfoldedItems.size() < maxUnfoldedItemCount) {
							if (item.getVideoUrls() != null && !item.getVideoUrls().isEmpty()) {
								// validTime 1 always blocks playback and 0 never does. Any other
								// value is compared with the current time in milliseconds; 5000,
								// for example, is already past, so the click does nothing.
								if (item.getValidTime() == 1 || (item.getValidTime() != 0 && System.currentTimeMillis() > item.getValidTime())) {
									return;
								}
								Intent intent = new Intent(context, LivePlaybackDetailsAty.class);
								intent.putExtra(context.getString(R.string.coursePlanVideoUrls), item.getVideoUrls());
								intent.putExtra(context.getString(R.string.itemId), item.getItemId());
								intent.putExtra(context.getString(R.string.sourceId), courseId);
								intent.putExtra(context.getString(R.string.liveName), item.getLiveName());
								intent.putExtra(context.getString(R.string.livePhotoUrl), liveActivity.subjectId);
								intent.putExtra(context.getString(R.string.livePeriodId), liveActivity.subjectId);
								intent.putExtra(context.getString(R.string.periodId), liveActivity.subjectName);
								intent.putExtra(context.getString(R.string.liveItemId), liveActivity.itemId);
								intent.putExtra(context.getString(R.string.liveType), liveType);
								intent.putExtra(context.getString(R.string.courseValidTime), item.getValidTime());
								context.startActivity(intent);
							} else {
								unfoldedItems.add(item);
								// Shows the layout directly without a refresh; the unfoldedItems
								// entry keeps it expanded on later rebinds.
								itemLayout.setVisibility(View.VISIBLE);
							}
						} else {
							// When the cap is reached, the most recently added row is dropped for
							// this one. With a cap of 2, [A, B] plus a click on C gives [A, C]. A
							// video row reaching this branch is expanded rather than played, and
							// the refresh lets getView recompute every row's visibility.
							unfoldedItems.remove(unfoldedItems.size() - 1);
							unfoldedItems.add(item);
							notifyDataSetChanged();
						}
					}
				}
			});		

			// The teacher-name link is wired only outside faceClass mode.
			if (!liveActivity.faceClass) {
				teachersName.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AppActionManager.recordEventStatistics(context, null, "290");

						// With no detailUrl the native teacher screen opens; otherwise the URL
						// opens in a web view.
						if (TextUtils.isEmpty(item.detailUrl)) {
							Intent intent = new Intent(context, TeacherDetailAty.class);
							intent.putExtra(context.getString(R.string.teacherName), item.getLecturer());
							intent.putExtra(context.getString(R.string.teacherId), item.getLecturerId());
							intent.putExtra(context.getString(R.string.teacherSourceId), sourceId);
							context.startActivity(intent);
						} else {
							RecommendUiUtils.setPositionTag(parent, "");
							String courseName = "";
							RecommendUiUtils.openWebView(context, item.detailUrl, courseName);
						}
					}
				});
			}	
			
			final TextView downloadCoursePlan = ResourceUtils.findViewCached(convertView, R.id.downloadCoursePlan);
			if (TextUtils.isEmpty(item.getPdfUrl())) {
				// INVISIBLE rather than GONE keeps the label's space, so rows without a PDF keep
				// the same layout.
				downloadCoursePlan.setVisibility(View.INVISIBLE);
			} else {
				downloadCoursePlan.setVisibility(View.VISIBLE);
				if (item.isPdfDownloaded()) {
					downloadCoursePlan.setText("");
					downloadCoursePlan.setCompoundDrawables(downloadedIcon,null,null,null);
				} else {
					downloadCoursePlan.setText("");
					downloadCoursePlan.setCompoundDrawables(downloadIcon,null,null,null);
				}
			}
			downloadCoursePlan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A downloaded PDF opens from the local file found through buildDownloadKey
					// with media type "3".
					if (item.isPdfDownloaded()) {
						Intent intent = new Intent(context, PdfDetailsAty.class);
						intent.putExtra(context.getString(R.string.coursePlanVideoUrls), CourseFileUtil.getCourseFile(context, buildDownloadKey(courseId, item.getItemId()), "3").getAbsolutePath());
						intent.putExtra(context.getString(R.string.liveName), item.getLiveName());
						context.startActivity(intent);
						return;
					}
					// Otherwise a single-entry download job is queued with item type "99", media
					// type "3", status 100 and a unique id of courseId "-" itemId. The row's flag
					// changes only through markPdfDownloaded or a later appendItems.
					ArrayList<DownloadVideoModel> videoList=new ArrayList<DownloadVideoModel>();
					DownloadVideoModel videoModel=new DownloadVideoModel();
					videoModel.setTitle(item.getLiveName());
					videoModel.setGoodsName(liveActivity.subjectName);
					videoModel.setGoodsId(liveActivity.itemId);
					videoModel.setValidTime(item.getValidTime());
					videoModel.setCourseImageUrl(liveActivity.subjectId);
					videoModel.setVideoUrl(item.getPdfUrl());
					videoModel.setBelongsTitle("");
					videoModel.setParents(courseId);
					videoModel.setItemId(item.getItemId());
					videoModel.setItemType("99");
					videoModel.setMediaType("3");
					videoModel.setDownloadStatus(100);
					videoModel.setLiveType(liveType);
					videoModel.setVideoUniqueIdentification(courseId+"-"+item.getItemId());
					videoList.add(videoModel);

					DownloadVideoManager.getInstance().startDownload(videoList);
				}

			});

			// Membership in unfoldedItems is the final word on expansion, overriding the
			// per-status flags set above.
			if (unfoldedItems.contains(item)) {
				item.setUnfold(true);
			} else {
				item.setUnfold(false);
			}
			if (item.isUnfold()) {
				itemLayout.setVisibility(View.VISIBLE);
			} else {
				itemLayout.setVisibility(View.GONE);
			}
		}	
		return convertView;
	}

	/**
	 * Copies the refund record's fields into extras for the certificate screen. It adds the
	 * activity's userId under the sourceId key and its itemId, plus section info built from the
	 * activity's subject name and id.
	 */
	private void openCertificateState(CourseRefundRespModel refundInfo) {
		Intent intent = new Intent(context, CertificateStateAty.class);
		intent.putExtra(context.getString(R.string.studyStatus), refundInfo.getStudyStatus());
		intent.putExtra(context.getString(R.string.realityPayPrice), refundInfo.getPrice());
		intent.putExtra(context.getString(R.string.courseCertificateName), refundInfo.getMin());
		intent.putExtra(context.getString(R.string.courseCertificateId), refundInfo.getMax());
		intent.putExtra(context.getString(R.string.orderId), refundInfo.getOrderId());
		intent.putExtra(context.getString(R.string.isNeedLogistics), refundInfo.getNeedMail());
		intent.putExtra(context.getString(R.string.isHasMailAddress), refundInfo.getHasMailAddress());
		intent.putExtra(context.getString(R.string.isCanRenew), refundInfo.getCanRenew());
    	intent.putExtra(context.getString(R.string.sourceId), liveActivity.userId);
    	intent.putExtra(context.getString(R.string.itemId), liveActivity.itemId);
    	// The cast picks the Serializable putExtra overload, and it throws at runtime if the mark
    	// info is not Serializable.
    	intent.putExtra(context.getString(R.string.markInfo), (Serializable) refundInfo.getMarkInfo());
    	intent.putExtra(context.getString(R.string.isStartRefund), refundInfo.getIsStartRefund());
		CourseDetailInfo detailInfo = CourseRefundHelper.getInstance(context).buildSectionInfo("", liveActivity.subjectName, liveActivity.subjectId, "", "", "", "", "");
		intent.putExtra(context.getString(R.string.courseSectionInfo), detailInfo);
		context.startActivity(intent);
	}
}
