/*
 * Hosts a web page for answering exercises in a WebView. It starts from a signed URL taken from
 * the intent, sends same-host links through loadPage, and hands other hosts to external apps. The
 * page calls back through the JsInterface bridge registered as "client_order". Those callbacks
 * store values in activity fields and post numbered messages to WebHandler, which shows popups on
 * the main thread. The page title sets isAnswering, which decides whether back and close ask for
 * confirmation or finish at once. Load failures end in showLoadFailed, the reload button retries
 * currentUrl, and onDestroy unregisters both receivers registered in onCreate.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.ThreadPoolManager;
import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.util.UrlSigner;
import com.solsato.licaieduplatform.common.sync.UserInfoManager;
import com.solsato.licaieduplatform.analytics.AnywherePopWinCache;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util.SuccessListener;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CanTestReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.OrderInfoReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CanTestRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.TestRenewModel;
import com.solsato.licaieduplatform.models.choice.ui.view.CopyLinkPopWindow;
import com.solsato.licaieduplatform.models.choice.ui.view.CompleteInfoPopupWindow;
import com.solsato.licaieduplatform.models.choice.ui.view.ExamPassPopupWindow;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FillOrderIntentReqModel;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopupWindow;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.FaceVerifyCallback;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class HomeWorkWebAty extends BaseFragmentAty implements NoticePopupWindow.OnNoticeBtnClickListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.failed_lyt)
    LinearLayout failedLyt;
    @BindView(R.id.my_progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.my_webview)
    WebView mWebView;
    /**
     * The handler keeps only a weak reference to this activity, so messages handled after the
     * activity is collected are dropped.
     */
    private WebHandler handler = new WebHandler(this);
    // 页面初始地址
    private String webUrl;
    // 当前加载的地址
    private String currentUrl;
    private String joinProduct, isRenew;
    /**
     * Both come from the intent and are sent with the can-test request; region is also passed to
     * completeInfo.
     */
    private String region, parents;
    // 各种提示框参数
    private String infoData, certificateParam, leaveMessage, passTip1, passTip2, passTip3, passTip4, passInfo;
    /**
     * This is true while the title is exactly "答题" or starts with "选题". It turns back and close
     * into an exit confirmation and suppresses the refresh broadcast in onDestroy.
     */
    private boolean isAnswering;
    private NoticePopupWindow exitNoticeView;
    private BroadcastReceiver permCancelReceiver;
    // 支付成功后关闭页面
    private BroadcastReceiver paySuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * 加载url
     */
    private void loadPage(String url) {
        LogUtils.debug("hmy_url", url != null ? url : "url为空");
        if (TextUtils.isEmpty(url)) return;
        if (!url.contains("userId") && SharedSettings.isFeatureEnabled(this, "isLogin") && isSameHostAsWebUrl(url)) {
            url += "&userId=" + SharedSettings.getStoredString(this, "uids");
        }
        currentUrl = url;

        // Below API 23 the client's onReceivedHttpError callback does not exist. For those
        // versions the HTTP status is fetched first on a worker thread, unless the network type is
        // "unknown", in which case the URL loads directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mWebView.loadUrl(url);
        } else {
            if (TextUtils.equals(NetworkUtils.getNetworkType(this), "unknown")) {
                if (mWebView != null) mWebView.loadUrl(currentUrl);
            } else {
                // The runnable reads the currentUrl field when it runs, so a later loadPage call
                // may change which URL is checked. The status code travels in arg1 of message 3.
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 3;
                        message.arg1 = ChoiceTypeUtil.getUrlStatusCode(currentUrl);
                        message.obj = currentUrl;
                        handler.sendMessage(message);
                    }
                });
            }
        }
    }

    /**
     * 判断地址是否与页面初始地址属于同一主机
     */
    private boolean isSameHostAsWebUrl(String url) {
        // This returns false when webUrl is empty or when url has no host, such as a relative
        // path. Hosts compare case-insensitively, so "A.example" matches "a.example".
        if (TextUtils.isEmpty(webUrl)) return false;
        String baseHost = Uri.parse(webUrl).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * 关闭屏幕暗屏
     */
    private void restoreBrightness() {
        // Resets the window alpha to fully opaque; called after a successful face check and when
        // the permission request is cancelled.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
    }

    private void toFillOrder(String testId, String goodsId) {
        // Opens the order form with orderAttr "2" and the test and goods ids the page passed to
        // turnToOrderPage.
        FillOrderIntentReqModel intentReqModel = new FillOrderIntentReqModel();
        intentReqModel.orderAttr = "2";
        intentReqModel.goodsId = goodsId;
        intentReqModel.testId = testId;
        RecommendUiUtils.startFillOrder(this, intentReqModel);
    }

    // 重写所有跳转页面逻辑
    class HomeWorkWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // These undo what showLoadFailed did, so each new page load shows the WebView again.
            if (failedLyt.getVisibility() == View.VISIBLE) failedLyt.setVisibility(View.GONE);
            if (view.getVisibility() == View.GONE) view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showLoadFailed();
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            //只要网络请求主框架失败才显示自定义的错误页面
            if (request.isForMainFrame()) showLoadFailed();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both branches return true, so the WebView never navigates on its own. Same-host
            // links go through loadPage to get userId and, below API 23, the status check. A link
            // that no app can open is only logged.
            if (!isSameHostAsWebUrl(url)) {
                // 其他站点的地址交由外部应用打开
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    LogUtils.debug("hmy_url", url);
                }
                return true;
            }
            loadPage(url);
            return true;// true-自己处理跳转逻辑，false-按照默认逻辑
        }
    }

    // 提供给网页调用的js接口
    public class JsInterface {
        @JavascriptInterface
        public void startFaceRecognition(final String userID) {
            // The ids come from webUrl, not currentUrl. On a verified face, submitFaceResult's
            // success calls the page's onFaceRecognitionOK, shows a toast and restores brightness.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Context context = getApplicationContext();
                    Uri uri = Uri.parse(webUrl);
                    String testId = uri.getQueryParameter("testId");
                    String goodsId = uri.getQueryParameter("goodsId");
                    AppActionManager.getInstance(context).startFaceCheck(HomeWorkWebAty.this, null, userID, testId, goodsId, new FaceVerifyCallback(context, false) {
                        @Override
                        protected boolean onVerifySuccess() {
                            AppActionManager.getInstance(context).submitFaceResult(null, null, null, new SuccessListener() {
                                @Override
                                public void onSuccess() {
                                    if (mWebView != null) mWebView.loadUrl("javascript:onFaceRecognitionOK()");
                                    ToastUtils.showToast(context, "恭喜，人脸识别认证成功！", Toast.LENGTH_LONG);
                                    restoreBrightness();
                                }
                            }, false);
                            return true;
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void singleNotice(String message) {
            // Message 1 shows a one-button notice with the page's text.
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = message;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void completeInfo(String data, String msg) {
            // The fields are set before posting, because WebHandler case 2 reads infoData and
            // certificateParam from them. completeInfo runs in every case, but the popup appears
            // only when data is non-empty.
            infoData = data;
            certificateParam = msg;
            UserInfoManager.getInstance(HomeWorkWebAty.this).completeInfo("", msg, region, -1, "3", failedLyt);
            if (TextUtils.isEmpty(data)) return;
            Message message = Message.obtain();
            message.what = 2;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void leaveMsg(String msg) {
            // This text is shown in the exit confirmation; it stays null until the page calls
            // this.
            leaveMessage = msg;
        }

        @JavascriptInterface
        public void examPassTip(String tip1, String tip2, String tip3, String tip4, String infor) {
            // All five tips are stored before message 4 is posted, because the handler reads them
            // from the fields.
            passTip1 = tip1;
            passTip2 = tip2;
            passTip3 = tip3;
            passTip4 = tip4;
            passInfo = infor;
            Message message = Message.obtain();
            message.what = 4;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void turnToOrderPage(String data, String goodsId) {
            LogUtils.debug("hmy", data + "  " + goodsId);
            toFillOrder(data, goodsId);
        }

        @JavascriptInterface
        public void showCaseNotice(String limitTime, String detailUrl) {
            // The can-test request is skipped when detailUrl equals the last saved one, so each
            // distinct URL triggers it once across launches. The result is shown in
            // onResponseSucceed.
            if (TextUtils.equals(SharedSettings.getLastCaseNotice(HomeWorkWebAty.this), detailUrl)) return;
            requestCanTest();
            SharedSettings.saveLastCaseNotice(HomeWorkWebAty.this, detailUrl);
        }
    }

    // 在主线程处理网页回调的消息
    protected static class WebHandler extends Handler {
        private WeakReference<HomeWorkWebAty> activityRef;

        private WebHandler(HomeWorkWebAty joinWebviewAty) {
            this.activityRef = new WeakReference<HomeWorkWebAty>(joinWebviewAty);
        }

        @Override
        public void handleMessage(Message msg) {
            final HomeWorkWebAty activity = activityRef.get();
            // The activity may already be collected when a delayed message arrives, so the message
            // is dropped.
            if (activity == null) return;
            switch (msg.what) {
                case 1:
                    NoticePopupWindow singleNoticeView = new NoticePopupWindow(activity);
                    singleNoticeView.setMessage(msg.obj.toString());
                    singleNoticeView.setButtonTexts("", "好的");
                    singleNoticeView.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case 2:
                    NoticePopupWindow completeInfoView = new CompleteInfoPopupWindow(activity, activity.infoData);
                    completeInfoView.setOnNoticeBtnClickListener(new NoticePopupWindow.OnNoticeBtnClickListener() {
                        @Override
                        public void onNoticeBtnClick(int position, boolean flag) {
                            // Any button on the complete-info popup opens certificate details with
                            // the stored certificateParam.
                            Intent intent = new Intent(activity, CertificateDetailsAty.class);
                            intent.putExtra(activity.getString(R.string.intent_certificate_detail), activity.certificateParam);
                            activity.startActivity(intent);
                        }
                    });
                    completeInfoView.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case 3:
                    String url = (String) msg.obj;
                    // Only status 200 loads the URL; any other code, including a failed check,
                    // shows the failure layout.
                    if (msg.arg1 == 200) {
                        if (!TextUtils.isEmpty(url)) {
                            if (activity.mWebView != null) activity.mWebView.loadUrl(url);
                        }
                    } else {
                        activity.showLoadFailed();
                    }
                    break;
                case 4:
                    ExamPassPopupWindow examPassView = new ExamPassPopupWindow(activity);
                    examPassView.setTips(activity.passTip1, activity.passTip2, activity.passTip3, activity.passTip4, activity.passInfo);
                    examPassView.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the WebView and progress bar fields below are used.
        ButterKnife.bind(this);
        setShowErrorNoticeToast(true);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitNotice();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitNotice();
            }
        });
        exitNoticeView = new NoticePopupWindow(this);
        exitNoticeView.setButtonTexts("继续答题", "确认退出");
        exitNoticeView.setOnNoticeBtnClickListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_pay_success");
        registerReceiver(paySuccessReceiver, filter);

        // webUrl must be set before loadPage, because loadPage's host check compares against it.
        webUrl = UrlSigner.signUrl(getIntent().getStringExtra("web_key"));
        joinProduct = getIntent().getStringExtra(getString(R.string.intent_join_product));
        isRenew = getIntent().getStringExtra(getString(R.string.intent_is_renew));
        region = getIntent().getStringExtra(getString(R.string.intent_app_version));
        parents = getIntent().getStringExtra(getString(R.string.intent_classify_main));
        mWebView.setBackgroundColor(getResources().getColor(R.color.white));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);// 可放大
        mWebView.getSettings().setBuiltInZoomControls(true);// 可缩放，设置为false，就不能缩放
        mWebView.getSettings().setUseWideViewPort(true);// 使用宽视口
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 排版适应屏幕
        mWebView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        // Remote WebView debugging is turned on only when the "test_mode" setting is enabled, on
        // API 19 and above.
        if (SharedSettings.isFeatureEnabled(this, "test_mode")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//支持https中包含 http 图片
        }
        // The bridge and both clients are installed before the first loadPage, so the first page's
        // callbacks are handled.
        mWebView.addJavascriptInterface(new JsInterface(), "client_order");
        mWebView.setWebViewClient(new HomeWorkWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is shown on any progress update and hidden once progress reaches 100.
                if (mProgressBar.getVisibility() == View.GONE) mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
                if (newProgress == 100) mProgressBar.setVisibility(View.GONE);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title == null) return;
                // A title of three or more characters starting with "选题" loses its last character,
                // e.g. "选题A" becomes "选题". Close is hidden and back turns INVISIBLE, so back keeps
                // its space.
                if (title.startsWith("选题")) {
                    if (title.length() >= 3) {
                        title = title.substring(0, title.length() - 1);
                    }
                    btnClose.setVisibility(View.GONE);
                    btnBack.setVisibility(View.INVISIBLE);
                } else {
                    btnClose.setVisibility(View.VISIBLE);
                    btnBack.setVisibility(View.VISIBLE);
                }
                isAnswering = TextUtils.equals(title, "答题") || title.startsWith("选题");
                txtTitle.setText(title);
                // Posted so that btnClose has been measured after its visibility change. The
                // title's right margin matches the close button's width (e.g. 120 px), or is 0
                // when close is GONE.
                btnClose.post(new Runnable() {// btnClose 宽度不固定 //
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtTitle.getLayoutParams();
                        params.rightMargin = btnClose.getVisibility() != View.GONE ? btnClose.getMeasuredWidth() : 0;
                        txtTitle.setLayoutParams(params);
                    }
                });
            }
        });

        // 加载url
        loadPage(webUrl);
        // 注册广播，权限申请取消后恢复页面亮度
        if (permCancelReceiver == null) {
            permCancelReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    restoreBrightness();
                }
            };
            registerReceiver(permCancelReceiver, new IntentFilter("ACTION_PERM_REQUEST_CANCELED"));
        }
    }

    // 答题中弹出退出确认，否则直接关闭
    public void showExitNotice() {
        // This has the same behaviour as onBackPressed, so both exits ask for confirmation while
        // answering. The message may be null if the page never called leaveMsg.
        if (isAnswering) {
            if (!exitNoticeView.isShowing()) {
                exitNoticeView.setMessage(leaveMessage);
                exitNoticeView.showAtLocation(mWebView, Gravity.CENTER, 0, 0);
            }
        } else {
            finish();
        }
    }

    @OnClick({R.id.reload_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.reload_btn:
                // When currentUrl is still null, loadPage returns without doing anything.
                loadPage(currentUrl);
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_home_work_web;
    }

    @Override
    protected void initController() {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Popup key "7" is used for a normal entry and "8" when the intent carried a renew flag.
        if (TextUtils.isEmpty(isRenew)) {
            AnywherePopWinCache.getInstance(this).getPopMessage(this, "7");
        } else {
            AnywherePopWinCache.getInstance(this).getPopMessage(this, "8");
        }
    }

    @Override
    public void onBackPressed() {
        if (isAnswering) {
            if (!exitNoticeView.isShowing()) {
                exitNoticeView.setMessage(leaveMessage);
                exitNoticeView.showAtLocation(mWebView, Gravity.CENTER, 0, 0);
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // While answering, the refresh broadcast is left to onNoticeBtnClick, which sends it on a
        // confirmed exit.
        if (!isAnswering) sendBroadcast(new Intent("refresh_action"));
        if (mWebView != null) {
            // The WebView is detached from its parent before destroy, and the field is nulled
            // afterwards. Later callbacks and handler messages check for null.
            mWebView.stopLoading();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        unregisterReceiver(paySuccessReceiver);
        if (permCancelReceiver != null) unregisterReceiver(permCancelReceiver);
        super.onDestroy();
    }

    @Override
    public void onNoticeBtnClick(int btnNo, boolean isDoubleBtn) {
        // Only when isDoubleBtn is false does it ask the page to run recordPaperLog, broadcast
        // refresh_action and finish. Finishing waits 200 ms after the script call is queued.
        if (!isDoubleBtn) {
            if (mWebView != null) mWebView.loadUrl("javascript:recordPaperLog()");
            sendBroadcast(new Intent("refresh_action"));
            // 延迟关闭页面
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 200);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            // For request code 132 a toast is shown, and the broadcast reaches permCancelReceiver,
            // which restores brightness.
            case 132: {
                ToastUtils.showToast(this, "人脸识别初始化错误，请稍后重试...", Toast.LENGTH_LONG);
                //发送广播，通知权限申请已取消
                sendBroadcast(new Intent("ACTION_PERM_REQUEST_CANCELED"));
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 132:
                // Once code 132 is granted, face verification continues.
                AppActionManager.getInstance(this).startFaceVerify();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType getControllerTitleType() {
        return com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType.USER;
    }

    @Override
    protected void finishNow(boolean needFreshView) {
        // The flag is ignored; the activity always finishes.
        finish();
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel response, boolean showDefaultError) {
        super.onResponseSucceed(taskId, requestModel, response, showDefaultError);
        // For an order response, isFirstOrder "0" records a new-order event. A region containing
        // "-", such as "a-b", gets a toast instead of the fill-order page.
        if (requestModel instanceof OrderInfoReqModel) {// 生成订单
            TestRenewModel resp = (TestRenewModel) response;
            if (TextUtils.equals(resp.getIsFirstOrder(), "0")) {
                AppActionManager.recordEventStatistics(this, "5", "new_order_created");
            }
            if (!TextUtils.isEmpty(resp.getRegion()) && resp.getRegion().contains("-")) {
                ToastUtils.showToast(this, "老系统订单，请到pc端支付", Toast.LENGTH_SHORT);
            } else {
                RecommendUiUtils.startFillOrderByOrderId(this, resp.getOrderID(), "1");
            }
        } else if (requestModel instanceof CanTestReqModel) {// 是否达到考试时间
            CanTestRespModel resp = (CanTestRespModel) response;
            // The can-test result appears as a bottom popup with the detail URL, the message and
            // the button text from the response.
            CopyLinkPopWindow canTestView = new CopyLinkPopWindow(this, resp.getDetailUrl(), resp.getIsAgedness());
            canTestView.setValueText(resp.getErrorMessage());
            canTestView.setActionText(resp.getBtnTxt());
            canTestView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 请求网络接口，判断考试时间
     */
    public void requestCanTest() {
        // Item type "11" is sent with the intent's parents and region; the reply arrives in
        // onResponseSucceed as CanTestRespModel.
        CanTestReqModel reqModel = new CanTestReqModel();
        reqModel.setParents(parents);
        reqModel.setItemType("11");
        reqModel.setRegion(region);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.url_has_test), reqModel),
                ResponseHolder.create(CanTestRespModel.class, null));
    }

    /**
     * 显示加载失败页面
     */
    public void showLoadFailed() {
        // Loading stops at once, and the views are swapped 60 ms later on the main thread. The
        // next onPageStarted swaps them back.
        if (mWebView != null) mWebView.stopLoading();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    mWebView.setVisibility(View.GONE);
                }
                if (failedLyt != null) {
                    failedLyt.setVisibility(View.VISIBLE);
                }
            }
        }, 60);
    }
}
