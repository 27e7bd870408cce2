/*
 * Lists orders and their courses for invoicing under the stored uids, lets the user pick whole
 * orders or single courses, and hands the picked IDs and total to ApplicationInvoiceAty. onCreate
 * reads the typeCode and orderID extras, then requestData sends a paged request whose reply
 * arrives in onResponseSucceed, which merges that page into courseOldList, the list the adapter
 * shows. Each check change, from the adapter's onCheckChanged or the select-all bar, edits the
 * check, isSelect and isOrderCheck flags on the models and then calls updateSelectedState to
 * rebuild the ID lists, count and price. A success broadcast reloads page 1.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.display.ScreenUtils;
import com.solsato.licaieduplatform.util.ToastUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.InvoiceByCourseReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceByCourseBaseRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceByCourseItemGoodsRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceByCourseItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.InvoiceByCourseAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.view.VerificationDialog;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程发票申请页面。
 */
public class InvoiceApplyByCourseAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView>, InvoiceByCourseAdapter.OnCheckChangeListener {
    /**
     * Empty-state layout; both response handlers pass it to RecommendUiUtils.bindEmptyState, and
     * its reload text calls refreshData.
     */
    @BindView(R.id.course_list_empty_Lyt)
    View emptylLyt;
    @BindView(R.id.refresh_listview)
    PullToRefreshListView refreshListView;
    /**
     * 1-based page sent with each request; pull-up increments it before requesting, and a network
     * failure steps it back so the same page is requested again.
     */
    private int page = 1;
    /**
     * Orders currently shown; the adapter is constructed with this list, which is only changed in
     * place (clear, addAll, set) and followed by notifyDataSetChanged.
     */
    private ArrayList<InvoiceByCourseItemRespModel> courseOldList = new ArrayList<>();
    /**
     * Copy of courseOldList taken when a page-1 reply arrives, used only to carry order check
     * states over to the fresh page-1 orders.
     */
    private ArrayList<InvoiceByCourseItemRespModel> courseList = new ArrayList<>();
    private InvoiceByCourseAdapter courseAdapter;
    @BindView(R.id.invoice_bottom_Lyt)
    RelativeLayout bottomrLyt;
    @BindView(R.id.pay_tv)
    TextView payTv;
    @BindView(R.id.course_all_img)
    ImageView courseAllImg;
    @BindView(R.id.course_all_tv)
    TextView courseAllTxt;
    @BindView(R.id.course_all_price)
    TextView courseAllPriceTxt;
    private String typeCode;
    private String businessName;
    private String businessCode;
    private String organization;
    private String orderID;
    /**
     * Selected units from updateSelectedState: a checked order counts once, and each course
     * checked on its own counts once; zero disables the pay button and stops onClick.
     */
    private int listCount = 0;
    private double orderTotalPrice;
    /**
     * Invoice total of the current selection, shown in the bottom bar and passed as
     * KEY_ACTUAL_PAY.
     */
    private double orderCurPrice;
    /**
     * Starts true, so the first page arrives fully selected; onClick passes it to switchAllCheck,
     * which makes the bottom bar a toggle.
     */
    private boolean isCurAllCheck = true;// 本列表内所有课程均为选中状态
    /**
     * Both ID lists are rebuilt by updateSelectedState on each change and put into the Bundle for
     * ApplicationInvoiceAty when the dialog succeeds.
     */
    private ArrayList<String> orderIdList = new ArrayList<String>();
    private ArrayList<String> goodIdList = new ArrayList<String>();
    private VerificationDialog infoDialog;
    private View headerView;
    private TextView orderName;
    private TextView organizationTv;

    @Override
    protected int getContentView() {
        return R.layout.activity_invoice_apply_course;
    }

    @Override
    protected void initController() {

    }

