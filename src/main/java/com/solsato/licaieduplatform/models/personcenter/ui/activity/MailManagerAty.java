/*
 * Lists the user's mail items page by page in a pull-to-refresh list, filtered by a category
 * picked from a drop-down popup. requestMailList builds a request from classifyId, pageIndex and
 * the stored uids and sends it with a database access object, so answers can come from the cache
 * and from the network; onResponseSucceed and onResponseFailed receive them. Each accepted page is
 * recorded in pageCache, and a later cached answer for that page is ignored; refreshItems merges
 * the page into itemList at its offset. Pull-down, a category change and the empty-state button
 * restart at page 1; pull-up advances the page, and failure of both sources steps it back.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.analytics.AnywherePopWinCache;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.cache.model.MailManagerDbAccess;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.MailManagerReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MailManagerClassfyRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MailManagerItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MailManagerPropertyRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.MailManagerAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import app.core.crash.LogUtils;
import app.display.ScreenUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邮寄管理
 */
public class MailManagerAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(R.id.standard_listview)
    PullToRefreshListView refreshListView;
    @BindView(R.id.layout_empty)
    View emptyLayout;
    @BindView(R.id.tv_empty)
    TextView emptyTv;

    /**
     * Created on the first refreshItems call; later calls reuse it.
     */
    private MailManagerAdapter adapter;
    /**
     * One-based page number sent with each request; pages hold RecommendUiUtils.shortLimit rows.
     */
    private int pageIndex = 1;
    /**
     * Keyed by the page number string exactly as placed in the request, so keys look like "1",
     * "2".
     */
    private Map<String, MailManagerPropertyRespModel> pageCache = new HashMap<>();
    private MailManagerPropertyRespModel mailProperty;
    private PopupWindow classifyPopup;
    private List<MailManagerClassfyRespModel> classifyList = new ArrayList<>();
    /**
     * Holds all loaded pages in order; page n starts at index (n - 1) * shortLimit.
     */
    private List<MailManagerItemRespModel> itemList = new ArrayList<>();
    /**
     * "-1" is the starting filter and the id that restores the default button label when picked.
     */
    private String classifyId = "-1";
    /**
     * These flags are cleared at each new request. The error view appears only after both network
     * and database have failed.
     */
    private boolean netError, dbError;

    @Override
    protected int getContentView() {
        return R.layout.aty_mail_manager;
    }

    @Override
    protected void initController() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText("邮寄管理");
        editTv.setVisibility(View.VISIBLE);
        editTv.setText("分类");
        // The drawable is placed in the right slot below, after the label text.
        Drawable leftDrawable = getResources().getDrawable(R.drawable.btn_shop_fenlei);
        editTv.setCompoundDrawablesWithIntrinsicBounds(null, null, leftDrawable, null);
        // Padding is given in pixels, not dp.
        editTv.setCompoundDrawablePadding(8);
        initView();
        requestMailList();
        // Opening the screen records the same event as choosing the all-items category.
        AppActionManager.recordEventStatistics(this,null,"click_mail_sortAll");
    }

    private void initView() {
        RecommendUiUtils.initPullLabels(this, refreshListView);
        refreshListView.setOnRefreshListener(this);
        // Retry from the empty state restarts at page 1 and drops cached page markers but keeps
        // the current category.
        emptyLayout.findViewById(R.id.real_empty_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageIndex = 1;
                pageCache.clear();
                requestMailList();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AnywherePopWinCache.getInstance(this).getPopMessage(this, "11");
    }

    @OnClick({R.id.edit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_btn:
                AppActionManager.recordEventStatistics(this,null,"click_mail_sort");
                // The popup is built only after a response supplies categories, so this guard also
                // stops showAsDropDown on a popup that was never created.
                if (classifyList == null || classifyList.size() == 0) {
                    ToastUtils.showToast(this, "暂无分类，请刷新页面", Toast.LENGTH_SHORT);
                    return;
                }
                // Offsets of -40dp horizontally and -6dp vertically are converted to pixels and
                // applied relative to editTv's lower-left corner.
                classifyPopup.showAsDropDown(editTv, -(int) ScreenUtils.dpToPx(this, 40.0F), -(int) ScreenUtils.dpToPx(this, 6.0F));
                break;
        }
    }

    public void showClassifyPopup(final String classifyId) {
        final LinearLayout container = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.mail_classify_layout, null);
        // The popup is created before the empty check, so classifyPopup is non-null after any
        // call, even with no categories; width is 90dp converted to pixels.
        classifyPopup = new PopupWindow(container, (int) ScreenUtils.dpToPx(this, 90.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        if (classifyList == null || classifyList.isEmpty()) {
            return;
        }
        int size = classifyList.size();
        for (int i = 0; i < size; i++) {
            // The index is captured so the click handler can match child views by position.
            final int index = i;
            final MailManagerClassfyRespModel classify = classifyList.get(index);
            View classifyItemView = getLayoutInflater().inflate(R.layout.mail_classify_item_layout, null);
            final TextView classifyName = (TextView) classifyItemView.findViewById(R.id.tv_name);
            classifyName.setText(classify.getClassifyName());
            // Highlights the row whose id equals the passed classifyId; on first build that is the
            // starting "-1".
            if (TextUtils.equals(classify.getClassifyId(), classifyId)) {
                classifyName.setTextColor(getResources().getColor(R.color.normal_text_red));
            } else {
                classifyName.setTextColor(getResources().getColor(R.color.title_color));
            }
            classifyItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each known category name maps to one statistics event; any other name
                    // records none.
                    String type = classify.getClassifyName();
                    if (TextUtils.equals(type, "全部")) {
                        AppActionManager.recordEventStatistics(MailManagerAty.this,null,"click_mail_sortAll");
                    }else if(TextUtils.equals(type,"教材")){
                        AppActionManager.recordEventStatistics(MailManagerAty.this,null,"click_mail_sortExtbook");
                    }else if(TextUtils.equals(type,"发票")){
                        AppActionManager.recordEventStatistics(MailManagerAty.this,null,"click_mail_sortInvoice");
                    }else if(TextUtils.equals(type,"证书")){
                        AppActionManager.recordEventStatistics(MailManagerAty.this,null,"click_mail_sortCertificate");
                    }else if(TextUtils.equals(type,"其它")){
                        AppActionManager.recordEventStatistics(MailManagerAty.this,null,"click_mail_sortOther");
                    }

                    MailManagerAty.this.classifyId = classify.getClassifyId();
                    // Picking "-1" restores the default label set in onCreate; any other category
                    // shows its own name.
                    if (TextUtils.equals(MailManagerAty.this.classifyId, "-1")) {
                        editTv.setText("分类");
                    } else {
                        editTv.setText(type);
                    }
                    // Page, cache markers and rows are all reset before the request, so rows of
                    // the old category are never mixed into the new one.
                    pageIndex = 1;
                    pageCache.clear();
                    itemList.clear();
                    requestMailList();
                    // Child j matches classifyList index j because rows are added in list order,
                    // so recoloring by position keeps one red row.
                    for (int j = 0; j < container.getChildCount(); j++) {
                        View childView = container.getChildAt(j);
                        TextView childTv = (TextView) childView.findViewById(R.id.tv_name);
                        if (index == j) {
                            childTv.setTextColor(getResources().getColor(R.color.normal_text_red));
                        } else {
                            childTv.setTextColor(getResources().getColor(R.color.title_color));
                        }
                    }
                    classifyPopup.update();
                    classifyPopup.dismiss();
                }
            });
            container.addView(classifyItemView);
        }
        // A non-null background is set last; with outside touch enabled, touches outside the popup
        // dismiss it.
        classifyPopup.setFocusable(true);
        classifyPopup.setBackgroundDrawable(null);
        classifyPopup.setOutsideTouchable(true);
        classifyPopup.update();
        classifyPopup.setBackgroundDrawable(new BitmapDrawable());
        container.setFocusable(true);
        container.setFocusableInTouchMode(true);
    }

    /**
     * 刷新邮寄列表数据源，按当前页覆盖或追加
     */
    private void refreshItems(MailManagerReqModel requestModel, List<MailManagerItemRespModel> mailDataList) {
        // A page-1 answer starts the list over, so refresh or a new category replaces rather than
        // appends.
        if (Integer.valueOf(requestModel.getPageNum()) == 1) {
            itemList.clear();
        }
        // The offset uses the field pageIndex, not the request's page number. If shortLimit were
        // 10 and page 2 brought 10 rows: with 10 rows held, 10 < 20 so they are appended; with 20
        // held, rows 10 to 19 are overwritten; with 15 held, rows 10 to 14 are dropped and 10
        // appended, giving 20.
        int i = (pageIndex - 1) * RecommendUiUtils.shortLimit;
        int j = 0;
        int length = i + mailDataList.size();
        // A list shorter than this page's end drops any rows it holds for this page and gets the page appended. Otherwise that page's rows
        // are overwritten, for example when network data replaces cached data for the same page.
        if (itemList.size() < length) {
            if (itemList.size() > i) {
                itemList.subList(i, itemList.size()).clear();
            }
            itemList.addAll(mailDataList);
        } else {
            while (i < length) {
                itemList.set(i, mailDataList.get(j));
                i++;
                j++;
            }
        }
        // On first use the empty layout is bound to the no-data state and set as the list's empty
        // view, shown whenever the adapter has no rows.
        if (adapter == null) {
            adapter = new MailManagerAdapter(this, itemList);
            refreshListView.setAdapter(adapter);
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData, R.drawable.tip_wuyaoshi_pic));
            emptyTv.setText("抱歉，暂无邮寄信息");
        } else {
            adapter.setMailList(itemList);
            adapter.notifyDataSetChanged();
        }
        // Fewer rows than shortLimit * pageIndex means the last page came back short. With a limit
        // of 10 on page 2, 17 rows allow pull-down only; 20 rows enable both directions.
        if (itemList.size() < RecommendUiUtils.shortLimit * pageIndex) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//此模式下，只有下拉刷新
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);//此模式下，即可以下拉刷新，也可以上拉加载更多
            RecommendUiUtils.initPullLabels(this, refreshListView);
        }
    }

    /**
     * 获取邮件管理数据
     */
    private void requestMailList() {
        // Flags are reset so failures from an earlier request do not combine with this one.
        netError = false;
        dbError = false;
        MailManagerReqModel model = new MailManagerReqModel();
        model.setClassifyId(classifyId);
        model.setPageNum(pageIndex + "");
        model.setUids(SharedSettings.getStoredString(this, "uids"));
        RequestEntry entry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.freemail_query_url), model);
        // The database access object lets the cache answer alongside the network.
        this.sendRequest(entry, ResponseHolder.create(MailManagerPropertyRespModel.class, new MailManagerDbAccess()));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 1;
        pageCache.clear();
        requestMailList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page advances before the request; onResponseFailed steps it back if both sources
        // fail.
        pageIndex += 1;
        requestMailList();
    }

    @Override
    public void onResponseSucceed(long id, RequestModel requestModel, ResponseModel response, boolean isCacheData) {
        super.onResponseSucceed(id, requestModel, response, isCacheData);
        // Ends the refresh indicator for every successful response, before the request type is
        // checked.
        refreshListView.onRefreshComplete();
        if (requestModel instanceof MailManagerReqModel) {
            MailManagerReqModel model = (MailManagerReqModel) requestModel;
            // A cached answer arriving after a page is already recorded is dropped, so cache data
            // never overwrites network data for that page.
            if (pageCache.get(model.getPageNum()) != null && isCacheData) {
                return;
            }
            mailProperty = (MailManagerPropertyRespModel) response;
            // This local list shadows the itemList field; the field changes only inside
            // refreshItems.
            List<MailManagerItemRespModel> itemList = mailProperty.getList();
            // An empty page beyond the first shows a no-more-data toast and returns before caching
            // or merging, so the list keeps its rows.
            if ((itemList == null || itemList.isEmpty()) && pageIndex != 1) {
                LogUtils.showToast(this, getString(R.string.no_more_info), false);
                return;
            }
            pageCache.put(model.getPageNum(), mailProperty);
            // Categories are taken from the first response that carries a non-empty list; the
            // popup is built at that moment with the current filter.
            if (classifyList == null || classifyList.isEmpty()) {
                classifyList = mailProperty.getClassifyList();
                showClassifyPopup(classifyId);
            }
            // A null list becomes empty so a page-1 answer still clears the rows and shows the
            // empty view.
            refreshItems(model, itemList == null ? new ArrayList<MailManagerItemRespModel>() : itemList);
        }
    }

    @Override
    public void onResponseFailed(long id, RequestModel requestModel, AccessResult result) {
        super.onResponseFailed(id, requestModel, result);
        refreshListView.onRefreshComplete();
        // Each flag records one source type, so the error view needs both a network and a database
        // failure within the same request.
        if (result instanceof NetAccessResult)
            netError = true;
        if (result instanceof DBAccessResult)
            dbError = true;
        if (netError && dbError) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError));
            // Stepping back lets the next pull-up retry the same page; page 1 never drops below 1.
            if (pageIndex > 1)
                pageIndex -= 1;
        }
    }

    @Override
    protected void finishNow(boolean stopLoginEntry) {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }
}
