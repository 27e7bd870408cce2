/*
 * Lets the user pick course videos, grouped by chapter, for offline download and hands them to
 * DownloadVideoManager. onResume copies the chapter list from the intent's course details into the
 * adapter and simulates a click on the first group. onGroupClick then uses the sections map passed
 * in the intent or, when that map is empty, queries the local section cache, whose answer arrives
 * in onLocalModifyCacheSucceed. DownloadListAdapter turns checked or not-yet-queued section items
 * into DownloadVideoModel records, and startDownload sends them on Wi-Fi or after a NoticePopup
 * confirmation otherwise. Two receivers registered in onCreate and released in onDestroy keep
 * statuses and the list current.
 */
package com.solsato.licaieduplatform.models.offlinelearning.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.network.parser.CourseSectionDbAccess;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.common.sync.StorageUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseDetailsSectionReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseChapterRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailsRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseSectionRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadService;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.offlinelearning.service.VideoSizeFetcher;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import app.display.ScreenUtils;
import app.core.net.NetworkUtils;
import app.core.view.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 下载章节列表
 */

public class DownloadCourseManager extends BaseFragmentAty implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, NoticePopup.NoticeListener {
    /**
     * Kept so the same intent describes the DownloadService binding made in onCreate.
     */
    private Intent downloadServiceIntent;
    /**
     * Null until onServiceConnected runs, because bindService connects asynchronously.
     */
    private DownloadService.DownloadBinder downloadBinder;
    /**
     * Backing list of the adapter's groups; setChapters refills it in place so the adapter always
     * reads this same object.
     */
    private List<CourseChapterRespModel> chapters = new ArrayList<>();
    /**
     * Holds the list taken from courseDetails on each resume, or an empty list if that was null,
     * before it is copied into chapters.
     */
    private List<CourseChapterRespModel> chapterList = new ArrayList<>();
    /**
     * Maps a chapter's item id to its loaded sections; getChild and getChildrenCount find a
     * group's rows through this map, so a chapter without an entry shows no children.
     */
    private Map<String, CourseSectionRespModel> sectionsByItemId;
    private DownloadStatusReceiver statusReceiver;
    private VideoSizeReceiver sizeReceiver;
    private CourseDetailsRespModel courseDetails;

    private String courseTitle, courseImageUrl;//课程类型选课缓存标题,课程类型选课缓存封面

    /**
     * Child index whose row shows the extra label from getChildView; -1, the intent default, means
     * no row is marked.
     */
    private int curChildPosition = -1;

    @BindView(R.id.id_expandableListView)
    ExpandableListView downloadListView;
    @BindView(R.id.download_all_tv)
    TextView downloadAllTv;
    @BindView(R.id.manager_tv)
    TextView managerTv;

