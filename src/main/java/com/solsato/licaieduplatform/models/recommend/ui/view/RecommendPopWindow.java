/*
 * Shows a bottom popup with a paged list of related or same-series items loaded from the server.
 * After construction the caller invokes loadData for page 1. Pulling down restarts at page 1 and
 * empties the per-page response cache, and pulling up advances pageNum and asks for the next page.
 * Results come back through the request callbacks: onResponseSucceed caches each page's response
 * and merges its rows into items via appendPage, which refreshes the adapter and picks the pull
 * mode. onResponseFailed stops the refresh indicator and steps pageNum back once both network and
 * cache failed.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.crash.LogUtils;
import app.data.RequestApplication;
import app.display.ScreenUtils;
import net.rentarex.RequestCallback;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.cache.GoodDetailAllCache;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsInfoReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.GoodDetailAllRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.RecommendCardAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相关推荐 / 同系列课程的分页列表弹窗
 */
public class RecommendPopWindow extends PopupWindow
        implements RequestCallback, PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 标题
     **/
    private TextView titleView;

    /**
     * Shows countLabel wrapped in parentheses next to the title.
     */
    private TextView countView;
    /**
     * 关闭图标
     **/
    private ImageView closeIcon;
    /**
     * 列表
     */
    private PullToRefreshListView listView;
    /**
     * 空数据
     **/
    private View emptyView;

    private String countLabel;
    /**
     * 适配器
     **/
    private RecommendCardAdapter listAdapter;
    /**
     * 请求model
     **/
    private GoodsInfoReqModel requestModel;

    /**
     * Popup kind, 1 or 2; it picks the title in bindViews and the list type code sent in
     * requestPage.
     */
    private int listType;
    /**
     * 列表数据
     **/
    private List<RecommendListRespModel> items = new ArrayList<RecommendListRespModel>();
    /**
     * 当前页码
     **/
    private int pageNum = 1;

    /**
     * Set when the current request failed on the network side; requestPage clears it before each
     * request.
     */
    private boolean networkFailed;
    /**
     * Set when the current request failed on the local cache side; pageNum is only rolled back
     * when both flags are set.
     */
    private boolean dbFailed;
    /**
     * 按页码缓存的响应
     **/
    private Map<String, GoodDetailAllRespModel> responseCache = new HashMap<String, GoodDetailAllRespModel>();

    /**
     * Most recent response that was applied to the list, whether it came from the cache or the
     * network.
     */
    private GoodDetailAllRespModel lastResponse;

    /**
     * Starts as WRAP_CONTENT and is applied once in initPop.
     */
    private int popupHeight = WindowManager.LayoutParams.WRAP_CONTENT;

    /**
     * Builds and binds the views right away but sends no request; loadData must be called to fetch
     * page 1.
     */
    public RecommendPopWindow(Context ctx, int type, String countLabel, GoodsInfoReqModel requestModel) {
        this.context = ctx;
        this.listType = type;
        this.countLabel = countLabel;
        this.requestModel = requestModel;
        initPop();
    }

    @Override
    public void onPreExecute(long slot, String url, RequestModel model) {

    }

    @Override
    public void onPostExecute(long slot, String url, RequestModel model, boolean success, boolean timeout) {

    }

    /**
     * 将一页数据合并到列表中
     **/
    private void appendPage(GoodsInfoReqModel model, List<RecommendListRespModel> items2) {
        // Page 1 empties the list first, so a pull-down refresh replaces the old rows instead of
        // appending to them. Integer.valueOf succeeds here because requestPage always fills the
        // page number from an int.
        int page1 = Integer.valueOf(model.getPageNum());
        if (page1 == 1) {
            items.clear();
        }
        // The start row comes from the current pageNum field. With shortLimit of 10 and pageNum 3,
        // startRow is 20 and a 10-row page gives addCount 30: a list of 20 rows gets the page
        // appended, while a list of 30 rows has rows 20 to 29 overwritten.
        int startRow = (pageNum - 1) * RecommendUiUtils.shortLimit;
        int addCount = startRow + items2.size();
        // If the list does not yet reach this page's end, any rows from startRow on are dropped and
        // the page is appended. Otherwise its rows are overwritten in place, so a second response
        // for a loaded page adds no duplicates.
        if (items.size() < addCount) {
            // Math.min keeps subList in range when the list is shorter than startRow; then nothing
            // is removed and the page goes at the end.
            items.subList(Math.min(startRow, items.size()), items.size()).clear();
            items.addAll(items2);
        } else {
            for (int i = startRow, j = 0; i < addCount; i++, j++) {
                items.set(i, items2.get(j));
            }
        }
        showItems(items);
        listView.setEmptyView(emptyView);
        // A list shorter than a full set of pages means the last page came back short, so only
        // pull-down stays on. With shortLimit 10 and pageNum 2, 17 rows gives PULL_FROM_START
        // while 20 rows enables both directions.
        if (items.size() < RecommendUiUtils.shortLimit * pageNum) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            RecommendUiUtils.initPullLabels(context, listView);
        }
    }

    private void initPop() {
        // Inflating without a parent leaves sizing to the popup's own width and height settings.
        View view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popwindow_recommend, null);
        view.setFocusable(true);
        setContentView(view);
        setWidth(ScreenUtils.getScreenWidth(context));
        setHeight(popupHeight);
        // The window neither takes focus nor reacts to touches outside it, so within this class
        // only the close icon dismisses it.
        setFocusable(false);
        setOutsideTouchable(false);
        update();
        setAnimationStyle(R.style.AnimBottom);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        bindViews(view, listType);
    }

    private void bindViews(View view, int type) {
        titleView = (TextView) view.findViewById(R.id.Detail_title);
        // Any other type keeps the title text from the layout.
        if (type == 1) {
            titleView.setText("相关推荐");
        } else if (type == 2) {
            titleView.setText("同系列课程");
        }
        countView = (TextView) view.findViewById(R.id.tv_num);
        countView.setVisibility(View.VISIBLE);
        countView.setText("(" + countLabel + ")");

        closeIcon = (ImageView) view.findViewById(R.id.n_close);
        closeIcon.setVisibility(View.VISIBLE);

        listView = (PullToRefreshListView) view
                .findViewById(R.id.detail_list_pop);
        emptyView = view.findViewById(R.id.detail_emptyview);
        closeIcon.setOnClickListener(this);
        RecommendUiUtils.initPullLabels(context, listView);
        listView.setOnRefreshListener(this);
    }

    private void requestPage() {
        // Both flags are cleared so a rollback in onResponseFailed reflects only the failures of
        // this request.
        networkFailed = false;
        dbFailed = false;
        // A fresh request model is built for every page from the template's fields, so paging
        // never changes the template passed to the constructor.
        GoodsInfoReqModel reqModel = new GoodsInfoReqModel();
        reqModel.setParents(requestModel.getParents());
        reqModel.setItemId(requestModel.getItemId());
        reqModel.setItemType(requestModel.getItemType());
        reqModel.setRegion(requestModel.getRegion());
        reqModel.setPageNum(pageNum + "");
        reqModel.setUids(SharedSettings.getStoredString(context, "uids"));
        // The list type code sent is the opposite of the popup type: 1 sends "2" and 2 sends "1";
        // other types leave it unset.
        if(listType==1){
            reqModel.setListType("2");
        }else if(listType==2){
            reqModel.setListType("1");
        }
        // The response holder pairs GoodDetailAllRespModel with GoodDetailAllCache, so one request
        // can be answered from the local cache (isCache true) as well as from the network; the
        // callbacks below handle both.
        RequestApplication.sendRequest(this, RequestEntry.create(MainApplication.baseUrl
                        + context.getString(R.string.queryGoodDetailAll), reqModel),
                ResponseHolder.create(GoodDetailAllRespModel.class,
                        new GoodDetailAllCache()));
    }

    /**
     * 展示列表的内容
     **/
    private void showItems(List<RecommendListRespModel> items) {
        // The adapter is created and attached on the first call; later calls hand it the list
        // again and notify it of the change.
        if (listAdapter == null) {
            listAdapter = new RecommendCardAdapter(context);
            listAdapter.setItems(items);
            listView.setAdapter(listAdapter);
        } else {
            listAdapter.setItems(items);
            listAdapter.notifyDataSetChanged();
        }
    }

    public void loadData(){
        requestPage();
    }
    @Override
    public void onClick(View v) {
        // Only the close icon registers this listener.
        switch (v.getId()) {
            case R.id.n_close:
                if(isShowing()){
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocalModifyCacheFailed(long slot, LocalCacheDb cache,
                                         DBAccessResult result) {

    }

    @Override
    public void onLocalModifyCacheSucceed(long slot, LocalCacheDb cache,
                                          DBAccessResult result) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing the cache lets the first response for page 1, even a cached one, be applied
        // again.
        this.pageNum = 1;
        responseCache.clear();
        requestPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageNum is advanced before the request is sent; onResponseFailed steps it back if the
        // page could not be loaded from either source.
        pageNum++;
        requestPage();
    }

    @Override
    public void onResponseFailed(long slot, RequestModel requestModel,
                                 AccessResult result) {
        // The pull indicator is stopped on every failure, whichever side failed.
        listView.onRefreshComplete();
        if (result instanceof NetAccessResult) {
            networkFailed = true;
            listView.setEmptyView(emptyView);
        }
        if (result instanceof DBAccessResult) {
            dbFailed = true;
        }
        // Only when network and cache both failed for this request does pageNum step back, so the
        // next pull-up asks for the same page again; page 1 is never decremented.
        if (networkFailed && dbFailed) {
            if (pageNum > 1) {
                pageNum--;
            }
        }
    }

    @Override
    public void onResponseSucceed(long slot, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        listView.onRefreshComplete();
        if (requestModel instanceof GoodsInfoReqModel) {
            GoodsInfoReqModel reqModel = (GoodsInfoReqModel) requestModel;
            // A cached answer for a page that already has a stored response is ignored, so cache
            // data never overwrites a page already shown; network answers are always applied.
            if (responseCache.get(reqModel.getPageNum()) != null && isCache) {
            } else {
                lastResponse = (GoodDetailAllRespModel) responseModel;
                // This local list holds only the current page's rows and shadows the items field.
                List<RecommendListRespModel> items = lastResponse.getList();
                // An empty later page only shows a no-more-data toast, leaving the list and the
                // cache as they are.
                if (items == null || items.isEmpty()) {
                    if (pageNum != 1) {
                        LogUtils.showToast(context,
                                context.getString(R.string.no_more_data), false);
                        return;
                    }
                }
                // 首页无数据时按空列表处理
                if (items == null) {
                    items = new ArrayList<RecommendListRespModel>();
                }
                // Responses are keyed by the page number string sent with the request.
                responseCache.put(reqModel.getPageNum(), lastResponse);
                appendPage(reqModel, items);
            }
        }
    }
}
