/*
 * Shows a paged, sortable and filterable list of live-class goods in a pull-to-refresh list, and
 * handles what a tap on an entry leads to. Each load first reads a bundled asset asynchronously,
 * and only in that callback sends a request built from the current page number, item id, filter
 * window and sort orders. onResponseSucceed routes list, purchase-check and filter responses by
 * their model types. Page results are stored per page number in pageCache and merged into
 * recommendList, which backs the adapter. A broadcast receiver, registered in setupListeners and
 * unregistered in onDestroy, can reapply filters or reload from outside, and reload resets paging
 * before it fetches page one.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.ResponseHolder;
import app.core.ResultCallback;
import app.loader.AssetLoader;
import app.core.crash.LogUtils;
import net.rentarex.RequestEntry;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.reqmodel.NullRequestModel;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.cache.BroadcastListDbAccess;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseOfflineItemReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseOfflineReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.BroadcastListReqModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.CheckFaceReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.BroadcastFilterItemRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.BroadcastFilterRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.BroadcastListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CheckFaceRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.activity.CFPGoodsDetailActivity;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.RecommendListAdapter4;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.view.BroadcastFilterPopWindow;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own pull listener: pulling down restarts from page one, and pulling up asks for the
 * next page with the database-backed holder.
 */
