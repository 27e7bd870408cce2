/*
 * Runs the mobile-number step of account recovery. onCreate reads the previous step's response,
 * request and account type from the intent, lists the candidate numbers, and registers a receiver
 * that closes the screen on a broadcast. The verification button sends a code request and starts a
 * 60-second CountDownTimer, whose ticks pass through CountDownHandler to update the button and the
 * static countdownSeconds. That counter also blocks re-sending until it is back at 60. Submit
 * checks the number against the list, appends a type-1 entry with number and code to the earlier
 * parameters, and the returned isSuccess code picks the next screen.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.system.SystemUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.AccountFindListReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.AccountFindReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.SendMobileCodeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AccountFindListResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AccountFindResponseModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.AccountInfoAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class AccountFindMobilAty extends BaseFragmentAty implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.etAccountFindMobil)
    EditText etAccountFindMobil;

    @BindView(R.id.account_find_mobil_listview)
    ListView accountFindMobilListview;

    @BindView(R.id.etAccountFindMobilVcode)
    EditText etAccountFindMobilVcode;
    @BindView(R.id.getVerification)
    TextView getVerification;
    @BindView(R.id.lLytMobilContent)
    LinearLayout lLytMobilContent;

    @BindView(R.id.account_find_mobil_tip)
    TextView accountFindMobilTip;
    /**
     * Both come from the starting intent: responseModel supplies the candidate list and the
     * isHaveNull flag, and reqModel supplies the parameters of earlier steps.
     */
    AccountFindResponseModel responseModel;
    AccountFindReqModel reqModel;
    private int curAccountType;//账号类型

    /**
     * Candidate values taken from responseModel; when it is null or empty no list is shown and
     * containsAccountValue rejects every typed number.
     */
    List<AccountFindListResponseModel> accountList;

    AccountInfoAdapter accountListAdapter;
    /**
     * 获取验证码：请求短信及设置倒计时
     */
    private CountDownTimer countDownTimer;
    /**
     * Static, so one count is shared by every instance of this activity; 60 means idle and any
     * lower value means a countdown is running.
     */
    private static int countdownSeconds = 60;
    /**
     * Holds the activity only through a weak reference, so queued tick messages do not hold it
     * strongly.
     */
    final CountDownHandler handler = new CountDownHandler(this);

    /**
     * Last values read from the two fields; submitMobileQuery sends these, so onClick refreshes
     * them before calling it.
     */
    private String mobile,vcode;

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_account_find_mobil;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsGranted:" + requestCode);
        // Only request code 123 opens the call dialog after a grant; other codes are just logged.
        if (requestCode == 123) {
            RecommendUiUtils.showCallPhoneDialog(this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsDenied:" + requestCode);
        // Any denial shows a popup built from the denied permission list.
        new PermissionTipPopup(this, perms).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @OnClick({R.id.submit, R.id.btnDelete, R.id.getVerification})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnDelete) {
            // The help view opens the call dialog directly, with no permission check here.
            RecommendUiUtils.showCallPhoneDialog(this);
        } else if (id == R.id.submit) {
            mobile = etAccountFindMobil.getText().toString().trim();
            vcode = etAccountFindMobilVcode.getText().toString().trim();

            // An empty number is sent only when the list contains an empty entry, and then no
            // verification code is required; otherwise the same toast as for an unlisted number is
            // shown.
            if (TextUtils.isEmpty(mobile)) {//输入框没有输入，判断列表中是否有空
                if (!responseModel.isHaveNull()) {//列表没有空
                    ToastUtils.showToast(this, "\u60a8\u8f93\u5165\u7684\u4e0e\u5217\u8868\u4e2d\u7684\u9879\u4e0d\u5339\u914d\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165", Toast.LENGTH_SHORT);
                } else {
                    submitMobileQuery();
                }
            } else {//输入框输入后
                //验证输入的内容是否与列表中匹配？
                if (containsAccountValue(mobile)) {
                    // A listed number still needs a non-empty code; e.g. a matching number with an
                    // empty code field only shows a toast and sends nothing.
                    if (TextUtils.isEmpty(vcode)) {
                        ToastUtils.showToast(this,"\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801",Toast.LENGTH_SHORT);
                    } else {
                        submitMobileQuery();
                    }
                } else {
                    ToastUtils.showToast(this, "\u60a8\u8f93\u5165\u7684\u4e0e\u5217\u8868\u4e2d\u7684\u9879\u4e0d\u5339\u914d\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165", Toast.LENGTH_SHORT);
                }

            }

        } else if (id == R.id.getVerification) {
            mobile = etAccountFindMobil.getText().toString().trim();
            // The number only has to pass CommonUtils.isPhoneNumber to get a code; it need not
            // appear in the list.
            if (!CommonUtils.isPhoneNumber(mobile)) {
                ToastUtils.showToast(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7", Toast.LENGTH_SHORT);
                return;
            }
            // Any value below 60 means a countdown is running, so further taps send nothing until
            // onFinish or resetCountdown restores 60.
            if (countdownSeconds < 60) {
                return;
            }
            prepareVerification();
            sendMobileCode(mobile, 6);
        }
    }

    public boolean containsAccountValue(String value) {
        // A missing list shows a toast and counts as no match; matching compares the trimmed input
        // exactly against each entry's value.
        if (accountList == null) {
            ToastUtils.showToast(this, "list\u5217\u8868\u4e3a\u7a7a", Toast.LENGTH_SHORT);
            return false;
        }
        for (AccountFindListResponseModel info : accountList) {
            if (TextUtils.equals(info.getValue(), value)) {
                return true;
            }
        }
        return false;
    }


    private void prepareVerification() {
        SystemUtils.hideKeyboard(this);
    }

    /**
     * Copies reqModel's parameters into a new list, leaving reqModel unchanged, and appends one
     * type-1 entry with the number and the code.
     */
    protected void submitMobileQuery() {
        this.setShowErrorNoticeToast(true);
        this.setHideRequestDialog(false);//有请求框
        AccountFindReqModel accountFindReqModel = new AccountFindReqModel();
        List<AccountFindListReqModel> queryParams = new ArrayList<>();
        //加入上个界面传过来的模块对象
        queryParams.addAll(reqModel.getQueryParams());
        //加入本页要添加的信息
        AccountFindListReqModel findListReqModel = new AccountFindListReqModel();
        findListReqModel.setType(1);
        findListReqModel.setValue(mobile);
        findListReqModel.setVcode(vcode);
        queryParams.add(findListReqModel);
        //放入新集合
        accountFindReqModel.setQueryParams(queryParams);
        RequestEntry entry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.url_account_find),
                accountFindReqModel);
        this.sendRequest(entry,
                ResponseHolder.create(AccountFindResponseModel.class, null));
    }

    /**
     * 发送验证码
     */
    private void sendMobileCode(String phone, int type) {
        // Repeats the idle check from onClick, so the request and the timer start only when
        // countdownSeconds is 60.
        if (countdownSeconds == 60) {
            this.setShowErrorNoticeToast(true);
            // Unlike the find query, this request runs without a progress dialog; a failure still
            // reaches onResponseFailed.
            this.setHideRequestDialog(true);//无请求框

            SendMobileCodeReqModel reqModel = new SendMobileCodeReqModel();
            reqModel.setMobile(phone);
            reqModel.setType(type);
            // The string stored under ACTION_code is sent along with the number and type.
            String code = SharedSettings.getStoredString(this, "ACTION_code");
            reqModel.setCode(code);
            RequestEntry entry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.url_send_mobile_code),
                    reqModel);
            this.sendRequest(entry,
                    ResponseHolder.create(ResponseModel.class, null));
            //开始倒计时获取验证码
            getVerification.setText("\u91cd\u65b0\u53d1\u9001\uff08" + countdownSeconds + "\uff09");
            // The label first shows 60; each tick then lowers it by one through the handler, e.g.
            // 59 after the first tick.
            countDownTimer.start();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText(getString(R.string.AccountFindMobilAty_title));

        etAccountFindMobil.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});//输入法限制
        etAccountFindMobilVcode.setFilters(new InputFilter[]{CommonUtils.createCharFilter()});//输入法限制

        /**
         * 获取验证码倒计时包含在这里
         */
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // The timer runs 60000 ms with a tick every 1000 ms; ticks only post message 0,
                // and the handler does the decrement and label update.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFinish() {
                // Message 1 restores countdownSeconds to 60, which lets the verification button
                // send again.
                handler.sendEmptyMessage(1);//倒计时结束
            }
        };
        //接收从本模块界面过来的数据
        Intent intent = getIntent();
        // Extras use the same keys this class writes when it opens the next screen; the response
        // model must be present, since getList is called on it with no check.
        curAccountType = intent.getIntExtra("curAccountType", 0);
        responseModel = (AccountFindResponseModel) intent.getSerializableExtra("accountFindResponseModel");
        reqModel = (AccountFindReqModel) intent.getSerializableExtra("accountFindReqModel");
        accountList = responseModel.getList();

        if (accountList != null && accountList.size() != 0) {
            //设置高度
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lLytMobilContent.getLayoutParams();
            // More than five entries fix the container at account_find_list_max_height; e.g. 6
            // entries use that height, while 5 wrap their content.
            if (accountList.size() > 5) {
                layoutParams.height = (int) getResources().getDimension(R.dimen.account_find_list_max_height);
                lLytMobilContent.setLayoutParams(layoutParams);
            } else {
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;//设置高度
                lLytMobilContent.setLayoutParams(layoutParams);
            }

            accountListAdapter = new AccountInfoAdapter(this, accountList, 1);
            accountFindMobilListview.setDivider(null);
            accountFindMobilListview.setAdapter(accountListAdapter);
        }
        // The tip appears only when the list holds an empty entry, the case in which an empty
        // number may be submitted.
        if (responseModel.isHaveNull()) {
            accountFindMobilTip.setVisibility(View.VISIBLE);
        }

        /**
         * 接收广播：AccountFindSuccess界面关闭
         */
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("account_find_success_action_close");
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver(closeReceiver, intentFilter);

        // Replaces the back button's click handling with a confirm dialog.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.showBackConfirmDialog(AccountFindMobilAty.this, btnBack);
            }
        });

    }

    @Override
    protected void finishNow(final boolean isAtOnce) {
        // isAtOnce is ignored; the screen always finishes at once.
        finish();
    }

    @Override
    public void onResponseSucceed(long id, RequestModel request, ResponseModel response, boolean hasAnalyzedData) {
        super.onResponseSucceed(id, request, response, hasAnalyzedData);
        // Only unanalyzed find-account responses are handled; a successful code request needs
        // nothing here.
        if (!hasAnalyzedData) {
            if (request instanceof AccountFindReqModel) {
                AccountFindReqModel accountFindReqModel = (AccountFindReqModel) request;
                AccountFindResponseModel responseModel = (AccountFindResponseModel) response;
                int isSuccess = responseModel.getIsSuccess();

                // 0 opens the e-mail step and 1 the user-name modification step, each with the
                // response, the request that produced it and curAccountType; 2 shows the notice
                // dialog on btnDelete; other codes do nothing.
                switch (isSuccess) {
                    case 0://邮箱
                        Intent emailIntent = new Intent(this, AccountFindEmailAty.class);
                        Bundle emailBundle = new Bundle();
                        emailBundle.putSerializable("accountFindResponseModel", responseModel);
                        emailBundle.putSerializable("accountFindReqModel", accountFindReqModel);
                        emailIntent.putExtra("curAccountType", curAccountType);
                        emailIntent.putExtras(emailBundle);
                        startActivity(emailIntent);
                        break;
                    case 1:
                        Intent modifyUnameIntent = new Intent(this, AccountFindModifyUnameAty.class);
                        Bundle modifyUnameBundle = new Bundle();
                        modifyUnameBundle.putSerializable("accountFindResponseModel", responseModel);
                        modifyUnameBundle.putSerializable("accountFindReqModel", accountFindReqModel);
                        modifyUnameIntent.putExtra("curAccountType", curAccountType);
                        modifyUnameIntent.putExtras(modifyUnameBundle);
                        startActivity(modifyUnameIntent);
                        break;
                    case 2:
                        CommonUtils.showNoticeDialog(this, btnDelete);
                        break;
                }

            }
        }
    }

    @Override
    public void onResponseFailed(long id, RequestModel request, AccessResult response) {
        super.onResponseFailed(id, request, response);
        // Only a failed code request resets the countdown, so the user can ask for a new code at
        // once.
        if (request instanceof SendMobileCodeReqModel) {
            resetCountdown();
        }
    }

    private void resetCountdown() {
        // Stops further ticks, restores the idle value 60 and puts back the resend label; it also
        // runs from onDestroy, whether or not a countdown is running.
        countDownTimer.cancel();
        countdownSeconds = 60;
        getVerification.setText(getString(R.string.RegisterAty_resendvcode));
    }

    /**
     * Static nested class, so it holds no implicit reference to the activity; the weak reference
     * is its only link.
     */
    private static class CountDownHandler extends Handler {
        private WeakReference<AccountFindMobilAty> activityRef;

        public CountDownHandler(AccountFindMobilAty activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://倒计时
                    // Decrements the shared static count before showing it, e.g. 60 becomes 59 on
                    // the first tick.
                    --countdownSeconds;
                    activityRef.get().getVerification.setText("\u91cd\u65b0\u53d1\u9001\uff08" + countdownSeconds + "\uff09");
                    break;
                case 1://重新获取验证码
                    countdownSeconds = 60;
                    activityRef.get().getVerification.setText(activityRef.get().getString(R.string.RegisterAty_resendvcode));
                    break;
            }
        }
    }

    /**
     * Finishes this screen on the close broadcast registered in onCreate.
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks from being posted, and removing the receiver
        // balances the registration in onCreate.
        resetCountdown();
        unregisterReceiver(closeReceiver);
    }
}
