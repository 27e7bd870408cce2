/*
 * Shows a course's downloaded items in a list, with an edit mode for selecting and deleting them.
 * The title, item list and image URL arrive as intent extras. Before every adapter refresh, items
 * with item type "5" and media type "3" are collapsed so that only the first stays in the list,
 * while all of them go into selectedVideos. A broadcast receiver appends newly finished downloads
 * and re-runs that collapse. Deletion checks that nothing selected is currently playing, removes
 * files and cache entries, hands the removed items to DownloadVideoManager, and closes the screen
 * once the list is empty.
 */
package com.solsato.licaieduplatform.models.offlinelearning.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.download.adapter.DownloadVideoAdapter;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.audioplayer.PlayerService;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.CourseFileUtil;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.personcenter.ui.view.AlertPopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DownloadMaterialAty extends BaseFragmentAty implements DownloadVideoAdapter.OnItemCheckListener {

    private DownloadVideoAdapter adapter;

    /**
     * Holds the intent's list and is edited in place by collapsing, receiving and deleting; the
     * adapter is built on this same list.
     */
    private ArrayList<DownloadVideoModel> videoList;
    /**
     * 0 means browsing and 1 means editing; onClick toggles between them.
     */
    private int editMode = 0;
    public Map<String, TextView> titleViews = new HashMap<>();
    public Map<String, TextView> statusViews = new HashMap<>();
    private String title;
    private String imgUrl;

    @BindView(R.id.refresh_listview)
    ListView refreshListView;
    @BindView(R.id.refresh_failed)
    View failedLyt;
    /**
     * Every collapsed type-5/media-3 item, including ones removed from videoList; also given to
     * the adapter.
     */
    private ArrayList<DownloadVideoModel> selectedVideos = new ArrayList<DownloadVideoModel>();
    private boolean isEditing = false;
    //底部批量操作布局
    @BindView(R.id.del_videos_llyt)
    LinearLayout delVideosLLyt;
    @BindView(R.id.del_checkbox)
    CheckBox delCheckBox;
    @BindView(R.id.del_all_tv)
    TextView delAllTv;
    @BindView(R.id.edit_line_view0)
    View lineView;

    @Override
    protected int getContentView() {
        return R.layout.aty_course_material;
    }

    @Override
    protected boolean hideFloatWindow() {
        return true;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.TOPIC;
    }

    @Override
    protected void finishNow(boolean animation) {
    }

    private void getIntentData() {
        title = getIntent().getStringExtra("title");
        videoList = (ArrayList<DownloadVideoModel>) getIntent().getSerializableExtra("videolist");
        imgUrl = getIntent().getStringExtra("imgUrl");
    }

    /**
     * Example: for [A, B, C, D] where A, C and D match, A stays as the first match while C and D
     * are removed, and i-- keeps the index on the element that shifted down, so the list ends as
     * [A, B] and selectedVideos holds A, C and D. firstVideo is local, so a repeat call keeps
     * whichever match now comes first.
     */
    private void splitMaterialVideos() {
        boolean firstVideo = true;
        for (int i = 0; i < videoList.size(); i++) {
            DownloadVideoModel item = videoList.get(i);
            if (TextUtils.equals(item.getItemType(), "5") && TextUtils.equals(item.getMediaType(), "3")) {
                if (!selectedVideos.contains(item)) {
                    selectedVideos.add(item);
                }
                if (firstVideo) {
                    firstVideo = false;
                } else {
                    videoList.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * Builds the adapter on first use and afterwards only reapplies the course fields and
     * notifies, so the adapter keeps reading the same lists.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new DownloadVideoAdapter(this, videoList, selectedVideos);
            adapter.setCourseId(imgUrl);
            adapter.setCourseTitle(title);
            adapter.setOnItemCheckListener(this);
            refreshListView.setAdapter(adapter);
        } else {
            adapter.setCourseId(imgUrl);
            adapter.setCourseTitle(title);
            adapter.notifyDataSetChanged();
        }
    }

    private void initTitleBar() {
        txtTitle.setText(title);
        editTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound and extras read before the title bar and adapter use them, and the
        // collapse runs before the first adapter so the list is never shown unmerged.
        ButterKnife.bind(this);
        getIntentData();
        initTitleBar();
        splitMaterialVideos();
        //设置数据
        refreshAdapter();

        IntentFilter filter = new IntentFilter();
        filter.addAction("demo.service.downloaded");
        // Registered here and unregistered in onDestroy; the receiver field is set at
        // construction, so the null check there always passes.
        registerReceiver(downloadReceiver, filter);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String videoIdentify = intent.getStringExtra("videoUniqueIdentification");

            if (TextUtils.isEmpty(videoIdentify)) {
                return;
            }

            // Goods name and cover image are filled from the list activity's courseItems when
            // missing, then the item joins the list and is collapsed with the others.
            DownloadVideoModel downloadVideoModel = OfflineVideoCache.getByKey(videoIdentify);
            if (TextUtils.isEmpty(downloadVideoModel.getGoodsName())) {
                fillGoodsInfo(downloadVideoModel);
            }

            videoList.add(downloadVideoModel);
            splitMaterialVideos();
            refreshAdapter();
        }
    };

    /**
     * There is no break, so when several course items share the same parents value the last one
     * wins.
     */
    private void fillGoodsInfo(DownloadVideoModel videoModel) {
        for (CourseProductItemRespModel item : DownloadingVideoListActivity.courseItems) {
            if (TextUtils.equals(videoModel.getParents(), item.getParents())) {
                videoModel.setGoodsName(item.getTitle());
                videoModel.setCourseImageUrl(item.getImgUrl());
            }
        }
    }

    @OnClick({R.id.del_confirm_tv, R.id.edit_tv, R.id.del_select_all_llyt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.del_select_all_llyt://全选
                // The checkbox's current state decides the toggle: checked means deselect all,
                // unchecked means select all, and the label flips to match.
                if (delCheckBox.isChecked()) {
                    adapter.setAllChecked(false);
                    delCheckBox.setChecked(false);
                    delAllTv.setText("全选");
                } else {
                    adapter.setAllChecked(true);
                    delCheckBox.setChecked(true);
                    delAllTv.setText("取消全选");
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.del_confirm_tv://删除
                // Deletion needs at least one checked item; the popup then calls
                // deleteSelectedVideos only on the positive button.
                if (adapter.getCheckedVideos().size() == 0) {
                    ToastUtils.showToast(this, "请先选择要删除的项", Toast.LENGTH_SHORT);
                    return;
                }
                showDeleteConfirm();
                break;
            case R.id.edit_tv://编辑
                if (editMode == 0) {
                    //统计---进入编辑状态
                    AppActionManager.recordEventStatistics(this, null, "click_download_edit");
                    editMode = 1;
                    editTv.setText("取消");
                    delVideosLLyt.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    adapter.isEditMode = true;
                    // Entering edit mode collapses expanded rows and shows the bottom bar; the
                    // notify after the branches redraws in either mode.
                    adapter.clearExpanded();
                    isEditing = true;
                } else if (editMode == 1) {
                    exitEditMode();
                }

                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Resets the bottom bar, the checks and the label, but doesn't notify the adapter itself.
     */
    public void exitEditMode() {
        editMode = 0;
        delVideosLLyt.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        adapter.setAllChecked(false);
        adapter.isEditMode = false;
        isEditing = false;
        editTv.setText("编辑");
    }


    @Override
    public void onItemCheck(View view, int position) {
        int checkedCount = adapter.getCheckedVideos().size();
        // The select-all box shows checked only when the checked count equals the full size of the
        // collapsed list.
        updateSelectAll(checkedCount == videoList.size());
    }

    public void updateSelectAll(boolean isSelectedAll) {
        if (isSelectedAll) {
            delCheckBox.setChecked(true);
            delAllTv.setText("取消全选");
        } else {
            delCheckBox.setChecked(false);
            delAllTv.setText("全选");
        }

    }

    public void showDeleteConfirm() {
        AlertPopup popup = new AlertPopup(this);
        popup.setButtonTexts("是", "否");
        popup.setMessage(getResources().getString(R.string.cache_sure_delete));
        popup.setTitle("提示");
        popup.setNoticeListener(new AlertPopup.NoticeDialogListener() {
            @Override
            public void onNoticeBtnClick(int type, boolean isPOSITIVE) {
                if (isPOSITIVE) {
                    deleteSelectedVideos();
                }
            }
        });
        popup.setCancelable(true);
        popup.setTouchOutsideBlocked(true);
        popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void deleteSelectedVideos() {
        if (videoList == null) {
            return;
        }

        ArrayList<DownloadVideoModel> checkedVideos = adapter.getCheckedVideos();
        if (checkedVideos == null) {
            return;
        }

        boolean isPlaying = false;

        for (DownloadVideoModel item : checkedVideos) {
            // Only items with download status 400 are compared with the player's current item, by
            // title; one playing match cancels the whole deletion.
            if (item.getDownloadStatus() == 400) {
                if (PlayerService.currentItem != null && TextUtils.equals(PlayerService.currentItem.getTitle(), item.getTitle()) && PlayerService.mediaPlayer.isPlaying()) {
                    isPlaying = true;
                }
            }
        }

        if (isPlaying) {
            ToastUtils.showToast(this, "文件内容正在播放，无法删除", Toast.LENGTH_SHORT);
            return;
        }

        String fileSuffix = "";
        for (DownloadVideoModel item : checkedVideos) {
            // Files are deleted only for items whose video URL is not in
            // DownloadVideoManager.cachedUids; cache entries and list entries are removed for
            // every item.
            if (!DownloadVideoManager.cachedUids.contains(item.getVideoUrl())) {
                // The suffix is the text from the last dot, lower-cased, so ".MP4" becomes ".mp4";
                // because fileSuffix lives outside the loop, an item with no dot reuses the
                // previous item's suffix, or "" for the first.
                int posix = item.getVideoUrl().lastIndexOf(".");
                if (posix >= 0) {
                    fileSuffix = item.getVideoUrl().substring(posix, item.getVideoUrl().length()).toLowerCase();
                }

                CourseFileUtil.deleteCourseFile(this, CourseFileUtil.buildCacheKey(item.getParents(), item.getItemType(), item.getItemId()), item.getMediaType(), fileSuffix);
            }
            OfflineVideoCache.removeFromCache(item);
            videoList.remove(item);
            selectedVideos.remove(item);
        }
        // All checked items, file-deleted or not, are passed on together after the loop.
        DownloadVideoManager.getInstance().dispatchVideos(this, checkedVideos, 7);

        // The list is collapsed again and the adapter refreshed before leaving edit mode, and an
        // empty list closes the screen.
        splitMaterialVideos();
        refreshAdapter();

        exitEditMode();

        if (videoList.isEmpty()) {
            finish();
        }
    }

    /**
     * Both network callbacks only delegate to the base activity.
     */
    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onResponseSucceed(taskId, requestModel, responseModel, isCache);
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult responseStatus) {
        super.onResponseFailed(taskId, requestModel, responseStatus);
    }

}
