/*
 * Hosts a course-choice screen whose layout, page type and behaviour all come from one
 * ChoiceController chosen at start-up. initController reads the launch intent into public fields,
 * parses the structure extra into primaryId and secondaryId, and picks the controller.
 * getContentView then asks that controller for its layout, and onCreate binds views with
 * ButterKnife before the controller's own onCreate runs. After that, lifecycle events, clicks,
 * list items, pull gestures, network responses and cache callbacks are forwarded to the
 * controller, which reads the public fields and bound views directly. Ids of requests sent through
 * trackRequest are kept so abortAllRequests can cancel them together.
 */
package com.solsato.licaieduplatform.models.choice.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.ui.activity.TouchRelativeLayout;
import com.solsato.licaieduplatform.bases.util.CrashHandler;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.analytics.AnywherePopWinCache;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.models.choice.controller.CarefreeDetailsController;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceController;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.controller.CourseAuditionController;
import com.solsato.licaieduplatform.models.choice.controller.CourseDetailsFragmentAtyController;
import com.solsato.licaieduplatform.models.choice.controller.FundTestController;
import com.solsato.licaieduplatform.models.choice.controller.ModuleFragmentAtyController;
import com.solsato.licaieduplatform.models.choice.controller.NewAudioController;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.licaieduplatform.models.choice.ui.adapter.FundTestAdapter;
import com.solsato.licaieduplatform.models.choice.ui.view.CountdownTextView;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.licaieduplatform.models.choice.ui.view.UploadQuestionPopWindow;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ImagePickerGrid;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.view.FlowViewGroup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 选课模块的Activity，通过不同controller实现
 *
 */
public class ChoiceFragmentAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, EasyPermissions.PermissionCallbacks {
	/**
	 * Read from the launch intent, false when absent. When it is true and the controller is a
	 * CourseDetailsFragmentAtyController or NewAudioController, finish plays the bottom-exit
	 * animation and records a collapse event.
	 */
	public boolean floatingBarMode;
	public boolean landscapeMode;

	/**
	 * Launch flags read in initController with getBooleanExtra, so each is false when its extra is
	 * missing; the controller reads them directly.
	 */
	public boolean autoPlay;
	public String entryFrom;
	public boolean fromPush;

	public boolean previewMode;
	public String displayMode;
	/**
	 * Set by parseProgressIds from the structure extra and passed to ChoiceTypeUtil to choose the
	 * controller. Both stay 0 when that extra is missing or has no underscore.
	 */
	public int primaryId;
	public int secondaryId;

	/**
	 * String values copied from intent extras in initController, each null when its extra is
	 * absent; check initController for the extra key behind each field rather than going by the
	 * field's name.
	 */
	public String courseId;
	public String parentId;
	public String moduleId;
	public String classId;
	public String sectionId;
	public String extraA;
	public String extraB;
	public String extraC;
	public String extraD;
	public String extraTag;
	public String courseType;
	public String channelCode;
	public String startDate;
	public String endDate;
	public String chapterId;
	public String fileName;
	/**
	 * Read with getLongExtra, so it is 0 when the extra is missing.
	 */
	public long startTime;
	/**
	 * Holds the text after the first comma of the structure extra, for example "abc" from
	 * "3_5,abc"; it stays null when there is no comma.
	 */
	public String extraPayload;
	public String pendingRequestIds;

	public String sourceTitle;
	public String settingValue;
	public String sourceTag;
	/**
	 * When this is exactly "1", initController bypasses ChoiceTypeUtil and uses
	 * CarefreeDetailsController.
	 */
	public String forceRefresh;
	public String orderSource;
	public String orderType;
	public String shareUrl;
	public String referrer;
	public String scheduleId;

	/**
	 * Ids returned by sendRequest for requests sent through trackRequest; in this class entries
	 * are removed only by abortAllRequests, so finished requests stay listed until then.
	 */
	public List<Long> requestIds = new ArrayList<Long>();
	/**
	 * Static, so one map is shared by every instance of this activity in the process and outlives
	 * any single instance.
	 */
	public static Map<String, Long> playTimestamps = new HashMap<String, Long>();
	/**
	 * Cast from a Serializable extra: null when absent, and a ClassCastException if the extra
	 * holds another type.
	 */
	public CourseRefundRespModel refundInfo;

