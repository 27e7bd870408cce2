/*
 * Shows a bottom-anchored dialog that cannot be cancelled and pages through a list of agreements
 * in a WebView, one page per press of its single button. The button stays disabled on each page
 * until the WebView is scrolled near its bottom, unless agreedBefore was passed true. The scroll
 * listener and the load-progress check can each unlock it. On the last page a press reports to
 * Callback and closes the dialog. If the user had not agreed before, the press first posts every
 * agreement id and goods id with device details to the server, and the reply callbacks then try to
 * report and close again, guarded by isShowing.
 */
package com.solsato.licaieduplatform.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewsDetailsAty;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FillOrderAgreementReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AgreementItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.licaieduplatform.models.personcenter.util.guide.GuideUtils;

import app.core.crash.LogUtils;
import app.data.RequestApplication;
import net.rentarex.RequestCallback;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the RequestCallback for its own submit request; only the success and failure
 * callbacks do anything.
 */
public class AgreementDialog extends Dialog implements RequestCallback {

    private WebView webView;
    private TextView nextButton;
    /**
     * Index into agreements of the page on screen; only the button moves it, forward by one and
     * never back.
     */
    private int pageIndex = 0;
    private Context context;
    private List<AgreementItemRespModel> agreements;
    private Callback callback;
    /**
     * Must not be null, because it is unboxed in the click handler and in updateNextButton.
     */
    private Boolean agreedBefore = false;

    public interface Callback {
        void onResult(int state);//1：点击确定
    }