    /**
     * The header is added before requestData so orderName and organizationTv exist when the reply
     * fills them, and updateSelectedState runs on the still-empty list to disable the pay button
     * and show a zero total.
     */
    private void initView() {
        initHeadView();
        requestData();
        updateSelectedState();
        emptylLyt.findViewById(R.id.empty_reload_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate so the success broadcast is no longer
        // delivered after destruction.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * 根据选中状态统计所选订单、课程及金额，并更新按钮和全选状态
     */
    private void updateSelectedState() {
        // Every total is rebuilt from scratch, so the ID lists never keep entries from an earlier
        // selection.
        orderTotalPrice = 0.00;
        orderCurPrice = 0.00;
        listCount = 0;
        orderIdList.clear();
        goodIdList.clear();
        for (InvoiceByCourseItemRespModel model : courseOldList) {
            // Orders whose isOrderCheck is not "0" are skipped; onCheckChanged sets "1" on the
            // other orders while courses of one order are picked one by one, so only that order
            // contributes then.
            if (TextUtils.equals(model.getIsOrderCheck(), "0")) {
                // A checked order adds its own invoicePay once plus all its course IDs. For an
                // unchecked order each checked course adds its own amount; example: courses priced
                // "30" and "20" checked gives listCount 2 and orderCurPrice 50.
                if (model.isCheck()) {// 整个订单被选中
                    listCount++;
                    orderCurPrice += model.getInvoicePay();
                    orderIdList.add(model.getOrderID());
                    for (InvoiceByCourseItemGoodsRespModel goods : model.getGoodsList()) {
                        goodIdList.add(goods.getGooodsId());
                    }
                } else {
                    for (InvoiceByCourseItemGoodsRespModel goods : model.getGoodsList()) {
                        if (goods.isCheck()) {
                            orderIdList.clear();
                            // Course amounts are strings; a non-numeric value makes parseDouble
                            // throw NumberFormatException.
                            orderCurPrice += Double.parseDouble(goods.getInvoicePay());
                            listCount++;
                            goodIdList.add(goods.getGooodsId());
                            orderIdList.add(model.getOrderID());
                        }
                    }
                }
            }
        }
        if (listCount > 0) {
            payTv.setEnabled(true);
            payTv.setBackgroundResource(R.drawable.btn_red_shape);
        } else {
            payTv.setEnabled(false);
            payTv.setBackgroundResource(R.drawable.nocanuse_btn_tn_red_shape);
        }
        // Select-all becomes true only when the list is non-empty and every order is checked; on
        // an empty list the loop never runs and isCurAllCheck keeps its previous value.
        for (int j = 0; j < courseOldList.size(); j++) {
            if (!courseOldList.get(j).isCheck()) {
                isCurAllCheck = false;
                break;
            }
            if (j == courseOldList.size() - 1) {
                isCurAllCheck = true;
            }
        }
        if (isCurAllCheck) {
            isCurAllCheck = true;
            courseAllImg.setImageResource(R.drawable.line_line_drawable_red);
            courseAllTxt.setText(R.string.discount_vip_qx_all_txt);
        } else {
            isCurAllCheck = false;
            courseAllImg.setImageResource(R.drawable.line_line_drawable_red_gray);
            courseAllTxt.setText(R.string.discount_vip_all_txt);
        }
        // The label shows orderCurPrice formatted by RecommendUiUtils.formatPrice behind a yuan
        // sign.
        courseAllPriceTxt.setText("￥" + RecommendUiUtils.formatPrice(orderCurPrice));
    }

    /** 重新加载数据 */
    private void refreshData() {
        // With page 1 the reply handler snapshots and empties courseOldList instead of appending.
        page = 1;
        requestData();
    }

    /** 加载课程数据 */
    private void requestData() {
        setShowErrorNoticeToast(true);
        // Only page, typeCode and orderID vary between calls; the reply comes back through
        // onResponseSucceed or onResponseFailed with this request model, whose page number decides
        // whether the list is reset.
        InvoiceByCourseReqModel model = new InvoiceByCourseReqModel();
        model.setUids(SharedSettings.getStoredString(this, "uids"));
        model.setTypeCode(typeCode);
        model.setPageNum(page);
        model.setOrderID(orderID);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.invoice_list_by_course), model), ResponseHolder.create(InvoiceByCourseBaseRespModel.class, null));
    }

    /** 切换全选状态：传入true时全部取消选中，false时全部选中 */
    private void switchAllCheck(boolean isAll) {
        // Both branches reset every order's isOrderCheck to "0" and every course's isSelect to
        // "1", returning all orders to order-level selection; only the check value differs.
        // Callers then run notifyDataSetChanged and updateSelectedState, as onClick and
        // onCheckChanged do.
        if (isAll) {
            courseAdapter.setCheckable(true);
            isCurAllCheck = false;
            courseAllImg.setImageResource(R.drawable.line_line_drawable_red_gray);
            courseAllTxt.setText(R.string.discount_vip_all_txt);
            for (InvoiceByCourseItemRespModel model : courseOldList) {// 全部取消选中
                model.setCheck(false);
                model.setIsOrderCheck("0");
                for (InvoiceByCourseItemGoodsRespModel goods : model.getGoodsList()) {
                    goods.setCheck(false);
                    goods.setIsSelect("1");
                }
            }
        } else {
            courseAdapter.setCheckable(true);
            isCurAllCheck = true;
            courseAllImg.setImageResource(R.drawable.line_line_drawable_red);
            courseAllTxt.setText(R.string.discount_vip_qx_all_txt);
            for (InvoiceByCourseItemRespModel model : courseOldList) {// 全部选中
                model.setCheck(true);
                model.setIsOrderCheck("0");
                for (InvoiceByCourseItemGoodsRespModel goods : model.getGoodsList()) {
                    goods.setCheck(true);
                    goods.setIsSelect("1");
                }
            }
        }
    }

    /** 初始化头部View */
    private void initHeadView() {
        headerView = View.inflate(this, R.layout.view_invoice_by_course_header, null);
        LinearLayout linearLayout = (LinearLayout) headerView.findViewById(R.id.invoice_list_top_Lyt);
        // 15dp left and right, 17dp top and bottom, converted to pixels for the card background.
        int padding = RecommendUiUtils.dpToPx(this, 15.0F);
        int paddingB = RecommendUiUtils.dpToPx(this, 17.0F);
        linearLayout.setPadding(padding, paddingB, padding, paddingB);
        linearLayout.setBackgroundResource(R.drawable.bg_card);
        orderName = (TextView) headerView.findViewById(R.id.invoice_list_orderName);
        orderName.getPaint().setFakeBoldText(true);
        organizationTv = (TextView) headerView.findViewById(R.id.invoice_list_organizationTv);
        // Added once, before any reply reaches onResponseSucceed and sets the adapter.
        refreshListView.getRefreshableView().addHeaderView(headerView);
    }

    @OnClick({R.id.pay_tv, R.id.bottom_Lyt })
    public void onClick(View view) {
        switch (view.getId()) {
        // When everything is selected, switchAllCheck(true) clears all; otherwise it selects all.
        // Totals are recomputed after the redraw.
        case R.id.bottom_Lyt:// 全选切换
            switchAllCheck(isCurAllCheck);
            courseAdapter.notifyDataSetChanged();
            updateSelectedState();
            break;
        case R.id.pay_tv:// 申请开票

            if (listCount == 0) {
                ToastUtils.showToast(this, "请选择需要开发票的订单", Toast.LENGTH_SHORT);
                return;
            }
            // 检测所选条目的发票内容是否一致
            String isBill = null;
            // Only whole checked orders are compared by detailCode: the first non-empty code
            // becomes the reference and any different code aborts. Courses picked on their own sit
            // in an unchecked order and are not compared.
            for (int i = 0; i < courseOldList.size(); i++) {
                if (courseOldList.get(i).isCheck()) {
                    if (TextUtils.isEmpty(isBill)) {
                        isBill = courseOldList.get(i).getDetailCode();
                    } else {
                        if (!TextUtils.equals(isBill, courseOldList.get(i).getDetailCode())) {
                            // 所选数据发票内容不同，不支持合并开票
                            ToastUtils.showToast(this, "不同发票内容不支持合并开票", Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                }
            }
            // The application screen is started only from the callback's onSuccess; onCancel does
            // nothing, so the selection stays as it was.
            infoDialog = new VerificationDialog(this);
            infoDialog.setCallback(new VerificationDialog.VerificationCallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(InvoiceApplyByCourseAty.this, ApplicationInvoiceAty.class);
                    Bundle bundle = new Bundle();
                    // The merge flag is true for every launch from here; the ID lists and total
                    // are read when onSuccess runs, so they reflect the selection at that moment.
                    bundle.putBoolean(ApplicationInvoiceAty.KEY_IS_MERGER, true);
                    bundle.putString(ApplicationInvoiceAty.KEY_BUSINESS_NAME, businessName);
                    bundle.putString(ApplicationInvoiceAty.KEY_BUSINESS_CODE, businessCode);
                    bundle.putStringArrayList(ApplicationInvoiceAty.KEY_ORDER_IDS, orderIdList);
                    bundle.putStringArrayList(ApplicationInvoiceAty.KEY_ITEM_IDS, goodIdList);
                    bundle.putDouble(ApplicationInvoiceAty.KEY_ACTUAL_PAY, orderCurPrice);
                    // Segment layout flag is 1 only when one course of one order is selected and
                    // that order holds just that course. Example: a one-course order selected
                    // gives 1; one course picked from a three-course order gives 0, as does any
                    // selection spanning two orders.
                    if (orderIdList.size() == 1 && goodIdList.size() == 1) {
                        String curOrderId = orderIdList.get(0);
                        int count = 0;// 该订单包含的课程数
                        for (InvoiceByCourseItemRespModel model : courseOldList) {
                            if (TextUtils.equals(curOrderId, model.getOrderID())) {
                                count = model.getGoodsList().size();
                                break;
                            }
                        }
                        if (count == 1) {// 订单只含一个课程，即为单个课程开发票
                            bundle.putInt(ApplicationInvoiceAty.KEY_SHOW_SEGMENT_LAYOUT, 1);
                        } else {
                            bundle.putInt(ApplicationInvoiceAty.KEY_SHOW_SEGMENT_LAYOUT, 0);
                        }
                    } else {
                        bundle.putInt(ApplicationInvoiceAty.KEY_SHOW_SEGMENT_LAYOUT, 0);
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                @Override
                public void onCancel() {

                }
            });
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which reads emptylLyt and refreshListView.
        ButterKnife.bind(this);
        txtTitle.setText("开票订单");
        // Both extras are sent with every list request; getStringExtra yields null when the
        // launcher did not supply them.
        typeCode = getIntent().getStringExtra("typeCode");
        orderID = getIntent().getStringExtra("orderID");
        initView();
        RecommendUiUtils.initPullLabels(this, refreshListView);
        refreshListView.setOnRefreshListener(this);
        // Each broadcast with this action reloads page 1 so orders just invoiced are refreshed.
        registerReceiver(receiver, new IntentFilter("action_application_bill_success"));
    }

    /** 开票申请成功后刷新列表 */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshData();
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advances the page before requesting; onResponseFailed undoes this on a network failure.
        page++;
        requestData();
    }

    @Override
    protected void finishNow(boolean isAnimal) {
        // Finishes directly; isAnimal is not read.
        this.finish();
    }

    @Override
    public void onResponseSucceed(long what, RequestModel requestModel, ResponseModel model, boolean isCache) {
        super.onResponseSucceed(what, requestModel, model, isCache);
        // The pull indicator is stopped first, whatever the reply holds.
        refreshListView.onRefreshComplete();
        // Only list replies are handled; the header labels are refreshed from every list reply,
        // later pages included.
        if (requestModel instanceof InvoiceByCourseReqModel) {
            InvoiceByCourseReqModel reqModel = (InvoiceByCourseReqModel) requestModel;
            InvoiceByCourseBaseRespModel respModel = (InvoiceByCourseBaseRespModel) model;
            businessName = respModel.getBusinessName();
            businessCode = respModel.getBusinessCode();
            orderName.setText(businessName);
            organization = respModel.getOrganization();
            if (!TextUtils.isEmpty(organization)) {// 显示机构标签
                organizationTv.setVisibility(View.VISIBLE);
                organizationTv.setText(organization);
                // The tag is blue when organization equals the learn_educate string, green for any
                // other non-empty value.
                if (TextUtils.equals(organization, getString(R.string.learn_educate))) {
                    organizationTv.setTextColor(getResources().getColor(R.color.tag_blue));
                    organizationTv.setBackgroundResource(R.drawable.frame_tag_blue);
                } else {
                    organizationTv.setTextColor(getResources().getColor(R.color.tag_green));
                    organizationTv.setBackgroundResource(R.drawable.frame_tag_green);
                }
            } else {
                organizationTv.setVisibility(View.GONE);
            }

            // A page-1 reply (first load, pull-down, reload or broadcast) moves the current orders
            // into courseList and empties courseOldList, so the code below appends rather than
            // replaces.
            if (reqModel.getPageNum() == 1) {
                courseList.clear();
                courseList.addAll(courseOldList);
                courseOldList.clear();
                if (courseAdapter != null) {
                    courseAdapter.notifyDataSetChanged();
                }
            }
            if (respModel.getOrders() != null && !respModel.getOrders().isEmpty()) {
                // Index range this page occupies. Example with a page size of 10: page 2 returning
                // 10 orders spans 10 to 20; if courseOldList holds 10 the orders are appended, and
                // if it already holds 20 they overwrite positions 10 to 19.
                int curBeginNum = (page - 1) * RecommendUiUtils.shortLimit;
                int curEndNum = curBeginNum + respModel.getOrders().size();
                if (courseOldList.size() < curEndNum) {// 此时属于加载更多或是下拉刷新
                    if (page == 1) {// 下拉刷新初始选中状态不变
                        // Order check states carry over only when old and new page-1 lists have
                        // the same length, and only at positions whose order IDs match; course
                        // checks are not copied, and the select-all step below overrides these
                        // when isCurAllCheck is true.
                        if (courseList != null && !courseList.isEmpty() && !respModel.getOrders().isEmpty() && courseList.size() == respModel.getOrders().size()) {
                            for (int i = 0; i < respModel.getOrders().size(); i++) {// 保持原有选择状态
                                if (TextUtils.equals(respModel.getOrders().get(i).getOrderID(), courseList.get(i).getOrderID())) {
                                    respModel.getOrders().get(i).setCheck(courseList.get(i).isCheck());
                                }
                            }
                        }
                    }
                    courseOldList.addAll(respModel.getOrders());
                } else {// 已有对应位置的数据，替换填充
                    int j = 0;
                    for (int i = curBeginNum; i < curEndNum; i++) {
                        courseOldList.set(i, respModel.getOrders().get(j));
                        j++;
                    }
                }
                // The bottom bar and pay button are shown only while at least one order is listed.
                if (courseOldList == null || courseOldList.isEmpty()) {
                    bottomrLyt.setVisibility(View.GONE);
                    payTv.setVisibility(View.GONE);
                } else {
                    bottomrLyt.setVisibility(View.VISIBLE);
                    payTv.setVisibility(View.VISIBLE);
                }
                // The adapter is created on the first non-empty reply, on courseOldList, and later
                // replies only notify it.
                if (courseAdapter == null) {
                    courseAdapter = new InvoiceByCourseAdapter(this, courseOldList);
                    courseAdapter.setSelectListener(this);
                    refreshListView.setAdapter(courseAdapter);
                } else {
                    courseAdapter.notifyDataSetChanged();
                }
                // These are the same objects just added to courseOldList, so marking them here
                // selects them in the list; newly loaded orders inherit select-all only while it
                // is still on.
                if (isCurAllCheck) {// 上一次点击全选。则请求到数据保持本次选中
                    courseAdapter.setCheckable(true);
                    for (InvoiceByCourseItemRespModel order : respModel.getOrders()) {
                        order.setCheck(true);
                        order.setIsOrderCheck("0");
                        for (InvoiceByCourseItemGoodsRespModel goods : order.getGoodsList()) {
                            goods.setCheck(true);
                            goods.setIsSelect("1");
                        }
                    }
                }
                // Recount after all flag changes so the bottom bar and pay button match the merged
                // list.
                updateSelectedState();
                refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptylLyt, RecommendUiUtils.stateNoData, R.drawable.btn_selectteach));
                // Fewer orders than page size times page means the last page was short, so pull-up
                // is turned off; example with size 10: 25 orders on page 3 is under 30, leaving
                // only pull-down.
                if (courseOldList.size() < RecommendUiUtils.shortLimit * page) {
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    RecommendUiUtils.initPullLabels(this, refreshListView);
                }
            } else {
                // An empty page 1 means no orders at all: totals are recomputed on the emptied
                // list and the bottom bar hidden. An empty later page only shows a no-more-data
                // toast and keeps the list.
                if (page == 1) {
                    updateSelectedState();
                    bottomrLyt.setVisibility(View.GONE);
                    payTv.setVisibility(View.GONE);
                    refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptylLyt, RecommendUiUtils.stateNoData, R.drawable.btn_selectteach));
                }
                if (page != 1) {
                    ToastUtils.showToast(this, getString(R.string.data_server_nodata), Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    public void onResponseFailed(long what, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(what, requestModel, accessResult);
        refreshListView.onRefreshComplete();
        // Only network-level failures switch to the network-error empty state and step page back;
        // page 1 is never decremented.
        if (accessResult instanceof NetAccessResult) {
            refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptylLyt, RecommendUiUtils.stateNetworkError));
            if (page > 1) {
                page--;
            }
        }
        // Hides the bottom bar after a failure only when nothing is listed, so an earlier page
        // stays usable.
        if (courseOldList == null || courseOldList.isEmpty()) {
            bottomrLyt.setVisibility(View.GONE);
            payTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    public void onCheckChanged(int position, int childPosition, String type, String isSel) {
        List<InvoiceByCourseItemGoodsRespModel> curChildList;
        InvoiceByCourseItemRespModel model = courseOldList.get(position);
        boolean hasCheck = false;
        // Order tap: toggles the order, then every course is set to mirror its own order's check.
        if (TextUtils.equals(type, "1")) {// 点击订单
            courseOldList.get(position).setCheck(!courseOldList.get(position).isCheck());
            for (InvoiceByCourseItemRespModel orderModel : courseOldList) {
                if (orderModel.isCheck()) {
                    hasCheck = true;
                    break;
                }
            }
            courseAdapter.setCheckable(true);
            // With no order left checked, every course is unchecked and set to isSelect "1";
            // otherwise courses of unchecked orders get isSelect "0".
            if (!hasCheck) {// 没有任何订单被选中，将所有课程改为非选中
                for (InvoiceByCourseItemRespModel orderModel : courseOldList) {
                    for (InvoiceByCourseItemGoodsRespModel goods : orderModel.getGoodsList()) {
                        goods.setCheck(false);
                        goods.setIsSelect("1");
                    }
                }
            } else {// 存在选中的订单，按订单的选中状态设置其课程
                // Every order returns to isOrderCheck "0" here, undoing any exclusion left by
                // course-level picking.
                for (InvoiceByCourseItemRespModel orderModel : courseOldList) {
                    orderModel.setIsOrderCheck("0");
                    if (orderModel.isCheck()) {
                        for (InvoiceByCourseItemGoodsRespModel goods : orderModel.getGoodsList()) {
                            goods.setCheck(true);
                            goods.setIsSelect("1");
                        }
                    } else {
                        for (InvoiceByCourseItemGoodsRespModel goods : orderModel.getGoodsList()) {
                            goods.setCheck(false);
                            goods.setIsSelect("0");
                        }
                    }
                }
            }
        } else {// 点击课程
            // Course tap: toggles a single course inside the order at position.
            curChildList = model.getGoodsList();
            curChildList.get(childPosition).setCheck(!curChildList.get(childPosition).isCheck());
            for (InvoiceByCourseItemGoodsRespModel goods : curChildList) {
                if (goods.isCheck()) {
                    hasCheck = true;
                    break;
                }
            }
            // If no course of this order is checked any more, every order with isSelect "1"
            // returns to order-level mode and its courses copy its check; orders with other
            // isSelect values keep their flags.
            if (!hasCheck) {// 当前订单下没有选中的课程，恢复为订单级选择
                for (InvoiceByCourseItemRespModel orderModel : courseOldList) {
                    orderModel.setIsOrderCheck("0");
                    if (TextUtils.equals(orderModel.getIsSelect(), "1")) {
                        boolean isOrderCheck = orderModel.isCheck();
                        if (isOrderCheck) {// 被选中
                            for (InvoiceByCourseItemGoodsRespModel goods : orderModel.getGoodsList()) {
                                goods.setIsSelect("1");
                                goods.setCheck(true);
                            }
                        } else {// 未被选中
                            for (InvoiceByCourseItemGoodsRespModel goods : orderModel.getGoodsList()) {
                                goods.setIsSelect("1");
                                goods.setCheck(false);
                            }
                        }
                    }
                }
            } else {// 当前订单下有选中的课程，其余订单取消选中
                // At least one course is checked: the tapped order stays counted at course level,
                // becoming checked only when all its courses are, while every other order gets
                // isOrderCheck "1" and is unchecked so updateSelectedState ignores it. isAllCheck
                // is set only while visiting position, so it stays false if that order's isSelect
                // is not "1".
                boolean isAllCheck = false;
                for (int i = 0; i < courseOldList.size(); i++) {
                    InvoiceByCourseItemRespModel orderModel = courseOldList.get(i);
                    if (TextUtils.equals(orderModel.getIsSelect(), "1")) {
                        if (i == position) {// 当前订单：根据其课程是否全部选中更新订单选中状态
                            orderModel.setIsOrderCheck("0");
                            curChildList = orderModel.getGoodsList();
                            for (InvoiceByCourseItemGoodsRespModel goods : curChildList) {
                                goods.setIsSelect("1");
                            }
                            // Becomes true only on reaching the last index with no unchecked
                            // course; example: checked, checked, unchecked stops at k 2 with
                            // false, while three checked sets true at k 2.
                            for (int k = 0; k < curChildList.size(); k++) {
                                if (!curChildList.get(k).isCheck()) {
                                    isAllCheck = false;
                                    break;
                                }
                                if (k == curChildList.size() - 1) {
                                    isAllCheck = true;
                                }
                            }
                            if (isAllCheck) {
                                orderModel.setCheck(true);
                            } else {
                                orderModel.setCheck(false);
                            }
                        } else {// 其他订单取消选中
                            orderModel.setIsOrderCheck("1");
                            orderModel.setCheck(false);
                            for (InvoiceByCourseItemGoodsRespModel goods : orderModel.getGoodsList()) {
                                goods.setIsSelect("0");
                                goods.setCheck(false);
                            }
                        }
                    } else {
                        orderModel.setIsOrderCheck("1");
                        orderModel.setCheck(false);
                    }
                }
                // A fully checked order brings back order-level mode on all orders. Since the
                // other orders were unchecked above, isCurAllCheck ends true and
                // switchAllCheck(false) runs only when the list holds that single order.
                if (isAllCheck) {// 当前订单课程全部选中时恢复订单级选择
                    for (InvoiceByCourseItemRespModel orderModel : courseOldList) {
                        orderModel.setIsOrderCheck("0");
                        if (orderModel.isCheck()) {
                            for (InvoiceByCourseItemGoodsRespModel goods : orderModel.getGoodsList()) {
                                goods.setIsSelect("1");
                                goods.setCheck(true);
                            }
                        }
                    }
                    for (int j = 0; j < courseOldList.size(); j++) {
                        if (!courseOldList.get(j).isCheck()) {
                            isCurAllCheck = false;
                            break;
                        }
                        if (j == courseOldList.size() - 1) {
                            isCurAllCheck = true;
                        }
                    }
                    if (isCurAllCheck) {// 判断是否全选恢复
                        switchAllCheck(false);
                    }
                }
            }
        }
        // Redraw and recount follow both branches so the bottom bar matches the flags just set.
        courseAdapter.notifyDataSetChanged();
        updateSelectedState();
    }

    @Override
    protected int getCorrectionSize() {
        // Returns 30dp converted to pixels.
        return (int) ScreenUtils.dpToPx(this, 30.0f);
    }
}