	/**
	 * Assigned once in initController and dereferenced without null checks by the lifecycle and
	 * callback methods below, so it must exist before getContentView and onCreate run.
	 */
	public ChoiceController controller;
	@BindView(R.id.course_list_empty_Lyt) @Nullable public View lLyt_empty;

	@BindView(R.id.refreshListView_2) @Nullable public PullToRefreshListView refreshListView;
	@BindView(R.id.mWebView_2) @Nullable public WebView mWebView;
	@BindView(R.id.empty_txt) @Nullable public TextView emptyTv;

	@BindView(R.id.mScrollView) @Nullable public ScrollView mScrollView;
	@BindView(R.id.catalogLayout) @Nullable public LinearLayout catalogLayout;
	@BindView(R.id.mArrowsDownImg) @Nullable public ImageView mArrowsDownImg;
	@BindView(R.id.courseTitleTv) @Nullable public TextView courseTitleTv;
	@BindView(R.id.num_tv) @Nullable public TextView numTv;
	@BindView(R.id.courseOrigiTv) @Nullable public TextView courseOrigiTv;
	@BindView(R.id.coursePriceTv) @Nullable public TextView coursePriceTv;
	@BindView(R.id.studyed_tv) @Nullable public TextView studyedTv;
	@BindView(R.id.tipTv_2) @Nullable public TextView tipTv;
	@BindView(R.id.tipLayout) @Nullable public LinearLayout tipLayout;
	@BindView(R.id.closeImg_2) @Nullable public ImageView closeImg;
	@BindView(R.id.addcartImg) @Nullable public ImageView addcartImg;
	@BindView(R.id.redCicleImg) @Nullable public ImageView redCicleImg;
	@BindView(R.id.buyNowImg) @Nullable public ImageView buyNowImg;
	@BindView(R.id.addCartTv) @Nullable public TextView addCartTv;
	@BindView(R.id.buyOrderIdTv) @Nullable public TextView buyOrderIdTv;
	@BindView(R.id.buyNowTv) @Nullable public TextView buyNowTv;
	@BindView(R.id.buyNowRlyt) @Nullable public RelativeLayout buyNowRlyt;
	@BindView(R.id.addCartRlyt) @Nullable public RelativeLayout addCartRlyt;
	@BindView(R.id.suspended_Rlyt) @Nullable public RelativeLayout suspendedRlyt;
	@BindView(R.id.detailLabelRlyt) @Nullable public RelativeLayout detailLabelRlyt;
	@BindView(R.id.detailLabels) @Nullable public FlowViewGroup detailLabels;
	@BindView(R.id.adRlyt) @Nullable public RelativeLayout adRlyt;
	@BindView(R.id.detailTimeRlyt) @Nullable public RelativeLayout detailTimeRlyt;
	@BindView(R.id.tip_title) @Nullable public TextView tipTitle;
	@BindView(R.id.detailTimeTv) @Nullable public TextView detailTimeTv;
	@BindView(R.id.adImg) @Nullable public ImageView adImg;
	@BindView(R.id.adLayout) @Nullable public LinearLayout adLayout;
	@BindView(R.id.detailTab) @Nullable public TextView detailTab;
	@BindView(R.id.aboutTab) @Nullable public TextView aboutTab;
	@BindView(R.id.seriesLayout) @Nullable public LinearLayout seriesLayout;
	@BindView(R.id.aboutLayout) @Nullable public LinearLayout aboutLayout;
	@BindView(R.id.commentLayout) @Nullable public LinearLayout commentLayout;
	@BindView(R.id.detailWebview) @Nullable public WebView detailWebview;
	@BindView(R.id.detailTitleTv) @Nullable public TextView detailTitleTv;
	@BindView(R.id.no_comment) @Nullable public TextView noComment;
	@BindView(R.id.commentGrade) @Nullable public TextView commentGrade;
	@BindView(R.id.ratingBar_2) @Nullable public RatingBar ratingBar;
	@BindView(R.id.commentNum_2) @Nullable public TextView commentNum;
	@BindView(R.id.studyNumTv) @Nullable public TextView studyNumTv;


	@BindView(R.id.module_tabs) @Nullable public PagerSlidingTabStrip mPagerSlidingTabStrip;
	@BindView(R.id.module_viewPager) @Nullable public ViewPager mViewPager;
	@BindView(R.id.module_tabs_layout) @Nullable public LinearLayout mModuleTabsLyt;
	@BindView(R.id.hsv) @Nullable public HorizontalScrollView mHsv;


