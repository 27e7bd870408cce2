/*
 * Shows the downloaded videos of one course, grouped by module name, from a flat list passed in
 * the intent. It also lets the user open a module or delete checked modules in an edit mode. The
 * flat videoList is the source, and groupVideosByModule builds the modules list that the
 * ModuleAdapter displays; after per-module changes, syncVideoListWithModules flattens modules back
 * into videoList. A broadcast receiver keeps both lists current when VideoListActivity deletes
 * chapter videos or a download finishes. The screen closes itself whenever a deletion leaves no
 * modules.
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
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.crash.LogUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.analytics.AnywherePopWinCache;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.download.adapter.ModuleAdapter;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CertificateModuleItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.audioplayer.PlayerService;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.ModuleRespModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.CourseFileUtil;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import java.util.ArrayList;
import java.util.List;

public class VideoModuleListActivity extends BaseFragmentAty implements AdapterView.OnItemClickListener{
    @BindView(R.id.downloaded_videos_listview)
    ListView downloadedVideosListview;
    @BindView(R.id.del_lly)
    LinearLayout delVideosLLyt;
    @BindView(R.id.del_all_checkbox)
    CheckBox delCheckBox;
    @BindView(R.id.del_all_tv)
    TextView delAllTv;
    @BindView(R.id.line)
    View lineView;
    /**
     * The adapter holds this same list object, so it is only cleared or changed in place and never
     * reassigned; otherwise the adapter would keep showing a stale list.
     */
    private ArrayList<ModuleRespModel> modules = new ArrayList<>();
    private ModuleAdapter videoAdapter;
    /**
     * Flat list of downloaded videos, read from the "videolist" extra; each call to
     * groupVideosByModule regroups from it.
     */
    private ArrayList<DownloadVideoModel> videoList;
    private String title;
    /**
     * 0 means normal view and 1 means edit mode; the edit button switches between them.
     */
    private int editState = 0;
    private boolean editing = false;

    @Override
    protected int getContentView() {
        return R.layout.aty_video_module_list;
    }

    @Override
    protected void initController() {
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
    protected void finishNow(boolean needLogin) {
        finish();
    }

    /**
     * The cast assumes callers put an ArrayList<DownloadVideoModel> under "videolist"; any other
     * Serializable fails here with a ClassCastException.
     */
    private void getIntentData(){
        title = getIntent().getStringExtra("title");
        videoList = (ArrayList<DownloadVideoModel>) getIntent().getSerializableExtra("videolist");
    }
    private void initTitleBar() {
        txtTitle.setText(title);
        editTv.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters: views must be bound before initTitleBar uses them, and modules must be
     * grouped before refreshAdapter creates the adapter over them. The receiver is registered last
     * and is unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getIntentData();
        initTitleBar();
        groupVideosByModule();
        refreshAdapter();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_delete_chapter_video");
        filter.addAction("demo.service.downloaded");
        registerReceiver(receiver,filter);
    }
    /**
     * Handles two broadcasts. A chapter deletion from VideoListActivity carries the remaining
     * videos of the module at "position". A finished download carries the unique id of a cached
     * video.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action,"action_delete_chapter_video")){
                /*********删除处理完 更新ListView适配器刷新数据 若分组数据为空  Activity 结束自身*******/
                ArrayList<DownloadVideoModel> videoList = (ArrayList<DownloadVideoModel>) intent.getSerializableExtra("videolist");
                LogUtils.error("lld","noDeleteVidel---"+videoList.size());
                int position = intent.getIntExtra("position",-1);
                // With no position extra (-1), no module changes, but the list is still refreshed
                // and the module broadcast still goes out.
                if (position!=-1) {
                    ModuleRespModel module = modules.get(position);
                    // If videos remain, they replace the module's list; otherwise the module is
                    // dropped. Example: modules [A(3), B(2)] with position 1 and 0 remaining
                    // becomes [A], and the sync step leaves videoList with A's 3 videos.
                    if (videoList.size()>0) {
                        module.videlModel = videoList;
                    }else {
                        modules.remove(position);
                    }
                    syncVideoListWithModules();
                }
                refreshAdapter();
                // Tells other listening screens that module-level data changed.
                sendBroadcast(new Intent("action_delete_module_video"));
                if (modules == null || modules.size() == 0)
                    finish();
            } else if (TextUtils.equals(action,"demo.service.downloaded")){
                String uniqueId = intent.getStringExtra("videoUniqueIdentification");
                if (TextUtils.isEmpty(uniqueId))
                    return;
                // The completed download is looked up in the offline cache by the id from the
                // broadcast.
                DownloadVideoModel videoModel = OfflineVideoCache.getByKey(uniqueId);
                // A missing course name means the names were not filled in at download time, so
                // they are looked up from the course data held by DownloadingVideoListActivity.
                if (TextUtils.isEmpty(videoModel.getGoodsName()))
                    fillModelNames(videoModel);
                // The first video in this screen defines the course: only a download with the same
                // goods name and media type joins the list. Regrouping then puts it under its
                // module, or adds a new module.
                DownloadVideoModel checkModel = videoList.get(0);
                if (TextUtils.equals(checkModel.getGoodsName(),videoModel.getGoodsName()) && TextUtils.equals(checkModel.getMediaType(),videoModel.getMediaType()))
                    videoList.add(videoModel);
                groupVideosByModule();
                refreshAdapter();
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    /**
     * 将相同模块的数据整理为一个集合 再给适配器
     */
    private void groupVideosByModule(){
        // Rebuilds modules from scratch and keeps the order in which module names first appear.
        // Example: videos in modules X, Y, X give [X with 2 videos, Y with 1]. Names are compared
        // with TextUtils.equals, so videos with a null module name share one group.
        modules.clear();
        for (DownloadVideoModel videoModel : videoList) {
            if (modules.isEmpty()){
                ModuleRespModel module = new ModuleRespModel();
                module.title = videoModel.getModuleName();
                if (module.videlModel == null)
                    module.videlModel = new ArrayList<>();
                module.videlModel.add(videoModel);
                modules.add(module);
                continue;
            }
            // Each video does a linear search over the groups made so far; a video with no
            // matching title opens a new group at the end.
            boolean hasModel = false;
            for (ModuleRespModel module : modules) {
                if (TextUtils.equals(videoModel.getModuleName(),module.title)){
                    module.videlModel.add(videoModel);
                    hasModel = true;
                    break;
                }
            }
            if (!hasModel){
                ModuleRespModel module = new ModuleRespModel();
                module.title = videoModel.getModuleName();
                if (module.videlModel == null)
                    module.videlModel = new ArrayList<>();
                module.videlModel.add(videoModel);
                modules.add(module);
            }
        }
        LogUtils.error("lld","download finish--ModuleRespModels---"+modules);
    }

    /**
     * Flattens the modules back into videoList in module order. This keeps later regrouping and
     * download matching in step with what the user deleted.
     */
    private void syncVideoListWithModules(){
        videoList.clear();
        for (ModuleRespModel module : modules)
            videoList.addAll(module.videlModel);
    }

    /**
     * The adapter and item-click listener are created on the first call only; later calls just
     * notify, which works because the adapter shares the modules list.
     */
    private void refreshAdapter(){
        if (videoAdapter == null){
            videoAdapter = new ModuleAdapter(this,modules);
            downloadedVideosListview.setAdapter(videoAdapter);
            downloadedVideosListview.setOnItemClickListener(this);
        } else
            videoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode a tap toggles that module's check. The select-all box is ticked only when
        // every module is checked.
        if (videoAdapter.isEditMode){
            videoAdapter.toggleCheck(position);
            videoAdapter.notifyDataSetChanged();
            setSelectAllState(videoAdapter.getCheckedModules().size() == modules.size());
        } else {
            // Outside edit mode, the module's videos and its position go to VideoListActivity.
            // That position comes back in the chapter-deletion broadcast to find the module again.
            ModuleRespModel moduleData = modules.get(position);
            Intent intent = new Intent(VideoModuleListActivity.this,VideoListActivity.class);
            intent.putExtra("title",moduleData.title);
            intent.putExtra("videolist",moduleData.videlModel);
            intent.putExtra("position",position);
            startActivity(intent);
        }
    }

    @OnClick({R.id.edit_tv,R.id.del_all_checkbox,R.id.select_all_lly,R.id.del_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_tv:
                // The edit button switches between the two states; in both branches the adapter is
                // redrawn afterwards so check boxes show or hide.
                if (editState == 0){
                    editState = 1;
                    editTv.setText("取消");
                    delVideosLLyt.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    videoAdapter.isEditMode = true;
                    editing = true;
                } else if (editState == 1)
                    exitEditMode();
                videoAdapter.notifyDataSetChanged();
                break;
            case R.id.select_all_lly:
                // The checkbox's current state decides the action: if ticked, all checks are
                // cleared, and if not, every module is checked. The label is updated to match.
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
            case R.id.del_tv:
                // Deleting needs at least one checked module; otherwise a toast is shown and no
                // dialog opens.
                if (videoAdapter.getCheckedModules().size() == 0){
                    ToastUtils.showToast(this,"请先选择要删除的项",Toast.LENGTH_SHORT);
                    return;
                }
                showDeleteConfirmDialog();
                break;
        }
    }
    /**
     * Resets the edit state, hides the delete bar and clears every check. It does not redraw the
     * adapter, so callers refresh afterwards.
     */
    public void exitEditMode(){
        editState = 0;
        delVideosLLyt.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        videoAdapter.setAllChecked(false);
        videoAdapter.isEditMode = false;
        editing = false;
        editTv.setText("编辑");
    }
    /**
     * Keeps the select-all checkbox and its label in step with the adapter's checks.
     */
    public void setSelectAllState(boolean isAll){
        if (isAll) {
            delCheckBox.setChecked(true);
            delAllTv.setText("取消全选");
        } else {
            delCheckBox.setChecked(false);
            delAllTv.setText("全选");
        }
    }

    /**
     * 从章节列表中删除若是全部删除了，就退出到上一个界面
     */
    public void deleteSelectedVideos() {
        // For each checked module, it first checks whether any video with status 400 matches, by
        // title, the item PlayerService is playing. If so, it shows a toast and stops, and modules
        // already handled stay deleted. Otherwise it deletes each video's file, clears its cache
        // entry, removes the module from both lists and hands the videos to DownloadVideoManager.
        // Finally it redraws, leaves edit mode and closes the screen if nothing is left.
        if (videoAdapter == null)
            return;
        ArrayList<ModuleRespModel> models = videoAdapter.getCheckedModules();
        if (models == null)
            return;
        // The flag is never reset, so once one module has a playing video, the loop ends at that
        // module.
        boolean isPlaying = false;
        for (ModuleRespModel model : models) {
            for (DownloadVideoModel videoModel: model.videlModel) {
                if(videoModel.getDownloadStatus() == 400 && PlayerService.currentItem != null && TextUtils.equals(PlayerService.currentItem.getTitle(), videoModel.getTitle()) && PlayerService.mediaPlayer.isPlaying()) {
                        isPlaying = true;
                }
            }
            if(isPlaying) {
                ToastUtils.showToast(this,"文件内容正在播放，无法删除", Toast.LENGTH_SHORT);
                break;
            }
            for (DownloadVideoModel videoModel: model.videlModel) {
                // 不在正在下载的数组中删除这个videoModel
                if (!DownloadVideoManager.cachedUids.contains(videoModel.getVideoUrl()))
                    CourseFileUtil.deleteCourseFile(this,CourseFileUtil.buildCacheKey(videoModel.getParents(), videoModel.getItemType(), videoModel.getItemId()),videoModel.getMediaType());
                // The cache entry is removed even when the file is kept because the video's URL is
                // still in the manager's cached ids.
                OfflineVideoCache.removeFromCache(videoModel);
            }
            // The checked module objects come from the adapter, so they are the same objects as in
            // modules and removal finds them.
            modules.remove(model);
            videoList.removeAll(model.videlModel);
            //在正下载数组中删除这个videoModel
            DownloadVideoManager.getInstance().dispatchVideos(this,model.videlModel,7);
        }
        refreshAdapter();
        exitEditMode();
        // Counted after the removals; an empty adapter means every module was deleted.
        if(videoAdapter.getCount() == 0) {
            finish();
        }
    }

    /**
     * Deletion runs only when the popup reports its checked flag, and an event is recorded with
     * it. Touches outside the popup are blocked, so the user must answer it.
     */
    public void showDeleteConfirmDialog() {
        NoticePopup noticePopup = new NoticePopup(this);
        noticePopup.setButtonTexts("是", "否");
        noticePopup.setMessage(getResources().getString(R.string.delete_attention));
        noticePopup.setTitle("提示");
        noticePopup.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int tag, boolean checked) {
                if (checked) {
                    deleteSelectedVideos();
                    AppActionManager.recordEventStatistics(VideoModuleListActivity.this,null,"189");
                }
            }

        });
        noticePopup.setHideServiceLink(true);
        noticePopup.setTouchOutsideBlocked(true);
        noticePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 补全课程、模块的标题
     */
    private void fillModelNames(DownloadVideoModel videoModel){
        // Only media type "2" is filled in. Parents is read as a comma list whose third item is
        // goodsId_moduleId. Example: "a,b,g1_m7" gives goodsId g1 and module id m7.
        if (!TextUtils.equals(videoModel.getMediaType(),"2"))
            return;
        String goodsId = null;
        String currentModuleId = null;
        String parents = videoModel.getParents();
        if (parents != null && videoModel.getParents().contains(",")){
            String[] paramsArr = videoModel.getParents().split(",");
            String courseInfoStr = paramsArr[2];//goodsId_moduleId
            goodsId = courseInfoStr.split("_")[0];
            currentModuleId = courseInfoStr.split("_")[1];
        }
        // Matches by item id against the static lists of DownloadingVideoListActivity. If several
        // items match, the last one's title wins; with no match, the names stay empty.
        List<CourseProductItemRespModel> courseItems = DownloadingVideoListActivity.courseItems;
        List<CertificateModuleItemRespModel> certificateModules = DownloadingVideoListActivity.certificateModules;
        for (CourseProductItemRespModel courseItem : courseItems) {
            if (TextUtils.equals(goodsId,courseItem.getItemId()))
                videoModel.setGoodsName(courseItem.getTitle());
        }
        for (CertificateModuleItemRespModel certificateModule: certificateModules) {
            if (TextUtils.equals(currentModuleId,certificateModule.getItemId()))
                videoModel.setModuleName(certificateModule.getTitle());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Requests the pop-up message for key "16" once the window is attached.
        AnywherePopWinCache.getInstance(this).getPopMessage(this, "16");
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel bmRespModel, boolean isCache) {
        super.onResponseSucceed(taskId, requestModel, bmRespModel, isCache);
    }


    @Override
    public void onLocalModifyCacheSucceed(long taskId, LocalCacheDb local, DBAccessResult result) {
        super.onLocalModifyCacheSucceed(taskId, local, result);
    }

    @Override
    public void onLocalModifyCacheFailed(long taskId, LocalCacheDb local, DBAccessResult result) {
        super.onLocalModifyCacheFailed(taskId, local, result);
    }

    @Override
    public void onWindowFocusChanged(boolean focus) {
        super.onWindowFocusChanged(focus);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
