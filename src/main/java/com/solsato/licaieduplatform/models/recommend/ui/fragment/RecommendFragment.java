/*
 * Runs the home recommendation screen. Each load first reads an asset asynchronously, then sends a
 * recommendation request from that callback. The reply either replaces or merges into
 * recommendModel, which the list adapter, the floating suspended badge and the popup image all
 * read. Pull-down and several broadcasts start a full reload from page one, while resume and
 * unhide send a quiet request for three list types only. Replies come back through
 * onResponseSucceed and onResponseFailed, chosen by request model type. A theme reply can store a
 * time window and start a background resumable skin download, which broadcasts load_skin so the
 * system receiver applies the file.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.DateUtil;
import app.core.ResultCallback;
import app.core.ThreadPoolManager;
import app.core.crash.LogUtils;
import app.display.ScreenUtils;
import app.loader.AssetLoader;
import app.core.net.NetworkUtils;
import app.core.view.ResourceUtils;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ActionConstants;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.bases.util.FloatWindowManager;
import com.solsato.licaieduplatform.bases.util.SkinManager;
import com.solsato.licaieduplatform.bases.util.update.UpdateChecker;
import com.solsato.licaieduplatform.util2.DateUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.cache.RecommendCache;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.models.choice.controller.CourseDetailsFragmentAtyController;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseOfflineItemReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseOfflineReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.pulltorefresh.RefreshTimeStore;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.licaieduplatform.models.navigation.network.respmodel.ThemeRespModel;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.offlinelearning.service.CourseFileUtil;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PersonCenterGetDataReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.GoodCountResModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.CheckFaceReqModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.RecommendMoreReqModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.RecommendReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CheckFaceRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendActivityRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendSpecialListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.activity.CFPGoodsDetailActivity;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.RecommendSpecialListAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzf.easyfloat.a_2;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The pull-to-refresh listener is this fragment itself; it is wired in initListeners. The two
 * broadcast receivers live on the host activity from onActivityCreated until onDestroy.
 */
public class RecommendFragment extends BaseFragment implements OnRefreshListener2<ListView> {
	@BindView(R.id.closeImg)
	ImageView closeImg;
	@BindView(R.id.top_img)
	ImageView topImg;
	@BindView(R.id.suspended_img)
	ImageView suspendedImg;
	@BindView(R.id.suspended_layout)
	RelativeLayout suspendedRlyt;
	@BindView(R.id.all_rlyt)
	View allRlyt;
	@BindView(R.id.scroll_recommend)
	public PullToRefreshListView scroll_recommend;
	@BindView(R.id.emptyTv)
	TextView emptyTv;
	@BindView(R.id.lLyt_shopcart_empty)
	View lLyt_shopcart_empty;

	public final String TYPE_ONE = "1";
	public final String TYPE_TWO = "2";
	public final String TYPE_EMPTY = "";
	public final String DEFAULT_TYPE = "2";
	public final String TYPE_JPGH = "jpgh";
	public final String TYPE_SZQX = "szqx";
	public final String TYPE_JKZX = "jkzx";
	public final String TYPE_KSFD = "ksfd";
	public final String TYPE_JIJINCY = "jijincy";
	public final String TYPE_XXHD = "xxhd";
	public final String TYPE_SELLBEST = "sellbest";

	private RecommendRespModel recommendModel;
	private RecommendSpecialListAdapter adapter;
	/**
	 * Both flags are cleared before every recommendation request and set by the type of failure.
	 * The network-error empty view appears only once both kinds have failed and no model has been
	 * loaded yet, so a cached copy keeps the list on screen.
	 */
	private boolean netError,dbError;
	/**
	 * Reset to 1 by every full reload. A failed "more" request also sets it back to 1 when it was
	 * on a later page.
	 */
	private int pageIndex = 1;
	private CheckFaceRespModel checkFaceModel;
	/**
	 * Static and shared. requestFaceCheck, the video-sync broadcast and the face-check reply all
	 * read it, so it must be set before any of them runs.
	 */
	public static RecommendListRespModel currentItem;
	protected Activity hostActivity;
	private Context appContext;
	/**
	 * Built in handleThemeUpdate and read by themeDownloader and the load_skin receiver, so a
	 * download only makes sense after handleThemeUpdate has run.
	 */
	private String themeFilePath;
	private boolean hidden;
	/**
	 * Set true only when the current time falls inside the theme window. The downloader broadcasts
	 * load_skin only while it is true.
	 */
	public boolean themeActive;
	
	private boolean isScrolling = false;
	/**
	 * Once true it stays true, so the popup image appears at most once per fragment instance.
	 */
	private boolean popShown = false;