	public ImagePickerGrid listAdapterHelper;
	public UploadQuestionPopWindow uploadPopWindow;
	@BindView(R.id.mProgressBar) @Nullable public ProgressBar mProgressBar;

	@BindView(R.id.audioSeriesLayout) @Nullable public LinearLayout audioSeriesLayout;
	@BindView(R.id.audioCatalogLayout) @Nullable public LinearLayout audioCatalogLayout;
	@BindView(R.id.mPlayerBgImg) @Nullable public ImageView mPlayerBgImg;
	@BindView(R.id.mPlayerStateTv) @Nullable public TextView mPlayerStateTv;
	@BindView(R.id.currentTime) @Nullable public TextView currentTime;
	@BindView(R.id.total_time) @Nullable public TextView totalTime;
	@BindView(R.id.time_seekbar) @Nullable public SeekBar timeSeekbar;
	@BindView(R.id.audioNumTv) @Nullable public TextView audioNumTv;
	@BindView(R.id.playSetting) @Nullable public TextView playSetting;
	@BindView(R.id.upImageView) @Nullable public ImageView upImageView;
	@BindView(R.id.upLayout) @Nullable public LinearLayout upLayout;
	@BindView(R.id.upTextView) @Nullable public TextView upTextView;
	@BindView(R.id.download_img) @Nullable public ImageView downloadImg;
	@BindView(R.id.backwardBtn) @Nullable public ImageButton backwardBtn;
	@BindView(R.id.stateBtn) @Nullable public ImageButton stateBtn;
	@BindView(R.id.next_btn) @Nullable public ImageButton nextBtn;
	@BindView(R.id.closeQueImg) @Nullable public ImageView closeQueImg;
	@BindView(R.id.iconIv) @Nullable public ImageView iconIv;
	@BindView(R.id.questionTv) @Nullable public ImageView questionTv;
	@BindView(R.id.audioProgressBar) @Nullable public ProgressBar audioProgressBar;


	@BindView(R.id.video_up_layout) @Nullable public RelativeLayout video_up_layout;
	@BindView(R.id.homework_state) @Nullable public TextView homeworkState;
	@BindView(R.id.mBVideoView) @Nullable public BDCloudVideoView mBVideoView;
	@BindView(R.id.playerLayout) @Nullable public RelativeLayout mPlayerLyt;
	@BindView(R.id.mRootPlay) @Nullable public RelativeLayout mRootPlay;
	@BindView(R.id.mTouchRelativeLayout) @Nullable public TouchRelativeLayout mTouchRelativeLayout;

	@BindView(R.id.aiAssistantRlyt) @Nullable public RelativeLayout aiAssistantRlyt;
	@BindView(R.id.aiAssistantClose) @Nullable public ImageView aiAssistantClose;
	@BindView(R.id.aiAssistantIcon) @Nullable public ImageView aiAssistantIcon;
	@BindView(R.id.aiAssistantTips) @Nullable public CountdownTextView aiAssistantTips;

	@BindView(R.id.home_pass_tv) @Nullable public TextView homePassTv;
	@BindView(R.id.home_num_tv) @Nullable public TextView homeNumTv;

	@BindView(R.id.page_failed_layout) @Nullable public View failedLyt;
	@BindView(R.id.mRequiredTitle) @Nullable public TextView mRequiredTitle;
	@BindView(R.id.mRequiredBack) @Nullable public ImageButton mRequiredBack;
	@BindView(R.id.mRequiredLayout) @Nullable public LinearLayout mRequiredLayout;
	@BindView(R.id.mRequiredYear) @Nullable public TextView mRequiredYear;
	@BindView(R.id.mRequiredCredit) @Nullable public TextView mRequiredCredit;
	@BindView(R.id.mRequiredIntro) @Nullable public TextView mRequiredIntro;

	public FundTestAdapter pagerAdapterHelper;
	public FragmentPagerAdapter pagerAdapter;
	/**
	 * Passed to CommonUtils.recycleBitmap in onDestroy, after the controller's onDestroy has run.
	 */
	public Bitmap cachedBitmap;

