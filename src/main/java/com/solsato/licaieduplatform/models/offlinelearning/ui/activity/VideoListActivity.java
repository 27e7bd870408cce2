/*
 * Shows the downloaded items passed in through the intent as an expandable list grouped by course
 * title, with batch deletion and tap-to-open flows. onCreate reads the intent, groups videoList
 * into moduleList, binds the adapter, and then registers a receiver that adds newly finished
 * downloads belonging to the same group. Edit mode, switched on through onClick, lets the user
 * check items. Deleting removes their files and cache entries, notifies the download manager,
 * broadcasts the remaining list with its position, and closes the screen once nothing is left.
 * Tapping a finished item either opens live playback directly or runs a refund check, and the
 * onRefundAllowed callback from that check opens the course detail screen.
 */
package com.solsato.licaieduplatform.models.offlinelearning.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.crash.LogUtils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CourseRefundHelper;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.download.adapter.ModuleExpandableAdapter;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CertificateModuleItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailInfo;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.CoachDetailsAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.LivePlaybackDetailsAty;
import com.solsato.licaieduplatform.models.choice.ui.view.audioplayer.PlayerService;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.ModuleRespModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.CourseFileUtil;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.AccountIdentificationAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import java.util.ArrayList;

/**
 * 章节信息
 */

public class VideoListActivity extends BaseFragmentAty implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, CourseRefundHelper.RefundListener {
    /**
     * These view fields are filled by the generated binding during ButterKnife.bind in onCreate
     * and set back to null by its unbind, so they must not be touched before binding.
     */
    @BindView(R.id.downloaded_video_listview)
    ExpandableListView downloadedVideosListview;
    @BindView(R.id.del_video_lyt)
    LinearLayout delVideosLLyt;
    @BindView(R.id.del_checkBox)
    CheckBox delCheckBox;
    @BindView(R.id.del_all_tv)
    TextView delAllTv;
    @BindView(R.id.line)
    View lineView;
    /**
     * 模块标题
     */
    private String pageTitle;
    /**
     * 下载完成视频列表
     */
    private ArrayList<DownloadVideoModel> videoList;
    /**
     * 视频列表适配的数据
     */
    private ArrayList<ModuleRespModel> moduleList = new ArrayList<>();
    /**
     * 视频列表的适配器
     */
    private ModuleExpandableAdapter adapter;

    /**
     * 批量删除视频整个界面的编辑状态
     */
    private int editState = 0;
    /**
     * 视频列表内部的（item）编辑状态
     */
    private boolean itemEditing = false;
    /**
     * 续费提示弹框
     */
    private NoticePopup renewalPopup;
    /**
     * 续费/开始学习弹框按钮对应的订单id
     */
    private String renewalOrderId;

    /**
     * Set by onRefundAllowed just before openCourseDetail, which passes it on as an intent extra.
     */
    private CourseRefundRespModel refundModel;
    /**
     * The item tapped outside edit mode. openCourseDetail reads it only after the refund check
     * calls back, so a later tap before the callback replaces which item gets opened.
     */
    private DownloadVideoModel clickedVideo;
    /**
     * Index received from the caller, or -1 if absent. It is not used for lookups here and is only
     * echoed back in the deletion broadcast.
     */
    private int position;

