/*
 * Base activity that builds a shared screen frame (title bar, content area, optional bottom ad),
 * applies system-bar flags, and handles app-wide broadcasts and network-request callbacks.
 * onCreate picks a theme, sets the frame layout, runs the subclass's initController, applies
 * system-bar flags and cutout mode, then initLayouts binds title widgets and inflates
 * getContentView into the frame. Requests sent through sendRequest are tracked in requestList; the
 * onPreExecute, onPostExecute, onResponseSucceed and onResponseFailed callbacks use that map to
 * show and dismiss one loading dialog. They also show reminder banners, the coupon popup, logout
 * notices and error popups. Static tipString and BaseFragment.pendingRequests are shared across
 * all instances.
 */
package com.solsato.licaieduplatform.bases.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import c.e.a.a.c_2;

import app.core.ResultCallback;
import app.loader.AssetLoader;
import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;
import app.display.ScreenUtils;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.commons.CachedNetService.CachedFragmentAty;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ActionConstants;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.dialog.DialogHelper;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.bases.util.CrashHandler;
import com.solsato.licaieduplatform.util.StatisticsUploader;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.notice.NoticeBanner;
import com.solsato.licaieduplatform.models.choice.network.respmodel.FloatAdItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.SearchBar;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.navigation.ui.activity.StartPageAty;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.CouponReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ReceiveCouponReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CouponListItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CouponRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PushMessageRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.FillOrderAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.LoginAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.RegistrationPhoneAty;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.CouponListAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.view.MessagePushPopWindow;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc：基础界面
 */
public abstract class BaseFragmentAty extends CachedFragmentAty {
	public static String isGrayTheme;
	/**
	 * Static and shared by every instance; the logout broadcast and status code 999999 in
	 * onResponseFailed overwrite it, and the new text stays for later notices.
	 */
	public static String tipString = "您的账号已注销，请登录其他账号";
	protected DialogHelper dlgManager = new DialogHelper();
	/**
	 * Replaced with a new window on every push broadcast.
	 */
	private MessagePushPopWindow pushPopWindow;
	public static final String ACTION_PUSH_MESSAGE = "action_push_message";

	protected Button versionBtn;
	/** title部分功能重写 **/
	public TextView cancelBtn;
	public ImageButton searchCancelBtn;
	public ImageButton msgBtn;

	public ImageButton couponBtn;

	public TextView editTv, title_shifts_tv;
	public TextView popEnsureTv;
	public ImageButton shareBtn;
	public ImageButton explainBtn;
	public ImageButton btnBack, btnSearch, btnFilter, btnDelete;
	public TextView txtTitle;
	protected View titleLayout;
	protected RelativeLayout headerTitleLayout;
	public ImageView playingGif;
	protected ImageView bottomAd, bottomAdClose;
	protected RelativeLayout bottomAdLayout;

	public TextView titleImgTv;
	public TextView titleMoreTv;
	public ImageButton selectBtn;
	public TextView uploadBtn;
	protected ImageButton btnClose, saveExitTxt;
	protected TouchRelativeLayout touchRelativeLayout;

	public static final String ACTION_FINISH_RIGHTNOW = "com.solsato.licaieduplatform.ACTION_FINISH_RIGHTNOW";
	protected TextView edit_home_search;
	protected SearchBar searchBar;
	protected RelativeLayout rLyt_search_header, seekLayout;
	public TextView billAddTv;
	protected RelativeLayout billAddLayout;

	/**
	 * Set true in onAttachedToWindow and never reset here.
	 */
	public boolean isAttachedToWindow = false;

	/**
	 * Read once in initLayouts to choose which extra title controls become visible.
	 */
	protected abstract ChoiceTitleType getControllerTitleType();

	/**
	 * Called in onCreate after setContentView but before initLayouts, so title fields such as
	 * txtTitle and btnBack are still null while it runs.
	 */
	protected abstract void initController();

	/**
	 * Layout id inflated into the mainlayout_rly frame at the end of initLayouts.
	 */
	protected abstract int getContentView();

	/**
	 * Called by finishSelfReceiver; update carries the forceUpdate extra of the finish broadcast,
	 * or false when the course changes.
	 */
	protected abstract void finishNow(boolean update);

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//要换肤的加上
		if(this instanceof HomePageAty) {
			if((MainApplication.pendingFlag)){
				setTheme(R.style.AppThemeGrey);
			}else {
				setTheme(R.style.Apptheme);
			}
		}
		// Views from the shared frame layout exist from here on, but the fields that hold them are
		// bound later in initLayouts.
		setContentView(R.layout.base_fragmentaty);
		initController();

