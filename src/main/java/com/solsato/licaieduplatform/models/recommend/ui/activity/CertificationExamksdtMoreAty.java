/*
 * Shows a paged list of certification exam items with pull-down refresh and pull-up loading. The
 * page field drives everything: requestPage sends it as pageNum, the two refresh callbacks change
 * it first, and onResponseFailed may step it back. Results arrive in onResponseSucceed or
 * onResponseFailed. A response whose list is non-empty is stored in pageCache under its pageNum,
 * so a later cache-flagged response for that page is ignored. applyPage merges the rows into
 * items, refreshes the adapter and decides whether pull-up stays enabled.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.CertificationExamItemDBAccess;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.CertificateExamKsdtMoreReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamItemListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamItemRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.CertificationExamItemListAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CertificationExamksdtMoreAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    /**
     * Keyed by the pageNum string from the request. A page gets an entry only when its response
     * had a non-empty list. Pull-down clears the map, but the empty-view retry does not.
     */
    private Map<String, CertificationExamItemRespModel> pageCache = new HashMap<>();
    /**
     * The rows on screen. The adapter is given this same list, and applyPage changes it in place.
     */
    private List<CertificationExamItemListRespModel> items = new ArrayList<>();
    /**
     * The last response accepted in onResponseSucceed, empty ones included.
     */
    private CertificationExamItemRespModel response;
    private CertificationExamItemListAdapter adapter;
    @BindView(R.id.rLyt_search_empty)
    View rLyt_search_empty;
    @BindView(R.id.refreshListView)
    PullToRefreshListView refreshListView;
    /**
     * 1-based page number used by both the next request and applyPage's slot math.
     */
    private int page = 1;

    /**
     * Both flags are cleared by each requestPage and set by onResponseFailed for the request in
     * flight.
     */
    private boolean networkFailed;
    private boolean dbFailed;

    @Override
    protected int getContentView() {
        return R.layout.activity_certification_exam_more;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
        // The title comes from an intent extra whose key is itself a string resource.
        txtTitle.setText(getIntent().getStringExtra(getString(R.string.cetl_cataloguename)));
        rLyt_search_empty.findViewById(R.id.rLyt_instruction_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the empty view restarts at page 1 but keeps pageCache, so a
                // cache-flagged response for page 1 is then ignored.
                page = 1;
                requestPage();
            }
        });
        initView();
        requestPage();
    }

    @Override
    protected void finishNow(boolean isFinish) {
        finish();
    }

    /**
     * Sends the current page as a string. The two failure flags are reset first so that the
     * rollback test sees only this request's failures.
     */
    private void requestPage() {
        networkFailed = false;
        dbFailed = false;
        CertificateExamKsdtMoreReqModel requestModel = new CertificateExamKsdtMoreReqModel();
        requestModel.pageNum = String.valueOf(page);
        RequestEntry entry = RequestEntry.create(MainApplication.webUrl + getString(R.string.url_certification_exam_list), requestModel);
        // Pairs the expected response class with a database access object, so failures arrive
        // either as NetAccessResult or as DBAccessResult.
        ResponseHolder holder = ResponseHolder.create(CertificationExamItemRespModel.class, new CertificationExamItemDBAccess());
        sendRequest(entry, holder);
    }

    private void initView() {
        RecommendUiUtils.initPullLabels(this, refreshListView);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecommendUiUtils.setPositionTag(parent, getFloatTitle());
        // The ListView's position counts its header views, so they are subtracted to index items.
        RecommendUiUtils.openCertificationItem(this, items.get(position - refreshListView.getRefreshableView().getHeaderViewsCount()));
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        pageCache.clear();
        requestPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is raised before the request is sent. Only onResponseFailed lowers it again,
        // and an empty success leaves it raised.
        ++page;
        requestPage();
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel model, AccessResult failedResult) {
        super.onResponseFailed(requestId, model, failedResult);
        // Other requests sent through the base class also land here, so only this screen's request
        // model is handled.
        if (model instanceof CertificateExamKsdtMoreReqModel) {
            refreshListView.onRefreshComplete();
            if (failedResult instanceof NetAccessResult) {
                networkFailed = true;
                // A network failure alone is enough to switch the empty view to the network error
                // state.
                refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(rLyt_search_empty, RecommendUiUtils.stateNetworkError));
            }
            if (failedResult instanceof DBAccessResult) {
                dbFailed = true;
            }
            // The rollback needs both a network and a database failure of the same request. Each
            // request clears both flags, so a failed page above 1 rolls back one page.
            if (networkFailed && dbFailed &&
                    page > 1) {      //手动维护页数
                page--;
            }
        }
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel model, ResponseModel responseModel, boolean isResponseCache) {
        super.onResponseSucceed(requestId, model, responseModel, isResponseCache);
        // Runs for every successful response, before the model type is checked, so the pull
        // indicator always stops.
        refreshListView.onRefreshComplete();
        if (model instanceof CertificateExamKsdtMoreReqModel) {
            CertificateExamKsdtMoreReqModel reqModel = (CertificateExamKsdtMoreReqModel) model;
            // For example, once page 2 is cached, a cache-flagged page 2 response is dropped,
            // while a network response for page 2 is always applied and replaces the entry.
            CertificationExamItemRespModel oldPage = pageCache.get(reqModel.pageNum);
            // 缓存数据只在该页还没有加载过时使用
            if (oldPage == null || !isResponseCache) {
                response = (CertificationExamItemRespModel) responseModel;
                // The no-data state is bound before the list is checked, so an empty first page
                // leaves it showing.
                rLyt_search_empty.setVisibility(View.VISIBLE);
                refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(rLyt_search_empty, RecommendUiUtils.stateNoData));
                // An empty page is neither cached nor merged, and items stays unchanged.
                if (response == null || response.list == null || response.list.isEmpty()) {
                    // 加载到了空数据，给提示
                    if (page != 1) {
                        ToastUtils.showToast(this, this.getString(R.string.toast_no_more_data), Toast.LENGTH_SHORT);
                    }
                    return;
                }
                pageCache.put(reqModel.pageNum, response);
                // reqModel.pageNum only decides whether items is cleared; the slots come from the
                // page field.
                applyPage(reqModel, response.list);
            }
        }
    }

    private void applyPage(CertificateExamKsdtMoreReqModel reqModel, List<CertificationExamItemListRespModel> listItems) {
        // pageNum is always written by requestPage with String.valueOf, so it parses. Page 1
        // clears items so that a refresh replaces the list instead of merging into it.
        if (Integer.valueOf(reqModel.pageNum) == 1) {
            items.clear();
        }
        // The slot range is computed from the page field, not from reqModel.pageNum. For example,
        // if mediumLimit is 10 and page is 3 with 10 items, then start = 20 and end = 30. If items
        // already holds 30 or more rows, rows 20 to 29 are overwritten in place. Otherwise any rows
        // from start on are dropped and the new rows are appended.
        int start = (page - 1) * RecommendUiUtils.mediumLimit;
        // Read position in listItems while start walks the matching slots in items.
        int localStart = 0;
        int end = start + listItems.size();
        if (items.size() < end) { //表示原本的集合里面没有最新集合里面的数目多
            // Math.min keeps the sublist in range. With 25 rows and start 20, rows 20 to 24 are
            // removed and the new page is appended. With 15 rows and start 20, nothing is removed
            // and the page is appended at 15.
            items.subList(Math.min(start, items.size()), items.size()).clear();
            items.addAll(listItems);
        } else {                //表示原本的集合已经加入过这一页的数据了，只需要替换就行了
            // Copies exactly listItems.size() rows, and the else branch guarantees that end fits
            // in items.
            while (start < end) {
                items.set(start, listItems.get(localStart));
                ++start;
                ++localStart;
            }
        }
        updateAdapter();
        // With mediumLimit 10 and page 3, 27 rows means the last page is short. Only pull-down
        // stays enabled and the footer shows its end state. 30 or more rows keeps both directions
        // and restores the labels.
        if (items.size() < RecommendUiUtils.mediumLimit * page) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);    //不能再上拉加载了
            refreshListView.mFooterLoadingView.setHeaderText(R.color.toast_be_end, 14.0f);              //设置文案
            refreshListView.mFooterLoadingView.setLastMode();
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            RecommendUiUtils.initPullLabels(this, refreshListView);
        }
    }


    /**
     * The first call builds the adapter over items and attaches it together with the click
     * listener. Later calls hand it the same list and redraw.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new CertificationExamItemListAdapter(this, items);
            refreshListView.setAdapter(adapter);
            refreshListView.setOnItemClickListener(this);
        } else {
            adapter.setDataList(items);
            adapter.notifyDataSetChanged();
        }
    }
}
