/*
 * Shows the user's play history in a pull-to-refresh expandable list, loaded from the server one
 * page at a time, and lets the user open or delete entries. Each request carries the stored "uids"
 * and the current pageNum. onResponseSucceed either replaces the list (page "1") or merges a later
 * page, and refreshView then expands every group and switches between the list and the empty
 * layout. When a network load fails with nothing shown, a retry button and a link to the local
 * records appear. Local reads and deletes go through PlayHistoryCache bundles whose "Type" key (0
 * for a read, 1 carrying deleted items) decides whether onLocalModifyCacheSucceed/Failed act on
 * the result.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.cache.model.PlayHistoryCache;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PlayHistoryDeleteReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PlayHistoryReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PlayHistoryItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PlayHistoryRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.PlayHistoryAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.util2.GoodsPurchaseController;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.List;

import app.core.net.JsonUtils;
import app.data.RequestApplication;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

/**
 * 播放历史：按今天、昨天、一周内、更早分组的播放记录，分页加载，网络失败时可查看本地缓存的记录
 */
public class PlayHistoryAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>, PlayHistoryAdapter.ChildActionListener {

    @BindView(R.id.refresh_list)
    PullToRefreshExpandableListView refreshListView;
    @BindView(R.id.view_list_empty)
    View failedLyt;
    @BindView(R.id.tv_empty)
    TextView emptyTv;