    /**
     * agreements must hold at least one item, since onCreate loads index 0 at once; the list is
     * kept by reference, not copied.
     */
    public AgreementDialog(Context context, List<AgreementItemRespModel> agreements, Boolean agreedBefore, Callback callback) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.agreements = agreements;
        this.callback = callback;
        this.agreedBefore = agreedBefore;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_agreement, null);
        webView = view.findViewById(R.id.webView);
        nextButton = view.findViewById(R.id.nextButton);
        // Fixes the WebView at 80% of the screen height before the view is added, e.g. a 2000 px
        // screen gives 1600 px.
        int height = (int) (GuideUtils.getScreenHeight(context) * 0.80f);
        ViewGroup.LayoutParams linearParams = webView.getLayoutParams();
        linearParams.height = height;
        webView.setLayoutParams(linearParams);
        addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // Neither outside touches nor Back close the dialog, so within this class the last-page
        // button and the request callbacks are the only ways it is dismissed.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        // Listeners are attached before the first load so the WebChromeClient sees the first page
        // reach 100% progress.
        bindListeners();

        // The load is asynchronous, so updateButtonText locks the button right after it starts,
        // and the progress or scroll check can unlock it later.
        loadAgreementPage(pageIndex);
        updateButtonText(pageIndex);

    }

    /**
     * 结束Dialog
     */
    private void notifyAndDismiss() {
        // The callback runs before dismiss. This is also reached from the request callbacks after
        // the button has closed the dialog, so both are guarded by isShowing.
        if (callback != null && isShowing()) {
            callback.onResult(1);
        }
        if (isShowing()) {
            dismiss();
        }
    }


    private void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last index the press finishes the dialog; otherwise it shows the next
                // agreement and relocks the button. With 3 agreements, presses on pages 0 and 1
                // advance and the press on page 2 closes.
                if (pageIndex == agreements.size() - 1) {
                    if (!agreedBefore) {
                        // The request is only sent here; the dialog closes at once without
                        // waiting, so the reply callbacks usually find it already dismissed.
                        submitAgreement();
                        //关闭Dialog
                        notifyAndDismiss();
                    } else {
                        //关闭Dialog
                        notifyAndDismiss();
                    }
                } else {
                    pageIndex++;
                    loadAgreementPage(pageIndex);
                    updateButtonText(pageIndex);
                }
            }
        });

        // View.setOnScrollChangeListener exists only from API 23; below that, only the
        // load-progress check can unlock the button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    Log.e("scrollY=", scrollY + ", webView.getContentHeight()" + webView.getContentHeight() + ", webView.getMeasuredHeight()" + webView.getMeasuredHeight() + ", webView.getScale()=" + webView.getScale());
                    // Unlocks within 20 px of the bottom: the content height is scaled to pixels
                    // and the view height subtracted. E.g. content 1000 at scale 2.0 in an 800 px
                    // view gives 1000*2-800-20 = 1180, so scrollY 1180 or more unlocks. This
                    // listener only unlocks; updateButtonText relocks on the next page.
                    if (scrollY >= (webView.getContentHeight() * webView.getScale() - webView.getMeasuredHeight()) - 20) {
                        updateNextButton(true);
                    }
                }
            });
        }
        // A page that fits the view gives no scroll event, so the same check runs once it has loaded.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Same threshold as the scroll listener, tested when progress hits 100; for a page
                // shorter than the view the threshold is negative, so scrollY 0 passes.
                if (newProgress == 100 && webView.getScrollY() >= (webView.getContentHeight() * webView.getScale() - webView.getMeasuredHeight()) - 20) {
                    updateNextButton(true);
                }
            }
        });


    }




    private void loadAgreementPage(int pageIndex) {
        AgreementItemRespModel agreement = agreements.get(pageIndex);
        String content = agreement.agreementUrl;
        if (!TextUtils.isEmpty(content) && (content.startsWith("http://") || content.startsWith("https://"))) {
            webView.loadUrl(content);
        } else {
            webView.loadDataWithBaseURL(null,
                    NewsDetailsAty.formatHtmlContent("<div style=\"word-wrap:break-word;\">" + content),
                    "text/html; charset=UTF-8", null, null);
        }
    }

    /**
     * The text depends only on whether pageIndex is the last index of agreements.
     */
    private void updateButtonText(int pageIndex) {
        if (pageIndex == agreements.size() - 1) {
            nextButton.setText("我已阅读并同意");
        } else {
            nextButton.setText("下一页");
        }
        // The button is locked on each new page until the user scrolls to the bottom (or the page
        // loads and fits the view). agreedBefore overrides this in updateNextButton.
        updateNextButton(false);
    }

    private void updateNextButton(Boolean scrolledToBottom) {
        // With agreedBefore true the argument is ignored and the button is always enabled, so a
        // returning user can page on without scrolling.
        if (agreedBefore ? true : scrolledToBottom) {
            nextButton.setEnabled(true);
            nextButton.setBackgroundResource(R.drawable.selector_button_blue_stroke);
        } else {
            nextButton.setEnabled(false);
            nextButton.setBackgroundResource(R.drawable.shape_unable_button_blue_stroke);
        }
    }

    /**
     * Names of Build fields whose values submitAgreement appends to the device type; matched
     * ignoring case.
     */
    public static final String[] DEVICE_INFO_KEYS = new String[]{
            "BRAND",
            "MODEL",
    };

    /**
     * Builds one request with parallel lists of agreementId and goodsId in agreements order, the
     * WebView user agent string as deviceDns, and a device type string. Any exception, reflection
     * included, is logged and no request is sent; the caller still closes the dialog afterwards.
     */
    private void submitAgreement() {
        try {
            FillOrderAgreementReqModel reqModel = new FillOrderAgreementReqModel();
            ArrayList<String> agreementIds = new ArrayList<>();
            ArrayList<String> goodsIds = new ArrayList<>();
            for (AgreementItemRespModel agree : agreements) {
                agreementIds.add(agree.agreementId);
                goodsIds.add(agree.goodsId);
            }
            reqModel.setAgreementIds(agreementIds);
            reqModel.setGoodsIds(goodsIds);
            String deviceDns = webView.getSettings().getUserAgentString();
            reqModel.setDeviceDns(deviceDns);
            reqModel.setDnsSourceType("1");
            String deviceType = "Android";
            // Reads the static Build fields by reflection, which is why field.get(null) works.
            // With BRAND X and MODEL Y the result is "Android X Y", in the order getDeclaredFields
            // returns, which Java does not specify.
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                if (isDeviceInfoKey(field.getName())) {
                    deviceType += " " + field.get(null).toString();
                }
            }
            reqModel.setDeviceType(deviceType);
            // The reply returns through onResponseSucceed or onResponseFailed on this dialog.
            RequestEntry entry = RequestEntry.create(MainApplication.webUrl + context.getString(R.string.fill_order_agreements), reqModel);
            RequestApplication.sendRequest(this, entry, ResponseHolder.create(PersonCenterBaseResponseModel.class, null));
        } catch (Exception e) {
            LogUtils.error(AgreementDialog.class.getSimpleName(), Log.getStackTraceString(e));
        }
    }

    /**
     * True when key equals one of DEVICE_INFO_KEYS ignoring case; a null or empty key never
     * matches.
     */
    private boolean isDeviceInfoKey(String key) {
        for (String deviceKey : DEVICE_INFO_KEYS) {
            if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase(deviceKey)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPreExecute(long requestId, String msg, RequestModel requestModel) {

    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        // The cast relies on the ResponseHolder built in submitAgreement naming
        // PersonCenterBaseResponseModel.
        PersonCenterBaseResponseModel respModel = (PersonCenterBaseResponseModel) responseModel;
        // The server message is shown only when it is non-empty. Success and failure both close
        // the dialog if it is still open.
        if (!TextUtils.isEmpty(respModel.getMsg())) {
            ToastUtils.showToast(context, respModel.getMsg(), Toast.LENGTH_SHORT);
        }
        notifyAndDismiss();
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult accessResult) {
        // A failure shows nothing to the user; it only closes the dialog if it is still open.
        notifyAndDismiss();
    }

    @Override
    public void onPostExecute(long requestId, String msg, RequestModel requestModel, boolean async, boolean isFailed) {

    }

    @Override
    public void onLocalModifyCacheSucceed(long requestId, LocalCacheDb cacheObj, DBAccessResult accessResult) {

    }

    @Override
    public void onLocalModifyCacheFailed(long requestId, LocalCacheDb cacheObj, DBAccessResult accessResult) {

    }

}
