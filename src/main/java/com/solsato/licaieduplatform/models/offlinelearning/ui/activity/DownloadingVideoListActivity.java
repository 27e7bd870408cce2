/*
 * Shows the offline downloads screen. It reads the download map from OfflineVideoCache, groups the
 * entries into ModuleRespModel rows and hands those rows to a ModuleListAdapter: unfinished
 * downloads share one row at the front, and finished items are grouped by course and media type. A
 * one-second timer polls the bound DownloadService and posts the active video key to
 * ProgressHandler, which writes progress text into that unfinished row. When cached entries lack
 * course details, two chained local-database queries (types 1006 then 2001) load the course and
 * module tables; the entries are then filled in, saved back and regrouped. Tapping a finished row
 * fetches refund and validity data through CourseRefundHelper or a back-play request, and
 * handleExpired then opens the study page or an expiry dialog. Edit mode lets the user check rows
 * and delete their files and cache entries.
 */
package com.solsato.licaieduplatform.models.offlinelearning.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.analytics.AnywherePopWinCache;
import com.solsato.licaieduplatform.util.CourseRefundHelper;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.offline.db.OfflineVideoDbAccess;
import com.solsato.licaieduplatform.download.adapter.ModuleListAdapter;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CertificateModuleItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailInfo;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.CertificateStateAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.CoachDetailsAty;
import com.solsato.licaieduplatform.models.choice.ui.view.audioplayer.PlayerService;
import com.solsato.licaieduplatform.models.offlinelearning.network.reqmodel.BackPlayReqModel;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.ModuleRespModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.CourseFileUtil;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadService;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.AccountIdentificationAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.SetAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import app.data.RequestApplication;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnItemClickListener for row taps, and RefundListener so that the callbacks from
 * CourseRefundHelper arrive here once openPurchase registers this activity.
 */
