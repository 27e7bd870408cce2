/*
 * Shows a paged, pull-to-refresh list of coupons whose behaviour depends on the pageType argument.
 * "1" and "2" list coupons from one endpoint, and "2" adds a receive-all button. "3" lists coupons
 * to choose for an order, and with usedType "0" it adds a "use none" header and a confirm button.
 * onCreateView reads the arguments and calls loadCoupons; sendRequest results come back through
 * onResponseSucceed or onResponseFailed, which fill couponItems (the list the adapter shares), and
 * renderCoupons then decides whether more pages can be pulled. Receiving coupons posts the chosen
 * ids and removes the received rows on success, while choosing broadcasts the picked coupon and
 * closes the activity.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.ResultCallback;
import app.loader.AssetLoader;
import app.display.ScreenUtils;
import app.core.crash.LogUtils;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.CouponReceiveReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.CouponReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CouponListItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CouponRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.OrderDetailsGoodsResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.CouponAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:优惠券列表Fragment
 */
public class CouponItemFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, CouponAdapter.OnUseListener {

    @BindView(R.id.coupon_layout)
    RelativeLayout couponLayout;

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @BindView(R.id.empty_layout)
    View emptyLayout;
    @BindView(R.id.list_content)
    PullToRefreshListView refreshListView;
    @BindView(R.id.receiveAll_tv)
    TextView receiveAllTv;

    private Context context;
    private View selectAllHeaderView;
    private CheckBox selectAllCheckBox;
    private CouponAdapter couponAdapter;
    /**
     * 1-based number of the newest page requested. Pull-up increments it before loading and a
     * failed load rolls it back, so it can run ahead of what is shown.
     */
    private int pageNum = 1;
    /**
     * Each flag is set once a failure of that kind is seen and is never reset in this class, so
     * the error screen appears only after both kinds have failed at some point.
     */
    private boolean netFailed, dbFailed;

    /**
     * Responses keyed by the page number string sent in the request. A cached result for a page
     * already stored here is ignored, and an empty map makes onHiddenChanged reload.
     */
    private Map<String, CouponRespModel> loadedPages = new HashMap<>();
    private CouponRespModel couponRespModel;
    /**
     * Backing list handed to the adapter, so changes made here show after notifyDataSetChanged.
     */
    private List<CouponListItemRespModel> couponItems = new ArrayList<>();
    private List<OrderDetailsGoodsResponseModel> goods;
    /**
     * Row last tapped in choose mode and sent as the chosen coupon on confirm; it stays null until
     * a row is tapped.
     */
    private CouponListItemRespModel selectedItem;
    /**
     * Ids sent in the last receive request. The list is reused, cleared before each send, and read
     * again on success to decide which rows to drop.
     */
    private ArrayList<String> selectedCouponIds = new ArrayList<>();

    public String classId;
    public String orderId;
    public String couponId;
    public String isUserCoupon;
    public String couponType;
    public String pageType;
    public String usedType;

    public static CouponItemFragment newInstance(){
        return new CouponItemFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_item;
    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.bind(this, rootView);
        context = getActivity();
        setupRefreshListView();
        // The choose page gets a grey background and 10dp grey gaps between cards. The header
        // exists only when usedType is "0", the same condition onItemClick checks before touching
        // selectAllCheckBox.
        if (TextUtils.equals(pageType, "3")){
            // 添加全不使用
            if (TextUtils.equals(usedType, "0")){
                addSelectAllHeader();
            }
            couponLayout.setBackgroundResource(R.color.bghui);
            refreshListView.getRefreshableView().setDivider(context.getResources().getDrawable(R.color.bghui));
            refreshListView.getRefreshableView().setDividerHeight((int) ScreenUtils.dpToPx(context, 10));

        }
    }

    @Override
    protected void initData() {

    }

