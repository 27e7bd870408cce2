/*
 * Lists the downloads that are not marked failed in OfflineVideoCache, lets the user pause or
 * resume one row or all rows, and lets them pick rows in an edit mode and delete them. downloadMap
 * and downloadKeys are rebuilt from OfflineVideoCache in onCreate, onResume, after a delete and on
 * each progress broadcast, and refreshList hands them to VideoListAdapter. A bound DownloadService
 * binder is polled once a second by a Timer task. The task posts a message to a main-thread
 * Handler, which copies progress, text, state and speed into the cached model and redraws the
 * list. currentKey names the item the service is working on and is shared by the clicks, the
 * receivers, the timer and the deletes. The service binding, the timer and the three receivers are
 * set up only when the first map is non-empty, and onDestroy releases only what was created.
 */
package com.solsato.licaieduplatform.models.offlinelearning.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.analytics.AnywherePopWinCache;
import com.solsato.licaieduplatform.common.sync.NetSpeedMonitor;
import com.solsato.licaieduplatform.common.sync.SpeedReporter;
import com.solsato.licaieduplatform.download.adapter.VideoListAdapter;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.CoachDetailsAty;
import com.solsato.licaieduplatform.models.choice.ui.view.audioplayer.PlayerService;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.CourseFileUtil;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadService;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.offlinelearning.service.ResultCallback;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.SetAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

public class VideoDownloadingListActivity extends BaseFragmentAty {
    @BindView(R.id.emptyTv)
    TextView emptyTv;
    @BindView(R.id.noData)
    LinearLayout noData;
    @BindView(R.id.downloadedVideos_listview)
    ListView downloadedVideosListview;
    @BindView(R.id.del_all_tv)
    TextView delAllTv;
    @BindView(R.id.del_check_box)
    CheckBox delCheckBox;
    @BindView(R.id.del_video_txt)
    TextView delVideoTxt;
    @BindView(R.id.del_videos_l_lyt)
    LinearLayout delVideosLLyt;
    @BindView(R.id.lineView)
    TextView lineView;
    @BindView(R.id.settingTv)
    TextView setttingTv;
    @BindView(R.id.network_tips_ll)
    RelativeLayout networkTipsLl;
    @BindView(R.id.network_tips_txt)
    TextView networkTipsTxt;
    @BindView(R.id.continue_downloading_ll)
    RelativeLayout continueDownloadLl;
    @BindView(R.id.continue_downloading_txt)
    TextView continueDownload;
    @BindView(R.id.continue_downloading_img)
    ImageView continueDownloadImg;

    /**
     * Kept so onDestroy can unbind; it stays null when onCreate found no downloads and never bound
     * the service.
     */
    private ServiceConnection serviceConnection;
    /**
     * Null until onServiceConnected runs, which happens some time after bindService returns, so
     * early clicks and timer ticks see null.
     */
    DownloadService.DownloadBinder downloadBinder;
    VideoListAdapter videoAdapter;
    /**
     * Static, so it is shared by all instances; each progress tick overwrites it with the model it
     * just updated.
     */
    static DownloadVideoModel progressModel;
    /**
     * The row last tapped outside edit mode; openVideoDetail reads it when a result with code 13
     * comes back.
     */
    DownloadVideoModel currentModel;
    private String title;
    /**
     * Keys are the same strings that currentKey holds, since the progress receiver removes entries
     * with remove(currentKey).
     */
    LinkedHashMap<String, DownloadVideoModel> downloadMap;
    /**
     * Gives the row order: list position i shows downloadMap.get(downloadKeys.get(i)), and the
     * click handler resolves positions the same way.
     */
    ArrayList<String> downloadKeys;
    /**
     * 0 outside edit mode and 1 inside it; editMode mirrors the same state as a boolean and is
     * what the adapter and the other checks read.
     */
    int editState = 0;

    ArrayList<DownloadVideoModel> downloadList;

