/*
 * Runs the video detail page of a bought course. It builds the tab pager, wires the player view
 * and its controls, and plays the section chosen in the chapter list, either from a downloaded
 * file or online. The call path runs from onCreate to initViews, then onAttachedToWindow sizes the
 * player and builds the MediaController. Next the chapter list calls onSectionSelected, which
 * leads to playVideo; onPrepared enables the controls and onCompletion moves to the next section.
 * currentSection, the group and child positions, hasPrepared and localFilePath are shared by these
 * steps. A decrypted local file must be re-encrypted through releaseLocalFile before another file
 * plays and when the page is destroyed.
 */
package com.solsato.licaieduplatform.models.choice.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.util.CrashHandler;
import com.solsato.licaieduplatform.models.choice.helper.VideoPlayStateHelper;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.StatisticsTimeReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.FeedbackInfoModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.ProjectionSearchAty;
import com.solsato.licaieduplatform.models.choice.ui.fragment.AnswerFragment;
import com.solsato.licaieduplatform.models.choice.ui.fragment.CourseChapterListFragment;
import com.solsato.licaieduplatform.models.choice.ui.fragment.CourseDetailsWebFragment;
import com.solsato.licaieduplatform.models.choice.ui.fragment.PdfFragment;
import com.solsato.licaieduplatform.models.choice.ui.view.MediaOptionWindow;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.MediaController;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadService;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.offlinelearning.ui.activity.DownloadCourseManager;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.FeedBackAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.personcenter.ui.view.zoom.PhotoSelection;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.ImageUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.core.net.NetworkUtils;
import app.display.ScreenUtils;

/**
 * 已购课程的视频详情页：上方播放器，下方标签页（目录、详情等）。
 * 子类 NewVideoDetailsController、FundVideoController、CpbEduDetailsController、
 * MoneyDetailsController、ContinueEduDetailsController 通过 titles 和 addFragments 换标签页。
 * 目录页选中一节后在这里播放，播完自动播下一节。
 */