    /**
     * 展示一页优惠券数据并更新加载更多状态
     */
    private void renderCoupons(CouponReqModel reqModel, List<CouponListItemRespModel> list) {
        // A first page replaces the list instead of extending it.
        if (Integer.valueOf(reqModel.pageNum) == 1) {
            couponItems.clear();
        }
        // These are the slots this page occupies, counted from the field pageNum: with a limit of
        // 10, page 2 with 7 items covers 10 to 17. A shorter list is appended to; otherwise, as
        // when a page already shown is loaded again, those slots are overwritten in place.
        int start = (pageNum - 1) * RecommendUiUtils.mediumLimit;
        int end = start + list.size();
        if (couponItems.size() < end) {
            couponItems.addAll(list);
        } else {
            for (int i = 0; start < end; i++, start++) {
                CouponListItemRespModel itemRespModel = list.get(i);
                couponItems.set(start, itemRespModel);
            }
        }
        updateAdapter();
        // Runs after updateAdapter, so the button's text and visibility follow the page type
        // rather than only whether the list is empty.
        if (TextUtils.equals(pageType, "2")){
            receiveAllTv.setVisibility(View.VISIBLE);
            receiveAllTv.setText("一键领取");
        }else {
            if (TextUtils.equals(pageType, "3") && TextUtils.equals(usedType, "0")) {
                receiveAllTv.setVisibility(View.VISIBLE);
                receiveAllTv.setText("确定");
            } else {
                receiveAllTv.setVisibility(View.GONE);
            }
        }
        // Fewer rows than full pages so far means the last page was short. With a limit of 10 on
        // page 3, 25 rows disables pull-up and shows the no-more-data footer, while 30 rows keeps
        // both pull directions.
        if (couponItems.size() < RecommendUiUtils.mediumLimit * pageNum) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            refreshListView.mFooterLoadingView.setLastMode();
            refreshListView.mFooterLoadingView.setHeaderText(R.color.hinttextcolor, 12);
            refreshListView.mFooterLoadingView.getmHeaderText().setText("没有更多数据了");
            refreshListView.mFooterLoadingView.getmHeaderText().setTypeface(Typeface.DEFAULT);
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            RecommendUiUtils.initPullLabels(context, refreshListView);
        }
    }

    /**
     * 添加全不使用
     */
    private void addSelectAllHeader() {
        selectAllHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.coupon_select_header, null);
        selectAllCheckBox = (CheckBox) selectAllHeaderView.findViewById(R.id.select_check);
        // Choosing "use none" checks the header box and clears every row's check; onItemClick does
        // the reverse.
        selectAllHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActionManager.recordEventStatistics(getActivity(), null, "325");
                selectAllCheckBox.setChecked(true);
                for (CouponListItemRespModel item : couponItems) {
                    item.isCheck = false;
                }
                couponAdapter.notifyDataSetChanged();
            }
        });
        refreshListView.getRefreshableView().addHeaderView(selectAllHeaderView);
    }

    private void setupRefreshListView() {
        RecommendUiUtils.initPullLabels(context, refreshListView);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);
    }

    /**
     * 创建或刷新列表适配器
     */
    private void updateAdapter() {
        // Hidden for an empty list, though renderCoupons may set it again right after this call.
        receiveAllTv.setVisibility(couponItems.isEmpty() ? View.GONE : View.VISIBLE);
        // The adapter is created once and reused. Page type, mode and listener are pushed again on
        // each refresh.
        if (couponAdapter == null) {
            couponAdapter = new CouponAdapter(context, couponItems);
            couponAdapter.setStatusAndMode(pageType, usedType);
            couponAdapter.setOnUseListener(this);
            refreshListView.setAdapter(couponAdapter);
        } else {
            couponAdapter.setCoupons(couponItems);
            couponAdapter.setStatusAndMode(pageType, usedType);
            couponAdapter.setOnUseListener(this);
            couponAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 领取优惠券
     * @param ids
     */
    public void receiveCoupons(ArrayList<String> ids) {
        // The bundled asset is read first and the request is built only in its callback. The
        // parsed asset model is passed to the ResponseHolder wrapped in a NetAccessResult with 1,
        // and the answer comes back in onResponseSucceed as a CouponReceiveReqModel.
        AssetLoader.readAssetAsync(getActivity(), "test_coupon.txt", "UTF-8", new ResultCallback<PersonCenterBaseResponseModel>() {
            @Override
            public void onResult(PersonCenterBaseResponseModel data) {
                CouponReceiveReqModel reqModel = new CouponReceiveReqModel();
                // Callers in this class pass selectedCouponIds itself, so this is the same list
                // the success handler reads.
                reqModel.couponIds = ids;
                RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.coupon_Receive), reqModel);
                ResponseHolder responseHolder = ResponseHolder.create(PersonCenterBaseResponseModel.class, null, new NetAccessResult<>(1, data));
                sendRequest(requestEntry, responseHolder);
            }
        });
    }

    /**
     * 获取优惠券列表
     */
    public void loadCoupons() {
        // Loading suppression ends up off only for pageType "1".
        setSuppressLoading(true);
        if (TextUtils.equals(pageType, "1")) {
            setSuppressLoading(false);
        } else {
            setSuppressLoading(true);
        }
        CouponReqModel reqModel = new CouponReqModel();
        // The current pageNum is sent, so pull-up and pull-down only need to set the field before
        // calling.
        reqModel.pageNum = pageNum + "";
        reqModel.usedType = usedType;
        reqModel.orderID = orderId;
        reqModel.classId = classId;
        reqModel.goods = goods;
        reqModel.type = couponType;
        // pageType "1" and "2" (the coupons to receive) share the list endpoint, and "3" has its
        // own. For any other value nothing is sent.
        RequestEntry requestEntry = null;

        if (TextUtils.equals(pageType, "1") || TextUtils.equals(pageType, "2")){
            requestEntry = RequestEntry.create(MainApplication.webUrl + getString(R.string.personcenter_couponReceive), reqModel);
        } else if (TextUtils.equals(pageType, "3")){ // 选择优惠券
            requestEntry = RequestEntry.create(MainApplication.webUrl + getString(R.string.personcenter_couponChoose), reqModel);
        }

        ResponseHolder responseHolder = ResponseHolder.create(CouponRespModel.class, null);
        if(requestEntry == null){
            return;
        }
        sendRequest(requestEntry, responseHolder);
    }

    public void setPageType(String pageType){
        this.pageType = pageType;
    }

    /**
     * 领取优惠券回调
     * @param position
     */
    @Override
    public void onUse(int position) {
        // The list is replaced by the tapped coupon's id alone, so the success path removes just
        // that row.
        selectedCouponIds.clear();
        selectedCouponIds.add(couponItems.get(position).couponId);
        receiveCoupons(selectedCouponIds);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (TextUtils.equals(pageType, "3") && TextUtils.equals(usedType, "0")) { // 选优惠券使用
            selectAllCheckBox.setChecked(false);
            // ListView positions count header views first, so positions below the header count are
            // headers and are ignored. The rest are shifted: with the one "use none" header,
            // position 3 is couponItems index 2.
            int headerViewCount = refreshListView.getRefreshableView().getHeaderViewsCount();
            if (position < headerViewCount){
                return;
            }
            // The tapped row ends up the only checked one and becomes selectedItem.
            selectedItem = null;
            for (int i = 0; i < couponItems.size(); i++) {
                CouponListItemRespModel item = couponItems.get(i);
                if (i == (position - headerViewCount)) {
                    item.isCheck = true;
                    selectedItem = item;
                } else {
                    item.isCheck = false;
                }
            }
            couponAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.reload_btn, R.id.receiveAll_tv})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.reload_btn: // 数据刷新
                // Same reset as pull-down: back to page 1, and stored pages are dropped so a
                // cached answer is not skipped.
                pageNum = 1;
                loadedPages.clear();
                loadCoupons();
                break;
            case R.id.receiveAll_tv:
                selectedCouponIds.clear();
                switch (pageType){
                    case "2": // 领取优惠券
                        // Receive-all sends every listed id; with more than one id, success clears
                        // the whole list.
                        for (CouponListItemRespModel items : couponItems){
                            selectedCouponIds.add(items.couponId);
                        }
                        receiveCoupons(selectedCouponIds);
                        if (selectedCouponIds.size() > 1){
                            AppActionManager.recordEventStatistics(getActivity(), null, "322");
                        } else {
                            AppActionManager.recordEventStatistics(getActivity(), null, "323");
                        }
                        break;
                    case "3": // 选择优惠券
                        // isUseCoupon is "0" when the "use none" box is checked, else "1".
                        // selectedItem is the tapped row, or null if no row was tapped.
                        getActivity().sendBroadcast(new Intent("action_select_success").putExtra("isUseCoupon",  selectAllCheckBox.isChecked() ? "0" : "1").putExtra("itemRespModel", selectedItem));
                        getActivity().finish();
                        break;
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Arguments are read before loadCoupons because the request is built from pageType,
        // usedType, orderId, classId, goods and couponType.
        Bundle bundle = getArguments();
        if (bundle != null) {
            usedType = bundle.getString(getString(R.string.coupon_status_key));
            pageType = bundle.getString("pageType");
            couponId = bundle.getString("couponId");
            orderId = bundle.getString("orderID");
            classId = bundle.getString("classId");
            isUserCoupon = bundle.getString("isUserCoupon");
            couponType = bundle.getString("type");
            goods = (List<OrderDetailsGoodsResponseModel>) bundle.getSerializable("goods");
        }
        loadCoupons();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Reloads when shown again only if no page is stored.
            if(loadedPages.isEmpty()){
                loadCoupons();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNum = 1;
        loadedPages.clear();
        loadCoupons();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNum++;
        loadCoupons();
    }

    @Override
    public void onResponseFailed(long eventId, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(eventId, requestModel, accessResult);
        // The spinner is stopped first so a failure does not leave the list stuck refreshing.
        refreshListView.onRefreshComplete();
        if (accessResult instanceof NetAccessResult) {
            netFailed = true;
        }
        if (accessResult instanceof DBAccessResult) {
            dbFailed = true;
        }
        // Example: pulling up from page 2 asks for page 3; once both failures have been seen the
        // counter goes back to 2, so the next pull-up asks for page 3 again.
        if (netFailed && dbFailed) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError));
            if (pageNum > 1) {
                pageNum--;
            }
        }
    }

    @Override
    public void onResponseSucceed(long eventId, RequestModel reqModel, ResponseModel respModel, boolean resultFromCache) {
        super.onResponseSucceed(eventId, reqModel, respModel, resultFromCache);
        refreshListView.onRefreshComplete();
        if (reqModel instanceof CouponReqModel) {
            CouponReqModel model = (CouponReqModel) reqModel;
            // A cached answer for a page already stored is dropped so it cannot overwrite the rows
            // shown. A network answer always passes this check.
            if (loadedPages.get(model.pageNum) != null && resultFromCache) {
                return;
            }
            couponRespModel = (CouponRespModel) respModel;
            List<CouponListItemRespModel> list = couponRespModel.getList();
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData, R.drawable.no_coupon));
            ((TextView) emptyLayout.findViewById(R.id.no_result_title)).setText("暂无优惠卷");
            // An empty later page keeps the rows and only shows a load-error toast, while an empty
            // first page clears them.
            if (list == null || list.isEmpty()) {
                if (pageNum != 1) {
                    LogUtils.showToast(context, getString(R.string.coupon_loadError), false);
                } else {
                    couponItems.clear();
                    updateAdapter();
                }
                return;
            }
            // Only pages with rows are stored, so after an empty result onHiddenChanged can still
            // reload.
            loadedPages.put(model.pageNum, couponRespModel);
            // The choose page sends the valid and invalid counts to the title through a broadcast.
            // It then preselects either "use none" or the coupon already on the order before
            // renderCoupons shows the rows.
            if (TextUtils.equals(pageType, "3") && TextUtils.equals(usedType, "0")){
                getActivity().sendBroadcast(new Intent("action_refresh_title").putExtra("validCount", couponRespModel.validCount).putExtra("unValidCount", couponRespModel.unValidCount));
                if (TextUtils.equals(isUserCoupon, "0")){ // 默认选择不使用
                    selectAllCheckBox.setChecked(true);
                } else { // 默认选中下单时使用的优惠券
                    for (CouponListItemRespModel item : list){
                        if (TextUtils.equals(item.couponId, couponId))
                            item.isCheck = true;
                    }
                }
            }
            renderCoupons(model, list);
        }else if (reqModel instanceof  CouponReceiveReqModel){
            android.widget.Toast.makeText(getActivity(),((PersonCenterBaseResponseModel)respModel).getMsg(), Toast.LENGTH_SHORT).show();
            if (selectedCouponIds == null || selectedCouponIds.isEmpty()){
                return;
            }
            // More than one id means receive-all, so every row goes. Otherwise the first row with
            // that id is removed, and the break ends the for-each before its iterator sees the
            // changed list.
            if (selectedCouponIds.size() > 1) { // 全部领取
                couponItems.clear();
            } else { // 单个领取
                for (CouponListItemRespModel item : couponItems){
                    if (selectedCouponIds.contains(item.couponId)){
                        couponItems.remove(item);
                        break;
                    }
                }
            }
            getActivity().sendBroadcast(new Intent("action_refresh"));
            updateAdapter();
        }
    }

}