    /**
     * Registered in onCreate and unregistered in onDestroy. It reacts only to the
     * "demo.service.downloaded" action and ignores broadcasts that carry no item key.
     */
    private BroadcastReceiver downloadedReceiver=new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "demo.service.downloaded")) {
                String key = intent.getStringExtra("videoUniqueIdentification");
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                DownloadVideoModel videoModel = OfflineVideoCache.getByKey(key);
                // If the cached item has no goods name, it is filled from the static lists first,
                // because the group comparison below relies on the goods and module names.
                if (videoModel != null && TextUtils.isEmpty(videoModel.getGoodsName())) {
                    fillGoodsAndModuleName(videoModel);
                }
                // With an empty or missing list there is no reference item, so a finished download
                // cannot be shown on this screen.
                if (videoModel != null && videoList != null && !videoList.isEmpty()) {
                    DownloadVideoModel firstVideo = videoList.get(0);
                    // The first entry defines the screen's group. For example, a finished item
                    // from a different module is not added, but the list is still rebuilt and
                    // refreshed below.
                    if (TextUtils.equals(firstVideo.getGoodsName(), videoModel.getGoodsName())
                            && TextUtils.equals(firstVideo.getModuleName(), videoModel.getModuleName())
                            && TextUtils.equals(firstVideo.getMediaType(), videoModel.getMediaType())) {
                        videoList.add(videoModel);
                    }
                    //重新组装当前显示的视频列表数据
                    buildModuleList();
                    //视频列表数据变化刷新列表
                    refreshList();
                }
            }
        }
    };

    @Override
    protected boolean hideFloatWindow() {
        return true;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void finishNow(boolean isCrash) {
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video_list;
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    private void getIntentData() {
        pageTitle = getIntent().getStringExtra("title");
        position = getIntent().getIntExtra("position", -1);
        videoList = (ArrayList<DownloadVideoModel>) getIntent().getSerializableExtra("videolist");
    }

    /**
     * 按课程标题将视频分组为模块列表
     */
    private void buildModuleList() {
        // Clears and refills the same list instance the adapter holds, so the adapter only needs a
        // notify afterwards. Groups keep the order in which they are first seen: items with titles
        // A, B, A give two modules, A holding items 1 and 3 and B holding item 2. Titles are
        // compared with TextUtils.equals, so items with a null title share one group.
        moduleList.clear();
        for (DownloadVideoModel item : videoList) {
            // The first item and any item with an unseen title build a new module the same way;
            // the else branch scans the existing modules first.
            if(moduleList.isEmpty()){
                ModuleRespModel moduleView = new ModuleRespModel();
                moduleView.title = item.getCourseTitle();
                if (moduleView.videlModel == null) {
                    moduleView.videlModel = new ArrayList<>();
                }
                moduleView.videlModel.add(item);
                moduleList.add(moduleView);
            } else {
               boolean exsit=false;
                for (ModuleRespModel module : moduleList) {
                    if (TextUtils.equals(item.getCourseTitle(), module.title)) {
                        module.videlModel.add(item);
                        exsit=true;
                        break;
                    }
                }
                if (!exsit){
                    ModuleRespModel moduleView = new ModuleRespModel();
                    moduleView.title = item.getCourseTitle();
                    if (moduleView.videlModel == null) {
                        moduleView.videlModel = new ArrayList<>();
                    }
                    moduleView.videlModel.add(item);
                    moduleList.add(moduleView);
                }
            }
        }
        LogUtils.info("lld", "download finish--chapterRespModels---" + moduleList);
    }

    /**
     * 视频列表数据变化刷新列表
     */
    private void refreshList() {
        // The adapter is created once around moduleList and the click listeners are attached at
        // that point; later calls only notify.
        if (adapter == null) {
            adapter = new ModuleExpandableAdapter(this, moduleList);
            downloadedVideosListview.setAdapter(adapter);
            downloadedVideosListview.setOnGroupClickListener(this);
            downloadedVideosListview.setOnChildClickListener(this);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Every group is expanded again after each refresh. Because onGroupClick consumes clicks,
        // the user cannot collapse groups either.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            downloadedVideosListview.expandGroup(i);
        }
    }

    /**
     * 界面一些控件及按钮状态的显示
     */
    private void initView() {
        // txtTitle and editTv are inherited from the base activity. editTv also shows the 编辑/取消
        // label of the edit toggle.
        txtTitle.setText(pageTitle);
        editTv.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only on media type "2". The third comma-separated entry of parents is split on "_" into
     * goods id and module id; for example "a,b,10_20" gives goods 10 and module 20. These ids are
     * then matched against the static course and certificate lists of
     * DownloadingVideoListActivity. When several entries match, the last one wins; when none
     * match, the names stay unset.
     */
    private void fillGoodsAndModuleName(DownloadVideoModel videoModel) {
        if (TextUtils.equals(videoModel.getMediaType(), "2")) {
            String parents=videoModel.getParents();
            String goodsId = null, moduleId = null;
            if (parents != null && videoModel.getParents().contains(",")) {
                String productAndModuleId = videoModel.getParents().split(",")[2];
                goodsId = productAndModuleId.split("_")[0];
                moduleId = productAndModuleId.split("_")[1];
            }

            for (CourseProductItemRespModel productItem : DownloadingVideoListActivity.courseItems) {
                if (TextUtils.equals(goodsId, productItem.getItemId())) {
                    videoModel.setGoodsName(productItem.getTitle());
                }
            }

            for (CertificateModuleItemRespModel moduleItem : DownloadingVideoListActivity.certificateModules) {
                if (TextUtils.equals(moduleId, moduleItem.getItemId())) {
                    videoModel.setModuleName(moduleItem.getTitle());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView and refreshList, because both use the bound views.
        ButterKnife.bind(this);

        getIntentData();
        initView();
        // The list is built and the adapter bound before the receiver is registered, so any
        // incoming broadcast finds a ready adapter.
        buildModuleList();
        refreshList();

        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("demo.service.downloaded");
        registerReceiver(downloadedReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        if (downloadedReceiver != null) {
            unregisterReceiver(downloadedReceiver);
        }
    }

    @OnClick({R.id.del_all_lyt, R.id.del_ll_lyt, R.id.select_all_lyt})
    public void onClick(View viewObj) {
        // One handler serves three bound views. del_all_lyt toggles editState between 0 (browsing)
        // and 1 (editing); del_ll_lyt asks for delete confirmation; select_all_lyt checks or
        // unchecks everything based on the checkbox's current state.
        int viewId = viewObj.getId();
        /*
        * 删除按钮
        * */
        if (viewId == R.id.del_ll_lyt) {
            //点击删除时检测并保存当前被选中的视频
            if (adapter.getCheckedVideos().size() == 0) {
                // 无选中项时，提示选择删除项
                ToastUtils.showToast(this, "请先选择要删除的项", Toast.LENGTH_SHORT);
                return;
            } else {
                showDeleteConfirm();
            }
        }else if(viewId==R.id.select_all_lyt){
         //全选按钮
            if(delCheckBox.isChecked()){
                adapter.setAllChecked(false);
                delCheckBox.setChecked(false);
                delAllTv.setText("全选");

            }else{
                adapter.setAllChecked(true);
                delCheckBox.setChecked(true);
                delAllTv.setText("取消全选");
            }
            adapter.notifyDataSetChanged();
        }else if(viewId==R.id.del_all_lyt){
            //控制批量删除视频时的显示
            if(editState==0){
                editState=1;
                editTv.setText("取消");
                delVideosLLyt.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                // editMode decides whether row clicks toggle selection or open content, in
                // onGroupClick and onChildClick.
                adapter.editMode = true;
                itemEditing=true;
            }else if(editState==1){
                // resetEditState does not notify the adapter itself, which is why the notify below
                // follows it.
                resetEditState();//操作批量删除后或取消，方法
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true in both modes, so the list never handles group expand/collapse itself. In edit
     * mode it toggles the whole group's check, and the select-all box turns on only when the
     * checked count equals videoList's size, for example 5 of 5.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if(adapter.editMode){
            //检查是否全部选择并显示
            adapter.toggleGroupCheck(groupPosition);
            adapter.notifyDataSetChanged();
            updateSelectAllState(adapter.getCheckedVideos().size() == videoList.size());
        }
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (adapter.editMode) {
            adapter.toggleVideoCheck(groupPosition, childPosition);
            // After toggling a child, the group's check state is recomputed from all its children:
            // the group is checked only if none of them is left unchecked.
            boolean isAllChecked = true;
            for (DownloadVideoModel videoModel : moduleList.get(groupPosition).videlModel) {
                if (!videoModel.isChecked()) {
                    isAllChecked = false;
                    break;
                }
            }

            if (isAllChecked) {
                adapter.setGroupChecked(groupPosition, true);
            } else {
                adapter.setGroupChecked(groupPosition, false);
            }
            updateSelectAllState(adapter.getCheckedVideos().size() == videoList.size());
            adapter.notifyDataSetChanged();
            return false;
        }
        // Outside edit mode, only items with download status 400 lead anywhere. Media type "9"
        // opens live playback directly, skipping the refund check and the event record.
        // Second-subtype parents or media type "4" go straight to the refund check. Special-type
        // parents first show the identity notice when the stored id-card flag is "0". Everything
        // else goes to the refund check. Items with empty parents open nothing but are still
        // recorded.
        clickedVideo = (DownloadVideoModel) adapter.getChild(groupPosition, childPosition);
        if (clickedVideo == null) {
            return false;
        }
        if (clickedVideo.getDownloadStatus() == 400) {
            String parents = clickedVideo.getParents();
            String itemId = clickedVideo.getItemId();
            if (!TextUtils.isEmpty(parents)) {
                if (TextUtils.equals(clickedVideo.getMediaType(), "9")) {
                    Intent intent = new Intent(this, LivePlaybackDetailsAty.class);
                    intent.putExtra(getString(R.string.paramsCurSerialTag), clickedVideo.getSerialTag());
                    intent.putExtra(getString(R.string.paramsCurParents), clickedVideo.getParents());
                    intent.putExtra(getString(R.string.paramsRtitle), clickedVideo.getCourseTitle());
                    intent.putExtra(getString(R.string.paramsFreeCourseName), clickedVideo.getGoodsName());
                    intent.putExtra(getString(R.string.paramsFreeCourseId), clickedVideo.getGoodsId());
                    intent.putExtra(getString(R.string.paramsItemId), clickedVideo.getItemId());
                    startActivity(intent);
                    return false;
                } else if (ChoiceTypeUtil.isSecondSubtype(parents)||TextUtils.equals(clickedVideo.getMediaType(), "4")) {
                    checkCourseRefund(clickedVideo);
                } else if (ChoiceTypeUtil.isSpecialType(parents)) {
                    if (TextUtils.equals(SharedSettings.getIdcardExist(this), "0")) {
                        showIdentityNotice(clickedVideo);
                    }else{
                        checkCourseRefund(clickedVideo);
                    }
                } else {
                    checkCourseRefund(clickedVideo);
                }
            }
            AppActionManager.recordEventStatistics(this, null, "192");
        }
        return false;
    }

    /**
     * 退出批量删除的编辑状态，恢复初始界面
     */
    public void resetEditState() {
        // Called from the edit toggle and after deletion. It unchecks everything and turns off
        // editMode, but leaves refreshing the list to the caller.
        editState=0;
        delVideosLLyt.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        adapter.setAllChecked(false);
        adapter.editMode = false;
        itemEditing=false;
        editTv.setText("编辑");
    }
    /**
     * 操作全选按钮时设置全选按钮内对应项的状态
     */
    public void updateSelectAllState(boolean isChecked) {
        // Keeps the checkbox and its label in step: true shows the box checked with the 取消全选
        // label, false shows it unchecked with the 全选 label.
        if (isChecked) {
            delCheckBox.setChecked(true);
            delAllTv.setText("取消全选");
        } else {
            delCheckBox.setChecked(false);
            delAllTv.setText("全选");
        }
    }

    public void showDeleteConfirm() {
        NoticePopup m = new NoticePopup(this);
        m.setButtonTexts("是", "否");
        m.setMessage(getResources().getString(R.string.confirmdeltvideo));
        m.setTitle("提示");
        m.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int index, boolean clickedOk) {
                // Deletion runs only on the confirm button. Dismissing the popup leaves the
                // selection and edit mode unchanged.
                if (clickedOk) {
                    deleteCheckedVideos();
                    AppActionManager.recordEventStatistics(VideoListActivity.this, null, "189");
                }
            }
        });
        m.setCancelable(true);
        m.setTouchOutsideBlocked(true);
        m.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 删除已选择的视频
     */
    public void deleteCheckedVideos() {
        if (adapter == null) {
            return;
        }
        ArrayList<DownloadVideoModel> downloadingVideos = adapter.getCheckedVideos();
        if (downloadingVideos == null) {
            return;
        }
        // If any checked, finished item shares its title with the item PlayerService is currently
        // playing, the whole batch is refused. The match is by title alone.
        boolean isPlayCheckedVideo = false;
        for (DownloadVideoModel videoModel : downloadingVideos) {
            //当前播放条目的状态
            if (videoModel.getDownloadStatus() == 400 && PlayerService.currentItem != null
                    && TextUtils.equals(PlayerService.currentItem.getTitle(), videoModel.getTitle()) && PlayerService.mediaPlayer.isPlaying()) {
                isPlayCheckedVideo = true;
            }
        }
        if (isPlayCheckedVideo) {
            ToastUtils.showToast(this, "文件内容正在播放，无法删除", Toast.LENGTH_SHORT);
            return;
        }
        for (DownloadVideoModel videoModel : downloadingVideos) {
            // The file is deleted only when the item's URL is not in
            // DownloadVideoManager.cachedUids, but the cache entry is removed in either case.
            if (!DownloadVideoManager.cachedUids.contains(videoModel.getVideoUrl())) {
                String cacheKey = CourseFileUtil.buildCacheKey(videoModel.getParents(), videoModel.getItemType(), videoModel.getItemId());
                CourseFileUtil.deleteCourseFile(VideoListActivity.this, cacheKey, videoModel.getMediaType());
            }
            OfflineVideoCache.removeFromCache(videoModel);
        }
        //通知下载服务删除下载任务
        DownloadVideoManager.getInstance().dispatchVideos(this, downloadingVideos, 7);
        // List.remove matches by equals, so only checked objects equal to entries of videoList
        // leave the screen's list.
        for (DownloadVideoModel videoModel : downloadingVideos) {
            videoList.remove(videoModel);
        }
        //重新组装当前显示的视频列表数据
        buildModuleList();
        //视频列表数据变化刷新列表
        refreshList();
        // Sends the remaining list along with the caller's position, so the caller can update that
        // entry.
        sendBroadcast(new Intent("action_delete_chapter_video").putExtra("videolist", videoList).putExtra("position", position));
        resetEditState();
        // Finishes once the last item is gone, so the screen never stays open with an empty list.
        if (videoList != null && videoList.isEmpty()) {
            finish();
        }
    }


    /**
     * Both messages are formatted with the stored credit name. The confirm button continues to the
     * refund check; the other button opens AccountIdentificationAty without checking.
     */
    private void showIdentityNotice(final DownloadVideoModel s) {
        final NoticePopup m = new NoticePopup(this);
        View mContentView = LayoutInflater.from(this).inflate(R.layout.pop_no_nameauth, null, false);
        TextView tv_no_idcard = (TextView) mContentView.findViewById(R.id.tv_no_idcard);
        TextView tv_no_freeloss = (TextView) mContentView.findViewById(R.id.tv_no_freeloss);

        tv_no_idcard.setText(String.format(getString(R.string.popfree_noidentify), SharedSettings.getCreditName(this)));
        tv_no_freeloss.setText(String.format(getString(R.string.popfree_loss), SharedSettings.getCreditName(this)));
        m.setCancelable(true);
        m.setCancelable(true);
        m.setCustomView(mContentView);
        m.setTitle("温馨提示");
        m.setButtonTexts(getString(R.string.back), getString(R.string.pop_identify));
        m.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int index, boolean confirm) {
                if (confirm) {
                    checkCourseRefund(s);
                } else {      //去身份验证
                    Intent intent = new Intent(VideoListActivity.this, AccountIdentificationAty.class);
                    startActivity(intent);
                }
            }
        });
        m.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void checkCourseRefund(DownloadVideoModel s) {
        // splitExtraType's first two entries become the type and subtype for the refund request.
        // The shared helper reports its outcome through the RefundListener callbacks below, and
        // this activity registers itself as the listener right after sending the request.
        String[] typeAndSubType = ChoiceTypeUtil.splitExtraType(s.getParents(), "2", s.getItemId());
        CourseDetailInfo detailInfo = CourseRefundHelper.getInstance(this).buildSectionInfo("", s.getTitle(), s.getCourseImageUrl(), "", "", s.getParents(), s.getItemId(), "1");
        CourseRefundHelper.getInstance(this).requestRefund(typeAndSubType[0], typeAndSubType[1], s.getRegion(), detailInfo);
        CourseRefundHelper.getInstance(this).setListener(this);
    }

    private void openCourseDetail() {
        Intent intent;
        // Media type "4" opens the coach screen with the file path minus its extension, for
        // example "/x/a.mp4" becomes "/x/a". Every other type opens ChoiceFragmentAty.
        if (TextUtils.equals(clickedVideo.getMediaType(), "4")) {
            intent = new Intent(this, CoachDetailsAty.class);
            int index = clickedVideo.getFilePath().lastIndexOf(".");
            intent.putExtra(getString(R.string.paramsFilePath), clickedVideo.getFilePath().substring(0, index));
            intent.putExtra(getString(R.string.paramsRtitle), clickedVideo.getTitle());
        } else {
            intent = new Intent(this, ChoiceFragmentAty.class);
            String parents = clickedVideo.getParents();
            String type = clickedVideo.getItemType();
            String itemId = clickedVideo.getItemId();
            // PDF items get PDF flags and their md5 instead of the paramsParent/paramsItemId
            // extras.
            if (TextUtils.equals(clickedVideo.getMediaType(), "3")) {//pdf类型
                if (ChoiceTypeUtil.isSpecialType(clickedVideo.getParents())) {
                    intent.putExtra(getString(R.string.paramsIS_ONLY_PDF), "1");
                }
                intent.putExtra(getString(R.string.paramsIS_PDF_COURSE), true);
                intent.putExtra(getString(R.string.paramsPdfMd5), clickedVideo.getPdfMd5());
            } else {
                intent.putExtra(getString(R.string.paramsParent), parents);
                intent.putExtra(getString(R.string.paramsItemId), itemId);
            }
            // For items that are neither type 6 nor PDF, parents and itemId are replaced by
            // splitExtraType's results and type by the parents' type flag. These replaced values
            // feed the "Cur" extras below, while paramsParent and paramsItemId above keep the raw
            // values.
            if (!ChoiceTypeUtil.isType6(parents) &&
                    !TextUtils.equals(clickedVideo.getMediaType(), "3")) {
                String[] extraParents = ChoiceTypeUtil.splitExtraType(parents, ChoiceTypeUtil.getTypeFlag(parents), itemId);
                parents = extraParents[0];
                itemId = extraParents[1];
                type = ChoiceTypeUtil.getTypeFlag(clickedVideo.getParents());
            }

            intent.putExtra(getString(R.string.paramsCurParents), parents);
            intent.putExtra(getString(R.string.paramsCurSerialTag), itemId);
            intent.putExtra(getString(R.string.paramsCurProductType), type);
            intent.putExtra(getString(R.string.paramsKind), "3_1");
            intent.putExtra(getString(R.string.paramsRegion), clickedVideo.getRegion());
            intent.putExtra(getString(R.string.paramsRtitle), clickedVideo.getCourseTitle());//课程名字和Image
            intent.putExtra(getString(R.string.paramsImage), clickedVideo.getCourseImageUrl());
            intent.putExtra(getString(R.string.paramsMediaType), clickedVideo.getMediaType());
            intent.putExtra(getString(R.string.paramsSerialTag), clickedVideo.getSerialTag());
            intent.putExtra(getString(R.string.paramsDetailUrlKey), clickedVideo.getDetailUrlKey());
            intent.putExtra(getString(R.string.paramsShareUrl), clickedVideo.getShareUrl());
            intent.putExtra(getString(R.string.paramsRelateProductType), clickedVideo.getRelateProductType());
            intent.putExtra(getString(R.string.paramsChooseOffline), true);
            // Carries the refund result stored by onRefundAllowed.
            intent.putExtra(getString(R.string.paramsRefundModel), refundModel);
            if (clickedVideo.getPdfUrl() != null) {//视频带附件
                intent.putExtra(getString(R.string.paramsPdfUrl), clickedVideo.getPdfUrl());
            }
        }
        startActivity(intent);
    }

    @Override
    public void onFirstExpired(CourseRefundRespModel refundRespModel) {
        // The order id is kept in a field so the button listener can use it.
        renewalOrderId = refundRespModel.getOrderId();
        renewalPopup = new NoticePopup(this);
        renewalPopup.setTitle("温馨提示");
        renewalPopup.setMessage(refundRespModel.getRenewalText());
        // Only the 开始学习 button has text, and a click on any button requests start-study for that
        // order without opening the course.
        renewalPopup.setButtonTexts("", "开始学习");
        renewalPopup.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int index, boolean confirm) {
                CourseRefundHelper.getInstance(VideoListActivity.this).requestStartStudy(renewalOrderId);
            }
        });
        renewalPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * This callback and the two below are empty, so for these outcomes no course is opened.
     */
    @Override
    public void onDeclareRequired(CourseRefundRespModel refundRespModel) {

    }

    @Override
    public void onRefundCompleted() {

    }

    @Override
    public void onBeginNotice(CourseRefundRespModel refundRespModel) {

    }

    @Override
    public void onRefundAllowed(CourseRefundRespModel refundRespModel) {
        // Stored before opening so that openCourseDetail can pass it on.
        refundModel=refundRespModel;
        openCourseDetail();
    }
}