    @BindView(R.id.downloadFailedLyt)
    LinearLayout failedLyt;
    @BindView(R.id.storage_size_text)
    TextView storage_size_text;
    /**
     * Intent extras copied unchanged into every DownloadVideoModel built by buildDownloadVideo.
     */
    private String goodsId, liveType, itemId, detailUrlKey, shareUrl, pdfUrl, relateProductType;
    /**
     * Set by onGroupClick and read later by downloadSections, which may run after an asynchronous
     * cache query, to know which group to expand.
     */
    private int selectedGroupPosition;
    private CourseChapterRespModel selectedChapter;
    private long validTime;
    private boolean isLivePlayback;
    private DownloadListAdapter listAdapter;
    /**
     * Last section request sent; onLocalModifyCacheSucceed uses its item id as the map key for the
     * result.
     */
    private CourseDetailsSectionReqModel sectionRequest;
    private NoticePopup noticeDialog;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes DownloadService returns a DownloadBinder from onBind.
            downloadBinder = (DownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("service disconnected", name + "");

        }
    };
    /**
     * True while the bottom bar is in select-all mode; it switches what refreshStorageSize sums
     * and what manager_tv does on click.
     */
    private Boolean isManaging = false;
    /**
     * Sum in bytes of the videos counted by the last refreshStorageSize call.
     */
    private long totalVideoSize = 0;

    private void initTitleBar() {
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("选择缓存的视频");
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_offline_catalog;
    }

    @Override
    protected void initController() {

    }

    /**
     * Needs the adapter, a known network type and, off Wi-Fi, the user's confirmation through the
     * popup before anything is queued.
     */
    private void startDownload() {
        if (listAdapter == null) {
            ToastUtils.showToast(this, "请选择需要下载的视频", Toast.LENGTH_SHORT);
            return;
        }
        listAdapter.getCheckedVideos();
        // NetworkUtils reports "unknown" when there is no usable connection, so nothing is queued
        // and only a toast is shown.
        if (NetworkUtils.getNetworkType(this).equals("unknown")) {
            ToastUtils.showToast(this, getString(R.string.network_unavailable), Toast.LENGTH_SHORT);
            return;
        } else if (!NetworkUtils.getNetworkType(this).equals("wifi")) {
            // The stored "downloadVideo" flag picks which warning text is shown; onNoticeBtnClick
            // sets it once the user confirms.
            boolean isNoticed = SharedSettings.isFeatureEnabled(this, "downloadVideo");//检测用户是否已勾选不再提醒
            // A new popup is built on each call; queuing then happens only in onNoticeBtnClick, so
            // this branch returns without downloading.
            noticeDialog = new NoticePopup(this);
            noticeDialog.setTitle("");
            noticeDialog.setMessage(isNoticed ? getString(R.string.temp_none_wifi) : getString(R.string.none_wifi));
            noticeDialog.setButtonTexts("", isNoticed ? "" : "");
            noticeDialog.setNoticeListener(this);
            noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            return;
        }
        // Only the Wi-Fi path reaches here and queues the checked videos directly.
        enqueueSelectedDownloads();
        AppActionManager.recordEventStatistics(DownloadCourseManager.this, null, "click_downloadSelect_start");
    }

    /**
     * Applies loaded sections to the list: syncs each item's status from the offline cache, starts
     * a size check for items with a URL, then redraws and expands the chosen group. Null input,
     * such as a chapter missing from the map, does nothing.
     */
    private void downloadSections(CourseSectionRespModel mSections) {
        if (mSections == null) {
            return;
        }
        DownloadVideoModel downloadModel;
        for (CourseSectionItemRespModel item : mSections.getList()) {
            // Only items with a cache record take its status; others keep the status they already
            // carry.
            downloadModel = OfflineVideoCache.getByKey(item.getParents() + "" + item.getItemId());
            if (downloadModel != null) {
                item.setDownloadStatus(downloadModel.getDownloadStatus());
            }

            // Items without a download URL get no size check and keep their current size.
            if (!TextUtils.isEmpty(item.getDownloadUrl())) {
                new VideoSizeFetcher(item, this).startCheck();
            }
        }

        // Redraw before expanding so the group opens with the statuses just synced.
        listAdapter.notifyDataSetChanged();


        // Expansion is done here because onGroupClick returns true, which stops the list from
        // expanding the group itself.
        downloadListView.expandGroup(selectedGroupPosition);

    }


    /**
     * Hides the single group header by pulling the list up by that header's height. For example, a
     * header measured at 48 px gives a top margin of -48 px.
     */
    private void offsetListTop() {
        // Inflates a throwaway group view only to measure it; it is not added to the list.
        View groupView = listAdapter.getGroupView(0, true, null, downloadListView);
        // Zero specs are MeasureSpec.UNSPECIFIED, so the view reports its natural height.
        groupView.measure(0, 0);
        // Assumes the list sits in a RelativeLayout, otherwise this cast throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) downloadListView.getLayoutParams();
        params.topMargin = -groupView.getMeasuredHeight();
        downloadListView.setLayoutParams(params);
    }


    /**
     * 刷新存储空间
     */
    private void refreshStorageSize() {
        // Before the adapter exists, only free storage is shown.
        if (listAdapter == null) {
            storage_size_text.setText("" + Formatter.formatFileSize(this, StorageUtils.getAvailableStorage()) + "");
            return;
        }
        ArrayList<DownloadVideoModel> videoList;
        // In select-all mode the total covers every video not yet in a listed status; otherwise
        // only the checked ones.
        if (isManaging) {
            videoList = listAdapter.getUndownloadedVideos();
        } else {
            videoList = listAdapter.getCheckedVideos();
        }
        if (videoList.size() == 0) {
            storage_size_text.setText("" + Formatter.formatFileSize(this, StorageUtils.getAvailableStorage()) + "");
        } else {
            // Reset first, because the sum is rebuilt from scratch on each call.
            totalVideoSize = 0;
            for (DownloadVideoModel videoModel : videoList) {
                totalVideoSize += videoModel.getVideoSize();

            }
            storage_size_text.setText("" + Formatter.formatFileSize(this, totalVideoSize) + "" + Formatter.formatFileSize(this, StorageUtils.getAvailableStorage()) + "");
            // Example: checked videos of 300 MB and 500 MB total 800 MB; with 700 MB free the
            // toast appears. Downloads are not blocked here.
            if (totalVideoSize > StorageUtils.getAvailableStorage()) {
                ToastUtils.showToast(this, "剩余空间不足", Toast.LENGTH_SHORT);
            }

        }
    }

    /**
     * Asks the local section cache for one chapter's sections; the answer comes back
     * asynchronously in onLocalModifyCacheSucceed.
     */
    private void requestSections(CourseChapterRespModel selection) {

        CourseSectionDbAccess locationAccess = new CourseSectionDbAccess();
        // "Type" 1 tags this query so onLocalModifyCacheSucceed can pick out its own result.
        locationAccess.getBundle().putInt("Type", 1);
        sectionRequest = new CourseDetailsSectionReqModel();
        sectionRequest.setParents(selection.getParents());
        sectionRequest.setItemId(selection.getItemId());
        sectionRequest.setItemType(selection.getItemType());
        sectionRequest.setRegion(selection.getRegion());
        // The stored "uids" setting goes into the request together with the chapter's identifying
        // fields.
        sectionRequest.setUids(SharedSettings.getStoredString(this, "uids"));
        locationAccess.getBundle().putSerializable("key_mode", sectionRequest);

        sendLocalModifyCacheRequest(locationAccess);
    }

    /**
     * 全选管理状态切换
     */
    private void toggleManageMode() {
        // Leaving the mode also clears the running size total.
        if (isManaging) {
            isManaging = false;
            totalVideoSize = 0;
            downloadAllTv.setText("");
            downloadAllTv.setTextColor(getResources().getColor(R.color.theme_color));
            downloadAllTv.setBackgroundResource(R.drawable.offline_shape_free_select);
            managerTv.setText("前往下载管理");
        } else {
            isManaging = true;
            downloadAllTv.setText("");
            downloadAllTv.setBackgroundResource(R.drawable.offline_shape_designer_select);
            downloadAllTv.setTextColor(getResources().getColor(R.color.hole_color));
            // Entering the mode shows the count of videos that can still be downloaded; this line
            // needs the adapter to exist.
            managerTv.setText("" + listAdapter.getUndownloadedVideos().size() + ")");
        }
    }

    /**
     * Queues only checked items that have no "parents-itemId" entry in OfflineVideoCache yet, so
     * repeat calls skip videos already there.
     */
    private void enqueueSelectedDownloads() {
        ArrayList<DownloadVideoModel> list = listAdapter.getCheckedVideos();
        DownloadVideoManager.getInstance().startDownload(list, true);
    }

    /**
     * Builds a fresh record on each call, joining item fields, chapter fields and activity extras;
     * nothing is cached or shared between calls.
     */
    private DownloadVideoModel buildDownloadVideo(final CourseSectionItemRespModel item, CourseChapterRespModel chapter) {
        DownloadVideoModel video = new DownloadVideoModel();
        video.setTitle(item.getTitle());
        video.setItemId(item.getItemId());
        video.setItemType(item.getItemType());
        video.setParents(item.getParents());
        video.setBelongsTitle(ChoiceTypeUtil.getTypeLabel(item.getParents()));
        video.setModuleName(chapter.getModuleName());
        video.setGoodsName(chapter.getGoodsName());
        video.setGoodsId(goodsId);
        video.setValidTime(validTime);
        video.setLiveType(liveType);
        video.setIsMultipleModule(chapter.getIsMultipleModule());
        video.setCourseTitle(courseTitle);
        video.setCourseImageUrl(courseImageUrl);
        video.setDetailUrlKey(detailUrlKey);
        video.setShareUrl(shareUrl);
        video.setPdfUrl(pdfUrl);
        video.setVideoMd5(item.getVideoMd5());
        video.setRelateProductType(relateProductType);
        // Each record starts with status 100, one of the four statuses that the adapter filters
        // and getChildView marks with an icon.
        video.setDownloadStatus(100);
        video.setVideoUrl(item.getDownloadUrl());
        // Live playback records get media type "9" and others "2"; only live playback records also
        // get the activity's itemId as serial tag.
        video.setMediaType(isLivePlayback ? "9" : "2");
        if (isLivePlayback) {
            video.setSerialTag(itemId);
        }
        video.setVideoSize(item.getVideoSize());
        video.setRegion(item.getRegion());
        // Key built as parents, "-", item id: parents "3" and item "42" give "3-42", the same form
        // getCheckedVideos looks up in OfflineVideoCache.
        video.setVideoUniqueIdentification(item.getParents() + "-" + item.getItemId());
        return video;
    }

    /**
     * download_all_lyt is bound too, but the switch has no case for it, so its clicks do nothing.
     */
    @OnClick({R.id.download_all_lyt, R.id.download_all_tv, R.id.manager_tv})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.download_all_tv:
                // With no adapter the empty check is skipped and the mode toggles straight away.
                if (listAdapter != null) {
                    if (listAdapter.getUndownloadedVideos().size() == 0) {
                        ToastUtils.showToast(DownloadCourseManager.this, "没有需要下载的视频哦", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // Toggle before refreshing, because refreshStorageSize reads isManaging to decide
                // which videos to sum.
                toggleManageMode();
                refreshStorageSize();

                break;
            case R.id.manager_tv:
                // Outside select-all mode the button opens the download list screen; inside it, it
                // downloads everything eligible.
                if (!isManaging) {
                    Intent intent = new Intent(DownloadCourseManager.this, DownloadingVideoListActivity.class);
                    intent.putExtra(getString(R.string.DownloadingVideoListActivity), true);
                    startActivity(intent);
                    AppActionManager.recordEventStatistics(DownloadCourseManager.this, null, "61");
                } else {
                    // Checks every item not yet in a listed status, so startDownload's
                    // checked-video scan picks them all up.
                    if (listAdapter != null) {
                        listAdapter.checkAll(true);
                    }
                    // startDownload may stop at a network check or a popup; the mode is reset
                    // below in every case.
                    startDownload();
                    // Same reset as leaving the mode in toggleManageMode, except totalVideoSize is
                    // not cleared here.
                    isManaging = false;
                    downloadAllTv.setText("");
                    downloadAllTv.setTextColor(getResources().getColor(R.color.theme_color));
                    downloadAllTv.setBackgroundResource(R.drawable.offline_shape_free_select);
                    managerTv.setText("前往下载管理");
                    refreshStorageSize();
                    AppActionManager.recordEventStatistics(DownloadCourseManager.this, null, "60");
                }

                break;
        }
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected boolean hideFloatWindow() {
        return true;
    }

    @Override
    protected void finishNow(boolean isDestroyAty) {
        finish();
    }


    /**
     * Shows chapters as groups and their section items as children, both read from the activity's
     * chapters list and sectionsByItemId map; its helper methods also gather selected items into
     * download records.
     */
    public class DownloadListAdapter extends BaseExpandableListAdapter {
        /**
         * Record of the last child passed to checkChild.
         */
        private int selectedGroup = -1, selectedChild = -1;

        /**
         * Collects every loaded item whose status is none of 100, 200, 300 or 400, whether checked
         * or not.
         */
        public ArrayList<DownloadVideoModel> getUndownloadedVideos() {
            ArrayList<DownloadVideoModel> downloadModules = new ArrayList<>();
            if (chapters != null) {
                for (CourseChapterRespModel chapter : chapters) {
                    if (sectionsByItemId.get(chapter.getItemId()) == null) {
                        continue;
                    }
                    CourseSectionRespModel mSections = sectionsByItemId.get(chapter.getItemId());
                    if (mSections != null) {
                        List<CourseSectionItemRespModel> items = mSections.getList();
                        if (items != null) {
                            for (CourseSectionItemRespModel item : items) {
                                // The same four statuses are excluded in checkAll and get a status
                                // icon in getChildView.
                                if ((item.getDownloadStatus() != 200) && (item.getDownloadStatus() != 400) && (item.getDownloadStatus() != 100) && (item.getDownloadStatus() != 300)) {
                                    downloadModules.add(buildDownloadVideo(item, chapter));

                                }
                            }
                        }
                    }
                }
            }
            return downloadModules;
        }

        /**
         * Collects checked items from every loaded chapter, skipping those whose "parents-itemId"
         * key is already in OfflineVideoCache.
         */
        public ArrayList<DownloadVideoModel> getCheckedVideos() {
            ArrayList<DownloadVideoModel> downloadModules = new ArrayList<>();
            if (chapters != null) {
                for (CourseChapterRespModel chapter : chapters) {
                    if (sectionsByItemId.get(chapter.getItemId()) == null) {
                        continue;
                    }
                    CourseSectionRespModel mSections = sectionsByItemId.get(chapter.getItemId());
                    if (mSections != null) {
                        List<CourseSectionItemRespModel> items = mSections.getList();
                        if (items != null) {
                            for (CourseSectionItemRespModel item : items) {
                                // Must match the key form that buildDownloadVideo writes for the
                                // same item.
                                String videoUniqueIdentification = item.getParents() + "-" + item.getItemId();
                                if (item.isChecked() && !OfflineVideoCache.containsKey(videoUniqueIdentification)) {
                                    downloadModules.add(buildDownloadVideo(item, chapter));
                                }
                            }
                        }
                    }

                }
            }
            return downloadModules;
        }

        /**
         * Sets the check flag only on items not in statuses 100, 200, 300 or 400, leaving the
         * flags of the others as they are.
         */
        public void checkAll(boolean isChecked) {
            if (chapters != null) {
                for (CourseChapterRespModel chapter : chapters) {
                    if (sectionsByItemId.get(chapter.getItemId()) == null) {
                        continue;
                    }
                    CourseSectionRespModel mSections = sectionsByItemId.get(chapter.getItemId());
                    if (mSections != null) {
                        List<CourseSectionItemRespModel> items = mSections.getList();
                        if (items != null) {
                            for (CourseSectionItemRespModel item : items) {
                                int downloadStatus = item.getDownloadStatus();
                                if ((downloadStatus != 200) && (downloadStatus != 400) && (downloadStatus != 100) && (downloadStatus != 300)) {

                                    item.setChecked(isChecked);

                                }
                            }
                        }
                    }
                }
                // Runs once after all groups are updated, not per item.
                notifyDataSetChanged();
            }
        }

        /**
         * Checks the tapped item and updates the storage text; it never unchecks, so taps add to
         * the selection.
         */
        public void checkChild(int groupPosition, int childPosition) {
            selectedGroup = groupPosition;
            selectedChild = childPosition;
            CourseChapterRespModel chapter = (CourseChapterRespModel) getGroup(groupPosition);
            if (chapter != null) {

                CourseSectionRespModel mSections = sectionsByItemId.get(chapter.getItemId());
                if (mSections != null) {
                    List<CourseSectionItemRespModel> items = mSections.getList();
                    if (items != null) {
                        // Throws if childPosition is outside the item list; the list view only
                        // passes positions it drew.
                        CourseSectionItemRespModel item = items.get(childPosition);
                        if (item != null) {
                            item.setChecked(true);
                            // Updates the storage text for the new selection; the list itself is
                            // redrawn by the caller.
                            refreshStorageSize();
                        }
                    }
                }
            }
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            List<CourseSectionItemRespModel> items = null;
            CourseChapterRespModel chapter = (CourseChapterRespModel) getGroup(groupPosition);
            if (chapter != null) {
                CourseSectionRespModel mSections = sectionsByItemId.get(chapter.getItemId());
                if (mSections != null) {
                    items = mSections.getList();
                }
            }
            if (items != null) {
                return items.get(childPosition);
            }
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = (LayoutInflater.from(DownloadCourseManager.this)).inflate(R.layout.download_list_child_new, parent, false);
            }
            CourseSectionItemRespModel item = (CourseSectionItemRespModel) getChild(groupPosition, childPosition);

            if (item != null) {
                TextView title_tv = (TextView) ResourceUtils.findViewCached(convertView, R.id.title_tv);
                title_tv.setText(item.getTitle());
                TextView course_size_tv = (TextView) ResourceUtils.findViewCached(convertView, R.id.course_size_tv);//课程大小
                TextView course_download_tv = (TextView) ResourceUtils.findViewCached(convertView, R.id.course_download_tv);
                course_size_tv.setText(Formatter.formatFileSize(DownloadCourseManager.this, item.getVideoSize()));

                ImageView statusIcon = (ImageView) ResourceUtils.findViewCached(convertView, R.id.status_icon);

                // Matches on child index only, so the row at that index is marked in every
                // expanded group.
                if (curChildPosition != -1 && curChildPosition == childPosition) {
                    course_download_tv.setVisibility(View.VISIBLE);
                    course_download_tv.setText("");
                    title_tv.setMaxWidth((int) ScreenUtils.dpToPx(DownloadCourseManager.this, 180));
                } else {
                    course_download_tv.setVisibility(View.GONE);
                    // A 10000 dp cap leaves the title effectively unlimited when the label is
                    // hidden.
                    title_tv.setMaxWidth((int) ScreenUtils.dpToPx(DownloadCourseManager.this, 10000));
                }
                // Rows in any of these four statuses show an icon, and checkChild still accepts
                // them, but checkAll and getUndownloadedVideos skip them.
                if ((item.getDownloadStatus() == 200)
                        || (item.getDownloadStatus() == 400)
                        || (item.getDownloadStatus() == 100)
                        || (item.getDownloadStatus() == 300)) {
                    statusIcon.setVisibility(View.VISIBLE);
                    // Status 400 shows the loading icon; 100, 200 and 300 all show the completed
                    // icon.
                    if (item.getDownloadStatus() == 400) {
                        statusIcon.setImageResource(R.drawable.download_loading);
                    } else {
                        statusIcon.setImageResource(R.drawable.download_completed);
                    }
                } else {
                    statusIcon.setVisibility(View.GONE);
                }


            }


            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<CourseSectionItemRespModel> items = null;
            CourseChapterRespModel chapter = (CourseChapterRespModel) getGroup(groupPosition);
            if (chapter != null) {
                CourseSectionRespModel mSections = sectionsByItemId.get(chapter.getItemId());
                if (mSections != null) {
                    items = mSections.getList();
                }
            }
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            if (chapters != null) {
                return chapters.get(groupPosition);
            } else {
                return null;
            }
        }

        @Override
        public int getGroupCount() {
            if (chapters != null) {
                return chapters.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * The indicator icon changes with the expanded state, using the drawables moudle_arrow and
         * module_arrow.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(DownloadCourseManager.this).inflate(R.layout.download_list_group_new, parent, false);
            }

            // Reads chapters directly, unlike getGroup, because this is only called for positions
            // below getGroupCount.
            CourseChapterRespModel chapter = chapters.get(groupPosition);
            if (chapter != null) {
                TextView moduleTextView = (TextView) ResourceUtils.findViewCached(convertView, R.id.moduleTextView);
                moduleTextView.setText(chapter.getTitle());
                ImageView indicatorIcon = (ImageView) ResourceUtils.findViewCached(convertView, R.id.indicatorIcon);
                if (isExpanded) {
                    indicatorIcon.setImageResource(R.drawable.moudle_arrow);
                } else {
                    indicatorIcon.setImageResource(R.drawable.module_arrow);
                }
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Checks the item before the status test, so even a tapped item that is rejected below
        // stays checked.
        listAdapter.checkChild(groupPosition, childPosition);
        listAdapter.notifyDataSetChanged();
        // The status test needs the group's sections; if none are loaded, execution falls through
        // to startDownload.
        if (sectionsByItemId.get(chapters.get(groupPosition).getItemId()) != null) {
            CourseSectionRespModel mSections = sectionsByItemId.get(chapters.get(groupPosition).getItemId());
            if (mSections != null) {
                List<CourseSectionItemRespModel> items = mSections.getList();
                if (items != null) {
                    CourseSectionItemRespModel item = items.get(childPosition);
                    // already downloaded, downloading or queued
                    if ((item.getDownloadStatus() == 200) || (item.getDownloadStatus() == 400)
                            || (item.getDownloadStatus() == 100) || (item.getDownloadStatus() == 300)) {
                        ToastUtils.showToast(this, getResources().getString(R.string.toast_already_downloading), Toast.LENGTH_SHORT);
                        return true;
                    }
                }
            }
        }
        // Queues all checked items, not only the tapped one.
        startDownload();
        AppActionManager.recordEventStatistics(this, null, "62");
        // Returning true marks the click as handled by this listener.
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        totalVideoSize = 0;
        Intent mIntent = getIntent();
        courseDetails = (CourseDetailsRespModel) mIntent.getSerializableExtra("detailsRespModel");
        // The map extra must hold a Map of chapter item ids to sections; an absent extra becomes
        // an empty map, which makes onGroupClick query the local cache.
        sectionsByItemId = (Map<String, CourseSectionRespModel>) mIntent.getSerializableExtra("sectionsKey");
        if (sectionsByItemId == null) {
            sectionsByItemId = new HashMap<>();
        }
        courseTitle = mIntent.getStringExtra("courseTitle");
        courseImageUrl = mIntent.getStringExtra("courseImageUrl");
        goodsId = getIntent().getStringExtra(getString(R.string.goodsId));
        liveType = getIntent().getStringExtra(getString(R.string.liveType));
        itemId = getIntent().getStringExtra("itemId");
        validTime = getIntent().getLongExtra(getString(R.string.validTime), 0);
        isLivePlayback = getIntent().getBooleanExtra("isLivePlayback", false);
        detailUrlKey = mIntent.getStringExtra("detailUrl");
        shareUrl = mIntent.getStringExtra("shareUrl");
        pdfUrl = mIntent.getStringExtra("pdfUrl");
        relateProductType = mIntent.getStringExtra("relateType");
        // Defaults to -1 so that no row is marked when the extra is missing.
        curChildPosition = mIntent.getIntExtra("curChildPosition", -1);

        // Status broadcasts trigger a resync of every loaded item from OfflineVideoCache.
        statusReceiver = new DownloadStatusReceiver();
        IntentFilter filter = new IntentFilter("demo.service.downloading");
        registerReceiver(statusReceiver, filter);

        // This receiver only redraws the list.
        sizeReceiver = new VideoSizeReceiver();
        filter = new IntentFilter("action_get_video_size");
        registerReceiver(sizeReceiver, filter);


        // BIND_AUTO_CREATE starts the service if needed; the binder arrives later in
        // serviceConnection.
        downloadServiceIntent = new Intent(this, DownloadService.class);
        bindService(downloadServiceIntent, serviceConnection, BIND_AUTO_CREATE);
        initTitleBar();

    }

    @Override
    public void onDestroy() {
        // serviceConnection is set at construction, so unbinding always happens.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        unregisterReceiver(statusReceiver);
        unregisterReceiver(sizeReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long ngroupid) {
        selectedGroupPosition = groupPosition;
        selectedChapter = (CourseChapterRespModel) listAdapter.getGroup(selectedGroupPosition);
        // An empty map means no sections were passed in, so this chapter's sections come from the
        // local cache; the reply then fills the map and reaches downloadSections.
        if (sectionsByItemId.isEmpty()) {
            requestSections(selectedChapter);
        } else {
            // With a map present, the chapter's entry is used directly; a missing entry passes
            // null and downloadSections ignores it.
            downloadSections(sectionsByItemId.get(selectedChapter.getItemId()));
        }
        // Returning true blocks the list's own expand and collapse, leaving expansion to
        // downloadSections.
        return true;
    }

    @Override
    public void onLocalModifyCacheSucceed(long requestId, LocalCacheDb db, DBAccessResult result) {
        super.onLocalModifyCacheSucceed(requestId, db, result);
        if (db instanceof CourseSectionDbAccess) {
            int requestType = db.getBundle().getInt("Type");
            if (requestType == 1) {
                CourseSectionRespModel mSections = (CourseSectionRespModel) result.getContent();
                // The map key comes from the last request sent, not from the reply itself.
                sectionsByItemId.put(sectionRequest.getItemId(), (CourseSectionRespModel) result.getContent());
                downloadSections(mSections);
            }
        }
    }

    @Override
    public void onNoticeBtnClick(int noticeType, boolean isCancelNoticeTextClick) {
        if (!isCancelNoticeTextClick) {
            boolean isNoticed = SharedSettings.isFeatureEnabled(DownloadCourseManager.this, "downloadVideo");
            if (!isNoticed) {
                SharedSettings.setBooleanValue(DownloadCourseManager.this, "downloadVideo", true);//更新勾选不再提醒
            }
            // The network is checked again because it may have dropped while the popup was open.
            if (NetworkUtils.getNetworkType(this).equals("unknown")) {
                ToastUtils.showToast(this, getString(R.string.network_unavailable), Toast.LENGTH_SHORT);
            } else {
                enqueueSelectedDownloads();
                AppActionManager.recordEventStatistics(this, null, "videodownload_download");
            }
        }
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel model, AccessResult result) {
        // Turns off the error toast before the superclass handles the failure.
        setShowErrorNoticeToast(false);
        super.onResponseFailed(requestId, model, result);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != courseDetails) {
            chapterList = courseDetails.getList();
            if (null == chapterList) {
                chapterList = new ArrayList<>();
            }
            // setChapters ends by clicking the first group, so the first chapter is loaded and
            // expanded on each resume.
            setChapters(chapterList);
        }
        refreshStorageSize();
    }

    /**
     * Copies the given chapters into the shared list, builds the adapter and listeners once, then
     * clicks group 0.
     */
    public void setChapters(List<CourseChapterRespModel> chapters) {
        // Refilled in place rather than replaced, because the adapter reads this field on each
        // call.
        this.chapters.clear();
        this.chapters.addAll(chapters);

        if (listAdapter == null) {
            listAdapter = new DownloadListAdapter();
            downloadListView.setAdapter(listAdapter);
            // A single chapter has its group header hidden by offsetListTop.
            if (this.chapters.size() == 1) {
                offsetListTop();
            }
            downloadListView.setOnGroupClickListener(this);
            downloadListView.setOnChildClickListener(this);

        } else {
            listAdapter.notifyDataSetChanged();
        }
        // Simulates a tap on the first group so its sections load without user input.
        clickGroup(0);

    }

    /**
     * Performs a click on the group's flat position so the list sends it to onGroupClick like a
     * real tap.
     */
    public void clickGroup(int groupPosition) {
        long packedPos = ExpandableListView.getPackedPositionForGroup(groupPosition);
        int pos = downloadListView.getFlatListPosition(packedPos);
        // getChildAt counts from the first visible row, so the flat position is converted; a row
        // off screen yields a null view.
        int last = pos - downloadListView.getFirstVisiblePosition();
        View v = downloadListView.getChildAt(last);
        long id = downloadListView.getExpandableListAdapter().getGroupId(groupPosition);
        downloadListView.performItemClick(v, pos, id);
    }

    /**
     * Refreshes every loaded item's status from OfflineVideoCache and redraws, so icons follow
     * download progress.
     */
    private class DownloadStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadVideoModel downloadModel;
            if (sectionsByItemId != null) {
                for (Map.Entry<String, CourseSectionRespModel> entry : sectionsByItemId.entrySet()) {
                    // Items with no cache record keep their last status.
                    for (CourseSectionItemRespModel item : entry.getValue().getList()) {
                        downloadModel = OfflineVideoCache.getByKey(item.getParents() + "" + item.getItemId());
                        if (downloadModel != null) {
                            item.setDownloadStatus(downloadModel.getDownloadStatus());
                        }
                    }
                }
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * Redraws rows so any updated item sizes are shown; it does not rerun refreshStorageSize.
     */
    private class VideoSizeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }
    }

}
