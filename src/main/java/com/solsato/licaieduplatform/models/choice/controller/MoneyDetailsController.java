/*
 * Drives an anti-money-laundering course screen that has a single web tab and auto-plays the first
 * video. setupTabs sends a course-details request. Its response picks the first chapter and
 * requests that chapter's sections. The section response makes the first section current and plays
 * it when its URL is new. Both requests go through the activity's trackRequest to one endpoint,
 * and their results are told apart here by request model type. downloadCurrent queues the current
 * section for offline download. Failed requests are ignored.
 */
package com.solsato.licaieduplatform.models.choice.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.cloud.media.player.IMediaPlayer;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseDetailsReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseDetailsSectionReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseChapterRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailsRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseSectionRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.fragment.CourseDetailsWebFragment;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.network.parser.CourseDetailsDataAccess;
import com.solsato.licaieduplatform.network.parser.CourseSectionDbAccess;
import com.solsato.licaieduplatform.util2.SharedSettings;

import java.util.ArrayList;

/**
 * 反洗钱培训课程详情的控制器
 */
public class MoneyDetailsController extends CourseDetailsFragmentAtyController {
	/**
	 * These are the last applied responses. A reload response is dropped once one of them has been
	 * set.
	 */
	private CourseDetailsRespModel detailsResp;
	private CourseSectionRespModel sectionResp;
	private String videoUrl;
	/**
	 * parents and itemId identify the chapter whose sections were last requested. They are used to
	 * skip a duplicate request.
	 */
	private String parents;
	private String itemId;

	/**
	 * 初始化title
	 */
	public MoneyDetailsController(ChoiceFragmentAty activity) {
		super(activity);
		// The screen runs in single-tab mode with one "作业" web tab.
		this.singleTabMode = true;
		initTitles();
	}

	private void initTitles() {
		this.titles = new String[]{"作业"};
	}

	private boolean isCurrentChapter(CourseChapterRespModel model){
		// TextUtils.equals is null-safe, so null fields compare without throwing.
		return TextUtils.equals(model.getParents(),parents) && TextUtils.equals(model.getItemId(),itemId);
	}
	private void requestSection(CourseChapterRespModel model){
		CourseDetailsSectionReqModel sectionReq = new CourseDetailsSectionReqModel();
		sectionReq.setParents(model.getParents());
		sectionReq.setItemType(model.getItemType());
		sectionReq.setItemId(model.getItemId());
		sectionReq.setRegion(model.getRegion());
		// The user id is read from shared settings and sent with every request.
		sectionReq.setUids(SharedSettings.getStoredString(aty, "uids"));
		// Both requests use the GetModuleList endpoint. The response class and its parser are what
		// turn the result into a section list or a chapter list.
		RequestEntry builder = RequestEntry.create(MainApplication.baseUrl + aty.getString(R.string.GetModuleList), sectionReq);
		ResponseHolder factory = ResponseHolder.create(CourseSectionRespModel.class, new CourseSectionDbAccess());
		aty.trackRequest(builder, factory);
	}
	public void requestCourseDetails(){
		CourseDetailsReqModel detailsReq = new CourseDetailsReqModel();
		detailsReq.setParents(aty.courseId);
		detailsReq.setItemId(aty.moduleId);
		// The field mapping is parents←courseId, itemId←moduleId, itemType←parentId and
		// region←settingValue.
		detailsReq.setItemType(aty.parentId);
		detailsReq.setRegion(aty.settingValue);
		detailsReq.setUids(SharedSettings.getStoredString(aty, "uids"));
		RequestEntry builder = RequestEntry.create(MainApplication.baseUrl + aty.getString(R.string.GetModuleList), detailsReq);
		ResponseHolder factory = ResponseHolder.create(CourseDetailsRespModel.class, new CourseDetailsDataAccess());
		aty.trackRequest(builder, factory);
	}

