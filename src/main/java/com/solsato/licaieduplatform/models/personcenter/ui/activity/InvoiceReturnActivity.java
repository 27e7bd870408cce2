/*
 * Shows an invoice's details and collects a return request for it: courier company, tracking
 * number and reason. onCreate reads the ids from the intent, sets up pull-to-refresh, loads the
 * history info and registers a receiver that closes the page on action_return_commit_success. The
 * history response fills the info rows, stores the courier list and sets isElectronicInvoice,
 * which decides which fields are shown and checked. submitReturn sends electronic invoices to
 * ApplicationInvoiceAty with the form in a Bundle, and posts paper returns whose success opens
 * InvoiceReturnDetailActivity.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import app.core.view.ResourceUtils;
import app.display.ScreenUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.model.InvoiceHistoryDbAccess;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.InvoiceHistoryInfoReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.InvoiceReturnReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceHistoryInfoBaseRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceInfoRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceReturnInfoRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

/**
 * 发票退回
 *
 */
public class InvoiceReturnActivity extends BaseFragmentAty implements
        PullToRefreshBase.OnRefreshListener2<ScrollView> {
    /**
     * Shown instead of the scroll view and apply button when the history response is empty or both
     * of its sources failed.
     */
    @BindView(R.id.view_list_empty)
    View emptyLayout;
    @BindView(R.id.history_info_scrollview)
    PullToRefreshScrollView historyInfoScrollView;

    //类型相关
    @BindView(R.id.info_type_r_lyt)
    RelativeLayout infoTypeRLyt;
    @BindView(R.id.info_type_content_tv)
    TextView infoTypeContentTv;
    //抬头相关
    @BindView(R.id.info_bill_title_r_lyt)
    RelativeLayout infoBillTitleRLyt;
    @BindView(R.id.info_bill_title_content_tv)
    TextView infoBillTitleContentTv;
    //发票号相关
    @BindView(R.id.info_invoice_number_r_lyt)
    RelativeLayout infoInvoiceNumberRLyt;
    @BindView(R.id.info_invoice_number_content_tv)
    TextView infoInvoiceNumberContentTv;
    //金额相关
    @BindView(R.id.info_price_r_lyt)
    RelativeLayout infoPriceRLyt;
    @BindView(R.id.info_price_content_tv)
    TextView infoPriceContentTv;
    //发票明细相关
    @BindView(R.id.info_invoice_detail_r_lyt)
    RelativeLayout infoInvoiceDetailRLyt;
    @BindView(R.id.tv_invoice_detail_content)
    TextView infoInvoiceDetailContentTv;

    //快递地址
    @BindView(R.id.tv_address)
    TextView addressTv;
    @BindView(R.id.rlyt_address_tip)
    RelativeLayout addressTipRlyt;
    @BindView(R.id.tv_address_title)
    TextView addressTitleTv;
    @BindView(R.id.tv_address_tip)
    TextView addressTipTv;

    //快递公司
    @BindView(R.id.rlyt_express)
    RelativeLayout expressRlyt;
    @BindView(R.id.tv_express_select)
    TextView expressTv;

    //快递编号
    @BindView(R.id.rlyt_express_num)
    RelativeLayout expressNumRlyt;
    @BindView(R.id.et_express_num)
    EditText expressNumTv;

    //发票退回原因
    @BindView(R.id.et_cause)
    EditText causeTv;
    //申请按钮
    @BindView(R.id.tv_apply)
    TextView applyTv;

    /*
        网络与数据库请求失败标记，两者都失败时显示无网络界面
     */

    private boolean hasNetError;
    /**
     * Both flags are cleared in requestHistoryInfo, so each reload counts its failures afresh.
     */
    private boolean hasDbError;

    /**
     * Courier names from the return info; null until a history response with return info arrives,
     * and showExpressMenu does nothing while it is null or empty.
     */
    private String[] expressList;
    /**
     * A new popup is built each time a menu opens; the field lets that popup's item listener
     * dismiss it.
     */
    private PopupWindow expressPopup;
    private PopupWindow causePopup;

    private String invoiceId;
    /**
     * Taken from the intent and sent with both requests; after a successful paper submit it is
     * replaced with the id from the server before it is passed on.
     */
    private String returnId;
    /**
     * The order and goods ids are not used here, only passed on unchanged to whichever page
     * submitReturn or the submit response opens.
     */
    private ArrayList<String> orderIds;
    private ArrayList<String> goodsIds;
    private String businessId;
    private String businessName;
    /**
     * Set only by fillInvoiceInfo; it stays false until a history response arrives, so until then
     * the courier fields are checked as required.
     */
    private boolean isElectronicInvoice = false;


    @Override
    protected int getContentView() {
        return R.layout.aty_invoice_return;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


        txtTitle.setText("发票退回");

        // The extra keys are case-sensitive and mixed ("businessID", "goodsIDS"); the same keys
        // are reused when the values are passed on.
        invoiceId = getIntent().getStringExtra("invoiceId");
        returnId = getIntent().getStringExtra("returnId");
        businessId = getIntent().getStringExtra("businessID");
        businessName = getIntent().getStringExtra("businessName");
        orderIds = getIntent().getStringArrayListExtra("orderIDs");
        goodsIds = getIntent().getStringArrayListExtra("goodsIDS");

        // The two flags pick the start loading layout, the end one or both, so the pull labels
        // differ by direction while the release and refreshing labels are shared.
        historyInfoScrollView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.loadingLayout_pull_begin_share));
        historyInfoScrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.loadingLayout_pull_end_share));
        historyInfoScrollView.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.loadingLayout_pull_down_refresh_share));
        historyInfoScrollView.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.loadingLayout_pull_down_loading_share));
        historyInfoScrollView.setOnRefreshListener(this);

        // First load; pull-down and the empty page's query button run the same request again.
        requestHistoryInfo();

        IntentFilter returnCommitFilter = new IntentFilter();
        returnCommitFilter.addAction("action_return_commit_success");
        // Paired with the unregister in onDestroy; the receiver closes this page when a committed
        // return is broadcast from elsewhere.
        registerReceiver(returnCommitReceiver, returnCommitFilter);
    }

    /**
     * The field initialiser runs when the activity is constructed, so the receiver already exists
     * when onCreate registers it.
     */
    private BroadcastReceiver returnCommitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "action_return_commit_success":
                    //结束掉该页面
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void finishNow(boolean record) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        if (returnCommitReceiver != null) {
            unregisterReceiver(returnCommitReceiver);
        }
    }

    @OnClick({
            R.id.tv_apply,
            R.id.tv_express_select,
            R.id.tv_empty_query,
            R.id.et_cause,
            R.id.tv_cause_select})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apply:
                // Paper invoices need a courier and a tracking number; electronic ones skip both
                // checks, and every type needs a reason. Values are trimmed, so blank input counts
                // as empty.
                if (!isElectronicInvoice) {
                    if (TextUtils.isEmpty(expressTv.getText().toString().trim())) {
                        ToastUtils.showToast(this, "请选择快递公司", Toast.LENGTH_SHORT);
                        return;
                    } else if (TextUtils.isEmpty(expressNumTv.getText().toString().trim())) {
                        ToastUtils.showToast(this, "快递单号不能为空", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                if (TextUtils.isEmpty(causeTv.getText().toString().trim())) {
                    ToastUtils.showToast(this, "退票原因不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                submitReturn();
                break;
            // Opens a dropdown of couriers under the field; nothing happens until a history
            // response has supplied a list.
            case R.id.tv_express_select:
                showExpressMenu();
                break;

            case R.id.tv_empty_query:
                requestHistoryInfo();
                break;

            // Tapping the reason field itself also opens the preset reasons; a pick overwrites any
            // typed text.
            case R.id.et_cause:
            case R.id.tv_cause_select:
                showCauseMenu();
                break;
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-down reloads the whole page; the spinner stops in either response callback.
        requestHistoryInfo();
    }

    /**
     * Only pull-down is handled; pulling up does nothing.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    }

    /**
     * Last history response; submitReturn reads its info to choose between the electronic and
     * paper flows. Null until the first history response arrives.
     */
    private InvoiceHistoryInfoBaseRespModel historyInfo;

    @Override
    public void onResponseSucceed(long sequenceNo, RequestModel reqm,
                                  ResponseModel respm, boolean fromDb) {
        super.onResponseSucceed(sequenceNo, reqm, respm, fromDb);
        // Runs for every response, the submit included, so the refresh spinner is stopped whatever
        // the request was.
        historyInfoScrollView.onRefreshComplete();

        if (respm instanceof InvoiceHistoryInfoBaseRespModel) {
            //发票信息
            historyInfo = (InvoiceHistoryInfoBaseRespModel) respm;

            if (historyInfo == null) {
                emptyLayout.setVisibility(View.VISIBLE);
                historyInfoScrollView.setVisibility(View.GONE);
                applyTv.setVisibility(View.GONE);
                RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNoData);

                return;
            }

            // Data arrived: show the content and the apply button and hide the empty page.
            historyInfoScrollView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            applyTv.setVisibility(View.VISIBLE);

            //基本信息
            InvoiceInfoRespModel info = historyInfo.getInfo();

            // Must run before the electronic check below, because it sets isElectronicInvoice from
            // this response.
            fillInvoiceInfo(info);

            //发票退回信息
            InvoiceReturnInfoRespModel returnInfo = historyInfo.getReturnInfo();

            // Without return info, the courier list, the address texts and the section visibility
            // all keep their earlier state.
            if (returnInfo == null) {
                return;
            }

            //快递公司列表
            expressList = returnInfo.getExpressList();

            //备注字段
            if (!TextUtils.isEmpty(returnInfo.getReturnAddressTip())) {
                // The tip gets a leading space; an empty tip leaves the previous text in place.
                addressTipTv.setText(" " + returnInfo.getReturnAddressTip());
            }

            //发票类型
            if (info != null) {
                // Overwrites the type text set by fillInvoiceInfo, so here an empty name shows as
                // empty rather than "--".
                infoTypeContentTv.setText(info.getBillTypeName());
            }

            //电子发票处理
            if (isElectronicInvoice) {

                // Electronic invoices hide the whole address and courier section; paper ones show
                // the courier rows and show the address rows only when an address is given.
                addressTv.setVisibility(View.GONE);
                addressTitleTv.setVisibility(View.GONE);
                expressRlyt.setVisibility(View.GONE);
                expressNumRlyt.setVisibility(View.GONE);
                addressTipRlyt.setVisibility(View.GONE);

            } else {
                addressTipRlyt.setVisibility(View.VISIBLE);
                expressRlyt.setVisibility(View.VISIBLE);
                expressNumRlyt.setVisibility(View.VISIBLE);
                //获取地址信息

                String retrunAddress = returnInfo.getReturnAddress();
                if (TextUtils.isEmpty(retrunAddress)) {
                    addressTv.setVisibility(View.GONE);
                    addressTitleTv.setVisibility(View.GONE);

                } else {
                    addressTv.setVisibility(View.VISIBLE);
                    addressTitleTv.setVisibility(View.VISIBLE);

                    addressTv.setText(retrunAddress);
                }

            }


        } else if (reqm instanceof InvoiceReturnReqModel) {

            // A submit response: listeners are told first, then the server's message is shown, the
            // new returnId is stored and the detail page opens with the same ids and "from" set to
            // "return", after which this page finishes.
            sendBroadcast(new Intent("action_submit_success"));
            //返回信息，并跳到退回详情页面
            PersonCenterBaseResponseModel mPersonCenterBaseResponseModel = (PersonCenterBaseResponseModel) respm;
            ToastUtils.showToast(this, mPersonCenterBaseResponseModel.getMsg(), Toast.LENGTH_SHORT);

            returnId = mPersonCenterBaseResponseModel.getReturnId();
            //跳转到退回发票详情界面
            startActivity(
                    new Intent(InvoiceReturnActivity.this, InvoiceReturnDetailActivity.class)
                            .putExtra("invoiceId", invoiceId)
                            .putExtra("returnId", returnId)
                            .putExtra("businessID", businessId)
                            .putExtra("businessName", businessName)
                            .putExtra("from", "return")
                            .putExtra("orderIDs", orderIds)
                            .putExtra("goodsIDS", goodsIds)

            );
            //本页面结束掉
            finish();
        }
    }

    /**
     * Makes the row visible and writes "--" for null or empty content, so a row never appears
     * blank; the price row passes null for an empty price and so shows "--".
     */
    private void showInfoItem(RelativeLayout r, TextView tv, String content) {
        r.setVisibility(View.VISIBLE);

        String _content;
        if (TextUtils.isEmpty(content)) {
            _content = "--";
        } else {
            _content = content;
        }
        tv.setText(_content);
    }

    /*
    填充发票信息
     */
    private void fillInvoiceInfo(InvoiceInfoRespModel info) {

        // A null info leaves every row and isElectronicInvoice as they were.
        if (info == null) {
            return;
        }

        // Only the exact string "1" marks an electronic invoice; null or any other value means
        // paper.
        isElectronicInvoice = TextUtils.equals(info.getIsElectronicInvoice(), "1");

        //发票类型
        showInfoItem(infoTypeRLyt, infoTypeContentTv, info.getBillTypeName());

        //发票抬头
        showInfoItem(infoBillTitleRLyt, infoBillTitleContentTv, info.getBillTitle());

        //发票号
        showInfoItem(infoInvoiceNumberRLyt, infoInvoiceNumberContentTv, info.getInvoiceNumber());

        //发票金额
        showInfoItem(infoPriceRLyt, infoPriceContentTv, TextUtils.isEmpty(info.getPrice()) ? null : RecommendUiUtils.formatPrice(Double.parseDouble(info.getPrice())) + "元");

        //发票明细
        showInfoItem(infoInvoiceDetailRLyt, infoInvoiceDetailContentTv, info.getInvoiceDetail());
    }

    @Override
    public void onResponseFailed(long sequenceNo, RequestModel reqm,
                                 AccessResult result) {
        // Submit failures have the base error toast turned off in submitReturn, so the submit
        // branch below shows the failure content itself.
        super.onResponseFailed(sequenceNo, reqm, result);
        historyInfoScrollView.onRefreshComplete();

        // Handles failures of the history request only. A net failure followed by a db failure, in
        // either order, shows the error layout.
        if (reqm instanceof InvoiceHistoryInfoReqModel) {
            //网络错误
            if (result instanceof NetAccessResult) {
                hasNetError = true;
            }
            //数据库错误
            if (result instanceof DBAccessResult) {
                hasDbError = true;
            }
            //两者同时错误
            if (hasNetError && hasDbError) {
                // The flags persist across callbacks until the next reload: a db failure first
                // sets only hasDbError and nothing changes, then a later net failure completes the
                // pair and the error page replaces the content.
                emptyLayout.setVisibility(View.VISIBLE);
                applyTv.setVisibility(View.GONE);
                historyInfoScrollView.setVisibility(View.GONE);
                RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError);
            }


        } else if (reqm instanceof InvoiceReturnReqModel) {
            //申请退回报错
            ToastUtils.showToast(this, (String) result.getContent(), Toast.LENGTH_SHORT);
        }
    }


    /**
     * 提交退单
     */
    private void submitReturn() {

        // Reads the electronic flag from the stored response; electronic invoices go to
        // ApplicationInvoiceAty with the ids, price, reason and courier values in a Bundle, and
        // this page does not finish here but closes on action_return_commit_success.
        if (historyInfo != null && historyInfo.getInfo() != null
                && TextUtils.equals(historyInfo.getInfo().getIsElectronicInvoice(), "1")) { //电子发票，跳转到电子发票退回页面
            Intent intent = new Intent(this, ApplicationInvoiceAty.class);
            intent.putExtra("isFromReturnPage", true);
            intent.putExtra("invoiceId", invoiceId);
            intent.putExtra("returnId", returnId);
            Bundle bundle = new Bundle();
            bundle.putString(ApplicationInvoiceAty.KEY_BUSINESS_NAME, businessName);
            bundle.putString(ApplicationInvoiceAty.KEY_BUSINESS_CODE, businessId);
            bundle.putStringArrayList(ApplicationInvoiceAty.KEY_ORDER_IDS, orderIds);
            bundle.putStringArrayList(ApplicationInvoiceAty.KEY_ITEM_IDS, goodsIds);
            // The price string is parsed to a double, for example "120.50" becomes 120.5. An empty
            // price is not put, so the amount stays at its default.
            if (!TextUtils.isEmpty(historyInfo.getInfo().getPrice())) {
                bundle.putDouble(ApplicationInvoiceAty.KEY_ACTUAL_PAY, Double.valueOf(historyInfo.getInfo().getPrice()));
            }
            bundle.putString(ApplicationInvoiceAty.KEY_REFUND_CAUSE, causeTv.getText().toString().trim());
            bundle.putString(ApplicationInvoiceAty.KEY_REFUND_EXPRESS_NAME, expressTv.getText().toString().trim());
            bundle.putString(ApplicationInvoiceAty.KEY_REFUND_EXPRESS_NUM, expressNumTv.getText().toString().trim());
            bundle.putBoolean(ApplicationInvoiceAty.KEY_FROM_RETURN_PAGE, true);
            intent.putExtras(bundle);

            startActivity(intent);

        } else {    //申请退回

            // Asks the base activity not to show its request dialog for this submit.
            setHideRequestDialog(true);
            //不展示错误Toast
            setShowErrorNoticeToast(false);

            InvoiceReturnReqModel reqModel = new InvoiceReturnReqModel();
            reqModel.setInvoiceId(invoiceId);
            reqModel.setReturnId(returnId);
            reqModel.setExpressNum(expressNumTv.getText().toString().trim());
            reqModel.setExpressName(expressTv.getText().toString().trim());
            reqModel.setReturnCause(causeTv.getText().toString().trim());

            // Posted to webUrl; the response is parsed as PersonCenterBaseResponseModel, the type
            // the success branch casts to.
            sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.person_invoice_return_info), reqModel),
                    ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
        }

    }

    private void showExpressMenu() {

        // No list, either before the history response or without return info, means the tap does
        // nothing.
        if (expressList == null || expressList.length == 0) {
            return;
        }
        View menu = getLayoutInflater().inflate(R.layout.popup_option_list, null, false);
        // The width matches the courier field so the list drops down directly under it; a new
        // popup is made on every open.
        expressPopup = new PopupWindow(menu, expressTv.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT, true);

        expressPopup.setFocusable(true);
        expressPopup.setBackgroundDrawable(null);
        expressPopup.setOutsideTouchable(true);
        expressPopup.update();
        menu.setFocusableInTouchMode(true);
        ListView options = (ListView) ResourceUtils.findViewCached(menu, R.id.for_option_listview_listview);
        options.setAdapter(new PopupOptionAdapter(this, expressList));
        options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                expressPopup.dismiss();
                // position indexes expressList directly, which works because the adapter shows
                // that same array in order.
                expressTv.setText(expressList[position]);
            }
        });

        // measure(0, 0) uses UNSPECIFIED in both directions, giving the menu its natural size
        // before it is shown.
        menu.measure(0, 0);
        expressPopup.showAsDropDown(expressTv, 0, 0);

    }

    /**
     * Offers a fixed two-item list of reasons in the same popup style as the courier menu; a pick
     * writes into the editable reason field, and a typed reason is kept unless one is picked.
     */
    private void showCauseMenu() {
        //退票原因
        final String[] causeItems = {"发票信息有误", "发票类型有误"};

        View menu = getLayoutInflater().inflate(R.layout.popup_option_list, null, false);
        causePopup = new PopupWindow(menu, causeTv.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT, true);

        causePopup.setFocusable(true);
        causePopup.setBackgroundDrawable(null);
        causePopup.setOutsideTouchable(true);
        causePopup.update();
        menu.setFocusableInTouchMode(true);
        ListView options = (ListView) ResourceUtils.findViewCached(menu, R.id.for_option_listview_listview);
        options.setAdapter(new PopupOptionAdapter(this, causeItems));
        options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                causePopup.dismiss();
                causeTv.setText(causeItems[position]);
            }
        });

        menu.measure(0, 0);
        causePopup.showAsDropDown(causeTv, 0, 0);

    }

    private void requestHistoryInfo() {
        //发票历史信息
        //展示错误Toast
        setShowErrorNoticeToast(true);
        // Cleared so that failures from an earlier load don't combine with this one;
        // onResponseFailed needs both set again to show the error page.
        hasNetError = false;
        hasDbError = false;
        InvoiceHistoryInfoReqModel reqModel = new InvoiceHistoryInfoReqModel();

        reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        reqModel.setInvoiceId(invoiceId);
        reqModel.setReturnId(returnId);

        // A db access object comes with this request, so failures are counted per source
        // (NetAccessResult, DBAccessResult) in onResponseFailed.
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.invoice_history_info), reqModel),
                ResponseHolder.create(InvoiceHistoryInfoBaseRespModel.class, new InvoiceHistoryDbAccess()));
    }

    /**
     * Plain text list adapter over a String array, used by both popups; their click listeners
     * index the arrays themselves, so getItem and getItemId are not needed by them.
     */
    public static class PopupOptionAdapter extends BaseAdapter {
        private Context context;
        private String[] options;

        public PopupOptionAdapter(Context context, String[] options) {
            this.context = context;
            this.options = options;
        }

        public int getCount() {
            // Both callers pass a non-null array; showExpressMenu checks for null and empty before
            // building the adapter.
            return options.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            View v;

            // Reuses convertView when the ListView offers one; gravity, padding, text and colour
            // are set on every call so a recycled row keeps no old values.
            if (convertView == null) {
                v = LayoutInflater.from(context).inflate(R.layout.expandablelist_item_dimension, parent, false);
            } else {
                v = convertView;
            }

            TextView optionTextView = (TextView) ResourceUtils.findViewCached(v, R.id.activity_screen_search_item_dimension);
            optionTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            optionTextView.setPadding((int) ScreenUtils.dpToPx(context, 12.0F), 0, 0, 0);
            optionTextView.setText(options[position]);
            optionTextView.setTextColor(context.getResources().getColor(R.color.color_080808));

            return v;
        }
    }
}