public class DownloadingVideoListActivity extends BaseFragmentAty implements AdapterView.OnItemClickListener,
        CourseRefundHelper.RefundListener {

    @BindView(R.id.downloaded_videos_listview)
    ListView downloadedVideosListview;
    @BindView(R.id.del_all_tv)
    TextView delAllTv;
    @BindView(R.id.del_chk_box)
    CheckBox delCheckBox;
    @BindView(R.id.del_video_recorde)
    TextView delVideoTxt;
    @BindView(R.id.del_videos_l_lyt)
    LinearLayout delVideosLLyt;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.txt_empty)
    TextView emptyTv;
    @BindView(R.id.cache_line)
    View lineView;
    @BindView(R.id.setting_tv)
    TextView setttingTv;
    @BindView(R.id.tv_network_tips)
    TextView networkTipsTxt;
    @BindView(R.id.tipsLayout)
    RelativeLayout networkTipsLl;

    /**
     * Course table loaded by the type 1006 local query and read by fillItemDetails; being static,
     * it is shared by every instance and outlives the activity.
     */
    public static ArrayList<CourseProductItemRespModel> courseItems;
    /**
     * Module table loaded by the type 2001 query; fillItemDetails counts its entries per goods id
     * to decide whether a course has several modules.
     */
    public static ArrayList<CertificateModuleItemRespModel> certificateModules;
    /**
     * Runs progressTask once a second, starting in onCreate.
     */
    private Timer refreshTimer = new Timer();
    /**
     * Stays null until onServiceConnected fires, so code that reads it (progressTask, deleteVideo)
     * runs against whatever binding state exists at that moment.
     */
    private DownloadService.DownloadBinder downloadBinder;
    private ServiceConnection serviceConnection;

    /**
     * Keys in cache order, kept parallel to videoMap; the loops run to videoMap.size() and look
     * entries up through videoKeyList.get(i), so both must be reloaded together whenever the cache
     * changes.
     */
    private ArrayList<String> videoKeyList;
    private LinkedHashMap<String, DownloadVideoModel> videoMap;
    /**
     * Key of the video being downloaded, set by the timer from the binder and by
     * loadDownloads/resumeDownloads from the cache; deleteVideo compares against it to decide
     * whether to pause.
     */
    private String currentVideoKey;
    /**
     * Created during field initialisation on the main thread, so messages posted from the Timer
     * thread are handled on the UI thread.
     */
    private Handler progressHandler = new ProgressHandler(this);
    /**
     * Set by loadDownloads and checked in onDestroy before unregistering downloadReceiver.
     */
    private boolean isReceiverRegistered = false;
    /**
     * The shared row that collects unfinished downloads. It must be reset to null before
     * buildModuleList, because only a freshly created row gets inserted at index 0 after
     * moduleList.clear(); a leftover row would receive entries without being shown.
     */
    private ModuleRespModel tempModule;
    /**
     * The rows shown by the adapter; onItemClick indexes into it by list position, so row order
     * must match the adapter.
     */
    private ArrayList<ModuleRespModel> moduleList = new ArrayList<>();
    private ModuleListAdapter moduleAdapter;
    //编辑状态标识位
    private int editState = 0;
    /**
     * First video of the tapped row, cleared on every tap and used by handleExpired, openPurchase,
     * openVideoPage and the dialogs.
     */
    private DownloadVideoModel selectedVideo;
    /**
     * The tapped row; its mediaType chooses the branch in onItemClick, handleExpired and
     * openModulePage.
     */
    private ModuleRespModel selectedModule;
    private NetworkChangeReceiver networkReceiver;

    /**
     * Runs on the Timer's background thread and only reads binder state and posts a Message,
     * leaving all list and view updates to ProgressHandler.
     */
    private TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            if (downloadBinder != null && !downloadBinder.isIdle()) {
                currentVideoKey = downloadBinder.getVideoId();
                // Nothing is posted while the binder reports no video or the list has no keys, so
                // the handler never sees an empty list here.
                if (currentVideoKey != null && !videoKeyList.isEmpty()) {
                    Message msg = new Message();
                    msg.obj = currentVideoKey;
                    progressHandler.sendMessage(msg);
                }
            }
        }
    };

    /**
     * True from loadDownloads until buildModuleList completes; meanwhile onResume skips its own
     * rebuild so it does not regroup entries while the 1006/2001 lookup is pending.
     */
    private boolean isLoading;
    /**
     * Refund and validity reply for the tapped course, reset on each tap; when null, handleExpired
     * falls back to the validTime stored on the video.
     */
    private CourseRefundRespModel refundInfo;
    /**
     * Set when the user presses the access button of the expiry dialog, so that onRefundAllowed
     * opens the certificate page instead of running handleExpired again.
     */
    private boolean needCertificate;
    /**
     * Order id from onFirstExpired, used by the renewal dialog's button to start study.
     */
    private String orderId;
    private NoticePopup renewDialog;
    /**
     * When false, leaving this screen broadcasts a course-change intent with module 4 before
     * finishing.
     */
    private boolean isFromCourseChange;
    private CourseDetailInfo certificateInfo;
    /**
     * Path computed in openPurchase from the video's parents and forwarded to CertificateStateAty.
     */
    private String parentsPath;

    /**
     * Binds with BIND_AUTO_CREATE; the binder arrives asynchronously in onServiceConnected, so
     * downloadBinder may still be null right after this returns.
     */
    private void bindDownloadService() {
        Intent bindIntent = new Intent(this, DownloadService.class);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogUtils.info("nxx", "service ononClickServiceConnected " + name + " ====  " + service);
                // The cast holds because the service is bound in-process and hands back its own
                // DownloadBinder.
                downloadBinder = (DownloadService.DownloadBinder) service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtils.info("nxx", "service disconnected" + name);
            }
        };
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Listens for "demo.service.downloaded" and rebuilds every row from the cache, so finished
     * downloads move from the unfinished row into their course rows.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
            videoMap = OfflineVideoCache.getCache();
            if (!videoMap.isEmpty()) {
                videoKeyList = OfflineVideoCache.keysOf(videoMap);
            } else {
                videoKeyList = new ArrayList<>();
            }
            // Cleared so buildModuleList creates a new unfinished row and reinserts it at position
            // 0.
            tempModule = null;
            buildModuleList();
            refreshAdapter();
            if (moduleAdapter != null) {
                // The select-all box stays checked only while the checked count equals the row
                // count; for example, 3 rows with 2 checked clears it.
                updateSelectAll(moduleAdapter.getCheckedModules().size() == moduleList.size());
            }
        }
    };
    /**
     * Reacts to "action_refresh_video" by rerunning handleExpired, but only while this activity is
     * on top, so no expiry dialog appears for a screen the user is not looking at.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Compared again here even though the filter already limits the action, so only that
            // action triggers the refresh.
            if (TextUtils.equals(action, "action_refresh_video")) {
                if (TopActivityHolder.getInstance().getActivity() instanceof DownloadingVideoListActivity) {
                    handleExpired();
                }
            }
        }
    };
    private NoticePopup tipDialog;

    /**
     * Rebuilds moduleList from the cache in videoKeyList order. Unfinished entries go into
     * tempModule; finished ones are grouped per media type: "2" by goods name, "9" by goods name
     * and liveType, "1" one row per video, and the codes 3 to 8 and 99 merged into rows typed "4"
     * by goods name. For example, two finished "2" videos of goods "A" plus one "9" video of "A"
     * give two rows.
     */
    private void buildModuleList() {
        moduleList.clear();
        // The bound is the map size while lookups go through the key list, so the key list must
        // hold at least as many keys as the map has entries.
        for (int i = 0; i < videoMap.size(); i++) {
            DownloadVideoModel onVideoModel = videoMap.get(videoKeyList.get(i));
            if (onVideoModel != null) {
                //下载未完成的
                if (onVideoModel.getDownloadStatus() != 400) {
                    // The unfinished row is created lazily, once per build, when the first
                    // unfinished entry is met.
                    if (tempModule == null) {
                        tempModule = new ModuleRespModel();
                    }
                    tempModule.isFinish = false;
                    if (tempModule.videlModel == null) {
                        tempModule.videlModel = new ArrayList<>();
                        tempModule.videlModel.add(onVideoModel);
                        // Inserted at index 0 only when first created; later finished rows are
                        // appended, so the unfinished row stays first, which is what
                        // ProgressHandler relies on when it reads moduleList.get(0).
                        moduleList.add(0, tempModule);
                    } else {
                        tempModule.videlModel.add(onVideoModel);
                    }
                }
                //下载已完成的
                else {
                    // Rows for type "2" copy goods name, image, id and validity from the first
                    // video; isMultipleModule defaults to "0" when empty, and openModulePage uses
                    // it to pick the module list or the plain video list.
                    if (TextUtils.equals(onVideoModel.getMediaType(), "2")) {
                        // The empty-list case builds the first row directly, producing the same
                        // row the no-match path below would build.
                        if (moduleList.isEmpty()) {
                            ModuleRespModel newModule = new ModuleRespModel();
                            newModule.title = onVideoModel.getGoodsName();
                            newModule.imgUrl = onVideoModel.getCourseImageUrl();
                            newModule.goodsId = onVideoModel.getGoodsId();
                            newModule.isMultipleModule = TextUtils.isEmpty(onVideoModel.getIsMultipleModule())
                                    ? "0" : onVideoModel.getIsMultipleModule();
                            newModule.mediaType = "2";
                            newModule.validTime = onVideoModel.getValidTime();
                            if (newModule.videlModel == null) {
                                newModule.videlModel = new ArrayList<>();
                            }
                            newModule.videlModel.add(onVideoModel);
                            moduleList.add(newModule);
                        } else {
                            boolean isExist = false;
                            // A finished "2" video joins the first row with the same title and
                            // media type; the unfinished row never matches because its mediaType
                            // stays unset.
                            for (ModuleRespModel model : moduleList) {
                                //有该课程，加入该课程数据
                                if (TextUtils.equals(onVideoModel.getGoodsName(), model.title) &&
                                        TextUtils.equals(onVideoModel.getMediaType(), model.mediaType)) {
                                    isExist = true;
                                    model.videlModel.add(onVideoModel);
                                    break;
                                }
                            }
                            //没有该课程，新建课程
                            if (!isExist) {
                                ModuleRespModel newModule = new ModuleRespModel();
                                newModule.title = onVideoModel.getGoodsName();
                                newModule.imgUrl = onVideoModel.getCourseImageUrl();
                                newModule.goodsId = onVideoModel.getGoodsId();
                                newModule.isMultipleModule = TextUtils.isEmpty(onVideoModel.getIsMultipleModule())
                                        ? "0" : onVideoModel.getIsMultipleModule();
                                newModule.mediaType = "2";
                                newModule.validTime = onVideoModel.getValidTime();
                                if (newModule.videlModel == null) {
                                    newModule.videlModel = new ArrayList<>();
                                }
                                newModule.videlModel.add(onVideoModel);
                                moduleList.add(newModule);
                            }
                        }
                    } else if (TextUtils.equals(onVideoModel.getMediaType(), "9")) {
                        if (moduleList.isEmpty()) {
                            ModuleRespModel newModule = new ModuleRespModel();
                            newModule.title = onVideoModel.getGoodsName();
                            newModule.imgUrl = onVideoModel.getCourseImageUrl();
                            newModule.goodsId = onVideoModel.getGoodsId();
                            newModule.liveType = onVideoModel.getLiveType();
                            newModule.isMultipleModule = TextUtils.isEmpty(onVideoModel.getIsMultipleModule())
                                    ? "0" : onVideoModel.getIsMultipleModule();
                            newModule.mediaType = "9";
                            newModule.validTime = onVideoModel.getValidTime();
                            if (newModule.videlModel == null) {
                                newModule.videlModel = new ArrayList<>();
                            }
                            newModule.videlModel.add(onVideoModel);
                            moduleList.add(newModule);
                        } else {
                            boolean isExist = false;
                            for (ModuleRespModel model : moduleList) {
                                //有该课程，加入该课程数据
                                if (TextUtils.equals(onVideoModel.getGoodsName(), model.title) &&
                                        TextUtils.equals(onVideoModel.getMediaType(), model.mediaType) &&
                                        TextUtils.equals(onVideoModel.getLiveType(), model.liveType)) {
                                    isExist = true;
                                    model.videlModel.add(onVideoModel);
                                    break;
                                }
                            }
                            //没有该课程，新建课程
                            if (!isExist) {
                                ModuleRespModel newModule = new ModuleRespModel();
                                newModule.title = onVideoModel.getGoodsName();
                                newModule.imgUrl = onVideoModel.getCourseImageUrl();
                                newModule.goodsId = onVideoModel.getGoodsId();
                                newModule.liveType = onVideoModel.getLiveType();
                                newModule.isMultipleModule = "0";
                                newModule.isMultipleModule = TextUtils.isEmpty(onVideoModel.getIsMultipleModule())
                                        ? "0" : onVideoModel.getIsMultipleModule();
                                newModule.mediaType = "9";
                                newModule.validTime = onVideoModel.getValidTime();
                                if (newModule.videlModel == null) {
                                    newModule.videlModel = new ArrayList<>();
                                }
                                newModule.videlModel.add(onVideoModel);
                                moduleList.add(newModule);
                            }
                        }

                    } else if (TextUtils.equals(onVideoModel.getMediaType(), "1")) {
                        ModuleRespModel newModule = new ModuleRespModel();
                        newModule.title = onVideoModel.getTitle();
                        newModule.imgUrl = onVideoModel.getCourseImageUrl();
                        newModule.mediaType = "1";
                        newModule.goodsId = onVideoModel.getItemId();
                        newModule.validTime = onVideoModel.getValidTime();
                        if (newModule.videlModel == null) {
                            newModule.videlModel = new ArrayList<>();
                        }
                        newModule.videlModel.add(onVideoModel);
                        moduleList.add(newModule);
                    } else if (TextUtils.equals(onVideoModel.getMediaType(), "4")
                            || TextUtils.equals(onVideoModel.getMediaType(), "3")
                            || TextUtils.equals(onVideoModel.getMediaType(), "5")
                            || TextUtils.equals(onVideoModel.getMediaType(), "6")
                            || TextUtils.equals(onVideoModel.getMediaType(), "7")
                            || TextUtils.equals(onVideoModel.getMediaType(), "8")
                            || TextUtils.equals(onVideoModel.getMediaType(), "99")) {//教辅资料
                        //判断moduleList中有没有4
                        if (moduleList.isEmpty()) {
                            ModuleRespModel newModule = new ModuleRespModel();
                            newModule.title = onVideoModel.getGoodsName();
                            newModule.imgUrl = onVideoModel.getCourseImageUrl();
                            newModule.mediaType = "4";
                            newModule.goodsId = onVideoModel.getGoodsId();
                            newModule.validTime = onVideoModel.getValidTime();
                            if (newModule.videlModel == null) {
                                newModule.videlModel = new ArrayList<>();
                            }
                            newModule.videlModel.add(onVideoModel);
                            moduleList.add(newModule);
                        } else {
                            boolean isExist = false;
                            // This loop has no break, but a new "4" row is only created when no
                            // "4" row with that title exists, so at most one row matches.
                            for (ModuleRespModel model : moduleList) {
                                if (TextUtils.equals(onVideoModel.getGoodsName(), model.title) &&
                                        (TextUtils.equals(onVideoModel.getMediaType(), "4") ||
                                                TextUtils.equals(onVideoModel.getMediaType(), "3") ||
                                                TextUtils.equals(onVideoModel.getMediaType(), "5") ||
                                                TextUtils.equals(onVideoModel.getMediaType(), "6") ||
                                                TextUtils.equals(onVideoModel.getMediaType(), "7") ||
                                                TextUtils.equals(onVideoModel.getMediaType(), "8") ||
                                                TextUtils.equals(onVideoModel.getMediaType(), "99"))
                                        && TextUtils.equals(model.mediaType, "4")) {
                                    isExist = true;
                                    model.videlModel.add(onVideoModel);
                                }
                            }
                            if (!isExist) {
                                ModuleRespModel newModule = new ModuleRespModel();
                                newModule.title = onVideoModel.getGoodsName();
                                newModule.imgUrl = onVideoModel.getCourseImageUrl();
                                newModule.mediaType = "4";
                                newModule.goodsId = onVideoModel.getGoodsId();
                                newModule.validTime = onVideoModel.getValidTime();
                                if (newModule.videlModel == null) {
                                    newModule.videlModel = new ArrayList<>();
                                }
                                newModule.videlModel.add(onVideoModel);
                                moduleList.add(newModule);
                            }
                        }
                    }
                }
            }
        }
        // Clears the loading flag so onResume may rebuild again.
        isLoading = false;
        LogUtils.info("lld", "download finish--" + moduleList);
    }

    /**
     * Handles the type 1001 database reply: replaces the cache with the returned list, reloads the
     * map and key list from it and restarts the loading flow.
     */
    private void saveAndReload(DBAccessResult result) {
        OfflineVideoCache.replaceCache((ArrayList<DownloadVideoModel>) result.getContent());
        videoMap = OfflineVideoCache.getCache();
        videoKeyList = OfflineVideoCache.keysOf(videoMap);
        loadDownloads();
    }

    /**
     * The first call creates the adapter over moduleList and registers the item listener; later
     * calls pass the rebuilt list and notify the adapter.
     */
    private void refreshAdapter() {
        if (moduleAdapter == null) {
            moduleAdapter = new ModuleListAdapter(this, moduleList);
            downloadedVideosListview.setAdapter(moduleAdapter);
            downloadedVideosListview.setOnItemClickListener(this);
        } else {
            moduleAdapter.setModules(moduleList);
            moduleAdapter.notifyDataSetChanged();
        }
    }

    private void initTitle() {
        txtTitle.setText(getString(R.string.download_list_title));
        editTv.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the select-all row, the edit toggle in the title bar and the delete button.
     */
    @OnClick({R.id.del_video_recorde, R.id.txt_right, R.id.del_check_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.del_check_layout:
                // The checkbox's current state decides the direction: when it is checked, every
                // row is unchecked and the label returns to select-all.
                if (delCheckBox.isChecked()) {
                    moduleAdapter.setAllChecked(false);
                    delCheckBox.setChecked(false);
                    delAllTv.setText("全选");
                } else {
                    moduleAdapter.setAllChecked(true);
                    delCheckBox.setChecked(true);
                    delAllTv.setText("取消全选");
                }
                moduleAdapter.notifyDataSetChanged();
                break;
            case R.id.txt_right:
                // Without an adapter, for example before any rows were built, the edit toggle does
                // nothing.
                if (moduleAdapter == null) {
                    break;
                }
                // editState 0 enters edit mode and shows the delete bar; 1 leaves it through
                // exitEditMode.
                if (editState == 0) {
                    AppActionManager.recordEventStatistics(this, null, "190");
                    editState = 1;
                    editTv.setText("取消");
                    delVideosLLyt.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    moduleAdapter.editMode = true;

                } else if (editState == 1) {
                    exitEditMode();
                }
                moduleAdapter.notifyDataSetChanged();
                break;
            case R.id.del_video_recorde:
                AppActionManager.recordEventStatistics(this, null, "click_download_edit_delete");
                // With a null adapter this check is skipped and confirmDelete still runs, but
                // deleteModules then returns at its own null check.
                if (moduleAdapter != null && moduleAdapter.getCheckedModules().size() == 0) {
                    ToastUtils.showToast(this, "请先选择要删除的项", Toast.LENGTH_SHORT);
                    return;
                }
                confirmDelete();
                break;
            default:
                break;
        }
    }

    /**
     * Runs after both lookup tables are loaded: fills each cached entry, persists the map through
     * saveState and regroups the rows.
     */
    private void updateDownloadItems() {
        for (int i = 0; i < videoMap.size(); i++) {
            // Skips map positions that have no matching key.
            if (i < videoKeyList.size()) {
                DownloadVideoModel video = videoMap.get(videoKeyList.get(i));
                fillItemDetails(video);
            }
        }
        saveState();
        buildModuleList();
        refreshAdapter();
    }

    /**
     * Adds course details to one cached entry from courseItems and certificateModules. For type
     * "2", the third comma-separated part of parents holds "goodsId_moduleId"; for example
     * "a,b,123_456" yields goods id "123" and module id "456".
     */
    private void fillItemDetails(DownloadVideoModel item) {
        if (item == null) {
            return;
        }
        //补充大课信息
        if (TextUtils.equals(item.getMediaType(), "2")) {
            String goodsId = null;
            String moduleId = null;
            if (item.getParents() != null && item.getParents().contains(",")) {
                String[] pattern = item.getParents().split(",");
                goodsId = pattern[2].split("_")[0];
                moduleId = pattern[2].split("_")[1];
            }
            // 补全商品名称和Id
            for (CourseProductItemRespModel m : courseItems) {
                if (TextUtils.equals(goodsId, m.getItemId())) {
                    item.setGoodsName(m.getTitle());
                    item.setGoodsId(goodsId);
                    item.setValidTime(m.getValidTime());
                    break;
                }
            }
            // Special types are always marked single-module, so openModulePage sends them to
            // VideoListActivity.
            if (ChoiceTypeUtil.isSpecialType(item.getParents())) {
                //此类型按单模块处理
                item.setIsMultipleModule("0");
            } else {
                // 补全模块名称和是否单模块
                int num = 0;
                // Counts modules whose parents point to the same goods id; with two modules under
                // goods "123", num is 2 and the entry is marked multi-module.
                for (CertificateModuleItemRespModel m : certificateModules) {
                    if (TextUtils.equals(moduleId, m.getItemId())) {
                        item.setModuleName(m.getTitle());
                    }
                    if (m.getParents() != null && m.getParents().contains(",")) {
                        String _goodsId = m.getParents().split(",")[2].split("_")[0];
                        if (TextUtils.equals(goodsId, _goodsId)) {
                            num += 1;
                        }

                    }
                }
                if (num > 1) {
                    item.setIsMultipleModule("1");
                } else {
                    item.setIsMultipleModule("0");
                }
            }
        } else if (TextUtils.equals(item.getMediaType(), "9")) {
            // 此类型不补全信息
        } else if (TextUtils.equals(item.getItemType(), "0") && (TextUtils.equals(item.getMediaType(), "4")
                || TextUtils.equals(item.getMediaType(), "3")
                || TextUtils.equals(item.getMediaType(), "5") || TextUtils.equals(item.getMediaType(), "6")
                || TextUtils.equals(item.getMediaType(), "7") || TextUtils.equals(item.getMediaType(), "8")
                || TextUtils.equals(item.getMediaType(), "99"))) {
            // 其它类型的补全商品名字和Id
            for (CourseProductItemRespModel m : courseItems) {
                if (TextUtils.equals(item.getParents(), m.getParents())) {
                    item.setGoodsName(m.getTitle());
                    item.setCourseImageUrl(m.getImgUrl());
                    item.setGoodsId(m.getItemId());
                    item.setValidTime(m.getValidTime());
                }
            }
        } else if (TextUtils.equals(item.getItemType(), "5") && TextUtils.equals(item.getMediaType(), "3")) {
            for (CourseProductItemRespModel m : courseItems) {
                if (item.getParents() != null && item.getParents().contains(",")) {
                    if (TextUtils.equals(item.getParents().split(",")[0], m.getParents())) {
                        item.setGoodsName(m.getTitle());
                        item.setCourseImageUrl(m.getImgUrl());
                        item.setGoodsId(m.getItemId());
                        item.setValidTime(m.getValidTime());
                    }
                }
            }
        }
        LogUtils.info("lld", "item  belong    " + item.getGoodsName() + "-------" + item.getModuleName());
    }

    /**
     * With no network, handleExpired runs at once against the video's stored validTime, since
     * refundInfo was cleared on tap. Otherwise a BackPlayReqModel for the goods id is sent, and
     * onResponseSucceed and onResponseFailed both end in handleExpired.
     */
    private void requestBackPlay(DownloadVideoModel item) {
        if (NetworkUtils.getNetworkType(this).equals("unknown")) {
            handleExpired();
            return;
        }
        setHideRequestDialog(true);
        BackPlayReqModel reqModel = new BackPlayReqModel();
        reqModel.setItemId(item.getGoodsId());
        RequestEntry request = RequestEntry.create(MainApplication.webUrl + getString(R.string.backplay_free), reqModel);
        sendRequest(request, ResponseHolder.create(CourseRefundRespModel.class, null));
    }

    /**
     * Non-cancelable three-button popup. The action listener handles the first button (renewal or
     * certificate); a confirmed notice deletes only the tapped row.
     */
    private void showExpiredDialog(String message, String accessBtnText, String deleteBtnText, String denyBtnText) {
        tipDialog = new NoticePopup(this);
        tipDialog.setMessage(message);
        tipDialog.setThreeButtons(accessBtnText, deleteBtnText, denyBtnText);
        tipDialog.setCancelable(false);
        tipDialog.setTouchOutsideBlocked(false);
        tipDialog.setActionListener(new NoticePopup.ActionListener() {
            @Override
            public void onAction() {
                // Set before the network check, so once the refund reply arrives onRefundAllowed
                // opens the certificate page instead of reopening this dialog.
                needCertificate = true;
                if (NetworkUtils.getNetworkType(DownloadingVideoListActivity.this).equals("unknown")) {
                    ToastUtils.showToast(DownloadingVideoListActivity.this, "网络不给力，请检查您的网络设置", Toast.LENGTH_SHORT);
                } else {
                    // With refund data already loaded the certificate page opens directly;
                    // otherwise openPurchase requests it and onRefundAllowed continues.
                    if (refundInfo != null) {
                        openCertificateState();
                    } else {
                        // 请求退费信息
                        openPurchase(selectedVideo);
                    }
                }
            }
        });
        tipDialog.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int which, boolean isOk) {
                if (isOk) {
                    // Wrapping the single row in a list keeps deleteModules from falling back to
                    // the rows checked in edit mode.
                    ArrayList<ModuleRespModel> checkedModels = new ArrayList<>();
                    checkedModels.add(selectedModule);
                    deleteModules(checkedModels);
                }
            }
        });
        tipDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Shown for special-type "1" courses when the stored id-card flag is "0". The positive button
     * continues to openPurchase and the other opens AccountIdentificationAty; the parameter
     * shadows the selectedVideo field.
     */
    private void showMobileDataDialog(final DownloadVideoModel selectedVideo) {
        final NoticePopup mDialog = new NoticePopup(this);
        View layoutView = LayoutInflater.from(this).inflate(R.layout.dialog_course_expired, null, false);
        TextView longestTv = layoutView.findViewById(R.id.longest);
        TextView shortTv = layoutView.findViewById(R.id.shortest);
        longestTv.setText(String.format(getString(R.string.author_msg), SharedSettings.getCreditName(this)));
        shortTv.setText(String.format(getString(R.string.author_msg_too), SharedSettings.getCreditName(this)));
        mDialog.setCancelable(true);
        mDialog.setCancelable(true);
        mDialog.setCustomView(layoutView);
        mDialog.setTitle("温馨提示");
        mDialog.setButtonTexts(getString(R.string.messenger_author), getString(R.string.cancle));
        mDialog.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int which, boolean isOk) {
                if (isOk) {
                    openPurchase(selectedVideo);
                } else {
                    //去授权
                    Intent intent = new Intent(DownloadingVideoListActivity.this, AccountIdentificationAty.class);
                    startActivity(intent);
                }
            }
        });
        mDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Decides between opening the study page and showing an expiry dialog. Server data, used when
     * refundInfo carries validTimeout, is checked first for a completed refund, then a started
     * refund, then expiry; otherwise the validTime cached on the tapped video is compared with the
     * clock.
     */
    private void handleExpired() {
        if (refundInfo != null && !TextUtils.isEmpty(refundInfo.getValidTimeout())) {
            if (TextUtils.equals(refundInfo.getRefundStatus(), "1")) {//已退费
                showExpiredDialog("当前课程已退费，无法继续离线观看", "", "删除资源", "关闭");
                return;
            }
            if (TextUtils.equals(refundInfo.getIsStartRefund(), "1")) {//已开启退费
                showExpiredDialog("当前课程已开启退费，无法继续离线观看", "", "删除资源", "关闭");
                return;
            }
            // Any validTimeout other than "0" counts as expired; "0" falls through to
            // openModulePage.
            if (!TextUtils.equals(refundInfo.getValidTimeout(), "0")) {
                //已过期不在有效期内
                if (TextUtils.equals(refundInfo.getCanRenew(), "1")) {
                    //不可以续期
                    showExpiredDialog("当前课程已过期，无法继续离线观看", "", "删除资源", "关闭");
                } else {
                    // Expired material rows ("4") still open the material page; types "1" and "2"
                    // get a renewal option.
                    switch (selectedModule.mediaType) {
                        case "1":
                        case "2":
                            showExpiredDialog("当前课程已过期，无法继续离线观看", "课程续期", "删除资源", "关闭");
                            break;
                        case "4":
                            Intent materialIntent = new Intent(DownloadingVideoListActivity.this,
                                    DownloadMaterialAty.class);
                            materialIntent.putExtra("title", selectedModule.title);
                            materialIntent.putExtra("videolist", selectedModule.videlModel);
                            materialIntent.putExtra("imgUrl", selectedModule.imgUrl);
                            startActivity(materialIntent);
                            break;
                        case "9":
                            // Only live type "1" offers renewal for type "9".
                            if (TextUtils.equals(selectedVideo.getLiveType(), "1")) {
                                showExpiredDialog("当前课程已过期，无法继续离线观看", "课程续期", "删除资源", "关闭");
                            } else {
                                showExpiredDialog("当前课程已过期，无法继续离线观看", "", "删除资源", "关闭");
                            }
                            break;

                    }
                }
            } else {
                //已购买模块有效期内
                openModulePage();
            }
        } else {
            // Without a tapped video there is no cached validity to check, so nothing happens.
            if (selectedVideo == null) {
                return;
            }
            long validTime = selectedVideo.getValidTime();
            // 1 is the value applyRefundInfo writes when a refund is done or has started, so such
            // courses get the dialog without renewal.
            if (validTime == 1) {//已退费
                showExpiredDialog("当前课程已过期，无法继续离线观看", "", "删除资源", "关闭");
            } else if (validTime == 0 || System.currentTimeMillis() <= validTime) {//未过期,跳转到相应的页面
                openModulePage();
            } else {
                switch (selectedModule.mediaType) {
                    case "1":
                    case "2":
                        showExpiredDialog("当前课程已过期，无法继续离线观看", "课程续期", "删除资源", "关闭");
                        break;
                    case "4":
                        Intent materialIntent = new Intent(DownloadingVideoListActivity.this,
                                DownloadMaterialAty.class);
                        materialIntent.putExtra("title", selectedModule.title);
                        materialIntent.putExtra("videolist", selectedModule.videlModel);
                        materialIntent.putExtra("imgUrl", selectedModule.imgUrl);
                        startActivity(materialIntent);
                        break;
                    case "9":
                        showExpiredDialog("当前课程已过期，无法继续离线观看", "", "删除资源", "关闭");
                        break;
                }
            }
        }
    }

    /**
     * Returns true as soon as one cached entry lacks details that fillItemDetails can supply,
     * which makes loadDownloads start the 1006/2001 lookup. Type "1" entries and unknown types
     * never trigger it.
     */
    private boolean needsServerInfo() {
        for (int i = 0; i < videoMap.size(); i++) {
            DownloadVideoModel onVideoModel = videoMap.get(videoKeyList.get(i));
            // Entries that are missing or have no media type cannot be checked and are skipped.
            if (onVideoModel == null || TextUtils.isEmpty(onVideoModel.getMediaType())) {
                continue;
            }
            switch (onVideoModel.getMediaType()) {
                case "2":
                    if (ChoiceTypeUtil.isSpecialType(onVideoModel.getParents())) {
                        if (TextUtils.isEmpty(onVideoModel.getGoodsName()) || TextUtils.isEmpty(onVideoModel.getIsMultipleModule())
                                || TextUtils.isEmpty(onVideoModel.getGoodsId())) {
                            return true;
                        }
                    } else {
                        // A non-special "2" entry needs a goods name and id, and a module name
                        // whenever isMultipleModule has been set.
                        if (TextUtils.isEmpty(onVideoModel.getGoodsName()) || (!TextUtils.isEmpty(onVideoModel.getIsMultipleModule()) && TextUtils.isEmpty(onVideoModel.getModuleName()))
                                || TextUtils.isEmpty(onVideoModel.getGoodsId())) {
                            return true;
                        }
                    }
                    break;
                case "9":
                    if (TextUtils.isEmpty(onVideoModel.getGoodsName()) || TextUtils.isEmpty(onVideoModel.getGoodsId())) {
                        return true;
                    }
                    break;
                case "3":
                case "4":
                case "5":
                case "6":
                case "7":
                case "8":
                case "99":
                    if (TextUtils.isEmpty(onVideoModel.getGoodsName()) || TextUtils.isEmpty(onVideoModel.getGoodsId())) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * An empty cache shows the no-data view and hides the edit button; otherwise the network tip
     * is refreshed, unless every download has failed, in which case it is hidden.
     */
    private void refreshEmptyState() {
        if (OfflineVideoCache.getCache().isEmpty()) {
            networkTipsLl.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            RecommendUiUtils.bindEmptyState(noData, RecommendUiUtils.stateNoData, R.drawable.no_data_offline);
            emptyTv.setText("抱歉，您没有下载内容噢");
            editTv.setVisibility(View.INVISIBLE);
        } else {
            if (!OfflineVideoCache.isAllFailed()) {
                refreshNetworkTip();
            } else {
                networkTipsLl.setVisibility(View.GONE);
            }
            editTv.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        }
    }

    /**
     * Persists the map and key list as a type 1010 local-cache write; onLocalModifyCacheSucceed
     * falls to its default branch for that type, so nothing is reloaded afterwards.
     */
    private void saveState() {
        LocalCacheDb dbAccess = new OfflineVideoDbAccess();
        dbAccess.getBundle().putInt("Type", 1010);
        dbAccess.getBundle().putSerializable("videolist", videoMap);
        dbAccess.getBundle().putSerializable("videoKeyList", videoKeyList);
        RequestApplication.sendLocalModifyCache(this, dbAccess);
    }

    /**
     * Restarts the download service on the key that OfflineVideoCache finds in the downloading
     * state; nothing happens when there is none.
     */
    private void resumeDownloads() {
        currentVideoKey = OfflineVideoCache.findDownloadingKey();
        if (currentVideoKey == null) {
            return;
        }
        DownloadVideoManager.getInstance().startDownloadService(currentVideoKey);
    }

    /**
     * Needs refundInfo and selectedModule to be set; forwards the refund fields, the stored
     * parentsPath and section info built from the row's title and image.
     */
    private void openCertificateState() {
        Intent intent = new Intent(this, CertificateStateAty.class);
        intent.putExtra(getString(R.string.key_state), refundInfo.getStudyStatus());
        intent.putExtra(getString(R.string.key_current_money), refundInfo.getPrice());
        intent.putExtra(getString(R.string.key_validtimeout), refundInfo.getMin());
        intent.putExtra(getString(R.string.key_gmtend), refundInfo.getMax());
        intent.putExtra(getString(R.string.key_orderId), refundInfo.getOrderId());
        intent.putExtra(getString(R.string.key_need_mail), refundInfo.getNeedMail());
        intent.putExtra(getString(R.string.key_hasMailAddress), refundInfo.getHasMailAddress());
        intent.putExtra(getString(R.string.key_canRenew), refundInfo.getCanRenew());
        intent.putExtra(getString(R.string.key_parentsPath), parentsPath);
        intent.putExtra(getString(R.string.key_itemId), selectedModule.goodsId);
        intent.putExtra(getString(R.string.key_courseMarkInfo), (Serializable) refundInfo.getMarkInfo());
        intent.putExtra(getString(R.string.key_isStartRefund), refundInfo.getIsStartRefund());
        CourseRefundHelper refundHelp = CourseRefundHelper.getInstance(this);
        CourseDetailInfo courseInfo = refundHelp.buildSectionInfo("", selectedModule.title, selectedModule.imgUrl,
                "", "", "", "", "");
        intent.putExtra(getString(R.string.key_sectionData), courseInfo);
        startActivity(intent);
    }

    /**
     * Type "4" videos open CoachDetailsAty with the file path minus its extension as the id, so
     * "/d/abc.mp4" becomes "/d/abc"; every other type opens ChoiceFragmentAty with the section
     * path and course data.
     */
    private void openVideoPage() {
        if (selectedVideo == null) {
            return;
        }
        Intent jump = null;
        if (TextUtils.equals(selectedVideo.getMediaType(), "4")) {
            jump = new Intent(this, CoachDetailsAty.class);
            String filePath = selectedVideo.getFilePath();
            int index = filePath.lastIndexOf(".");
            jump.putExtra(getString(R.string.key_MediaworkId), selectedVideo.getFilePath().substring(0, index));
            jump.putExtra(getString(R.string.key_title), selectedVideo.getTitle());
        } else {
            jump = new Intent(this, ChoiceFragmentAty.class);
            String parents = selectedVideo.getParents();
            String itemType = selectedVideo.getItemType();
            String itemId = selectedVideo.getItemId();
            // Type "3" opens the syllabus view with the PDF checksum instead of the section path
            // and id.
            if (!TextUtils.equals(selectedVideo.getMediaType(), "3")) {
                jump.putExtra(getString(R.string.key_sec_parentsPath), parents);
                jump.putExtra(getString(R.string.key_sec_itemId), itemId);
            } else {
                if (ChoiceTypeUtil.isSpecialType(selectedVideo.getParents())) {
                    jump.putExtra(getString(R.string.key_isDeclare), "1");
                }
                jump.putExtra(getString(R.string.key_offlinegoSyllabus), true);
                jump.putExtra(getString(R.string.key_offlinePdfMd5), selectedVideo.getPdfMd5());
            }
            // For type flag "5", splitExtraType rewrites parents and item id, and the flag itself
            // replaces the item type.
            if (TextUtils.equals(ChoiceTypeUtil.getTypeFlag(parents), "5") && !TextUtils.equals(selectedVideo.getMediaType(), "3")) {
                String typeFlag = ChoiceTypeUtil.getTypeFlag(parents);
                String[] tmp = ChoiceTypeUtil.splitExtraType(parents, typeFlag, itemId);
                parents = tmp[0];
                itemId = tmp[1];
                itemType = ChoiceTypeUtil.getTypeFlag(selectedVideo.getParents());
            }
            jump.putExtra(getString(R.string.key_parentsPath), parents);
            jump.putExtra(getString(R.string.key_itemId), itemId);
            jump.putExtra(getString(R.string.key_itemType), itemType);
            jump.putExtra(getString(R.string.key_bizType), "3_1");
            jump.putExtra(getString(R.string.key_region), selectedVideo.getRegion());
            jump.putExtra(getString(R.string.key_title), selectedVideo.getCourseTitle());
            jump.putExtra(getString(R.string.key_imgUrl), selectedVideo.getCourseImageUrl());
            jump.putExtra(getString(R.string.key_mediaType), selectedVideo.getMediaType());
            jump.putExtra(getString(R.string.key_sectionData), selectedVideo.getSerialTag());
            jump.putExtra(getString(R.string.key_detailUrlKey), selectedVideo.getDetailUrlKey());
            jump.putExtra(getString(R.string.key_shareUrl), selectedVideo.getShareUrl());
            jump.putExtra(getString(R.string.key_relate_product_type), selectedVideo.getRelateProductType());
            jump.putExtra(getString(R.string.key_downloadcourse), true);// 下载进入学习页面做判断
            // Passes refundInfo as it stands, which may be null when the page is reached without a
            // refund reply.
            jump.putExtra(getString(R.string.key_course_refund), refundInfo);
            if (selectedVideo.getPdfUrl() != null) {
                jump.putExtra(getString(R.string.key_GoSyllabus), selectedVideo.getPdfUrl());
            }
        }
        startActivity(jump);
    }

    /**
     * Rows "2" and "9" open the module list when marked multi-module, otherwise the video list;
     * "4" opens the material page, and any other type (such as "1") opens the tapped video
     * directly.
     */
    private void openModulePage() {
        String mediaType = selectedModule.mediaType;
        if (TextUtils.equals(mediaType, "2") || TextUtils.equals(mediaType, "9")) {
            if (TextUtils.equals(selectedModule.isMultipleModule, "1")) {
                Intent intent = new Intent(DownloadingVideoListActivity.this, VideoModuleListActivity.class);
                intent.putExtra("title", selectedModule.title);
                intent.putExtra("videolist", selectedModule.videlModel);
                startActivity(intent);
            } else {
                Intent intent = new Intent(DownloadingVideoListActivity.this, VideoListActivity.class);
                intent.putExtra("title", selectedModule.title);
                intent.putExtra("videolist", selectedModule.videlModel);
                startActivity(intent);
            }
        } else if (TextUtils.equals(mediaType, "4")) {
            Intent intent = new Intent(DownloadingVideoListActivity.this, DownloadMaterialAty.class);
            intent.putExtra("title", selectedModule.title);
            intent.putExtra("videolist", selectedModule.videlModel);
            intent.putExtra("imgUrl", selectedModule.imgUrl);
            startActivity(intent);
        } else {
            openVideoPage();
        }
    }

    /**
     * Copies the server validity onto every row with the same goods id and media type, and onto
     * each video of the tapped row. A completed or started refund forces the value 1, which the
     * offline path of handleExpired treats as refunded. The result is redrawn and saved, so it
     * still applies offline.
     */
    private void applyRefundInfo() {
        if (selectedModule == null || refundInfo == null) {
            return;
        }
        for (ModuleRespModel module : moduleList) {
            if (TextUtils.equals(module.goodsId, selectedModule.goodsId)
                    && TextUtils.equals(module.mediaType, selectedModule.mediaType)) {
                module.validTime = refundInfo.getValidTime();
                if (TextUtils.equals(refundInfo.getRefundStatus(), "1")
                        || TextUtils.equals(refundInfo.getIsStartRefund(), "1")) {
                    module.validTime = 1;
                }
            }
        }
        for (DownloadVideoModel video : selectedModule.videlModel) {
            video.setValidTime(refundInfo.getValidTime());
            if (TextUtils.equals(refundInfo.getRefundStatus(), "1")
                    || TextUtils.equals(refundInfo.getIsStartRefund(), "1")) {
                video.setValidTime(1);
            }
            for (int i = 0; i < videoMap.size(); i++) {
                if (i < videoKeyList.size()) {
                    DownloadVideoModel onVideoModel = videoMap.get(videoKeyList.get(i));
                    if (TextUtils.equals(onVideoModel.getVideoUniqueIdentification(), video.getVideoUniqueIdentification())) {
                        video.setValidTime(video.getValidTime());
                    }
                }
            }
        }
        refreshAdapter();
        saveState();
    }

    /**
     * Holds the activity through a weak reference and, for each posted key, copies the binder's
     * progress text onto the matching video in the unfinished row, then redraws the list.
     */
    private class ProgressHandler extends Handler {
        DownloadingVideoListActivity activity;
        private WeakReference<DownloadingVideoListActivity> activityRef;

        public ProgressHandler(DownloadingVideoListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            activity = activityRef.get();
            if (activity == null) {
                return;
            }
            String videoIdentification = (String) msg.obj;
            if (videoIdentification == null || activity.videoKeyList.isEmpty()) {
                return;
            }
            int progress = activity.downloadBinder.getProgress();
            // A progress of 0 leaves the row unchanged.
            if (progress > 0) {
                LogUtils.info("lld", "videoIdentification = " + videoIdentification + " progress = " + progress + " ProgressText= " + activity.downloadBinder.getProgressText());
                if (moduleList != null && moduleList.size() > 0) {
                    // Stops when the first row is marked finished or has no videos, meaning there
                    // is no unfinished row to update.
                    if (moduleList.get(0).isFinish || moduleList.get(0).videlModel == null) {
                        return;
                    }
                    LogUtils.info("lld", moduleList.get(0).videlModel.toString());
                    for (int i = 0; i < moduleList.get(0).videlModel.size(); i++) {
                        if (TextUtils.equals(videoIdentification, moduleList.get(0).videlModel.get(i).getVideoUniqueIdentification())) {
                            moduleList.get(0).videlModel.get(i).setProgressText(activity.downloadBinder.getProgressText() + "");
                        }
                    }
                    moduleAdapter.notifyDataSetChanged();
                    downloadedVideosListview.invalidate();
                }
            }
        }
    }

    /**
     * Leaves edit mode and unchecks every row; the caller must notify the adapter for the change
     * to show.
     */
    public void exitEditMode() {
        editState = 0;
        delVideosLLyt.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        moduleAdapter.setAllChecked(false);
        moduleAdapter.editMode = false;
        editTv.setText("编辑");
    }

    public void updateSelectAll(boolean isSelectAll) {
        if (isSelectAll) {
            delCheckBox.setChecked(true);
            delAllTv.setText("取消全选");
        } else {
            delCheckBox.setChecked(false);
            delAllTv.setText("全选");
        }
    }

    /**
     * Called by CourseRefundHelper when the course has already been refunded; shows the refunded
     * dialog with delete and close buttons only.
     */
    @Override
    public void onRefundCompleted() {
        showExpiredDialog("当前课程已退费，无法继续离线观看", "", "删除资源", "关闭");
    }

    /**
     * Stores the reply and spreads its validity; then either the certificate page opens (when the
     * expiry dialog's access button started this) or handleExpired runs again with the new data.
     */
    @Override
    public void onRefundAllowed(CourseRefundRespModel respModel) {
        this.refundInfo = respModel;
        applyRefundInfo();
        if (needCertificate) {
            openCertificateState();
        } else {
            handleExpired();
        }
    }

    @Override
    public void onDeclareRequired(CourseRefundRespModel refundRespModel) {

    }

    /**
     * Starts a local-database query of type 1006 or 2001; the reply arrives in
     * onLocalModifyCacheSucceed, and any other value does nothing.
     */
    public void sendRequestType(int controller) {
        LocalCacheDb dbAccess = new OfflineVideoDbAccess();
        Bundle bundle = dbAccess.getBundle();
        switch (controller) {
            case 1006:
                bundle.putInt("Type", 1006);
                RequestApplication.sendLocalModifyCache(this, dbAccess);
                break;
            case 2001:
                bundle.putInt("Type", 2001);
                RequestApplication.sendLocalModifyCache(this, dbAccess);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBeginNotice(CourseRefundRespModel refundRespModel) {

    }

    /**
     * Stores and applies the reply. Material rows go straight to handleExpired; other rows show
     * the renewal text, whose button calls requestStartStudy with the order id.
     */
    @Override
    public void onFirstExpired(CourseRefundRespModel refundRespModel) {
        refundInfo = refundRespModel;
        applyRefundInfo();
        orderId = refundRespModel.getOrderId();
        if (TextUtils.equals(selectedModule.mediaType, "4")) {
            handleExpired();
        } else {
            renewDialog = new NoticePopup(this);
            renewDialog.setTitle("温馨提示");
            renewDialog.setMessage(refundRespModel.getRenewalText());
            renewDialog.setButtonTexts("", "开始学习");
            renewDialog.setNoticeListener(new NoticePopup.NoticeListener() {
                @Override
                public void onNoticeBtnClick(int which, boolean isOk) {
                    CourseRefundHelper.getInstance(DownloadingVideoListActivity.this).requestStartStudy(orderId);
                }
            });
            renewDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }

    }

    /**
     * Confirmation popup; "yes" calls deleteModules with null, so the rows checked in edit mode
     * are deleted.
     */
    private void confirmDelete() {
        final NoticePopup mDialog = new NoticePopup(this);
        mDialog.setButtonTexts("是", "否");
        mDialog.setMessage(getResources().getString(R.string.delete_promt_hint));
        mDialog.setTitle("提示");
        mDialog.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int which, boolean isOk) {
                if (isOk) {
                    deleteModules(null);
                    AppActionManager.recordEventStatistics(DownloadingVideoListActivity.this, null, "188");
                }
            }
        });
        mDialog.setCancelable(true);
        mDialog.setTouchOutsideBlocked(true);
        mDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Pauses the service when this video is the one downloading. The course file is removed only
     * when DownloadVideoManager.cachedUids is loaded and does not contain the video's URL, using a
     * key built from parents, item type and item id.
     */
    public void deleteVideo(DownloadVideoModel video) {
        String videoUid = OfflineVideoCache.buildKey(video);
        if (!downloadBinder.isIdle() && videoUid.equals(currentVideoKey)) {
            downloadBinder.pause();
        }
        if (DownloadVideoManager.cachedUids != null
                && !DownloadVideoManager.cachedUids.contains(video.getVideoUrl())) {
            String identifi = CourseFileUtil.buildCacheKey(video.getParents(), video.getItemType(),
                    video.getItemId());
            CourseFileUtil.deleteCourseFile(this, identifi, video.getMediaType());
        }
    }

    /**
     * Deletes the given rows, or the checked rows when none are given. For each row, files are
     * removed, cache entries dropped and DownloadVideoManager is notified; the list is then
     * rebuilt from the cache, a deletion broadcast is sent and edit mode ends.
     */
    public void deleteModules(ArrayList<ModuleRespModel> modules) {
        if (moduleAdapter == null) {
            return;
        }

        if (modules == null || modules.isEmpty()) {
            modules = moduleAdapter.getCheckedModules();
        }
        if (modules == null) {
            return;
        }

        boolean needsResume = false;
        for (int i = 0; i < modules.size(); i++) {
            ModuleRespModel module = modules.get(i);
            boolean isPlay = false;
            // Only finished entries are compared with the audio player's current item, matched by
            // title.
            for (DownloadVideoModel video : module.videlModel) {
                if (video.getDownloadStatus() != 400) {
                    continue;
                }
                if (PlayerService.currentItem != null && TextUtils.equals(PlayerService.currentItem.getTitle(), video.getTitle())
                        && PlayerService.mediaPlayer.isPlaying()) {
                    isPlay = true;
                    break;
                }
            }
            // A playing item stops the whole method at this row with a toast, before the rows are
            // rebuilt.
            if (isPlay) {
                ToastUtils.showToast(this, "文件内容正在播放，无法删除", Toast.LENGTH_SHORT);
                return;
            }
            for (DownloadVideoModel video : module.videlModel) {
                // Entries with status 200 go through deleteVideo, which can pause the service;
                // others have their files removed directly.
                if (video.getDownloadStatus() == 200) {
                    deleteVideo(video);
                    needsResume = true;
                } else {
                    if (DownloadVideoManager.cachedUids != null
                            && !DownloadVideoManager.cachedUids.contains(video.getVideoUrl())) {
                        String identifi = CourseFileUtil.buildCacheKey(video.getParents(), video.getItemType(), video.getItemId());
                        CourseFileUtil.deleteCourseFile(this, identifi, video.getMediaType());
                    }
                }
                // Every entry leaves the cache whether or not its file was removed.
                OfflineVideoCache.removeFromCache(video);
            }
            // Passes the row's videos to DownloadVideoManager with code 7.
            DownloadVideoManager.getInstance().dispatchVideos(this, module.videlModel, 7);

            // needsResume is not reset between rows, so once one row had a status-200 entry,
            // resumeDownloads runs after that row and every later one.
            if (needsResume) {
                resumeDownloads();
            }
        }
        // Reloads the map and keys from the cache after removal; an empty cache gets an empty key
        // list, so later loops and the progress task see nothing to do.
        videoMap = OfflineVideoCache.getCache();
        if (!videoMap.isEmpty()) {
            videoKeyList = OfflineVideoCache.keysOf(videoMap);
        } else {
            videoKeyList = new ArrayList<>();
        }
        tempModule = null;
        buildModuleList();
        refreshAdapter();
        sendBroadcast(new Intent("action_delete_download_video"));
        exitEditMode();
        refreshEmptyState();
        ToastUtils.showToast(this, "删除成功", Toast.LENGTH_SHORT);
    }

    /**
     * Offline, handleExpired runs on cached validity. Otherwise the section info and parents path
     * are built (splitExtraType with flag "2") and a refund query is sent; its result comes back
     * through the RefundListener callbacks registered here.
     */
    public void openPurchase(DownloadVideoModel item) {
        if (NetworkUtils.getNetworkType(this).equals("unknown")) {
            handleExpired();
            return;
        }
        CourseRefundHelper refundHelper = CourseRefundHelper.getInstance(this);
        this.certificateInfo = refundHelper.buildSectionInfo("", selectedModule.title, selectedModule.imgUrl, "",
                "", "", "", "1");
        parentsPath = ChoiceTypeUtil.splitExtraType(item.getParents(), "2", item.getItemId())[0];
        CourseRefundHelper.getInstance(this).requestRefund(parentsPath, selectedModule.goodsId,
                "", certificateInfo, "2");
        CourseRefundHelper.getInstance(this).setListener(this);
    }

    /**
     * No network shows the no-network text, Wi-Fi hides the tip, an enabled "downloadVideo"
     * setting shows the free-data text, and otherwise the tip links to SetAty; when every download
     * has failed, the tip is hidden regardless.
     */
    public void refreshNetworkTip() {
        networkTipsLl.setVisibility(View.VISIBLE);
        setttingTv.setVisibility(View.GONE);
        if (NetworkUtils.getNetworkType(this).equals("unknown")) {
            networkTipsTxt.setText(getString(R.string.tipswithoutnet));
        } else if (NetworkUtils.getNetworkType(this).equals("wifi")) {
            networkTipsLl.setVisibility(View.GONE);
        } else if (SharedSettings.isFeatureEnabled(this, "downloadVideo")) {
            networkTipsTxt.setText(getString(R.string.tipsforwifiandfree));
        } else {
            networkTipsTxt.setText(getString(R.string.tips));
            setttingTv.setVisibility(View.VISIBLE);
            setttingTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(DownloadingVideoListActivity.this, SetAty.class));
                }
            });
        }
        if (OfflineVideoCache.isAllFailed()) {
            networkTipsLl.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_downloading_list;
    }

    @Override
    protected boolean hideFloatWindow() {
        return true;
    }

    @Override
    protected void finishNow(boolean isAnimating) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void initController() {
    }


    /**
     * Unbinds the service, unregisters the three receivers and cancels the progress task before
     * the base teardown.
     */
    @Override
    protected void onDestroy() {
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        if (downloadReceiver != null && isReceiverRegistered) {
            unregisterReceiver(downloadReceiver);
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
        super.onDestroy();
    }

    /**
     * Refreshes the network tip whenever focus returns, for example after coming back from the
     * settings page.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        refreshNetworkTip();
    }

    /**
     * Binds the views before anything touches them, starts the progress timer, and then either
     * loads the cached downloads or asks DownloadVideoManager to load them from the stored "uids"
     * value when the cache is empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        isFromCourseChange = getIntent().getBooleanExtra(getString(R.string.key_changeLearningCourse), false);
        // No delay and a 1000 ms period; the task does nothing until the service is bound.
        refreshTimer.schedule(progressTask, 0, 1000);
        initTitle();
        videoMap = OfflineVideoCache.getCache();
        LogUtils.info("lld", "videolist  oncreate-----" + videoMap.size());

        if (!videoMap.isEmpty()) {
            videoKeyList = OfflineVideoCache.keysOf(videoMap);
            loadDownloads();
        } else {
            DownloadVideoManager.loadVideosByUids(this, SharedSettings.getStoredString(this, "uids"));
        }
        registerReceiver(downloadReceiver, new IntentFilter("demo.service.downloaded"));
        registerReceiver(refreshReceiver, new IntentFilter("action_refresh_video"));
        networkReceiver = new NetworkChangeReceiver();
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same course-change broadcast as onBackPressed, so the title-bar back button and
                // the system back key behave alike.
                if (!isFromCourseChange) {
                    Intent intent = new Intent("action_change_course_licai");
                    intent.putExtra("module", 4);
                    sendBroadcast(intent);
                }
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (!isFromCourseChange) {
            Intent intent = new Intent("action_change_course_licai");
            intent.putExtra("module", 4);
            sendBroadcast(intent);
        }
        finish();
    }

    /**
     * Marks loading, binds the download service and then either starts the 1006/2001 lookup or
     * builds the rows at once. During a lookup isLoading stays true until updateDownloadItems runs
     * buildModuleList.
     */
    private void loadDownloads() {
        currentVideoKey = OfflineVideoCache.findFinishedKey();
        isLoading = true;
        bindDownloadService();
        isReceiverRegistered = true;
        // 缺少课程信息时先从本地库查询补全
        if (needsServerInfo()) {
            sendRequestType(1006);
        } else {
            buildModuleList();
            refreshAdapter();
        }
        refreshEmptyState();
        LogUtils.info("nxx", "videoKeyList = " + videoKeyList.toString());
    }

    /**
     * Rebuilds the rows from the cache on every return to the screen, unless the first load is
     * still in progress.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isLoading) {
            videoMap = OfflineVideoCache.getCache();
            if (!videoMap.isEmpty()) {
                videoKeyList = OfflineVideoCache.keysOf(videoMap);
            } else {
                videoKeyList = new ArrayList<>();
            }
            tempModule = null;
            buildModuleList();
            refreshAdapter();
            refreshEmptyState();
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AnywherePopWinCache.getInstance(this).getPopMessage(this, "16");
    }

    /**
     * Resets the per-tap state first. In edit mode a tap only toggles the row's check. An
     * unfinished row opens its download list; a finished row is routed by media type using its
     * first video.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        refundInfo = null;
        needCertificate = false;
        selectedVideo = null;
        selectedModule = moduleList.get(position);
        if (moduleAdapter.editMode) {
            moduleAdapter.toggleCheck(position);
            moduleAdapter.notifyDataSetChanged();
            updateSelectAll(moduleAdapter.getCheckedModules().size() == moduleList.size());
            return;
        }
        if (!selectedModule.isFinish) {
            Intent intent = new Intent(this, VideoDownloadingListActivity.class);
            intent.putExtra("title", selectedModule.title);
            intent.putExtra("videolist", selectedModule.videlModel);
            startActivity(intent);
        } else {
            selectedVideo = selectedModule.videlModel.get(0);
            if (selectedVideo == null) {
                return;
            }

            switch (selectedModule.mediaType) {
                case "1":
                    // Type "1" acts only when the first video has status 400, and an empty parents
                    // string does nothing.
                    if (selectedVideo.getDownloadStatus() == 400) {
                        String parents = selectedVideo.getParents();
                        if (!TextUtils.isEmpty(parents)) {
                            if (ChoiceTypeUtil.isType6(parents)) {
                                openPurchase(selectedVideo);
                            } else if (ChoiceTypeUtil.isSpecialType(parents)) {
                                // For special types, an id-card flag of "0" shows the
                                // authorization dialog before any refund query.
                                String idcardExt = SharedSettings.getIdcardExist(this);
                                if (TextUtils.equals(idcardExt, "0")) {
                                    showMobileDataDialog(selectedVideo);
                                } else {
                                    openPurchase(selectedVideo);
                                }
                            } else {
                                openPurchase(selectedVideo);
                            }

                        }
                        if (TextUtils.equals(selectedModule.mediaType, "1")) {
                            AppActionManager.recordEventStatistics(this, null, "193");
                        } else if (TextUtils.equals(selectedModule.mediaType, "3")) {
                            AppActionManager.recordEventStatistics(this, null, "191");
                        }
                    }
                    break;
                case "2":
                    openPurchase(selectedVideo);
                    break;
                case "4":
                    // Material rows whose first video has item type "99" and is not live query
                    // back-play data; the rest go through the refund query.
                    if (TextUtils.equals(selectedVideo.getItemType(), "99")
                            && !TextUtils.equals(selectedVideo.getLiveType(), "1")) {
                        requestBackPlay(selectedVideo);
                    } else {
                        openPurchase(selectedVideo);
                    }
                    break;
                case "9":
                    // Live type "1" goes through the refund query, while other type "9" videos
                    // request back-play data.
                    if (TextUtils.equals(selectedVideo.getLiveType(), "1")) {
                        openPurchase(selectedVideo);
                    } else {
                        requestBackPlay(selectedVideo);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * After a failed local-database request, shows the no-data view when no map was loaded, or the
     * network tip otherwise; refreshEmptyState then re-evaluates both against the current cache.
     */
    @Override
    public void onLocalModifyCacheFailed(long requestId, LocalCacheDb dbAccess, DBAccessResult result) {
        super.onLocalModifyCacheFailed(requestId, dbAccess, result);
        if (videoMap == null) {
            networkTipsLl.setVisibility(View.INVISIBLE);
            noData.setVisibility(View.VISIBLE);
            RecommendUiUtils.bindEmptyState(noData, RecommendUiUtils.stateNoData, R.drawable.no_data_offline);
            emptyTv.setText("抱歉，您没有下载内容噢");
        } else {
            refreshNetworkTip();
            noData.setVisibility(View.GONE);
        }
        if (moduleAdapter != null) {
            moduleAdapter.notifyDataSetChanged();
        }
        refreshEmptyState();
    }

    /**
     * Routes local-database replies by the "Type" placed in the request bundle: 1001 replaces the
     * cache, 1006 stores the courses and chains the 2001 query, and 2001 stores the modules and
     * fills the entries.
     */
    @Override
    public void onLocalModifyCacheSucceed(long requestId, LocalCacheDb dbAccess, DBAccessResult result) {
        super.onLocalModifyCacheSucceed(requestId, dbAccess, result);
        int type = dbAccess.getBundle().getInt("Type");
        switch (type) {
            case 1001:
                saveAndReload(result);
                break;
            case 1006:
                courseItems = (ArrayList<CourseProductItemRespModel>) result.getContent();
                sendRequestType(2001);
                break;
            case 2001:
                certificateModules = (ArrayList<CertificateModuleItemRespModel>) result.getContent();
                updateDownloadItems();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 13 from a started page opens the video page for the tapped video.
        if (resultCode == 13) {
            openVideoPage();
        }
    }

    /**
     * Listens for connectivity broadcasts and refreshes the network tip whenever the intent
     * carries a "networkInfo" extra.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle mbudlde = intent.getExtras();
            NetworkInfo networkInfo = (NetworkInfo) mbudlde.get("networkInfo");

            if (networkInfo != null) {
                refreshNetworkTip();
            }
        }
    }

    /**
     * Back-play replies arrive as CourseRefundRespModel, the class requestBackPlay registered;
     * they are applied to the rows and then checked by handleExpired.
     */
    @Override
    public void onResponseSucceed(long requestId, RequestModel requestData, ResponseModel respData, boolean isCache) {
        super.onResponseSucceed(requestId, requestData, respData, isCache);
        if (requestData instanceof BackPlayReqModel) {
            refundInfo = (CourseRefundRespModel) respData;
            if (refundInfo == null) {
                return;
            }
            applyRefundInfo();
            handleExpired();
        }
    }

    /**
     * A failed back-play request still runs handleExpired, which then relies on refundInfo as it
     * stands (null after a tap) and the cached validTime; other failures go to the base handler.
     */
    @Override
    public void onResponseFailed(long requestId, RequestModel requestData, AccessResult result) {
        if (requestData instanceof BackPlayReqModel) {
            handleExpired();
        } else {
            super.onResponseFailed(requestId, requestData, result);
        }
    }
}