	@Override
	public void onResponseSucceed(long transactionId, RequestModel reqModel, ResponseModel respModel, boolean isReloadData) {
		if(reqModel instanceof CourseDetailsReqModel){
			// The response is applied when nothing is cached yet, or when it is not a reload. A
			// reload that arrives after a first result is ignored.
			if(detailsResp == null || !isReloadData) {
				detailsResp = (CourseDetailsRespModel) respModel;
				if(detailsResp.getList() != null && !detailsResp.getList().isEmpty()){
					// If the first chapter is the one already requested, nothing more happens.
					if(isCurrentChapter(detailsResp.getList().get(0))){
						return;
					}
					requestSection(detailsResp.getList().get(0));
					// The chapter is recorded after the request, so a repeat details response for
					// the same first chapter stops at the check above.
					parents = detailsResp.getList().get(0).getParents();
					itemId = detailsResp.getList().get(0).getItemId();
				}
			}
		}else if(reqModel instanceof CourseDetailsSectionReqModel){
			if(sectionResp == null || !isReloadData) {
				sectionResp = (CourseSectionRespModel) respModel;
				if(sectionResp.getList() != null && !sectionResp.getList().isEmpty()) {
					// The first section becomes currentSection, which downloadCurrent later reads.
					currentSection = sectionResp.getList().get(0);
					// When the URL matches the one already playing, playback is not restarted.
					if(TextUtils.equals(currentSection.getVideoUrl(),videoUrl)){
						return;
					}
					needPlayVideo = true;
					playVideo();
					// The URL is stored only after playVideo, so the next response with the same
					// URL is skipped.
					videoUrl = currentSection.getVideoUrl();
				}
			}
		}
	}

	@Override
	public void onResponseFailed(long transactionId, RequestModel reqModel, AccessResult result) {

	}

	@Override
	protected void setupTabs() {
		super.setupTabs();
		// The details request goes out only after the base tab setup, and it starts the request
		// chain.
		requestCourseDetails();
	}

	/**
	 * 添加一个Fragnemt
	 */
	@Override
	protected void addFragments() {
		if (webFragment == null) {
			webFragment = new CourseDetailsWebFragment();
		}
		Bundle bundle = new Bundle();
		// The web tab gets sectionId under "web_key" and the region under the RegionKey string.
		bundle.putString("web_key", aty.sectionId);
		bundle.putString(aty.getString(R.string.RegionKey), aty.settingValue);
		webFragment.setArguments(bundle);
		fragments.add(webFragment);
	}

	@Override
	protected void skipTabs() {

	}

	@Override
	protected void setupTabStrip() {
		super.setupTabStrip();
		// A zero-height indicator hides the tab underline, which serves no purpose with one tab.
		aty.mPagerSlidingTabStrip.setIndicatorHeight(0);
	}

	/**
	 * 视频播放结束后的操作
	 */
	@Override
	public void onCompletion(IMediaPlayer mp) {
		super.onCompletion(mp);
		if(playerView != null) {
			// After playback ends, the player is marked so that the video should start again.
			playerView.setShouldStartVideo(true);
		}
	}

	@Override
	public void downloadCurrent() {
		// There is nothing to download until a section response has set currentSection.
		if(currentSection == null){
			Toast.makeText(aty,"当前需要下载的信息不正确",Toast.LENGTH_SHORT).show();
			return;
		}
		ArrayList<DownloadVideoModel> selectedList = new ArrayList<>();
		DownloadVideoModel model = new DownloadVideoModel();
		model.setTitle(currentSection.getTitle());
		model.setVideoUrl(currentSection.getDownloadUrl());
		model.setParents(currentSection.getParents());
		model.setItemId(currentSection.getItemId());
		model.setMediaType("2");
		model.setBelongsTitle("反洗钱");
		model.setCourseTitle(aty.extraA);
		model.setCourseImageUrl(aty.extraB);
		model.setDetailUrlKey(aty.sectionId);
		model.setShareUrl(aty.shareUrl);
		model.setRegion(currentSection.getRegion());
		model.setDownloadStatus(100);
		// The id joins parents and itemId with a dash. For example, parents "A" and itemId "7"
		// give "A-7".
		model.setVideoUniqueIdentification(currentSection.getParents() + "-" + currentSection.getItemId());
		model.setRelateProductType(ChoiceTypeUtil.getTypeName(currentSection.getParents()));
		selectedList.add(model);
		// A one-item list is handed to the shared download manager instance.
		DownloadVideoManager.getInstance().startDownload(selectedList);
	}
}
