/*
 * Runs two floating overlay windows as a process-wide singleton: an edge strip tagged "slideFloat"
 * that holds watch-record, button, action and ad entries, and a live tag tagged "tag_live" that
 * plays a looping video until its end time. Broadcast receivers registered in the constructor
 * refresh the watch record, or hide entries on close and logout actions. Strip gestures collapse
 * the strip to the touched entry while dragging, dim the top activity window through FadeHandler,
 * and restore everything when the gesture ends; hideRunnable then half-hides the strip at the
 * screen edge three seconds later. Whether an entry is visible depends on floatEnabled, which is
 * set once the strip's views are looked up. It also depends on the lists and button data stored by
 * setFloatConfig and setButtonInfo, which applyPageConfig, showButton, showWatchRecord and
 * showAdItems read.
 */
package com.solsato.licaieduplatform.bases.util;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.CourseRefundHelper;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.controller.CourseDetailsFragmentAtyController;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailInfo;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.FloatAdItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.FloatPageItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.WatchRecordRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewsDetailsAty;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.ShoppingOrderAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.activity.WebviewAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.lzf.easyfloat.a_2;
import com.lzf.easyfloat.widget.BaseSwitchView;

import app.display.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Receives CourseRefundHelper callbacks after submitWatchRecord registers it, and the video view's
 * prepared, completion and error events after initVideoPlayer. Of these, onRefundAllowed and
 * onFirstExpired do the work, while onError returns false.
 */
public class FloatWindowManager implements CourseRefundHelper.RefundListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener {

