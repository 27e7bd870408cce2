/*
 * Shows the detail page of a practical course, with three tabs, a sign-up button, online consult
 * and a video player whose state is shown through a MediaController. onCreate reads the request
 * parameters from the intent, wires the views and calls loadDetail, which sends the detail request
 * once an asset read calls back. onResponseSucceed stores the response in detailModel and calls
 * initView, which rebuilds the tab fragments from it. Player callbacks post numbered messages to
 * PlayerHandler, which updates the controller on the handler's thread. A login broadcast replays
 * the sign-up click.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.ResultCallback;
import app.loader.AssetLoader;
import app.display.ScreenUtils;
import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import c.h.a.e_2;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.PracticalDetailCache;
import com.solsato.licaieduplatform.analytics.AnywherePopWinCache;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.MediaController;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.PracticalDetailsReqModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.PracticalSignInReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CallPhoneRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.PracticalDetailRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SignRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.BaseFragmentStatePagerAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.fragment.PracticalCourseAboutFragment;
import com.solsato.licaieduplatform.models.recommend.ui.fragment.PracticalDetailFragment;
import com.solsato.licaieduplatform.models.recommend.ui.fragment.PracticalOutlineFragment;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：实操课详情
 */
public class PracticalDetailAty extends BaseFragmentAty implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener, PracticalDetailFragment.RefreshCallback {
    /**
     * Sign-up bar; initView sets its visibility and text from detailModel.regButton, and
     * loginReceiver clicks it again after a login completes.
     */
    @BindView(R.id.buy_rlyt)
    View buyRlyt;
    @BindView(R.id.txtBuyText)
    TextView buyTv;
    @BindView(R.id.txt_online_coustom)
    TextView coustomServiceTv;
    /**
     * Created again on every initView call, so any reference held elsewhere goes stale after the
     * next detail response.
     */
    PracticalDetailFragment detailFragment;
    private PracticalOutlineFragment outlineFragment;//课程大纲
    private PracticalCourseAboutFragment courseAboutFragment;//相关课程
    private BaseFragmentStatePagerAdapter pagerAdapter;
    /**
     * Shared with pagerAdapter, which is built around this same list; initView clears and refills
     * it and then calls notifyDataSetChanged so the adapter sees the new fragments.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Filled once in onCreate; its order (detail, outline, related) must match the order in which
     * initView adds fragments.
     */
    private List<CharSequence> tabTitles = new ArrayList<>();
    //请求参数
    public String parentsId;//父编号
    /**
     * Like the other request parameters, copied from intent extras in onCreate and reused by
     * loadDetail, requestSignUp and the fragment arguments bundle.
     */
    public String itemId;//编号
    public String itemType;//所属分类
    public String extraSource;//来源
    public String extraCategory;
    public String extraSubtitle;
    public String region;//地区
    /**
     * Set true by onResponseFailed depending on the AccessResult subtype of the failure.
     */
    private boolean netFailed, dbFailed;//网络是否失败,数据库是否失败
    /**
     * Null until the first detail response arrives; the click handlers check for this before using
     * it. onResponseSucceed replaces it with any network result, but with a cached result only
     * while it is still null.
     */
    private PracticalDetailRespModel detailModel;

    @BindView(R.id.vp_daily_article)
    ViewPager viewPager;
    @BindView(R.id.pager_strip_home)
    PagerSlidingTabStrip mPagerSlidingTabStrip;

    //视频
    @BindView(R.id.video_view)
    BDCloudVideoView mBVideoView;
    /**
     * Every use in this class checks it for null first.
     */
    protected MediaController mediaController;

    /**
     * When null, resume plays without requesting audio focus and onPrepared skips its focus check.
     */
    private AudioManager audioManager;

    @BindView(R.id.iv_player_start)
    ImageView playerImg;

    /**
     * Tracks playback progress: start sets PREPARING and onPrepared sets PREPARED. While IDLE, the
     * position and duration getters return 0 without asking the video view.
     */
    protected enum PlayerState {
        PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED, PLAYER_PLAYING
    }

