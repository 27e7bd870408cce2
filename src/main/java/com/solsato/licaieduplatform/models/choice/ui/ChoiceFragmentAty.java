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
	 * Every field in this group is filled from the launch intent in initController. Strings are
	 * null and flags are false when the extra is absent.
	 */
	public boolean floatingBarMode;
	public boolean landscapeMode;

	public boolean autoPlay;
	public String entryFrom;
	public boolean fromPush;

	public boolean previewMode;
	public String displayMode;
	public int primaryId;
	public int secondaryId;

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
	public long startTime;
	public String extraPayload;
	public String pendingRequestIds;

	public String sourceTitle;
	public String settingValue;
	public String sourceTag;
	public String forceRefresh;
	public String orderSource;
	public String orderType;
	public String shareUrl;
	public String referrer;
	public String scheduleId;

	/**
	 * Holds only ids sent through trackRequest.
	 */
	public List<Long> requestIds = new ArrayList<Long>();
	/**
	 * Static, so it is shared by every instance and outlives a single activity.
	 */
	public static Map<String, Long> playTimestamps = new HashMap<String, Long>();
	public CourseRefundRespModel refundInfo;

	public ChoiceController controller;
	@BindView(2131299846) @Nullable public View lLyt_empty;

	@BindView(2131296996) @Nullable public PullToRefreshListView refreshListView;
	@BindView(2131297012) @Nullable public WebView mWebView;
	@BindView(2131297298) @Nullable public TextView emptyTv;

	@BindView(2131296505) @Nullable public ScrollView mScrollView;
	@BindView(2131296685) @Nullable public LinearLayout catalogLayout;
	@BindView(2131296482) @Nullable public ImageView mArrowsDownImg;
	@BindView(2131297010) @Nullable public TextView courseTitleTv;
	@BindView(2131298337) @Nullable public TextView numTv;
	@BindView(2131297000) @Nullable public TextView courseOrigiTv;
	@BindView(2131297001) @Nullable public TextView coursePriceTv;
	@BindView(2131299262) @Nullable public TextView studyedTv;
	@BindView(2131297105) @Nullable public TextView tipTv;
	@BindView(2131296509) @Nullable public LinearLayout tipLayout;
	@BindView(2131296845) @Nullable public ImageView closeImg;
	@BindView(2131297099) @Nullable public ImageView addcartImg;
	@BindView(2131297104) @Nullable public ImageView redCicleImg;
	@BindView(2131297106) @Nullable public ImageView buyNowImg;
	@BindView(2131297100) @Nullable public TextView addCartTv;
	@BindView(2131297103) @Nullable public TextView buyOrderIdTv;
	@BindView(2131297107) @Nullable public TextView buyNowTv;
	@BindView(2131296668) @Nullable public RelativeLayout buyNowRlyt;
	@BindView(2131296388) @Nullable public RelativeLayout addCartRlyt;
	@BindView(2131299277) @Nullable public RelativeLayout suspendedRlyt;
	@BindView(2131297139) @Nullable public RelativeLayout detailLabelRlyt;
	@BindView(2131297140) @Nullable public FlowViewGroup detailLabels;
	@BindView(2131296384) @Nullable public RelativeLayout adRlyt;
	@BindView(2131297178) @Nullable public RelativeLayout detailTimeRlyt;
	@BindView(2131299423) @Nullable public TextView tipTitle;
	@BindView(2131297179) @Nullable public TextView detailTimeTv;
	@BindView(2131296382) @Nullable public ImageView adImg;
	@BindView(2131296383) @Nullable public LinearLayout adLayout;
	@BindView(2131297160) @Nullable public TextView detailTab;
	@BindView(2131296277) @Nullable public TextView aboutTab;
	@BindView(2131299058) @Nullable public LinearLayout seriesLayout;
	@BindView(2131296275) @Nullable public LinearLayout aboutLayout;
	@BindView(2131296895) @Nullable public LinearLayout commentLayout;
	@BindView(2131297189) @Nullable public WebView detailWebview;
	@BindView(2131297182) @Nullable public TextView detailTitleTv;
	@BindView(2131298289) @Nullable public TextView noComment;
	@BindView(2131296886) @Nullable public TextView commentGrade;
	@BindView(2131296900) @Nullable public RatingBar ratingBar;
	@BindView(2131296898) @Nullable public TextView commentNum;
	@BindView(2131297158) @Nullable public TextView studyNumTv;


	@BindView(2131298169) @Nullable public PagerSlidingTabStrip mPagerSlidingTabStrip;
	@BindView(2131298171) @Nullable public ViewPager mViewPager;
	@BindView(2131298170) @Nullable public LinearLayout mModuleTabsLyt;
	@BindView(2131297656) @Nullable public HorizontalScrollView mHsv;


	public ImagePickerGrid listAdapterHelper;
	public UploadQuestionPopWindow uploadPopWindow;
	@BindView(2131297013) @Nullable public ProgressBar mProgressBar;

	@BindView(2131296506) @Nullable public LinearLayout audioSeriesLayout;
	@BindView(2131296495) @Nullable public LinearLayout audioCatalogLayout;
	@BindView(2131298636) @Nullable public ImageView mPlayerBgImg;
	@BindView(2131298638) @Nullable public TextView mPlayerStateTv;
	@BindView(2131297037) @Nullable public TextView currentTime;
	@BindView(2131299506) @Nullable public TextView totalTime;
	@BindView(2131299402) @Nullable public SeekBar timeSeekbar;
	@BindView(2131296500) @Nullable public TextView audioNumTv;
	@BindView(2131298632) @Nullable public TextView playSetting;
	@BindView(2131299738) @Nullable public ImageView upImageView;
	@BindView(2131299739) @Nullable public LinearLayout upLayout;
	@BindView(2131299740) @Nullable public TextView upTextView;
	@BindView(2131297226) @Nullable public ImageView downloadImg;
	@BindView(2131296526) @Nullable public ImageButton backwardBtn;
	@BindView(2131298633) @Nullable public ImageButton stateBtn;
	@BindView(2131298266) @Nullable public ImageButton nextBtn;
	@BindView(2131296847) @Nullable public ImageView closeQueImg;
	@BindView(2131298683) @Nullable public ImageView iconIv;
	@BindView(2131298737) @Nullable public ImageView questionTv;
	@BindView(2131298689) @Nullable public ProgressBar audioProgressBar;


	@BindView(2131299838) @Nullable public RelativeLayout video_up_layout;
	@BindView(2131297646) @Nullable public TextView homeworkState;
	@BindView(2131299840) @Nullable public BDCloudVideoView mBVideoView;
	@BindView(2131298637) @Nullable public RelativeLayout mPlayerLyt;
	@BindView(2131298963) @Nullable public RelativeLayout mRootPlay;
	@BindView(2131298962) @Nullable public TouchRelativeLayout mTouchRelativeLayout;

	@BindView(2131296414) @Nullable public RelativeLayout aiAssistantRlyt;
	@BindView(2131296415) @Nullable public ImageView aiAssistantClose;
	@BindView(2131296416) @Nullable public ImageView aiAssistantIcon;
	@BindView(2131296417) @Nullable public CountdownTextView aiAssistantTips;

	@BindView(2131297640) @Nullable public TextView homePassTv;
	@BindView(2131297639) @Nullable public TextView homeNumTv;

	@BindView(2131298481) @Nullable public View failedLyt;
	@BindView(2131298922) @Nullable public TextView mRequiredTitle;
	@BindView(2131298919) @Nullable public ImageButton mRequiredBack;
	@BindView(2131298921) @Nullable public LinearLayout mRequiredLayout;
	@BindView(2131298924) @Nullable public TextView mRequiredYear;
	@BindView(2131298917) @Nullable public TextView mRequiredCredit;
	@BindView(2131298920) @Nullable public TextView mRequiredIntro;

	public FundTestAdapter pagerAdapterHelper;
	public FragmentPagerAdapter pagerAdapter;
	public Bitmap cachedBitmap;

	// 解析 "primary_secondary,extra" 或 "primary_secondary" 形式的参数
	private void parseProgressIds(String progressIDs) {
		// Null or empty input leaves primaryId, secondaryId and extraPayload unchanged.
		if (!TextUtils.isEmpty(progressIDs)) {
			int index = progressIDs.indexOf(",");
			if (index!=-1) {
				String[] pair = progressIDs.substring(0, index).split("_");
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
		if (refreshListView != null) {
			refreshListView.setOnItemClickListener(this);
			refreshListView.setOnRefreshListener(this);
		}

	}

	public void abortAllRequests() {
		// Only ids added through trackRequest are aborted. The list is cleared after the loop
		// rather than during it, so iteration never sees a changing list.
		for (Long rid : requestIds) {
			abortRequest(rid);
		}
		requestIds.clear();
	}

	@Override
	protected void finishNow(boolean isBack) {
		finish();
	}

	@Override
	public void finish() {
		super.finish();

		// overridePendingTransition takes effect only when called right after finish(). It must
		// stay after super.finish(). The custom exit animation and the collapse event apply only
		// in floating-bar mode on the two player controllers.
		if ((controller instanceof CourseDetailsFragmentAtyController
				|| controller instanceof NewAudioController) && floatingBarMode) {
			overridePendingTransition(R.anim.anim_hold, R.anim.anim_bottom_exit);
			AppActionManager.recordEventStatistics(this, null, "click_floatingbar_collapse");
		}
	}

	@Override
	protected int getContentView() {
		return controller.getLayoutId();
	}

	@Override
	protected void initController() {
		// controller is assigned only in this method, and getContentView, onCreate and every
		// callback below dereference it without a null check, so this must run before any of them.
		// It reads the launch intent to pick both the layout and the behaviour.
		courseId = getIntent().getStringExtra(getString(2131755206));
		moduleId = getIntent().getStringExtra(getString(2131755175));
		parentId = getIntent().getStringExtra(getString(2131755176));
		classId = getIntent().getStringExtra(getString(2131756082));
		startDate = getIntent().getStringExtra(getString(2131755930));
		endDate = getIntent().getStringExtra(getString(2131755929));
		// 0 when the extra is absent.
		startTime = getIntent().getLongExtra(getString(2131755275), 0);
		// The course ids are recorded before the rest of the intent is read, so a crash during
		// startup still carries them.
		CrashHandler.getInstance().setItemInfo(courseId, parentId, moduleId);

		// This must run before the controller is chosen, because primaryId and secondaryId feed
		// createController. With no parsable ids both stay 0.
		parseProgressIds(getIntent().getStringExtra(getString(2131755268)));

		sectionId = getIntent().getStringExtra(getString(2131755624));
		extraA = getIntent().getStringExtra(getString(2131755584));
		extraB = getIntent().getStringExtra(getString(2131755582));
		displayMode = getIntent().getStringExtra(getString(2131755188));
		extraC = getIntent().getStringExtra(getString(2131755210));
		extraD = getIntent().getStringExtra(getString(2131755251));
		autoPlay = getIntent().getBooleanExtra(getString(2131755174), false);
		previewMode = getIntent().getBooleanExtra(getString(2131755171), false);
		courseType = getIntent().getStringExtra(getString(2131755250));
		chapterId = getIntent().getStringExtra(getString(2131755249));
		sourceTitle = getIntent().getStringExtra(getString(2131755074));
		settingValue = getIntent().getStringExtra(getString(2131755229));
		extraTag = getIntent().getStringExtra(getString(2131756423));
		entryFrom = getIntent().getStringExtra(getString(2131755169));
		fromPush = getIntent().getBooleanExtra(getString(2131755173), false);
		fileName = getIntent().getStringExtra(getString(2131755071));
		referrer = getIntent().getStringExtra(getString(2131755266));
		scheduleId = getIntent().getStringExtra(getString(2131755179));
		forceRefresh = getIntent().getStringExtra(getString(2131755252));
		refundInfo = (CourseRefundRespModel) getIntent().getSerializableExtra(getString(2131755227));
		sourceTag = getIntent().getStringExtra(getString(2131756388));
		shareUrl = getIntent().getStringExtra(getString(2131755589));
		orderSource = getIntent().getStringExtra(getString(2131756390));
		orderType = getIntent().getStringExtra(getString(2131756389));
		pendingRequestIds = getIntent().getStringExtra(getString(2131755212));
		channelCode = getIntent().getStringExtra(getString(2131755211));
		floatingBarMode = getIntent().getBooleanExtra(getString(2131755086), false);
		landscapeMode = getIntent().getBooleanExtra(getString(2131755066), false);
		// A forceRefresh value of exactly "1" selects CarefreeDetailsController whatever primaryId
		// and secondaryId hold. Any other value, including null, falls through to ChoiceTypeUtil.
		if (TextUtils.equals(forceRefresh, "1")) {
			controller = new CarefreeDetailsController(this);
		} else {
			controller = ChoiceTypeUtil.getInstance().createController(primaryId, secondaryId, this, courseId, displayMode, entryFrom);
		}

	}

	@Override
	protected boolean noFillNotch() {
		// Only these two controllers skip filling the notch area.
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
		controller.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		controller.onAttachedToWindow();
		// Posted with a 150 ms delay after the window attaches rather than run at once. new
		// Handler() binds to the looper of the calling thread, here the main thread.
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
		// The controller returns true to allow the default back action; false means it has
		// consumed the press.
		if (controller.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@OnClick({2131299448, 2131299441, 2131296482, 2131296526, 2131298633, 2131298266, 2131296894, 2131299079,
			2131297226, 2131299739, 2131299057, 2131298632, 2131298337, 2131297645, 2131299420, 2131299422, 2131298639,
			2131299838, 2131298737, 2131296847, 2131296388, 2131296668, 2131296992, 2131296905, 2131299084, 2131298885,
			2131296382, 2131296845, 2131296416, 2131296415, 2131296417})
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
		// Order matters. The views come from the controller's layout, so binding follows
		// super.onCreate. setListener reads the bound refreshListView, and controller.onCreate
		// runs last so it sees bound views and listeners.
		super.onCreate(savedInstanceState);
		setShowErrorNoticeToast(true);
		ButterKnife.bind(this);
		setListener();
		controller.onCreate();

	}

	@Override
	protected void onDestroy() {
		// The controller is torn down first while the views and WebView still exist.
		// super.onDestroy runs last.
		controller.onDestroy();
		if (mWebView != null) {
			// The WebView is detached from its parent before destroy(), as WebView requires. The
			// field is then set to null so later calls skip it.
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
		// Only request code 132 is handled; denials for other codes are ignored.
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
				AppActionManager.getInstance(this).startFaceVerify();
				break;
		}
	}

	@Override
	public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
		super.onPictureInPictureModeChanged(isInPictureInPictureMode);
		controller.setUserVisibleHint(isInPictureInPictureMode);
	}

	@Override
	public void onPostExecute(long requestId, String url, RequestModel request, boolean success, boolean cache) {
		// Each result is handled by the base class first, then by the controller.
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
		// EasyPermissions routes the result back to onPermissionsGranted or onPermissionsDenied on
		// this activity.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onResponseFailed(long requestId, RequestModel request, final AccessResult accessResult) {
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
		// Views are rebuilt each time the activity comes back from stopped.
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
		// The controller stops while the activity is still started. This mirrors onStart, where
		// super runs first.
		controller.onStop();
		super.onStop();
	}

	public void sendModifyCache(Class<? extends ResponseModel> cls, LocalCacheDb cacheGroup) {
		sendLocalModifyCacheRequest(cacheGroup);
	}

	@Override
	public String getFloatTitle() {
		// Any other controller falls back to the base title.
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

	/**
	 * The request id is kept so abortAllRequests can cancel it later.
	 */
	public void trackRequest(RequestEntry entry, ResponseHolder handler) {
		requestIds.add(sendRequest(entry, handler));
	}
}
