/*
 * Shows the user's mailing addresses in a pull-to-refresh list and lets them pick one, then either
 * returns it to the caller or submits it to the server. Launch extras set the mode. If invoiceFrom
 * is "0", a row tap picks the address and returns it through setResult. If it is "1", a tap opens
 * the address editor. If it is empty, the submit button is shown and posts the checked address as
 * an order or certificate confirmation. requestAddressList fetches the list, and onResponseSucceed
 * refills addressList through addAddresses. A registered broadcast receiver reloads or closes the
 * screen.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.model.MailingAddressDbAccess;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ConfirmAddressReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ConfirmCertificateAddressReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.PersonCenterGetDataReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MailingAddressListRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MailingAddressRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.MailingAddressAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MailingBaseAddressAty extends BaseFragmentAty
        implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, MailingAddressAdapter.OnAddressClickListener {

    /**
     * Key for the address ID, used both in result intents and in the bundle passed to
     * AddressDetailsAty.
     */
    private static final String ADDRESS_ID = "addressID";
    /**
     * Limit quoted in the toast shown when the add button is pressed with a full list.
     */
    private static final int EXCEEDLIMITATE = 10;
    /**
     * Broadcast action sent after the user acknowledges the order-address confirmation popup,
     * carrying the key_intentfrom value.
     */
    public static String cerMailFinishAction = "action_cer_mail_finish";
    @BindView(R.id.refresh_listview)
    PullToRefreshListView refreshListView;
    @BindView(R.id.empty_layout)
    RelativeLayout emptylayout;
    @BindView(R.id.submitTv)
    TextView submitTv;

    private MailingAddressAdapter adapter;
    /**
     * The adapter is handed this same list instance, so it is cleared and refilled in place. The
     * check flags ("1"/"0") on its models are the selection state read by submit, back and row
     * taps.
     */
    private List<MailingAddressListRespModel> addressList = new ArrayList<>();
    private MailingAddressRespModel addressResp;
    /**
     * Set by row taps, by the submit scan and by the back scan; confirmAddress and
     * returnSelectedAddress read it.
     */
    private MailingAddressListRespModel selectedAddress;
    private String invoiceFrom;//是否是为发票界面进入
    private String itemId;//某一科目id
    private String orderId;//订单ID
    private String successCode;//成功识别码
    private int intentFrom = 0; //进入地址模块来源
    private String certificateFrom;//地址变更统计

    /**
     * Registered in initData for both actions and unregistered in onDestroy. "refresh_action"
     * reloads the whole list from the server, and "close_self_action" closes this screen.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "refresh_action")) {
                requestAddressList();
            } else if (TextUtils.equals(action, "close_self_action")) {
                finish();
            }
        }
    };

    /**
     * Appends to addressList and never replaces it. onResponseSucceed clears the list first, so
     * the result matches the fresh server list. The first call creates the adapter bound to
     * addressList with this activity as its click listener. Later calls re-point the existing
     * adapter, reapply invoiceFrom as its mode and redraw.
     */
    private void addAddresses(List<MailingAddressListRespModel> addresses) {
        addressList.addAll(addresses);
        if (adapter == null) {
            adapter = new MailingAddressAdapter(this, addressList, invoiceFrom);
            adapter.setClickListener(this);
            refreshListView.setAdapter(adapter);
        } else {
            adapter.setAddressList(addressList);
            adapter.setMode(invoiceFrom);
            adapter.notifyDataSetChanged();
        }
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestAddressList();
        }
    };
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Maps invoiceFrom to the request's intentFrom: "0" gives "0" and "1" gives "1". Anything
     * else, including null or empty, gives "2". The request is sent with its loading dialog
     * enabled. The response goes through MailingAddressDbAccess, but cached responses are not used
     * to fill the list.
     */
    private void requestAddressList() {
        setHideRequestDialog(false);
        PersonCenterGetDataReqModel requestModel = new PersonCenterGetDataReqModel();
        requestModel.setUids(SharedSettings.getStoredString(this, "uids"));
        if (TextUtils.equals(invoiceFrom, "0")) {
            requestModel.setIntentFrom("0");
        } else if (TextUtils.equals(invoiceFrom, "1")) {
            requestModel.setIntentFrom("1");
        } else {
            requestModel.setIntentFrom("2");
        }
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.addrdss_list_url), requestModel)
                , ResponseHolder.create(MailingAddressRespModel.class, new MailingAddressDbAccess()));
    }

    private String flowMode = "1";

    @Override
    protected void initController() {
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.INVOICE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData, which writes txtTitle and submitTv and starts the
        // first load whose reply uses refreshListView.
        ButterKnife.bind(this);
        initData();
        setListener();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_choice_mailingaddress;
    }

    /**
     * Reads the launch extras that pick the mode. Any non-empty invoiceFrom hides the submit
     * button. The receiver is registered before the first load, so refresh broadcasts are caught
     * from then on.
     */
    private void initData() {
        txtTitle.setText("我的邮寄地址");
        itemId = getIntent().getStringExtra(getString(R.string.item_id));
        orderId = getIntent().getStringExtra(getString(R.string.order_id));
        successCode = getIntent().getStringExtra("suceess_code");
        invoiceFrom = getIntent().getStringExtra("invoice_from_key");
        intentFrom = getIntent().getIntExtra("key_intentfrom", 0);
        certificateFrom = getIntent().getStringExtra("certificate_form_key");
        if (!TextUtils.isEmpty(invoiceFrom)) {
            submitTv.setVisibility(View.GONE);
        }
        //刷新或关闭本页的广播
        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction("refresh_action");
        refreshFilter.addAction("close_self_action");
        registerReceiver(actionReceiver, refreshFilter);
        requestAddressList();
    }

    private void setListener() {
        RecommendUiUtils.initPullLabels(this, refreshListView);
        refreshListView.setOnRefreshListener(this);
        // Only pull-from-start is enabled, so a refresh always reloads the full list and
        // onPullUpToRefresh is not reached.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnItemClickListener(this);
    }

    /**
     * Set by any failed response, including confirm requests, and cleared only by a successful
     * list response. While it is true, back in mode "0" just closes the screen instead of
     * requiring a pick.
     */
    private boolean loadFailed = false;

    @OnClick({R.id.addBtn, R.id.submitTv, R.id.leftReturnBtn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.addBtn:
                // Adding is allowed only while fewer than 10 addresses are loaded. The editor
                // opens in add mode (add_edit_address 0).
                if (addressList != null && addressList.size() < 10) {
                    Intent intent = new Intent(this, AddressDetailsAty.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("add_edit_address", 0);
                    bundle.putString("intentPush", "1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(this, "最多只能添加" + EXCEEDLIMITATE + "个邮寄地址", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.submitTv:
                // Takes the first checked row. If none is checked, selectedAddress stays null
                // and the check below asks for a selection.
                selectedAddress = null;
                for (MailingAddressListRespModel addressModel : addressList) {
                    if (TextUtils.equals(addressModel.getIsChecked(), "1")) {
                        selectedAddress = addressModel;
                        break;
                    }
                }
                if (selectedAddress == null || TextUtils.isEmpty(selectedAddress.getAddressID())) {
                    ToastUtils.showToast(this, "请选择邮寄地址", Toast.LENGTH_SHORT);
                    return;
                }
                // Submit only sends when invoiceFrom is empty. A non-empty certificateFrom
                // switches to the certificate endpoint and records statistics event "231".
                if (TextUtils.isEmpty(invoiceFrom)) {
                    if (TextUtils.isEmpty(certificateFrom)) {
                        confirmAddress();
                    } else {
                        confirmCertificateAddress();
                        AppActionManager.recordEventStatistics(this, null, "231");
                    }

                }

                break;
            case R.id.leftReturnBtn:
                // In mode "0", with a loaded non-empty list, leaving must return an address. The
                // loop does not break, so the last checked row wins. selectedAddress is not reset
                // first, so an address picked earlier still counts when no row is checked now.
                // With none, a toast keeps the screen open.
                if (TextUtils.equals(invoiceFrom, "0") && !loadFailed && !addressList.isEmpty()) {
                    for (int i = 0; i < addressList.size(); i++) {
                        if (TextUtils.equals(addressList.get(i).getIsChecked(), "1")) {
                            selectedAddress = addressList.get(i);
                        }
                    }
                    if (selectedAddress == null) {
                        ToastUtils.showToast(this, "请选择邮寄地址", Toast.LENGTH_SHORT);
                    } else {
                        returnSelectedAddress();
                    }
                } else {
                    // An empty list returns RESULT_FIRST_USER with an empty address ID. In every
                    // other case the screen closes without setting a result.
                    if (addressList.isEmpty()) {
                        Intent intent = new Intent();
                        intent.putExtra(ADDRESS_ID, "");
                        setResult(Activity.RESULT_FIRST_USER, intent);
                    }
                    finish();
                }
                break;
        }
    }

    @Override
    protected void finishNow(boolean hasChangeData) {
        finish();
    }

    /**
     * 开发票页面 邮寄地址选择
     */
    private void returnSelectedAddress() {
        if (selectedAddress == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("send_address", selectedAddress.getAddress(selectedAddress.getLocation()) + selectedAddress.getAdressDetail());
        intent.putExtra(ADDRESS_ID, selectedAddress.getAddressID());
        setResult(Activity.RESULT_FIRST_USER, intent);
        finish();
    }

    /**
     * Requires selectedAddress to be non-null, which the submit check ensures. Sends item, order,
     * success code, address ID and the stored uids. The reply is handled in the
     * ConfirmAddressReqModel branch of onResponseSucceed.
     */
    private void confirmAddress() {
        ConfirmAddressReqModel card = new ConfirmAddressReqModel();
        card.setItemId(itemId);
        card.orderId = orderId;
        card.code = successCode;
        card.setAddressID(selectedAddress.getAddressID());
        card.setUids(SharedSettings.getStoredString(this, "uids"));
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.confirm_address_url), card),
                ResponseHolder.create(CommitInfoRespModel.class, null));
    }

    /**
     * Certificate variant: it sends the stored username instead of uids, and no order ID or
     * success code. Its reply goes to the ConfirmCertificateAddressReqModel branch.
     */
    private void confirmCertificateAddress() {
        ConfirmCertificateAddressReqModel card = new ConfirmCertificateAddressReqModel();
        card.setItemId(itemId);
        card.setAddressId(selectedAddress.getAddressID());
        card.setUsername(SharedSettings.getStoredString(this, "username"));
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.interim_voucher_confirm_address_url), card),
                ResponseHolder.create(CommitInfoRespModel.class, null));
    }

    /**
     * The code treats list position 1 as addressList index 0, hence mPosition - 1. In mode "1" the
     * row opens the editor. In mode "0" the tapped row is forced checked, all others unchecked,
     * and it is returned at once. In other modes the tapped row toggles and the rest are cleared.
     * For example, tapping position 2 makes index 1 flip between "0" and "1", leaving at most one
     * checked row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int mPosition, long id) {
        if (TextUtils.equals(invoiceFrom, "1")) {
            click(mPosition - 1);
        } else {
            for (int i = 0; i < addressList.size(); i++) {
                MailingAddressListRespModel addressListRespModel = addressList.get(i);
                if (i == (mPosition - 1)) {
                    if (TextUtils.equals(invoiceFrom, "0")) {
                        addressListRespModel.setIsChecked("1");
                    } else {
                        addressListRespModel.setIsChecked(TextUtils.equals(addressListRespModel.getIsChecked(), "0") ? "1" : "0");
                    }
                } else {
                    addressListRespModel.setIsChecked("0");
                }
                if (TextUtils.equals(addressListRespModel.getIsChecked(), "1")) {
                    // Only the tapped row can be "1" after this loop, so this assigns the tapped
                    // row whenever it ends checked. Unchecking leaves the previous value.
                    selectedAddress = addressList.get(mPosition - 1);
                }
            }
            adapter.notifyDataSetChanged();
            if (TextUtils.equals(invoiceFrom, "0")) {
                returnSelectedAddress();
            }
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestAddressList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * Any failure marks loadFailed. For the list request it stops the pull spinner. Only a network
     * failure switches to the error empty state and hides submit; other failures leave the current
     * rows showing.
     */
    @Override
    public void onResponseFailed(long id, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(id, requestModel, accessResult);
        loadFailed = true;
        if (requestModel instanceof PersonCenterGetDataReqModel) {
            refreshListView.onRefreshComplete();
            if (accessResult instanceof NetAccessResult) {
                emptylayout.setVisibility(View.VISIBLE);
                submitTv.setVisibility(View.GONE);
                refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptylayout,
                        RecommendUiUtils.stateNetworkError));
            }
        }
    }

    /**
     * Cached list replies only stop the spinner and clear loadFailed, and data comes only from the
     * network reply. The list is cleared before the empty check, so an empty reply shows the
     * no-data state and returns with the adapter holding no rows.
     */
    @Override
    public void onResponseSucceed(long id, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onResponseSucceed(id, requestModel, responseModel, isCache);
        if (requestModel instanceof PersonCenterGetDataReqModel) {
            loadFailed = false;
            refreshListView.onRefreshComplete();
            if (!isCache) {
                addressResp = (MailingAddressRespModel) responseModel;
                List<MailingAddressListRespModel> addressResps = addressResp.getList();
                addressList.clear();
                // The list is already cleared, so an existing adapter is notified here.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (addressResps == null || addressResps.isEmpty()) {
                    emptylayout.setVisibility(View.VISIBLE);
                    submitTv.setVisibility(View.GONE);
                    refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptylayout, RecommendUiUtils.stateNoData, R.drawable.no_data));
                    TextView textView = (TextView) emptylayout.findViewById(R.id.empty_content_tx);
                    textView.setText("暂无邮寄地址");
                    return;
                }
                emptylayout.setVisibility(View.GONE);
                if (TextUtils.isEmpty(invoiceFrom)) {
                    // Submit comes back only in submit mode, since initData hid it for any
                    // non-empty invoiceFrom.
                    submitTv.setVisibility(View.VISIBLE);
                }
                addAddresses(addressResps);
            }
        } else if (requestModel instanceof ConfirmAddressReqModel) {
            final CommitInfoRespModel address = (CommitInfoRespModel) responseModel;
            // With a success code, the reply message is toasted and the screen closes at once with
            // result code 12. Without one, a popup waits for the user, then sets 12, broadcasts
            // cerMailFinishAction and closes.
            if (!TextUtils.isEmpty(successCode)) {
                ToastUtils.showToast(MailingBaseAddressAty.this, address.getMsg(), Toast.LENGTH_SHORT);
                setResult(12, new Intent());
                finish();
            } else {
                NoticePopup popup = new NoticePopup(this);
                popup.setTitle("温馨提示");
                popup.setMessage(address.getMsg());
                popup.setButtonTexts("", "确定");
                popup.setNoticeListener(new NoticePopup.NoticeListener() {
                    @Override
                    public void onNoticeBtnClick(int btnId, boolean isUpdate) {
                        setResult(12, new Intent());
                        sendBroadcast(new Intent(cerMailFinishAction).putExtra("key_intentfrom", intentFrom));
                        finish();
                    }
                });
                popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        } else if (requestModel instanceof ConfirmCertificateAddressReqModel) {
            // The certificate confirmation closes with RESULT_OK after a long toast of the server
            // message.
            CommitInfoRespModel address = (CommitInfoRespModel) responseModel;
            ToastUtils.showToast(MailingBaseAddressAty.this, address.getMsg(), Toast.LENGTH_LONG);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }

    }

    /**
     * Opens the editor in edit mode (add_edit_address 1) with the whole address model serialized
     * in, and adds the ID only when it is non-empty. position is an addressList index: onItemClick
     * passes it already shifted by one, and the adapter also calls it through
     * OnAddressClickListener.
     */
    @Override
    public void click(int position) {
        Intent intent = new Intent(this, AddressDetailsAty.class);
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(addressList.get(position).getAddressID())) {
            bundle.putString(ADDRESS_ID, addressList.get(position).getAddressID());
        }
        bundle.putInt("add_edit_address", 1);
        bundle.putSerializable("mailingAddressListRespModel", addressList.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Back follows the same exit rules as the return button and returns true, so the default back
     * handling never runs for it. Other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (TextUtils.equals(invoiceFrom, "0") && !loadFailed && !addressList.isEmpty()) {
                    for (int i = 0; i < addressList.size(); i++) {
                        if (TextUtils.equals(addressList.get(i).getIsChecked(), "1")) {
                            selectedAddress = addressList.get(i);
                        }
                    }
                    if (selectedAddress == null) {
                        ToastUtils.showToast(this, "请选择邮寄地址", Toast.LENGTH_SHORT);
                    } else {
                        returnSelectedAddress();
                    }
                } else {
                    if (addressList.isEmpty()) {
                        Intent intent = new Intent();
                        intent.putExtra(ADDRESS_ID, "");
                        setResult(Activity.RESULT_FIRST_USER, intent);
                    }
                    finish();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
