/*
 * Lets the user enter an email address and asks the server to send an invoice to it. onCreate
 * binds the views, sets the title and reads the invoiceId extra. A tap on the send button runs
 * sendInvoiceEmail, which rejects an empty address with a toast and otherwise posts the stored
 * uids, the invoiceId and the email. When a PersonCenterBaseResponseModel comes back, the activity
 * shows the server message or a fallback notice, broadcasts action_submit_success and closes.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.InvoiceHistoryInfoReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;

public class InvoiceResendEmailActivity extends BaseFragmentAty {

    @BindView(R.id.et_email)
    EditText emailEditText;

    @BindView(R.id.btn_send_email)
    Button sendEmailButton;

    @BindView(R.id.tv_tips)
    TextView tipsTextView;

    /**
     * Null when the launching intent carries no "invoiceId" extra; it is set once in onCreate and
     * read by sendInvoiceEmail.
     */
    public String invoiceId;
    @Override
    protected int getContentView() {
        return R.layout.aty_resend_invoice_email_layout;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the annotated fields and the click handler; the bound views stay null until this
        // runs, so it must come before any of them is used.
        ButterKnife.bind(this);

        txtTitle.setText("发送发票");
        invoiceId = getIntent().getStringExtra("invoiceId");
    }

    @Override
    protected void finishNow(boolean record) {
        finish();
    }

    private void sendInvoiceEmail() {
        String email = emailEditText.getText().toString();
        // Only an empty string is rejected; whitespace-only input passes, because the text is not
        // trimmed.
        if (email.isEmpty()) {
            ToastUtils.showToast(this, "请输入邮箱", Toast.LENGTH_SHORT);
            return;
        }
        // Asks the base activity to show its error toast for failures of this send, since
        // onResponseFailed here only delegates to super.
        setShowErrorNoticeToast(true);

        InvoiceHistoryInfoReqModel reqModel = new InvoiceHistoryInfoReqModel();

        reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        reqModel.setInvoiceId(invoiceId);
        reqModel.setEmail(email);

        // The URL is baseUrl joined with the invoice_send_Email string resource; no db access
        // object is passed, unlike the history request in InvoiceReturnActivity.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.invoice_send_Email), reqModel),
                ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
    }

    @OnClick(R.id.btn_send_email)
    public void onClick(View v) {
        // Only the send button starts the request, even if the handler is later wired to more
        // views.
        if (v.getId() == R.id.btn_send_email) {
            sendInvoiceEmail();
        }
    }

    @Override
    public void onResponseSucceed(long sequenceNo, RequestModel reqm, ResponseModel respm, boolean fromDb) {
        super.onResponseSucceed(sequenceNo, reqm, respm, fromDb);

        // Other response types are ignored; on a match the toast falls back to a fixed notice when
        // msg is null or empty, and the broadcast goes out before the screen closes.
        if (respm instanceof PersonCenterBaseResponseModel) {
            PersonCenterBaseResponseModel responseModel = (PersonCenterBaseResponseModel) respm;
            String msg = responseModel.getMsg();
            ToastUtils.showToast(this,
                    TextUtils.isEmpty(msg) ? "已发送请注意查收邮箱" : msg,
                    Toast.LENGTH_SHORT);
            sendBroadcast(new Intent("action_submit_success"));
            finish();
        }
    }

    @Override
    public void onResponseFailed(long sequenceNo, RequestModel reqm, AccessResult result) {
        super.onResponseFailed(sequenceNo, reqm, result);
    }
}