    private PlayHistoryAdapter adapter;
    /**
     * Page to request next, starting at 1. Pull-down and retry reset it to 1 and pull-up
     * increments it. An empty or failed later page steps it back, so the next pull-up asks for the
     * same page again.
     */
    private int pageNum = 1;

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_play_history;
    }

    @Override
    protected void finishNow(boolean update) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before the lines below, because the @BindView fields are null until
        // then.
        ButterKnife.bind(this);
        txtTitle.setText("播放历史");
        adapter = new PlayHistoryAdapter(this);
        adapter.setListener(this);
        refreshListView.getRefreshableView().setAdapter(adapter);
        // Removes the default expand arrow; groups never need it, because refreshView expands
        // every group after each load.
        refreshListView.getRefreshableView().setGroupIndicator(null);
        refreshListView.setOnRefreshListener(this);
        // Starts with pull-down only; onResponseSucceed switches to BOTH once a full page of 10
        // arrives, which enables pull-up loading.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Both empty-state views stay hidden until the first response or failure decides which one
        // to show.
        failedLyt.setVisibility(View.GONE);
        emptyTv.setVisibility(View.GONE);
        requestPlayHistory();
    }

    /**
     * 请求一页播放记录，网络数据同时写入 PlayHistoryCache
     */
    private void requestPlayHistory() {
        PlayHistoryReqModel reqModel = new PlayHistoryReqModel();
        // The user id is read from shared settings on each request, and the page is sent as a
        // string; onResponseSucceed later compares that same string against "1".
        reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        reqModel.setPageNum(String.valueOf(pageNum));
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.url_play_history), reqModel),
                ResponseHolder.create(PlayHistoryRespModel.class, new PlayHistoryCache()));
    }

    /**
     * 查询本地缓存的播放记录（PlayHistoryCache 的 Type 0）
     */
    private void loadLocalHistory() {
        LocalCacheDb cache = new PlayHistoryCache();
        // Type 0 marks this as a read; only Type 0 results are used by onLocalModifyCacheSucceed
        // and onLocalModifyCacheFailed, so the Type 1 write after a delete changes nothing on
        // screen.
        cache.getBundle().putInt("Type", 0);
        cache.getBundle().putString("uids", SharedSettings.getStoredString(this, "uids"));
        RequestApplication.sendLocalModifyCache(this, cache);
    }

    private void showItems(List<PlayHistoryItemRespModel> items, String page) {
        for (PlayHistoryItemRespModel item : items) {
            // Each item carries the page it arrived on before it reaches the adapter.
            item.setPageNum(page);
        }
        // Page "1" replaces the whole list with a copy of the response items, so a reload drops
        // earlier pages; any other page, e.g. "3", is merged onto what is already shown.
        if (TextUtils.equals(page, "1")) {
            adapter.setItems(new ArrayList<>(items));
        } else {
            adapter.mergePage(items);
        }
        refreshView();
    }

    private void refreshView() {
        adapter.notifyDataSetChanged();
        // Expanded again after every change, so no collapse state survives a load.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            refreshListView.getRefreshableView().expandGroup(i);
        }
        // An empty adapter shows the no-records state (no retry, no local link); otherwise the
        // list is shown and both empty views are hidden.
        if (adapter.getItemCount() == 0) {
            showEmpty(false);
        } else {
            failedLyt.setVisibility(View.GONE);
            emptyTv.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param failed true 为网络失败（可重试或查看本地记录），false 为没有记录
     */
    private void showEmpty(boolean failed) {
        // With failed true the reload message, the retry button and the local-records link are
        // shown; with false only the no-records text appears.
        refreshListView.setVisibility(View.GONE);
        failedLyt.setVisibility(View.VISIBLE);
        emptyTv.setVisibility(View.VISIBLE);
        emptyTv.setText(failed ? getString(R.string.txt_show_reload_msg) : "暂无播放记录");
        failedLyt.findViewById(R.id.btn_refresh).setVisibility(failed ? View.VISIBLE : View.GONE);
        TextView localTv = failedLyt.findViewById(R.id.tv_local);
        localTv.setText("查看本地播放记录");
        localTv.setVisibility(failed ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.btn_refresh, R.id.tv_local})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh:
                // Retry always starts again from the first page.
                pageNum = 1;
                requestPlayHistory();
                break;
            case R.id.tv_local:
                loadLocalHistory();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        pageNum = 1;
        requestPlayHistory();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Incremented before the request; onResponseSucceed undoes it for an empty page, and
        // onResponseFailed undoes it for a network failure.
        pageNum++;
        requestPlayHistory();
    }

    /**
     * 打开课程：与首页“最近学习”相同，走已购买商品的学习流程
     */
    @Override
    public boolean onChildClick(int groupPosition, int childPosition) {
        // Returns false when there is no child at that position, which leaves the click unhandled.
        PlayHistoryItemRespModel historyItem = (PlayHistoryItemRespModel) adapter.getChild(groupPosition, childPosition);
        if (historyItem == null) {
            return false;
        }
        AppActionManager.recordEventStatistics(this, null, "76");
        // A JSON round trip copies fields whose JSON names match into the model that
        // GoodsPurchaseController works with.
        RecommendListRespModel item = JsonUtils.fromJson(JsonUtils.toJson(historyItem), RecommendListRespModel.class);
        GoodsPurchaseController purchaseControl = GoodsPurchaseController.getInstance(this);
        purchaseControl.recommendItem = item;
        // The purchase flow starts only when the split result has a non-empty second element;
        // otherwise the click is still consumed and the event is still recorded.
        String[] strs = ChoiceTypeUtil.splitExtraType(item.getParents(), "2", item.getItemId());
        if (strs.length > 1 && !TextUtils.isEmpty(strs[1])) {
            purchaseControl.initWithCourse(strs[1], item.getParents(), item.getRegion(), true, "1");
            purchaseControl.onBuyButtonClick(11, "1");
        }
        return true;
    }

    @Override
    public void onDeleteRequested() {
        // Deletion happens only after confirmation; the cancel button just dismisses the popup.
        final NoticePopup popup = new NoticePopup(this);
        popup.setMessage("确定删除该条播放记录？");
        popup.setButtonTexts("取消", "删除");
        popup.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int index, boolean isCancel) {
                popup.dismiss();
                if (!isCancel) {
                    requestDelete();
                }
            }
        });
        popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void requestDelete() {
        PlayHistoryDeleteReqModel reqModel = new PlayHistoryDeleteReqModel();
        reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        // The page and flags are fixed values; the response to this request is not shown, because
        // a successful delete reloads page 1 instead.
        reqModel.setPageNum("1");
        reqModel.setIsClearAll("0");
        reqModel.setNeedList("0");
        // The selection is copied into the request. leftNum is the shown count minus the selected
        // count, e.g. 12 shown with 3 selected sends "9".
        reqModel.setClearList(new ArrayList<>(adapter.getDeleteGoods()));
        reqModel.setLeftNum(String.valueOf(adapter.getItemCount() - adapter.getDeleteGoods().size()));
        // A null cache, so the delete response is not written to PlayHistoryCache.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.url_play_history_delete), reqModel),
                ResponseHolder.create(PlayHistoryRespModel.class, null));
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean isLocalCache) {
        super.onResponseSucceed(requestId, requestModel, responseModel, isLocalCache);
        if (requestModel instanceof PlayHistoryReqModel) {
            // Stops the refresh indicator whatever the page contains.
            refreshListView.onRefreshComplete();
            PlayHistoryReqModel reqModel = (PlayHistoryReqModel) requestModel;
            PlayHistoryRespModel respModel = (PlayHistoryRespModel) responseModel;
            List<PlayHistoryItemRespModel> list = respModel == null ? null : respModel.getList();
            // Updated only when the server sends a non-empty value; otherwise the adapter keeps
            // the previous one.
            if (respModel != null && !TextUtils.isEmpty(respModel.getLastGroupNum())) {
                adapter.setLastGroupNum(respModel.getLastGroupNum());
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            // 一页10条，不足一页时不再上拉加载
            refreshListView.setMode(list.size() < 10 ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
            // An empty later page undoes the pull-up increment and leaves the list as shown, e.g.
            // an empty page 3 sets pageNum back to 2. An empty page 1 still reaches showItems and
            // shows the no-records state.
            if (list.isEmpty() && !TextUtils.equals(reqModel.getPageNum(), "1")) {
                pageNum--;
                return;
            }
            showItems(list, reqModel.getPageNum());
        } else if (requestModel instanceof PlayHistoryDeleteReqModel) {
            // 同步删除本地缓存中的记录，再重新加载第一页
            LocalCacheDb cache = new PlayHistoryCache();
            // Type 1 with the cleared items makes this a write, whose result both local-cache
            // handlers ignore. The list is copied, or is null when the request had none.
            cache.getBundle().putInt("Type", 1);
            cache.getBundle().putString("uids", SharedSettings.getStoredString(this, "uids"));
            cache.getBundle().putSerializable("deleteItems", ((PlayHistoryDeleteReqModel) requestModel).getClearList() == null ? null : new ArrayList<>(((PlayHistoryDeleteReqModel) requestModel).getClearList()));
            RequestApplication.sendLocalModifyCache(this, cache);
            // Reloads from the first page so the list matches the server after the delete.
            pageNum = 1;
            requestPlayHistory();
        }
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult result) {
        super.onResponseFailed(requestId, requestModel, result);
        // Only network failures of list requests are handled here; a failed delete or another kind
        // of failure leaves the screen unchanged.
        if (requestModel instanceof PlayHistoryReqModel && result instanceof NetAccessResult) {
            refreshListView.onRefreshComplete();
            // Undoes a pull-up increment; page 1 stays at 1.
            if (pageNum > 1) {
                pageNum--;
            }
            // The failure layout appears only when nothing is shown; records that are already
            // loaded stay visible.
            if (adapter.getItemCount() == 0) {
                showEmpty(true);
            }
        }
    }

    @Override
    public void onLocalModifyCacheSucceed(long requestId, LocalCacheDb localDb, DBAccessResult localResult) {
        super.onLocalModifyCacheSucceed(requestId, localDb, localResult);
        if (localDb.getBundle().getInt("Type", -1) == 0) {
            // The cache result is cast to the item list and replaces whatever the adapter held, as
            // a page-1 load would.
            List<PlayHistoryItemRespModel> items = (List<PlayHistoryItemRespModel>) localResult.getContent();
            adapter.setItems(new ArrayList<>(items));
            refreshView();
        }
    }

    @Override
    public void onLocalModifyCacheFailed(long requestId, LocalCacheDb localDb, DBAccessResult localResult) {
        super.onLocalModifyCacheFailed(requestId, localDb, localResult);
        // A failed local read shows the no-records text, without retry or the local link.
        if (localDb.getBundle().getInt("Type", -1) == 0) {
            showEmpty(false);
        }
    }
}
