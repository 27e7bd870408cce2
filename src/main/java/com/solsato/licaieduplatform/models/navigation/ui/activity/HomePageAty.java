/*
 * Runs the app's main screen, where a bottom RadioGroup switches between four tab fragments
 * (indices 0, 2, 3, 4) through hide/show fragment transactions, and broadcast receivers let other
 * screens switch tabs, record sign-in or sign-off, or end the process. onCreate computes a device
 * token, starts and binds the player and download services, registers the receivers, fires the
 * config, refund-list and local-cache requests, and starts periodic message polling. onResume
 * refreshes the splash image, bottom ads, watch record and floating-window data. Network results
 * return through onResponseSucceed/onResponseFailed and local-database results through
 * onLocalModifyCacheSucceed/Failed, and each dispatches on the request model or data-access class.
 * Static fields share Glide presets, bottom ads and the current tab with other classes.
 */
package com.solsato.licaieduplatform.models.navigation.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.data.RequestApplication;
import net.rentarex.RequestEntry;
import net.rentarex.RequestParams;
import net.rentarex.ResponseHolder;
import app.display.ScreenUtils;
import app.core.crash.LogUtils;
import app.loader.PreferenceStore;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.network.parser.CourseOfflineDataAccess;
import com.solsato.licaieduplatform.network.parser.WatchRecordAccess;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.CourseRefundHelper;
import com.solsato.licaieduplatform.util.FileIntentUtil;
import com.solsato.licaieduplatform.util.StatisticsUploader;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.ui.dialog.PhotoPickerHelper;
import com.solsato.licaieduplatform.util2.FileUtils;
import com.solsato.licaieduplatform.util2.GoodsPurchaseController;
import com.solsato.licaieduplatform.util2.MessageManager;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.offline.db.OfflineVideoDbAccess;
import com.solsato.licaieduplatform.analytics.AnywherePopWinCache;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.reqmodel.CrashReportFileParams;
import com.solsato.licaieduplatform.bases.network.reqmodel.CrashReportReqModel;
import com.solsato.licaieduplatform.bases.network.reqmodel.NullRequestModel;
import com.solsato.licaieduplatform.bases.network.respmodel.CrashReportRespModel;
import com.solsato.licaieduplatform.bases.network.respmodel.NullRespModel;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.ui.activity.TouchRelativeLayout;
import com.solsato.licaieduplatform.bases.util.CrashHandler;
import com.solsato.licaieduplatform.bases.util.FloatWindowManager;
import com.solsato.licaieduplatform.bases.util.PushHelper;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.bases.util.update.UpdateChecker;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.BottomAdReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseOfflineItemReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseOfflineReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.FloatPageReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.RefundListReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.BottomAdRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDeleteRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseOfflineRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.FloatAdItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.FloatPageRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.VideoStatisticsRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.WatchRecordRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragment;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.fragment.PdfFragment;
import com.solsato.licaieduplatform.models.choice.ui.view.AssistantView;
import com.solsato.licaieduplatform.models.choice.ui.view.audioplayer.PlayerService;
import com.solsato.licaieduplatform.models.navigation.network.respmodel.UrlRespModel;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadService;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.CleanCacheReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FeedbackReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.FeedBackAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.LoginAty;
import com.solsato.licaieduplatform.models.personcenter.ui.fragment.PersonCenterFragment;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.personcenter.util.guide.CreditGuideHelper;
import com.solsato.licaieduplatform.models.personcenter.util.guide.GuideBuilder;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.RecommendReqModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.StartImgReqModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.SubscribeReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.StartImgRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SubscribeRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.activity.CFPGoodsDetailActivity;
import com.solsato.licaieduplatform.models.recommend.ui.activity.ScannerActivity;
import com.solsato.licaieduplatform.models.recommend.ui.activity.TransparentActivity;
import com.solsato.licaieduplatform.models.recommend.ui.fragment.HomepageFragment;
import com.solsato.licaieduplatform.models.recommend.ui.fragment.RecommendFragment;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.RoundedCornersTransformation;
import com.solsato.licaieduplatform.models.topic.ui.fragment.TopicFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Besides being the home screen, it receives course-refund callbacks from CourseRefundHelper,
 * permission results from EasyPermissions and show/remove events from the credit guide, because it
 * implements the three listener interfaces.
 */
