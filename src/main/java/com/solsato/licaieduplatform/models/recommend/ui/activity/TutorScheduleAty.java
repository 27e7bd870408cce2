/*
 * Shows a project's live-course schedule as a paged pull-to-refresh list and lets the user
 * subscribe to, open or replay a course from its row. loadSchedule sends a page request that may
 * be answered from the local cache and from the network. onResponseSucceed merges each page into
 * the one items list that the adapter reads, and onResponseFailed rolls the page back once both
 * sources have failed. A row tap is routed by the row's state string to subscribeItem or a dialog.
 * The subscribe reply then updates the row state, opens a detail page or video, or shows a holder
 * dialog, using the row index carried inside the request.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.ResultCallback;
import app.loader.AssetLoader;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.cache.TestScheduleDbAccess;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.LandscapePlayerAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.SubscribeReqModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.TestScheduleReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SubscribeRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.TestScheduleItemRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.TestScheduleRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：直播课表
 */

public class TutorScheduleAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView>, NoticePopup.NoticeListener {

    @BindView(R.id.rLyt_search_empty)
    RelativeLayout rLyt_search_empty;
    @BindView(R.id.refresh_listView)
    PullToRefreshListView refreshListView;

    /**
     * Read from the "project" intent extra; it is sent with every schedule request and forms the
     * initial title.
     */
    private String projectName;
    private NoticePopup actionDialog;

    /**
     * A failed page load counts as final only after both the network flag and the cache flag are
     * set; loadSchedule clears both before each request.
     */
    private boolean netFailed;
    private boolean dbFailed;