		initSystemBar();
		/* 支持刘海屏 */
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Subclasses override noFillNotch to keep content out of the cutout; the default false
			// lets the window extend into it on short edges.
			if (noFillNotch()) {
				lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;//单面刘海屏不填充刘海区
			}else{
				lp.layoutInDisplayCutoutMode =
					WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;//刘海屏直接填充刘海区
			}
		}

		initLayouts();
		// 注册finishselfreceiver
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_change_course_licai");
		filter.addAction(ACTION_FINISH_RIGHTNOW);
		filter.addAction("signin_action_licai");
		filter.addAction("logout_app_action");
		// Both receivers are not exported and are unregistered in onDestroy, so they live exactly
		// as long as the activity.
		ContextCompat.registerReceiver(this, finishSelfReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this, pushMessageReceiver, new IntentFilter(ACTION_PUSH_MESSAGE), ContextCompat.RECEIVER_NOT_EXPORTED);

		// 上报Activity进入
		CrashHandler.getInstance().addComponentTrace(this, "(进入)");
	}

	/**
	 * Overridable hook; returning true also makes initSystemBar clear the light status bar flag.
	 */
	protected boolean noFillNotch() {
		return false;
	}

	private void initLayouts() {
		touchRelativeLayout = (TouchRelativeLayout) findViewById(R.id.touch_relative_aty);
		titleLayout = findViewById(R.id.title_relative_aty);

		// These three screens are left out and handle the status bar area themselves, so their
		// title bar gets no top padding.
		if(!(this instanceof HomePageAty) && !(this instanceof LoginAty) && !(this instanceof RegistrationPhoneAty)) {
			// 标题栏顶部留出状态栏的高度
			ViewCompat.setOnApplyWindowInsetsListener(titleLayout, new OnApplyWindowInsetsListener() {
				@Override
				public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
					// Because initSystemBar sets LAYOUT_FULLSCREEN, content draws under the status
					// bar; padding the title by the top inset keeps it below.
					titleLayout.setPadding(
						0,
						insets.getSystemWindowInsetTop(),
						0,
						0
					);
					return insets.consumeStableInsets();
				}
			});
		}
		//标题栏控件
		btnBack = (ImageButton) findViewById(R.id.title_back_btn);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		cancelBtn=(TextView)findViewById(R.id.cancel_btn);
		shareBtn = (ImageButton) findViewById(R.id.title_share_btn);
		txtTitle = (TextView) findViewById(R.id.title_text_btn);
		// Focus goes to the title so that no input field in the content grabs it when the screen
		// opens.
		txtTitle.requestFocus();
		txtTitle.requestFocusFromTouch();
		searchBar = (SearchBar) findViewById(R.id.title_search_bar_btn);
		uploadBtn = (TextView) findViewById(R.id.title_upload_btn);
		headerTitleLayout=(RelativeLayout)findViewById(R.id.title_textview_rly);
		titleImgTv=(TextView)findViewById(R.id.title_imgtextview_tv);
		explainBtn = (ImageButton) findViewById(R.id.title_explain_imgbtn);
		couponBtn = (ImageButton) findViewById(R.id.title_coupon_btn);
		versionBtn = (Button)findViewById(R.id.title_version_btn);

		btnSearch = (ImageButton) findViewById(R.id.title_search_btn);
		btnFilter = (ImageButton) findViewById(R.id.title_filter_btn);
		btnDelete = (ImageButton) findViewById(R.id.title_delete_btn);
		searchCancelBtn = (ImageButton) findViewById(R.id.search_cancel_btn);
		msgBtn = (ImageButton) findViewById(R.id.title_message_btn);
		titleMoreTv = (TextView) findViewById(R.id.title_more_imgbtn);
		editTv = (TextView) findViewById(R.id.title_edit_btn);
		popEnsureTv=(TextView)findViewById(R.id.pop_ensure_tv);

		title_shifts_tv = (TextView) findViewById(R.id.title_shifts_btn);

		rLyt_search_header = (RelativeLayout) findViewById(R.id.title_default_ly);
		edit_home_search = (TextView) findViewById(R.id.home_search_editext);

		saveExitTxt = (ImageButton) findViewById(R.id.title_save_exit_btn);

		btnClose = (ImageButton) findViewById(R.id.title_exit_btn);
		selectBtn = (ImageButton) findViewById(R.id.title_select_btn);
		playingGif = (ImageView) findViewById(R.id.title_playing_gifimageview);
		billAddTv = (TextView) findViewById(R.id.title_showbill_tv);

		seekLayout = (RelativeLayout) findViewById(R.id.title_seek_relative);

		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		bottomAdLayout = findViewById(R.id.bottom_ad_layout);
		bottomAd = findViewById(R.id.bottom_ad_iv);
		bottomAdClose = findViewById(R.id.bottom_ad_close_iv);

		// Each case only makes controls visible or hidden; NONE hides the whole title bar, and
		// types without a case keep the layout's defaults.
		switch (getControllerTitleType()) {
			case NONE:
				titleLayout.setVisibility(View.GONE);
				break;
			case SHARE:
				shareBtn.setVisibility(View.VISIBLE);
				break;
			case SEARCH:
				btnSearch.setVisibility(View.VISIBLE);
				break;
			case FEEDBACK:
				uploadBtn.setVisibility(View.VISIBLE);
				break;
			case FILTER:
				btnSearch.setVisibility(View.VISIBLE);
				btnFilter.setVisibility(View.VISIBLE);
				break;
			case TOPIC:
				editTv.setVisibility(View.VISIBLE);
				break;
			case FACE:
				title_shifts_tv.setVisibility(View.VISIBLE);
				break;
			case SHOPCAR:
				btnDelete.setVisibility(View.VISIBLE);
				break;
			case MSG:
				msgBtn.setVisibility(View.VISIBLE);
				break;
			case SEARCH_ATY:
				btnBack.setVisibility(View.GONE);
				rLyt_search_header.setVisibility(View.VISIBLE);
				break;
			case EDIT_TOPIC:// 问题编辑状态
				cancelBtn.setVisibility(View.VISIBLE);
				uploadBtn.setVisibility(View.VISIBLE);
				btnBack.setVisibility(View.INVISIBLE);
				break;
			case CONTINUEING:
				uploadBtn.setVisibility(View.VISIBLE);
				explainBtn.setVisibility(View.GONE);
				break;
			case INVOICE:
				billAddTv.setVisibility(View.VISIBLE);
				break;
		}
		FrameLayout mainLayout = (FrameLayout) findViewById(R.id.mainlayout_rly);
		// attachToRoot is true, so the subclass content becomes a child of the frame right away.
		LayoutInflater.from(this).inflate(getContentView(), mainLayout, true);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			if (isFirstRunning) {
				isFirstRunning = false;
			} else {
				initSystemBar();
			}
		}
	}

	/** flags（可位或组合） */
	protected final byte FLAG_VISIBILITY_FULLSCREEN = 2;// 全屏效果
	protected final byte FLAG_VISIBILITY_LIGHTSTATUSBAR = 4;// 适配6.0主题的状态栏文字和icon白色、灰色的布局
	/**
	 * Defaults to a light status bar only; subclasses change it before initSystemBar runs to alter
	 * the bars.
	 */
	protected byte systemBarVisibility = FLAG_VISIBILITY_LIGHTSTATUSBAR;

	/**
	 * Last flag set applied to the decor view; the visibility listener compares against it.
	 */
	private int systemUiVisibility;
	/**
	 * True until the first focus gain, which onWindowFocusChanged skips.
	 */
	private boolean isFirstRunning = true;

	/**
	 * 设置系统栏（StatusBar和NavigationBar）
	 */
	protected void initSystemBar() {
		// Starts from the decor view's current flags so that bits set elsewhere are kept, then ORs
		// in layout-stable and layout-fullscreen, which are always applied.
		systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();

		systemUiVisibility = systemUiVisibility | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		// FullScreen Flag
		if ((systemBarVisibility & FLAG_VISIBILITY_FULLSCREEN) == FLAG_VISIBILITY_FULLSCREEN) {
			systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
		}
		// Light StatusBar Flag
		if ((systemBarVisibility & FLAG_VISIBILITY_LIGHTSTATUSBAR) == FLAG_VISIBILITY_LIGHTSTATUSBAR && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		}
		// Runs after the light bit is added, so noFillNotch wins over
		// FLAG_VISIBILITY_LIGHTSTATUSBAR.
		if (noFillNotch() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		}
		getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);

		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				// 全屏或浅色状态栏标记被系统清除时重新设置
				if (((systemUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0)
						&& ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
						|| ((systemUiVisibility & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0)
						&& ((visibility & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0)) {
					getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
				}
			}
		});

		// Each call, including the ones from onWindowFocusChanged, replaces the shared static map
		// with an empty one.
		BaseFragment.pendingRequests = new LongSparseArray<>();
	}

	/**
	 * Last coupon response shown; onResponseSucceed compares new lists against it, and
	 * receiveCoupon reads its coupon ids.
	 */
	private CouponRespModel couponRespModel;

	private BroadcastReceiver finishSelfReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (TextUtils.equals(action, "action_change_course_licai")) {
				// The home page stays open when the course changes.
				if (!(BaseFragmentAty.this instanceof HomePageAty)) {
					finishNow(false);
				}
			} else if (action.equals("signin_action_licai")) {
				// 登录广播不做处理
			} else if (TextUtils.equals(action, "logout_app_action")) {
				tipString = "该账号长期未使用，请重新登录";
				// The logout notice shown here can itself send ACTION_FINISH_RIGHTNOW, which
				// closes every registered screen.
				initLogoutNoticeWin();
			} else {
				// forceUpdate defaults to false when the extra is absent.
				finishNow(intent.getBooleanExtra("forceUpdate", false));
			}
		}
	};

	private NoticePopup logoutNoticeWin;

	/**
	 * Decides whether onResponseFailed shows its error banner; onPostExecute turns it back on when
	 * the cache is not full, and receiveCoupon sets it per request type.
	 */
	private boolean isShowErrorNoticeToast = true;
	private NoticeBanner customizedPopWindow;

	private BroadcastReceiver pushMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// No push popup is shown while the order-filling screen receives the broadcast.
			if ((Activity) context instanceof FillOrderAty) {
				return;
			}

			PushMessageRespModel data = (PushMessageRespModel) intent.getSerializableExtra("respModel");
			if (data == null) {
				return;
			}
			pushPopWindow = new MessagePushPopWindow(BaseFragmentAty.this, data);
			String count = data.getCount();
			if (pushPopWindow != null) {
				if (!pushPopWindow.isShowing()) {
					if (!TextUtils.isEmpty(count)) {
						// The popup is shown at the top only when the count parses to at least 1;
						// for example "3" shows it and "0" does not.
						if (Integer.parseInt(count) >= 1) {
							pushPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
						}
					}
				}
			}
		}
	};
	private NoticePopup mNoticeWindow;

	/**
	 * Empty or null content is ignored; otherwise a new centered banner is created for each call
	 * and given the optional procotol arguments as passed.
	 */
	public void handleRemindMsg(String content, String... procotol) {
		if (TextUtils.isEmpty(content)) {
			return;
		}
		customizedPopWindow = new NoticeBanner(BaseFragmentAty.this, content, procotol);
		customizedPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
	}

	private void initLogoutNoticeWin() {
		// Built fresh on each call with the current static tipString; the only button is the
		// right-hand one.
		logoutNoticeWin = new NoticePopup(this);
		logoutNoticeWin.setMessage(tipString);
		logoutNoticeWin.setButtonTexts("", "我知道了");
		logoutNoticeWin.setNoticeListener(new NoticePopup.NoticeListener() {

			@Override
			public void onNoticeBtnClick(int which, boolean user) {
				String uids = SharedSettings.getStoredString(BaseFragmentAty.this, "uids");
				// Logout and the app-wide finish broadcast run only when a user id is stored;
				// without one the click only leaves the popup as NoticePopup handles it.
				if (!TextUtils.isEmpty(uids)) {
					AppActionManager.getInstance(BaseFragmentAty.this).logout(BaseFragmentAty.this);
					sendBroadcast(new Intent(ACTION_FINISH_RIGHTNOW));
				}
			}
		});
		logoutNoticeWin.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	@Override
	protected void onDestroy() {
		// Both receivers registered in onCreate must be unregistered here, or the activity leaks
		// through them.
		unregisterReceiver(finishSelfReceiver);
		unregisterReceiver(pushMessageReceiver);
		// Shared static map; clearing it drops entries left by this screen's fragments.
		if (BaseFragment.pendingRequests != null) {
			BaseFragment.pendingRequests.clear();
		}
		// 上报Activity销毁
		CrashHandler.getInstance().addComponentTrace(this, "(离开)");
		super.onDestroy();
	}

	/**
	 * Created once and reused for each later network error log.
	 */
	private NoticePopup errWin;

	@Override
	protected long sendRequest(RequestEntry entry, ResponseHolder holder) {
		// The value stored per id records cache state: false means the holder has local params, so
		// a local cache answer is expected first; onResponseFailed relies on this.
		long requestId = MainApplication.sendRequest(this, entry, holder);
		if (holder.getLocalParams() != null) {
			requestList.put(requestId, false);
		} else {
			requestList.put(requestId, true);
		}
		return requestId;
	}

	@Override
	public void onLocalModifyCacheSucceed(long requestId, LocalCacheDb localDb, DBAccessResult localResult) {
	}

	@Override
	public void onLocalModifyCacheFailed(long requestId, LocalCacheDb localDb, DBAccessResult localResult) {
	}

	@Override
	public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
		return false;
	}

	/**
	 * Request id to cache flag for requests sent through sendRequest; an empty map means no
	 * tracked request is pending and the loading dialog may close.
	 */
	private LongSparseArray<Boolean> requestList = new LongSparseArray<>();
	/**
	 * Keeps one loading dialog for a batch of requests; cleared when the map empties.
	 */
	private boolean hasShowDialog;
	private boolean isHideRequestDialog;

	/**
	 * 请求开始的回调
	 *
	 * @param rootRequestId 本次请求的总从ID号
	 * @param requestId 请求ID号
	 * @param requestModel 请求实体
	 */
	@Override
	public void onPreExecute(long rootRequestId, String requestId, RequestModel requestModel) {
		// Records the mapping so that onResponseFailed can later look up the request id to report
		// for this root id.
		ActionConstants.requestActions.put(rootRequestId, requestId);
		if (!isHideRequestDialog) {
			// The dialog opens only when no tracked request is pending, the activity is not
			// finishing, and none is already shown; setHideRequestDialog(true) turns it off
			// entirely.
			if (requestList != null && requestList.size() == 0 && !isFinishing()) {
				if(!hasShowDialog){
					dlgManager.showDialog(this, 0, rootRequestId);
					hasShowDialog = true;
				}
			}
		}
	}

	/**
	 * 请求结束的回调
	 *
	 * @param rootRequestId 本次请求的总从ID号
	 * @param requestId 请求ID号
	 * @param requestModel 请求实体
	 * @param isCacheFull 缓存数据是否完整
	 * @param isLocalCache 是否是读取的本地缓存
	 */
	@Override
	public void onPostExecute(long rootRequestId, String requestId, RequestModel requestModel, boolean isCacheFull, boolean isLocalCache) {
		// An incomplete cache means a network answer is still expected, so error banners are
		// enabled again and a blocked back key is released.
		if (!isCacheFull) {
			isShowErrorNoticeToast = true;
			if (dlgManager.getBlockBack()) {
				setIgnorePressBack(false);
			}
		}

		// With no known network type the dialog is closed at once; otherwise it stays until every
		// tracked request has finished.
		if ("unknown".equals(NetworkUtils.getNetworkType(this))) {
			dlgManager.dismissDialog();
		} else {
			if (requestList != null && requestList.size() == 0) {
				hasShowDialog = false;
				dlgManager.dismissDialog();
			}
		}

	}

	@Override
	public void onResponseSucceed(final long rootRequestId, final RequestModel requestModel, ResponseModel responseModel, boolean isLocalCache) {
		if (requestList != null && requestList != null && requestList.size() > 0) {
			// Removing the id first lets the following size check see whether this was the last
			// pending request.
			requestList.remove(rootRequestId);
		}

		if ("unknown".equals(NetworkUtils.getNetworkType(this))) {
			dlgManager.dismissDialog();
		} else {
			if (requestList != null && requestList.size() == 0) {
				hasShowDialog = false;
				dlgManager.dismissDialog();
			}
		}
		/* 提醒消息处理 **/
		if (TextUtils.equals(responseModel.getClass().getSimpleName(), "ResponseModel")) {
			if (!TextUtils.isEmpty(responseModel._content) && responseModel._content.contains("@_@")) {
				handleRemindMsg(responseModel._content);
			}
		} else {
			// 使用反射处理具有msg字段的提醒消息
			try {
				Field[] fields = responseModel.getClass().getDeclaredFields();
				// Only response classes that declare exactly one field, named msg, qualify; a
				// class with msg plus another field is skipped. Errors such as a null msg are
				// caught and printed.
				if (fields != null && fields.length == 1) {
					fields[0].setAccessible(true);
					if (TextUtils.equals(fields[0].getName(), "msg")) {
						String content = fields[0].get(responseModel).toString();// 目前的msg字符串即可
						if (content.contains("@_@")) {
							handleRemindMsg(content);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Cached statistics are uploaded only after a network answer, not a local cache read.
		if (!isLocalCache) {
			StatisticsUploader.getInstance(this).uploadStatistics(StatisticsUploader.cachedStatistics);
		}

		if (responseModel instanceof CouponRespModel) {
			// Skips the popup when the new list has the same coupon ids in the same order as the
			// one last shown, so a repeat answer does not reopen it.
			if ((couponRespModel != null && couponRespModel.getList() != null && ((CouponRespModel) responseModel).getList() != null
					&& compare(couponRespModel.getList(), ((CouponRespModel) responseModel).getList()))) {
				return;
			}
			// Stored even when the list is empty, so receiveCoupon and later comparisons see the
			// newest response.
			couponRespModel = (CouponRespModel) responseModel;
			List<CouponListItemRespModel> list = couponRespModel.getList();
			if (list == null || list.isEmpty()) {
				return;
			}
			showCouponPop(couponRespModel);
		} else if (requestModel instanceof ReceiveCouponReqModel && TextUtils.equals(((ReceiveCouponReqModel) requestModel).type, "1")) {
			// Only the type "1" receive request shows its result message as a toast; the response
			// is cast to PersonCenterBaseResponseModel.
			ToastUtils.showToast(BaseFragmentAty.this, ((PersonCenterBaseResponseModel) responseModel).getMsg(), Toast.LENGTH_SHORT);
		}
	}
	/**
	 * Order-sensitive comparison by couponId: [a, b] against [a, b] is true, but [a, b] against
	 * [b, a] or [a] is false. Both lists must be non-null.
	 */
	public static boolean compare(List<CouponListItemRespModel> newRes, List<CouponListItemRespModel> oldRes) {
		if (newRes.size() != oldRes.size()) {
			return false;
		}
		for (int i = 0; i < newRes.size(); i++) {
			if (!TextUtils.equals(newRes.get(i).couponId, oldRes.get(i).couponId)) {
				return false;
			}

		}
		return true;
	}

	private void showCouponPop(CouponRespModel couponRespModel) {
		NoticePopup noticePopup = new NoticePopup(this);
		View view = LayoutInflater.from(this).inflate(R.layout.pop_coupon_layout, null, false);
		MyListView listView = view.findViewById(R.id.pop_coupon_list);
		// 超过三条时固定显示三条
		if (couponRespModel.getList().size() > 3) {
			listView.setFixItemCount(3);
		}
		TextView couponTv = view.findViewById(R.id.pop_coupon_tip_tv);
		listView.setAdapter(new CouponListAdapter(this, couponRespModel.getList()));
		couponTv.setText(couponRespModel.tip);
		noticePopup.getContentContainer().setGravity(Gravity.CENTER);
		noticePopup.setCustomView(view);
		noticePopup.setTitle("优惠券");
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) noticePopup.getBottomLayout().getLayoutParams();
		lp.setMargins((int) ScreenUtils.dpToPx(this, 20), (int) ScreenUtils.dpToPx(this, 20), (int) ScreenUtils.dpToPx(this, 20), 0);
		noticePopup.getBottomLayout().setLayoutParams(lp);

		noticePopup.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		noticePopup.setNoticeListener(new NoticePopup.NoticeListener() {
			@Override
			public void onNoticeBtnClick(int which, boolean user) {
				// A true user flag closes the popup; otherwise the click records event "326" and
				// claims the coupons with type "1".
				if (user) {
					noticePopup.dismiss();
				} else {
					AppActionManager.recordEventStatistics(BaseFragmentAty.this, null, "326");
					receiveCoupon("1");
				}
			}
		});
		noticePopup.setCancelListener(new NoticePopup.CancelListener() {
			@Override
			public void onCancel() {
				AppActionManager.recordEventStatistics(BaseFragmentAty.this, null, "327");
				// Closing resets the retry flag, so each close allows one retry of a failed type
				// "2" request in onResponseFailed.
				couponRetried = false;
				receiveCoupon("2");
			}
		});
		noticePopup.setButtonTexts("", "一键领取");
		noticePopup.setCancelable(true);
		noticePopup.showCloseIcon();
		noticePopup.showAtLocation(BaseFragmentAty.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	/**
	 * Limits the automatic resend of a failed type "2" receive request to one per popup close.
	 */
	private boolean couponRetried;

	public void getCoupon() {
		final Context context= BaseFragmentAty.this;
		// The asset is read asynchronously, and its parsed model becomes the holder's
		// NetAccessResult with code 1; the request goes through this class's sendRequest so it is
		// tracked.
		AssetLoader.readAssetAsync(context, "test_coupon.txt", "UTF-8", new ResultCallback<CouponRespModel>() {
			@Override
			public void onResult(CouponRespModel respModel) {
				CouponReqModel couponReqModel = new CouponReqModel();
				RequestEntry entry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.personcenter_network_action), couponReqModel);
				ResponseHolder holder = ResponseHolder.create(CouponRespModel.class, null, new NetAccessResult<>(1, respModel));
				sendRequest(entry, holder);
			}
		});
	}

	/**
	 * Requires couponRespModel to have been set by a coupon response first, since its list
	 * supplies the coupon ids.
	 */
	public void receiveCoupon(final String type) {
		final Context context= BaseFragmentAty.this;
		AssetLoader.readAssetAsync(context, "test_coupon.txt", "UTF-8", new ResultCallback<PersonCenterBaseResponseModel>() {
			@Override
			public void onResult(PersonCenterBaseResponseModel respModel) {
				ReceiveCouponReqModel receiveCoupon = new ReceiveCouponReqModel();
				// Type "1" shows error banners on failure and any other type suppresses them; the
				// flag stays set for later requests until changed.
				if (TextUtils.equals(type, "1")) {
					setShowErrorNoticeToast(true);
				} else {
					setShowErrorNoticeToast(false);
				}
				ArrayList<String> alllist = new ArrayList<>();
				// Sends every coupon id of the last response, not a selection.
				for (CouponListItemRespModel m : couponRespModel.getList()) {
					alllist.add(m.couponId);
				}
				receiveCoupon.couponList = alllist;
				receiveCoupon.type = type;
				RequestEntry entry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.personcenter_network_action), receiveCoupon);
				ResponseHolder holder = ResponseHolder.create(PersonCenterBaseResponseModel.class, null, new NetAccessResult<>(1, respModel));
				sendRequest(entry, holder);
			}
		});
	}

	/**
	 * 请求出错的回调
	 *
	 * @param rootRequestId 本次请求的总从ID号
	 * @param requestModel 请求实体
	 */
	@Override
	public void onResponseFailed(long rootRequestId, RequestModel requestModel, final AccessResult result) {
		if (requestList != null && requestList != null && requestList.size() > 0) {
			Boolean hasCache = requestList.get(rootRequestId);
			// A false entry expects a local cache answer, so its first failure only flips it to
			// true and keeps the request pending; the next failure, or a success, removes it.
			if (hasCache != null && !hasCache) {// 本地缓存成功，忽略网络请求的缓存结果
				requestList.put(rootRequestId, true);
			} else {
				requestList.remove(rootRequestId);// 网络请求失败
			}
		}
		if ("unknown".equals(NetworkUtils.getNetworkType(this))) {
			dlgManager.dismissDialog();
		} else {
			if (requestList != null && requestList.size() == 0) {
				hasShowDialog = false;
				dlgManager.dismissDialog();
			}
		}
		// Code 999999 shows a logout notice at most once at a time through the static sShowing
		// flag, and never on StartPageAty or a closing screen; it returns before any error
		// handling below.
		if (result.getStatusCode() == 999999) {
			String uids = SharedSettings.getStoredString(BaseFragmentAty.this, "uids");
			if (!TextUtils.isEmpty(uids) && !NoticePopup.sShowing && !isDestroyed() && !isFinishing()) {
				if (!(BaseFragmentAty.this instanceof StartPageAty)) {
					NoticePopup.sShowing = true;
					// A null content falls back to the default text; otherwise the failure text
					// becomes the notice message.
					tipString = result.getContent() == null ? "您的账号已注销，请登录其他账号" : result.getContent().toString();
					// Posted to the current thread's looper so the popup opens after this callback
					// returns.
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							initLogoutNoticeWin();
						}
					});
				}
			}
			return;
		} else if (result.getStatusCode() == 666666) {
			String uids = SharedSettings.getStoredString(BaseFragmentAty.this, "uids");
			if (!TextUtils.isEmpty(uids) && !isDestroyed() && !isFinishing()) {
				if (!(BaseFragmentAty.this instanceof StartPageAty)) {
					AppActionManager.getInstance(BaseFragmentAty.this).logout(BaseFragmentAty.this);
				}
			}
			return;
		}

		if (result instanceof DBAccessResult) {
			Serializable content = ((DBAccessResult) result).getContent();
			if (null != content) {
				// Database failures only log their content, cast to String; nothing is shown to
				// the user.
				String errlog = (String) content;
				if (!TextUtils.isEmpty(errlog)) {
					LogUtils.error(getClass().getName(), errlog);
				}
			}
		}

		if (result instanceof NetAccessResult) {
			Serializable content = result.getContent();
			if (null != content && content instanceof String) {
				String errlog = (String) content;
				if (!TextUtils.isEmpty(errlog)) {
					// With the show_errlog feature on, the full log is shown in a popup as wide as
					// the screen and 70% of its height, up to 20 lines.
					if (SharedSettings.isFeatureEnabled(this, "show_errlog")) {
						if (null == errWin) {
							errWin = new NoticePopup(this);
						}
						errWin.getMessageText().setMaxLines(20);
						errWin.setSize(ScreenUtils.getScreenWidth(this), (int) (ScreenUtils.getScreenHeight(this) * 0.7));
						errWin.setMessage(errlog);
						errWin.setButtonTexts("确定", "");
						if (!errWin.isShowing()) {
							errWin.showAtLocation(BaseFragmentAty.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
						}
					}
					// Only the first line goes into the user message; for example "超时\ndetails"
					// becomes "超时".
					int firstSplit = errlog.indexOf("\n");
					if (firstSplit != -1) {
						result.setContent(errlog.substring(0, firstSplit));
					}
					if (TextUtils.equals(result.getContent().toString(), "数据读写异常")) {
						result.setContent("网络不给力" + getString(R.string.app_name));
					}

					String codeStr = "";
					int statusCode = result.getStatusCode();
					// Codes 101 through 112 get their number appended, so 104 gives "(104)"; any
					// other code adds nothing.
					if (statusCode >= 101 && statusCode <= 105) {
						codeStr = "(" + statusCode + ")";
					} else if (statusCode >= 106 && statusCode <= 110) {
						codeStr = "(" + statusCode + ")";
					} else if (statusCode >= 111 && statusCode <= 112) {
						codeStr = "(" + statusCode + ")";
					}
					String msg = (String) result.getContent() + codeStr;
					if (isShowErrorNoticeToast) {
						handleRemindMsg(msg);
					}
				}
			}
			// The broadcast, failure report and retry below run for every network failure, even
			// when the content is not a string or is empty.
			sendBroadcast(new Intent("com.solsato.licaieduplatform.ACTION_CLOSE_ALL_DIALOG"));
			// If onPreExecute stored nothing for this root id, String.valueOf yields "null" as the
			// reported id.
			String requestId = String.valueOf(ActionConstants.requestActions.get(rootRequestId));
			handleFailure(requestId, result.getStatusCode());
			// A failed type "2" request is sent again from here once per close of the popup.
			if (requestModel instanceof ReceiveCouponReqModel && TextUtils.equals(((ReceiveCouponReqModel) requestModel).type, "2") && !couponRetried) {
				couponRetried = true;
				receiveCoupon("2");
			}
		}
	}

	public void setBottomAd(final FloatAdItemRespModel floatAd) {
		// Click tags the layout with the screen title before opening the ad's detail URL in a web
		// view.
		bottomAdLayout.setVisibility(View.VISIBLE);
		bottomAdLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RecommendUiUtils.setPositionTag(bottomAdLayout, getFloatTitle());
				RecommendUiUtils.openWebView(v.getContext(), floatAd.getDetailUrl(), "");
			}
		});
		//没网的时候取不到广告图片，显示默认图片
		Glide.with(this).
			load(floatAd.getImgUrl()).
			apply(HomePageAty.centerPlaceholderOptions).
			error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this,floatAd.getImgUrl()))).
			into(bottomAd);
		// Closing hides the ad and stores false under the bottom_ad key, the same key name
		// onAttachedToWindow checks with isFeatureEnabled.
		bottomAdClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomAdLayout.setVisibility(View.GONE);
				SharedSettings.setBooleanValue(v.getContext(), "bottom_ad", false);
			}
		});
	}

	/**
	 * 处理错误上报
	 */
	private void handleFailure(String requestId, int statusCode) {
		// Failures are not reported while the network type is unknown.
		if (TextUtils.equals(NetworkUtils.getNetworkType(this), "unknown")) {
			return;
		}
		StatisticsUploader.getInstance(BaseFragmentAty.this).reportNetworkStatus(requestId, statusCode);
	}

	/**
	 * Overridable default for subclasses.
	 */
	protected boolean hideFloatWindow() {
		return false;
	}

	public boolean isSupportSkin(){
		return false;
	}

	/**
	 * Overridable default of zero for subclasses.
	 */
	protected int getCorrectionSize(){return 0;}
	@Override
	protected void onResume() {
		super.onResume();

	}
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		isAttachedToWindow = true;
		if (SharedSettings.isFeatureEnabled(this, "bottom_ad")) {
			initBottomAd();
		}
	}

	private void initBottomAd() {
		// The ad key is derived from the title text, so a screen with an empty title never shows
		// an ad.
		if (TextUtils.isEmpty(getFloatTitle())) {
			return;
		}
		String key = c_2.g(getFloatTitle(), "");
		if (TextUtils.isEmpty(key)) {
			return;
		}
		if (HomePageAty.bottomAds == null || HomePageAty.bottomAds.isEmpty()) {
			return;
		}
		for (FloatAdItemRespModel m : HomePageAty.bottomAds) {
			// Matches the second dash-separated part of the ad name, ignoring case; for example
			// name "x-Abc" matches key "abc". The first match wins and the loop stops.
			if (m.getAdvName().contains("-") && m.getAdvName().split("-").length > 1 && m.getAdvName().split("-")[1].equalsIgnoreCase(key)) {
				setBottomAd(m);
				return;
			}
		}
	}

	/**
	 * Set to isCancelable @param true to block Android Back Event
	 */
	public void setIgnorePressBack(boolean isCancelable) {
		// onPostExecute calls this with false to release the back key once a response arrives
		// without a full cache.
		dlgManager.setBlockBack(isCancelable);
	}

	/**
	 * True stops onPreExecute from opening the loading dialog for this screen.
	 */
	public void setHideRequestDialog(boolean hideRequestDialog) {
		isHideRequestDialog = hideRequestDialog;
	}

	public void setShowErrorNoticeToast(boolean showErrorNoticeToast) {
		isShowErrorNoticeToast = showErrorNoticeToast;
	}

	/**
	 * Reads the bound title view, so it must not be called before initLayouts has run.
	 */
	public String getFloatTitle() {
		return txtTitle.getText().toString();
	}
}