    protected PlayerState playerState = PlayerState.PLAYER_IDLE;
    /**
     * Set each time resume restarts playback.
     */
    private long resumeTimeMillis;
    /**
     * Last non-zero position and duration seen by the controller getters; zero readings leave them
     * unchanged.
     */
    private long lastPositionMillis = 0;
    private long lastDurationMillis = 0;

    /**
     * Handler holding only a weak reference, so queued messages do not keep a finished activity
     * alive. Built in a field initializer, so it uses the looper of the thread constructing the
     * activity. Messages carry a numeric code in msg.what.
     */
    protected static class PlayerHandler extends Handler {
        private WeakReference<PracticalDetailAty> activityRef;

        @Override
        public void handleMessage(Message msg) {
            // The activity may already be collected; the message is then dropped.
            PracticalDetailAty activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Sent by onPrepared: the seek bar becomes usable only now, and the controls stay
                // visible for 6000 ms.
                case 0:// video prepared
                    if (activity.mediaController != null) {
                        activity.mediaController.setShouldStartVideo(false);
                        activity.mediaController.setPlayStateBtnImg(true);
                        activity.mediaController.setEnabledSeekBar(true);//准备完成后初始化进度条为可用
                        activity.mediaController.showControls(6000);
                    }
                    break;
                // Starts playback through controllerListener and keeps the seek bar disabled until
                // message 0 arrives. Sets the title from detailModel, or an empty string when no
                // detail has loaded.
                case 1:
                    if (activity.controllerListener != null) {
                        activity.controllerListener.start();
                    }
                    if (activity.mediaController != null) {
                        activity.mediaController.setEnabledSeekBar(false);
                        activity.mediaController.setPlayStateBtnImg(false);
                        activity.mediaController.getProjectionBtn().setVisibility(View.INVISIBLE);
                        activity.mediaController.setVideoTitleTxt(activity.detailModel != null ? activity.detailModel.title : "");
                    }
                    break;
                // Sent by onCompletion and by onError for code -10000.
                case 4:// playback finished
                    if (activity.mediaController != null) {
                        activity.mediaController.resetSeekBar();
                        activity.mediaController.refreshPlayState();
                    }
                    break;
                // msg.obj must be a String, as built by onError.
                case 5:// video play error
                    ToastUtils.showToast(activity, (String) msg.obj, Toast.LENGTH_SHORT);
                    break;
                case 6: {
                    activity.finish();
                }
                break;
                case 9: {
                    ToastUtils.showToast(activity, "网络异常" + activity.getString(R.string.server_error_hint), Toast.LENGTH_SHORT);
                }
                break;
                // Code 10, sent by onInfo when rendering starts, ends up here and changes nothing.
                default:
                    break;
            }
        }