    /**
     * Row states are compared as strings against getState(), both in the click switch and in the
     * adapter.
     */
    private final String stateZero = "0";
    private final String stateOne = "1";
    private final String stateTwo = "2";
    private final String stateThree = "3";
    private final String stateFour = "4";
    //订阅dialog类型
    private final int dialogTypeNormal = 0;
    /**
     * Only dialogTypeNormal (0) makes onNoticeBtnClick subscribe again; the holder dialog's
     * buttons do nothing further.
     */
    private final int dialogTypeHolder = 1;
    private final int dialogTypeOther = 2;
    //待订阅的哪里课程
    private int pendingPosition;
    //默认第几页
    private int pageNum = 1;
    private int sortMode=0;
    private ScheduleAdapter scheduleAdapter;
    /**
     * The same list instance is handed to the adapter, so changes made here show up after
     * notifyDataSetChanged.
     */
    private List<TestScheduleItemRespModel> items = new ArrayList<>();
    /**
     * Keyed by the page number string from the request; cleared on pull-down so a cached page 1 is
     * applied again.
     */
    private Map<String, TestScheduleRespModel> pageCache = new HashMap<>();
    //返回键关闭弹窗
    private View.OnKeyListener backKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (actionDialog != null && actionDialog.isShowing()) {
                    actionDialog.dismiss();
                }
                return true;
            }
            return false;
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.aty_tutors_schedule;
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void finishNow(boolean predicate) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();


    }

    private void initView() {
        // A missing extra makes projectName null, which then also goes into the title and the
        // request.
        projectName = getIntent().getStringExtra("project");
        txtTitle.setText(projectName+"课表");
        RecommendUiUtils.initPullLabels(this, refreshListView);
        refreshListView.setOnRefreshListener(this);
        loadSchedule();

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list reports positions counting its header row, so row 0 of items is at
                // position 1.
                int truePosition=position-1;//因为有个头布局
                // State "2" asks for confirmation first, state "4" only shows a toast, and every
                // other state, including unknown ones, subscribes at once.
                switch (items.get(truePosition).getState()) {
                    case stateOne:
                        subscribeItem(truePosition);
                        break;
                    case stateTwo:
                        showActionDialog(dialogTypeNormal, getString(R.string.wait_apply), truePosition);
                        break;
                    case stateThree://回放
                        subscribeItem(truePosition);
                        break;
                    case stateZero:
                        subscribeItem(truePosition);
                        break;
                    case stateFour:
                        ToastUtils.showToast(TutorScheduleAty.this, getString(R.string.item_deleted), Toast.LENGTH_SHORT);
                        break;
                    default:
                        subscribeItem(truePosition);
                        break;
                }
            }
        });
    }

    //加载课表
    private void loadSchedule() {
        setShowErrorNoticeToast(true);
        // Both failure flags are reset so the failure check in onResponseFailed only counts
        // results for this request.
        netFailed = dbFailed = false;
        TestScheduleReqModel reqModel = new TestScheduleReqModel();
        // The page number is sent as a string and later serves as the pageCache key.
        reqModel.setPageNum("" + pageNum);
        reqModel.setProject(projectName);
        reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.service_test_schedule), reqModel);
        // Passing TestScheduleDbAccess lets the same request be answered from the local cache as
        // well as the network, so onResponseSucceed may run twice for one page.
        ResponseHolder responseHolder = ResponseHolder.create(TestScheduleRespModel.class, new TestScheduleDbAccess());
        sendRequest(requestEntry, responseHolder);
    }

    //点击订阅
    private void subscribeItem(final int position) {
        // The row object is captured now, so the request describes this row even though it is
        // built later in the asynchronous callback.
        final TestScheduleItemRespModel item = items.get(position);
        String json = "test_subscribe1.txt";
        // Row 2 reads a different asset file from all other rows.
        if (position == 2) json = "test_subscribe2.txt";
        // The asset is read asynchronously; its parsed model is passed into the ResponseHolder
        // wrapped in a NetAccessResult, and the request is sent from inside the callback.
        AssetLoader.readAssetAsync(this, json, "UTF-8", new ResultCallback<SubscribeRespModel>() {
            @Override
            public void onResult(SubscribeRespModel model) {
                setShowErrorNoticeToast(true);
                SubscribeReqModel reqModel = new SubscribeReqModel();
                reqModel.setItemId(item.getItemId());
                reqModel.setIsCheckByMyself(item.getIsCheckByMyself());
                reqModel.setSubTitle(item.getSubTitle());
                reqModel.setTitle(item.getTitle());
                reqModel.setUids(SharedSettings.getStoredString(TutorScheduleAty.this, "uids"));
                // The row's current state travels as the request type; onResponseSucceed branches
                // on it when the reply arrives.
                reqModel.setType(item.getState());
                // The row index is carried in the request because the reply handler has no other
                // link back to the tapped row.
                reqModel.setPositon(position);
                RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.service_subscribe), reqModel);
                ResponseHolder responseHolder = ResponseHolder.create(SubscribeRespModel.class, null, new NetAccessResult(1, model));
                sendRequest(requestEntry, responseHolder);
            }
        });
    }

    @OnClick({R.id.iv_return_page, R.id.btn_find_her, R.id.iv_info, R.id.txt_title, R.id.txt_screen_box})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_page:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts from page 1 and empties pageCache, so even a cached first page is
        // merged again.
        pageNum = 1;
        pageCache.clear();
        loadSchedule();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageNum is raised before the request; onResponseFailed lowers it again only when both
        // network and cache have failed.
        pageNum++;
        loadSchedule();
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel resqModel, AccessResult action) {
        super.onResponseFailed(taskId, resqModel, action);

        // Only a network failure shows the empty view; a cache failure alone changes nothing on
        // screen.
        if (action instanceof NetAccessResult) {
            refreshListView.setEmptyView(rLyt_search_empty);
            netFailed = true;
        }
        if (action instanceof DBAccessResult) {
            dbFailed = true;
        }
        if (netFailed && dbFailed) {
            // Undoes the increment from onPullUpToRefresh so the next pull-up asks for the same
            // page again; page 1 is never lowered.
            if (pageNum > 1) pageNum--;
            refreshListView.onRefreshComplete();
        }

    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel resqModel, ResponseModel respModel, boolean hitCache) {
        super.onResponseSucceed(taskId, resqModel, respModel, hitCache);
        // The refresh indicator is stopped for every successful reply, schedule or subscribe.
        refreshListView.onRefreshComplete();
        if (resqModel instanceof TestScheduleReqModel) {
            TestScheduleReqModel reqModel = (TestScheduleReqModel) resqModel;
            TestScheduleRespModel testScheduleRespModel = (TestScheduleRespModel) respModel;
            String courseName = testScheduleRespModel.getCourseName();
            // A non-empty course name from the server replaces the project-based title.
            if (!CommonUtils.isEmptyString(courseName))txtTitle.setText(courseName);
            // A cache reply for a page that is already in pageCache is dropped, so a page that has
            // been stored once is never overwritten by its cached copy.
            if (pageCache.get(reqModel.getPageNum()) != null && hitCache) {
                return;
            }
            // An empty page beyond the first shows the no-more-data toast, an empty first page
            // shows the empty view, and in both cases pull-up is turned off.
            if (testScheduleRespModel.getList() == null || testScheduleRespModel.getList().isEmpty()) {
                if (pageNum != 1)
                    ToastUtils.showToast(this, getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                else{
                    refreshListView.setEmptyView(rLyt_search_empty);
                }
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                return;
            }
            // The page is stored before merging, so a later cache reply for this page number is
            // ignored by the check above.
            pageCache.put(reqModel.getPageNum(), testScheduleRespModel);
            if (pageNum == 1) {
                // Page 1 replaces everything already loaded.
                items.clear();
            }
            // Rows for page n start at (n-1) times shortLimit. Example with a limit of 10 and a
            // 10-row page 2: start is 10 and end is 20. If items holds 15 rows, rows 10 to 14 are
            // cut and the 10 new rows appended, giving 20. If it already holds 20 rows, rows 10 to
            // 19 are overwritten in place.
            int start = (pageNum - 1) * RecommendUiUtils.shortLimit;
            int rangeSize = testScheduleRespModel.getList().size();
            int end = start + rangeSize;
            if (items.size() < end) {
                // Math.min keeps fromIndex within the list when fewer than start rows are loaded;
                // in that case nothing is cut and the page is simply appended.
                items.subList(Math.min(start, items.size()), items.size()).clear();
                items.addAll(testScheduleRespModel.getList());
            } else {
                int fromIndex = 0;
                for (int index = start; index < end; index++) {
                    items.set(index, testScheduleRespModel.getList().get(fromIndex));
                    fromIndex++;
                }
            }
            // The adapter is created on the first page with rows and then reused; later pages only
            // refresh it.
            if (scheduleAdapter == null) {
                scheduleAdapter = new ScheduleAdapter(this, items);
                refreshListView.setVisibility(View.VISIBLE);
                refreshListView.setAdapter(scheduleAdapter);
                refreshListView.setEmptyView(rLyt_search_empty);
            } else {
                scheduleAdapter.setItems(items);
                scheduleAdapter.notifyDataSetChanged();
            }
            // Fewer rows than a full set of pages means the last page was short, so pull-up
            // loading is turned off; a full count keeps both directions on.
            if (items.size() < RecommendUiUtils.shortLimit * pageNum) {
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                RecommendUiUtils.initPullLabels(this, refreshListView);
            }
        } else if (resqModel instanceof SubscribeReqModel) {
            SubscribeReqModel reqModel = (SubscribeReqModel) resqModel;
            SubscribeRespModel subscribeRespModel = (SubscribeRespModel) respModel;
            int index = reqModel.getPositon();
            String type = reqModel.getType();
            // The tapped row is looked up by the index sent in the request.
            TestScheduleItemRespModel model = items.get(index);
            // A row that was in state "2" when tapped goes back to "1", and nothing else in the
            // reply is used.
            if (type.equals(stateTwo)) {
                model.setState("1");
                scheduleAdapter.notifyDataSetChanged();
                return;
            }
            // For a holder reply, state "0" opens the detail page and state "3" plays the video
            // URL from the reply. Every other state shows the holder notice with the title and
            // play time and marks the row "2".
            if (subscribeRespModel.getIsHolder().equals("1")) {
                switch (type) {
                    case stateZero://打开详情
                        RecommendUiUtils.setPositionTag(null, getFloatTitle()+"_订阅弹窗");
                        RecommendUiUtils.openWebView(this, model.getDetailUrl(), model.getTitle());
                        break;
                    case stateThree://跳转视频
                        Intent intent = new Intent(this, LandscapePlayerAty.class);
                        intent.putExtra(getString(R.string.video_url), subscribeRespModel.getVideoUrl());
                        intent.putExtra(getString(R.string.video_title), model.getTitle());
                        startActivity(intent);
                        break;
                    default:
                        String messageHolder = String.format(getString(R.string.holder_notice), model.getTitle())
                                + String.format(getString(R.string.holder_time), model.getPlayTime());
                        showActionDialog(dialogTypeHolder, messageHolder, index);
                        model.setState("2");
                        scheduleAdapter.notifyDataSetChanged();
                        break;
                }
            } else if (subscribeRespModel.getIsHolder().equals("0")) {
                // A non-holder reply shows the subscribe dialog built from the response; replies
                // that are neither "1" nor "0" do nothing.
                RecommendUiUtils.showSubscribeDialog(this, subscribeRespModel, getWindow().getDecorView());
            }
        }
    }

    private void showActionDialog(int type, String message, int position) {
        // A new popup replaces any earlier one each time; pendingPosition records the row that
        // onNoticeBtnClick will subscribe on confirmation.
        actionDialog = new NoticePopup(this, type);
        actionDialog.setNoticeListener(this);
        pendingPosition = position;
        if (type == dialogTypeHolder) {
            String ensure = getString(R.string.know);
            // The holder dialog gets a single "know" button and an empty second label; the other
            // types keep the popup's own button texts.
            actionDialog.setButtonTexts(ensure, "");
            actionDialog.setTitle(getString(R.string.subscribe_holder));
        } else {
            actionDialog.setTitle(getString(R.string.subscribe));
        }
        actionDialog.showCloseIcon();
        actionDialog.setMessage(message);
        actionDialog.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onNoticeBtnClick(int type, boolean positive) {
        // 0 is dialogTypeNormal, the type used for state-"2" rows; a positive click sends the
        // subscribe request for the row saved in pendingPosition.
        if (type == 0) {
            if (positive) {//订阅
                subscribeItem(pendingPosition);
            }
        }
    }

    /**
     * Inner, non-static adapter: it uses the outer activity's getString, getResources and state
     * constants, and keeps the activity through a WeakReference only to get an inflater.
     */
    public class ScheduleAdapter extends BaseAdapter {

        private WeakReference<TutorScheduleAty> activityRef;
        private List<TestScheduleItemRespModel> items;

        public ScheduleAdapter(TutorScheduleAty activity, List<TestScheduleItemRespModel> mItems) {
            this.activityRef = new WeakReference<>(activity);
            this.items = mItems;
        }

        /**
         * Swaps the list reference; the activity passes its own items list, so this is the same
         * instance.
         */
        public void setItems(List<TestScheduleItemRespModel> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TutorScheduleAty activity = activityRef.get();
            ScheduleViewHolder holder;
            // A recycled row reuses the holder stored in its tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ScheduleViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(activity).inflate(R.layout.cell_test_schedule, parent, false);
                holder = new ScheduleViewHolder();
                holder.playTimeView = (TextView) convertView.findViewById(R.id.tv_play_time);
                holder.stateView = (TextView) convertView.findViewById(R.id.tv_state);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.subTitleView = (TextView) convertView.findViewById(R.id.tv_sub_title);
                holder.teacherView = (TextView) convertView.findViewById(R.id.tv_teacher);
                holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
                convertView.setTag(holder);
            }
            holder.playTimeView.setText(items.get(position).getPlayTime());
            holder.titleView.setText(items.get(position).getTitle());
            holder.subTitleView.setText(items.get(position).getSubTitle());
            holder.teacherView.setText(getString(R.string.teacher) + items.get(position).getTeacher());
            // State "4" rows get the deleted texts and gray styling; every other state resets to
            // the normal color and background first, because a recycled row may still carry the
            // gray look.
            if (items.get(position).getState().equals(stateFour)) {
                holder.statusView.setText(getString(R.string.item_deleted));
                holder.stateView.setText(getString(R.string.after_delete));
                holder.statusView.setTextColor(getResources().getColor(R.color.txt_gray_hint));
                holder.statusView.setBackgroundResource(R.drawable.shape_round_gray_hint);
            } else {
                holder.statusView.setTextColor(getResources().getColor(R.color.btn_normal_enable_text));
                holder.statusView.setBackgroundResource(R.drawable.shape_round_bg);
                switch (items.get(position).getState()) {
                    case stateZero:
                        holder.statusView.setText(getString(R.string.open));
                        holder.stateView.setText(getString(R.string.after_open));
                        break;
                    case stateOne:
                        holder.statusView.setText(getString(R.string.apply));
                        holder.stateView.setText(getString(R.string.clicked));
                        break;
                    case stateTwo:
                        holder.statusView.setText(getString(R.string.applying));
                        holder.stateView.setText(getString(R.string.clicked));
                        break;
                    case stateThree:
                        holder.statusView.setText(getString(R.string.open));
                        holder.stateView.setText(getString(R.string.replay));
                        break;
                }

            }
            return convertView;
        }

        class ScheduleViewHolder {
            TextView playTimeView;
            TextView stateView;
            TextView titleView;
            TextView subTitleView;
            TextView teacherView;
            TextView statusView;
        }
    }
}