    /**
     * Handed to the adapter in refreshList; its onResult does nothing, so the adapter's results
     * are ignored here.
     */
    ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onResult(boolean success) {

        }
    };

    private NetworkChangeReceiver networkReceiver;
    private String currentKey;
    /**
     * Set by the pause-all and resume-all button; it only chooses between the start and stop icons
     * in updateContinueButton.
     */
    private boolean paused = false;
    private CourseRefundRespModel refundInfo;
    private boolean editMode = false;

    /**
     * Last speed string from a 101010 message; the next progress tick writes it into the model, or
     * "0" while it is still empty.
     */
    private String currentSpeed;
    private boolean active;

    /**
     * In edit mode a tap only toggles that row's check. Otherwise it gates on the network, then
     * pauses or resumes the row the service is on, or switches the service to the tapped row.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (videoAdapter.editMode) {
                videoAdapter.toggleCheck(position);
                videoAdapter.notifyDataSetChanged();
                // Compares the checked count with the map size, for example 3 checked of 3
                // entries, so the select-all box follows single taps.
                boolean isAllChecked = videoAdapter.getCheckedVideos().size() == downloadMap.size();
                setSelectAllState(isAllChecked);
                return;
            }

            currentModel = downloadMap.get(downloadKeys.get(position));
            // Guards against a key in downloadKeys that no longer has an entry in downloadMap.
            if (currentModel == null) return;
            // "unknown" means no network and blocks the tap; any type other than wifi is allowed
            // only when the "downloadVideo" setting is on.
            if (NetworkUtils.getNetworkType(VideoDownloadingListActivity.this).equals("unknown")) {
                ToastUtils.showToast(VideoDownloadingListActivity.this, getString(R.string.network_invaild), Toast.LENGTH_SHORT);
                return;
            } else if (!NetworkUtils.getNetworkType(VideoDownloadingListActivity.this).equals("wifi") &&
                    !SharedSettings.isFeatureEnabled(VideoDownloadingListActivity.this, "downloadVideo")) {
                ToastUtils.showToast(VideoDownloadingListActivity.this, getString(R.string.network_download_closed), Toast.LENGTH_SHORT);
                return;
            }

            DownloadService.DownloadBinder binder = downloadBinder;

            // buildKey yields the same form of key as currentKey, so equality means the tapped row
            // is the one the service is handling now.
            String uniqueIdentification = OfflineVideoCache.buildKey(downloadMap.get(downloadKeys.get(position)));
            LogUtils.error("nxx", "currentDownloadTitle = " + currentKey + " videoUniqueIdentification = " + uniqueIdentification);
            if (uniqueIdentification.equals(currentKey)) {
                if (downloadBinder == null) {
                    return;
                }
                //取消或开始下载 交给服务来处理
                int downloadStatus = binder.getState();
                // Only states 200 and 300 act: 200 cancels, starts the next pending item and marks
                // the row 300; 300 resumes and marks it 200. Any other state leaves the tap with
                // no effect.
                switch (downloadStatus) {
                    case 200:
                        AppActionManager.recordEventStatistics(VideoDownloadingListActivity.this, null, "38");//点击单个暂停
                        binder.cancel();
                        // startPendingIfAny replaces currentKey with whatever the cache reports as
                        // downloading, so the tapped row may stop being the current one.
                        startPendingIfAny();
                        setModelStatus(downloadMap.get(downloadKeys.get(position)), 300);
                        // The label tracks the whole cache, so pausing one row keeps the pause-all
                        // text while other items are still not stopped.
                        updateContinueText(!OfflineVideoCache.isAllStopped());
                        break;
                    case 300:
                        AppActionManager.recordEventStatistics(VideoDownloadingListActivity.this, null, "183");//点击单个继续下载
                        binder.resume();
                        setModelStatus(downloadMap.get(downloadKeys.get(position)), 200);
                        updateContinueText(true);
                        break;
                }

            } else {
                // Passes the old currentKey to the binder before it is replaced; a null binder
                // skips that call but the new download still starts.
                if (binder != null)
                    binder.selectVideo(currentKey);
                DownloadVideoManager.getInstance()
                        .startDownloadService(uniqueIdentification);

                // Updated after the service is started, so the next tap on this row takes the
                // pause/resume branch.
                currentKey = uniqueIdentification;
                setModelStatus(downloadMap.get(downloadKeys.get(position)), 200);
                updateContinueText(!OfflineVideoCache.isAllStopped());
            }

        }
    };

    /**
     * Decides visibility from OfflineVideoCache, not from downloadMap. A non-empty cache shows the
     * continue bar and tips unless every entry failed. An empty cache shows the empty-state view
     * and hides the edit button.
     */
    private void refreshView() {
        if (!OfflineVideoCache.getCache().isEmpty()) {
            if (OfflineVideoCache.isAllFailed()) {
                continueDownloadLl.setVisibility(View.GONE);
                networkTipsLl.setVisibility(View.GONE);

            } else {
                continueDownloadLl.setVisibility(View.VISIBLE);
                updateNetworkTips();
                updateContinueText(!OfflineVideoCache.isAllStopped());
            }
            editTv.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        } else {
            continueDownloadLl.setVisibility(View.GONE);
            networkTipsLl.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            RecommendUiUtils.bindEmptyState(noData, RecommendUiUtils.stateNoData, R.drawable.img_nodata);
            emptyTv.setText("抱歉，您没有下载内容喔");
            editTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * currentKey always takes the cache's answer; when it is null, currentKey stays null and no
     * service is started.
     */
    private void startPendingDownload() {
        currentKey = OfflineVideoCache.findDownloadingKey();
        if (currentKey == null) {
            return;
        }
        DownloadVideoManager.getInstance().startDownloadService(currentKey);
    }

    /**
     * Media type "4" opens CoachDetailsAty with the file path cut at its last dot, so
     * "a/b/lesson.mp4" is passed as "a/b/lesson". Every other type opens ChoiceFragmentAty with
     * course, region, URL and refund extras.
     */
    private void openVideoDetail() {
        if (currentModel == null) {
            return;
        }

        Intent intent;

        if (TextUtils.equals(currentModel.getMediaType(), "4")) {
            intent = new Intent(VideoDownloadingListActivity.this, CoachDetailsAty.class);
            int lastIndexOfSpot = currentModel.getFilePath().lastIndexOf(".");
            intent.putExtra(getString(R.string.str_type), currentModel.getFilePath().substring(0, lastIndexOfSpot));
            intent.putExtra(getString(R.string.str_name), currentModel.getTitle());
        } else {
            intent = new Intent(VideoDownloadingListActivity.this, ChoiceFragmentAty.class);
            String parents = currentModel.getParents();
            String itemType = currentModel.getItemType();
            String itemId = currentModel.getItemId();
            // For types other than "3", the itemType extra carries the parents value. Type "3"
            // gets the reviewed flag, the PDF md5 and, for special parents, the special-type flag.
            if (!TextUtils.equals(currentModel.getMediaType(), "3")) {
                intent.putExtra(getString(R.string.str_itemType), parents);
                intent.putExtra(getString(R.string.str_itemId), itemId);
            } else {
                if (ChoiceTypeUtil.isSpecialType(currentModel.getParents())) {
                    intent.putExtra(getString(R.string.str_specialType), "1");
                }

                intent.putExtra(getString(R.string.str_isReviewed), true);
                intent.putExtra(getString(R.string.str_hqPdfMd5), currentModel.getPdfMd5());
            }
            // For parents that are not type 6 and media other than "3", parents and itemId become
            // the two parts returned by splitExtraType. itemType is then read from
            // currentModel.getParents(), because the local parents has already been overwritten.
            if ((!ChoiceTypeUtil.isType6(parents) && !TextUtils.equals(currentModel.getMediaType(), "3"))) {
                String[] extras = ChoiceTypeUtil.splitExtraType(parents, ChoiceTypeUtil.getTypeFlag(parents), itemId);
                parents = extras[0];
                itemId = extras[1];
                itemType = ChoiceTypeUtil.getTypeFlag(currentModel.getParents());
            }
            intent.putExtra(getString(R.string.str_productId), parents);
            intent.putExtra(getString(R.string.str_serialNo), itemId);
            intent.putExtra(getString(R.string.str_serialType), itemType);
            intent.putExtra(getString(R.string.str_url_cacheKey), "3_1");
            intent.putExtra(getString(R.string.str_region), currentModel.getRegion());
            intent.putExtra(getString(R.string.str_name), currentModel.getCourseTitle());
            intent.putExtra(getString(R.string.str_imgUrl), currentModel.getCourseImageUrl());
            intent.putExtra(getString(R.string.str_mediaType), currentModel.getMediaType());
            intent.putExtra(getString(R.string.str_serialTag), currentModel.getSerialTag());
            intent.putExtra(getString(R.string.str_detailUrlKey), currentModel.getDetailUrlKey());
            intent.putExtra(getString(R.string.str_shareUrlKey), currentModel.getShareUrl());
            intent.putExtra(getString(R.string.str_productType2), currentModel.getRelateProductType());
            intent.putExtra(getString(R.string.str_fromDownloadingList), true);
            intent.putExtra(getString(R.string.str_refundInfo), refundInfo);
            // The PDF URL extra is added only when the model has one.
            if (currentModel.getPdfUrl() != null) {
                intent.putExtra(getString(R.string.str_pdfUrlKey), currentModel.getPdfUrl());
            }
        }
        startActivity(intent);
    }

    /**
     * The model must not be null; the new status is written to the model, pushed into the cache,
     * and the list is redrawn at once.
     */
    private void setModelStatus(DownloadVideoModel model, int status) {
        model.setDownloadStatus(status);
        OfflineVideoCache.updateInCache(model);
        videoAdapter.notifyDataSetChanged();
        downloadedVideosListview.invalidate();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
    }

    /**
     * isEnabled chooses black text with the "nor" icons or green text with the "dis" icons, and
     * paused chooses start or stop. For example, edit mode (true) while paused shows
     * nor_download_start.
     */
    private void updateContinueButton(boolean isEnabled) {
        if (isEnabled) {
            continueDownload.setTextColor(getResources().getColor(R.color.black_01));
            if (paused) {
                continueDownloadImg.setImageResource(R.drawable.nor_download_start);
            } else {
                continueDownloadImg.setImageResource(R.drawable.nor_download_stop);
            }
        } else {
            continueDownload.setTextColor(getResources().getColor(R.color.green_10));
            if (paused) {
                continueDownloadImg.setImageResource(R.drawable.dis_download_start);
            } else {
                continueDownloadImg.setImageResource(R.drawable.dis_download_stop);
            }
        }
    }


    /**
     * BIND_AUTO_CREATE creates the service if it is not running; the binder arrives later on the
     * main thread through the callback.
     */
    private void bindDownloadService() {
        Intent intent = new Intent(this, DownloadService.class);

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogUtils.error("nxx", "service ononClickServiceConnected " + name + " ====  " + service);
                // The cast expects the service to return its own DownloadBinder, so it only works
                // for an in-process binding.
                downloadBinder = (DownloadService.DownloadBinder) service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // downloadBinder is left as it was after a disconnect, so later calls still use
                // the last binder.
                LogUtils.error("nxx", "service disconnected" + name);
            }
        };
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

    }

    /**
     * Handles the "demo.service.downloading" broadcast. It adopts the key the broadcast names as
     * currentKey, drops that row when the status is 400, then rebuilds the keys and the list.
     */
    private class DownloadProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int downloadStatus = -1;
            if (intent.getStringExtra("videoUniqueIdentification") != null)
                currentKey = intent.getStringExtra("videoUniqueIdentification");
            downloadStatus = intent.getIntExtra("status", -1);
            LogUtils.error("nxx", "onReceive downloadStatus= " + downloadStatus + " videolist = " + downloadMap.isEmpty());
            if (downloadStatus == 400) {
                // refreshView runs before the removal, but it reads the cache, not downloadMap, so
                // this order does not change what it shows.
                refreshView();
                downloadMap.remove(currentKey);
            }

            // An empty map yields an empty key list, and refreshList then finishes the activity.
            if (!downloadMap.isEmpty()) {
                downloadKeys = OfflineVideoCache.keysOf(downloadMap);
            } else {
                downloadKeys = new ArrayList<>();
            }

            refreshList();
        }

    }

    /**
     * Creates the adapter and attaches the click listener only on the first call; later calls swap
     * in the current map and keys. Once no keys remain the screen closes, so removing the last
     * download also closes it.
     */
    private void refreshList() {
        if (videoAdapter == null) {
            videoAdapter = new VideoListAdapter(this, downloadKeys, downloadMap, resultCallback);
            downloadedVideosListview.setAdapter(videoAdapter);
            downloadedVideosListview.setOnItemClickListener(itemClickListener);
        } else {
            videoAdapter.setData(downloadKeys, downloadMap);
            videoAdapter.notifyDataSetChanged();
        }

        if (downloadKeys.isEmpty()) finish();
    }

    /**
     * Reuses the current downloadMap and downloadKeys; it does not rebuild them from the cache
     * before redrawing.
     */
    private class AddDownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshList();
            refreshView();
        }
    }

    private class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // Tips are refreshed only when the broadcast carries a "networkInfo" extra.
            NetworkInfo info = (NetworkInfo) bundle.get("networkInfo");
            if (info != null)
                updateNetworkTips();

        }
    }

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a destroyed
     * screen alive. 111111 updates progress for the key in obj, and 101010 stores a speed string.
     */
    private class ProgressHandler extends Handler {
        private int lastEvent = -1;
        /**
         * The last non-zero progress applied; a tick with the same value, such as 42 after 42,
         * returns before any cache write or redraw.
         */
        private int lastProgress = 0;
        VideoDownloadingListActivity activity;
        private WeakReference<VideoDownloadingListActivity> activityRef;


        public ProgressHandler(VideoDownloadingListActivity downloadingActivity) {
            super();
            activityRef = new WeakReference<>(downloadingActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 111111:
                    activity = activityRef.get();
                    if (activity == null) return;
                    String title = (String) msg.obj;
                    // obj is the currentKey that progressTask put in the message.
                    if (title == null || activity.downloadMap.isEmpty()) return;

                    DownloadService.DownloadBinder binder = activity.downloadBinder;
                    // The timer posts only when downloadBinder is non-null, so the binder read
                    // here was set when the message was sent.
                    int value = binder.getProgress();
                    LogUtils.error("nxx", "title = " + title + " progress = " + value);
                    // A progress of 0 or less skips both the model update and the redraw.
                    if (value > 0) {
                        if (lastProgress == value) return;
                        lastProgress = value;
                        // The model is taken from the cache by key rather than from downloadMap,
                        // then every binder field is copied in and written back with
                        // updateInCache.
                        progressModel = OfflineVideoCache.getByKey(title);
                        if (progressModel != null) {
                            progressModel.setSpeed(TextUtils.isEmpty(currentSpeed) ? "0" : currentSpeed);
                            progressModel.setProgress(binder.getProgress());
                            progressModel.setProgressText(binder.getProgressText());
                            progressModel.setDownloadStatus(binder.getState());
                            OfflineVideoCache.updateInCache(progressModel);
                        }
                        // 更新视频下载的UI
                        activity.videoAdapter.notifyDataSetChanged();
                        activity.downloadedVideosListview.invalidate();
                    }


                    break;
                case 101010:
                    // progressHandler is given to SpeedReporter in onCreate; this value is only
                    // stored until the next progress tick reads it.
                    currentSpeed = (String) msg.obj;
                    Log.e("lld", "current net speed  = " + currentSpeed);
                    break;
            }
        }


    }

    private Handler progressHandler;

    {
        // Created in an instance initializer, so the no-argument Handler binds to the Looper of
        // the thread constructing the activity.
        progressHandler = new ProgressHandler(this);
    }

    SpeedReporter speedReporter;
    DownloadProgressReceiver downloadReceiver;
    AddDownloadReceiver addReceiver;
    /**
     * progressTask is scheduled here every 1000 ms from a 0 ms delay, but only when onCreate finds
     * downloads.
     */
    private Timer refreshTimer = new Timer();
    /**
     * Runs on the Timer's own thread and only posts a message, so all view work happens in the
     * handler. It skips a tick when there is no binder, the binder is idle, or no key or rows are
     * known.
     */
    private TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            if (downloadBinder == null || downloadBinder.isIdle())
                return;
            if (currentKey == null) {
                // Falls back to the binder's current video id when no key is known yet.
                currentKey = downloadBinder.getVideoId();
            }

            if (currentKey == null || downloadKeys.isEmpty()) {
                return;
            }

            Message message = new Message();
            message.what = 111111;
            message.obj = currentKey;
            progressHandler.sendMessage(message);
        }
    };


    @Override
    protected void initController() {

    }

    @Override
    protected int getContentView() {
        return R.layout.video_downloadinglist_aty;
    }

    private void initTitleBar() {
        txtTitle.setText("正在下载");
        editTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }


    @OnClick({R.id.continue_downloading_txt, R.id.del_video_txt, R.id.edit_tv, R.id.del_box_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_tv:
                // Entering sets state 1, shows the delete bar and turns on adapter selection;
                // exitEditMode undoes it. The button recolouring and redraw below run after either
                // branch.
                if (editState == 0) {
                    AppActionManager.recordEventStatistics(this, null, "187");
                    editState = 1;
                    editTv.setText("取消");
                    delVideosLLyt.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    videoAdapter.editMode = true;
                    editMode = true;
                } else if (editState == 1) {
                    exitEditMode();
                }
                updateContinueButton(editMode);
                videoAdapter.notifyDataSetChanged();
                break;
            case R.id.del_box_layout:
                // The box's own checked state decides the direction, so each tap flips all rows
                // and the label together.
                if (delCheckBox.isChecked()) {
                    videoAdapter.setAllChecked(false);
                    delCheckBox.setChecked(false);
                    delAllTv.setText("全选");
                } else {
                    videoAdapter.setAllChecked(true);
                    delCheckBox.setChecked(true);
                    delAllTv.setText("取消全选");
                }
                videoAdapter.notifyDataSetChanged();
                break;
            case R.id.del_video_txt:
                AppActionManager.recordEventStatistics(this, null, "click_download_edit_delete");
                // With nothing selected the confirm dialog is not shown.
                if (videoAdapter.getCheckedVideos().size() == 0) {
                    ToastUtils.showToast(this, "请先选择要删除的项", Toast.LENGTH_SHORT);
                    return;
                }
                showDeleteConfirm();
                break;
            case R.id.continue_downloading_txt:
                // Same network gate as a row tap; after it, taps in edit mode do nothing.
                if (NetworkUtils.getNetworkType(this).equals("unknown")) {
                    ToastUtils.showToast(this, getString(R.string.network_invaild), Toast.LENGTH_SHORT);
                    return;
                } else if (!NetworkUtils.getNetworkType(this).equals("wifi") &&
                        !SharedSettings.isFeatureEnabled(this, "downloadVideo")) {
                    ToastUtils.showToast(this, getString(R.string.network_download_closed), Toast.LENGTH_SHORT);
                    return;
                }

                if (editMode) return;
                String startStr = getResources().getString(R.string.continue_downloading);
                String stopStr = getResources().getString(R.string.all_queued);
                String curentStr = continueDownload.getText().toString();
                // The label doubles as state. updateContinueText(true) shows continue_downloading,
                // and tapping that pauses all; all_queued shows when all are stopped, and tapping
                // that resumes all.
                if (startStr.equals(curentStr)) {
                    AppActionManager.recordEventStatistics(this, null, "185");//点击全部暂停
                    updateContinueText(false);
                    // The service's running download is cancelled before every cached entry is
                    // marked paused.
                    stopRunningDownload();
                    OfflineVideoCache.pauseAll(this);
                    paused = true;
                } else if (stopStr.equals(curentStr)) {
                    AppActionManager.recordEventStatistics(this, null, "186");//点击全部开始
                    updateContinueText(true);
                    // Writes status 100 for the stored uids through the manager, resumes the
                    // cache, then restartPendingDownload starts the service on the next
                    // downloading key.
                    DownloadVideoManager.getInstance().updateDownloadStatus(this, 100, SharedSettings.getStoredString(this, "uids"));
                    OfflineVideoCache.resumeAll();
                    restartPendingDownload();
                    paused = false;
                }
                if (videoAdapter != null) {
                    videoAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected boolean hideFloatWindow() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getIntentData();

        initTitleBar();
        // Only entries that are not failed are listed; the empty case only asks the manager to
        // load videos by uids and sets up nothing else.
        downloadMap = OfflineVideoCache.copyNotFailed();
        if (!downloadMap.isEmpty()) {
            downloadKeys = OfflineVideoCache.keysOf(downloadMap);
            // The first currentKey comes from findFinishedKey; later broadcasts, taps and timer
            // ticks replace it.
            currentKey = OfflineVideoCache.findFinishedKey();
            bindDownloadService();
            // The timer starts before the binder connects; ticks return early until downloadBinder
            // is set.
            refreshTimer.schedule(progressTask, 0, 1000);

            downloadReceiver = new DownloadProgressReceiver();
            registerReceiver(downloadReceiver, new IntentFilter("demo.service.downloading"));

            addReceiver = new AddDownloadReceiver();
            registerReceiver(addReceiver, new IntentFilter("action_add_download_video"));
            networkReceiver = new NetworkChangeReceiver();
            IntentFilter networkFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(networkReceiver, networkFilter);
            refreshList();
            LogUtils.error("nxx", "videolist = " + downloadMap.toString());
        } else {
            DownloadVideoManager.loadVideosByUids(this, SharedSettings.getStoredString(this, "uids"));
        }

        refreshView();
        // Uses the same handler as the progress ticks with a 1000 ms period; onDestroy stops it.
        speedReporter = new SpeedReporter(this, new NetSpeedMonitor(), progressHandler).setPeriod(1000);
        speedReporter.start();
    }

    @Override
    protected void finishNow(boolean fold) {
        finish();
    }


    @Override
    protected void onDestroy() {
        // Each release is guarded because the binding, the receivers and the task exist only when
        // onCreate found downloads.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        if (addReceiver != null) {
            unregisterReceiver(addReceiver);
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (progressTask != null) progressTask.cancel();

        if (speedReporter != null) speedReporter.stop();

        active = false;
        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AnywherePopWinCache.getInstance(this).getPopMessage(this, "16");
    }

    /**
     * true shows continue_downloading with the stop icon, false shows all_queued with the start
     * icon; onClick compares against these exact strings.
     */
    public void updateContinueText(boolean isAllStarted) {
        String startStr = getResources().getString(R.string.continue_downloading);
        String stopStr = getResources().getString(R.string.all_queued);

        if (isAllStarted) {
            continueDownload.setText(startStr);
            continueDownloadImg.setImageResource(R.drawable.dis_download_stop);
        } else {
            continueDownload.setText(stopStr);
            continueDownloadImg.setImageResource(R.drawable.dis_download_start);
        }
    }

    /**
     * The bar is shown first, then hidden on wifi. Without a network it shows the no-network text.
     * On other networks it shows the mobile tip, or, when "downloadVideo" is off, the closed tip
     * with a link to SetAty. The final check hides it whenever every cached entry failed,
     * overriding the branches above.
     */
    public void updateNetworkTips() {
        networkTipsLl.setVisibility(View.VISIBLE);
        setttingTv.setVisibility(View.GONE);
        if (NetworkUtils.getNetworkType(this).equals("unknown")) {
            networkTipsTxt.setText(getString(R.string.network_tips));
        } else if (NetworkUtils.getNetworkType(this).equals("wifi")) {
            networkTipsLl.setVisibility(View.GONE);
        } else if (SharedSettings.isFeatureEnabled(this, "downloadVideo")) {
            networkTipsTxt.setText(getString(R.string.download_tips_network_tips));
        } else {
            networkTipsTxt.setText(getString(R.string.download_close_network_tips));
            setttingTv.setVisibility(View.VISIBLE);
            // Setting the listener again on each call keeps just one listener on the view.
            setttingTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(VideoDownloadingListActivity.this, SetAty.class));
                }
            });
        }

        if(OfflineVideoCache.isAllFailed()){
            networkTipsLl.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces currentKey with the cache's downloading key and starts the service for it; a null
     * key leaves currentKey null and starts nothing.
     */
    public void restartPendingDownload() {
        currentKey = OfflineVideoCache.findDownloadingKey();
        if (currentKey == null) {
            return;
        }
        DownloadVideoManager.getInstance().startDownloadService(currentKey);
    }

    public void startPendingIfAny() {
        // Starts the next pending item only when the cache object is non-null.
        if (OfflineVideoCache.getCache() != null) startPendingDownload();
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onResponseSucceed(taskId, requestModel, responseModel, isCache);
    }

    @Override
    public void onLocalModifyCacheSucceed(long taskId, LocalCacheDb localCacheDb, DBAccessResult dbAccessResult) {
        super.onLocalModifyCacheSucceed(taskId, localCacheDb, dbAccessResult);
        Bundle mBundle = localCacheDb.getBundle();
        // Only bundles whose Type is 1001 are treated as a finished cache load.
        if (mBundle.getInt("Type") == 1001)
            onCacheLoaded(dbAccessResult);
    }

    private void onCacheLoaded(DBAccessResult result) {
        // The result content is cast to a list of DownloadVideoModel and replaces the whole cache;
        // downloadMap is rebuilt later, for example in onResume.
        downloadList = (ArrayList<DownloadVideoModel>) result.getContent();
        OfflineVideoCache.replaceCache(downloadList);
    }


    @Override
    public void onLocalModifyCacheFailed(long taskId, LocalCacheDb localCacheDb, DBAccessResult dbAccessResult) {
        super.onLocalModifyCacheFailed(taskId, localCacheDb, dbAccessResult);
        // downloadMap is null only before onCreate assigns it; refreshView runs last, so its
        // choices win where both touch the same views.
        if (downloadMap == null) {
            continueDownloadLl.setVisibility(View.INVISIBLE);
            networkTipsLl.setVisibility(View.INVISIBLE);
            noData.setVisibility(View.VISIBLE);
            RecommendUiUtils.bindEmptyState(noData, RecommendUiUtils.stateNoData, R.drawable.img_nodata);
            emptyTv.setText("抱歉，您没有下载内容喔");
        } else {
            continueDownloadLl.setVisibility(View.VISIBLE);
            updateNetworkTips();
            noData.setVisibility(View.GONE);
        }
        if (videoAdapter != null) videoAdapter.notifyDataSetChanged();
        refreshView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map and keys are rebuilt here and handed to the adapter before it redraws.
        downloadMap = OfflineVideoCache.copyNotFailed();
        if (!downloadMap.isEmpty()) {
            downloadKeys = OfflineVideoCache.keysOf(downloadMap);
        } else {
            downloadKeys = new ArrayList<>();
        }

        // The adapter is null when onCreate found no downloads; otherwise it gets the saved edit
        // mode back along with the rebuilt data.
        if (videoAdapter != null) {
            videoAdapter.editMode = editMode;
            videoAdapter.setData(downloadKeys, downloadMap);
            videoAdapter.notifyDataSetChanged();
        }

        refreshView();
    }

    /**
     * Clears every check but does not redraw; callers call notifyDataSetChanged afterwards.
     */
    public void exitEditMode() {
        editState = 0;
        delVideosLLyt.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        videoAdapter.setAllChecked(false);
        videoAdapter.editMode = false;
        editMode = false;
        editTv.setText("编辑");
    }

    /**
     * Keeps the select-all box and its label in step with single-row taps.
     */
    public void setSelectAllState(boolean isAllChecked) {
        if (isAllChecked) {
            delCheckBox.setChecked(true);
            delAllTv.setText("取消全选");
        } else {
            delCheckBox.setChecked(false);
            delAllTv.setText("全选");
        }
    }

    /**
     * Only a button callback with isClick true deletes. The popup stays open on click and ignores
     * touches outside it.
     */
    public void showDeleteConfirm() {
        NoticePopup noticePopup = new NoticePopup(VideoDownloadingListActivity.this);
        noticePopup.setButtonTexts("是", "否");
        String message = getResources().getString(R.string.Delete_downloaded_videos_tips);
        noticePopup.setMessage(message);
        noticePopup.setTitle("提示");
        noticePopup.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int btnType, boolean isClick) {
                if (isClick) {
                    deleteSelected();
                    AppActionManager.recordEventStatistics(VideoDownloadingListActivity.this, null, "187");
                }
            }
        });
        noticePopup.setKeepOpenOnClick(true);
        noticePopup.setTouchOutsideBlocked(true);
        noticePopup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Needs a connected downloadBinder. It pauses the service when this row is the current one,
     * then deletes the course files unless the video URL is listed in cachedUids.
     */
    public void removeVideoFile(DownloadVideoModel model) {
        if (model == null) return;
        //如果就是正在下载的一条，则暂停
        String uniqueId = OfflineVideoCache.buildKey(model);
        if (!downloadBinder.isIdle()
                && uniqueId.equals(currentKey)) {
            downloadBinder.pause();
        }
        // 视频地址仍在缓存列表中时，不删除本地文件
        if (!DownloadVideoManager.cachedUids.contains(model.getVideoUrl())) {
            CourseFileUtil.deleteCourseFile(this, CourseFileUtil.buildCacheKey(model.getParents(),
                    model.getItemType(), model.getItemId()), model.getMediaType());
        }
    }

    /**
     * Refuses to delete while a checked status-400 row is what PlayerService is playing. Otherwise
     * it deletes the files and cache entries, notifies the manager, restarts a pending download if
     * needed, rebuilds the list and leaves edit mode.
     */
    public void deleteSelected() {

        if (videoAdapter == null) return;
        ArrayList<DownloadVideoModel> list = videoAdapter.getCheckedVideos();
        if (list == null) return;

        // 有正在播放的校验
        boolean isPlaying = false;
        for (DownloadVideoModel model : list) {
            // Rows are matched to the player by title only, so any checked status-400 row sharing
            // the playing item's title blocks the whole delete.
            if (model.getDownloadStatus() == 400 &&
                    PlayerService.currentItem != null
                    && TextUtils.equals(PlayerService.currentItem.getTitle(), model.getTitle())
                    && PlayerService.mediaPlayer.isPlaying()) {

                isPlaying = true;
            }
        }

        if (isPlaying) {
            ToastUtils.showToast(VideoDownloadingListActivity.this, "文件内容正在播放，无法删除", Toast.LENGTH_SHORT);
            return;
        }

        boolean needStartPending = false;
        for (DownloadVideoModel model : list) {
            if (model == null) continue;
            // Status 200 rows go through removeVideoFile so the service is paused first; other
            // rows only get the cachedUids file check.
            if (model.getDownloadStatus() == 200) {
                removeVideoFile(model);
                needStartPending = true;
            } else {
                if (!DownloadVideoManager.cachedUids.contains(model.getVideoUrl())) {
                    CourseFileUtil.deleteCourseFile(this, CourseFileUtil.buildCacheKey(model.getParents(),
                            model.getItemType(), model.getItemId()), model.getMediaType());
                }
            }
            OfflineVideoCache.removeFromCache(model);
        }

        // The full checked list is passed on, including the models that were just taken out of the
        // cache.
        DownloadVideoManager.getInstance().dispatchVideos(this, list, 7);
        // Only set when a status-200 row was removed, since that is the case that paused the
        // service.
        if (needStartPending) {
            startPendingDownload();
        }

        downloadMap = OfflineVideoCache.copyNotFailed();
        if (!downloadMap.isEmpty()) {
            downloadKeys = OfflineVideoCache.keysOf(downloadMap);
        } else {
            downloadKeys = new ArrayList<>();
        }

        // If nothing is left, refreshList finishes the activity, but the steps below still run
        // before it closes.
        refreshList();
        videoAdapter.setAllChecked(false);
        videoAdapter.notifyDataSetChanged();
        // Announces the deletion with the "action_delete_download_video" broadcast.
        sendBroadcast(new Intent("action_delete_download_video"));
        exitEditMode();
        updateContinueButton(editMode);
        refreshView();
    }

    /**
     * Cancels only when the service state is 200; with no binder or any other state nothing
     * happens.
     */
    public void stopRunningDownload() {
        DownloadService.DownloadBinder binder = downloadBinder;

        if (binder == null) return;
        int downloadStatus = binder.getState();
        if (downloadStatus == 200) {
            binder.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 13 reopens the detail screen for the last tapped row.
        if (resultCode == 13) {
            openVideoDetail();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Tips are rebuilt on every focus change, including on return from the settings screen, so
        // a changed "downloadVideo" setting shows at once.
        updateNetworkTips();
    }

}
