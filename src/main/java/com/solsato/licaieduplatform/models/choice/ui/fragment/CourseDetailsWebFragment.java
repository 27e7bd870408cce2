/*
 * Shows course details in a WebView, either by loading a signed page URL when the passed key
 * contains "http", or by fetching goods details from the server and rendering their HTML. Page
 * script calls back through a JavaScript bridge registered as client_order. Its methods run off
 * the UI thread and hand work to a weak-referencing Handler using message codes: 1 shows a notice
 * popup, 2 carries a checked URL status, and 3 asks the server whether a test is allowed. Server
 * replies all arrive in onResponseSucceed, which dispatches them by request type. initViews must
 * run before any load, because it reads webKey, sets isHttpUrlDefault and configures the WebView.
 */
package com.solsato.licaieduplatform.models.choice.ui.fragment;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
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
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.core.ThreadPoolManager;
import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util.SuccessListener;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.cache.GoodsDetailCache;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.bases.util.UrlSigner;
import com.solsato.licaieduplatform.models.choice.controller.CourseDetailsFragmentAtyController;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CanTestReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.OrderInfoReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CanTestRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.TestRenewModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewsDetailsAty;
import com.solsato.licaieduplatform.models.choice.ui.view.CopyLinkPopWindow;
import com.solsato.licaieduplatform.models.choice.ui.view.TutorDetailsScrollView;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsInfoReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.GoodsDetailRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.FaceVerifyCallback;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 课程详情-WEB页面
 */
public class CourseDetailsWebFragment extends BaseFragment {