	// 解析 "primary_secondary,extra" 或 "primary_secondary" 形式的参数
	private void parseProgressIds(String progressIDs) {
		// Null or empty input leaves primaryId, secondaryId and extraPayload unchanged.
		if (!TextUtils.isEmpty(progressIDs)) {
			int index = progressIDs.indexOf(",");
			// With a comma, only the part before it is split: "3_5,abc" gives primaryId 3,
			// secondaryId 5 and extraPayload "abc", and "3_5," gives an empty payload.
			if (index!=-1) {
				String[] pair = progressIDs.substring(0, index).split("_");
				// A part that is not an integer after trimming throws NumberFormatException, and a
				// prefix with no underscore throws ArrayIndexOutOfBoundsException at pair[1];
				// neither is caught here, so initController fails too.
				primaryId = Integer.parseInt(pair[0].trim());
				secondaryId = Integer.parseInt(pair[1].trim());
				extraPayload = progressIDs.substring(index+1);
			} else if (progressIDs.indexOf("_")!=-1) {
				String[] pair = progressIDs.split("_");
				primaryId = Integer.parseInt(pair[0].trim());
				secondaryId = Integer.parseInt(pair[1].trim());
			}
		}
	}

	private void setListener() {
		// refreshListView exists only in some controller layouts; when it is bound, this activity
		// receives its item clicks and both pull directions and forwards them to the controller.
		if (refreshListView != null) {
			refreshListView.setOnItemClickListener(this);
			refreshListView.setOnRefreshListener(this);
		}

	}

	public void abortAllRequests() {
		// Each tracked request is aborted, then the list is cleared, so a second call does
		// nothing.
		for (Long rid : requestIds) {
			abortRequest(rid);
		}
		requestIds.clear();
	}

	@Override
	protected void finishNow(boolean isBack) {
		// isBack is not consulted; every close goes through finish so the floating-bar exit
		// handling applies the same way.
		finish();
	}

	@Override
	public void finish() {
		super.finish();

		// The exit animation and the collapse event apply only in floating-bar mode and only for
		// these two controller types.
		if ((controller instanceof CourseDetailsFragmentAtyController
				|| controller instanceof NewAudioController) && floatingBarMode) {
			// overridePendingTransition is called right after super.finish, the order Android
			// needs for it to replace the default exit transition.
			overridePendingTransition(R.anim.anim_hold, R.anim.anim_bottom_exit);
			AppActionManager.recordEventStatistics(this, null, "click_floatingbar_collapse");
		}
	}

	@Override
	protected int getContentView() {
		// Relies on initController having already assigned controller; the controller type decides
		// the layout and therefore which bound views exist.
		return controller.getLayoutId();
	}

