/*
 * Shows the certificate entries for one item and lets the user ask for a certificate to be mailed.
 * onCreate binds the views, reads the item id from the intent, builds the mailing popup and sends
 * a single certificate request. onResponseSucceed fills the list adapter and sets the post button
 * from the reply's need-mail status. Tapping the button opens the popup. The popup's answer
 * arrives in onNoticeBtnClick, which may open the address screen under request code 16, and
 * onActivityResult marks the button as applied when that screen returns OK.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.core.view.ResourceUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CertificateReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CertificateItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CertificateRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MailingBaseAddressAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.AlertPopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class CertificateDetailsAty extends BaseFragmentAty implements AlertPopup.NoticeDialogListener {

    @BindView(R.id.certificate_list)
    ListView certificateListView;
    @BindView(R.id.post_certificate)
    Button postBtn;
    /**
     * Id of the item whose certificates are shown, taken from the launching intent, and null if
     * that extra is missing. It is sent with the request and forwarded to the address screen.
     */
    private String itemId;
    private CertificateAdapter adapter;
    /**
     * Copied from the latest response and passed unchanged to the address screen. It stays null
     * until a response arrives.
     */
    private String hasMailAddress;
    private AlertPopup mailPopup;

    @Override protected boolean hideFloatWindow() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_certificate_details;
    }

    @Override
    protected void finishNow(boolean isAnim) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        itemId = getIntent().getStringExtra(getString(R.string.mediainfo));
        txtTitle.setText("培训合格证书");
        //初始化弹出框
        mailPopup = new AlertPopup(this);
        mailPopup.setTitle("证书邮寄");
        SpannableString spannableString = new SpannableString("请选择邮寄地址并提交，我们会在7个工作日内给您邮寄。\n证书邮费到付，请知晓");
        // The colour span starts at index 26, which in this text is the line break, so the whole
        // second line is coloured. Editing the first sentence moves that boundary, and the number
        // would then have to change with it.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E94335")), 26, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mailPopup.setMessage(spannableString);
        mailPopup.setButtonTexts("稍后再说", "选择邮寄地址");
        mailPopup.setNoticeListener(this);
        // This is the only place the request is sent. The list and the button are filled in when
        // onResponseSucceed receives the reply.
        loadCertificate();
    }

    @Override
    protected void initController() {

    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel
            responseModel, boolean isCache) {
        super.onResponseSucceed(requestId, requestModel, responseModel, isCache);
        // Replies to other requests are left to the superclass. The first matching reply creates
        // the adapter; later replies swap the new list into it and refresh, so the ListView keeps
        // one adapter.
        if (requestModel instanceof CertificateReqModel) {
            CertificateRespModel respModel = (CertificateRespModel) responseModel;
            if (adapter == null) {
                adapter = new CertificateAdapter(this, respModel.getCertificateInfo());
                certificateListView.setAdapter(adapter);
            } else {
                adapter.setCertificates(respModel.getCertificateInfo());
                adapter.notifyDataSetChanged();
            }
            hasMailAddress = respModel.getHasMailAddress();
            // The need-mail status drives the button. "1" and "2" disable it with a status label,
            // and "3" hides it. Any other value, including null, leaves the button as it is, and
            // nothing here re-enables it or shows it again.
            if (TextUtils.equals(respModel.getNeedMail(), "1")) {  //已经申请
                postBtn.setText("已申请邮寄");
                postBtn.setEnabled(false);
            } else if (TextUtils.equals(respModel.getNeedMail(), "2")) {  //已经邮寄
                postBtn.setText("证书已邮寄");
                postBtn.setEnabled(false);
            } else if (TextUtils.equals(respModel.getNeedMail(), "3")) {  //隐藏
                postBtn.setVisibility(View.GONE);
            }

        }
    }

    @OnClick(R.id.post_certificate)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.post_certificate:
                // The popup is centred over the whole window. The mailing flow itself continues in
                // onNoticeBtnClick.
                mailPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                AppActionManager.recordEventStatistics(this, null, "228");
                break;
        }
    }

    @Override
    public void onNoticeBtnClick(int position, boolean isConfirm) {
        // When isConfirm is true, only an event is recorded. Otherwise a logged-out user is sent
        // to login and must tap the post button again, while a logged-in user is taken to the
        // address screen.
        if (isConfirm) {
            AppActionManager.recordEventStatistics(this, null, "230");
        } else {
            if (!SharedSettings.isFeatureEnabled(this, "isLogin")) {
                AppActionManager.openLogin(this);
                return;
            }
            Intent intent = new Intent(this, MailingBaseAddressAty.class);
            intent.putExtra(getString(R.string.certificateAddress), hasMailAddress);
            intent.putExtra(getString(R.string.mediainfo), itemId);
            intent.putExtra("certificate_form_key", "1");
            // Request code 16 must match the check in onActivityResult.
            startActivityForResult(intent, 16);
            AppActionManager.recordEventStatistics(this, null, "229");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the address screen puts the button in the same state a "1"
        // status gives, without reloading from the server.
        if (requestCode == 16 && resultCode == RESULT_OK) {
            postBtn.setText("已申请邮寄");
            postBtn.setEnabled(false);
        }
    }

    /**
     * Builds a request carrying itemId and posts it to the base URL plus the certificate path. The
     * reply is parsed as CertificateRespModel and delivered to onResponseSucceed.
     */
    private void loadCertificate() {
        CertificateReqModel reqModel = new CertificateReqModel();
        reqModel.setItemId(itemId);
        String url = MainApplication.baseUrl + getString(R.string
                .url_certificate_details);
        sendRequest(RequestEntry.create(url, reqModel), ResponseHolder.create(CertificateRespModel
                .class, new LocalCacheDb()));
    }

    /**
     * List adapter over the certificate entries. It holds the activity through a weak reference
     * and uses it only to inflate rows.
     */
    private class CertificateAdapter extends BaseAdapter {
        private WeakReference<CertificateDetailsAty> activityRef;
        private List<CertificateItemRespModel> certificates;

        public CertificateAdapter(CertificateDetailsAty activity, List<CertificateItemRespModel>
                certificates) {
            this.activityRef = new WeakReference<CertificateDetailsAty>(activity);
            this.certificates = certificates;
        }

        /**
         * This only swaps the list reference, so the caller must also call notifyDataSetChanged,
         * as onResponseSucceed does.
         */
        public void setCertificates(List<CertificateItemRespModel> certificates) {
            this.certificates = certificates;
        }

        @Override
        public int getCount() {
            // A null list, as when the reply carried no certificate info, shows as empty.
            if (certificates == null) {
                return 0;
            }
            return certificates.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            CertificateDetailsAty activity = activityRef.get();
            // Recycled rows are reused and only new ones are inflated. Both texts are overwritten
            // either way, so no stale content from a reused row stays visible.
            if (view == null) {
                view = View.inflate(activity, R.layout.adt_certificate_item, null);
            }
            CertificateItemRespModel certificate = certificates.get(i);
            TextView certificateTitle = (TextView) ResourceUtils.findViewCached(view, R.id
                    .ctf_title);
            TextView certificateContent = (TextView) ResourceUtils.findViewCached(view, R.id
                    .ctf_content);

            certificateTitle.setText(certificate.getTitle());
            certificateContent.setText(certificate.getContent());
            return view;
        }


    }
}