    @BindView(R.id.scrollView)
    TutorDetailsScrollView scrollView;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.pb_load)
    ProgressBar mProgressBar;
    @BindView(R.id.top_tip_tv)
    TextView topTipTv;
    @BindView(R.id.layout_failed)
    View failedLyt;
    @BindView(R.id.tv_no_data)
    TextView mNoHomeTv;

    private ChoiceFragmentAty chooseActivity;
    /**
     * Holds the fragment only weakly, so a message that arrives after the fragment is collected is
     * dropped rather than keeping the fragment alive.
     */
    private WebFragmentHandler handler = new WebFragmentHandler(this);
    private String parentId;
    private String currentUrl; //记录当前的url，防止重复加载同一url
    /**
     * Taken from the "web_key" argument. When it contains "http" it is the page to load; otherwise
     * it is sent as the item id in requestGoodsInfo. Its testId and goodsId query parameters also
     * feed face recognition.
     */
    private String webKey;
    private String extraArg;
    public String leftMsg; //课程留言
    private String webUrl; //记录当前加载的url
    /**
     * Read in onCreate. When true, showUrl with an empty URL shows the purchase message, which
     * replaces the no-details text.
     */
    private boolean isPurchased;

    //标示当前是否是题目页面
    public boolean isQuestionPage;
    //标示销毁页面时是否需要发送刷新广播
    public boolean needRefresh;

    /**
     * Page script invokes these methods on a WebView background thread. singleNotice,
     * showCaseNotice and startFaceRecognition therefore route their UI work through handler
     * instead of touching views directly.
     */
    public class JsBridge {
        //显示单条通知
        @JavascriptInterface
        public void singleNotice(String msg) {
            // Code 1 makes handleMessage show msg in a NoticePopup centred over the WebView.
            Message message = new Message();
            message.what = 1;
            message.obj = msg;
            handler.sendMessage(message);
        }

        //同一类型的通知只处理一次
        @JavascriptInterface
        public void showCaseNotice(String msg, String parentType) {
            // Only the last parentType is stored. Types arriving as A, A show once, but A, B, A
            // show three times.
            if (TextUtils.equals(SharedSettings.getLastCaseNotice(getActivity()), parentType)) //检查是否已弹出
                return;
            // Code 3 does not display msg. handleMessage answers it with checkCanTest, whose reply
            // opens a CopyLinkPopWindow.
            Message message = new Message();
            message.what = 3;
            message.obj = msg;
            handler.sendMessage(message);
            // The flag is saved after the message is queued, so the first call for a new type
            // always posts.
            SharedSettings.saveLastCaseNotice(getActivity(), parentType); //置标志位
        }

        //保存留言
        @JavascriptInterface
        public void leaveMsg(String msg) {
            leftMsg = msg;
        }

        //跳转支付页面
        @JavascriptInterface
        public void turnToOrderPage(String testId, String goodsId) {
            LogUtils.debug("web_log", testId + "  " + goodsId);
            // requestOrder only builds and sends the request; the reply is handled in the
            // OrderInfoReqModel branch of onResponseSucceed.
            requestOrder(testId, goodsId);
        }

        //人脸识别
        @JavascriptInterface
        public void startFaceRecognition(String token) {
            // Posted to the UI thread because it reads controller state and starts the face-check
            // flow from the activity.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (chooseActivity.controller != null) {
                        CourseDetailsFragmentAtyController controller = (CourseDetailsFragmentAtyController) chooseActivity.controller;
                        // isQuizPending stops a second verification from starting while one is in
                        // progress. It is set before the controller pauses for landscape.
                        if (controller.isQuizPending)
                            return;
                        controller.isQuizPending = true;
                        controller.pauseForLandscape(true);
                    }
                    final Context context = chooseActivity.getApplicationContext();
                    // If webKey carries no testId or goodsId, getQueryParameter returns null and
                    // that null is passed to startFaceCheck.
                    Uri uri = Uri.parse(webKey);
                    String testId = uri.getQueryParameter("testId");
                    String goodsId = uri.getQueryParameter("goodsId");
                    AppActionManager.getInstance(context).startFaceCheck(chooseActivity, null, token, testId, goodsId, new FaceVerifyCallback(context, false) {
                        @Override
                        protected boolean onVerifySuccess() {
                            // Verification success alone does not notify the page. Only when the
                            // submitted result succeeds does the page get onFaceRecognitionOK and
                            // the controller reset its window alpha and run dialog action 0.
                            AppActionManager.getInstance(context).submitFaceResult(null, null, null, new SuccessListener() {
                                @Override
                                public void onSuccess() {
                                    if (mWebView != null)
                                        mWebView.loadUrl("javascript:onFaceRecognitionOK()");
                                    ToastUtils.showToast(context, "恭喜，人脸识别认证成功！", Toast.LENGTH_LONG);
                                    if (chooseActivity.controller != null) {
                                        CourseDetailsFragmentAtyController controller = (CourseDetailsFragmentAtyController) chooseActivity.controller;
                                        controller.resetWindowAlpha();
                                        controller.onDialogAction(0);
                                    }
                                }
                            }, false);
                            return true;
                        }
                    });
                }
            });
        }
    }

    /**
     * Keeps navigation inside the WebView only for hosts accepted by isTrustedUrl and hands other
     * links to an external app. Main-page failures swap the WebView for the failure layout.
     */
    class WebPageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new load hides a failure layout left from an earlier error and shows again the
            // WebView that showLoadError hid.
            if (failedLyt.getVisibility() == View.VISIBLE)
                failedLyt.setVisibility(View.GONE);
            if (view.getVisibility() == View.GONE)
                view.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isTrustedUrl(url)) {
                // Going through loadPage updates webUrl, so a retry from OnClick reloads this
                // link.
                loadPage(url);
                return true;
            }
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                LogUtils.debug("web_log_url", "no handler for url");
            }
            // Both branches return true, so the WebView itself never follows a link that fails the
            // host check, even when no app can open it.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showLoadError();
        }

        @TargetApi(android.os.Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Subresource failures such as a missing image are ignored. Only an HTTP error for the
            // page itself shows the failure layout.
            if (request.isForMainFrame())
                showLoadError();
        }
    }

    private boolean isTrustedUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null)
            return false;
        if (host.equalsIgnoreCase(Uri.parse(MainApplication.baseUrl).getHost())
                || host.equalsIgnoreCase(Uri.parse(MainApplication.webUrl).getHost()))
            return true;
        return isHttpUrlDefault && webKey != null && host.equalsIgnoreCase(Uri.parse(webKey).getHost());
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // chooseActivity stays null under any other host, and later methods such as showUrl,
        // checkCanTest and startFaceRecognition read fields from it.
        if (getActivity() instanceof ChoiceFragmentAty)
            chooseActivity = (ChoiceFragmentAty) getActivity();
        if (getArguments() != null)
            isPurchased = getArguments().getBoolean(getString(R.string.isPurchased));
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        parentId = getArguments().getString(getString(R.string.parentId));
        webKey = getArguments().getString("web_key");
        // Any key containing "http" anywhere counts as a link. An empty or missing key leaves the
        // default of true.
        if (!TextUtils.isEmpty(webKey))
            isHttpUrlDefault = webKey.contains("http");
        extraArg = getArguments().getString(getString(R.string.passValue));
        // In the case variant, the tip text is shown and the scroll view gets the case background.
        if (getArguments().getBoolean(getString(R.string.is_case))) {
            topTipTv.setVisibility(View.VISIBLE);
            scrollView.setBackgroundResource(R.drawable.case_top_tip_shape);
        }

        mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        // Zoom and wide-viewport settings are applied only for http pages. HTML rendered from
        // goods details keeps the default layout.
        if (isHttpUrlDefault) {
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            mWebView.getSettings().setLoadWithOverviewMode(true);
        }
        //在开发阶段可以使WebView支持调试，方便查找问题
        if (SharedSettings.isFeatureEnabled(getActivity(), "test_mode") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            WebView.setWebContentsDebuggingEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Page script reaches JsBridge as window.client_order, so this name must match what the
        // pages call.
        mWebView.addJavascriptInterface(new JsBridge(), "client_order");
        mWebView.setWebViewClient(new WebPageClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is shown again whenever a new load reports progress and hidden once
                // progress reaches 100.
                if (mProgressBar.getVisibility() == View.GONE)
                    mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
                if (newProgress == 100)
                    mProgressBar.setVisibility(View.GONE);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title == null)
                    return;
                // A title starting with "选题" or equal to "答题" marks a question page. needRefresh
                // is never reset here, so after visiting one question page, onDestroyView
                // broadcasts even if a later page is not a question page.
                isQuestionPage = title.startsWith("选题") || TextUtils.equals(title, "答题");
                if (isQuestionPage)
                    needRefresh = true;
            }
        });
        // The signed URL goes through showUrl, which skips a repeated URL and appends the user id.
        // Non-link keys are rendered from the goods-info reply instead.
        if (isHttpUrlDefault)
            showUrl(UrlSigner.signUrl(webKey));
        else requestGoodsInfo();
    }

    /**
     * 加载Html
     */
    private void loadPage(String pageUrl) {
        LogUtils.debug("web_log_url", pageUrl == null ? "url为空" : pageUrl);
        webUrl = pageUrl;
        // From M onward the WebView reports page HTTP errors through onReceivedHttpError, so the
        // URL is loaded directly. On older versions the status is fetched first on a pool thread,
        // and code 2 loads the page only on 200.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            mWebView.loadUrl(pageUrl);
        else if (!TextUtils.equals(NetworkUtils.getNetworkType(chooseActivity), "unknown")) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 2;
                    // The status check does network I/O, hence the pool thread. The code travels
                    // back to the UI thread in arg1, with the URL in obj.
                    message.arg1 = ChoiceTypeUtil.getUrlStatusCode(webUrl);
                    message.obj = webUrl;
                    handler.sendMessage(message);
                }
            });
        } else if (mWebView != null)
            mWebView.loadUrl(pageUrl);
    }

    protected static class WebFragmentHandler extends Handler {
        private WeakReference<CourseDetailsWebFragment> fragmentRef;

        private WebFragmentHandler(CourseDetailsWebFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns early when the fragment has been collected, since no views remain to update.
            final CourseDetailsWebFragment fragment = fragmentRef.get();
            if (fragment == null)
                return;
            switch (msg.what) {
                case 1: //单条通知
                    fragment.showNotice(fragment.getActivity(), (String) msg.obj, fragment.mWebView);
                    break;
                case 2: //检查链接是否可用
                    String url = (String) msg.obj;
                    // Only exactly 200 loads the page. Any other code, including a redirect such
                    // as 301, shows the failure layout.
                    if (msg.arg1 == 200) {
                        if (!TextUtils.isEmpty(url)) {
                            if (fragment.mWebView != null)
                                fragment.mWebView.loadUrl(url);
                        }
                    } else fragment.showLoadError();
                    break;
                case 3: //案例通知
                    fragment.checkCanTest();
                    break;
            }
        }
    }

    /**
     * Stops the failing load at once. The layout swap is posted 60 ms later, and its views are
     * null-checked because onDestroyView may null mWebView in between.
     */
    public void showLoadError() {
        if (mWebView != null)
            mWebView.stopLoading();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The empty-state content is bound before the layout becomes visible, so it never
                // shows stale text.
                RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNetworkError);
                if (mWebView != null)
                    mWebView.setVisibility(View.GONE);
                if (failedLyt != null)
                    failedLyt.setVisibility(View.VISIBLE);
            }
        }, 60L);
    }

    /**
     * 显示通知
     */
    public void showNotice(Context context, String text, View parent) {
        // getActivity returns null once the fragment is detached, so a notice that arrives late is
        // dropped.
        if (context == null)
            return;
        NoticePopup popup = new NoticePopup(context);
        popup.setCancelable(true);
        popup.setTouchOutsideBlocked(true);
        popup.setMessage(text);
        popup.setButtonTexts("", "好的");
        popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_details_web;
    }

    public void showUrl(String url) {
        // For an empty URL a message replaces the WebView. Text set for a special course type is
        // left unchanged, and the purchase message, set last, wins over the no-details text.
        if (TextUtils.isEmpty(url)) {
            if (mNoHomeTv == null || mWebView == null)
                return;
            if (!ChoiceTypeUtil.isSpecialType(chooseActivity.courseId))
                mNoHomeTv.setText("该课程没有详情");
            if (isPurchased)
                mNoHomeTv.setText("购买后可进行练习");
            mNoHomeTv.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            return;
        }
        if (mNoHomeTv != null && mWebView != null) {
            mNoHomeTv.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
        // The comparison uses the URL before the user id is appended, so calling showUrl twice
        // with the same link loads it only once.
        if (TextUtils.equals(currentUrl, url))
            return;
        currentUrl = url;
        loadPage(!url.contains("userId") && SharedSettings.isFeatureEnabled(getActivity(), "isLogin") ? url + "&userId" + "=" + SharedSettings.getStoredString(getActivity(), "uids") : url);
    }

    //webKey是否为http链接
    private boolean isHttpUrlDefault = true;

    @OnClick(R.id.tv_click)
    public void OnClick(View v) {
        // The retry repeats whichever source initViews chose: reloading webUrl for links, or
        // requesting goods info again otherwise.
        if (v.getId() == R.id.tv_click) {
            if (isHttpUrlDefault)
                loadPage(webUrl);
            else requestGoodsInfo();
        }
    }

    @Override
    protected void initData() {

    }

    public void recordPaperLog2() {
        // Calls the page's recordPaperLog function, and does nothing once the WebView has been
        // destroyed.
        if (mWebView != null)
            mWebView.loadUrl("javascript:recordPaperLog()");
    }

    @Override
    public void onDestroyView() {
        // 发送广播，更新页面数据
        if (needRefresh)
            getActivity().sendBroadcast(new Intent("refresh_action"));
        // The WebView is detached from its parent before destroy and the field is then nulled. The
        // null checks in loadPage's fallback branch, showLoadError and handleMessage depend on
        // that null.
        if (mWebView != null) {
            mWebView.stopLoading();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    /**
     * 请求商品详情数据
     */
    private void requestGoodsInfo() {
        // Used only when webKey is not a link, so webKey is sent as the item id. The reply is
        // cached through GoodsDetailCache.
        GoodsInfoReqModel request = new GoodsInfoReqModel();
        request.setParents(parentId);
        request.setItemId(webKey);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.domain_item_info), request), ResponseHolder.create(GoodsDetailRespModel.class, new GoodsDetailCache()));
    }

    /**
     * 请求订单信息
     */
    private void requestOrder(String eTestId, String goodsId) {
        OrderInfoReqModel request = new OrderInfoReqModel();
        request.setTestId(eTestId);
        request.setGoodsId(goodsId);
        request.setType("2");
        request.setUids(SharedSettings.getStoredString(getActivity(), "uids"));
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.domain_testRenew), request), ResponseHolder.create(TestRenewModel.class, null));
    }

    //询问是否可以测试
    public void checkCanTest() {
        // Reads course id and region from chooseActivity. The reply is shown as a
        // CopyLinkPopWindow in onResponseSucceed.
        CanTestReqModel request = new CanTestReqModel();
        request.setParents(chooseActivity.courseId);
        request.setItemType("11");
        request.setRegion(chooseActivity.settingValue);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.domain_canTest), request), ResponseHolder.create(CanTestRespModel.class, null));
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean cacheData) {
        super.onResponseSucceed(requestId, requestModel, responseModel, cacheData);
        // All three requests share this callback, so replies are told apart by the class of the
        // request model.
        if (requestModel instanceof OrderInfoReqModel) {
            TestRenewModel model = (TestRenewModel) responseModel;
            if (TextUtils.equals(model.getIsFirstOrder(), "0")) //标示非首次下单
                AppActionManager.recordEventStatistics(chooseActivity, "5", "new_order_created");
            ArrayList<String> packages = new ArrayList<>();
            if (!TextUtils.isEmpty(model.getRegion()) && model.getRegion().contains("-")) { //说明是老系统的商品订单
                ToastUtils.showToast(chooseActivity, "老系统订单，请到pc端支付", Toast.LENGTH_SHORT);
                return;
            }
            // Reached only when the region has no "-". Order filling starts from the returned
            // order id.
            RecommendUiUtils.startFillOrderByOrderId(chooseActivity, model.getOrderID(), null);
        } else if (requestModel instanceof GoodsInfoReqModel) {
            GoodsDetailRespModel model = (GoodsDetailRespModel) responseModel;
            // Empty details hide the WebView and show the no-details text instead.
            if (!TextUtils.isEmpty(model.getCourseDetails())) {
                mWebView.setVisibility(View.VISIBLE);
                // The HTML is formatted by NewsDetailsAty before loading. With a null base URL,
                // relative links resolve against about:blank.
                mWebView.loadDataWithBaseURL(null, NewsDetailsAty.formatHtmlContent(model.getCourseDetails()), "text/html", "UTF-8", null);
            } else {
                mNoHomeTv.setVisibility(View.VISIBLE);
                mNoHomeTv.setText("该课程没有详情");
                mWebView.setVisibility(View.GONE);
            }
        } else if (requestModel instanceof CanTestReqModel) {
            CanTestRespModel model = (CanTestRespModel) responseModel;
            // The popup is anchored to the activity's decor view at the bottom, with the server's
            // message and button text.
            CopyLinkPopWindow popup = new CopyLinkPopWindow(getActivity(), model.getDetailUrl(), model.getIsAgedness());
            popup.setValueText(model.getErrorMessage());
            popup.setActionText(model.getBtnTxt());
            popup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with resumeStatistics in onResume, so each pause matches a resume.
        AppActionManager.pauseStatistics(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
    }

}