	@Override
	protected void initController() {
		// Each extra is read under the key given by a string resource, so these keys must match
		// the ones the launching code used.
		courseId = getIntent().getStringExtra(getString(R.string.extra_parents));
		moduleId = getIntent().getStringExtra(getString(R.string.extra_item_id));
		parentId = getIntent().getStringExtra(getString(R.string.extra_item_type));
		classId = getIntent().getStringExtra(getString(R.string.extra_class_id));
		startDate = getIntent().getStringExtra(getString(R.string.extra_goods_name));
		endDate = getIntent().getStringExtra(getString(R.string.extra_goods_id));
		startTime = getIntent().getLongExtra(getString(R.string.extra_valid_time), 0);
		// courseId, parentId and moduleId go to CrashHandler before parsing or controller
		// creation, which can throw.
		CrashHandler.getInstance().setItemInfo(courseId, parentId, moduleId);

		// Must run before the controller is chosen, because createController takes primaryId and
		// secondaryId.
		parseProgressIds(getIntent().getStringExtra(getString(R.string.extra_structure)));

		sectionId = getIntent().getStringExtra(getString(R.string.extra_homework_url));
		extraA = getIntent().getStringExtra(getString(R.string.extra_title));
		extraB = getIntent().getStringExtra(getString(R.string.extra_img_url));
		displayMode = getIntent().getStringExtra(getString(R.string.extra_media_type));
		extraC = getIntent().getStringExtra(getString(R.string.extra_pdf_url));
		extraD = getIntent().getStringExtra(getString(R.string.extra_series_tag));
		autoPlay = getIntent().getBooleanExtra(getString(R.string.extra_auto_play), false);
		previewMode = getIntent().getBooleanExtra(getString(R.string.extra_preview_mode), false);
		courseType = getIntent().getStringExtra(getString(R.string.extra_course_type));
		chapterId = getIntent().getStringExtra(getString(R.string.extra_chapter_id));
		sourceTitle = getIntent().getStringExtra(getString(R.string.extra_delete_key));
		settingValue = getIntent().getStringExtra(getString(R.string.extra_region));
		extraTag = getIntent().getStringExtra(getString(R.string.extra_share_url));
		entryFrom = getIntent().getStringExtra(getString(R.string.extra_entry_from));
		fromPush = getIntent().getBooleanExtra(getString(R.string.extra_from_push), false);
		fileName = getIntent().getStringExtra(getString(R.string.extra_has_register_grade));
		referrer = getIntent().getStringExtra(getString(R.string.extra_teaching_type));
		scheduleId = getIntent().getStringExtra(getString(R.string.extra_schedule_id));
		forceRefresh = getIntent().getStringExtra(getString(R.string.extra_series_course_type));
		refundInfo = (CourseRefundRespModel) getIntent().getSerializableExtra(getString(R.string.extra_refund_info));
		sourceTag = getIntent().getStringExtra(getString(R.string.extra_is_required));
		shareUrl = getIntent().getStringExtra(getString(R.string.extra_credit));
		orderSource = getIntent().getStringExtra(getString(R.string.extra_required_year));
		orderType = getIntent().getStringExtra(getString(R.string.extra_required_msg));
		pendingRequestIds = getIntent().getStringExtra(getString(R.string.extra_pdf_md5_digest));
		channelCode = getIntent().getStringExtra(getString(R.string.extra_pdf_length));
		floatingBarMode = getIntent().getBooleanExtra(getString(R.string.extra_floating_bar_mode), false);
		landscapeMode = getIntent().getBooleanExtra(getString(R.string.extra_landscape_mode), false);
		// TextUtils.equals treats null as unequal to "1", so a missing extra falls through to
		// ChoiceTypeUtil, which chooses from primaryId, secondaryId, courseId, displayMode and
		// entryFrom.
		if (TextUtils.equals(forceRefresh, "1")) {
			controller = new CarefreeDetailsController(this);
		} else {
			controller = ChoiceTypeUtil.getInstance().createController(primaryId, secondaryId, this, courseId, displayMode, entryFrom);
		}

	}