public class CourseDetailsFragmentAtyController implements ChoiceController,
        CourseChapterListFragment.OnSectionSelectedListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {

    /**
     * 播放器的AK与AppId，每个播放页在打开播放器前设置。
     */
    public static String playerAk = "";
    /**
     * Both values are read only in initVideoPlayer, so changing them after the page has opened has
     * no effect on it.
     */
    public static String playerAppId = "";
    /**
     * 当前播放的课程；投屏事件只接受它的 itemId。
     */
    public static final PlayingCourse currentCourse = new PlayingCourse();

    /**
     * Static and shared by every page; playVideo writes the page's moduleId into it each time
     * playback starts.
     */
    public static class PlayingCourse {
        public String itemId;
    }

    protected ChoiceFragmentAty aty;
    /**
     * 标签标题，与 addFragments 加入的顺序一致。
     */
    protected String[] titles = new String[]{"目录", "详情"};
    /**
     * Rebuilt by setupTabs. Its order is the tab order, and the titles are matched to it by index.
     */
    protected List<Fragment> fragments = new ArrayList<>();
    public CourseChapterListFragment chapterListFragment;
    protected CourseDetailsWebFragment webFragment;
    protected PdfFragment pdfFragment;
    protected AnswerFragment answerFragment;
    /**
     * 只有一个标签页时为 true，此时不跳到目录页。
     */
    protected boolean singleTabMode;
    /**
     * 必修课模式（继续教育），由子类设置。
     */
    protected boolean requiredYearFlag;
    protected MediaController playerView;
    /**
     * Null until the first selection. start() and startPlayback then click the first child of the
     * first group instead of playing.
     */
    public CourseSectionItemRespModel currentSection;
    /**
     * 为 true 时，选中的小节不论是否自动选中都立即播放。
     */
    public boolean needPlayVideo;
    /**
     * Created on the thread that builds the controller. It carries the delayed showing of the
     * controls, and onDestroy clears it.
     */
    protected Handler playerHandler = new Handler();

    // 目录页按第一章的这几个值判断是否需要重建目录
    public String moduleName;
    public String isMultipleModule;
    public String goodsName;
    public String goodsKey;
    /**
     * Filled from the course-info response, and used in download models and the batch-download
     * intent.
     */
    public String goodsId;

    /**
     * Reset to false in playVideo and set to true in onPrepared. It decides whether switching
     * sections sends the "3" statistic and what the feedback form says about playback.
     */
    public boolean hasPrepared;
    public boolean isQuizPending;
    /**
     * 非WiFi下播放前是否还要提示；用户同意用流量后置为 false。
     */
    public boolean mobileDataAllowed = true;
    public boolean autoPlayPending;
    public NoticePopup wifiPromptDialog;
    public NoticePopup updateDialog;

    /**
     * Position of currentSection in the chapter list. playNextSection steps forward from these
     * values.
     */
    private int groupPosition, childPosition;
    private int playerHeight;
    /**
     * Kept across sections, because playVideo applies it to each new path.
     */
    private float playSpeed = 1.0f;
    /**
     * Set by the player view. onDialogAction does not resume playback when the user paused it.
     */
    private boolean userPaused;
    private AudioManager audioManager;
    /**
     * Non-null only while a downloaded file is decrypted for playback.
     */
    private String localFilePath;
    private OrientationEventListener orientationListener;

    public CourseDetailsFragmentAtyController(ChoiceFragmentAty activity) {
        this.aty = activity;
    }

    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Both a permanent and a temporary loss pause playback. No branch resumes playback
            // when focus returns.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                playbackControl.pause();
            }
        }
    };

    private final MediaController.PlaybackControl playbackControl = new MediaController.PlaybackControl() {
        @Override
        public void share() {
            // Opens the share popup from the page's own fields, then records the player_share
            // event.
            RecommendUiUtils.showSharePopup(aty, aty.extraA, "", aty.extraTag, aty.moduleId, "3", aty.courseId);
            AppActionManager.recordEventStatistics(aty, null, "player_share");
        }

        @Override
        public void setUserPaused(boolean paused) {
            userPaused = paused;
        }

        @Override
        public void onScreenshot() {
            // A screen narrower than it is tall counts as portrait and switches to landscape;
            // otherwise it switches to portrait.
            if (ScreenUtils.getScreenWidth(aty) < ScreenUtils.getScreenHeight(aty))
                aty.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            else
                aty.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public void setSpeed(float speed) {
            // The speed is stored even when there is no video view, so the next playVideo still
            // applies it.
            playSpeed = speed;
            if (aty.mBVideoView != null)
                aty.mBVideoView.setSpeed(speed);
        }

        @Override
        public void playNext() {
            playNextSection();
        }

        @Override
        public void toggleOrientation() {
            showOptionWindow();
        }

        @Override
        public void onOrientationAction(boolean portrait, int viewId) {
            // 竖屏时返回键关闭页面，横屏时回到竖屏
            if (portrait)
                aty.finish();
            else
                aty.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public long getCurrentPosition() {
            // Returns 0 while the player is idle or absent, so statistics and feedback report 0
            // before any playback.
            if (aty.mBVideoView == null || aty.mBVideoView.getCurrentPlayerState() == BDCloudVideoView.PlayerState.STATE_IDLE)
                return 0;
            return aty.mBVideoView.getCurrentPosition();
        }

        @Override
        public long getDuration() {
            if (aty.mBVideoView == null || aty.mBVideoView.getCurrentPlayerState() == BDCloudVideoView.PlayerState.STATE_IDLE)
                return 0;
            return aty.mBVideoView.getDuration();
        }

        @Override
        public void openTiming() {
            showOptionWindow();
        }

        @Override
        public void onProjectionClick() {
            // 投屏服务只在第一次使用时连接（同横屏播放页）
            if (com.melvinor.lib_screen.AppContext.getContext() == null) {
                com.melvinor.lib_screen.AppContext.setContext(aty.getApplicationContext());
                com.melvinor.lib_screen.g.ClingServiceManager.getInstance().connect();
            }
            // The result comes back in onActivityResult under the same request code, 889.
            aty.startActivityForResult(new Intent(aty, ProjectionSearchAty.class), 889);
        }

        @Override
        public boolean isPlaying() {
            return aty.mBVideoView != null && aty.mBVideoView.isPlaying();
        }

        @Override
        public void setProjectionMode(boolean enable) {
        }

        @Override
        public void pause() {
            if (aty.mBVideoView == null)
                return;
            // The "2" statistic is sent only when playback actually stops, so pausing twice sends
            // it once. The controls are shown again either way.
            if (isPlaying()) {
                aty.mBVideoView.pause();
                sendStatistics("2");
            }
            if (playerView != null) {
                playerView.hideControls();
                playerView.showControls(0);
            }
        }

        @Override
        public void resume() {
            if (aty.mBVideoView == null)
                return;
            // Without audio focus the video does not start; requestAudioFocus has already shown
            // the toast.
            if (!requestAudioFocus())
                return;
            aty.mBVideoView.start();
            if (playerView != null) {
                playerView.hideControls();
                playerView.showControls(6000);
                playerView.refreshPlayState();
            }
        }

        @Override
        public void seekTo(int msec) {
            if (aty.mBVideoView != null)
                aty.mBVideoView.seekTo(msec);
        }

        @Override
        public void start() {
            // With no section selected, clicking the first child makes the chapter list call
            // onSectionSelected, which then plays.
            if (currentSection == null) {
                if (chapterListFragment != null)
                    chapterListFragment.clickChild(0, 0);
            } else if (aty.mBVideoView != null) {
                aty.mBVideoView.start();
            }
        }
    };

    // ---------------------------------------------------------------- 页面与标签

    protected void initViews() {
        // Keeps the screen on for as long as the page is open.
        aty.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initUpdateDialog();
        // The player is set up before the tabs are built. setupMediaController later links the
        // view to chapterListFragment.
        initVideoPlayer();
        setupTabs();
        requestCourseInfo();
    }

    /**
     * 建立标签页：加入各 Fragment，装入 ViewPager，再设置标签栏。
     */
    protected void setupTabs() {
        // Cleared first, so calling setupTabs again does not duplicate the tabs.
        fragments.clear();
        addFragments();
        if (chapterListFragment != null) {
            Bundle offline = new Bundle();
            // Passes on the intent's offline flag, so the chapter list knows the page was opened
            // for offline viewing.
            offline.putBoolean(aty.getString(R.string.key_is_offline), aty.getIntent().getBooleanExtra(aty.getString(R.string.paramsChooseOffline), false));
            chapterListFragment.setArguments(offline);
        }
        // With no ViewPager the fragments are built, but no adapter or tab strip is set up.
        if (aty.mViewPager == null)
            return;
        aty.pagerAdapter = new DetailsPagerAdapter(aty.getSupportFragmentManager());
        aty.mViewPager.setAdapter(aty.pagerAdapter);
        // The offscreen limit equals the number of tabs, so every tab stays alive when it scrolls
        // out of view.
        aty.mViewPager.setOffscreenPageLimit(fragments.size());
        setupTabStrip();
        skipTabs();
    }

    /**
     * 默认标签页：目录、详情。
     */
    protected void addFragments() {
        // Existing fragments are reused when setupTabs runs again; only their listener and
        // arguments are set again.
        if (chapterListFragment == null) {
            chapterListFragment = new CourseChapterListFragment();
        }
        chapterListFragment.setSectionSelectedListener(this);
        fragments.add(chapterListFragment);
        if (webFragment == null) {
            webFragment = new CourseDetailsWebFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("web_key", aty.sectionId);
        bundle.putString(aty.getString(R.string.RegionKey), aty.settingValue);
        webFragment.setArguments(bundle);
        fragments.add(webFragment);
    }

    protected void setupTabStrip() {
        if (aty.mPagerSlidingTabStrip == null)
            return;
        aty.mPagerSlidingTabStrip.setTabColors(R.color.course_detail_tab_unselected, R.color.course_detail_tab_selected);
        aty.mPagerSlidingTabStrip.setTextSize(16);
        aty.mPagerSlidingTabStrip.setViewPager(aty.mViewPager);
    }

    /**
     * 打开页面时跳到目录页。
     */
    protected void skipTabs() {
        if (singleTabMode || chapterListFragment == null)
            return;
        // The default order puts the chapter list at index 0, which is already shown, so it only
        // jumps when a subclass puts the list later.
        int index = fragments.indexOf(chapterListFragment);
        if (index > 0)
            aty.mViewPager.setCurrentItem(index);
    }

    /**
     * 课程信息：供分享标题与下载记录使用。
     */
    protected void requestCourseInfo() {
        com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsInfoReqModel reqModel =
                new com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsInfoReqModel();
        reqModel.setParents(aty.courseId);
        reqModel.setItemId(aty.moduleId);
        reqModel.setItemType(aty.parentId);
        reqModel.setRegion(aty.settingValue);
        reqModel.setUids(SharedSettings.getStoredString(aty, "uids"));
        aty.setHideRequestDialog(true);
        // The reply arrives in onResponseSucceed as a GoodDetailBaseRespModel.
        aty.trackRequest(RequestEntry.create(MainApplication.baseUrl + aty.getString(R.string.api_goods_info), reqModel),
                ResponseHolder.create(com.solsato.licaieduplatform.models.recommend.network.respmodel.GoodDetailBaseRespModel.class, null));
    }

    /**
     * 播放区域按16:9设置高度。
     */
    protected void updateVideoLayout() {
        if (aty.mPlayerLyt == null)
            return;
        // Keeps a 16:9 area. Example: a width of 1080 divided by 1.777777 gives about 607.5, which
        // the int cast truncates to 607. onDestroyView reuses this height in portrait.
        playerHeight = (int) (ScreenUtils.getScreenWidth(aty) / 1.777777);
        ViewGroup.LayoutParams lp = aty.mPlayerLyt.getLayoutParams();
        lp.height = playerHeight;
        aty.mPlayerLyt.setLayoutParams(lp);
    }

    /**
     * 目录页发现正在播放的已下载视频有新版本时弹出：确认后删掉旧文件重新下载。
     */
    private void initUpdateDialog() {
        updateDialog = new NoticePopup(aty);
        updateDialog.setTitle("提示");
        updateDialog.setMessage("当前视频已更新，是否重新下载？");
        updateDialog.setButtonTexts("暂不下载", "重新下载");
        updateDialog.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int index, boolean firstButton) {
                // 第二个按钮"重新下载"
                if (!firstButton && currentSection != null) {
                    // The decrypted file is re-encrypted and forgotten before its download record
                    // is deleted and the section is downloaded again.
                    releaseLocalFile();
                    DownloadVideoManager.getInstance().deleteDownloadVideo(currentSection.getParents(), currentSection.getItemId(),
                            currentSection.getItemType(), currentSection.getItemId());
                    startDownload(currentSection);
                }
            }
        });
    }

    private void showOptionWindow() {
        MediaOptionWindow optionWindow = new MediaOptionWindow(aty);
        optionWindow.setDimAlpha(playSpeed);
        optionWindow.setFeedbackListener(new MediaOptionWindow.FeedbackListener() {
            @Override
            public void onFeedback() {
                captureFeedback();
            }
        });
        optionWindow.showAtLocation(aty.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    // ---------------------------------------------------------------- 播放器

    private void initVideoPlayer() {
        audioManager = (AudioManager) aty.getSystemService(Context.AUDIO_SERVICE);
        if (aty.mBVideoView == null)
            return;
        // These are static setters on the view class and are applied before any path is set.
        BDCloudVideoView.setAK(playerAk);
        BDCloudVideoView.setAppId(playerAppId);
        aty.mBVideoView.setOnPreparedListener(this);
        aty.mBVideoView.setOnCompletionListener(this);
        aty.mBVideoView.setOnErrorListener(this);
        aty.mBVideoView.setOnInfoListener(this);
        aty.mBVideoView.setMaxProbeTime(60 * 1000);
        aty.mBVideoView.setVideoScalingMode(3);
        orientationListener = new OrientationEventListener(aty) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Acts only when the phone has turned to match the locked orientation. Example:
                // landscape was requested and the sensor reads 90, which lies between 70 and 300,
                // so the lock is released. Portrait needs a reading under 30 or over 330.
                int current = aty.getRequestedOrientation();
                // 设备转到与锁定方向一致后，交还给传感器（系统开启自动旋转时）
                if (!((current == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) && (orientation > 70) && (orientation < 300))
                        && !((current == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) && ((orientation < 30) || (orientation > 330))))
                    return;
                // Leaves the lock in place when the system's auto-rotate setting is off.
                if (Settings.System.getInt(aty.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0)
                    return;
                // UNSPECIFIED hands rotation back to the sensor. The listener stays enabled until
                // onDestroy.
                aty.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        };
        orientationListener.enable();
    }

    private void setupMediaController(int orientation) {
        if (aty.mBVideoView == null)
            return;
        // The existing view is dismissed and reused; only the first call creates and wires it.
        if (playerView != null)
            playerView.dismiss();
        if (playerView == null) {
            playerView = new MediaController(aty);
            playerView.setControllerListener(playbackControl);
            playerView.setListener(this);
            playerView.setCenterMediaState("2");
            playerView.setIsOnlinePlay(true);
            if (chapterListFragment != null)
                chapterListFragment.setMediaController(playerView);
        }
        // Landscape goes fullscreen, and portrait clears the fullscreen flag.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            playerView.enterLandscape();
            aty.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            playerView.exitLandscape();
            aty.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // 播放区域的高度在布局完成后才能读到
        playerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // About 100 ms later the page may be finishing or the view may be gone, so showing
                // it is skipped. With no player layout the height passed is -1.
                if (aty.isFinishing() || playerView == null)
                    return;
                playerView.showAtLocation(aty.getWindow().getDecorView(), 0, 0, ScreenUtils.getScreenWidth(aty),
                        aty.mPlayerLyt != null ? aty.mPlayerLyt.getHeight() : -1);
            }
        }, 100);
    }

    private int getTargetOrientation() {
        int orientation = aty.getRequestedOrientation();
        // Only an explicit LANDSCAPE or PORTRAIT request is trusted. Any other value, such as
        // UNSPECIFIED, is worked out from the screen: narrower than it is tall means portrait.
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            orientation = ScreenUtils.getScreenWidth(aty) < ScreenUtils.getScreenHeight(aty)
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return orientation;
    }

    private boolean requestAudioFocus() {
        // Asks for temporary focus on the music stream. With no AudioManager the request counts as
        // granted.
        if (audioManager != null && AudioManager.AUDIOFOCUS_REQUEST_GRANTED != audioManager.requestAudioFocus(audioFocusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) {
            ToastUtils.showToast(aty, "无法播放，请您关闭其他正在使用的音乐播放程序后重试", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * 播放 currentSection：已下载的播本地文件，否则在线播放。
     */
    public void playVideo() {
        // Without login, the login page opens and nothing plays.
        if (!SharedSettings.isFeatureEnabled(aty, "isLogin")) {
            AppActionManager.openLogin(aty);
            return;
        }
        if (currentSection == null || aty.mBVideoView == null)
            return;
        String url = currentSection.getVideoUrl();
        // An empty main URL falls back to the first entry of the URL list.
        if (TextUtils.isEmpty(url) && currentSection.getVideoUrlList() != null && !currentSection.getVideoUrlList().isEmpty())
            url = currentSection.getVideoUrlList().get(0);
        boolean online = true;
        // The key is parents + "-" + itemId, the same unique id that buildDownloadModel writes. A
        // record with status 400 and a file path is played from that file instead.
        DownloadVideoModel downloaded = OfflineVideoCache.getByKey(currentSection.getParents() + "-" + currentSection.getItemId());
        if (downloaded != null && downloaded.getDownloadStatus() == 400 && !TextUtils.isEmpty(downloaded.getFilePath())) {
            url = downloaded.getFilePath();
            online = false;
        }
        // Checked after the local file has been chosen, so a section with no URLs but a downloaded
        // file still plays.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(aty, "当前播放链接有误，请稍后再试", Toast.LENGTH_SHORT);
            return;
        }
        if (!requestAudioFocus())
            return;
        // Any earlier playback is stopped and reset before the new path is set.
        if (aty.mBVideoView.getCurrentPlayerState() != BDCloudVideoView.PlayerState.STATE_IDLE) {
            aty.mBVideoView.stopPlayback();
            aty.mBVideoView.reset();
            if (playerView != null)
                playerView.resetSeekBar();
        }
        // The previous decrypted file is re-encrypted first, so only one file is ever left
        // decrypted.
        releaseLocalFile();
        // 已下载的文件是加密存放的，播放前先解密，换节或退出时再加密
        if (!online) {
            // If decryption fails, nothing plays and localFilePath stays null.
            if (!DownloadService.toggleFileEncryption(url, false, "2")) {
                ToastUtils.showToast(aty, "已下载视频文件损坏，建议重新下载或在线播放", Toast.LENGTH_SHORT);
                return;
            }
            localFilePath = url;
        }
        // hasPrepared stays false until onPrepared fires for the new path.
        hasPrepared = false;
        needPlayVideo = false;
        autoPlayPending = false;
        currentCourse.itemId = aty.moduleId;
        CrashHandler.getInstance().setItemInfo(currentSection.getParents(), currentSection.getItemType(), currentSection.getItemId());
        aty.mBVideoView.setVideoPath(url);
        aty.mBVideoView.setSpeed(playSpeed);
        // Applied only when the start position is positive, so 0 starts at the beginning.
        if (currentSection.getStartPosition() > 0)
            aty.mBVideoView.setInitPlayPosition(currentSection.getStartPosition());
        // With auto-start on, playback begins once the player is prepared.
        aty.mBVideoView.setAutoStart(true);
        if (playerView != null) {
            playerView.setIsOnlinePlay(online);
            playerView.setShouldStartVideo(false);
            playerView.hideReStudy();
            playerView.setVideoTitleTxt(currentSection.getTitle());
            playerView.setTotalTimeTxt(currentSection.getGoodsTime());
            // The seek bar stays disabled until onPrepared turns it on.
            playerView.setEnabledSeekBar(false);
            playerView.setPlayStateBtnImg(false);
        }
        // The "1" statistic is sent when playback is requested, before preparation finishes.
        sendStatistics("1");
    }

    private void releaseLocalFile() {
        if (localFilePath != null) {
            // Re-encrypts the file. The path is cleared so that a second call does nothing.
            DownloadService.toggleFileEncryption(localFilePath, true, "2");
            localFilePath = null;
        }
    }

    /**
     * 从头播放当前小节（播放器的开始按钮）。
     */
    public void startPlayback() {
        if (currentSection == null) {
            if (chapterListFragment != null)
                chapterListFragment.clickChild(0, 0);
            return;
        }
        playVideo();
    }

    private void playNextSection() {
        if (chapterListFragment == null || chapterListFragment.getChapterAdapter() == null)
            return;
        CourseChapterListFragment.ChapterAdapter adapter = chapterListFragment.getChapterAdapter();
        // Example: in a group with 3 children, child 2 has no next child (3 is not less than 3),
        // so playback moves to the next group if there is one. After the last section of all, the
        // re-study prompt appears and nothing plays.
        if (childPosition + 1 < adapter.getChildrenCount(groupPosition)) {
            // needPlayVideo makes onSectionSelected play the next section even when auto-play is
            // off.
            needPlayVideo = true;
            chapterListFragment.clickChild(groupPosition, childPosition + 1);
        } else if (groupPosition + 1 < adapter.getGroupCount()) {
            needPlayVideo = true;
            chapterListFragment.clickGroup(groupPosition + 1);
        } else if (playerView != null) {
            playerView.showReStudy();
            playerView.setShouldStartVideo(true);
        }
    }

    public void showMobileDataDialog() {
        // Built once and reused; this method only builds it.
        if (wifiPromptDialog == null) {
            wifiPromptDialog = new NoticePopup(aty);
            wifiPromptDialog.setTitle("提示");
            wifiPromptDialog.setMessage("当前为非WiFi网络，继续播放将消耗流量");
            wifiPromptDialog.setButtonTexts("取消", "继续播放");
            wifiPromptDialog.setNoticeListener(new NoticePopup.NoticeListener() {
                @Override
                public void onNoticeBtnClick(int index, boolean firstButton) {
                    // 第二个按钮"继续播放"
                    if (!firstButton) {
                        // Clearing the flag records that the user accepted using mobile data.
                        mobileDataAllowed = false;
                        if (playerView != null)
                            playerView.startPlayback();
                        else
                            playVideo();
                    }
                }
            });
        }
    }

    /**
     * 截取当前画面，带着播放信息打开意见反馈页。
     */
    public void captureFeedback() {
        if (aty.mBVideoView == null)
            return;
        Bitmap bitmap = aty.mBVideoView.getBitmap();
        if (bitmap == null)
            return;
        // The frame is added to the shared PhotoSelection.imageList, which FeedBackAty receives
        // along with the info.
        PhotoSelection.imageList.add(ImageUtils.encodeScaledBitmap(bitmap, 1, 50));
        FeedbackInfoModel info = new FeedbackInfoModel();
        info.setCertificateName(aty.extraA);
        info.setModuleName(moduleName);
        info.setChapterName(goodsName);
        info.setSectionName(currentSection != null ? currentSection.getTitle() : "");
        // Both times come from playbackControl, so an idle player gives 0 for each.
        info.setCurrentPosition(CommonUtils.formatDuration(playbackControl.getCurrentPosition()));
        info.setDuration(CommonUtils.formatDuration(playbackControl.getDuration()));
        info.setDownloadStatus(playerView != null && !playerView.getIsOnlinePlay() ? "已下载" : "在线");
        info.setVideoUrl(aty.mBVideoView.getCurrentPlayingUrl());
        info.setVideoStart(hasPrepared ? "已播放" : "未播放");
        Intent intent = new Intent(aty, FeedBackAty.class);
        intent.putExtra(aty.getString(R.string.feedbackInfo), info);
        intent.putExtra("intent_from", "1");
        aty.startActivity(intent);
    }

    /**
     * 投屏的视频播完，接着投下一节。
     */
    public void onCastComplete() {
        // Uses the same advance as local completion, so casting moves through the chapter list
        // too.
        playNextSection();
    }

    /**
     * 人脸识别等页面弹出时暂停，并回到竖屏。
     */
    public void pauseForLandscape(boolean pause) {
        if (pause)
            playbackControl.pause();
        // Returns to portrait only if the page is currently in landscape.
        if (getTargetOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            aty.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void resetWindowAlpha() {
        WindowManager.LayoutParams lp = aty.getWindow().getAttributes();
        lp.alpha = 1f;
        aty.getWindow().setAttributes(lp);
    }

    /**
     * 人脸识别结束：0 继续播放，其他值保持暂停。
     */
    public void onDialogAction(int action) {
        isQuizPending = false;
        // Resumes only for action 0, with a section loaded and no pause made by the user;
        // isQuizPending is cleared in every case.
        if (action == 0 && currentSection != null && !userPaused)
            playbackControl.resume();
    }

    // ---------------------------------------------------------------- 下载

    private DownloadVideoModel buildDownloadModel(CourseSectionItemRespModel item) {
        DownloadVideoModel model = new DownloadVideoModel();
        model.setTitle(item.getTitle());
        model.setVideoUrl(item.getDownloadUrl());
        model.setParents(item.getParents());
        model.setItemId(item.getItemId());
        model.setItemType(item.getItemType());
        model.setMediaType("2");
        model.setBelongsTitle(goodsName);
        model.setGoodsName(goodsName);
        model.setGoodsId(goodsId);
        model.setModuleName(moduleName);
        model.setIsMultipleModule(isMultipleModule);
        model.setCourseTitle(aty.extraA);
        model.setCourseImageUrl(aty.extraB);
        model.setDetailUrlKey(aty.sectionId);
        model.setShareUrl(aty.extraTag);
        model.setRegion(item.getRegion());
        model.setValidTime(aty.startTime);
        // Each new download record starts with status 100. Its unique id matches the key that
        // playVideo looks up.
        model.setDownloadStatus(100);
        model.setVideoUniqueIdentification(item.getParents() + "-" + item.getItemId());
        model.setRelateProductType(ChoiceTypeUtil.getTypeName(item.getParents()));
        return model;
    }

    /**
     * 下载目录中的一节。
     */
    public void startDownload(CourseSectionItemRespModel item) {
        if (item == null)
            return;
        // A network type of "unknown" is treated as no network, so the download is refused with a
        // toast.
        if (TextUtils.equals(NetworkUtils.getNetworkType(aty), "unknown")) {
            ToastUtils.showToast(aty, aty.getString(R.string.noNetcannotDownload), Toast.LENGTH_SHORT);
            return;
        }
        ArrayList<DownloadVideoModel> list = new ArrayList<>();
        list.add(buildDownloadModel(item));
        DownloadVideoManager.getInstance().startDownload(list);
    }

    /**
     * 下载当前播放的一节。
     */
    public void downloadCurrent() {
        startDownload(currentSection);
    }

    /**
     * 打开批量下载页。
     */
    public void openDownloadManager() {
        // The course details must have loaded before the batch page can open; the login check
        // comes after that.
        if (chapterListFragment == null || chapterListFragment.getCourseDetails() == null) {
            ToastUtils.showToast(aty, "数据加载中，请稍后再试", Toast.LENGTH_SHORT);
            return;
        }
        if (!SharedSettings.isFeatureEnabled(aty, "isLogin")) {
            AppActionManager.openLogin(aty);
            return;
        }
        Intent intent = new Intent(aty, DownloadCourseManager.class);
        intent.putExtra("detailsRespModel", chapterListFragment.getCourseDetails());
        intent.putExtra("sectionsKey", (Serializable) chapterListFragment.sectionsById);
        intent.putExtra("courseTitle", aty.extraA);
        intent.putExtra("courseImageUrl", aty.extraB);
        intent.putExtra("itemId", aty.moduleId);
        intent.putExtra("detailUrl", aty.sectionId);
        intent.putExtra("shareUrl", aty.extraTag);
        intent.putExtra("pdfUrl", aty.extraC);
        intent.putExtra("relateType", ChoiceTypeUtil.getTypeName(aty.courseId));
        intent.putExtra(aty.getString(R.string.goodsId), goodsId);
        intent.putExtra(aty.getString(R.string.validTime), aty.startTime);
        // The current child position is passed only while the video is playing.
        if (playbackControl.isPlaying())
            intent.putExtra("curChildPosition", childPosition);
        aty.startActivity(intent);
    }

    // ---------------------------------------------------------------- 统计

    private void sendStatistics(String actionType) {
        // Nothing is sent without a current section or a login.
        if (currentSection == null || !SharedSettings.isFeatureEnabled(aty, "isLogin"))
            return;
        StatisticsTimeReqModel reqModel = new StatisticsTimeReqModel();
        reqModel.setGoodsName(goodsName);
        reqModel.setCourseName(aty.extraA);
        reqModel.setVideoName(currentSection.getTitle());
        reqModel.setVideoUrl(currentSection.getVideoUrl());
        reqModel.setActionType(actionType);
        reqModel.setPlaySpeed(String.valueOf(playSpeed));
        reqModel.setVideoPosition(String.valueOf(playbackControl.getCurrentPosition()));
        reqModel.setParents(currentSection.getParents());
        reqModel.setItemId(currentSection.getItemId());
        aty.setHideRequestDialog(true);
        // Statistics go to webUrl, while course info is requested from baseUrl.
        aty.trackRequest(RequestEntry.create(MainApplication.webUrl + aty.getString(R.string.api_statistics_time), reqModel),
                ResponseHolder.create(CommitInfoRespModel.class, null));
    }

    // ---------------------------------------------------------------- ChoiceController

    @Override
    public ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_audition;
    }

    @Override
    public void onCreate() {
        initViews();
    }

    @Override
    public void initView() {
    }

    @Override
    public void onSectionSelected(CourseSectionItemRespModel section, int groupPosition, int childPosition, boolean isAutoSelected) {
        if (section == null)
            return;
        // Sent before currentSection changes, so the "3" statistic describes the section being
        // left. It is sent only if that section got as far as onPrepared.
        if (currentSection != null && hasPrepared)
            sendStatistics("3");
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        currentSection = section;
        // The list marks the first URL of the list when there is one, otherwise the main URL.
        chapterListFragment.setPlayingItem(groupPosition, childPosition,
                section.getVideoUrlList() != null && !section.getVideoUrlList().isEmpty() ? section.getVideoUrlList().get(0) : section.getVideoUrl());
        if (playerView != null) {
            playerView.setCheckedIndex(groupPosition, childPosition);
            playerView.setVideoTitleTxt(section.getTitle());
        }
        // Plays when a next-section advance, an automatic selection, the page's auto-play or the
        // stored "auto_play" setting asks for it. Otherwise the view shows its start button and
        // waits for a tap.
        if (needPlayVideo || isAutoSelected || aty.autoPlay || SharedSettings.isFeatureEnabled(aty, "auto_play")) {
            if (playerView != null)
                playerView.startPlayback();
            else
                playVideo();
        } else if (playerView != null) {
            playerView.setShouldStartVideo(true);
            playerView.showControls(0);
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        hasPrepared = true;
        // Each successful preparation sets the audio-cache flag back to true.
        MainApplication.enableAudioCache = true;
        // Reports to the helper that the section at childPosition started playing; onError reports
        // false for the same position.
        VideoPlayStateHelper.dispatch(aty, childPosition, true);
        if (playerView != null) {
            playerView.setShouldStartVideo(false);
            playerView.setPlayStateBtnImg(true);
            playerView.setEnabledSeekBar(true);
            playerView.showControls(6000);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // The "5" statistic is sent first, then the section is marked 100% played and the next one
        // starts.
        sendStatistics("5");
        if (currentSection != null)
            currentSection.setPlayPercent(100);
        if (playerView != null)
            playerView.resetSeekBar();
        playNextSection();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        String msg = "网络异常" + aty.getString(R.string.error_retry_later);
        // These four error codes show the playback-error message; any other code shows the network
        // message. Both cases leave the start button shown.
        if (what == MediaPlayer.MEDIA_ERROR_UNSUPPORTED || what == MediaPlayer.MEDIA_ERROR_IO || what == MediaPlayer.MEDIA_ERROR_TIMED_OUT || what == MediaPlayer.MEDIA_ERROR_UNKNOWN)
            msg = "视频播放错误";
        ToastUtils.showToast(aty, msg, Toast.LENGTH_SHORT);
        if (playerView != null)
            playerView.setShouldStartVideo(true);
        VideoPlayStateHelper.dispatch(aty, childPosition, false);
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // Returns false for every info event, so none is marked handled.
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // 画中画模式进入或退出
        if (playerView != null) {
            if (isVisibleToUser)
                playerView.hideControls();
            else
                playerView.showControls(3000);
        }
    }

    @Override
    public void onDestroyView() {
        // 横竖屏切换：调整播放区高度并重建控制条
        if (aty.mPlayerLyt != null) {
            ViewGroup.LayoutParams lp = aty.mPlayerLyt.getLayoutParams();
            lp.height = getTargetOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    ? ViewGroup.LayoutParams.MATCH_PARENT : playerHeight;
            aty.mPlayerLyt.setLayoutParams(lp);
        }
        setupMediaController(getTargetOrientation());
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onStart() {
        if (aty.mBVideoView != null)
            aty.mBVideoView.enterForeground();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
        // Pauses only if the video is playing and the page is not in picture-in-picture mode, so
        // picture-in-picture keeps playing.
        if (aty.mBVideoView != null && aty.mBVideoView.getCurrentPlayerState() == BDCloudVideoView.PlayerState.STATE_PLAYING
                && !aty.isInPictureInPictureMode()) {
            playbackControl.pause();
        }
    }

    @Override
    public void onStop() {
        if (aty.mBVideoView != null)
            aty.mBVideoView.enterBackground();
    }

    @Override
    public void onDestroy() {
        // Stops and releases the player only if it has left the idle state.
        if (aty.mBVideoView != null && aty.mBVideoView.getCurrentPlayerState() != BDCloudVideoView.PlayerState.STATE_IDLE) {
            aty.mBVideoView.stopPlayback();
            aty.mBVideoView.release();
        }
        // Re-encrypts any downloaded file left decrypted.
        releaseLocalFile();
        if (audioManager != null)
            audioManager.abandonAudioFocus(audioFocusListener);
        if (orientationListener != null)
            orientationListener.disable();
        if (playerView != null)
            playerView.dismiss();
        // Drops the delayed showing of the controls so it cannot run after the page is destroyed.
        playerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onPostExecute(long timeStamp, String url, RequestModel reqModel, boolean requestResult, boolean resultFromCache) {
    }

    @Override
    public void onResponseSucceed(long timeStamp, RequestModel reqModel, ResponseModel response, boolean resultFormCache) {
        // Only course-info replies are handled. goodsId is always taken from the reply, while the
        // title and share URL fill in only values that are still empty.
        if (response instanceof com.solsato.licaieduplatform.models.recommend.network.respmodel.GoodDetailBaseRespModel) {
            com.solsato.licaieduplatform.models.recommend.network.respmodel.GoodDetailBaseRespModel info =
                    (com.solsato.licaieduplatform.models.recommend.network.respmodel.GoodDetailBaseRespModel) response;
            goodsId = info.getItemId();
            if (TextUtils.isEmpty(aty.extraA))
                aty.extraA = info.getTitle();
            if (TextUtils.isEmpty(aty.extraTag))
                aty.extraTag = info.getShareUrl();
            if (playerView != null)
                playerView.setCourseImageUrl(info.getSmallImgUrl());
        }
    }

    @Override
    public void onResponseFailed(long timeStamp, RequestModel reqModel, AccessResult failAccessResult) {
    }

    @Override
    public void onLocalModifyCacheSucceed(long timeStamp, LocalCacheDb cacheDbSuccess, DBAccessResult successModifyResult) {
    }

    @Override
    public void onLocalModifyCacheFailed(long timeStamp, LocalCacheDb cacheDbFail, DBAccessResult failModifyResult) {
    }

    @Override
    public void onAttachedToWindow() {
        updateVideoLayout();
        setupMediaController(getTargetOrientation());
        if (playerView != null) {
            playerView.showControls(0);
            playerView.setEnabledSeekBar(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选好投屏设备后开始投屏
        if (requestCode == 889 && resultCode == android.app.Activity.RESULT_OK && playerView != null) {
            // Hands the cast module the section title and the URL now playing, with a duration of
            // 0. The player view then switches to casting.
            com.melvinor.lib_screen.g.ClingServiceManager.getInstance().setCurrentMedia(new com.melvinor.lib_screen.d.MediaInfo(
                    currentSection.getTitle(), "", "", 0L, "", "", aty.mBVideoView.getCurrentPlayingUrl()));
            playerView.onCastButtonClick();
            playerView.enterProjection();
        }
    }

    @Override
    public boolean onBackPressed() {
        // In landscape, back returns to portrait and the method returns false; in portrait it
        // returns true.
        if (getTargetOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            aty.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return false;
        }
        return true;
    }

    private class DetailsPagerAdapter extends FragmentPagerAdapter {

        DetailsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tabs beyond the titles array get an empty title. Example: 3 fragments with 2 titles
            // leave the third tab untitled.
            return position < titles.length ? titles[position] : "";
        }
    }
}