public class HomePageAty extends BaseFragmentAty implements CourseRefundHelper.RefundListener,
		pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks, GuideBuilder.GuideListener {
	/**
	 * currentTab is the index of the tab on screen: 0, 2, 3 or 4, or -1 before the first switch.
	 * It is static, so it outlives an instance, and onCreate resets it to -1 so that switchTab's
	 * same-tab early return cannot swallow the first switch. entryType is passed to LoginAty as
	 * the "EntryType" extra when the study tab needs a login.
	 */
	public static int currentTab = -1, entryType = 6;
	public static boolean isFirstRun = true;
	// 首页，精品微课，学习，个人中心 网络请求最大偏移天数最大值
	public static int maxOfflineDays = 14;
	/**
	 * Shared Glide presets are built once in the static block below. Every preset decodes as
	 * PREFER_RGB_565, which uses half the memory of ARGB_8888 but has no alpha channel, and every
	 * preset loads at HIGH priority. They differ in placeholder, error and fallback drawables and
	 * in transforms.
	 */
	public static RequestOptions defaultGlideOptions, roundedGlideOptions, circleAvatarOptions, circleDefaultOptions,
			centerPlaceholderOptions, cardOptions, bannerOptions, iconOptions, centerCropOptions, thumbOptions,
			blurOptions, coverOptions, listOptions, photoOptions, posterOptions, logoOptions, emptyOptions,
			stripOptions, badgeOptions, circleIconOptions,roundCornerGlideOptions;

	static {
		// The same drawable serves as placeholder while loading, as fallback when the model is
		// null, and as error image when loading fails. dontAnimate shows the result without
		// Glide's default crossfade.
		defaultGlideOptions = new RequestOptions().placeholder(R.drawable.logo_placeholder_rectangle)
				.fallback(R.drawable.logo_placeholder_rectangle)
				.error(R.drawable.logo_placeholder_rectangle)
				.dontAnimate()
				.format(DecodeFormat.PREFER_RGB_565)
				.encodeQuality(100)
				.priority(Priority.HIGH);

		// CenterCrop runs before RoundedCorners, so the corners are cut on the cropped final
		// bounds. The radius is 12 dp turned into pixels through MainApplication.instance, so the
		// application instance must exist before this class is first loaded. For example, on a
		// 3.0-density screen the radius is 36 px.
		roundCornerGlideOptions = new RequestOptions().placeholder(R.drawable.text_placeholder)
				.fallback(R.drawable.text_placeholder)
				.dontAnimate()
				.error(R.drawable.text_placeholder)
				.encodeQuality(100)
				.transforms(new CenterCrop(), new RoundedCorners((int) ScreenUtils.dpToPx(MainApplication.instance, 12)))
				.format(DecodeFormat.PREFER_RGB_565)
				.encodeQuality(100)
				.priority(Priority.HIGH);

		// RoundedCorners takes a raw pixel radius here, not dp. For a 200x200 px result a radius
		// of 100 px rounds the image into a full circle, while larger images keep flat edges
		// between the corners.
		roundedGlideOptions = new RequestOptions().placeholder(R.drawable.logo_placeholder_rounded)
				.error(R.drawable.logo_placeholder_rounded)
				.fallback(R.drawable.logo_placeholder_rounded)
				.dontAnimate()
				.format(DecodeFormat.PREFER_RGB_565)
				.transforms(new CenterCrop(), new RoundedCorners(100))
				.encodeQuality(100)
				.priority(Priority.HIGH);
		// circleCropTransform() starts from a circle-crop transform, so the avatar is cut to a
		// circle before the placeholder and format settings are added.
		circleAvatarOptions = RequestOptions.circleCropTransform().placeholder(R.drawable.logo_placeholder_rounded)
				.error(R.drawable.logo_placeholder_rounded)
				.fallback(R.drawable.logo_placeholder_rounded)
				.dontAnimate()
				.format(DecodeFormat.PREFER_RGB_565)
				.encodeQuality(100)
				.priority(Priority.HIGH);
		circleDefaultOptions = RequestOptions.circleCropTransform().placeholder(R.drawable.list_default_head)
				.error(R.drawable.list_default_head)
				.fallback(R.drawable.list_default_head)
				.dontAnimate()
				.format(DecodeFormat.PREFER_RGB_565)
				.encodeQuality(100)
				.priority(Priority.HIGH);

		centerPlaceholderOptions = new RequestOptions().placeholder(R.drawable.shape_empty_msg)
				.error(R.drawable.shape_empty_msg)
				.fallback(R.drawable.shape_empty_msg)
				.dontAnimate()
				.format(DecodeFormat.PREFER_RGB_565)
				.encodeQuality(100)
				.priority(Priority.HIGH);

		cardOptions = new RequestOptions().placeholder(R.drawable.aria_audio_default)
				.error(R.drawable.aria_audio_default)
				.fallback(R.drawable.aria_audio_default)
				.dontAnimate()
				.format(DecodeFormat.PREFER_RGB_565)
				.encodeQuality(100)
				.priority(Priority.HIGH);

		bannerOptions = new RequestOptions().placeholder(R.drawable.round_rect_default_bg)
				.error(R.drawable.round_rect_default_bg)
				.fallback(R.drawable.round_rect_default_bg)
				.dontAnimate()
				.format(DecodeFormat.PREFER_RGB_565)
				.encodeQuality(100)
				.priority(Priority.HIGH);
		iconOptions = new RequestOptions().placeholder(R.drawable.loading_logo)
				.error(R.drawable.loading_logo)
				.fallback(R.drawable.loading_logo)
				.format(DecodeFormat.PREFER_RGB_565)
				.encodeQuality(100)
				.priority(Priority.HIGH);
		// Unlike the presets above it, this one only centre-crops to fill the target and applies
		// no rounding.
		centerCropOptions = new RequestOptions().placeholder(R.drawable.shape_empty_msg)
				.error(R.drawable.shape_empty_msg)
				.fallback(R.drawable.shape_empty_msg)
				.dontAnimate()
				.format(DecodeFormat.PREFER_RGB_565)
				.encodeQuality(100)
				.dontAnimate()
				.centerCrop()
				.priority(Priority.HIGH);
		// RoundedCornersTransformation is the project's own transformation. Its two arguments are
		// passed through unchanged, and blurOptions below uses the same class with other values.
		thumbOptions = new RequestOptions().placeholder(R.drawable.shape_empty_rectangle)
				.fallback(R.drawable.shape_empty_rectangle)
				.dontAnimate()
				.transforms(new RoundedCornersTransformation(5, 3))
				.error(R.drawable.shape_empty_rectangle)
				.format(DecodeFormat.PREFER_RGB_565)
				.encodeQuality(100)
				.priority(Priority.HIGH);
		blurOptions = new RequestOptions().placeholder(R.drawable.shape_empty_rectangle)
				.fallback(R.drawable.shape_empty_rectangle)
				.dontAnimate()
				.transforms(new RoundedCornersTransformation(6, 10))
				.error(R.drawable.shape_empty_rectangle)
				.format(DecodeFormat.PREFER_RGB_565)
				.encodeQuality(100)
				.priority(Priority.HIGH);
		// The corner radius is 5 dp converted to pixels, for example 10 px on a 2.0-density
		// screen. No crop is applied, so the image keeps its aspect inside the view's scale type.
		coverOptions = new RequestOptions().placeholder(R.drawable.shape_empty_rectangle)
				.error(R.drawable.shape_empty_rectangle)
				.fallback(R.drawable.shape_empty_rectangle)
				.dontAnimate()
				.format(DecodeFormat.PREFER_RGB_565)
				.encodeQuality(100)
				.transforms(new RoundedCorners((int) ScreenUtils.dpToPx(MainApplication.instance, 5)))
				.priority(Priority.HIGH);
		listOptions = new RequestOptions().placeholder(R.drawable.list_default)
				.error(R.drawable.list_default)
				.fallback(R.drawable.list_default)
				.dontAnimate()
				.format(DecodeFormat.PREFER_RGB_565)
				.encodeQuality(100)
				.priority(Priority.HIGH);
		// photoOptions sets no fallback, so a null model shows the placeholder drawable for as
		// long as Glide's defaults allow.
		photoOptions = new RequestOptions().placeholder(R.drawable.pic_default)
				.error(R.drawable.pic_default)
				.format(DecodeFormat.PREFER_RGB_565)
				.dontAnimate()
				.encodeQuality(100)
				.priority(Priority.HIGH);
		// The error drawable differs from the placeholder. CenterCrop runs before a 10 px corner
		// radius, so rounding applies to the cropped bounds.
		posterOptions = new RequestOptions().placeholder(R.drawable.list_default)
				.error(R.drawable.card_default)
				.format(DecodeFormat.PREFER_RGB_565)
				.dontAnimate()
				.encodeQuality(100)
				.transforms(new CenterCrop(), new RoundedCorners(10))
				.priority(Priority.HIGH);
		logoOptions = new RequestOptions().placeholder(R.drawable.logo_placeholder_y)
				.fallback(R.drawable.logo_placeholder_y)
				.error(R.drawable.logo_placeholder_y)
				.dontAnimate()
				.format(DecodeFormat.PREFER_RGB_565)
				.encodeQuality(100)
				.priority(Priority.HIGH);
		emptyOptions = new RequestOptions().placeholder(R.drawable.no_network)
				.fallback(R.drawable.no_network)
				.error(R.drawable.no_network)
				.dontAnimate()
				.format(DecodeFormat.PREFER_RGB_565)
				.encodeQuality(100)
				.priority(Priority.HIGH);
		stripOptions = new RequestOptions().placeholder(R.drawable.strip_no_image)
				.fallback(R.drawable.strip_no_image)
				.error(R.drawable.strip_no_image)
				.dontAnimate()
				.format(DecodeFormat.PREFER_RGB_565)
				.encodeQuality(100)
				.priority(Priority.HIGH);
		badgeOptions = new RequestOptions().placeholder(R.drawable.icon_num)
				.fallback(R.drawable.icon_num)
				.error(R.drawable.icon_num)
				.dontAnimate()
				.format(DecodeFormat.PREFER_RGB_565)
				.encodeQuality(100)
				.priority(Priority.HIGH);
		circleIconOptions = RequestOptions.circleCropTransform().placeholder(R.drawable.icon_placeholder)
				.fallback(R.drawable.icon_placeholder)
				.error(R.drawable.icon_placeholder)
				.dontAnimate()
				.format(DecodeFormat.PREFER_RGB_565)
				.encodeQuality(100)
				.priority(Priority.HIGH);
	}
	/**
	 * Set only by a successful bottom-ad response with a non-null list. It stays null until then,
	 * and a later null list leaves the previous value in place.
	 */
	public static List<FloatAdItemRespModel> bottomAds;
	private AssistantView assistantDialog;
	public static String skinPath = "/AndroidLcTheme.skin";
	/**
	 * homeFragment may be null until switchTab(0) first runs, and receivers below reach through
	 * it.
	 */
	public HomepageFragment homeFragment;
	private TopicFragment topicFragment;
	private ChoiceFragment choiceFragment;
	private PersonCenterFragment personCenterFragment;
	/**
	 * ButterKnife fills these views in onCreate, right after super.onCreate. They are null before
	 * that.
	 */
	@BindView(R.id.navigation_bar)
	public RadioGroup navigationBar;
	@BindView(R.id.assistant_layout)
	LinearLayout assistantLayout;
	@BindView(R.id.btn_recommend)
	RadioButton btnRecommend;
	@BindView(R.id.btn_boutique)
	RadioButton btnBoutique;
	@BindView(R.id.btn_study)
	RadioButton btnStudy;
	@BindView(R.id.btn_person_center)
	RadioButton btnPersonCenter;
	@BindView(R.id.new_img)
	ImageView newImg;
	@BindView(R.id.shadow_bg)
	TextView shadowBg;
	@BindView(R.id.home_play_btn)
	ImageButton homePlayBtn;
	/**
	 * The popup's dismiss listener writes false under this key in the "config" preferences.
	 */
	final String firstRecommendKey = "isFirstRecommend";
	private PopupWindow popupWindow;
	/**
	 * Time of the last back press that showed the exit toast. onKeyDown exits only if a second
	 * press comes within 2000 ms of it.
	 */
	private long lastBackPressTime;
	private NoticePopup closeDialog;
	/**
	 * switchTab sets this flag and sendScrollBroadcast consumes it. A RadioButton click toggles
	 * the checked state, which runs the RadioGroup listener and so switchTab, before the click
	 * listener runs. A click that changes tabs therefore sends no scroll broadcast, while a click
	 * on the already checked tab does.
	 */
	private boolean skipScrollEvent;
	/**
	 * True from onSaveInstanceState until the next onResume. It is public so that other code can
	 * check whether state has already been saved.
	 */
	public boolean isInstanceSaved;
	/**
	 * True means animateAssistant last moved the assistant half a width aside at 0.5 alpha. False
	 * means it was put back at offset 0 and full alpha.
	 */
	private boolean assistantShown;
	/**
	 * Set in onFirstExpired and read later by that dialog's button listener.
	 */
	private String orderId;
	private CourseDeleteRespModel refundResp;
	private NoticePopup renewalDialog;
	private MessageManager messagePoller;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, which is
	 * the main thread, so every task posted here runs on the UI thread.
	 */
	private Handler mainHandler = new Handler();
	/**
	 * Tab index meant for TopicFragment, taken from an "index" extra. switchTab passes it to a
	 * newly created TopicFragment only when it equals 1, and then resets it to 0.
	 */
	private int pendingIndex = 0;
	private String pendingText = "";
	private PlayerService playerService;
	private ArrayList<String> pendingNames = new ArrayList<>();
	/**
	 * Set by handleCleanCacheFlag and cleared after the type-1011 save succeeds. It decides
	 * whether a type-1001 download-list result is normalised and saved, or only put in the cache.
	 */
	private boolean needCleanCache;// 是否需要清除缓存
	/**
	 * Only pendingDownloads has an initializer. downloadList stays null until a type-1001
	 * local-cache result assigns it.
	 */
	private ArrayList<DownloadVideoModel> downloadList,pendingDownloads = new ArrayList<>();
	private SparseArray<ArrayList<String>> pendingSections = new SparseArray<ArrayList<String>>();
	private String buyUrl,buyTitle;
	/**
	 * Handles two kinds of intent. Action "signin_action_licai" uploads one sign-in or sign-off
	 * statistics record. Any other intent that carries a "module" extra (CHANGE_ACTION and
	 * "action_change_course_licai" are also registered) switches tabs.
	 */
	private BroadcastReceiver signinReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("signin_action_licai")) {
				LogUtils.error("mylog", "上传统计");
				VideoStatisticsRespModel dataModel = new VideoStatisticsRespModel();
				dataModel.setType(intent.getStringExtra("type"));
				String uids;
				// Type "998" is the sign-in case, which onCreate sends. It reads the stored uids
				// and attaches them to the analytics profile. Any other type, such as the "999"
				// that onKeyDown passes, ends the profile and takes the uids from the intent.
				if (TextUtils.equals(intent.getStringExtra("type"), "998")) {
					uids = SharedSettings.getStoredString(context, "uids");
					MobclickAgent.onProfileSignIn(uids);
				} else {
					MobclickAgent.onProfileSignOff();
					uids = intent.getStringExtra("uids");
				}
				dataModel.setUids(uids);
				dataModel.setOperationType("2");
				List<VideoStatisticsRespModel> dataList = new CopyOnWriteArrayList<>();
				dataList.add(dataModel);
				StatisticsUploader.uploading = false;
				StatisticsUploader.getInstance(HomePageAty.this).uploadStatistics(dataList);

			} else if (intent.hasExtra("module")) {
				// Module values pick a tab: 0 home, 3 study, 2 topic, 4 person center. The default
				// 2222 matches none, so an intent without an int "module" does nothing. setChecked
				// runs the navigation listener synchronously, which calls switchTab.
				if (intent.getIntExtra("module", 2222) == 0) {
					btnRecommend.setChecked(true);
					if (intent.hasExtra("index")) {
						// If setChecked changed the selection, switchTab(0) has already assigned
						// homeFragment by this point. Its add transaction is committed
						// asynchronously, though, so the fragment may not be attached yet. The
						// index defaults to 1.
						homeFragment.switchTab(intent.getIntExtra("index", 1));
					}
				} else if (intent.getIntExtra("module", 2222) == 3) {
					btnStudy.setChecked(true);
				} else if (intent.getIntExtra("module", 2222) == 2) {
					if (intent.hasExtra("index")) {
						pendingIndex = intent.getIntExtra("index", 1);
					}
					btnBoutique.setChecked(true);
					// The 100 ms delay gives the topic tab's transaction time to commit before a
					// sub-tab is selected. A "value" extra selects by value and takes precedence
					// over the stored index.
					mainHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (topicFragment != null) {
								if (intent.hasExtra("value")) {
									topicFragment.selectTabByValue(intent.getStringExtra("value"));
								} else {
									topicFragment.selectTabByIndex(pendingIndex);
								}

							}
						}
					}, 100);
				} else if (intent.getIntExtra("module", 2222) == 4) {
					btnPersonCenter.setChecked(true);
					if (intent.hasExtra("click")) {
						// Evaluated after setChecked, so it is true only when neither the field
						// nor the container holds a person-center fragment at this point. The
						// broadcast then waits 100 ms, otherwise it is posted with no delay but
						// still after the current message.
						boolean waitRefresh = personCenterFragment == null
								&& getSupportFragmentManager().findFragmentById(R.id.person_center_container) == null;
						mainHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								sendBroadcast(new Intent(PersonCenterFragment.CHANGE_ACTION).putExtra("click",
										intent.getStringExtra("click")));
							}
						}, waitRefresh ? 100 : 0);
					}
				}
			}
		}
	};
	/**
	 * An "anywhere" extra only asks the popup cache for a message. Without it the activity
	 * finishes and the process is killed. The exit is posted so that onReceive returns and
	 * finish() is processed before System.exit runs.
	 */
	private BroadcastReceiver finishAppReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra("anywhere")) {
				AnywherePopWinCache.getInstance(HomePageAty.this).getPopMessage(HomePageAty.this, "1");
			} else {
				finish();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						MobclickAgent.onKillProcess(HomePageAty.this);
						System.exit(0);
					}
				});
			}
		}
	};
	/**
	 * Any "action_login" broadcast reloads the watch record from the local database, and its
	 * result arrives in onLocalModifyCacheSucceed.
	 */
	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			requestWatchRecord();
		}
	};
	/**
	 * Message polling interval in milliseconds: 180000 ms is 3 minutes.
	 */
	private long refreshInterval = 180000;
	/**
	 * Polls messages, then schedules itself again, so one post keeps the loop running until
	 * onDestroy removes it. messageCountReceiver restarts the countdown.
	 */
	private Runnable periodicTask = new Runnable() {
		@Override
		public void run() {
			messagePoller.refreshMessages();
			mainHandler.postDelayed(this, refreshInterval);
		}
	};
	private ServiceConnection playerConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder binder) {
			// The service is also stored on the application object, so other screens can reach the
			// same player instance. onServiceDisconnected leaves both references in place.
			playerService = ((PlayerService.LocalBinder) binder).getService();
			((MainApplication) getApplication()).playerService = playerService;
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
		}
	};
	/**
	 * Handles the refresh filter registered in onCreate. "ACTION_REFRESH" and "action_check_dt"
	 * are registered but match no branch here.
	 */
	private BroadcastReceiver homeActionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("NEW_TOPIC")) {
				// The "isNewest" extra hides the new-content badge, and its absence shows it. Only
				// the presence of the extra counts, not its value.
				if (intent.hasExtra("isNewest")) {
					newImg.setVisibility(View.GONE);
				} else {
					newImg.setVisibility(View.VISIBLE);
				}
			} else if (intent.getAction().equals("action_check_push")) {
				onAppStartTasks();
			} else if (intent.getAction().equals("home_shadow")) {
				// The extra is used directly as a visibility constant. A missing extra gives 0,
				// which equals View.VISIBLE.
				shadowBg.setVisibility(intent.getIntExtra("shadow", 0));
			} else if (intent.getAction().equals(TransparentActivity.closeAction)) {
				// After the transparent activity closes, the recommend fragment shows its ad popup
				// 500 ms later, and only if the home fragment has created one.
				mainHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						RecommendFragment recommendFragment = homeFragment.recommendFragment;
						if (recommendFragment != null)
							recommendFragment.showAdvPop();
					}
				}, 500);
			} else if (intent.hasExtra(context.getString(R.string.module))) {
			}
		}
	};
	private BroadcastReceiver audioPauseReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};
	/**
	 * While the popup view has focus, a back-key press is consumed even when the popup is not
	 * showing, so it never reaches onKeyDown's exit logic. Other keys and back-key releases fall
	 * through.
	 */
	private View.OnKeyListener popupKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return true;
			} else {
				return false;
			}
		}
	};
	/**
	 * A forced refresh restarts the 3-minute countdown, so the next periodic poll comes a full
	 * interval later. The positioned refresh runs only when the position extra is non-empty.
	 */
	private BroadcastReceiver messageCountReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			mainHandler.removeCallbacks(periodicTask);
			mainHandler.postDelayed(periodicTask, refreshInterval);
			String positionFlag = intent.getStringExtra("EXTRA_FORCE_REQUEST_MESSAGECOUNT_POSITION");
			if (!TextUtils.isEmpty(positionFlag)) {
				messagePoller.refreshMessages(positionFlag);
			}
		}
	};

	/**
	 * Type 2 on the offline-course store runs after an offline-record commit succeeds. Its result
	 * is only logged as a String in onLocalModifyCacheSucceed.
	 */
	private void clearLocalCache() {
		LocalCacheDb dataAccess = new CourseOfflineDataAccess();
		dataAccess.getBundle().putInt("Type", 2);
		sendLocalModifyCacheRequest(dataAccess);
	}

	/**
	 * Sends the text and field-change list from getUniqueDeviceId, plus collectDeviceInfo's map,
	 * with its own timeout pair. No branch of onResponseSucceed handles the MessageModel response.
	 */
	private void submitFeedback(String feedbackContent, List<String> differArray) {
		setShowErrorNoticeToast(false);
		FeedbackReqModel requestModel = new FeedbackReqModel();
		requestModel.setUids(SharedSettings.getStoredString(this, "uids"));
		requestModel.setContent(feedbackContent);
		requestModel.nowState = "使用了Build类中的 BRAND ,DEVICE ,MANUFACTURER ,MODEL和PRODUCT属性值";
		requestModel.setUids(SharedSettings.getStoredString(this, "uids"));
		requestModel.differArray = differArray;
		requestModel.setExtraContent(collectDeviceInfo());
		RequestParams requestParams = new RequestParams();
		requestParams.setTimeoutValues(new int[]{-1, 15000});
		sendRequest(RequestEntry.create(MainApplication.webUrl + getResources().getString(R.string.path_feedback),
				requestModel, requestParams), ResponseHolder.create(MessageModel.class, null));
	}

	/**
	 * Only logs the list and replaces OfflineVideoCache's contents with it; no request is sent.
	 */
	private void uploadDownloadList(ArrayList<DownloadVideoModel> downloadList) {
		LogUtils.error("lld", "首页---" + downloadList.toString());
		OfflineVideoCache.replaceCache(downloadList);
	}

	/**
	 * @param filePath
	 *            磁盘绝对路径
	 * @param deleteThisPath
	 *            是否删除绝对路径
	 */
	private void deleteFiles(String filePath, boolean deleteThisPath) {
		// Depth-first: children are handled before their parent, so a directory is emptied before
		// the check that deletes it. Example: for dir a holding b.txt and c/d.txt, the order is
		// d.txt, c, b.txt, a. A directory that still has entries is kept. Exceptions are printed
		// and swallowed. With deleteThisPath false only the contents go.
		if (!TextUtils.isEmpty(filePath)) {
			try {
				File file = new File(filePath);
				if (file.isDirectory()) {// 判断是否是文件夹
					File[] files = file.listFiles();
					for (File file2 : files) {
						deleteFiles(file2.getAbsolutePath(), true);
					}
				}
				if (deleteThisPath) {
					if (!file.isDirectory()) {// 如果是文件，删除
						file.delete();
					} else {// 目录
						if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
							file.delete();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs 3 s after onCreate. Only the stored tag "3" acts: it raises needCleanCache, reloads the
	 * current user's downloads, asks the server to clean the cache, and clears the tag so the work
	 * runs once. Any other tag value stays stored and is ignored.
	 */
	private void handleCleanCacheFlag() {
		String tag = SharedSettings.getStoredString(this, "key_throwable_tag");
		if (!TextUtils.isEmpty(tag)) {
			switch (tag) {
				case "3":
					needCleanCache = true;
					DownloadVideoManager.loadVideosByUids(this, SharedSettings.getStoredString(this, "uids"));
					requestCleanCache();
					SharedSettings.setStringValue(HomePageAty.this, "key_throwable_tag", null);
					break;
			}
		}
	}

	/**
	 * @Description: 请求清除缓存的接口 @
	 */
	private void requestCleanCache() {
		setHideRequestDialog(true);
		CleanCacheReqModel requestModel = new CleanCacheReqModel();
		requestModel.clearMode = "0";
		requestModel.deviceType = Build.MODEL;
		requestModel.osVersion = Build.VERSION.RELEASE;
		requestModel.mobile = SharedSettings.getStoredString(this, "mobile");
		sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.path_cleancache), requestModel),
				ResponseHolder.create(NullRespModel.class, null));
	}

	/**
	 * @Description: 把downloadList中字段如果是null，设置为"" @
	 */
	private void replaceNullStrings() {
		// For each declared String field it builds JavaBean accessor names, so field "title" gives
		// getTitle/setTitle, and writes "" where the getter returns null. getMethod finds only
		// public accessors, and a missing one is printed and skipped. getDeclaredFields leaves out
		// inherited fields. downloadList must already be set.
		for (DownloadVideoModel downloadVideoModel : downloadList) {
			HashMap<String, String> result = new HashMap<String, String>();
			Field field[] = downloadVideoModel.getClass().getDeclaredFields(); // 获取实体类的所有属性，返回Field数组
			for (Field f : field) {
				String name = f.getName(); // 获取属性的名字
				String capitalizedName = name.substring(0, 1).toUpperCase() + name.substring(1);
				// Matching the type's string form keeps only fields declared exactly as String.
				if (f.getGenericType().toString().equals("class java.lang.String")) {
					try {
						Method get = downloadVideoModel.getClass().getMethod("get" + capitalizedName);
						String value = (String) get.invoke(downloadVideoModel);
						Method set = downloadVideoModel.getClass().getMethod("set" + capitalizedName, String.class);
						if (value == null) {
							set.invoke(downloadVideoModel, "");
						}
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * @Description: 请求启动图片的接口 @
	 */
	private void requestStartImg() {
		// The result is handled in onResponseSucceed's StartImgReqModel branch, which keeps the
		// splash image file in step with the server.
		setHideRequestDialog(true);
		setShowErrorNoticeToast(false);
		sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.path_startimg), new StartImgReqModel()),
				ResponseHolder.create(StartImgRespModel.class, null));
	}

	/**
	 * @Description: 请求配置信息
	 * @
	 */
	private void requestUrlConfig() {
		setHideRequestDialog(true);
		setShowErrorNoticeToast(false);
		// This request goes to baseUrl, unlike most requests in this class. Success is read as
		// UrlRespModel in the RecommendReqModel branch. Failure makes the popup cache load its
		// "home" items.
		sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.path_getconfig), new RecommendReqModel()),
				ResponseHolder.create(UrlRespModel.class, null));
	}

	private void requestBottomAd(){
		setHideRequestDialog(true);
		setShowErrorNoticeToast(false);
		sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.guideAdList), new BottomAdReqModel()),
				ResponseHolder.create(BottomAdRespModel.class, null));
	}

	/**
	 * 获取设备型号、版本号、SDK版本号、应用版本号
	 *
	 * @return
	 */
	private HashMap<String, String> collectDeviceInfo() {
		// Adds version code, version name and SDK level, then each static Build field whose name
		// matches FeedBackAty.BUILD_INFO_KEYS ignoring case, under its lowercased name, so MODEL
		// becomes "model". field.get(null) works because the fields are static. An exception stops
		// collecting and the partial map is returned.
		HashMap<String, String> infoMap = new HashMap<String, String>();
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			infoMap.put("versionCode", String.valueOf(packageInfo.versionCode));
			infoMap.put("versionName", packageInfo.versionName);
			infoMap.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
			Field[] fields = Build.class.getDeclaredFields();
			for (Field field : fields) {
				if (isDeviceInfoKey(field.getName())) {
					infoMap.put(field.getName().toLowerCase(), field.get(null).toString());
				}
			}
		} catch (Exception e) {
			LogUtils.error(getClass().getSimpleName(), Log.getStackTraceString(e));
		}
		return infoMap;
	}

	/**
	 * @Description: 请求悬浮窗相关 @
	 */
	private void requestFloatPage() {
		setHideRequestDialog(true);
		setShowErrorNoticeToast(false);
		sendRequest(
				RequestEntry.create(MainApplication.webUrl + getString(R.string.path_floatingWindow), new FloatPageReqModel()),
				ResponseHolder.create(FloatPageRespModel.class, null));
	}

	/**
	 * 隐藏Fragment
	 *
	 * @param transaction
	 */
	private void hideCurrentFragment(FragmentTransaction transaction) {
		// Hides only the current tab's fragment, and only if it is visible. With currentTab -1
		// nothing is hidden.
		switch (currentTab) {
			case 0:
				if (homeFragment != null && homeFragment.isVisible()) {
					transaction.hide(homeFragment);
				}
				break;
			case 2:
				if (topicFragment != null && topicFragment.isVisible()) {
					transaction.hide(topicFragment);
				}
				break;
			case 3:
				if (choiceFragment != null && choiceFragment.isVisible()) {
					transaction.hide(choiceFragment);
				}
				break;
			case 4:
				if (personCenterFragment != null && personCenterFragment.isVisible()) {
					transaction.hide(personCenterFragment);
				}
				break;
		}
	}

	/**
	 * The download service gets a "justInit" extra. On API 26 and above the services are started
	 * with startForegroundService, which requires each of them to call startForeground soon after
	 * starting. Binding with BIND_AUTO_CREATE then delivers the player instance to
	 * playerConnection.
	 */
	private void startPlayerServices() {
		Intent playerIntent = new Intent(this, PlayerService.class);
		Intent downIntent = new Intent(this, DownloadService.class).putExtra("justInit", true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startForegroundService(downIntent);
			startForegroundService(playerIntent);
		} else {
			startService(downIntent);
			startService(playerIntent);
		}
		bindService(playerIntent, playerConnection, BIND_AUTO_CREATE);
	}

	/**
	 * Static, so it can run without an activity instance. It uses MainApplication.instance and
	 * reads debugMode: debug logging is set to its inverse and uncaught-exception capture to its
	 * value. It is called at start and again when the config response switches debugMode.
	 */
	public static void configureAnalytics() {
		MobclickAgent.setScenarioType(MainApplication.instance, MobclickAgent.EScenarioType.E_UM_NORMAL);
		MobclickAgent.setDebugMode(!MainApplication.debugMode);
		MobclickAgent.setCatchUncaughtExceptions(MainApplication.debugMode);
	}

	/**
	 * Each call starts a new thread for push setup. Both onAppStartTasks and the config-response
	 * branch call it, so setup can run more than once.
	 */
	public static void startBackgroundInit() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				PushHelper.initPush(MainApplication.instance);
			}
		}).start();
	}

	/**
	 * 判断key是否在数组中
	 *
	 * @param key
	 *            字段名字
	 * @return
	 */
	private boolean isDeviceInfoKey(String key) {
		// A linear scan. An empty key never matches, and the loop stops at the first
		// case-insensitive match.
		boolean isContain = false;
		for (String infoKey : FeedBackAty.BUILD_INFO_KEYS) {
			if (!TextUtils.isEmpty(key)) {
				if (key.equalsIgnoreCase(infoKey)) {
					isContain = true;
					break;
				}
			}
		}
		return isContain;
	}

	/**
	 *
	 * @param isShow
	 *            是否显示
	 */
	private void animateAssistant(boolean isShow) {
		// Returns when the assistant is already in the requested state, so repeated scroll-end
		// events do not restart the animation.
		if (isShow && assistantShown || !isShow && !assistantShown) {
			return;
		}
		// 小人的宽度,显示或隐藏最多只隐藏一半
		float distance = getResources().getDrawable(R.drawable.lc_img_assistant).getIntrinsicWidth() / 2;

		// The distance is half the drawable's width, computed in int before widening: a 121 px
		// drawable gives 60. Show moves 0 to 60 px and alpha 1 to 0.5, hide reverses it. Both
		// animators start from fixed values, so a call during a running animation jumps to the
		// start value.
		ObjectAnimator translationAnim = ObjectAnimator.ofFloat(assistantLayout, "translationX", isShow ? 0 : distance,
				isShow ? distance : 0);
		ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(assistantLayout, "alpha", isShow ? 1f : 0.5f,
				isShow ? 0.5f : 1f);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(translationAnim).with(alphaAnim);
		animatorSet.setDuration(300);
		animatorSet.start();
		// The state is recorded when the animation starts, not when it ends.
		assistantShown = isShow;
	}

	/**
	 * After 500 ms, reads the pending offline-study records (Type 1). A non-empty result goes to
	 * submitCourseOffline, and when that succeeds clearLocalCache deletes them (Type 2).
	 */
	private void loadLocalCacheDelayed() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				LocalCacheDb dataAccess = new CourseOfflineDataAccess();
				dataAccess.getBundle().putInt("Type", 1);
				sendLocalModifyCacheRequest(dataAccess);
			}
		}, 500);
	}

	/**
	 * Type 1011 writes the normalised downloadList back. Success clears needCleanCache and reloads
	 * the user's videos.
	 */
	private void saveDownloadCache() {
		LocalCacheDb offlineVideoDbAccess = new OfflineVideoDbAccess();
		offlineVideoDbAccess.getBundle().putInt("Type", 1011);
		offlineVideoDbAccess.getBundle().putSerializable("videoModels", downloadList);
		RequestApplication.sendLocalModifyCache(this, offlineVideoDbAccess);
	}

	/**
	 * A scroll-up broadcast carrying the tab index is sent only on a click that did not change
	 * tabs, as described at skipScrollEvent.
	 */
	private void sendScrollBroadcast(int index) {
		if (skipScrollEvent) {
			skipScrollEvent = false;
			return;
		}
		Intent intent = new Intent("scroll_up_action_licai");
		intent.putExtra(getString(R.string.module), index);
		sendBroadcast(intent);
	}

	/**
	 * The guide with id 1 is shown once, after 500 ms. This activity receives its onShown and
	 * onRemoved callbacks.
	 */
	private void showPersonCenterGuide() {
		if (btnPersonCenter != null && !CreditGuideHelper.isShown(this, 1)) {
			new CreditGuideHelper(this, 1).addTarget(btnPersonCenter, 0).show(500, this);
		}
	}

	/**
	 * The selected state is separate from the RadioGroup's checked state. It is cleared on all
	 * four buttons and then set on the current tab's button, and -1 leaves none selected.
	 */
	private void updateTabSelection() {
		btnRecommend.setSelected(false);
		btnBoutique.setSelected(false);
		btnStudy.setSelected(false);
		btnPersonCenter.setSelected(false);
		switch (currentTab) {
			case 0:
				btnRecommend.setSelected(true);
				break;
			case 2:
				btnBoutique.setSelected(true);
				break;
			case 3:
				btnStudy.setSelected(true);
				break;
			case 4:
				btnPersonCenter.setSelected(true);
				break;
		}
	}

	/**
	 * Copies the cached watch record into extras for the course screen, and returns silently when
	 * no record is loaded. The download flag is added only when OfflineVideoCache.isModelFailed
	 * returns true for the record's section.
	 */
	private void openChoiceActivity() {
		if (MainApplication.watchRecord == null)
			return;
		Intent intent = new Intent(HomePageAty.this, ChoiceFragmentAty.class);
		intent.putExtra(getString(R.string.parents), MainApplication.watchRecord.getParents());
		intent.putExtra(getString(R.string.item_id), MainApplication.watchRecord.getItemId());
		intent.putExtra(getString(R.string.item_type), MainApplication.watchRecord.getItemType());
		intent.putExtra(getString(R.string.structure), MainApplication.watchRecord.getStructure());
		intent.putExtra(getString(R.string.homework_url), MainApplication.watchRecord.getHomeworkUrl());
		intent.putExtra(getString(R.string.media_type), MainApplication.watchRecord.getMediaType());
		intent.putExtra(getString(R.string.title), MainApplication.watchRecord.getTitle());
		intent.putExtra(getString(R.string.img_url), MainApplication.watchRecord.getImgUrl());
		intent.putExtra(getString(R.string.pdf_url), MainApplication.watchRecord.getPdfUrl());
		intent.putExtra(getString(R.string.pdf_md5digest), MainApplication.watchRecord.getPdfMD5Digest());
		intent.putExtra(getString(R.string.pdf_length), MainApplication.watchRecord.getPdfLength());
		intent.putExtra(getString(R.string.is_required_credit), MainApplication.watchRecord.getIsRequired());
		intent.putExtra(getString(R.string.credit), MainApplication.watchRecord.getCredit());
		intent.putExtra(getString(R.string.required_year), MainApplication.watchRecord.getRequiredYear());
		intent.putExtra(getString(R.string.serial_tag), MainApplication.watchRecord.getSerialTag());
		intent.putExtra(getString(R.string.region), MainApplication.watchRecord.getRegion());
		intent.putExtra(getString(R.string.shareUrl), MainApplication.watchRecord.getShareUrl());
		intent.putExtra(getString(R.string.relate_product_type), MainApplication.watchRecord.getRelateProductType());
		boolean canDownload = OfflineVideoCache.isModelFailed(MainApplication.watchRecord.getSectionParents(),
				MainApplication.watchRecord.getSectionItemId());
		if (canDownload) {
			intent.putExtra(getString(R.string.is_download_model), true);
		}
		startActivity(intent);
	}

	/**
	 * 寻找下一个可以上传的文件
	 */
	private void uploadCrashLog() {
		// Uploads one crash report at a time. Success calls this method again to ask CrashHandler
		// for the next report, and failure only logs, which ends the chain. The sent name is the
		// part after the last "/", so "/x/crash1.log" is sent as "crash1.log".
		String nextReport = CrashHandler.getInstance().getNextCrashReport();
		if (nextReport != null) {
			CrashReportReqModel requestModel = new CrashReportReqModel();
			CrashReportFileParams fileInfoModel = new CrashReportFileParams();
			fileInfoModel.setFileName(nextReport.substring(nextReport.lastIndexOf("/") + 1));
			fileInfoModel.setFileType(".log");
			List<CrashReportFileParams> list = new ArrayList<>();
			list.add(fileInfoModel);
			requestModel.setList(list);
			RequestParams requestParams = new RequestParams();
			requestParams.setUploadFileKey("uploadFile");
			requestParams.setUploadFilePaths(new String[]{nextReport});
			sendRequest(
					RequestEntry.create(MainApplication.baseUrl + getString(R.string.path_uploadcrashlog), requestModel, requestParams),
					ResponseHolder.create(CrashReportRespModel.class, null));
		}
	}

	/**
	 * @param index
	 * @Description: 切换选项卡
	 * @
	 */
	private void switchTab(int index) {
		// Selecting the current tab does nothing. The study tab (3) needs a login: this opens
		// LoginAty and re-checks the previous tab's button. That re-check calls switchTab again,
		// which returns early because currentTab is unchanged. With currentTab -1 no button is
		// re-checked.
		if (currentTab == index)
			return;
		skipScrollEvent = true;
		if (index == 3 && !SharedSettings.isFeatureEnabled(this, "isLogin")) {
			Intent loginIntent = new Intent(HomePageAty.this, LoginAty.class);
			loginIntent.putExtra("EntryType", entryType);
			loginIntent.putExtra("IntentFromkey", "4");
			startActivity(loginIntent);
			switch (currentTab) {
				case 0:
					btnRecommend.setChecked(true);
					break;
				case 2:
					btnBoutique.setChecked(true);
					break;
				case 4:
					btnPersonCenter.setChecked(true);
					break;
			}
			return;
		}
		// Each tab first looks in its container, because after the activity is recreated the
		// FragmentManager restores fragments while these fields start null, and a second add would
		// stack duplicates. Fragments are tagged with their index as a string.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		hideCurrentFragment(transaction);
		switch (index) {
			case 0:
				if (homeFragment == null) {
					homeFragment = (HomepageFragment) getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
					if (homeFragment == null) {
						homeFragment = new HomepageFragment();
						transaction.add(R.id.home_fragment_container, homeFragment, String.valueOf(0));
					} else {
						if (homeFragment.isAdded())
							transaction.show(homeFragment);
					}
				} else {
					if (homeFragment.isAdded())
						transaction.show(homeFragment);
				}
				break;
			case 2:
				if (topicFragment == null) {
					topicFragment = (TopicFragment) getSupportFragmentManager().findFragmentById(R.id.topic_fragment_container);
					if (topicFragment == null) {
						topicFragment = new TopicFragment();
						// Only an index of 1 travels as an argument to a new TopicFragment, and
						// pendingIndex is then reset to 0.
						if (pendingIndex == 1) {
							Bundle bundle = new Bundle();
							bundle.putInt("index", pendingIndex);
							topicFragment.setArguments(bundle);
							pendingIndex = 0;
						}
						transaction.add(R.id.topic_fragment_container, topicFragment, String.valueOf(2));
					} else {
						if (topicFragment.isAdded())
							transaction.show(topicFragment);
					}
				} else {
					if (topicFragment.isAdded())
						transaction.show(topicFragment);
				}
				break;
			case 3:
				if (choiceFragment == null) {
					choiceFragment = (ChoiceFragment) getSupportFragmentManager().findFragmentById(R.id.choice_fragment_container);
					if (choiceFragment == null) {
						choiceFragment = new ChoiceFragment();
						// The study fragment is created with "1" for both the structure and
						// user-choice arguments.
						Bundle bundle = new Bundle();
						bundle.putString(getString(R.string.structure), "1");
						bundle.putString(getString(R.string.user_choice), "1");
						choiceFragment.setArguments(bundle);
						transaction.add(R.id.choice_fragment_container, choiceFragment, String.valueOf(3));
					} else {
						if (choiceFragment.isAdded())
							transaction.show(choiceFragment);
					}
				} else {
					if (choiceFragment.isAdded())
						transaction.show(choiceFragment);
				}
				break;
			case 4:
				if (personCenterFragment == null) {
					personCenterFragment = (PersonCenterFragment) getSupportFragmentManager().findFragmentById(R.id.person_center_container);
					if (personCenterFragment == null) {
						personCenterFragment = new PersonCenterFragment();
						transaction.add(R.id.person_center_container, personCenterFragment, String.valueOf(4));
					} else {
						if (personCenterFragment.isAdded())
							transaction.show(personCenterFragment);
					}
				} else {
					if (personCenterFragment.isAdded())
						transaction.show(personCenterFragment);
				}
				break;
		}
		// commitAllowingStateLoss lets receivers switch tabs even after onSaveInstanceState,
		// though such a change can be lost on restore. The commit runs asynchronously, and
		// currentTab and the selection update at once.
		transaction.commitAllowingStateLoss();
		currentTab = index;
		updateTabSelection();
	}

	/**
	 * Runs from onAttachedToWindow when UpdateChecker reports its dialog showing, and on an
	 * "action_check_push" broadcast.
	 */
	public void onAppStartTasks() {
		configureAnalytics();
		startBackgroundInit();
		PushAgent.getInstance(this).onAppStart();
		FloatWindowManager.getInstance(this).requestFloatWindow(true);
	}

	/**
	 * @param list
	 * @Description: 提交离线学习 @
	 */
	public void submitCourseOffline(List<CourseOfflineRespModel> list) {
		// Each stored offline-study record becomes one item of a single request for the current
		// uids. The request goes to baseUrl with no loading dialog or error toast, and its success
		// triggers clearLocalCache.
		List<CourseOfflineItemReqModel> reqList = new ArrayList<>();
		CourseOfflineReqModel req = new CourseOfflineReqModel();
		req.setUids(SharedSettings.getStoredString(this, "uids"));
		CourseOfflineItemReqModel courseOfflineItemReqModel;
		for (CourseOfflineRespModel model : list) {
			courseOfflineItemReqModel = new CourseOfflineItemReqModel();
			courseOfflineItemReqModel.setParents(model.getParents());
			courseOfflineItemReqModel.setItemId(model.getItemId());
			courseOfflineItemReqModel.setItemType(model.getItemType());
			courseOfflineItemReqModel.setPlayDate(model.getPlayDate());
			courseOfflineItemReqModel.setRegion(model.getRegion());
			courseOfflineItemReqModel.setVideoName(model.getVideoName());
			courseOfflineItemReqModel.setMediaType(model.getMediaType());
			courseOfflineItemReqModel.setImgUrl(model.getImgUrl());
			courseOfflineItemReqModel.setIsFinish(model.getIsFinish());
			courseOfflineItemReqModel.setHomeworkUrl(model.getHomeworkUrl());
			courseOfflineItemReqModel.setPdfUrl(model.getPdfUrl());
			courseOfflineItemReqModel.setPdfMD5Digest(model.getPdfMD5Digest());
			courseOfflineItemReqModel.setPdfLength(model.getPdfLength());
			courseOfflineItemReqModel.setShareUrl(model.getShareUrl());
			courseOfflineItemReqModel.setRelateProductType(model.getRelateProductType());
			reqList.add(courseOfflineItemReqModel);
		}
		req.setList(reqList);
		setHideRequestDialog(true);
		setShowErrorNoticeToast(false);
		sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.path_commitinfo), req),
				ResponseHolder.create(CommitInfoRespModel.class, null));
	}

	/**
	 * Keeps an upper-cased JSON of five Build properties in private preferences. The first call
	 * only stores it. Later calls compare key by key and, on any change, store the new value and
	 * build a report, so each change is reported once. The returned id depends only on those Build
	 * values and ANDROID_ID.
	 */
	public String getUniqueDeviceId() {
		final SharedPreferences prefs = getSharedPreferences("PREF_UNIQUE_ID", MODE_PRIVATE);
		JSONObject object = new JSONObject();
		try {
			object.put("BRAND", Build.BRAND);
			object.put("DEVICE", Build.DEVICE);
			object.put("MANUFACTURER", Build.MANUFACTURER);
			object.put("MODEL", Build.MODEL);
			object.put("PRODUCT", Build.PRODUCT);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String differ = "";
		String unique_oldjsonObject = prefs.getString("PREF_UNIQUE_ID", "");
		List<String> differArray = new ArrayList<>();
		if (TextUtils.isEmpty(unique_oldjsonObject)) {
			// 第一次保存时没有旧值，不比较
			prefs.edit().putString("PREF_UNIQUE_ID", object.toString().toUpperCase()).apply();
		} else {
			try {
				JSONObject unique_newjsonObject = new JSONObject(object.toString().toUpperCase());
				JSONObject unique_oldJsonObject2 = new JSONObject(unique_oldjsonObject.toUpperCase());
				Iterator<String> it = unique_newjsonObject.keys();
				while (it.hasNext()) {
					String key = it.next();
					// optString gives "" for a missing key, so a key absent from the stored JSON
					// counts as changed. Example: MODEL going from "A1" to "A2" adds one HTML line
					// to differ and one "MODEL,…A1…A2" entry to differArray.
					if (!unique_newjsonObject.optString(key).equals(unique_oldJsonObject2.optString(key))) {
						differ += key + "的值有变化，新值===" + unique_newjsonObject.optString(key) + ",旧值===" + unique_oldJsonObject2.optString(key) + "<br />";
						differArray.add(key + "," + "由" + unique_oldJsonObject2.optString(key) + "变为" + unique_newjsonObject.optString(key));
					}
				}
				if (!TextUtils.isEmpty(differ) || !differArray.isEmpty()) {
					prefs.edit().putString("PREF_UNIQUE_ID", object.toString().toUpperCase()).apply();
					PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
					differ = differ + "品牌：" + Build.BRAND + "<br />" + "型号：" + Build.MODEL + "<br />" + "CPU："
							+ Build.CPU_ABI + "<br />" + "系统版本：" + Build.VERSION.SDK_INT + "<br />"
							+ "versionName：" + packageInfo.versionName + "<br />" + "versionCode："
							+ String.valueOf(packageInfo.versionCode);
					LogUtils.error("mylog", "differ===" + differ);
					// The report is sent as feedback only when debugMode is set and baseUrl equals
					// one exact address; otherwise it is only logged.
					if (MainApplication.debugMode && TextUtils.equals(MainApplication.baseUrl,"https://mobile.example")) submitFeedback(differ, differArray);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String brand = Build.BRAND; // 品牌
		String device = Build.DEVICE;// 设备名
		String manufacturer = Build.MANUFACTURER;// 设备生产商
		String model = Build.MODEL;// 型号
		String product = Build.PRODUCT;// 手机产品名

		final String brandUpper = brand.toUpperCase();// 品牌
		final String deviceUpper = device.toUpperCase();// 设备名
		final String manufacturerUpper = manufacturer.toUpperCase();// 设备生产商
		final String modelUpper = model.toUpperCase();// 型号
		final String productUpper = product.toUpperCase();// 产品名
		final String allUpperBuildInfo = brandUpper + deviceUpper + manufacturerUpper + modelUpper + productUpper;
		LogUtils.error("mylog", "differ===" + allUpperBuildInfo);
		// AndroidId一个64位的数
		final String androidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// 使用Build的一些信息加上androidID生成一份UUID
		UUID uuid = new UUID((long) allUpperBuildInfo.hashCode(), (long) androidID.hashCode());
		return uuid.toString();
	}

	@OnClick({R.id.btn_recommend, R.id.btn_boutique, R.id.btn_study, R.id.btn_person_center, R.id.assistant_btn, R.id.assistant_close})
	public void OnClick(View v) {
		// The tab buttons only send a scroll broadcast here, because the RadioGroup listener
		// switches tabs. closeDialog and assistantDialog come from initPopupViews, which onCreate
		// calls first.
		switch (v.getId()) {
			case R.id.btn_recommend:
				sendScrollBroadcast(0);
				break;
			case R.id.btn_boutique:
				sendScrollBroadcast(2);
				break;
			case R.id.btn_study:
				sendScrollBroadcast(3);
				break;
			case R.id.btn_person_center:
				sendScrollBroadcast(4);
				break;
			case R.id.assistant_btn:
				animateAssistant(false);
				if (assistantDialog != null) {
					assistantDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
					assistantDialog.requestAssistant(true);
				}
				break;
			case R.id.assistant_close:
				closeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				break;
		}
	}

	/**
	 * Builds the full-screen focusable popup, the assistant dialog, the close confirmation and the
	 * scroll listener. The popup view takes focus so that back presses reach popupKeyListener.
	 * Dismissing the popup by any path writes the first-recommend flag with commit(), which writes
	 * at once.
	 */
	protected void initPopupViews() {
		View popupView = getLayoutInflater().inflate(R.layout.popup_home, null, false);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(null);

		TextView popup_tv_switch = popupView.findViewById(R.id.popup_tv_switch);
		TextView popup_tv_cancel = popupView.findViewById(R.id.popup_tv_cancel);
		popupView.setFocusable(true);
		popupView.setFocusableInTouchMode(true);
		popupView.setOnKeyListener(popupKeyListener);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				PreferenceStore.open(HomePageAty.this, "config", Context.MODE_PRIVATE)
						.putBoolean(firstRecommendKey, false)
						.commit();
			}
		});
		popup_tv_switch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This action is registered on signinReceiver, and module 3 there checks the study
				// button, which switches to the study tab.
				sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 3));
				if (popupWindow.isShowing())
					popupWindow.dismiss();
			}
		});
		popup_tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing())
					popupWindow.dismiss();
			}
		});

		assistantDialog = new AssistantView(this);
		closeDialog = new NoticePopup(this);
		closeDialog.setTitle("确认关闭？");
		closeDialog.setMessage("关闭后如有需要，可在设置页开启显示继续教育小助手哦~");
		closeDialog.setCheckBox(" 不再显示小助手", null);
		closeDialog.setButtonTexts("取消", "确认关闭");
		closeDialog.setNoticeListener(new NoticePopup.NoticeListener() {

			@Override
			public void onNoticeBtnClick(int btnIndex, boolean isChecked) {
				// The action runs only when the callback's boolean is false. The dialog's own
				// checkbox then decides whether "never_show_assistant" is also stored, and either
				// way the assistant is hidden and turned off.
				if (!isChecked) {
					if (closeDialog.getCheckBox().isChecked()) {
						SharedSettings.setBooleanValue(HomePageAty.this, "never_show_assistant", true);
					}
					assistantLayout.setVisibility(View.GONE);
					SharedSettings.setBooleanValue(HomePageAty.this, "assistant", false);
				}
			}
		});
		// touchRelativeLayout comes from the base activity. When a scroll ends, the assistant
		// slides half aside and fades.
		touchRelativeLayout.setOnScrollListener(new TouchRelativeLayout.OnScrollListener() {

			@Override
			public void onScrollStart() {
			}

			@Override
			public void onScrollEnd() {

				animateAssistant(true);
			}

		});
	}

	/**
	 * @Description: 请求观看记录相关 @
	 */
	public void requestWatchRecord() {
		// Type 4 reads the last watch record from the local store. Success stores it in
		// MainApplication.watchRecord and failure clears it. Both then show the floating record
		// when the user is logged in.
		LocalCacheDb dataAccess = new WatchRecordAccess();
		dataAccess.getBundle().putInt("Type", 4);
		sendLocalModifyCacheRequest(dataAccess);
	}

	/**
	 * @Description: 请求退款课程列表相关
	 * @
	 */
	public void requestRefundList() {
		// Runs only for a logged-in user. The response is handled in onResponseSucceed, which
		// ignores cached copies.
		if (!SharedSettings.isFeatureEnabled(this, "isLogin"))
			return;
		setHideRequestDialog(true);
		setShowErrorNoticeToast(false);
		RefundListReqModel requestModel = new RefundListReqModel();
		requestModel.setUids(SharedSettings.getStoredString(this, "uids"));
		sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.path_getlist), requestModel),
				ResponseHolder.create(CourseDeleteRespModel.class, null));
	}

	@Override
	protected void finishNow(boolean isFinishApp) {
		if (!isFinishApp) {
			btnPersonCenter.setChecked(true);
			boolean waitRefresh = personCenterFragment == null
					&& getSupportFragmentManager().findFragmentById(R.id.person_center_container) == null;
			mainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sendBroadcast(new Intent(PersonCenterFragment.CHANGE_ACTION).putExtra("click",
							"login"));
				}
			}, waitRefresh ? 100 : 0);
		} else {
			DownloadVideoManager.unbindDownloadService();
			stopService(new Intent(this, DownloadService.class));
			try {
				unbindService(playerConnection);
			} catch (Exception e) {
				e.printStackTrace();
			}
			stopService(new Intent(this, PlayerService.class));
			finish();
		}
	}

	@Override
	public void onBeginNotice(CourseRefundRespModel refundResp) {

	}

	@Override
	public void onShown() {

	}

	@Override
	public void onFirstExpired(CourseRefundRespModel refundResp) {
		// The order id is kept in a field so the dialog's button can start study for it later. The
		// empty first button text leaves only "开始学习".
		orderId = refundResp.getOrderId();
		renewalDialog = new NoticePopup(this);
		renewalDialog.setTitle("温馨提示");
		renewalDialog.setMessage(refundResp.getRenewalText());
		renewalDialog.setButtonTexts("", "开始学习");
		renewalDialog.setNoticeListener(new NoticePopup.NoticeListener() {
			@Override
			public void onNoticeBtnClick(int btnIndex, boolean isChecked) {
				CourseRefundHelper.getInstance(HomePageAty.this).requestStartStudy(orderId);
			}
		});
		renewalDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	@Override
	public void onDeclareRequired(CourseRefundRespModel refundResp) {

	}

	@Override
	public void onRefundAllowed(CourseRefundRespModel refundResp) {
		// Opens the course of the loaded watch record, and does nothing when none is loaded.
		openChoiceActivity();
	}

	@Override
	public void onRefundCompleted() {

	}

	@Override
	protected ChoiceTitleType getControllerTitleType() {
		return ChoiceTitleType.NONE;
	}

	@Override
	protected int getCorrectionSize() {
		// Returns the bar's measured height, which is 0 before the first layout pass.
		return navigationBar.getHeight();
	}

	@Override
	protected int getContentView() {
		return R.layout.aty_home_page;
	}

	@Override
	protected void initController() {
	}

	@Override
	public boolean isSupportSkin() {
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are routed by request code. For 17 and 12 the result reaches the home or study
		// fragment only when the result code equals the request code. For 13, result 13 opens the
		// watched course and result 14 goes to the study fragment.
		if (requestCode == 17) {
			if (resultCode == 17) {
				if (homeFragment != null) {
					homeFragment.onActivityResult(requestCode, resultCode, data);
				}
			}
		} else if (requestCode == 12) {
			if (resultCode == 12) {
				if (choiceFragment != null)
					choiceFragment.onActivityResult(requestCode, resultCode, data);
			}
		} else if (requestCode == 13) {
			if (resultCode == 13) {
				openChoiceActivity();
			} else if (resultCode == 14) {
				if (choiceFragment != null)
					choiceFragment.onActivityResult(requestCode, resultCode, data);
			}
		} else if (requestCode == 125) {
			// The downloaded APK is installed only when the file exists and its MD5 matches
			// UpdateChecker.releaseMd5 ignoring case. A mismatch returns without the finish
			// broadcast. The intent is started only if some activity can handle it.
			File apkFile = new File(UpdateChecker.updateDirPath + UpdateChecker.apkFileName);
			String md5 = PdfFragment.computeFileMd5(apkFile);
			if (!apkFile.exists() || TextUtils.isEmpty(md5) || !md5.equalsIgnoreCase(UpdateChecker.releaseMd5)) {
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			FileIntentUtil.setIntentData(HomePageAty.this, intent, "application/vnd.android.package-archive",
					apkFile, true);
			if (intent.resolveActivity(getPackageManager()) != null) {
				startActivity(intent);
			}
			sendBroadcast(new Intent("com.solsato.licaieduplatform.ACTION_FINISH_RIGHTNOW").putExtra("forceUpdate", true));
		} else if (resultCode != RESULT_CANCELED) {
			// For any other request code with a non-cancelled result, checking the person-center
			// button runs switchTab(4), which assigns personCenterFragment before the result is
			// forwarded.
			btnPersonCenter.setChecked(true);
			personCenterFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// With no update dialog showing, an update check runs; otherwise the start tasks run at
		// once.
		if (!UpdateChecker.dialogShowing) {
			UpdateChecker.getInstance(this).checkUpdate(true);
		} else {
			onAppStartTasks();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: views are bound right after the base class sets the layout, the device
		// token is computed before anything reads userDeviceToken, and currentTab is reset before
		// the first switchTab.
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		SharedSettings.setCreditGuides(this);
		MainApplication.userDeviceToken = getUniqueDeviceId();
		SharedSettings.setStringValue(this, "userDeviceToken", MainApplication.userDeviceToken);
		messagePoller = MessageManager.getInstance(this);
		startPlayerServices();
		currentTab = -1;
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("action_change_course_licai");
		iFilter.addAction(PersonCenterFragment.CHANGE_ACTION);
		iFilter.addAction("signin_action_licai");
		// signinReceiver is registered before the "998" broadcast below is sent. All receivers are
		// registered as not exported.
		ContextCompat.registerReceiver(this, signinReceiver, iFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this, finishAppReceiver, new IntentFilter("finish_app_action_licai"),
				ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this, audioPauseReceiver, new IntentFilter("audio_pause_action"),
				ContextCompat.RECEIVER_NOT_EXPORTED);
		IntentFilter refreshFilter = new IntentFilter();
		refreshFilter.addAction("com.solsato.licaieduplatform.ACTION_REFRESH");
		refreshFilter.addAction("NEW_TOPIC");
		refreshFilter.addAction("action_check_dt");
		refreshFilter.addAction("action_check_push");
		refreshFilter.addAction(TransparentActivity.closeAction);
		refreshFilter.addAction("home_shadow");
		ContextCompat.registerReceiver(this, loginReceiver, new IntentFilter("action_login"),
				ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this, homeActionReceiver, refreshFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		StatisticsUploader.getInstance(this).loadCachedStatistics();
		loadLocalCacheDelayed();
		// 请求退款课程列表相关
		requestRefundList();
		requestUrlConfig();
		// Must run before the navigation listener and onResume, because both use assistantDialog.
		initPopupViews();
		AppActionManager.recordEventStatistics(this, "1", null);
		Intent signInIntent = new Intent("signin_action_licai");
		signInIntent.putExtra("type", "998");
		sendBroadcast(signInIntent);
		// On each tab change the assistant content is refreshed when the assistant is enabled and
		// the user is logged in, then the tab is switched and a statistics event is recorded. The
		// study tab also asks for a recommend popup first.
		navigationBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (SharedSettings.isFeatureEnabled(HomePageAty.this, "assistant") && SharedSettings.isFeatureEnabled(HomePageAty.this, "isLogin")) {
					assistantDialog.requestAssistant(false);
				}
				switch (checkedId) {
					case R.id.btn_recommend:
						switchTab(0);
						AppActionManager.recordEventStatistics(HomePageAty.this, "8", "18");
						break;
					case R.id.btn_boutique:
						switchTab(2);
						AppActionManager.recordEventStatistics(HomePageAty.this, null, "19");
						break;
					case R.id.btn_study:
						AppActionManager.getInstance(HomePageAty.this).requestRecommendPop("study");
						switchTab(3);
						AppActionManager.recordEventStatistics(HomePageAty.this, "10", "20");
						break;
					case R.id.btn_person_center:
						switchTab(4);
						AppActionManager.recordEventStatistics(HomePageAty.this, "11", "21");
						break;
				}
			}
		});
		// After recreation every restored fragment is hidden. switchTab then finds its tab's
		// fragment in the container and shows only that one.
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		if (fragments != null && fragments.size() > 0) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			for (Fragment fragment : fragments) {
				transaction.hide(fragment);
			}
			transaction.commitAllowingStateLoss();
		}
		// The first message poll runs on the next loop pass, then every 3 minutes.
		mainHandler.post(periodicTask);
		// A boolean extra under the module key opens on the study tab, which still needs a login;
		// otherwise the home tab opens.
		if (getIntent().getBooleanExtra(getString(R.string.module), false)) {
			switchTab(3);
		} else {
			switchTab(0);
		}
		// Crash upload and the clean-cache check wait 3 s, off the startup path.
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				uploadCrashLog();
				handleCleanCacheFlag();
			}
		}, 3000);
		showPersonCenterGuide();
		// After 300000 ms (5 minutes), if notifications are off and the tip was never shown, a
		// prompt appears on whichever activity is on top and the flag is stored so it shows once.
		// The settings intent carries both the older "app_package"/"app_uid" extras and the
		// EXTRA_APP_PACKAGE key read by newer platform versions.
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				boolean isEnabled = NotificationManagerCompat.from(HomePageAty.this).areNotificationsEnabled();
				if (!isEnabled && !SharedSettings.isFeatureEnabled(HomePageAty.this, "push_notice_tip")) {
					NoticePopup noticePopup = new NoticePopup(TopActivityHolder.getInstance().getActivity());
					noticePopup.setTitle("开启推送通知");
					noticePopup.setMessage("开启推送通知后，<br />我们有优惠活动或重要通知时，<br />将会APP外推送给您。");
					noticePopup.getMessageText().setGravity(Gravity.CENTER);
					noticePopup.setButtonTexts("", "立即开启");
					noticePopup.showCloseIcon();
					noticePopup.setNoticeListener(new NoticePopup.NoticeListener() {
						@Override
						public void onNoticeBtnClick(int btnIndex, boolean isChecked) {
							Intent intent = new Intent();
							intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
							intent.putExtra("app_package", getPackageName());
							intent.putExtra("app_uid", getApplicationInfo().uid);
							intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
							startActivity(intent);
						}
					});
					noticePopup.showAtLocation(TopActivityHolder.getInstance().getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
					SharedSettings.setBooleanValue(HomePageAty.this, "push_notice_tip", true);
				}

			}
		}, 300000);
		// A launch intent with an item id is a deep link. jumpType "1001" opens the goods-detail
		// screen for that id; any other value opens the homework URL in a web view, tagged with
		// the top activity's float title.
		if (getIntent().hasExtra(getString(R.string.item_id))) {
			if (TextUtils.equals(getIntent().getStringExtra("jumpType"), "1001")) {
				Intent intentVip = new Intent(this, CFPGoodsDetailActivity.class);
				intentVip.putExtra(getString(R.string.item_id), getIntent().getStringExtra(getString(R.string.item_id)));
				startActivity(intentVip);
			} else {
				RecommendUiUtils.setPositionTag(null, (((BaseFragmentAty) TopActivityHolder.getInstance().getActivity()).getFloatTitle() + "_来自首页的跳转app"));
				RecommendUiUtils.openWebView(HomePageAty.this, getIntent().getStringExtra(getString(R.string.homework_url)), "");
			}

		}
		ContextCompat.registerReceiver(this, messageCountReceiver, new IntentFilter("ACTION_FORCE_REQUEST_MESSAGECOUNT"),
				ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy() {
		// The polling task is removed so the handler stops rescheduling itself. All further
		// cleanup shares one try block, so the first exception skips every step after it.
		super.onDestroy();
		mainHandler.removeCallbacks(periodicTask);
		try {
			unregisterReceiver(signinReceiver);
			unregisterReceiver(finishAppReceiver);
			unregisterReceiver(loginReceiver);
			unregisterReceiver(audioPauseReceiver);
			unregisterReceiver(homeActionReceiver);
			unregisterReceiver(assistantDialog.refreshReceiver);
			unbindService(playerConnection);
			GoodsPurchaseController.getInstance(this).attachContext(this).unregisterPayReceiver();
			DownloadVideoManager.unbindDownloadService();
			stopService(new Intent(this, DownloadService.class));
			stopService(new Intent(this, PlayerService.class));
			if (null != popupWindow && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			unregisterReceiver(messageCountReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event counts, not key repeats. Example: a press at t=10000 shows the
		// toast; a second press at 11500 (gap 1500, 2000 or less) exits, while one at 12500 (gap
		// 2500) shows the toast again and resets the timer.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				ToastUtils.showToast(this, getString(R.string.exit_toast), Toast.LENGTH_SHORT);
				lastBackPressTime = System.currentTimeMillis();
			} else {
				try {
					unregisterReceiver(signinReceiver);
					unbindService(playerConnection);
					((MainApplication) getApplication()).playerService.cancelNotification();
					// Playback progress is saved only when the position is greater than zero.
					if (playerService.getCurrentPosition() > 0) {
						playerService.saveProgress(playerService.getCurrentPosition());
					}
					DownloadVideoManager.unbindDownloadService();
					stopService(new Intent(this, DownloadService.class));
					stopService(new Intent(this, PlayerService.class));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// signinReceiver was unregistered above, so the sign-off record is delivered by
				// calling onReceive directly instead of broadcasting. It is sent only when uids
				// are stored.
				if (!TextUtils.isEmpty(SharedSettings.getStoredString(this, "uids"))) {
					Intent signOffIntent = new Intent("signin_action_licai");
					signOffIntent.putExtra("type", "999");
					signinReceiver.onReceive(this, signOffIntent);
				}
				//关闭七鱼数据源
				Unicorn.logout();
				finish();
				// Posted after finish(), so the exit runs on a later loop pass.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						MobclickAgent.onKillProcess(HomePageAty.this);
						System.exit(0);
					}
				});
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLocalModifyCacheFailed(long requestSequence, LocalCacheDb dataAccess, DBAccessResult accessResult) {
		super.onLocalModifyCacheFailed(requestSequence, dataAccess, accessResult);
		// Any failed watch-record read clears the cached record, so openChoiceActivity then does
		// nothing.
		if (dataAccess instanceof WatchRecordAccess) {
			MainApplication.watchRecord = null;
			if (SharedSettings.isFeatureEnabled(this, "isLogin"))
				FloatWindowManager.getInstance(this).showWatchRecord();
		}
	}

	@Override
	public void onLocalModifyCacheSucceed(long requestSequence, LocalCacheDb dataAccess, DBAccessResult accessResult) {
		super.onLocalModifyCacheSucceed(requestSequence, dataAccess, accessResult);
		if (dataAccess instanceof WatchRecordAccess) {
			MainApplication.watchRecord = (WatchRecordRespModel) accessResult.getContent();
			if (SharedSettings.isFeatureEnabled(this, "isLogin"))
				FloatWindowManager.getInstance(this).showWatchRecord();
		} else if (dataAccess instanceof CourseOfflineDataAccess) {
			// The Type written into the bundle at request time is read back to tell operations
			// apart: 1 means pending offline records were read, and 2 means they were deleted.
			int operationType = dataAccess.getBundle().getInt("Type");
			if (operationType == 1) {
				List<CourseOfflineRespModel> dataList = (List<CourseOfflineRespModel>) accessResult.getContent();
				if (dataList != null && !dataList.isEmpty()) {
					submitCourseOffline(dataList);
				}
			} else if (operationType == 2) {
				LogUtils.debug("hmy", (String) accessResult.getContent());
			}
		} else if (dataAccess instanceof OfflineVideoDbAccess) {
			int operationType = dataAccess.getBundle().getInt("Type");
			// Type 1001 carries the loaded download list. In clean-cache mode nulls are replaced
			// and the list is saved (1011); otherwise it only refreshes OfflineVideoCache. Type
			// 1011 marks the save as done and reloads.
			if (operationType == 1001) {
				downloadList = (ArrayList<DownloadVideoModel>) accessResult.getContent();
				if (needCleanCache) {
					replaceNullStrings();
					saveDownloadCache();
				} else {
					uploadDownloadList(downloadList);
				}
			} else if (operationType == 1011) {
				needCleanCache = false;
				DownloadVideoManager.loadVideosByUids(this, SharedSettings.getStoredString(this, "uids"));
			}
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		Log.d("hmy", "onPermissionsDenied:" + requestCode);
		switch (requestCode) {
			case 132:
				ToastUtils.showToast(HomePageAty.this, "人脸识别初始化错误，请稍后重试...", Toast.LENGTH_LONG);
				break;
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		Log.d("hmy", "onPermissionsGranted:" + requestCode);
		// The camera branch needs more than one granted permission including CAMERA, so a partial
		// grant opens no picker.
		if (requestCode == 124 && perms != null && perms.size() > 1 && perms.contains("android.permission.CAMERA")) {// 拍照
			PhotoPickerHelper.getInstance().openPicker(true, null, HomePageAty.this, null, 1, 2, PersonCenterFragment.headPicRequestCode);
		} else if (requestCode == 126) {// 扫码
			startActivity(new Intent(this, ScannerActivity.class));
		} else if (requestCode == 132) {// 人脸核身
			AppActionManager.getInstance(this).startFaceVerify();
		}
	}

	@Override
	public void onRemoved(int achievementCount, int credit) {
		// Called when the credit guide is removed. A count of zero switches to the person-center
		// tab.
		if (achievementCount == 0) {
			btnPersonCenter.setChecked(true);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this activity,
		// because it implements PermissionCallbacks.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 转发结果到EasyPermissions
		pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onResponseFailed(long requestSequence, RequestModel requestModel, AccessResult accessResult) {
		super.onResponseFailed(requestSequence, requestModel, accessResult);
		// Failures are logged for crash uploads. For the config request, popup items are loaded as
		// a fallback. A NullRequestModel failure while logged in runs the offline-age check below.
		if (requestModel instanceof CrashReportReqModel) {
			LogUtils.error(getClass().getSimpleName(), "上传异常报告文件失败");
		} else if (requestModel instanceof RecommendReqModel) {
			AnywherePopWinCache.getInstance(this).loadItems("home");
		} else if (requestModel instanceof NullRequestModel && SharedSettings.isFeatureEnabled(this, "isLogin")) {
			// 首页，精品微课，学习，个人中心 网络请求最大偏移天数最大值
			if (0 != SharedSettings.getSharedLong(this, "time_login_start")) {
				// The limit in milliseconds is maxOfflineDays days: 14 × 86400000 = 1209600000 ms.
				// The 1000L keeps the product in long. A stamp 15 days old sends the logout
				// broadcast, and the stamp is reset to now either way, so the next check measures
				// from this one.
				if (System.currentTimeMillis() - SharedSettings.getSharedLong(this, "time_login_start") > maxOfflineDays * 24 * 60 * 60 * 1000L) {
					sendBroadcast(new Intent("logout_app_action"));
				}
				SharedSettings.setLongValue(this, "time_login_start", System.currentTimeMillis());
			}
		}
	}

	@Override
	public void onResponseSucceed(long requestSequence, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
		super.onResponseSucceed(requestSequence, requestModel, responseModel, isCache);
		if (requestModel instanceof RefundListReqModel) {// 退费列表相关
			// Only a fresh network result starts batch refund processing. Cached copies, and a
			// null or empty list, do nothing.
			if (isCache)
				return;
			refundResp = (CourseDeleteRespModel) responseModel;
			if (refundResp.getList() == null || refundResp.getList().isEmpty())
				return;
			CourseRefundHelper.getInstance(this).requestBatchRefund(refundResp.getList());
		} else if (requestModel instanceof CourseOfflineReqModel) {
			clearLocalCache();
		} else if (requestModel instanceof RecommendReqModel) {
			if (responseModel instanceof UrlRespModel) {
				UrlRespModel configResp = (UrlRespModel) responseModel;
					String forRelease = configResp.getIsForRelease();
					// When the server marks a release build ("1") and the local "ignor_release"
					// flag is off, debugMode is set, analytics and push setup run again, and
					// logging is disabled.
					if (!CommonUtils.isEmptyString(forRelease) && forRelease.equals("1") && !SharedSettings.isFeatureEnabled(this, "ignor_release")) {
						MainApplication.debugMode = true;
						configureAnalytics();
						startBackgroundInit();
						LogUtils.disable();
					}
				// The versions compare as integers: server "5" against stored "4" clears the image
				// caches, and the stored value is updated below so the next response compares
				// equal. Glide's clearDiskCache must not run on the main thread, so on the main
				// looper it moves to a new thread. The Glide cache directory is then deleted
				// recursively.
				if (!TextUtils.isEmpty(configResp.getImgCacheVersion()) && Integer.valueOf(configResp.getImgCacheVersion()) > Integer.valueOf(SharedSettings.getImgCacheVersion(this))) {
					try {
						if (Looper.myLooper() == Looper.getMainLooper()) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									Glide.get(HomePageAty.this).clearDiskCache();
								}
							}).start();
						} else {
							Glide.get(this).clearDiskCache();
							Glide.get(this).clearMemory();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					deleteFiles(MainApplication.glideCachePath, true);
				}
				// Each config value is written to preferences on every successful response,
				// including null values.
				SharedSettings.setStringValue(this, "creditName", configResp.creditName);
				SharedSettings.setContinueExplain(this, configResp.getContinueExplainUrl());
				SharedSettings.setAboutUs(this, configResp.getAboutUs());
				SharedSettings.setRegisterProtocol(this, configResp.getRegisterProtocol());
				SharedSettings.setPrivacyAgreement(this, configResp.getPrivacyAgreement());
				SharedSettings.setImgDefaultAddress(this, configResp.getImgDefaultAddress());
				SharedSettings.setImgCacheVersion(this, configResp.getImgCacheVersion());
				SharedSettings.setCurYear(this, configResp.getCurYear());
				SharedSettings.setTargetWidth(this, configResp.getTargetWidth());
				SharedSettings.setTargetHeight(this, configResp.getTargetHeight());
				SharedSettings.setOriginalQuality(this, configResp.getOriginalQuality());
				SharedSettings.setUnoriginalQuality(this, configResp.getUnoriginalQuality());
				SharedSettings.setStringValue(this, "theme_name", configResp.themeName);
				SharedSettings.setStringValue(this, "qiyu_group_id", configResp.groupId);
				SharedSettings.setStringValue(this, "qiyu_key", configResp.qiyuKey);
				SharedSettings.setStringValue(this, "mobileKey", configResp.mobileKey);
				SharedSettings.setStringValue(this, "hasPwdLogin", configResp.hasPwdLogin);
				SharedSettings.setStringValue(this, "openApi", configResp.openApi);
				SharedSettings.setStringValue(this, "filingNumber", configResp.filingNumber);
				SharedSettings.setStringValue(this, "AIQuestionUrl", configResp.aiQuestionUrl);
				if (SharedSettings.isFeatureEnabled(this, "isLogin")) {
					// A non-zero offlineDay from the server replaces maxOfflineDays in the same
					// age check as onResponseFailed. When it is 0, or no login stamp exists, the
					// check is skipped and the stamp is left alone.
					if (configResp.offlineDay != 0 && 0 != SharedSettings.getSharedLong(this, "time_login_start")) {
						// 首页，精品微课，学习，个人中心 网络请求最大偏移天数最大值
						if (System.currentTimeMillis() - SharedSettings.getSharedLong(this, "time_login_start") > configResp.offlineDay * 24 * 60 * 60 * 1000L) {
							sendBroadcast(new Intent("logout_app_action"));
						}
						SharedSettings.setLongValue(this, "time_login_start", System.currentTimeMillis());
					}
				}
			}
		} else if (requestModel instanceof CrashReportReqModel) {
			// Each successful crash upload asks for the next report, as described at
			// uploadCrashLog.
			uploadCrashLog();
		} else if(requestModel instanceof SubscribeReqModel){
			SubscribeRespModel configResp = (SubscribeRespModel) responseModel;
			// "1" opens the purchase page in a web view with buyUrl and buyTitle, "0" shows the
			// subscribe dialog, and any other value does nothing.
			if(configResp.getIsHolder().equals("1")){
				RecommendUiUtils.setPositionTag(null, (((BaseFragmentAty) TopActivityHolder.getInstance().getActivity()).getFloatTitle() + "_购买弹窗"));
				RecommendUiUtils.openWebView(HomePageAty.this, buyUrl, buyTitle);
			}else if(configResp.getIsHolder().equals("0")){
				RecommendUiUtils.showSubscribeDialog(HomePageAty.this,configResp, getWindow().getDecorView());
			}
		}else if(requestModel instanceof StartImgReqModel) {
			StartImgRespModel startImgRespModel = (StartImgRespModel) responseModel;
			String savePath = StartPageAty.SPLASH_IMAGE_PATH;
			File file = new File(savePath);
			String md5Digest = startImgRespModel.downLoadMd5;
			String imgUrl = startImgRespModel.startPictureUrl;
			// A trimmed detail URL is stored, and an empty or null one is stored unchanged.
			SharedSettings.setStringValue(this, "start_url", TextUtils.isEmpty(startImgRespModel.detailUrl) ? startImgRespModel.detailUrl : startImgRespModel.detailUrl.trim());
			// With no MD5 or no image URL the cached splash file is deleted, so the next launch
			// has no splash image. Otherwise the MD5 is stored and a file whose hash matches
			// exactly (case-sensitive) is kept; any other file is deleted and downloaded again.
			if (TextUtils.isEmpty(md5Digest) || TextUtils.isEmpty(imgUrl)) {
				if (file.exists()) {
					file.delete();
				}
				return;
			}
			SharedSettings.setStringValue(this, "start_img_md5", md5Digest);
			if (file.exists() && TextUtils.equals(md5Digest, PdfFragment.computeFileMd5(file))) {
				return;
			}
			file.delete();
			FileUtils.downloadImage(this, imgUrl, savePath);
		} else if (requestModel instanceof FloatPageReqModel) {
			FloatPageRespModel floatRespModel = (FloatPageRespModel) responseModel;
			// The floating-window config goes first, then ads, then the unpaid-order button info,
			// and the button is shown last.
			FloatWindowManager.getInstance(this).setFloatConfig(floatRespModel.getLevitationDefaultValue(), floatRespModel.getBlackList());
			FloatWindowManager.getInstance(this).showAdItems(floatRespModel.getAdvList());
			FloatWindowManager.getInstance(this).setButtonInfo(floatRespModel.getUnpaidOrderCount(), floatRespModel.getOrderId());
			FloatWindowManager.getInstance(this).showButton();
		}else if(requestModel instanceof BottomAdReqModel){
			BottomAdRespModel bottomAdRespModel = (BottomAdRespModel) responseModel;
			// A null list keeps the previously loaded ads.
			if(bottomAdRespModel.getList()==null)
				return;
			bottomAds = bottomAdRespModel.getList();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared here, after the saved-state window ends.
		isInstanceSaved = false;
		// The assistant shows only when enabled and logged in. Its content is refreshed on every
		// resume.
		if (SharedSettings.isFeatureEnabled(this, "assistant") && SharedSettings.isFeatureEnabled(this, "isLogin")) {
			assistantLayout.setVisibility(View.VISIBLE);
			assistantDialog.requestAssistant(false);
		} else {
			assistantLayout.setVisibility(View.GONE);
		}
		// The splash image and bottom ads are requested on every resume. The watch record and
		// floating page follow 500 ms later.
		requestStartImg();
		requestBottomAd();
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				requestWatchRecord();
				requestFloatPage();
			}
		}, 500);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The flag is set before the base class saves state.
		isInstanceSaved = true;
		super.onSaveInstanceState(outState);
	}
}