    /**
     * Always the application context, because getInstance passes getApplicationContext(). Anything
     * that needs an activity, such as starting pages or showing popups, goes through
     * TopActivityHolder instead.
     */
    private Context context;
    /**
     * Created by the first getInstance call and reused afterwards, so the constructor and its
     * receiver registrations run once per process.
     */
    private static FloatWindowManager instance;
    /**
     * Circle-crop options with a default_head fallback and RGB_565 decoding. They apply to both
     * the first image request and its error request for the watch-record and ad images.
     */
    public static RequestOptions requestOptions = RequestOptions.circleCropTransform()
            .fallback(R.drawable.default_head)
            .dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565)
            .encodeQuality(100)
            .priority(Priority.HIGH);
    /**
     * Page rules set by setFloatConfig. applyPageConfig uses the first entry whose title equals
     * the page name; each positive code in its data shows an entry and each negative code hides
     * it.
     */
    private List<FloatPageItemRespModel> pageItems;

    /**
     * playVideo and releaseVideo test only for PLAYER_IDLE. Any other state means a source was set
     * and must be stopped before the view is reused or released.
     */
    private enum PlayerState {
        PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED
    }

    ;
    private NoticePopup refundDialog;
    /**
     * Set by onRefundAllowed just before openCoursePage, which puts it into the course page
     * intent.
     */
    private CourseRefundRespModel refundModel;
    /**
     * Non-null once showFloat has run. isFloatAtEdge, moveFloat, showButton, showAdItems and
     * showFloatAdAt return early without it.
     */
    private a_2.a_3 floatBuilder;
    private a_2.a_3 liveBuilder;
    private PlayerState playerState = PlayerState.PLAYER_IDLE;
    /**
     * Looked up from the live tag layout when that window reports it is shown, and cleared by
     * releaseVideo. After that, the sound button and playVideo do nothing.
     */
    private BDCloudVideoView videoView;
    /**
     * Live end time in milliseconds. FadeHandler message 1 checks it about once a second by
     * comparing formatted strings, not numbers.
     */
    private long liveEndTime;
    /**
     * Set on the first ACTION_MOVE that differs from the down position, so updateTabs collapses
     * the strip only once per gesture. Cleared on ACTION_UP or in callback c.
     */
    private boolean dragging = false;
    /**
     * True from callback a until callback c. While set, ACTION_UP leaves the strip collapsed so
     * that c restores it together with the alpha and position.
     */
    private boolean clickHeld = false;
    private boolean muted;
    /**
     * Limits a run of vibrate(true) calls to one pulse until vibrate(false) resets it.
     */
    private boolean vibrating = false;
    /**
     * Entry codes 1 to 4 stand for watch record, button, action image and ad. When the list is
     * null or empty every entry may show; otherwise showWatchRecord, showButton and showAdItems
     * show an entry only if its code is listed.
     */
    private List<Integer> hiddenTypes;
    /**
     * Set true when the strip window reports it is shown and its views have been looked up. While
     * it is false, the show methods and applyPageConfig return or hide, which keeps them away from
     * the still-null view fields.
     */
    private boolean floatEnabled = false;

    // 窗口透明度渐变
    private float alphaStep;
    /**
     * alphaStep is a third of the gap between currentAlpha and targetAlpha, so a fade takes three
     * 80 ms ticks. dimAlpha is the level used while the strip is pressed.
     */
    private float currentAlpha;
    private float targetAlpha;
    private float dimAlpha = 0.4f;

    // 浮窗相关
    private ImageView watchRecordImage;
    private ImageView actionImage;
    private RelativeLayout buttonLayout;
    private TextView buttonTextView;
    private RelativeLayout watchRecordLayout;
    private ImageView adImage;
    private String buttonText;
    private String buttonLink;
    private View anchorView;
    /**
     * Slides the strip half off its current edge. It is posted three seconds after the strip
     * shows, after each gesture ends and after a reveal; callback a removes it from the view it
     * receives.
     */
    private Runnable hideRunnable;
    /**
     * True whenever buttonText is non-empty and not "0", even if hiddenTypes kept the button
     * hidden. applyPageConfig uses it to know the button has content to show.
     */
    private boolean buttonVisible;
    /**
     * True when the last showAdItems list was non-empty. The first pass of applyPageConfig
     * re-shows the ad image for code 4 only then.
     */
    private boolean adShown;
    /**
     * touchDownX and touchDownY are view-local (getX/getY) and are compared only with later local
     * values. touchDownRawY is the screen y handed to updateTabs.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Index of the strip child under the down point, from findTouchedChild, which falls back to 0.
     */
    private int touchedIndex;
    private int touchDownRawY;
    /**
     * Height of the full strip, captured by updateTabs before it hides the other children.
     * adjustFloatPosition uses it as the strip's extent.
     */
    private int layoutHeight;
    /**
     * Image of the touched child, swapped out for immediately_down while dragging and put back on
     * release.
     */
    private Drawable savedDrawable;
    /**
     * Handler() with no looper argument binds to the looper of the constructing thread. The first
     * getInstance call must therefore come from a thread with a looper, normally the main thread.
     */
    private FadeHandler fadeHandler = new FadeHandler(this);

    /**
     * Holds the manager through a WeakReference and drops messages once it is gone. Message 0
     * steps the window alpha fade; message 1 is the once-a-second live end check.
     */
    private static class FadeHandler extends Handler {
        private WeakReference<FloatWindowManager> owner;

        private FadeHandler(FloatWindowManager manager) {
            owner = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            FloatWindowManager manager = owner.get();
            if (manager == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Example: fading from 1.0 to 0.4 gives a step of -0.2, so alpha goes 0.8,
                    // 0.6, then about 0.4. The clamp below snaps any float overshoot exactly onto
                    // the target.
                    manager.currentAlpha += manager.alphaStep;
                    if ((manager.alphaStep < 0 && manager.currentAlpha < manager.targetAlpha)
                            || (manager.alphaStep > 0 && manager.currentAlpha > manager.targetAlpha)) {
                        manager.currentAlpha = manager.targetAlpha;
                    }
                    // The window is fetched on every tick, so if the top activity changes
                    // mid-fade, the new window receives the remaining steps.
                    Window window = TopActivityHolder.getInstance().getActivity().getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.alpha = manager.currentAlpha;
                    window.setAttributes(attributes);
                    // Reschedules only while the target is not reached. The chain stops once
                    // currentAlpha reaches the target or is clamped to it.
                    if ((manager.alphaStep < 0 && manager.currentAlpha > manager.targetAlpha) || (manager.alphaStep > 0 && manager.currentAlpha < manager.targetAlpha)) {
                        sendEmptyMessageDelayed(0, 80);
                    }
                    break;
                case 1:
                    // Matches only when both times format to the same string, so a tick must fall
                    // within the same formatted value as the end time for the tag to close.
                    if (TextUtils.equals(CommonUtils.formatDateTime(manager.liveEndTime), CommonUtils.formatDateTime(System.currentTimeMillis()))) {
                        // Same teardown as onLiveFinished and the close button: a_2 calls for
                        // "tag_live", then the player is released.
                        if (a_2.d("tag_live")) {
                            a_2
                                    .a("tag_live", true);
                        }
                        manager.releaseVideo();
                        if (manager.fadeHandler.hasMessages(1)) {
                            manager.fadeHandler.removeMessages(1);
                        }
                    }
                    sendEmptyMessageDelayed(1, 1000);
                    break;
            }
        }
    }

    /**
     * Handles the ACTION_REFRESH broadcast. A watch_record extra replaces the shared
     * MainApplication.watchRecord, and showWatchRecord redraws the entry. Any exception, such as a
     * wrong extra type, is printed and ignored.
     */
    private BroadcastReceiver watchRecordReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.hasExtra(context.getString(R.string.watch_record))) {
                    MainApplication.watchRecord = (WatchRecordRespModel) intent.getSerializableExtra(context.getString(R.string.watch_record));
                    showWatchRecord();
                } else if (intent.hasExtra(context.getString(R.string.txt_model))) {

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Shared by the close, login_out_action and ACTION_LOGOUT broadcasts. It hides the watch
     * record and the button, disabling both so updateTabs does not show them again, and clears
     * MainApplication.enableAudioCache.
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            hideWatchRecord();
            hideButton();
            MainApplication.enableAudioCache = false;
        }
    };

    /**
     * Private so that getInstance is the only way in. hideRunnable is built before the receivers
     * are registered.
     */
    private FloatWindowManager(Context context) {
        this.context = context;
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                slideFloat(true, false);
            }
        };
        try {
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. The action is the
            // package prefix plus ".ACTION_REFRESH". If one registration throws, the registrations
            // after it are skipped and the error is only printed.
            ContextCompat.registerReceiver(context, watchRecordReceiver,
                    new IntentFilter("com.solsato.licaieduplatform" + '.' + "ACTION_REFRESH"), ContextCompat.RECEIVER_NOT_EXPORTED);

            // 关闭浮窗
            ContextCompat.registerReceiver(context, closeReceiver,
                    new IntentFilter("com.solsato.licaieduplatform" + '.' + "ACTION_CLOSE"), ContextCompat.RECEIVER_NOT_EXPORTED);

            ContextCompat.registerReceiver(context, closeReceiver,
                    new IntentFilter("login_out_action"), ContextCompat.RECEIVER_NOT_EXPORTED);

            // 退出登录
            ContextCompat.registerReceiver(context, closeReceiver,
                    new IntentFilter("ACTION_LOGOUT"), ContextCompat.RECEIVER_NOT_EXPORTED);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the page intent from MainApplication.watchRecord. An empty parents value opens
     * NewsDetailsAty with just the item ID; otherwise ChoiceFragmentAty gets the full set of
     * record fields. Both get txt_other and txt_is_agent set to true.
     */
    private void openCoursePage() {
        if (MainApplication.watchRecord == null) {
            return;
        }
        Intent goodsIntent;
        Activity top = TopActivityHolder.getInstance().getActivity();
        // Logs event "2" with the top activity before navigating.
        AppActionManager.recordEventStatistics(top, null, "2");
        if (TextUtils.isEmpty(MainApplication.watchRecord.getParents())) {
            // news
            goodsIntent = new Intent(context, NewsDetailsAty.class);
            goodsIntent.putExtra(context.getString(R.string.txt_ID),
                    MainApplication.watchRecord.getItemId());
        } else {
            goodsIntent = new Intent(context, ChoiceFragmentAty.class);
            goodsIntent.putExtra(context.getString(R.string.txt_PARENTS),
                    MainApplication.watchRecord.getParents());
            goodsIntent.putExtra(context.getString(R.string.txt_ID),
                    MainApplication.watchRecord.getItemId());
            goodsIntent.putExtra(context.getString(R.string.txt_TYPE),
                    MainApplication.watchRecord.getItemType());
            goodsIntent.putExtra(context.getString(R.string.txt_STRUCTURE),
                    MainApplication.watchRecord.getStructure());
            goodsIntent.putExtra(context.getString(R.string.txt_HOMEWORK),
                    MainApplication.watchRecord.getHomeworkUrl());
            goodsIntent.putExtra(context.getString(R.string.txt_mediaType),
                    MainApplication.watchRecord.getMediaType());
            goodsIntent.putExtra(context.getString(R.string.txt_title),
                    MainApplication.watchRecord.getTitle());
            goodsIntent.putExtra(context.getString(R.string.txt_model_pic),
                    MainApplication.watchRecord.getImgUrl());
            goodsIntent.putExtra(context.getString(R.string.txt_pdfUrl),
                    MainApplication.watchRecord.getPdfUrl());
            goodsIntent.putExtra(context.getString(R.string.txt_pdfMD5),
                    MainApplication.watchRecord.getPdfMD5Digest());
            goodsIntent.putExtra(context.getString(R.string.txt_pdfLength),
                    MainApplication.watchRecord.getPdfLength());
            goodsIntent.putExtra(context.getString(R.string.txt_isRequired),
                    MainApplication.watchRecord.getIsRequired());
            goodsIntent.putExtra(context.getString(R.string.txt_model_credit),
                    MainApplication.watchRecord.getCredit());
            goodsIntent.putExtra(context.getString(R.string.txt_requiredYear),
                    MainApplication.watchRecord.getRequiredYear());
            goodsIntent.putExtra(context.getString(R.string.txt_model_serialTag),
                    MainApplication.watchRecord.getSerialTag());
            goodsIntent.putExtra(context.getString(R.string.txt_region),
                    MainApplication.watchRecord.getRegion());
            goodsIntent.putExtra(context.getString(R.string.txt_share_url),
                    MainApplication.watchRecord.getShareUrl());
            goodsIntent.putExtra(context.getString(R.string.txt_type),
                    MainApplication.watchRecord.getRelateProductType());
            // Passes the model from the most recent onRefundAllowed. When this page is opened
            // directly from a media-type "1" record, refundModel may still be null or hold the
            // last one.
            goodsIntent.putExtra(context.getString(R.string.txt_refundModel),
                    refundModel);
            // Flags the intent when the offline cache reports the record's section as failed,
            // keyed by section parents and section item ID.
            if (OfflineVideoCache.isModelFailed(MainApplication.watchRecord.getSectionParents(), MainApplication.watchRecord.getSectionItemId())) {
                goodsIntent.putExtra(context.getString(R.string.txt_fail_download), true);
            }
        }
        goodsIntent.putExtra(context.getString(R.string.txt_other), true);
        goodsIntent
                .putExtra(context.getString(R.string.txt_is_agent), true);
        // 顶部Activity跳转
        top.startActivity(goodsIntent);
        // The transition override follows startActivity on the same activity so that it applies to
        // this launch.
        top.overridePendingTransition(R.anim.activity_slide_left_in, R.anim.activity_slide_right_out);
    }

    /**
     * layout 切换
     *
     * @param rootView 根布局
     * @param down     是否在按下
     * @param anchorY  按下时的屏幕纵坐标
     */
    private void updateTabs(View rootView, boolean down, int anchorY) {
        // On down, hides every child except touchedIndex and shows immediately_down in its image.
        // On release, shows every enabled child again and restores the saved image, so children
        // disabled by the hide methods or a negative page code stay hidden after a drag.
        LinearLayout tabLayout = rootView.findViewById(R.id.ll_appbar_live);
        // 按下时记住高度
        if (down) {
            // Read before any child is hidden, so it is the full strip height.
            layoutHeight = tabLayout.getHeight();
        }
        // Read before the layout changes; it is subtracted from anchorY below.
        final int imageHeight = actionImage.getHeight();
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View childAt = tabLayout.getChildAt(i);
            if (down) {
                // Covers indices 0 to 3 only; for those it amounts to hiding each child whose
                // index differs from touchedIndex.
                if (touchedIndex == 0 && i != 0) {
                    childAt.setVisibility(View.GONE);
                } else if (touchedIndex == 1 && i != 1) {
                    childAt.setVisibility(View.GONE);
                } else if (touchedIndex == 2 && i != 2) {
                    childAt.setVisibility(View.GONE);
                } else if (touchedIndex == 3 && i != 3) {
                    childAt.setVisibility(View.GONE);
                }
                if (touchedIndex == i) {
                    // Watch-record and button children are RelativeLayouts wrapping an image, so
                    // the image inside is swapped. The button's text label is hidden while its
                    // icon shows the drag image.
                    if (childAt instanceof RelativeLayout) {
                        if (childAt.getId() == R.id.rl_watch_record) {
                            childAt = childAt.findViewById(R.id.iv_watch_record);
                        } else if (childAt.getId() == R.id.rl_button) {
                            childAt = childAt.findViewById(R.id.iv_button);
                            buttonTextView.setVisibility(View.GONE);
                        }
                    }
                    // Any other child is cast straight to ImageView. The strip's direct children
                    // must therefore be image views or one of the two wrapped layouts.
                    ImageView imageView = (ImageView) childAt;
                    savedDrawable = imageView.getDrawable();
                    imageView.setImageResource(R.drawable.immediately_down);
                }
            } else {
                // Disabled entries are skipped and remain GONE.
                if (childAt.isEnabled()) {
                    childAt.setVisibility(View.VISIBLE);
                    if (touchedIndex == i) {
                        if (childAt instanceof RelativeLayout) {
                            if (childAt.getId() == R.id.rl_watch_record) {
                                childAt = childAt.findViewById(R.id.iv_watch_record);
                            } else if (childAt.getId() == R.id.rl_button) {
                                childAt = childAt.findViewById(R.id.iv_button);
                                // The label comes back only if showButton found text to show.
                                if (buttonVisible) {
                                    buttonTextView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        ImageView imageView = (ImageView) childAt;
                        imageView.setImageDrawable(savedDrawable);
                    }
                }
            }
        }

        if (down) {
            // Posted so it runs after the visibility changes are laid out. The second argument is
            // anchorY - imageHeight: a press at screen y 900 with a 120 px image gives 780. The
            // other arguments are -1.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    a_2.f("slideFloat", -1, anchorY - imageHeight, -1, -1);
                }
            });
        }
    }

    /**
     * If com.lzf.easyfloat.permission.a_2.a returns true, it requests the recommend popup and
     * shows the strip at once. Otherwise it shows an explanation popup, unless cancelTip is set
     * and the tip has been shown before.
     */
    private void requestOverlayPermission(boolean cancelTip) {
        final Activity activity = TopActivityHolder.getInstance().getActivity();
        if (activity == null) {
            return;
        }
        if (com.lzf.easyfloat.permission.a_2.a(activity)) {
            AppActionManager.getInstance(context).requestRecommendPop("recomend");
            showFloat();
        } else {
            // 首次提供申请权限
            if (cancelTip && SharedSettings.isFeatureEnabled(context, "float_window_tip")) {
                return;
            }
            // Set while the explanation popup is up and cleared on dismiss, after which the
            // recommend popup is requested.
            AppActionManager.needUnpayPop = true;
            final NoticePopup pop = new NoticePopup(activity);
            pop.setMessage("本应用需要获取当前设备的悬浮权限,若您拒绝授权本应用使用上述权限，将导致对应功能无法使用，但不影响您使用本应用的其他功能。");
            pop.getMessageView().setMaxLines(10);
            // 50 px narrower than the full screen width.
            pop.setWidth(ScreenUtils.getScreenWidth(activity, true) - 50);
            pop.setButtonTexts(context.getString(R.string.txt_refuse_auth), "允许");
            pop.setAnimationStyle(R.style.CommonSlideInUpStyle);
            pop.setNoticeListener(new NoticePopup.NoticeListener() {
                @Override
                public void onNoticeBtnClick(int which, boolean isChecked) {
                    // Shows the strip only when the popup reports isChecked false. The tip flag is
                    // saved for either button, so later calls with cancelTip true return silently.
                    if (!isChecked) {
                        showFloat();
                    }
                    SharedSettings.setBooleanValue(context, "float_window_tip", true);
                }
            });
            pop.setDismissListener(new NoticePopup.DismissListener() {
                @Override
                public void onDismissed(int count) {
                    AppActionManager.needUnpayPop = false;
                    AppActionManager.getInstance(context).requestRecommendPop("recomend");
                }
            });
            pop.setCancelable(true);
            pop.setRestoreAlpha(true);
            pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Stores the application context, so an activity passed here is not held by the singleton.
     * Later calls ignore their argument.
     */
    public static FloatWindowManager getInstance(Context context) {
        if (instance == null) {
            instance = new FloatWindowManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the index of the first non-GONE strip child whose on-screen rectangle contains the
     * raw point. When none does it returns 0, so a touch in a gap counts as the first child.
     */
    private int findTouchedChild(View rootView, int x, int y) {
        LinearLayout tabLayout = rootView.findViewById(R.id.ll_appbar_live);
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View childAt = tabLayout.getChildAt(i);
            if (childAt.getVisibility() == View.GONE) {
                continue;
            }
            Rect rect = new Rect();
            // Converts the child's local visible rect to screen space. For example, a child at
            // screen (100, 400) with visible rect 0,0,120,120 becomes 100,400,220,520.
            childAt.getLocalVisibleRect(rect);
            int[] location = new int[2];
            childAt.getLocationOnScreen(location);
            rect.left = location[0];
            rect.top = location[1];
            rect.right += location[0];
            rect.bottom += location[1];
            if (rect.contains(x, y)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Must run after videoView is found and before playVideo. It sets the player AK and app ID
     * from CourseDetailsFragmentAtyController, routes the three player events here and passes 60 *
     * 1000 as the max probe time.
     */
    private void initVideoPlayer() {
        if (videoView == null) return;
        // 设置 ak 和 appId
        BDCloudVideoView.setAK(CourseDetailsFragmentAtyController.playerAk);
        BDCloudVideoView.setAppId(CourseDetailsFragmentAtyController.playerAppId);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setMaxProbeTime(60 * 1000);
        videoView.setVideoScalingMode(1);
    }

    /**
     * Moves the strip horizontally with a ValueAnimator. A strip whose screen x is above 10 counts
     * as on the right edge, otherwise the left. hide moves it half off that edge; isRight true
     * brings it fully on screen and false pushes it fully off. If it is already in place, the
     * method returns without animating.
     */
    public void slideFloat(boolean hide, boolean isRight) {
        View floatView = a_2.b("slideFloat");
        if (floatView == null) {
            return;
        }
        int[] location = new int[2];
        floatView.getLocationOnScreen(location);
        int startX = location[0];
        final int endX;
        if (location[0] > 10) {
            // 右侧拖拽到边缘
            if (hide) {
                // Example: a screen width of 1080 and a strip width of 160 give 1000, leaving 80
                // px visible. isFloatAtEdge treats that exact spot as the edge.
                endX = ScreenUtils.getScreenWidth(context, true) - floatView.getWidth() / 2;
            } else if (!isRight) {
                // 向右拖动
                if (startX < ScreenUtils.getScreenWidth(context, true)) {
                    endX = ScreenUtils.getScreenWidth(context, true);
                } else {
                    return;
                }
            } else {
                // Reveal on the right: in the same example, starting from 1000 the target is 920,
                // which puts the strip's full width inside the screen.
                if (startX > ScreenUtils.getScreenWidth(context, true) - floatView.getWidth()) {
                    endX = ScreenUtils.getScreenWidth(context, true) - floatView.getWidth();
                } else {
                    return;
                }
            }
        } else {
            // 左侧拖拽到边缘
            if (hide) {
                // Java divides the negated width toward zero, so for width 161 the target is -80,
                // and isFloatAtEdge still sees a center of exactly 0.
                endX = -floatView.getWidth() / 2;
            } else if (isRight) {
                if (startX < 0) {
                    endX = 0;
                } else {
                    return;
                }
            } else {
                if (startX > -floatView.getWidth()) {
                    endX = -floatView.getWidth();
                } else {
                    return;
                }
            }
        }
        final ValueAnimator slideAnimator = ValueAnimator.ofInt(startX, endX);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                try {
                    // Only the first argument carries the animated x. A frame value of exactly -1,
                    // the value passed for the other three arguments, is skipped. If the call
                    // throws, for example after the window is gone, the animation is cancelled.
                    int value = (int) animation.getAnimatedValue();
                    if (value == -1) {
                        return;
                    }
                    a_2.f("slideFloat", value, -1, -1, -1);
                } catch (Exception e) {
                    slideAnimator.cancel();
                }
            }
        });
        slideAnimator.start();
        // After a reveal, the strip hides itself again three seconds later.
        if (!hide && isRight) {
            floatView.postDelayed(hideRunnable, 3000);
        }
    }

    /**
     * Starts a fade of the top activity's window from its current alpha to alpha in three 80 ms
     * steps; for example, 1.0 to 0.4 moves 0.2 per tick.
     */
    public void fadeWindow(float alpha) {
        targetAlpha = alpha;
        Activity activity = TopActivityHolder.getInstance().getActivity();
        currentAlpha = activity.getWindow().getAttributes().alpha;
        alphaStep = (targetAlpha - currentAlpha) / 3f;
        fadeHandler.sendEmptyMessageDelayed(0, 80);
    }

    /**
     * 关闭浮窗
     */
    public void dismissSlideFloat() {
        // Passes the strip's tag to a_2.a. The close callback in showFloat calls this and then
        // stores float_window false, which sends requestFloatWindow to its other branch from then
        // on.
        a_2.a("slideFloat", true);
    }

    /**
     * Only a true end triggers the teardown: a_2 calls for "tag_live", release of the player, and
     * removal of the pending once-a-second check.
     */
    public void onLiveFinished(Boolean end) {
        if (!end) {
            return;
        }
        if (a_2.d("tag_live")) {
            a_2
                    .a("tag_live", true);
        }
        releaseVideo();
        if (fadeHandler.hasMessages(1)) {
            fadeHandler.removeMessages(1);
        }
    }

    /**
     * Keeps the strip clear after a drag. On the left edge, if its bottom (top plus layoutHeight)
     * would pass the anchor's top, it moves up to end 30 dp above anchorView. On the right edge,
     * it is kept above a limit 50 dp inside com.lzf.easyfloat.f.b_2.a.d minus .g.
     */
    public void adjustFloatPosition(View floatView) {
        int[] location = new int[2];
        floatView.getLocationOnScreen(location);
        if (location[0] <= 10) {
            if (anchorView != null && anchorView.getVisibility() == View.VISIBLE) {
                int[] anchorLocation = new int[2];
                anchorView.getLocationOnScreen(anchorLocation);
                if (location[1] + layoutHeight > anchorLocation[1]) {
                    int gapSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
                    // Example at density 3: an anchor top of 1800 and a layoutHeight of 600 give a
                    // gap of 90 px and a new y of 1110.
                    a_2.f("slideFloat", -1, anchorLocation[1] - layoutHeight - gapSize, -1, -1);
                }
            }
        } else {
            int gapSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
            int maxBottom = com.lzf.easyfloat.f.b_2.a.d(context) - com.lzf.easyfloat.f.b_2.a.g(context) - gapSize;
            if (location[1] + layoutHeight > maxBottom) {
                a_2.f("slideFloat", -1, maxBottom - layoutHeight, -1, -1);
            }
        }
    }

    /**
     * The hide methods also disable the view, which is how updateTabs knows not to show it again
     * after a drag. Each returns quietly before showFloat has looked the view up.
     */
    public void hideAdImage() {
        if (adImage == null)
            return;
        adImage.setVisibility(View.GONE);
        adImage.setEnabled(false);
    }

    public void hideButton() {
        if (buttonLayout == null) {
            return;
        }
        buttonLayout.setVisibility(View.GONE);
        buttonLayout.setEnabled(false);
    }

    public void hideWatchRecord() {
        if (watchRecordLayout == null) {
            return;
        }
        watchRecordLayout.setVisibility(View.GONE);
        watchRecordLayout.setEnabled(false);
    }

    /**
     * Shows a centered notice with the renewal text and one labelled button. Any button press asks
     * CourseRefundHelper to start study for the order.
     */
    @Override
    public void onFirstExpired(final CourseRefundRespModel model) {
        final Activity top = TopActivityHolder.getInstance().getActivity();
        refundDialog = new NoticePopup(top);
        refundDialog.setTitle("温馨提示");
        refundDialog.setMessage(model.getRenewalText());
        refundDialog.setButtonTexts("", "开始学习");
        refundDialog.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int which, boolean isChecked) {
                CourseRefundHelper.getInstance(top).requestStartStudy(model.getOrderId());
            }
        });
        refundDialog.showAtLocation(top.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Returns false when there is no URL or no view. A player that is not idle is stopped and
     * reset first, so switching streams reuses the same view, and the new source is set to loop.
     */
    public boolean playVideo(String url) {
        if (TextUtils.isEmpty(url) || videoView == null) {
            return false;
        }
        if (playerState != PlayerState.PLAYER_IDLE) {
            videoView.stopPlayback();
            videoView.reset();
            playerState = PlayerState.PLAYER_IDLE;
        }
        videoView.setVideoPath(url);
        videoView.setLooping(true);
        playerState = PlayerState.PLAYER_PREPARING;
        videoView.start();
        return true;
    }

    /**
     * Stores the model before opening the page, so the intent carries this response.
     */
    @Override
    public void onRefundAllowed(CourseRefundRespModel model) {
        refundModel = model;
        openCoursePage();
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        return false;
    }

    /**
     * Stops and releases the player only if a source was set, then drops the view reference so
     * later playVideo and sound-button calls do nothing.
     */
    private void releaseVideo() {
        if (videoView == null) {
            return;
        }
        if (playerState != PlayerState.PLAYER_IDLE) {
            videoView.stopPlayback();
            videoView.release();
        }
        if (videoView != null) {
            videoView = null;
        }
    }

    /**
     * Requests a refund check for the current watch record. splitExtraType must return at least
     * two values, which become the first two request arguments. The shared helper's listener is
     * then set to this manager, so callbacks such as onRefundAllowed arrive here.
     */
    private void submitWatchRecord() {
        final WatchRecordRespModel bean = MainApplication.watchRecord;
        if (bean == null) return;
        String[] array = ChoiceTypeUtil.splitExtraType(bean.getParents(), "2", bean.getItemId());
        CourseDetailInfo courseDetailInfo = CourseRefundHelper.getInstance(context).buildSectionInfo("", bean.getTitle(), bean.getImgUrl(), "0", "", bean.getSectionParents(), bean.getSectionItemId(), "1");
        CourseRefundHelper.getInstance(context).requestRefund(array[0], array[1], bean.getRegion(), courseDetailInfo);
        CourseRefundHelper.getInstance(context).setListener(this);
    }

    @Override
    public void onRefundCompleted() {

    }

    /**
     * Configures a new builder from a_2.g with layout float_app_tab and the tag "slideFloat",
     * which the other a_2 calls here pass, then calls u(). Each call replaces floatBuilder.
     */
    public void showFloat() {
        floatBuilder = a_2.g(context);
        floatBuilder
                .r(com.lzf.easyfloat.d.a_2.FOREGROUND)
                .s(com.lzf.easyfloat.d.b_2.RESULT_HORIZONTAL)
                .m(true)
                .t("slideFloat")
                .k(Gravity.CENTER_VERTICAL | Gravity.END, 0, 0)
                .n(R.layout.float_app_tab, new com.lzf.easyfloat.e.f_2() {
                    @Override
                    public void a(View view) {
                        // A tap on the root while the strip sits half off the edge slides it fully
                        // back in.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isFloatAtEdge()) {
                                    slideFloat(false, true);
                                }
                            }
                        });
                    }
                })
                .f(new com.lzf.easyfloat.e.d_2() {
                    @Override
                    public void e(boolean isShow, @Nullable String msg, @Nullable View view) {
                        // The view lookups run only when isShow is true. Watch record, button and
                        // ad start disabled and wait for their show methods. floatEnabled is set
                        // last, after every view field is assigned.
                        if (isShow) {
                            watchRecordLayout = view.findViewById(R.id.rl_watch_record);
                            watchRecordLayout.setEnabled(false);
                            watchRecordImage = view.findViewById(R.id.iv_watch_record);
                            buttonLayout = view.findViewById(R.id.rl_button);
                            buttonLayout.setEnabled(false);
                            buttonTextView = view.findViewById(R.id.tv_button);
                            actionImage = view.findViewById(R.id.iv_action);

                            actionImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A tap on a half-hidden strip only reveals it; a tap when it
                                    // is fully shown opens the online consult.
                                    if (isFloatAtEdge()) {
                                        slideFloat(false, true);
                                    } else {
                                        RecommendUiUtils.startOnlineConsult(v.getContext());
                                    }
                                }
                            });

                            adImage = view.findViewById(R.id.iv_ad);
                            adImage.setEnabled(false);
                            // Hides the strip half off the edge three seconds after it first
                            // shows.
                            view.postDelayed(hideRunnable, 3000);
                            floatEnabled = isShow;
                        }
                    }

                    @Override
                    public void d(@NonNull View view) {
                    }

                    @Override
                    public void f(@NonNull View view) {

                    }

                    @Override
                    public void a(@NonNull View view, @NonNull MotionEvent event) {
                        // Cancels the pending hide so the strip stays out while pressed, and dims
                        // the top window to dimAlpha.
                        clickHeld = true;
                        view.removeCallbacks(hideRunnable);
                        fadeWindow(dimAlpha);
                        // Hands the event to com.lzf.easyfloat.f.c_2.b_4.c with the
                        // view_delete_view layout. Its a callback dismisses the strip and saves
                        // float_window false; its b callback passes isBesides to vibrate.
                        com.lzf.easyfloat.f.c_2.b_4.c(event, new com.lzf.easyfloat.e.h_2() {
                            @Override
                            public void a() {
                                // 关闭浮窗
                                dismissSlideFloat();
                                SharedSettings.setBooleanValue(context, "float_window", false);
                            }

                            @Override
                            public void b(boolean isBesides, @NonNull BaseSwitchView view) {
                                vibrate(isBesides);
                            }
                        }, R.layout.view_delete_view);
                    }

                    // Tracks one gesture. Down records positions and the touched child, the first
                    // move that differs collapses the strip, and up restores it unless clickHeld
                    // leaves that to callback c.
                    @Override
                    public void b(@NonNull View view, @NonNull MotionEvent event) {
                        float downX = event.getX();
                        float downY = event.getY();
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                touchDownX = downX;
                                touchDownY = downY;
                                touchDownRawY = (int) event.getRawY();
                                touchedIndex = findTouchedChild(view, Math.round(event.getRawX()), Math.round(event.getRawY()));
                                break;
                            case MotionEvent.ACTION_UP:
                                if (clickHeld) {
                                    return;
                                }
                                if (dragging) {
                                    updateTabs(view, false, 0);
                                    dragging = false;
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if (dragging) {
                                    return;
                                }
                                float dx = downX - touchDownX;
                                float dy = downY - touchDownY;
                                // Any nonzero offset counts, with no touch slop: a move from
                                // (40.0, 60.0) to (40.0, 61.5) gives dy 1.5 and collapses the
                                // strip.
                                if (dx != 0 || dy != 0) {
                                    updateTabs(view, true, touchDownRawY);
                                    dragging = true;
                                }
                                break;
                        }
                    }

                    // Resets both gesture flags, fades back to full alpha, and restores the tabs.
                    // It then moves the strip clear of the anchor or the bottom limit and
                    // schedules the half-hide.
                    @Override
                    public void c(@NonNull View view) {
                        dragging = false;
                        clickHeld = false;
                        fadeWindow(1f);
                        updateTabs(view, false, 0);
                        adjustFloatPosition(view);
                        view.postDelayed(hideRunnable, 3000);
                    }

                    @Override
                    public void dismiss() {

                    }
                }).u();
    }

    /**
     * True only when the strip's horizontal center is exactly 0 or exactly the screen width, the
     * two positions slideFloat's hide branch produces. The click handlers use it so that a tap on
     * a half-hidden strip reveals it instead of acting.
     */
    private boolean isFloatAtEdge() {
        if (floatBuilder == null) return false;
        View view = a_2.b("slideFloat");
        if (view == null) return false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0] + view.getWidth() / 2 == ScreenUtils.getScreenWidth(context, true)
                || location[0] + view.getWidth() / 2 == 0;
    }

    /**
     * Passes gradeIndex and floatBuilder.d() to RecommendUiUtils.setGrayscale once both are
     * available.
     */
    public void showFloatAdAt(int gradeIndex) {
        if (floatBuilder != null && floatBuilder.d() != null) {
            RecommendUiUtils.setGrayscale(context, gradeIndex, floatBuilder.d());
        }
    }

    /**
     * Only stores both lists; nothing changes on screen until applyPageConfig or a show method
     * runs.
     */
    public void setFloatConfig(List<Integer> configs, List<FloatPageItemRespModel> pages) {
        hiddenTypes = configs;
        pageItems = pages;
    }

    /**
     * Works in two passes. First, each code in hiddenTypes is re-applied, with button and ad only
     * if they have content. Then the first pageItems entry titled pageName applies its codes in
     * order, and the loop stops.
     */
    public void applyPageConfig(String pageName) {
        if (!floatEnabled) {
            return;
        }
        if (hiddenTypes != null && !hiddenTypes.isEmpty()) {
            for (Integer type : hiddenTypes) {
                if (type == 1) {
                    showWatchRecord();
                } else if (type == 2) {
                    if (buttonVisible) {
                        showButton();
                    }
                } else if (type == 3) {
                    // The action image and ad are set directly here, so these two skip the login
                    // and hiddenTypes checks that showWatchRecord and showButton apply.
                    actionImage.setVisibility(View.VISIBLE);
                    actionImage.setEnabled(true);
                } else if (type == 4) {
                    if (adShown) {
                        adImage.setVisibility(View.VISIBLE);
                        adImage.setEnabled(true);
                    }
                }
            }
        }
        if (pageItems == null || pageItems.isEmpty()) {
            return;
        }
        for (FloatPageItemRespModel item : pageItems) {
            if (!TextUtils.equals(item.getTitle(), pageName)) {
                continue;
            }
            // Example: data [1, -2, 4] shows the watch record, hides the button and shows the ad
            // image. A code of 0, or any code beyond 4 or -4, does nothing.
            for (int i = 0; i < item.getData().size(); i++) {
                int type = item.getData().get(i);
                if (type > 0) {
                    if (type == 1) {
                        showWatchRecord();
                    } else if (type == 2) {
                        showButton();
                    } else if (type == 3) {
                        actionImage.setVisibility(View.VISIBLE);
                        actionImage.setEnabled(true);
                    } else if (type == 4) {
                        adImage.setVisibility(View.VISIBLE);
                        adImage.setEnabled(true);
                    }
                } else {
                    if (type == -1) {
                        hideWatchRecord();
                    } else if (type == -2) {
                        hideButton();
                    } else if (type == -3) {
                        actionImage.setVisibility(View.GONE);
                        actionImage.setEnabled(false);
                    } else if (type == -4) {
                        adImage.setVisibility(View.GONE);
                        adImage.setEnabled(false);
                    }
                }
            }
            break;
        }
    }

    /**
     * An empty or null list hides the ad and clears adShown. Otherwise adShown is set and, if code
     * 4 is allowed, only the first item is drawn. Its image falls back to the URL from
     * resolveLocalImageUrl when loading fails, and a tap reveals a half-hidden strip or opens the
     * item's detail URL.
     */
    public void showAdItems(List<FloatAdItemRespModel> list) {
        if (floatBuilder == null || !floatEnabled) {
            return;
        }
        if (list == null || list.isEmpty()) {
            hideAdImage();
            adShown = false;
        } else {
            adShown = true;
            if (hiddenTypes == null || hiddenTypes.isEmpty() || hiddenTypes.contains(4)) {
                final FloatAdItemRespModel model = list.get(0);
                adImage.setEnabled(true);
                adImage.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(model.getImgUrl())
                        .apply(requestOptions)
                        .error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, model.getImgUrl())).apply(requestOptions)).into(adImage);
                adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFloatAtEdge()) {
                            slideFloat(false, true);
                            return;
                        }
                        RecommendUiUtils.setPositionTag(adImage, "");
                        RecommendUiUtils.openWebView(TopActivityHolder.getInstance().getActivity(), model.getDetailUrl(), "");
                    }
                });
            }
        }
    }

    @Override
    public void onDeclareRequired(CourseRefundRespModel model) {

    }

    @Override
    public void onBeginNotice(CourseRefundRespModel model) {

    }

    /**
     * Passes 0, yPercent and 9999 twice to floatBuilder.i; does nothing before showFloat.
     */
    public void moveFloat(int yPercent) {
        if (floatBuilder == null) return;
        floatBuilder.i(0, yPercent, 9999, 9999);
    }

    public void setAnchorView(View anchor) {
        anchorView = anchor;
    }

    /**
     * Needs the strip shown and the isLogin flag set. Text that is empty or "0" hides the button;
     * any other text marks it visible and shows it unless hiddenTypes leaves out code 2.
     */
    public void showButton() {
        if (floatBuilder == null || !floatEnabled || !SharedSettings.isFeatureEnabled(context, "isLogin")) {
            return;
        }
        if (TextUtils.isEmpty(buttonText) || TextUtils.equals(buttonText, "0")) {
            hideButton();
            buttonVisible = false;
        } else {
            buttonVisible = true;
            if (hiddenTypes != null && !hiddenTypes.isEmpty() && !hiddenTypes.contains(2)) {
                return;
            }
            buttonLayout.setEnabled(true);
            buttonLayout.setVisibility(View.VISIBLE);
            buttonTextView.setText(buttonText);
            buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFloatAtEdge()) {
                        slideFloat(false, true);
                        return;
                    }
                    // buttonText and buttonLink are read at click time, so a later setButtonInfo
                    // changes the action without another showButton. Text "1" opens order filling
                    // with buttonLink; any other text opens ShoppingOrderAty at page 1, or the
                    // login page if the user is no longer logged in.
                    if (TextUtils.equals(buttonText, "1")) {
                        RecommendUiUtils.startFillOrderByOrderId(TopActivityHolder.getInstance().getActivity(), buttonLink, null);
                    } else {
                        if (!SharedSettings.isFeatureEnabled(v.getContext(), "isLogin")) {
                            AppActionManager.openLogin(TopActivityHolder.getInstance().getActivity());
                        } else {
                            Intent intent = new Intent(v.getContext(), ShoppingOrderAty.class);
                            intent.putExtra("pageIndex", 1);
                            TopActivityHolder.getInstance().getActivity().startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * Only stores the values; showButton applies them.
     */
    public void setButtonInfo(String text, String url) {
        buttonText = text;
        buttonLink = url;
    }

    /**
     * Hides the entry when the strip is not shown, there is no record, or the user is not logged
     * in. Otherwise it shows the entry if code 1 is allowed, loads the record image with a local
     * fallback URL, and wires the tap.
     */
    public void showWatchRecord() {
        if (!floatEnabled || MainApplication.watchRecord == null || !SharedSettings.isFeatureEnabled(context, "isLogin")) {
            hideWatchRecord();
        } else if (hiddenTypes == null || hiddenTypes.isEmpty() || hiddenTypes.contains(1)) {
            watchRecordLayout.setEnabled(true);
            watchRecordLayout.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(MainApplication.watchRecord.getImgUrl())
                    .apply(requestOptions)
                    .error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context, MainApplication.watchRecord.getImgUrl())).apply(requestOptions)).into(watchRecordImage);
            watchRecordLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFloatAtEdge()) {
                        slideFloat(false, true);
                        return;
                    }
                    if (MainApplication.watchRecord != null) {
                        // Media type "1" opens the course page directly. Other records go through
                        // submitWatchRecord, whose allowed result reaches onRefundAllowed and then
                        // openCoursePage.
                        if (TextUtils.equals(MainApplication.watchRecord.getMediaType(), "1")) {
                            openCoursePage();
                        } else {
                            submitWatchRecord();
                        }
                    }
                }
            });
        } else {
            hideWatchRecord();
        }
    }

    /**
     * Example sequence true, true, false, true: one 100 ms pulse, a skipped call, a cancel, then a
     * second pulse.
     */
    @SuppressLint("MissingPermission")
    void vibrate(Boolean enable) {
        if (context == null) return;
        final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (!vibrator.hasVibrator() || (enable && vibrating)) return;
        vibrating = enable;
        if (enable) {
            // VibrationEffect exists from API 26; older devices use the long overload with the
            // same 100 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(100);
            }
        } else {
            vibrator.cancel();
        }
    }

    /**
     * Starts the permission flow only while the float_window setting is on. Once the close
     * callback turns it off, only the recommend popup is requested.
     */
    public void requestFloatWindow(boolean cancelTip) {
        if (SharedSettings.isFeatureEnabled(context, "float_window")) {
            requestOverlayPermission(cancelTip);
        } else {
            AppActionManager.getInstance(context).requestRecommendPop("recomend");
        }
    }

    /**
     * Shows the live tag window only when there is a URL, show is true,
     * com.lzf.easyfloat.permission.a_2.a(context) returns true, and timeStamp is not in the past.
     * A future time starts a fresh once-a-second end check; a time equal to now shows the tag
     * without one.
     */
    public void showLiveTag(final String webKey, final Boolean show, final String videoUrl, final Long timeStamp) {
        if (TextUtils.isEmpty(videoUrl) || !show || !com.lzf.easyfloat.permission.a_2.a(context)) {
            return;
        }
        if (timeStamp >= System.currentTimeMillis()) {
            if (timeStamp > System.currentTimeMillis()) {
                liveEndTime = timeStamp;
                if (fadeHandler.hasMessages(1)) {
                    fadeHandler.removeMessages(1);
                }
                fadeHandler.sendEmptyMessage(1);
            }
            // show tag
            liveBuilder = a_2.g(context);
            // Configures a second builder with layout view_tag_live and the tag "tag_live". The
            // offsets come from com.lzf.easyfloat.f.b_2.a.a applied to 16 and 88.
            liveBuilder
                    .r(com.lzf.easyfloat.d.a_2.FOREGROUND)
                    .s(com.lzf.easyfloat.d.b_2.LEFT)
                    .m(true)
                    .t("tag_live")
                    .j(false)
                    // 左上角
                    .k(Gravity.TOP | Gravity.START, com.lzf.easyfloat.f.b_2.a.a(context, 16.0F), com.lzf.easyfloat.f.b_2.a.a(context, 88.0F))
                    .n(R.layout.view_tag_live, new com.lzf.easyfloat.e.f_2() {
                        @Override
                        public void a(View view) {

                        }
                    })
                    .f(new com.lzf.easyfloat.e.d_2() {
                        @Override
                        public void a(@NonNull View view, @NonNull MotionEvent event) {
                        }

                        @Override
                        public void b(@NonNull View view, @NonNull MotionEvent event) {

                        }

                        @Override
                        public void c(@NonNull View view) {

                        }

                        @Override
                        public void d(@NonNull View view) {
                        }

                        @Override
                        public void f(@NonNull View view) {
                        }

                        @Override
                        public void dismiss() {

                        }

                        @Override
                        public void e(boolean isShow, @Nullable String msg, @Nullable View view) {
                            if (isShow) {
                                // 初始化
                                videoView = view.findViewById(R.id.view_video_live);
                                initVideoPlayer();
                                playVideo(videoUrl);
                                videoView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(v.getContext(), WebviewAty.class);
                                        // CLEAR_TOP with SINGLE_TOP reuses a WebviewAty already in
                                        // the task. It clears the activities above it and delivers
                                        // this intent to it instead of creating another.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        intent.putExtra("web_key", webKey);
                                        TopActivityHolder.getInstance().getActivity().startActivity(intent);
                                    }
                                });
                                ImageView soundImage = view.findViewById(R.id.iv_sound);
                                soundImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (videoView == null) {
                                            return;
                                        }
                                        // muted starts false, so the first tap sets volume 0 on
                                        // both channels and shows ic_sound_close.
                                        if (muted) {
                                            videoView.setVolume(1.0f, 1.0f);
                                            muted = false;
                                            ((ImageView) v).setImageResource(R.drawable.ic_sound_open);
                                        } else {
                                            videoView.setVolume(0.0f, 0.0f);
                                            muted = true;
                                            ((ImageView) v).setImageResource(R.drawable.ic_sound_close);
                                        }
                                    }
                                });
                                ImageView closeImage = view.findViewById(R.id.iv_close);
                                closeImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Same teardown as onLiveFinished, run without first
                                        // testing a_2.d.
                                        a_2.a("tag_live", true);
                                        releaseVideo();
                                        if (fadeHandler.hasMessages(1)) {
                                            fadeHandler.removeMessages(1);
                                        }
                                    }
                                });

                            }
                        }
                    }).u();
        }
    }
}
