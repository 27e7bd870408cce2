/*
 * Shows a course's schedule in a bottom panel two thirds of the screen high, as an expandable list
 * of named groups that each hold content lines. onCreate reads the course id and parent path from
 * the intent, sets up pull-to-refresh labels, sizes the window and sends one request. That
 * request's answer can come both from the network and from a local cache through
 * CourseArrangeDbAccess. The success and failure callbacks share two failure flags and the last
 * shown response: a cached answer is shown only while no response exists yet, a network answer
 * always replaces it, and the error layout appears only when both sources have failed. Pulling
 * down repeats the request.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.view.ResourceUtils;
import app.display.ScreenUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.CourseArrangeDbAccess;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseCommentReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseArrangeBaseRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseArrangeItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseArrangeRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程安排
 */
public class CFPCourseArrangeAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
    @BindView(R.id.close_img_btn)
    ImageButton closeImgBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * Course id from the launching intent. It is read in initPullToRefresh and reused by pull-down
     * refresh and the reload button.
     */
    public String itemId;//课程id
    /**
     * Sent with every request alongside itemId.
     */
    public String parents;
    @BindView(R.id.pull_refresh_listview)
    PullToRefreshExpandableListView expandableListView;
    @BindView(R.id.failed_layout)
    View failedLyt;
    @BindView(R.id.reload_btn)
    Button reloadBtn;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    private CourseArrangeAdapter adapter;
    /**
     * Both flags are cleared at the start of each request. The error state needs both set, so a
     * single failed source never shows it.
     */
    private boolean networkFailed;
    private boolean dbFailed;
    /**
     * The response currently on screen; once it is set, later cached answers are ignored.
     */
    private CourseArrangeBaseRespModel arrangeResponse;
    private List<CourseArrangeRespModel> groups = new ArrayList<>();


    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_course_arrange;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void finishNow(boolean isFinishAty) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.switcher_to_left_enter, R.anim.switcher_to_left_exit);
    }

    /**
     * ButterKnife binds this to the reload button in the error layout; it retries with the current
     * course id.
     */
    @OnClick(R.id.reload_btn)
    public void onClick(View view) {
        if (view.getId() == R.id.reload_btn) {
            reload(itemId);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Must run before requestCourses, because it is what fills itemId and parents from the
        // intent.
        initPullToRefresh();
        //设置window的位置
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // For a 2400 px screen the panel is 2400 * 2 / 3 = 1600 px high, at full width, anchored
        // to the bottom edge.
        lp.height = ScreenUtils.getScreenHeight(this) * 2 / 3;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        titleTv.setText("课程安排");


        requestCourses(itemId, false);

        closeImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * The first result creates the adapter and attaches it to the inner ExpandableListView. Later
     * results refill the same adapter and notify it, so the adapter instance is reused.
     */
    private void showGroups(CourseCommentReqModel requestModel, List<CourseArrangeRespModel> adapterGroups) {

        groups.clear();
        if (adapter == null) {
            adapter = new CourseArrangeAdapter();
            adapter.setGroups(adapterGroups);
            expandableListView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.setGroups(adapterGroups);
            adapter.notifyDataSetChanged();
        }
        // Every group is expanded after each update, so all content lines show without tapping a
        // header.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.getRefreshableView().expandGroup(i);
        }

        // The failed layout, in its no-data state, becomes the empty view, which the list shows
        // only while the adapter has no groups.
        expandableListView.setEmptyView(RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNoData));
        // Only pull-down refresh is enabled; onPullUpToRefresh does nothing.
        expandableListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

    }

    private void initPullToRefresh() {
        itemId = getIntent().getStringExtra(getString(R.string.intent_categoryId));
        parents = getIntent().getStringExtra(getString(R.string.intent_asked_dir));
        // (true, false) addresses the header loading layout used when pulling from the start, and
        // (false, true) the footer used from the end. Both get labels, though only the header is
        // enabled later.
        ILoadingLayout layout = expandableListView.getLoadingLayoutProxy(true, false);
        layout.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
        layout = expandableListView.getLoadingLayoutProxy(false, true);
        layout.setPullLabel(getString(R.string.pull_to_refresh_from_bottom_pull_label));
        layout = expandableListView.getLoadingLayoutProxy(true, false);
        layout.setReleaseLabel(getString(R.string.pull_to_refresh_release_label));
        layout.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
        layout = expandableListView.getLoadingLayoutProxy(false, true);
        layout.setReleaseLabel(getString(R.string.pull_to_refresh_from_bottom_release_label));
        layout.setRefreshingLabel(getString(R.string.pull_to_refresh_from_bottom_refreshing_label));

        expandableListView.setOnRefreshListener(this);
    }

    /**
     * 请求课程安排
     */
    private void requestCourses(String itemId, boolean isFlush) {
        setShowErrorNoticeToast(false);
        setHideRequestDialog(true);
        // Resetting the flags keeps failures of an earlier request from counting toward this one.
        networkFailed = false;
        dbFailed = false;
        CourseCommentReqModel courseReqModel = new CourseCommentReqModel();
        courseReqModel.setItemId(itemId);
        courseReqModel.setParents(parents);
        // The ResponseHolder pairs the response type with CourseArrangeDbAccess. That is why the
        // callbacks below tell database results (isCache, DBAccessResult) apart from network ones.
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.coursearrange_url), courseReqModel), ResponseHolder.create(CourseArrangeBaseRespModel.class, new CourseArrangeDbAccess()));
    }

    public void reload(String itemId) {
        requestCourses(itemId, false);
    }

    @Override
    public void onResponseFailed(long requestCode, RequestModel requestModel, AccessResult response) {
        super.onResponseFailed(requestCode, requestModel, response);
        // Only course-schedule requests are handled here; others are left to the base class.
        if (requestModel instanceof CourseCommentReqModel) {
            // Only a network failure ends the refresh animation here.
            if (response instanceof NetAccessResult) {
                networkFailed = true;
                expandableListView.onRefreshComplete();
            }
            if (response instanceof DBAccessResult) {
                dbFailed = true;
            }
            // Example: if the network fails after the cache loaded, only networkFailed is true and
            // the cached list stays. If both fail, both flags are true and the error message
            // replaces the list.
            if (networkFailed && dbFailed) {
                failedLyt.setVisibility(View.VISIBLE);
                RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNetworkError);
                failedLyt.findViewById(R.id.failed_hidden_view).setVisibility(View.GONE);
                TextView textView = (TextView) failedLyt.findViewById(R.id.empty_tv);
                // The message is the loading-error title and the network-failure text joined by a
                // comma.
                textView.setText(getString(R.string.loading_error_title) + "," + getString(R.string.net_failed_txt));
                expandableListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }

    }

    @Override
    public void onResponseSucceed(long requestCode, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onResponseSucceed(requestCode, requestModel, responseModel, isCache);
        // Any success ends the refresh animation, a cached one included.
        expandableListView.onRefreshComplete();
        if (requestModel instanceof CourseCommentReqModel) {
            CourseCommentReqModel reqModel = (CourseCommentReqModel) requestModel;
            // Example: the cache arrives first while arrangeResponse is null, so it is shown; the
            // network answer then replaces it because isCache is false. If the network answers
            // first, a later cache result is dropped. After any pull-down refresh, cached results
            // are always dropped, since arrangeResponse stays set.
            if (!isCache || arrangeResponse == null) {
                arrangeResponse = (CourseArrangeBaseRespModel) responseModel;
                List<CourseArrangeRespModel> adapterGroups = arrangeResponse.lists;
                showGroups(reqModel, adapterGroups);
            }
        }


    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Repeats the same request; its result arrives through the callbacks above.
        requestCourses(itemId, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 课程安排适配器
     */
    public class CourseArrangeAdapter extends BaseExpandableListAdapter {
        /**
         * The adapter keeps its own list of the groups, so later changes to the response list do
         * not reach it until setGroups is called again.
         */
        private List<CourseArrangeRespModel> groups = new ArrayList<>();

        /**
         * Replaces the whole content. If the adapter is already attached, callers must notify it
         * afterwards, as showGroups does.
         */
        public void setGroups(List<CourseArrangeRespModel> groups) {
            this.groups.clear();
            this.groups.addAll(groups);
        }

        @Override
        public int getGroupCount() {
            return groups == null ? 0 : groups.size();
        }

        /**
         * A group whose list is null or empty counts as having no children.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            CourseArrangeRespModel group = (CourseArrangeRespModel) getGroup(groupPosition);
            if (group == null || group.list == null || group.list.isEmpty()) {
                return 0;
            } else {
                return group.list.size();
            }
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        /**
         * Returns null for a group without content; getChildView then hides the text.
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            CourseArrangeRespModel group = (CourseArrangeRespModel) getGroup(groupPosition);
            if (group == null || group.list == null || group.list.isEmpty()) {
                return null;
            } else {
                return group.list.get(childPosition);
            }
        }

        /**
         * Ids are the positions themselves, and hasStableIds reports them as stable.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Reuses convertView when the list passes one in and inflates the group header otherwise.
         * The name is rewritten every time, because a reused view still shows its previous group.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(CFPCourseArrangeAty.this).inflate(R.layout.item_course_arrange_group, parent, false);
            }
            TextView name = (TextView) ResourceUtils.findViewCached(convertView, R.id.name);
            name.setText(groups.get(groupPosition).name);
            return convertView;
        }

        /**
         * Content rows follow the same recycling rule. Visibility is set on both branches because
         * a recycled row may have been hidden earlier.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(CFPCourseArrangeAty.this).inflate(R.layout.item_course_arrange_content, parent, false);
            }
            TextView contentTxt = (TextView) ResourceUtils.findViewCached(convertView, R.id.content_txt);
            final CourseArrangeItemRespModel course = (CourseArrangeItemRespModel) getChild(groupPosition, childPosition);
            if (null != course) {
                contentTxt.setVisibility(View.VISIBLE);
                contentTxt.setText(course.content);
            } else {
                contentTxt.setVisibility(View.GONE);
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

}