	@Override
	protected boolean noFillNotch() {
		// Only these two controller types return true; every other controller gets false.
		return controller instanceof CourseDetailsFragmentAtyController ||
				controller instanceof CourseAuditionController;
	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return controller.getPageType();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The base handling runs first, then the controller receives every result whatever its
		// request code.
		controller.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		controller.onAttachedToWindow();
		// Only when primaryId is 3 is a popup message with key "6" requested, 150 ms later; the
		// Handler posts to the looper of the thread running this callback.
		if (primaryId == 3) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					AnywherePopWinCache.getInstance(ChoiceFragmentAty.this).getPopMessage(ChoiceFragmentAty.this, "6");
				}
			}, 150);

		}
	}

	@Override
	public void onBackPressed() {
		// The controller decides: true lets the default back handling run, false consumes the
		// press.
		if (controller.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@OnClick({R.id.title_search_btn, R.id.title_edit_tv, R.id.mArrowsDownImg, R.id.backwardBtn, R.id.stateBtn, R.id.next_btn, R.id.audio_comment_more, R.id.audio_share,
			R.id.download_img, R.id.upLayout, R.id.audio_series_open, R.id.playSetting, R.id.num_tv, R.id.homework_layout, R.id.tip_close, R.id.tip_play, R.id.audio_detail_open,
			R.id.video_up_layout, R.id.questionTv, R.id.closeQueImg, R.id.addCartRlyt, R.id.buyNowRlyt, R.id.course_action_1, R.id.audio_comment_write, R.id.course_action_2, R.id.reloadBtn,
			R.id.adImg, R.id.closeImg_2, R.id.aiAssistantIcon, R.id.aiAssistantClose, R.id.aiAssistantTips})
	@Optional
	@Nullable
	public void onClick(View v) {
		controller.onClick(v);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		controller.onDestroyView();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setShowErrorNoticeToast(true);
		// Binding comes before setListener and controller.onCreate because both read the bound
		// fields, which are null until then.
		ButterKnife.bind(this);
		setListener();
		controller.onCreate();

	}

	@Override
	protected void onDestroy() {
		// The controller is torn down first, while the bound views are still in place.
		controller.onDestroy();
		if (mWebView != null) {
			// The WebView is stopped and detached from its parent before destroy, and the field is
			// nulled so later code sees no WebView.
			mWebView.stopLoading();
			((ViewGroup) mWebView.getParent()).removeView(mWebView);
			mWebView.removeAllViews();
			mWebView.destroy();
			mWebView = null;
		}
		CommonUtils.recycleBitmap(cachedBitmap);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		controller.onItemClick(parent, view, position, id);
	}

	@Override
	public void onLocalModifyCacheFailed(long requestId, LocalCacheDb cacheGroup, DBAccessResult cacheResult) {
		controller.onLocalModifyCacheFailed(requestId, cacheGroup, cacheResult);
	}

	@Override
	public void onLocalModifyCacheSucceed(long requestId, LocalCacheDb cacheGroup, DBAccessResult cacheResult) {
		// Unlike the failure callback, the success path also runs the base implementation before
		// the controller.
		super.onLocalModifyCacheSucceed(requestId, cacheGroup, cacheResult);
		controller.onLocalModifyCacheSucceed(requestId, cacheGroup, cacheResult);
	}

	@Override
	public void onPause() {
		super.onPause();
		controller.onPause();
	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		// Only request code 132 is handled: a long toast is shown and a broadcast with action
		// ACTION_PERM_REQUEST_CANCELED is sent; other codes are ignored.
		switch (requestCode) {
			case 132:
				ToastUtils.showToast(this, "人脸识别初始化错误，请稍后重试...", Toast.LENGTH_LONG);

				//发送广播，取消权限请求
				Intent intent = new Intent("ACTION_PERM_REQUEST_CANCELED");
				sendBroadcast(intent);
				break;
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {	// 某些权限申请成功
		switch (requestCode) {
			case 132: //人脸识别权限通过
				// For request code 132, face verification is started through AppActionManager once
				// the permissions are granted.
				AppActionManager.getInstance(this).startFaceVerify();
				break;
		}
	}

	@Override
	public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
		super.onPictureInPictureModeChanged(isInPictureInPictureMode);
		// The picture-in-picture flag is passed on as the controller's visibility hint.
		controller.setUserVisibleHint(isInPictureInPictureMode);
	}

	@Override
	public void onPostExecute(long requestId, String url, RequestModel request, boolean success, boolean cache) {
		super.onPostExecute(requestId, url, request, success, cache);
		controller.onPostExecute(requestId, url, request, success, cache);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		controller.onRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		controller.onDetach();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// EasyPermissions inspects the results and calls back onPermissionsGranted or
		// onPermissionsDenied on this activity.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onResponseFailed(long requestId, RequestModel request, final AccessResult accessResult) {
		// Network callbacks run the base handling first, then the controller; the request id can
		// be matched against the ids recorded by trackRequest.
		super.onResponseFailed(requestId, request, accessResult);
		controller.onResponseFailed(requestId, request, accessResult);
	}

	@Override
	public void onResponseSucceed(long requestId, RequestModel request, ResponseModel response, boolean cache) {
		super.onResponseSucceed(requestId, request, response, cache);
		controller.onResponseSucceed(requestId, request, response, cache);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// On restart the controller rebuilds its views through initView before onStart and
		// onResume follow.
		controller.initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		controller.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		controller.onStart();
	}

	@Override
	protected void onStop() {
		// The controller stops before super.onStop, the reverse of the order used in the start,
		// resume and pause callbacks.
		controller.onStop();
		super.onStop();
	}

	public void sendModifyCache(Class<? extends ResponseModel> cls, LocalCacheDb cacheGroup) {
		sendLocalModifyCacheRequest(cacheGroup);
	}

	@Override
	public String getFloatTitle() {
		// The first matching controller type picks a fixed page title; any other controller falls
		// back to the base title.
		if (controller instanceof ModuleFragmentAtyController) {
			return "学习中心模块课程";
		} else if (controller instanceof CourseDetailsFragmentAtyController) {
			return "视频播放页";
		} else if (controller instanceof NewAudioController) {
			return "音频播放页";
		} else if (controller instanceof CarefreeDetailsController) {
			return "全程无忧学习页";
		} else if (controller instanceof FundTestController) {
			return "基从模拟测试页";
		}
		return super.getFloatTitle();
	}

	public void trackRequest(RequestEntry entry, ResponseHolder handler) {
		// The id returned by sendRequest is stored so abortAllRequests can later cancel the
		// request.
		requestIds.add(sendRequest(entry, handler));
	}
}