	/**
	 * Set by the close button and never cleared, so every later show path keeps the badge hidden.
	 */
	private boolean suspendedClosed = false;
	/**
	 * True once a reply has carried a badge image to show. The pause, hide and visibility paths
	 * only touch the badge when it is set.
	 */
	private boolean suspendedShown = false;
	/**
	 * Tracks the last rotation direction so animateSuspended starts no second animation in the
	 * same direction.
	 */
	public boolean suspendedRotated;
	public float density;
	public int itemWidth;
	private NoticePopup noticeDialog4;
	private boolean visibleToUser = false;
	public boolean isStarted;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_recommend;
	}

	@Override
	protected void initViews(View v) {
		// Binding must come first; every @BindView field below is null until it runs.
		ButterKnife.bind(this, v);
		LogUtils.error("mylog","initChildView=====initChildView");
		titleView.setText("首页");
		allRlyt.setBackgroundResource(R.drawable.matters_background);
		appContext = getActivity();
		hostActivity = getActivity();
		DisplayMetrics dm = new DisplayMetrics();
		hostActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		// Three columns with 34dp of total margin taken out. For example, a 1080px-wide screen at
		// density 3 gives (1080 - 102) / 3 = 326px per item.
		itemWidth = (ScreenUtils.getScreenWidth(appContext) - (int) (34 * density)) / 3;
		// Inflated once here; refreshList attaches it to the list only when the adapter is first
		// created.
		headerView = (LinearLayout) LayoutInflater.from(appContext).inflate(R.layout.layout_appbanner_view, null);
		
		// The retry button on the empty view starts a full load with forInit true, the same as the
		// first load.
		lLyt_shopcart_empty.findViewById(R.id.btn_refresh).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				requestRecommend("", true);
			}
		});
		
		initListeners();
		
		// The first load passes forInit true, which reaches the cache through the bundle in
		// requestRecommend.
		requestRecommend("", true);
	}

	private void initListeners() {
		RecommendUiUtils.initPullLabels(appContext, scroll_recommend);

		// Player credentials are set statically on the video view class before any list item can
		// create a player.
		BDCloudVideoView.setAK(CourseDetailsFragmentAtyController.playerAk);
		BDCloudVideoView.setAppId(CourseDetailsFragmentAtyController.playerAppId);
		scroll_recommend.setOnRefreshListener(this);
		topImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppActionManager.recordEventStatistics(appContext, null, "click_recommend_recommend4u_top");
				// Selecting position 0 jumps the list back to its top.
				scroll_recommend.getRefreshableView().setSelection(0);
			}
		});
		closeImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				suspendedClosed = true;
				// Hidden with GONE, which also makes animateSuspended skip the layout from now on.
				suspendedRlyt.setVisibility(View.GONE);
			}
		});
		suspendedImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads activityModel from the last reply; the badge only becomes visible in
				// onResponseSucceed after a reply that carries activityModel.
				if (!TextUtils.isEmpty(recommendModel.activityModel.smallDetailUrl)) {
					RecommendUiUtils.setPositionTag(v, titleView.getText().toString());
					RecommendUiUtils.openWebView(appContext, recommendModel.activityModel.smallDetailUrl, "", recommendModel.activityModel.smallShareType);
				}
			}
		});
		scroll_recommend.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			private boolean scrollFlag = true; // 设置标记位

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				scrollFlag = true;
				switch (scrollState) {
				// Touch scroll and fling both turn the badge to 90 degrees; idle turns it back.
				// animateSuspended ignores a repeat of the current direction.
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					animateSuspended(true);
					break;

				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					isScrolling = false;
					animateSuspended(false);
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// An empty list leaves the top button as it was.
				if (totalItemCount == 0)
					return;
				// Positions 0 and 1 hide the top button; from position 2 onward it shows.
				if (firstVisibleItem != 1 && firstVisibleItem != 0)
					topImg.setVisibility(View.VISIBLE);
				else
					topImg.setVisibility(View.GONE);
			}
		});
	}


	/**
	 * Always reads recommendModel.lists. The first call creates the adapter, adds the header once
	 * and sets the empty view; later calls only swap items and notify.
	 */
	private void refreshList(RecommendSpecialListRespModel recommendListRespModel, int type) {
		if (adapter == null) {
            adapter = new RecommendSpecialListAdapter(appContext, recommendModel.lists);
			// 刷新适配器
			adapter.setItems(recommendModel.lists);
			// The header is added before setAdapter, which older ListView versions require. It is
			// added only on this first branch, so it never appears twice.
			scroll_recommend.getRefreshableView().addHeaderView(headerView);
			scroll_recommend.setAdapter(adapter);
			scroll_recommend.setEmptyView(RecommendUiUtils.bindEmptyState(lLyt_shopcart_empty,
					RecommendUiUtils.stateNoData, R.drawable.home_page_no_border));
		} else {
			// 刷新适配器
			adapter.setItems(recommendModel.lists);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * An empty listType means a full load: loading shown, toasts on, and the reply goes through
	 * RecommendCache so a cached copy can come back. A non-empty, comma-separated listType sends a
	 * quiet partial request with no cache. It returns without sending when detached or when there
	 * is no host activity.
	 */
	private void requestRecommend(final String listType, final boolean forInit) {
		if (!isAdded()) {
			return;
		}
		if (hostActivity == null) {
			return;
		}
		
		// The request is built and sent inside this callback, so it goes out only after the asset
		// read finishes.
		AssetLoader.readAssetAsync(hostActivity, "recommend.txt", "UTF-8", new ResultCallback<RecommendRespModel>() {
			@Override
			public void onResult(RecommendRespModel result) {
				if (TextUtils.isEmpty(listType)) {
					setSuppressLoading(false);
					setShowToast(true);
				}else {
					setSuppressLoading(true);
					setShowToast(false);
				}
				
				// Clearing both flags here means the error state reflects only failures of this
				// request.
				netError = false;
				dbError = false;
				RecommendReqModel reqModel = new RecommendReqModel();
				reqModel.setUids(MainApplication.uids);
				reqModel.listType = listType;
				RequestEntry entry = RequestEntry.create(MainApplication.webUrl + hostActivity.getString(R.string.recommend_massage_req), reqModel);
				
				LocalCacheDb localCacheDb = new RecommendCache();
				// forInit travels to the cache inside its bundle; the fragment does not read it
				// again.
				localCacheDb.getBundle().putBoolean("isForInit", forInit);
				// Only full loads get the cache; partial refreshes pass null.
				ResponseHolder holder = TextUtils.isEmpty(listType) ? ResponseHolder.create(RecommendRespModel.class, localCacheDb)
						: ResponseHolder.create(RecommendRespModel.class, null);
				sendRequest(entry, holder);
			}
		});
	}

	@Override
	protected void initData() {
	}


	@Override
	public void onAttach(Activity activity) { 
		super.onAttach(activity);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
			hostActivity = activity;

			noticeDialog4 = new NoticePopup(hostActivity);
			noticeDialog4.setButtonTexts("", "好的");
			noticeDialog4.setNoticeListener(new NoticePopup.NoticeListener() {

				@Override
				public void onNoticeBtnClick(int id, boolean rbtnChecked) {
					// Acts only when rbtnChecked is false. With no detailUrl it opens
					// CFPGoodsDetailActivity with the item id; otherwise it opens detailUrl in a
					// web view. Either way it records an event. checkFaceModel is set by the
					// face-check reply before the dialog is shown.
					if (!rbtnChecked) {
						if (TextUtils.isEmpty(checkFaceModel.detailUrl)) {
							Intent intent = new Intent(hostActivity, CFPGoodsDetailActivity.class);
							intent.putExtra(getString(R.string.intent_itemid_key), checkFaceModel.itemId);
							startActivity(intent);
						} else {
							RecommendUiUtils.setPositionTag(null, titleView.getText().toString() + "_购买NoticeWindow");
							RecommendUiUtils.openWebView(hostActivity, checkFaceModel.detailUrl, checkFaceModel.title);
						}
						AppActionManager.recordEventStatistics(appContext, null, "80");
					}
				}
			});
		}
		
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		LogUtils.error("mylog", "onAttach=====context");
		hostActivity = getActivity();

		noticeDialog4 = new NoticePopup(hostActivity);
		noticeDialog4.setButtonTexts("", "好的");
		noticeDialog4.setNoticeListener(new NoticePopup.NoticeListener() {

			@Override
			public void onNoticeBtnClick(int id, boolean rbtnChecked) {
				// Same branching as the older overload; the event is recorded with the attach
				// context.
				if (!rbtnChecked) {
					if (TextUtils.isEmpty(checkFaceModel.detailUrl)) {
						Intent intent = new Intent(hostActivity, CFPGoodsDetailActivity.class);
						intent.putExtra(getString(R.string.intent_itemid_key), checkFaceModel.itemId);
						startActivity(intent);
					} else {
						RecommendUiUtils.setPositionTag(null, titleView.getText().toString() + "_购买NoticeWindow");
						RecommendUiUtils.openWebView(hostActivity, checkFaceModel.detailUrl, checkFaceModel.title);
					}
					AppActionManager.recordEventStatistics(context, null, "80");
				}
			}
		});
	}
	
	@Override
	protected ChoiceTitleType getPageType() {
		return ChoiceTitleType.NONE;
	}

	private void showSlideFloat() {
		// Moves the view from a_2.b only when it is non-null and a_2.d returns true for the same
		// key.
		View slideView = a_2.b("slideFloat");
		if (slideView != null && a_2.d("slideFloat")) {
			FloatWindowManager.getInstance(appContext).adjustFloatPosition(slideView);
		}
	}

	/**
	 * Handles list counter updates, scroll-to-top, full reloads and the popup. The tab_act_key
	 * test comes before the reload actions. An intent whose extra equals 0 therefore only scrolls,
	 * even if its action is a reload action.
	 */
	protected BroadcastReceiver commentReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (TextUtils.equals(intent.getAction(), "action_refresh_commentCount_licai")) {
				if (recommendModel == null) {
					return;
				}
				// With no model or an empty list there is nothing to update, so the broadcast is
				// dropped.
				if (recommendModel.getLists() == null || recommendModel.getLists().isEmpty()) {
					return;
				}
				for (int i = 0; i < recommendModel.getLists().size(); i++) {
					RecommendSpecialListRespModel recommendListRespModel = recommendModel.getLists().get(i);
					String topicId = intent.getStringExtra("topicId");
					String commentCount = intent.getStringExtra("commentCount");
					// Only licai_topic sections are searched. An empty special_list returns from
					// the whole receiver, so later sections are not visited.
					if (TextUtils.equals(recommendListRespModel.listType, "licai_topic")) {
						List<RecommendListRespModel> list = recommendListRespModel.special_list;
						if (list == null || list.isEmpty()) {
							return;
						}
						for (RecommendListRespModel model : recommendListRespModel.special_list) {
							// Every item whose id equals topicId gets the new count, and the
							// adapter is notified after each match.
							if (model.getItemId().equals(topicId)) {
								model.setCommentNum(commentCount);

								if(adapter != null){
									adapter.notifyDataSetChanged();
								}
							}
						}
					}
				}
			}else if (TextUtils.equals(intent.getAction(), "refresh_browse_num_licai")) {
				if (recommendModel == null) {
					return;
				}
				if (recommendModel.getLists() == null || recommendModel.getLists().isEmpty()) {
					return;
				}
				// Same walk as the comment-count branch, but it writes browseNum.
				for (int i = 0; i < recommendModel.getLists().size(); i++) {
					RecommendSpecialListRespModel recommendListRespModel = recommendModel.getLists().get(i);
					String topicId = intent.getStringExtra("topicId");
					String browseNum = intent.getStringExtra("browseNum");
					if (TextUtils.equals(recommendListRespModel.listType, "licai_topic")) {
						List<RecommendListRespModel> list = recommendListRespModel.special_list;
						if (list == null || list.isEmpty()) {
							return;
						}
						for (RecommendListRespModel model : recommendListRespModel.special_list) {
							if (model.getItemId().equals(topicId)) {
								model.setBrowseNum(browseNum);

								if(adapter != null){
									adapter.notifyDataSetChanged();
								}
							}
						}
					}
				}
			}else if (intent.getIntExtra(getString(R.string.tab_act_key), -1) == 0) {
				scroll_recommend.getRefreshableView().setSelection(0);
			}
			else if (TextUtils.equals(intent.getAction(), "signin_action_licai")||TextUtils.equals(intent.getAction(), "action_pay_success")||TextUtils.equals(intent.getAction(), "recommend_refresh_action")) {
				setShowToast(true);
				// Sign-in, payment and refresh actions restart from page one with forInit false.
				pageIndex = 1;
				requestRecommend("", false);
			}
			else if (TextUtils.equals(intent.getAction(), "action_check_push")) {
				if (recommendModel != null && recommendModel.activityModel != null) {
					// The popup is offered only when the storage write permission is already
					// granted.
					if (EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE))
						showAdvPop();
				}
			}
		}
	};

	/**
	 * Handles face checks, skin loading, video sync and popup requests, all registered together in
	 * onActivityCreated.
	 */
	private BroadcastReceiver systemReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (TextUtils.equals(intent.getAction(), "action_face_state")) {
				requestFaceCheck();
			}else if (TextUtils.equals(intent.getAction(), "load_skin")) {
				if (SkinManager.getInstance() != null) {
					// load_skin is sent by themeDownloader after a download or when the file is
					// already complete. It applies the file at themeFilePath.
					SkinManager.getInstance().changeSkin(themeFilePath);
				}
			}
			else if (TextUtils.equals(intent.getAction(), "action_synchronization_video")) {
				// Sends the current item as one offline course entry.
				commitCourseItem(currentItem.parents, currentItem.itemId, currentItem.title);
			}
			else if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
				
				if(context == null){
					return;
				}
			}
			else if (TextUtils.equals(intent.getAction(), "show_adv_pop")) {
				showAdvPop();
			}
		}
	};

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		if (this.hidden) {
			if (suspendedShown)
				suspendedRlyt.setVisibility(View.GONE);
		} else {
			if (suspendedShown && !suspendedClosed && visibleToUser) {
				suspendedRlyt.setVisibility(View.VISIBLE);
				showSlideFloat();
			}
		}
		if (TextUtils.equals(BaseFragmentAty.isGrayTheme, "1")) {
			// For example, hidden false and visibleToUser true gives level 0; either hidden or not
			// visible gives 1.
			int grayLevel = this.hidden || !visibleToUser ? 1 : 0;
			RecommendUiUtils.setGrayscale(getActivity(), grayLevel, null);
			FloatWindowManager.getInstance(getActivity()).showFloatAdAt(grayLevel);
		}
		if (!hidden) {
			if (!isAdded()) {
				return;
			}

			showAdvPop();

			// Counts are requested only when a user id is present.
			if (!TextUtils.isEmpty(MainApplication.uids)) {
				requestGoodCount();
			}
			
			// A partial refresh needs a loaded model; the reply merges into its sections.
			if (recommendModel != null && recommendModel.getLists() != null) {
				requestRecommend("licai_broadcast,licai_zjzx,licai_dayHomeWork", true);
			}
		}
	}

	/**
	 * A quiet request; the reply is parsed in the PersonCenterGetDataReqModel branch of
	 * onResponseSucceed.
	 */
	private void requestGoodCount() {
		setShowToast(false);
		setSuppressLoading(true);
		PersonCenterGetDataReqModel bodyModel=new PersonCenterGetDataReqModel();
		bodyModel.setUids(SharedSettings.getStoredString(appContext,"uids"));
		sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.person_center_getData), bodyModel), ResponseHolder.create(GoodCountResModel.class, null));
	}

	/**
	 * Wraps a single item in a one-entry list for the course request.
	 */
	private void commitCourseItem(String parents, String itemId, String videoName) {
		List<CourseOfflineItemReqModel> list = new ArrayList<CourseOfflineItemReqModel>();
		CourseOfflineReqModel reqBodyModel = new CourseOfflineReqModel();
		CourseOfflineItemReqModel courseItem = new CourseOfflineItemReqModel();
		courseItem.setParents(parents);
		courseItem.setItemId(itemId);
		courseItem.setVideoName(videoName);
		list.add(courseItem);
		reqBodyModel.setList(list);
		RequestEntry entry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.courseList), reqBodyModel);
		ResponseHolder holder = ResponseHolder.create(CommitInfoRespModel.class, null);
		setSuppressLoading(true);
		setShowToast(false);
		sendRequest(entry, holder);
	}

	/**
	 * Reads an asset first, then sends the face check for currentItem from the callback. The reply
	 * sets checkFaceModel and decides between opening the item and showing the dialog.
	 */
	public void requestFaceCheck() {
		AssetLoader.readAssetAsync(appContext, "free_list.txt", "UTF-8", new ResultCallback<CheckFaceRespModel>() {
			@Override
			public void onResult(CheckFaceRespModel result) {
				setShowToast(true);
				CheckFaceReqModel reqModel = new CheckFaceReqModel();
				 reqModel.itemId = currentItem.itemId;
				 reqModel.classId = currentItem.classId;
				 reqModel.referenceId = currentItem.referenceId;
				 reqModel.goodsSource = currentItem.goodsSource;

				RequestEntry entry = RequestEntry.create(MainApplication.webUrl + getString(R.string.MAIN_FACE), reqModel);
				ResponseHolder holder = ResponseHolder.create(CheckFaceRespModel.class, null);
				sendRequest(entry, holder);
				
			}
		});
	}

	LinearLayout headerView;

	/**
	 * Skips the call when the direction matches suspendedRotated or the layout is GONE. The pivot
	 * uses the close image's size with integer division; a 40x40 close image gives a pivot of (20,
	 * 20).
	 */
	public void animateSuspended(boolean rotate) {
		if (rotate != suspendedRotated && suspendedRlyt != null && suspendedRlyt.getVisibility() != View.GONE) {
			suspendedRlyt.setPivotX(closeImg.getWidth() / 2);
			suspendedRlyt.setPivotY(closeImg.getHeight() / 2);
			ObjectAnimator animator = rotate ? ObjectAnimator.ofFloat(suspendedRlyt, "rotation", 0, 90)
					: ObjectAnimator.ofFloat(suspendedRlyt, "rotation", 90, 0);
			animator.start();
			if (rotate) {
				suspendedRotated = true;
			} else {
				suspendedRotated = false;
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The "MM-dd HH:mm" label is stored under "recommend" before the full reload starts.
		String updateTime = DateUtil.formatNow("MM-dd HH:mm");
		RefreshTimeStore.saveRefreshText(hostActivity, "recommend", updateTime );
		setShowToast(true);
		pageIndex = 1;
		requestRecommend("", false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onResponseFailed(long taskId, RequestModel reqModel, AccessResult failedReason) {
		super.onResponseFailed(taskId, reqModel, failedReason);
		scroll_recommend.onRefreshComplete();
		if (reqModel instanceof RecommendReqModel) {
			if(failedReason instanceof NetAccessResult){
				netError = true;
			}
			if(failedReason instanceof DBAccessResult){
				dbError = true;
			}
			if (netError&&dbError && recommendModel == null) {
				requestTheme();
				allRlyt.setBackgroundResource(R.color.recommend_bg);
				scroll_recommend.setEmptyView(RecommendUiUtils.bindEmptyState(lLyt_shopcart_empty,
						RecommendUiUtils.stateNetworkError));
			}
		}
		else if (reqModel instanceof RecommendMoreReqModel) {
			RecommendMoreReqModel recommendMoreReqModel=(RecommendMoreReqModel) reqModel;
			// The header view tagged with the failed listType holds that section's list.
			final View view = headerView.findViewWithTag(recommendMoreReqModel.listType);
			// Acts only when the network type is "unknown", the failure came from the database,
			// and the tagged view exists.
			if (TextUtils.equals(NetworkUtils.getNetworkType(appContext), "unknown")&&failedReason instanceof DBAccessResult
					&&view!=null) {
				View specialListTemp = view.findViewById(R.id.special_list_lv);
				if(specialListTemp!=null){
					ListView specialList =	(ListView) specialListTemp;
					RecommendSpecialListAdapter specialAdapter = (RecommendSpecialListAdapter) specialList.getAdapter();
					if (pageIndex!=1) {
						pageIndex=1;
						specialAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	public void onResponseSucceed(long taskId, RequestModel reqModel, ResponseModel resModel, boolean isFresh) {
		super.onResponseSucceed(taskId, reqModel, resModel, isFresh);
		if (reqModel instanceof RecommendReqModel) {
			if(scroll_recommend!=null){
				scroll_recommend.onRefreshComplete();	
			}
			if (recommendModel == null||!isFresh) {
				allRlyt.setBackgroundResource(R.color.recommend_bg);
				requestTheme();
				// With no model, or a model with no sections, the reply simply becomes the model.
				if (recommendModel == null || recommendModel.getLists() == null || recommendModel.getLists().isEmpty()) {
					recommendModel = (RecommendRespModel) resModel;
				} else {
					RecommendRespModel recommendRespModel = (RecommendRespModel) resModel;
					// A partial reply replaces special_list in each existing licai_broadcast,
					// licai_zjzx or licai_dayHomeWork section with the same listType. If the new
					// reply has a licai_broadcast section with 5 items, the old licai_broadcast
					// section now holds those 5 and every other section is unchanged.
					if (!TextUtils.isEmpty(((RecommendReqModel) reqModel).listType)) {
						for (RecommendSpecialListRespModel specialModel : recommendModel.lists) {
							if (TextUtils.equals(specialModel.listType, "licai_broadcast")||TextUtils.equals(specialModel.listType, "licai_zjzx")||TextUtils.equals(specialModel.listType, "licai_dayHomeWork")) {
								for (RecommendSpecialListRespModel newModel : recommendRespModel.lists) {
									if (TextUtils.equals(newModel.listType, specialModel.listType)) {
										specialModel.special_list = newModel.special_list;
									}
								}
							}
						}
					}else {
						recommendModel = recommendRespModel;
					}
				}
				refreshList(null, 0);
				if (recommendModel.activityModel != null) {
					// The badge shows only with a non-empty small image, smallIsShow equal to "1",
					// and no earlier close. Glide falls back to a locally resolved URL if loading
					// fails.
					if (!TextUtils.isEmpty(recommendModel.activityModel.smallImgUrl) && TextUtils.equals(recommendModel.activityModel.smallIsShow, "1") && !suspendedClosed) {
						suspendedRlyt.setVisibility(View.VISIBLE);
						Glide.with(appContext).load(recommendModel.activityModel.smallImgUrl).apply(HomePageAty.listOptions).error(Glide.with(appContext).load(
							 RecommendUiUtils.resolveLocalImageUrl(appContext, recommendModel.activityModel.smallImgUrl))).into(suspendedImg);

						FloatWindowManager.getInstance(appContext).setAnchorView(suspendedRlyt);
						suspendedShown = true;
					} else {
						suspendedRlyt.setVisibility(View.GONE);
					}

					// The popup is offered here only when needUnpayPop is false and the stored
					// "key_device_info" equals "1", which defaults to "0".
					if (!AppActionManager.needUnpayPop) {
						if (TextUtils.equals("1", SharedSettings.getStoredString(getActivity(), "key_device_info", "0"))) {
							showAdvPop();
						}
					}
				}
			}
		}else if (reqModel instanceof PersonCenterGetDataReqModel) {
			GoodCountResModel goodCountResModel=(GoodCountResModel) resModel;
			try {
				// parseInt serves as a check. A non-numeric orderCount throws, so neither count is
				// stored and no broadcast is sent.
				Integer.parseInt(goodCountResModel.orderCount);
				SharedSettings.setStringValue(appContext, "orderCount", goodCountResModel.orderCount);
				SharedSettings.setStringValue(appContext, "msgCount", goodCountResModel.msgCount);
				appContext.sendBroadcast((new Intent("action_get_ms_licai")).putExtra("msgCount", goodCountResModel.msgCount));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (reqModel instanceof CheckFaceReqModel) {
			checkFaceModel = (CheckFaceRespModel) resModel;
			// isBuy and isFinishStudy both equal to "1" opens the item after recording an event.
			// Bought but not finished shows the dialog with one button; not bought shows it with
			// two. LinkMovementMethod makes links in the message clickable.
			if (TextUtils.equals("1", checkFaceModel.isBuy)) {
				if (TextUtils.equals("1", checkFaceModel.isFinishStudy)) {
					if (TextUtils.equals(currentItem.type, "3")) {
						AppActionManager.recordEventStatistics(appContext, null, "79");
					}else {
						AppActionManager.recordEventStatistics(appContext, null, "78");
					}
					RecommendUiUtils.openRecommendItem(appContext, null, currentItem);
				} else {
					noticeDialog4.setButtonTexts("好的", "");
					noticeDialog4.setMessage(checkFaceModel.errorMessage);
					noticeDialog4.getMessageView().setMovementMethod(LinkMovementMethod.getInstance());
					// appContext was set from getActivity in initViews, so the cast reaches the
					// host activity's window.
					noticeDialog4.showAtLocation(((Activity) appContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				}

			} else {
				noticeDialog4.setButtonTexts("好的", "购买课程");
				noticeDialog4.setMessage(checkFaceModel.errorMessage);
				noticeDialog4.getMessageView().setMovementMethod(LinkMovementMethod.getInstance());
				noticeDialog4.showAtLocation(((Activity) appContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);

			}
		}
		else if (resModel instanceof ThemeRespModel) {
			ThemeRespModel resp = (ThemeRespModel) resModel;
			// Stored statically; once non-empty, requestTheme sends no further theme request.
			BaseFragmentAty.isGrayTheme = resp.isGrayTheme;
			if (TextUtils.equals(BaseFragmentAty.isGrayTheme, "1")) {
				RecommendUiUtils.setGrayscale(getActivity(), 0, null);
				FloatWindowManager.getInstance(getActivity()).showFloatAdAt(0);
			}
			handleThemeUpdate(resp.themeTime, resp.themeUrl);
		}
	}

	/**
	 * Shows the popup only when a model with activityModel exists, popImgUrl is set, popIsShow
	 * equals "1", it has not been shown yet and the fragment is not hidden.
	 */
	public void showAdvPop() {
		LogUtils.error("mylog","recommendRespModel != null"+(recommendModel != null));
		if (recommendModel != null) {
			if (recommendModel.activityModel != null) {
				if (!TextUtils.isEmpty(recommendModel.activityModel.popImgUrl) && TextUtils.equals(recommendModel.activityModel.popIsShow, "1") && !popShown && !hidden) {
					RecommendUiUtils.showImagePopup(appContext, recommendModel.activityModel.popImgUrl,recommendModel.activityModel.popDetailUrl,recommendModel.activityModel.popShareType);
					popShown = true;
				}
			}
		}
	}

	private List<RecommendSpecialListRespModel> specialLists = null;
	@Override
	public void onPause() {
		// Pausing cancels any toast and hides the badge; onResume shows it again under the same
		// conditions as unhiding.
		super.onPause();
		ToastUtils.cancelToast();
		AppActionManager.pauseStatistics(appContext);
		if (suspendedShown) {
			suspendedRlyt.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		AppActionManager.resumeStatistics(appContext);
		if((BaseFragmentAty)getActivity()!=null&&visibleToUser){
			((BaseFragmentAty)getActivity()).txtTitle.setText(titleView.getText().toString());
		}
		if (suspendedShown && !suspendedClosed && visibleToUser) {
			suspendedRlyt.setVisibility(View.VISIBLE);
			showSlideFloat();
		}

		if (!hidden) {
			showAdvPop();

			if (!TextUtils.isEmpty(MainApplication.uids)) {
				requestGoodCount();
			}
			if (recommendModel != null && recommendModel.getLists() != null) {
				requestRecommend("licai_broadcast,licai_zjzx,licai_dayHomeWork", true);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		isStarted = true;
	}

	@Override
	public void onDestroy() {
		isStarted = false;
		// Unregisters on hostActivity, the same context used for registration in
		// onActivityCreated; the two must stay paired.
		hostActivity.unregisterReceiver(commentReceiver);
		hostActivity.unregisterReceiver(systemReceiver);
		super.onDestroy();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("scroll_up_action_licai");
		filter.addAction("action_refresh_commentCount_licai");
		filter.addAction("refresh_browse_num_licai");
		filter.addAction("signin_action_licai");
		filter.addAction("login_complete_action_licai");
		filter.addAction("action_pay_success");
		filter.addAction("action_check_push");
		filter.addAction("recommend_refresh_action");
		ContextCompat.registerReceiver(hostActivity, commentReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

		IntentFilter systemFilter = new IntentFilter();
		systemFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		systemFilter.addAction(ActionConstants.SYSTEM_ACTION);
		systemFilter.addAction("action_face_state");
		systemFilter.addAction("load_skin");
		systemFilter.addAction("action_synchronization_video");
		systemFilter.addAction("show_adv_pop");
		ContextCompat.registerReceiver(hostActivity, systemReceiver, systemFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}
	
	/**
	 * Returns at once when isGrayTheme is already set, so at most one theme reply is applied.
	 */
	private void requestTheme() {
		if (!TextUtils.isEmpty(BaseFragmentAty.isGrayTheme)) {
			return;
		}
		setSuppressLoading(true);
		setShowToast(false);
		sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.theme_info), new BaseRequestModel()), ResponseHolder.create(ThemeRespModel.class, null));
	}
	
	/**
	 * Does nothing without a URL. The local file name is the URL's last path segment, so
	 * "x/y/skin.zip" becomes storage root + "/skin.zip". The URL and key are saved before any
	 * download, because themeDownloader reads the URL back from settings.
	 */
	private void handleThemeUpdate(final String theme_key, final String theme_url){
		if(TextUtils.isEmpty(theme_url)){
			return;
		}
		String[] split = theme_url.split("/");
		HomePageAty.skinPath = "/"+split[split.length-1];
		themeFilePath = CourseFileUtil.getStorageRoot(appContext)+HomePageAty.skinPath;
		
		final File targetFile = new File(themeFilePath);
		String old = SharedSettings.getStoredString(appContext,"theme_key");
		String old_url = SharedSettings.getStoredString(appContext,"theme_url");
		// When the URL changed, the file named after the previous URL is removed.
		if(!TextUtils.equals(theme_url, old_url)){
			String[] split_old = old_url.split("/");
			String oldLoca = CourseFileUtil.getStorageRoot(appContext)+"/"+split_old[split_old.length-1];
			File oldFile = new File(oldLoca);
			if(oldFile.exists()){
				oldFile.delete();
			}
		}
		SharedSettings.setStringValue(appContext, "theme_url", theme_url);
		SharedSettings.setStringValue(appContext, "theme_key", theme_key);
		if(!TextUtils.isEmpty(theme_key)){
			
			// The key holds a start and end time joined by "@_@", compared in seconds with the
			// current time. Past the end, the file is deleted. Before the start, the file still
			// downloads, but themeActive stays false so no load_skin is sent. A key without "@_@"
			// only gets saved.
			if (theme_key.contains("@_@")) {
				String[] times = theme_key.split("@_@");
				String startTime = times[0];
				String endTime = times[1];
				long millis = System.currentTimeMillis() / 1000;
				if(!TextUtils.isEmpty(theme_url)&&millis <= DateUtils.parseDateToSeconds(endTime, "yyyy-MM-dd HH:mm:ss")){
					if (DateUtils.parseDateToSeconds(startTime, "yyyy-MM-dd HH:mm:ss") <= millis
							&& millis <= DateUtils.parseDateToSeconds(endTime, "yyyy-MM-dd HH:mm:ss")) {
						themeActive = true;
					}
					// The file name comes only from the URL, so a new key with the same URL still
					// needs a fresh copy. A changed key deletes the file and downloads it again;
					// an unchanged key runs the downloader too, which resumes a file cut off
					// midway and only loads one that is already complete.
					if(!TextUtils.equals(theme_key, old)&&targetFile.exists()){
						targetFile.delete();
						ThreadPoolManager.getInstance().execute(themeDownloader);
					}else {
						ThreadPoolManager.getInstance().execute(themeDownloader);
					}
				}else {
					if(targetFile.exists()){
						targetFile.delete();
					}
				}
			}
		}else {
			// An empty key removes any downloaded skin file.
			if(targetFile.exists()){
				targetFile.delete();
			}
		}
		
	}
 /**
  * Runs on the thread pool. It compares the local size with the HEAD length: a larger local file
  * restarts from zero, and an equal one counts as complete. Otherwise it asks for the rest with a
  * Range header. With a remote length of 1000 and 400 bytes saved, it sends "bytes=400-" and
  * appends the remaining 600 bytes on a 206 reply.
  */
 private Runnable themeDownloader = new Runnable() {

		@Override
		public void run() {
			String theme_url = SharedSettings.getStoredString(appContext, "theme_url");
			if(TextUtils.isEmpty(theme_url)){
				return;
			}
			createDirs(new String[]{CourseFileUtil.getStorageRoot(appContext)});
			if(!CourseFileUtil.getStorageRoot(appContext).contains("Android")){
				UpdateChecker.chmodFile("701", UpdateChecker.updateDirPath);
			}
			File file = new File(themeFilePath);
			HttpURLConnection conn = null;
			BufferedInputStream gInputStream = null;
			RandomAccessFile gSaveFile = null;
			try {
				// When HEAD reports no length (-1), any local length, even 0, is larger, so the
				// file is restarted from zero.
				long remoteContentLength = fetchContentLength(theme_url);
				long downUrlFileSize = file.length();
				if (downUrlFileSize>remoteContentLength) {
					file.delete();
					downUrlFileSize = 0;
				}else if(downUrlFileSize==remoteContentLength){
					if(themeActive){
						appContext.sendBroadcast(new Intent("load_skin"));
					}return;
				}
				conn = (HttpURLConnection) (new URL(theme_url)).openConnection();
				conn.setConnectTimeout(10000);// 设置连接服务器超时时间
				conn.setRequestProperty("Range", "bytes=" + downUrlFileSize + "-");// 请求从哪里开始
				conn.connect();
				int code = conn.getResponseCode();
				if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
					gInputStream = new BufferedInputStream(conn.getInputStream());
					gSaveFile = new RandomAccessFile(file.getAbsolutePath(), "rw");
					// "rw" creates the file if it is missing. A partial answer (206) seeks to the
					// saved length so new bytes follow the old ones; a server that ignores the
					// Range sends the whole file (200), which is written from the start.
					gSaveFile.seek(code == HttpURLConnection.HTTP_PARTIAL ? downUrlFileSize : 0);
					byte[] fileBytes = new byte[8192];
					int readFileSize = -1;
					while ((readFileSize = gInputStream.read(fileBytes)) != -1) {
						gSaveFile.write(fileBytes, 0, readFileSize);
					}
					if(!file.getPath().contains("Android")){
						UpdateChecker.chmodFile("604", file.getPath());
					}
					if(themeActive){
						appContext.sendBroadcast(new Intent("load_skin"));
					}
				}
			} catch (Exception e) {
				// download errors are ignored
			} finally {
				// Streams are closed and the connection is dropped on success, error or early
				// return.
				ResourceUtils.closeQuietly(new Closeable[]{gInputStream, gSaveFile});
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	};
	
	/**
	 * mkdir creates one level only, so each path's parent must already exist.
	 */
	private void createDirs(String[] paths) {
		for (String path : paths) {
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdir();
			}
		}
	}
	/**
	 * 获取远程文件真实内容长度
	 */
	private long fetchContentLength(String mDownloadUrl) throws IOException{
		// HEAD fetches only headers. getContentLength returns the length as an int, or -1 when the
		// server sends none.
		HttpURLConnection conn = (HttpURLConnection) new URL(mDownloadUrl).openConnection();
		conn.setRequestMethod("HEAD");
		conn.connect();
		return conn.getContentLength();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser&&(BaseFragmentAty)getActivity()!=null){
			((BaseFragmentAty)getActivity()).txtTitle.setText(titleView.getText().toString());	
		}
		visibleToUser = isVisibleToUser;
		if (isResumed() && suspendedShown) {
			if (isVisibleToUser && !suspendedClosed) {
				suspendedRlyt.setVisibility(View.VISIBLE);
				showSlideFloat();
			} else {
				suspendedRlyt.setVisibility(View.GONE);
			}
		}
		if (TextUtils.equals(BaseFragmentAty.isGrayTheme, "1")) {
			int grayLevel = !isVisibleToUser ? 1 : 0;
			RecommendUiUtils.setGrayscale(getActivity(), grayLevel, null);
			FloatWindowManager.getInstance(getActivity()).showFloatAdAt(grayLevel);
		}
	}
	
}