public class BroadcastListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Set to the host activity in initViews; the receiver is registered and unregistered through
     * this same object, so the two calls must keep using it.
     */
    private Context context;
    @BindView(R.id.up_down_listrefresh)
    PullToRefreshListView refreshListView;
    @BindView(R.id.r_list_empty_reminder)
    View emptyLayout;
    @BindView(R.id.filt_layout)
    View filtLyt;
    @BindView(R.id.time_txt)
    TextView timeTxt;
    @BindView(R.id.price_txt)
    TextView priceTxt;
    @BindView(R.id.filter_txt)
    TextView filterTxt;

    /**
     * Read from the host activity's intent; when it is empty the all-goods URL is used and the
     * filter bar is shown.
     */
    private String itemId;
    /**
     * Together with endTime and projectCode, set only by applyFilter and sent unchanged in every
     * list request, so they are null until a filter broadcast arrives.
     */
    private String startTime;
    private String endTime;
    private String projectCode;
    /**
     * Set by onResponseFailed; the network-error empty state appears only once both a network
     * failure and a database failure have been reported.
     */
    private boolean netFailed;
    private boolean dbFailed;

    /**
     * Rows backing the adapter; page n fills the slots starting at (n - 1) *
     * RecommendUiUtils.mediumLimit.
     */
    private List<RecommendListRespModel> recommendList = new ArrayList<>();
    /**
     * One-based page number: pull-up increments it, reload resets it to 1, and a combined network
     * and database failure steps it back.
     */
    private int pageNum = 1;
    private RecommendListAdapter4 adapter;
    /**
     * Keyed by the page number string sent in the request, so a cached response for a page already
     * stored here is skipped.
     */
    private Map<String, BroadcastListRespModel> pageCache = new HashMap<>();
    /**
     * The entry whose purchase check is in flight; loadCheckFace builds its request from it and a
     * passing check opens it.
     */
    private RecommendListRespModel selectedModel;
    /**
     * "0" means unsorted, "1" shows the down icon and "2" the up icon; time and price sorting
     * exclude each other, since choosing one resets the other to "0".
     */
    private String timeOrder = "0";
    private String priceOrder = "0";
    /**
     * Last purchase-check response; the notice popup's button listener reads detailUrl, itemId and
     * title from it, so it is only usable once a check has returned.
     */
    private CheckFaceRespModel checkFaceResp;
    private BroadcastListRespModel broadcastListResp;
    private NoticePopup noticeDialog3;
    /**
     * Empty until a filter response arrives; that emptiness decides whether a tap on the filter
     * header fetches filters or reuses the existing popup.
     */
    private List<BroadcastFilterItemRespModel> filterItems = new ArrayList<>();
    private BroadcastFilterPopWindow filterPopWindow;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter action carries the new time window and project code as extras; the
            // sign-in action just restarts the list from page one.
            if ("refresh_broadcast_list".equals(intent.getAction())) {
                String startTime = intent.getStringExtra("startTime");
                String endTime = intent.getStringExtra("endTime");
                String projectCode = intent.getStringExtra("projectCode");
                applyFilter(startTime, endTime, projectCode);
            }else if(intent.getAction().equals("signin_action_licai")){
                reload();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.recommend_broadcast_list_fragment;
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this,view);
        context = getActivity();
        // The extra key is a string resource, so context must be assigned on the line above before
        // this lookup.
        itemId = getActivity().getIntent().getStringExtra(context.getString(R.string.rec_oldgoods_extra_key));
        titleView.setText("直播好课");
        // Must run after binding and after context is set, because it registers the receiver on
        // context, wires the bound views and starts the first load.
        setupListeners();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // getActivity is null while the fragment is detached, and this hint can arrive then,
            // so the title is copied only when a host exists.
            if (((BaseFragmentAty) getActivity()) != null) {
                ((BaseFragmentAty) getActivity()).txtTitle.setText(titleView.getText()
                        .toString());
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built at attach so it exists before any purchase check returns; the button texts set
        // here are replaced before each showing in onResponseSucceed.
        noticeDialog3 = new NoticePopup(context);
        noticeDialog3.setButtonTexts("", "知道了");
        noticeDialog3.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int i, boolean isDismiss) {
                // Only when isDismiss is false does the listener act: it opens the goods detail
                // activity when detailUrl is empty, otherwise a web view on that URL, and in both
                // cases records the statistics event.
                if(!isDismiss){
                    if (TextUtils.isEmpty(checkFaceResp.detailUrl)) {
                        Intent intent = new Intent(getActivity(), CFPGoodsDetailActivity.class);
                        intent.putExtra(context.getString(R.string.rec_oldgoods_extra_key), checkFaceResp.itemId);
                        startActivity(intent);
                    } else {
                        RecommendUiUtils.setPositionTag(null, getTitle() + "_mNoticeWindow");
                        RecommendUiUtils.openWebView(getActivity(), checkFaceResp.detailUrl, checkFaceResp.title);
                    }
                    AppActionManager.recordEventStatistics(getActivity(), null,
                            "80");
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.debug("mylog","onAttach=====activity");
        // Only below API level 23 does this overload rebuild the popup, with a different confirm
        // text and position tag, replacing whatever instance the field held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            noticeDialog3 = new NoticePopup(getActivity());
            noticeDialog3.setButtonTexts("", "好的");
            noticeDialog3.setNoticeListener(new NoticePopup.NoticeListener() {
                @Override
                public void onNoticeBtnClick(int i, boolean isDismiss) {
                    if(!isDismiss){
                        if (TextUtils.isEmpty(checkFaceResp.detailUrl)) {
                            Intent intent = new Intent(getActivity(), CFPGoodsDetailActivity.class);
                            intent.putExtra(context.getString(R.string.rec_oldgoods_extra_key), checkFaceResp.itemId);
                            startActivity(intent);
                        } else {
                            RecommendUiUtils.setPositionTag(null, getTitle() + "_noticeWindow");
                            RecommendUiUtils.openWebView(getActivity(), checkFaceResp.detailUrl, checkFaceResp.title);
                        }
                        AppActionManager.recordEventStatistics(getActivity(), null,
                                "80");
                    }
                }
            });
        }
    }

    private void setupListeners(){
        // Both actions share one filter, matching the two branches of the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_broadcast_list");
        filter.addAction("signin_action_licai");
        context.registerReceiver(receiver, filter);
        RecommendUiUtils.initPullLabels(context, refreshListView);
        refreshListView.setOnRefreshListener(this);

        // 设置listItem跳转事件
        refreshListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // List positions count header views, so the header count is subtracted to
                        // index recommendList; a negative result means a header was tapped.
                        int index = position - refreshListView.getRefreshableView().getHeaderViewsCount();
                        if(index < 0){
                            return;
                        }
                        RecommendListRespModel model = recommendList.get(index);
                        if (model != null) {
                            // Entries flagged "1" need a server-side purchase check before
                            // opening; all others open directly.
                            if(TextUtils.equals("1",model.needCheckBuy)){
                                //是否登录
                                if (!SharedSettings.isFeatureEnabled(context, "isLogin")) {
                                    AppActionManager.openLogin(context);
                                    return;
                                }
                                // Stored before the check so the response handler knows which
                                // entry to open.
                                selectedModel = model;
                                loadCheckFace();
                            }else{
                                RecommendUiUtils
                                        .openRecommendItem(context, parent, model);
                            }
                            // Independent of the branch above: any logged-in tap on an entry
                            // flagged "1" for isSavePlay also posts a progress record.
                            if(!TextUtils.isEmpty(model.isSavePlay) && TextUtils.equals(model.isSavePlay,"1")){
                                commitCourseItem(model.parents,model.itemId,model.title);
                            }
                        }
                    }
                });
        // The retry button reloads the current pageNum with the database-backed holder, without
        // resetting paging or pageCache.
        emptyLayout.findViewById(R.id.empty_refresh_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBroadcasts("1");
            }
        });
        // First load passes an argument so the response holder carries BroadcastListDbAccess.
        loadBroadcasts("1");
    }

    /**
     * Wraps one item in a one-element list and posts it to baseUrl rather than webUrl, with the
     * loading indicator and error toast turned off; onResponseSucceed has no branch of its own for
     * this response.
     */
    private void commitCourseItem(String parents,String itemId,String videoName){
        List<CourseOfflineItemReqModel> offlineItemList = new ArrayList<>();
        CourseOfflineReqModel reqModel = new CourseOfflineReqModel();
        CourseOfflineItemReqModel item = new CourseOfflineItemReqModel();
        item.setParents(parents);
        item.setItemId(itemId);
        item.setVideoName(videoName);
        offlineItemList.add(item);
        reqModel.setList(offlineItemList);
        RequestEntry requestEntry = RequestEntry
                .create(MainApplication.baseUrl + context.getString(R.string.commit_course_item_url), reqModel);
        ResponseHolder responseHolder = ResponseHolder
                .create(CommitInfoRespModel.class, null);
        setSuppressLoading(true);
        setShowToast(false);
        sendRequest(requestEntry, responseHolder);
    }

    @OnClick({R.id.time_layout,R.id.price_layout,R.id.filter_layout})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.time_layout:
                priceOrder = "0";
                // Starting from "0", successive time taps give "2", then "1", then "2" again.
                if (TextUtils.equals(timeOrder,"2")) {
                    timeOrder = "1";
                }else{
                    timeOrder = "2";
                }
                updateSortIcons();
                break;
            case R.id.price_layout:
                timeOrder = "0";
                // Starting from "0", successive price taps give "1", then "2", then "1" again.
                if (TextUtils.equals(priceOrder,"1")) {
                    priceOrder = "2";
                }else{
                    priceOrder = "1";
                }
                updateSortIcons();
                break;
            case R.id.filter_layout:
                // With no filters loaded yet, the popup is built and shown in onResponseSucceed
                // once the filter response arrives.
                if(filterItems.isEmpty()){
                    loadFilters();
                }else{
                    // The highlight set here is cleared by the dismiss listener attached when the
                    // popup was created.
                    if(filterPopWindow != null) {
                        filterPopWindow.showAtLocation(getActivity().getWindow()
                                .getDecorView(), Gravity.BOTTOM, 0, 0);
                        Drawable filterSelected = getResources().getDrawable(R.drawable.broadcast_filter_highlight);
                        filterSelected.setBounds(0, 0, filterSelected.getMinimumWidth(), filterSelected.getMinimumHeight());
                        filterTxt.setCompoundDrawables(null,null,filterSelected,null);
                        filterTxt.setTextColor(getResources().getColor(R.color.license_orghong));
                    }
                }
                break;
        }
    }

    /**
     * Repaints both sort headers from the current orders and then calls reload, so every sort
     * change restarts from page one with the new order sent to the server.
     */
    public void updateSortIcons(){
        if (TextUtils.equals(timeOrder,"0")) {
            Drawable timeNormal = getResources().getDrawable(R.drawable.broadcast_sort_normal);
            timeNormal.setBounds(0, 0, timeNormal.getMinimumWidth(), timeNormal.getMinimumHeight());
            timeTxt.setCompoundDrawables(null,null,timeNormal,null);
            timeTxt.setTextColor(getResources().getColor(R.color.gray_4));
        }else if (TextUtils.equals(timeOrder,"1")) {
            Drawable timeDown = getResources().getDrawable(R.drawable.broadcast_down2_highlight);
            timeDown.setBounds(0, 0, timeDown.getMinimumWidth(), timeDown.getMinimumHeight());
            timeTxt.setCompoundDrawables(null,null,timeDown,null);
            timeTxt.setTextColor(getResources().getColor(R.color.license_orghong));
        }else if (TextUtils.equals(timeOrder,"2")) {
            Drawable timeUp = getResources().getDrawable(R.drawable.broadcast_up2_highlight);
            timeUp.setBounds(0, 0, timeUp.getMinimumWidth(), timeUp.getMinimumHeight());
            timeTxt.setCompoundDrawables(null,null,timeUp,null);
            timeTxt.setTextColor(getResources().getColor(R.color.license_orghong));
        }

        if (TextUtils.equals(priceOrder,"0")) {
            Drawable priceNormal = getResources().getDrawable(R.drawable.broadcast_sort_normal);
            priceNormal.setBounds(0, 0, priceNormal.getMinimumWidth(), priceNormal.getMinimumHeight());
            priceTxt.setCompoundDrawables(null,null,priceNormal,null);
            priceTxt.setTextColor(getResources().getColor(R.color.gray_4));
        }else if (TextUtils.equals(priceOrder,"1")) {
            Drawable priceDown = getResources().getDrawable(R.drawable.broadcast_down2_highlight);
            priceDown.setBounds(0, 0, priceDown.getMinimumWidth(), priceDown.getMinimumHeight());
            priceTxt.setCompoundDrawables(null,null,priceDown,null);
            priceTxt.setTextColor(getResources().getColor(R.color.license_orghong));
        }else if (TextUtils.equals(priceOrder,"2")) {
            Drawable priceUp = getResources().getDrawable(R.drawable.broadcast_up2_highlight);
            priceUp.setBounds(0, 0, priceUp.getMinimumWidth(), priceUp.getMinimumHeight());
            priceTxt.setCompoundDrawables(null,null,priceUp,null);
            priceTxt.setTextColor(getResources().getColor(R.color.license_orghong));
        }
        reload();
    }

    /**
     * Stores the new filter window and restarts the list; called by the receiver on the refresh
     * action.
     */
    public void applyFilter(String startTime, String endTime, String projectCode){
        this.startTime = startTime;
        this.endTime = endTime;
        this.projectCode = projectCode;
        reload();
    }

    /**
     * Calls loadBroadcasts without an argument, so this path uses no database access; clearing
     * pageCache keeps fresh page-one results from being treated as already loaded.
     */
    public void reload(){
        pageNum = 1;
        pageCache.clear();
        loadBroadcasts();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        reload();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page number is raised before the request; onResponseFailed lowers it again when both
        // failure flags are set.
        pageNum++;
        loadBroadcasts("1");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(receiver!=null){
            // Pairs with the registration in setupListeners on the same context.
            context.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(context);
    }

    /**
     * Any argument at all, whatever its value, makes the response holder carry
     * BroadcastListDbAccess; calling with none makes it network-only.
     */
    private void loadBroadcasts(final String ...useDB) {
        // The request is built inside this asset-read callback, so it reflects the paging, filter
        // and sort state at the moment the callback runs, not when loadBroadcasts was called.
        AssetLoader.readAssetAsync(context,"free_list.txt","UTF-8", new ResultCallback<BroadcastListRespModel>() {
            @Override
            public void onResult(BroadcastListRespModel data) {
                setShowToast(true);
                setSuppressLoading(true);
                BroadcastListReqModel reqModel = new BroadcastListReqModel();
                // The page number goes out as a string, which is also the key later used for
                // pageCache.
                reqModel.pageNum = String.valueOf(pageNum);
                reqModel.itemId = itemId;
                reqModel.startTime = startTime;
                reqModel.endTime = endTime;
                reqModel.projectCode = projectCode;
                reqModel.priceOrderBy = priceOrder;
                reqModel.timeOrderBy = timeOrder;
                String url = context.getString(R.string.rec_broadcast_list_url);
                // With no item id the all-goods endpoint is used; otherwise the list for that
                // item.
                if (TextUtils.isEmpty(itemId)) {
                    url = context.getString(R.string.rec_broadcast_allgoods_url);
                }
                RequestEntry requestEntry = RequestEntry
                        .create(MainApplication.webUrl + url, reqModel);
                ResponseHolder responseHolder;
                if (useDB != null && useDB.length > 0) {
                    responseHolder = ResponseHolder
                            .create(BroadcastListRespModel.class, new BroadcastListDbAccess());
                } else {
                    responseHolder = ResponseHolder
                            .create(BroadcastListRespModel.class, null);
                }
                sendRequest(requestEntry, responseHolder);
            }
        });
    }

    private void loadFilters(){
        AssetLoader.readAssetAsync(context,"filter_list.txt","UTF-8", new ResultCallback<BroadcastFilterRespModel>() {
            @Override
            public void onResult(BroadcastFilterRespModel data) {
                setShowToast(true);
                RequestEntry requestEntry = RequestEntry
                        .create(MainApplication.webUrl + context.getString(R.string.rec_broadcast_filter_url), new NullRequestModel());
                ResponseHolder responseHolder = ResponseHolder
                        .create(BroadcastFilterRespModel.class, null);
                sendRequest(requestEntry, responseHolder);
            }
        });
    }

    private void loadCheckFace() {
        AssetLoader.readAssetAsync(context,"free_list.txt","UTF-8", new ResultCallback<CheckFaceRespModel>() {
            @Override
            public void onResult(CheckFaceRespModel data) {
                setShowToast(true);
                CheckFaceReqModel reqModel = new CheckFaceReqModel();
                reqModel.itemId = selectedModel.itemId;
                reqModel.classId = selectedModel.classId;
                reqModel.goodsSource = selectedModel.goodsSource;
                reqModel.referenceId = selectedModel.referenceId;
                RequestEntry requestEntry = RequestEntry.create(
                        MainApplication.webUrl
                                + context.getString(R.string.rec_checkface_url),
                        reqModel);
                ResponseHolder responseHolder = ResponseHolder
                        .create(CheckFaceRespModel.class, null);
                sendRequest(requestEntry, responseHolder);
            }
        });
    }

    /**
     * Routes by type: list responses by request model, purchase checks by request model, and
     * filters by response model, because the filter request uses a NullRequestModel.
     */
    @Override
    public void onResponseSucceed(long taskId, RequestModel

            requestModel, ResponseModel responseModel, boolean isCache) {
        super.onResponseSucceed(
                taskId, requestModel, responseModel, isCache);
        // Stops the pull spinner for every response type, including ones with no branch here.
        refreshListView.onRefreshComplete();
        if (requestModel instanceof BroadcastListReqModel) {
            //直播好课
            BroadcastListReqModel reqModel = (BroadcastListReqModel) requestModel;
            // The filter bar is only offered on the all-goods list, that is when itemId is empty.
            if(TextUtils.isEmpty(itemId)){
                filtLyt.setVisibility(View.VISIBLE);
            }else{
                filtLyt.setVisibility(View.GONE);
            }
                // A cached response for a page already present in pageCache is dropped, so it
                // cannot overwrite that page's stored data.
                if (pageCache.get(reqModel.pageNum) != null && isCache == true) {
                } else {
                    broadcastListResp = (BroadcastListRespModel) responseModel;
                    List<RecommendListRespModel> list = broadcastListResp.list != null
                            ? broadcastListResp.list : new ArrayList<RecommendListRespModel>();

                    // An empty result beyond page one only shows the no-more-data toast and
                    // returns, leaving pageCache and the list untouched; this check uses the field
                    // pageNum, not the request's page.
                    if ((list == null || list.isEmpty()) && pageNum != 1) {
                        LogUtils.showToast(context, context.getString(R.string.no_more_data), false);
                        return;
                    }
                    // Stored before display so a later cached copy of the same page is skipped by
                    // the check above.
                    pageCache.put(reqModel.pageNum, broadcastListResp);
                    showBroadcastList(reqModel, list);
                }
            } else if(requestModel instanceof CheckFaceReqModel) {
                //满包余课报名验证结果
                checkFaceResp = (CheckFaceRespModel) responseModel;
                // Bought and finished opens the entry; bought but unfinished shows the server
                // message with one button; not bought shows it with a second, buy button.
                if (TextUtils.equals("1", checkFaceResp.isBuy)) {
                    if (TextUtils.equals("1", checkFaceResp.isFinishStudy)) {
                        RecommendUiUtils.openRecommendItem(context, refreshListView, selectedModel);
                    } else {
                        noticeDialog3.setButtonTexts("好的","");
                        noticeDialog3.setMessage(checkFaceResp.errorMessage);
                        noticeDialog3.getMessageView()
                                .setMovementMethod(LinkMovementMethod.getInstance());
                        noticeDialog3.showAtLocation(getActivity().getWindow()
                                .getDecorView(), Gravity.CENTER, 0, 0);
                    }
                } else {
                    noticeDialog3.setButtonTexts("好的","购买课程");
                    noticeDialog3.setMessage(checkFaceResp.errorMessage);
                    noticeDialog3.getMessageView().setMovementMethod(LinkMovementMethod.getInstance());
                    noticeDialog3.showAtLocation(getActivity().getWindow()
                            .getDecorView(), Gravity.CENTER, 0, 0);
                }
            //加载课程过滤条件
            } else if (responseModel instanceof BroadcastFilterRespModel) {
                BroadcastFilterRespModel resp = (BroadcastFilterRespModel) responseModel;
                filterItems = resp.list;
                if(filterPopWindow != null && filterPopWindow.isShowing()){
                    filterPopWindow.closePopup();
                }
                filterPopWindow = new BroadcastFilterPopWindow(context,filterItems);
                filterPopWindow.showAtLocation(getActivity().getWindow()
                        .getDecorView(), Gravity.BOTTOM, 0, 0);
                filterPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Drawable filterNormal = getResources().getDrawable(R.drawable.broadcast_filter_normal);
                        filterNormal.setBounds(0, 0, filterNormal.getMinimumWidth(), filterNormal.getMinimumHeight());
                        filterTxt.setCompoundDrawables(null,null,filterNormal,null);
                        filterTxt.setTextColor(getResources().getColor(R.color.gray_4));
                    }
                });
                Drawable filterSelected = getResources().getDrawable(R.drawable.broadcast_filter_highlight);
                filterSelected.setBounds(0, 0, filterSelected.getMinimumWidth(), filterSelected.getMinimumHeight());
                filterTxt.setCompoundDrawables(null,null,filterSelected,null);
                filterTxt.setTextColor(getResources().getColor(R.color.license_orghong));
        }
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel,
                                 AccessResult errorResult) {
        super.onResponseFailed(taskId, requestModel, errorResult);
        refreshListView.onRefreshComplete();
        // Each flag records one failure source; both must be true before the error state is shown.
        if(errorResult instanceof NetAccessResult){
            netFailed = true;
        }
        if(errorResult instanceof DBAccessResult){
            dbFailed = true;
        }
        if(netFailed && dbFailed){
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(
                    emptyLayout, RecommendUiUtils.stateNetworkError));
            // Undoes the pull-up increment so the next attempt asks for the same page again; page
            // one is never lowered.
            if (pageNum > 1) {
                pageNum--;
            }
        }
    }

    /**
     * 显示直播课程列表
     */
    private void showBroadcastList(BroadcastListReqModel reqModel, List<RecommendListRespModel> list) {
        // Page one from the request replaces all rows; later pages are merged at their slot.
        if (Integer.valueOf(reqModel.pageNum) == 1) {
            recommendList.clear();
        }
        // With a limit of 10, page 3 returning 8 items gives startIndex 20 and endIndex 28.
        int startIndex = (pageNum - 1) * RecommendUiUtils.mediumLimit;
        int endIndex = startIndex + list.size();
        if (recommendList.size() < endIndex) {
            // When the list is shorter than endIndex, anything from startIndex onward is cut
            // (clamped to the current size) and the page is appended, e.g. 25 rows become 20 and
            // then 28.
            recommendList.subList(Math.min(startIndex, recommendList.size()), recommendList.size()).clear();
            recommendList.addAll(list);
        } else {
            int srcPos = 0;
            // When the list already reaches endIndex, the page overwrites slots startIndex to
            // endIndex - 1 in place, leaving rows after it as they were.
            for (int i = startIndex; i < endIndex; i++) {
                recommendList.set(i, list.get(srcPos));
                srcPos++;
            }
        }
        // The adapter is created once per list view, and later pages only refresh it.
        if (adapter == null || refreshListView.getRefreshableView().getAdapter() == null) {
            // Also rebuilt when the list view has lost its adapter, even though the field still
            // holds one.
            adapter = new RecommendListAdapter4(context, recommendList);
            refreshListView.setAdapter(adapter);
        } else {
            adapter.setItems(recommendList);
            adapter.notifyDataSetChanged();
        }
        // Set as the empty view, so the no-data message shows only while the list has no rows.
        emptyLayout.setVisibility(View.VISIBLE);
        refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(
                emptyLayout, RecommendUiUtils.stateNoData));
        TextView txt = (TextView)emptyLayout.findViewById(R.id.content_txt);
        txt.setText("该课程近期无可报名的直播班级");
        // Fewer rows than a full set of pages means no further page exists, so only pull-down
        // stays on; e.g. with a limit of 10, 28 rows on page 3 turns pull-up off, while 30 keeps
        // both directions.
        if (recommendList.size() < RecommendUiUtils.mediumLimit * pageNum) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            RecommendUiUtils.initPullLabels(context, refreshListView);
        }
    }
}