        private PlayerHandler(PracticalDetailAty a) {
            activityRef = new WeakReference<>(a);
        }
    }

    protected PlayerHandler playerHandler = new PlayerHandler(this);

    @Override
    protected void initController() {

    }

    @Override
    protected int getContentView() {
        return R.layout.aty_host_practical_detail;
    }


    /**
     * Playback callbacks used by the MediaController; start and resume drive mBVideoView, and the
     * getters feed the controller's progress display.
     */
    private MediaController.PlaybackControl controllerListener = new MediaController.PlaybackControl() {
        @Override
        public void start() {
            // Set before starting so the getters stop returning 0 while the video loads.
            playerState = PlayerState.PLAYER_PREPARING;
            if (mBVideoView != null) {
                mBVideoView.start();
            }

            // The non-wifi warning is shown only when the "auto_play" setting is enabled.
            String netWorkState = NetworkUtils.getNetworkType(PracticalDetailAty.this);
            if (!TextUtils.equals(netWorkState, "wifi") && SharedSettings.isFeatureEnabled(PracticalDetailAty.this, "auto_play")) {
                ToastUtils.showToast(PracticalDetailAty.this, "非wifi环境播放，请注意流量消耗", 1);
            }
        }

        @Override
        public void setUserPaused(boolean userPaused) {

        }

        @Override
        public void playNext() {

        }

        @Override
        public void toggleOrientation() {

        }

        @Override
        public void share() {

        }

        @Override
        public void openTiming() {

        }

        @Override
        public void onProjectionClick() {

        }

        @Override
        public void setProjectionMode(boolean isOpen) {

        }

        @Override
        public void setSpeed(float speed) {
            // Unlike the other methods here, it does not check mBVideoView for null.
            mBVideoView.setSpeed(speed);
        }

        @Override
        public void onOrientationAction(boolean isCanScale, int videoWidth) {
            // In the scalable state this closes the page; otherwise it forces portrait.
            if (isCanScale) {
                finish();
            } else {
                PracticalDetailAty.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public void onScreenshot() {
            // Toggles orientation: a width smaller than the height means portrait, so it switches
            // to landscape, and the other way round.
            if (ScreenUtils.getScreenWidth(PracticalDetailAty.this) < ScreenUtils.getScreenHeight(PracticalDetailAty.this)) {
                PracticalDetailAty.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                PracticalDetailAty.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public long getCurrentPosition() {
            // Records a non-zero position in lastPositionMillis but returns the live value, which
            // may be 0.
            if (mBVideoView != null && playerState != PlayerState.PLAYER_IDLE) {
                if (mBVideoView.getCurrentPosition() != 0) {
                    lastPositionMillis = mBVideoView.getCurrentPosition();
                }
                return mBVideoView.getCurrentPosition();
            }
            return 0;
        }

        @Override
        public long getDuration() {
            if (mBVideoView != null && playerState != PlayerState.PLAYER_IDLE) {
                if (mBVideoView.getDuration() != 0) {
                    lastDurationMillis = mBVideoView.getDuration();
                }
                return mBVideoView.getDuration();
            }
            return 0;
        }

        @Override
        public boolean isPlaying() {
            return mBVideoView != null && mBVideoView.isPlaying();
        }

        @Override
        public void pause() {
            // Pauses only a playing video, but refreshes the controller in both cases;
            // showControls(0) is passed instead of the 6000 ms used on resume.
            if (mBVideoView != null) {
                if (isPlaying()) {
                    mBVideoView.pause();
                }
                if (mediaController != null) {
                    mediaController.refreshPlayState();
                    mediaController.showControls(0);
                }
            }
        }

        @Override
        public void resume() {
            // A result of 1 is AUDIOFOCUS_REQUEST_GRANTED. With a null audioManager the video
            // starts without asking for focus; a denied request leaves it stopped and shows a
            // toast.
            if (audioManager == null || 1 == audioManager.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) {
                if (mBVideoView != null) {
                    mBVideoView.start();
                    resumeTimeMillis = System.currentTimeMillis();
                    if (mediaController != null) {
                        mediaController.refreshPlayState();
                        mediaController.showControls(6000);
                    }
                }
            } else {
                ToastUtils.showToast(PracticalDetailAty.this, "无法播放，请您关闭其他正在使用的音乐播放程序后重试", Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void seekTo(int msec) {
            if (mBVideoView != null) {
                mBVideoView.seekTo(msec);
                // Seeking exactly to the end counts as completion. For example, with a duration of
                // 120000 ms, seekTo(120000) calls onCompletion(null), which posts message 4 to
                // reset the seek bar. A seek to 0 never triggers this.
                if (msec != 0 && getDuration() != 0 && msec == getDuration()) {
                    onCompletion(null);
                }
            }
        }
    };

    //audiofouceListener
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Both transient and permanent loss pause through controllerListener. Regaining focus
            // only logs and does not resume; ducking only logs.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    LogUtils.debug("hmy", "AUDIOFOCUS_GAIN");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (controllerListener != null) {
                        controllerListener.pause();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    LogUtils.debug("hmy", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before any @BindView field is used below.
        ButterKnife.bind(this);
        txtTitle.setText(getIntent().getStringExtra(getString(R.string.biz_ExtraKey_Title)));
        IntentFilter filter = new IntentFilter();
        filter.addAction("login_complete_action_licai");//登录
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(loginReceiver, filter);
        //分享按钮
        if (!TextUtils.isEmpty(getIntent().getStringExtra(getString(R.string.biz_ExtraKey_ShareUrl)))) {
            shareBtn.setImageResource(R.mipmap.icon_share_white);
            shareBtn.setVisibility(View.VISIBLE);
            //分享
            shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecommendUiUtils.showSharePopup(PracticalDetailAty.this, txtTitle.getText().toString(), "", getIntent().getStringExtra(getString(R.string.biz_ExtraKey_ShareUrl)));
                }
            });
        }
        tabTitles.add("详情");
        tabTitles.add("课程大纲/目录");
        tabTitles.add("相关课程");
        //获取上个页面传过来的数据
        parentsId = getIntent().getStringExtra(getString(R.string.extra_ParentsId));
        itemId = getIntent().getStringExtra(getString(R.string.biz_ExtraKey_ItemID));
        itemType = getIntent().getStringExtra(getString(R.string.biz_ExtraKey_ItemType));
        extraSource = getIntent().getStringExtra(getString(R.string.biz_ExtraKey_Source));
        extraCategory = getIntent().getStringExtra(getString(R.string.extra_Category));
        extraSubtitle = getIntent().getStringExtra(getString(R.string.extra_SubTitle));
        region = getIntent().getStringExtra(getString(R.string.extra_Region));
        //fragment
        pagerAdapter = new BaseFragmentStatePagerAdapter(fragments, tabTitles, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        mPagerSlidingTabStrip.setNewYearShowType(!MainApplication.pendingFlag);
        mPagerSlidingTabStrip.setTypefaces(0, 1);
        mPagerSlidingTabStrip.setTextSize(15);
        mPagerSlidingTabStrip.setShouldExpand(true);
        //预约报名
        buyRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not logged in are sent to login. The login-complete broadcast then
                // makes loginReceiver click this bar again, so the sign-up continues without a
                // second tap.
                if (!SharedSettings.isFeatureEnabled(PracticalDetailAty.this, "isLogin")) {
                    AppActionManager.openLogin(PracticalDetailAty.this);
                    return;
                }
                // Only regButton "1" sends a sign-up request; "0" hides the bar and any other
                // value means it is already booked.
                if (detailModel != null && !TextUtils.isEmpty(detailModel.regButton)) {
                    if (TextUtils.equals(detailModel.regButton, "1")) {
                        requestSignUp();//报名请求接口
                    }
                }
            }
        });
        //在线客服
        coustomServiceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a loaded detail for the title, price and image; the course id goes into
                // the description field.
                if (detailModel == null) return;
                CallPhoneRespModel respModel = new CallPhoneRespModel();
                respModel.setTitle(detailModel.title);
                respModel.setDesc(itemId);
                respModel.setNote(detailModel.price);
                respModel.setPicture(detailModel.imgUrl);
                if (!TextUtils.isEmpty(getIntent().getStringExtra(getString(R.string.biz_ExtraKey_ShareUrl)))) {
                    respModel.setUrl(getIntent().getStringExtra(getString(R.string.biz_ExtraKey_ShareUrl)));
                }
                RecommendUiUtils.startOnlineConsult(PracticalDetailAty.this, respModel);
            }
        });
        // Starts the flow that ends in onResponseSucceed and initView.
        loadDetail(); // 数据请求
    }


    /**
     * 创建接收注册登录广播
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter in onCreate registers only this action, so other intents never reach this
            // check.
            if (intent.getAction().equals("login_complete_action_licai")) {//点击预约报名
                buyRlyt.performClick();
            }
        }
    };

    /**
     * Requires a non-null detailModel; it is called only from onResponseSucceed after one has been
     * assigned.
     */
    private void initView() {
        //图片
        Glide.with(this).load(detailModel.imgUrl).apply(HomePageAty.centerPlaceholderOptions).error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this, detailModel.imgUrl))).into(playerImg);
        ViewGroup.LayoutParams layoutParams = playerImg.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        // Keeps a 1.77:1 frame: a screen width of 1080 gives a height of 1080 / 1.77 ≈ 610.17,
        // cast down to 610.
        layoutParams.height = (int) (layoutParams.width / 1.77);
        playerImg.setLayoutParams(layoutParams);
        //预约按钮状态
        if (!TextUtils.isEmpty(detailModel.regButton)) {
            if (TextUtils.equals("0", detailModel.regButton)) {
                buyRlyt.setVisibility(View.GONE);
            } else if (TextUtils.equals("1", detailModel.regButton)) {
                buyRlyt.setVisibility(View.VISIBLE);
                buyTv.setText("预约报名");
            } else {
                buyTv.setText("已预约");
                buyRlyt.setVisibility(View.VISIBLE);
            }
        } else {
            buyRlyt.setVisibility(View.GONE);
        }
        //FRAGMENT传值
        fragments.clear();
        // One Bundle object is passed to all three fragments, so they all receive the same
        // outline, ids, region and serialized detail model.
        Bundle bundle = new Bundle();
        //大纲
        bundle.putString("outline", detailModel.outline);
        outlineFragment = new PracticalOutlineFragment();
        bundle.putString(getString(R.string.extra_ParentsId), parentsId);
        bundle.putString(getString(R.string.biz_ExtraKey_ItemID), itemId);
        bundle.putString(getString(R.string.biz_ExtraKey_ItemType), itemType);
        bundle.putString(getString(R.string.extra_Region), region);
        bundle.putSerializable(getString(R.string.extra_detail_model), detailModel);//课程对象
        detailFragment = new PracticalDetailFragment();
        courseAboutFragment = new PracticalCourseAboutFragment();//相关讲座
        if (detailFragment != null) {
            detailFragment.setArguments(bundle);
            fragments.add(detailFragment);
        }
        if (outlineFragment != null) {
            outlineFragment.setArguments(bundle);
            fragments.add(outlineFragment);
        }
        //相关讲座fragment
        if (courseAboutFragment != null) {
            courseAboutFragment.setArguments(bundle);
            fragments.add(courseAboutFragment);
        }
        pagerAdapter.notifyDataSetChanged();
        // A limit of 3 with three pages keeps every tab alive while the user switches between
        // them.
        viewPager.setOffscreenPageLimit(3);
        // Attached after the adapter is filled, so the strip shows one tab for each fragment.
        mPagerSlidingTabStrip.setViewPager(viewPager);
    }

    @Override
    public void refresh() {
        loadDetail();//刷新详情
    }

    /**
     * 实操课详情请求接口
     */
    private void loadDetail() {
        // The request is built only once the asset read calls back. Passing PracticalDetailCache
        // to the holder lets a cached response arrive, flagged with isCache, before or after the
        // network one.
        AssetLoader.readAssetAsync(this, "practical_detail.txt", "UTF-8", new ResultCallback<PracticalDetailRespModel>() {
            @Override
            public void onResult(PracticalDetailRespModel data) {
                setShowErrorNoticeToast(true);
                //model
                PracticalDetailsReqModel reqModel = new PracticalDetailsReqModel();
                reqModel.setParents(parentsId);
                reqModel.setItemId(itemId);
                reqModel.setItemType(itemType);
                reqModel.setRegion(region);
                RequestEntry entry = RequestEntry.create(MainApplication.webUrl + getString(R.string.url_recommend_practicalDetail), reqModel);
                ResponseHolder holder = ResponseHolder.create(PracticalDetailRespModel.class, new PracticalDetailCache());
                sendRequest(entry, holder);
            }
        });
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }


    /**
     * 预约实操课报名接口
     */
    private void requestSignUp() {
        // Same pattern as loadDetail, but the holder has no cache, so a sign-up result always
        // comes from the network.
        AssetLoader.readAssetAsync(this, "practical_detail.txt", "UTF-8", new ResultCallback<SignRespModel>() {
            @Override
            public void onResult(SignRespModel data) {
                setShowErrorNoticeToast(true);
                //model
                PracticalSignInReqModel reqModel = new PracticalSignInReqModel();
                reqModel.itemId = itemId;
                RequestEntry entry = RequestEntry.create(MainApplication.webUrl + getString(R.string.url_recommend_practicalSignUp), reqModel);
                ResponseHolder holder = ResponseHolder.create(SignRespModel.class, null);
                sendRequest(entry, holder);
            }
        });
    }

    /**
     * Responses are told apart by the request model type, not by taskId.
     */
    @Override
    public void onResponseSucceed(long taskId, RequestModel request, ResponseModel response, boolean isCache) {
        super.onResponseSucceed(taskId, request, response, isCache);
        if (request instanceof PracticalDetailsReqModel) {
            // Example: a cached detail arriving first is shown, then the network detail replaces
            // it and rebuilds the tabs. If the network detail arrives first, a later cached one is
            // ignored.
            if (detailModel == null || !isCache) {
                detailModel = (PracticalDetailRespModel) response;
                initView();
            }
        } else if (request instanceof PracticalSignInReqModel) {
            // A type of "1" means success: regButton becomes "2", which initView treats as booked,
            // and the text changes to "已报名". Any message from the server is shown whether or not
            // the sign-up succeeded.
            SignRespModel respModel = (SignRespModel) response;
            String type = respModel.getType();
            //请求成功
            if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "1")) {
                // detailModel is non-null here because a sign-up can only start from the button
                // handler after the null check.
                detailModel.regButton = "2";
                buyTv.setText("已报名");
            }
            if (!TextUtils.isEmpty(respModel.getMsg())) {
                ToastUtils.showToast(PracticalDetailAty.this, respModel.getMsg(), Toast.LENGTH_SHORT);
            }
        }
    }

    //请求失败
    @Override
    public void onResponseFailed(long taskId, RequestModel request, AccessResult reason) {
        super.onResponseFailed(taskId, request, reason);
        // Only the flag matching the failure type is set; the base class has already processed the
        // failure.
        if (reason instanceof NetAccessResult) {
            netFailed = true;
        }
        if (reason instanceof DBAccessResult) {
            dbFailed = true;
        }
    }

    /**
     * 视频逻辑
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // When focus is denied, the method returns with playerState still PREPARING and message 0
        // is never sent, so the seek bar stays disabled.
        if (audioManager != null && 1 != audioManager.requestAudioFocus(audioFocusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) {
            ToastUtils.showToast(this, "无法播放，请您关闭其他正在使用的音乐播放程序后重试", Toast.LENGTH_SHORT);
            return;
        }
        playerState = PlayerState.PLAYER_PREPARED;
        if (playerHandler != null) {
            playerHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Called by the player and also directly by seekTo with a null player argument.
        if (playerHandler != null) {
            playerHandler.sendEmptyMessage(4);
        }
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        LogUtils.error("mylog", what + "  " + extra);
        LogUtils.error("mylog", "vController.mBVideoView.getCurrentPosition()===========" + mBVideoView.getCurrentPosition());

        // The network-error text is the default; the codes tested below switch it to a
        // playback-error text.
        String errStr = "网络异常" + getString(R.string.server_error_hint);
        if (playerHandler != null) {
            if (what == -1010 || what == -1004 || what == -110 || what == 1) {
                errStr = "视频播放错误";
            }
            Message msg = new Message();
            // Code -10000 is handled like completion (message 4), with no toast. Every other code
            // becomes message 5, carrying the text.
            if (what == -10000) {
                msg.what = 4;
            } else {
                msg.what = 5;
                msg.obj = errStr;
            }
            playerHandler.sendMessage(msg);
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Only rendering start posts a message; every case returns false.
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                LogUtils.error("mylog", "开始缓冲" + mBVideoView.getCurrentPlayingUrl());
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                LogUtils.error("mylog", "caching end,now playing url : " + mBVideoView.getCurrentPlayingUrl());
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                LogUtils.error("mylog", "开始渲染视频 ");
                if (playerHandler != null) {
                    playerHandler.sendEmptyMessage(10);
                }
                break;
            default:
                break;
        }
        return false;
    }


    @Override
    protected void finishNow(boolean confirmed) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Requests the pop-up message for this page once the window is attached.
        AnywherePopWinCache.getInstance(this).getPopMessage(this, "11");
    }

    @Override
    protected void onDestroy() {
        e_2.r();
        // Must match the registration in onCreate; it runs before super.onDestroy.
        unregisterReceiver(loginReceiver);
        super.onDestroy();
    }
}
