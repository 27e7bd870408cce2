/*
 * Shows the live sessions of one course item in a pull-to-refresh list and routes taps on them by
 * live status. onCreate reads the item id, product id, title and visibility flags from the
 * launching intent, then calls requestLiveList, and pulling down calls it again. The response
 * comes back through the base activity's callbacks: onResponseSucceed hands the list to
 * showLiveList, and onResponseFailed shows an error state only when nothing is listed yet. The
 * adapter is created on the first non-null list and reused afterwards, and the bottom buttons open
 * the comment or answer screens for the same item id.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseLiveReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseLiveItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseLiveRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.adapter.LiveListAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 直播
 */
public class CourseLiveAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    @BindView(R.id.refresh_listview)
    PullToRefreshListView refreshListView;
    @BindView(R.id.failed_lyt)
    View failedLyt;
    @BindView(R.id.reload_btn)
    Button reloadBtn;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.answer_btn)
    TextView answerBtn;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    /**
     * Null until the first response with a non-null list; showLiveList and onResponseFailed treat
     * null the same as an empty adapter.
     */
    private LiveListAdapter adapter;
    /**
     * Item id from the intent; sent with every list request and passed on to the comment and
     * answer screens.
     */
    private String itemId;
    /**
     * Read from the product id extra and sent as the live server id of the request.
     */
    private String liveServerId;
    private String answerFlag;

    @Override
    protected int getContentView() {
        return R.layout.course_comment_aty;
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected void finishNow(boolean toMain) {

    }

    @Override
    protected boolean hideFloatWindow() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before any bound field is touched below; it fills the @BindView
        // fields and wires the click handler.
        ButterKnife.bind(this);
        // Extras are read before requestLiveList runs, so the first request already carries the
        // item and product ids.
        itemId = getIntent().getStringExtra(getString(R.string.parameter_item_id));
        answerFlag = getIntent().getStringExtra(getString(R.string.parameter_editable));
        // Only an editable flag of exactly "1" hides the answer button; any other value, including
        // a missing extra, leaves it shown.
        if(TextUtils.equals(answerFlag, "1")){
            answerBtn.setVisibility(View.GONE);
        }
        // The official flag defaults to false, so the bottom layout is hidden only when the extra
        // is explicitly true.
        if(getIntent().getBooleanExtra(getString(R.string.parameter_is_official),false)){
           bottomLayout.setVisibility(View.GONE);
        }
        liveServerId = getIntent().getStringExtra(getString(R.string.parameter_product_id));
        txtTitle.setText(getIntent().getStringExtra(getString(R.string.parameter_title)));
        RecommendUiUtils.initPullLabels(this, refreshListView);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);
        // Only pull-down is enabled, so every refresh reloads the whole list through
        // onPullDownToRefresh.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        requestLiveList();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
        // Subtracts one to skip the header row the pull-to-refresh list places before the data
        // rows; e.g. tapping the first live item reports position 1 and reads adapter item 0.
        CourseLiveItemRespModel courseLiveItemRespModel = (CourseLiveItemRespModel) adapter.getItem(position - 1);
        // Status "0" only shows a toast saying the live has not started and may be entered 20
        // minutes before; statuses other than "0", "1" and "2" do nothing.
        if (TextUtils.equals(courseLiveItemRespModel.getLiveStatus(), "0")) {
            ToastUtils.showToast(this, "直播尚未开始，请直播开始前20分钟进入直播间", Toast.LENGTH_LONG);
        } else if (TextUtils.equals(courseLiveItemRespModel.getLiveStatus(), "1")) {
            // Status "1" tags the list with the float title, then opens the live URL in a web view
            // titled with the live name.
            RecommendUiUtils.setPositionTag(parent, getFloatTitle());
            RecommendUiUtils.openWebView(CourseLiveAty.this, courseLiveItemRespModel.getLiveUrl(), courseLiveItemRespModel.getLiveName());
        } else if (TextUtils.equals(courseLiveItemRespModel.getLiveStatus(), "2")) {
            // Status "2" plays the recording in the landscape player when a URL exists; an empty
            // or null URL only shows a toast that the live has ended.
            if (TextUtils.isEmpty(courseLiveItemRespModel.getLiveUrl())) {
                ToastUtils.showToast(this, "直播已结束", Toast.LENGTH_LONG);
            } else {
                Intent intent = new Intent(this,
                        LandscapePlayerAty.class);
                intent.putExtra(this
                        .getString(R.string.parameter_url), courseLiveItemRespModel.getLiveUrl());
                intent.putExtra(this
                        .getString(R.string.parameter_title), courseLiveItemRespModel.getLiveName());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestLiveList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onResponseFailed(long taskId, RequestModel model, AccessResult error) {
        // For the live-list request the spinner is stopped, and the network-error state appears
        // only when no items are shown, so a failed refresh keeps the old list visible.
        super.onResponseFailed(taskId, model, error);
        if (model instanceof CourseLiveReqModel) {
            refreshListView.onRefreshComplete();
            if (adapter == null || adapter.getCount() <= 0) {
                failedLyt.setVisibility(View.VISIBLE);
                RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNetworkError);
            }
        }
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onResponseSucceed(taskId, requestModel, responseModel, isCache);
        // Cached and fresh results both go to showLiveList, so a later response replaces whatever
        // an earlier one listed.
        if (requestModel instanceof CourseLiveReqModel) {
            showLiveList((CourseLiveRespModel) responseModel);
        }
    }

    @OnClick({R.id.answer_btn, R.id.comment_btn})
    public void onViewClicked(View view) {
        Intent intent;
        // Both buttons open their screen with the same item id under the itemIds extra and use the
        // same slide-up transition.
        switch (view.getId()) {
            case R.id.comment_btn:
                 intent = new Intent(this, CourseCommentAty.class);
                intent.putExtra(getString(R.string.parameter_itemIds), itemId);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_bottom_enter, R.anim.anim_hold);
                break;
            case R.id.answer_btn:
                 intent = new Intent(this, CourseAnswerAty.class);
                intent.putExtra(getString(R.string.parameter_itemIds), itemId);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_bottom_enter, R.anim.anim_hold);
                break;
        }
    }

    /**
     * 更新ui
     *
     * @param courseLiveRespModel
     */
    private void showLiveList(CourseLiveRespModel courseLiveRespModel) {
        // A null list leaves the adapter untouched, so the previous items stay; a non-null list,
        // even an empty one, replaces them.
        List<CourseLiveItemRespModel> courseItemRespModels = courseLiveRespModel
                .getList();
        if (courseItemRespModels != null) {
            // The adapter is attached once; later responses clear and refill it and notify the
            // list instead of setting a new adapter.
            if (adapter == null) {
                adapter = new LiveListAdapter(this);
                adapter.addItems(courseItemRespModels);
                refreshListView.setAdapter(adapter);
            } else {
                adapter.clear();
                adapter.addItems(courseItemRespModels);
                adapter.notifyDataSetChanged();
            }
        }
        // The refresh indicator is stopped whatever the outcome.
        refreshListView.onRefreshComplete();
        // An empty result after clearing lands here: e.g. a refresh returning zero items clears a
        // list of five and shows the no-data state with the empty-live text.
        if (adapter == null || adapter.getCount() <= 0) {
            failedLyt.setVisibility(View.VISIBLE);
            RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNoData);
            emptyTv.setText(getString(R.string.empty_live_data));
        } else {
            failedLyt.setVisibility(View.GONE);
            // An empty list has already taken the branch above, so this toast fires only when the
            // response list is null while earlier items remain.
            if (courseItemRespModels == null || courseItemRespModels.isEmpty()) {
                ToastUtils.showToast(this, getString(R.string.no_more_data), Toast.LENGTH_SHORT);
            }
        }
    }

    private void requestLiveList() {
        // The request carries only the item and live server ids, with no paging; the URL is the
        // application's base URL plus the live-list path, and the response is parsed as
        // CourseLiveRespModel with a LocalCacheDb passed along.
        CourseLiveReqModel courseCommentReqModel = new CourseLiveReqModel();
        courseCommentReqModel.setItemId(itemId);
        courseCommentReqModel.setLiveServerId(liveServerId);
        sendRequest(RequestEntry.create(MainApplication.baseUrl
                + getString(R.string.course_live_uri), courseCommentReqModel), ResponseHolder.create(
                CourseLiveRespModel.class, new LocalCacheDb()));
    }
}
