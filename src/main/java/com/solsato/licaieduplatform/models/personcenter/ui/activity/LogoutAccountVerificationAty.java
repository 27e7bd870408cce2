/*
 * Guides account deletion. On creation it asks the web server for the deletion details; the reply
 * fills the course section and builds the final warning popup. The confirm button does nothing
 * until two conditions both hold, each kept in a boolean: the agreement page has reported
 * acceptance, and the account verification dialog has succeeded. Confirming in the warning popup
 * sends the logout request; success opens the success page and closes this one. Agreement results
 * arrive through onActivityResult, and AgreementResultHandler sets the same flag from a message.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.util.UrlSigner;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AccountVerificationResModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LogoutSuccessResModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.personcenter.ui.view.VerificationDialog;

import java.lang.ref.WeakReference;

public class LogoutAccountVerificationAty extends BaseFragmentAty {
    @BindView(R.id.agreement_verification_tv)
    TextView agreementVerificationTv;
    @BindView(R.id.num_verification_tv)
    TextView numVerificationTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.agreement_ready_img)
    ImageView agreementReadyImg;
    @BindView(R.id.account_ready_img)
    ImageView accountReadyImg;
    @BindView(R.id.course_tv)
    TextView courseTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.reason_r_lyt)
    RelativeLayout reasonRLyt;
    /**
     * The handler holds the page only through a weak reference, so queued messages do not keep a
     * finished page alive.
     */
    private AgreementResultHandler agreementHandler = new AgreementResultHandler(this);
    private static final int REQUEST_AGREEMENT = 0;//用户协议
    /**
     * Null until the details reply arrives; showAccountVerification and the agreement link read
     * from it.
     */
    private AccountVerificationResModel accountVerification;
    /**
     * Created in showAccountVerification; until then the confirm button shows nothing.
     */
    private NoticePopup logoutNoticeDialog;
    private boolean agreementAccepted;//是否同意协议
    private boolean accountReady;//账号验证是否通过

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected int getContentView() {
        return R.layout.logout_account_verification;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText(getString(R.string.title_tv_three));
        //请求数据
        requestAccountVerification();
    }

    @OnClick({R.id.sure_tv, R.id.num_verification_tv, R.id.agreement_verification_tv
    })

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_tv://确定注销
                // Both flags and a built popup are needed; otherwise the tap is ignored with no
                // message.
                if (agreementAccepted && accountReady) {
                    if (logoutNoticeDialog != null)
                        logoutNoticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.num_verification_tv://账号验证
                // A fresh dialog is made on each tap. Success marks the account ready and restyles
                // the button if the agreement is also accepted; cancel clears the flag and shows
                // the not-ready text.
                VerificationDialog verificationDialog = new VerificationDialog(this, getString(R.string.verification_tip_three));
                verificationDialog.setCallback(new VerificationDialog.VerificationCallback() {
                    @Override
                    public void onSuccess() {
                        accountReadyImg.setVisibility(View.VISIBLE);
                        accountReady = true;
                        numVerificationTv.setVisibility(View.GONE);
                        if (agreementAccepted && accountReady) {
                            // Only the background changes here; the sure_tv case still checks both
                            // flags itself.
                            sureTv.setBackground(getResources().getDrawable(R.drawable.login_button_bg));
                        }
                    }

                    @Override
                    public void onCancel() {
                        accountReadyImg.setVisibility(View.GONE);
                        accountReady = false;
                        numVerificationTv.setVisibility(View.VISIBLE);
                        numVerificationTv.setText(R.string.account_not_ready);
                    }

                });
                break;
            case R.id.agreement_verification_tv://打开注销协议
                // Opens the agreement page for a result, with the signed agreement URL under
                // "web_key". accountVerification must already be loaded here.
                Intent intent = new Intent(this, LogoutAgreementAty.class);
                intent.putExtra("web_key", UrlSigner.signUrl(accountVerification.agreementUrl));
                startActivityForResult(intent, REQUEST_AGREEMENT);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED is the code the agreement page returns on back. The user's
        // choice travels in the "isAgree" extra.
        if (resultCode == RESULT_CANCELED) {//点击返回键
            // A missing extra counts as refusal, because the default is false.
            boolean isAgree = data.getBooleanExtra("isAgree", false);
            if (isAgree) {
                agreementAccepted = true;
                agreementReadyImg.setVisibility(View.VISIBLE);
                agreementVerificationTv.setVisibility(View.GONE);
                if (agreementAccepted && accountReady) {
                    sureTv.setBackground(getResources().getDrawable(R.drawable.login_button_bg));
                }
            } else {
                // Refusal hides the tick and shows the agreement prompt text again.
                agreementReadyImg.setVisibility(View.GONE);
                agreementVerificationTv.setVisibility(View.VISIBLE);
                agreementVerificationTv.setText(R.string.account_agreement);
            }
        }

    }

    /**
     * 账号注销验证信息查询接口*
     */
    private void requestAccountVerification() {
        // Error toasts are on; the reply is parsed as AccountVerificationResModel and reaches
        // onResponseSucceed.
        setShowErrorNoticeToast(true);
        BaseRequestModel model = new BaseRequestModel();
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.base_account_verification), model),
                ResponseHolder.create(AccountVerificationResModel.class, null));
    }

    /**
     * 请求注销账号接口*
     */
    private void requestLogout() {
        // Sent only from the warning popup's confirm button. Success is handled by the
        // LogoutSuccessResModel branch.
        setShowErrorNoticeToast(true);
        BaseRequestModel model = new BaseRequestModel();
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.base_logout), model),
                ResponseHolder.create(LogoutSuccessResModel.class, null));
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel response, boolean fromCache) {
        super.onResponseSucceed(taskId, requestModel, response, fromCache);

        // Dispatches on the reply type rather than on the request model, since both requests send
        // a plain BaseRequestModel.
        if (response instanceof AccountVerificationResModel) {
            accountVerification = (AccountVerificationResModel) response;
            showAccountVerification();//显示账号信息
        } else if (response instanceof LogoutSuccessResModel) {
            LogoutSuccessResModel logoutSuccess = (LogoutSuccessResModel) response;
            Intent intent = new Intent(this, LogoutSuccessAty.class);
            // The success tip is passed under the key held in R.string.bundle. Finishing
            // afterwards keeps back from returning to this page.
            intent.putExtra(getString(R.string.bundle), logoutSuccess.successTip);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 显示账号注销协议页相关内容
     */
    public void showAccountVerification() {
        // Empty course content hides the whole course section; otherwise the tip, title and
        // content are filled in.
        if (TextUtils.isEmpty(accountVerification.courseContent)) {
            courseTv.setVisibility(View.GONE);
            reasonRLyt.setVisibility(View.GONE);
        } else {
            courseTv.setText(accountVerification.courseTip);
            titleTv.setText(accountVerification.courseTitle);
            contentTv.setText(accountVerification.courseContent);
        }
        // Building the popup here ties the confirm button to a successful details reply.
        logoutNoticeDialog = new NoticePopup(this);
        logoutNoticeDialog.setMessage(getString(R.string.dialog_account_logout));
        logoutNoticeDialog.showCloseIcon();
        logoutNoticeDialog.setTitle("重要提示");
        logoutNoticeDialog.setButtonTexts(getString(R.string.dialog_account_logout_tip_know), getString(R.string.reply_notice_cancel));
        logoutNoticeDialog.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int index, boolean confirm) {
                // The non-confirm button broadcasts action_change_course_licai with module 0 and
                // sends no logout; confirm calls the logout endpoint.
                if (!confirm) {
                    sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 0));
                } else
                    requestLogout();//请求注销账号接口
            }
        });
    }

    @Override
    protected void finishNow(boolean direct) {
        finish();
    }

    protected static class AgreementResultHandler extends Handler {
        private WeakReference<LogoutAccountVerificationAty> activityRef;

        private AgreementResultHandler(LogoutAccountVerificationAty aty) {
            activityRef = new WeakReference<>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            // The message is dropped if the page has already been collected.
            LogoutAccountVerificationAty thisActivity = activityRef.get();
            if (thisActivity == null) return;
            switch (msg.what) {
                // A what of 2 with an obj whose string is "1" sets agreementAccepted. Any other
                // obj, or none, clears it and restores the agreement prompt text.
                case 2: //同意
                    if (msg.obj != null && TextUtils.equals(msg.obj.toString(), "1")) {
                        thisActivity.agreementAccepted = true;
                        thisActivity.accountReadyImg.setVisibility(View.VISIBLE);
                        thisActivity.agreementVerificationTv.setVisibility(View.GONE);
                        if (thisActivity.agreementAccepted && thisActivity.accountReady) {
                            thisActivity.sureTv.setBackground(thisActivity.getResources().getDrawable(R.drawable.login_button_bg));
                        }
                    } else {
                        thisActivity.agreementAccepted = false;
                        thisActivity.agreementVerificationTv.setText(thisActivity.getString(R.string.account_agreement));
                        thisActivity.accountReadyImg.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }
}
