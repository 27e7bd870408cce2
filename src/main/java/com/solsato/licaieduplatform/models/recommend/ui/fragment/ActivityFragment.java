package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.ThreadPoolManager;
import app.core.crash.LogUtils;
import app.core.net.JsonUtils;
import app.core.net.NetworkUtils;
import app.crypto.UrlUtils;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.SuccessListener;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.GoodsPurchaseController;
import com.solsato.licaieduplatform.util2.AppInstallChecker;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.bases.util.FloatWindowManager;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.models.choice.controller.ChoiceTypeUtil;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.FromH5ToVideoPlayerReqModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.CoachMaterialAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.LandscapePlayerAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.PdfDetailsAty;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FillOrderIntentReqModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.ActivitiesMangeAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.AnswerDetailAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.InvoiceHistoryInfoActivity;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.LoginAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MyActivitiesManagerAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.OrderDetailsAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.WebPipParamRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.WebToClassItemRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.WebToClassRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.WebToFillOrderRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.activity.CFPGoodsDetailActivity;
import com.solsato.licaieduplatform.models.recommend.ui.activity.CertificationExamAty;
import com.solsato.licaieduplatform.models.recommend.ui.activity.EntranceAty;
import com.solsato.licaieduplatform.models.recommend.ui.activity.GoodsDetailActivity;
import com.solsato.licaieduplatform.models.recommend.ui.activity.SignInAty;
import com.solsato.licaieduplatform.models.recommend.ui.activity.TeacherDetailAty;
import com.solsato.licaieduplatform.models.recommend.ui.activity.WebviewAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.FaceVerifyCallback;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.util2.ViewBitmapUtils;
import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class ActivityFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks, View.OnLongClickListener {
    /**
     * Single-URI chooser callback; onActivityResult answers it only below LOLLIPOP and only for
     * fileChooserRequestCode + 1, then clears it so it is answered at most once.
     */
    private ValueCallback<Uri> fileCallback; // <5.0
    /**
     * Pending chooser callback from onShowFileChooser; it is held until onActivityResult delivers
     * the picked image, then cleared so each callback is answered at most once.
     */
    private ValueCallback<Uri[]> fileCallbackArray; // >= 5.0
    /**
     * Request code passed to startActivityForResult for the image picker; onActivityResult matches
     * it exactly on LOLLIPOP and later, and matches it plus one on the older path.
     */
    private final int fileChooserRequestCode = 0x1010;
    /** 网页可用 turnClassWithParam 带参数打开的原生页面 */
    private static final List<String> WEB_PARAM_CLASSES = Arrays.asList("TopHistoryAty");
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;
    @BindView(R.id.failedLyt)
    RelativeLayout failedLyt;
    @BindView(R.id.activity_webView)
    public BridgeWebView mWebView;
    @BindView(R.id.activity_progressBar)
    ProgressBar mProgressBar;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.flVideoContainer)
    FrameLayout flVideoContainer;

    /**
     * Written by the download thread in saveLongPressImage and recycled in onDestroy, so it only
     * holds the most recent long-pressed image.
     */
    private Bitmap tmpBitmap;
    /**
     * Extra of the last image hit test; ImageSaveTask.onPostExecute reads it together with the
     * decoded QR text when it shows the options.
     */
    private String imageUrl;
    /**
     * Set by both onAttach overloads to the host activity; FloatWindowManager calls in
     * reportLiveState and notifyLiveFinished use it.
     */
    protected Activity context;
    private LocationManager locationManager;
    /**
     * Last fix written by either location listener; message 333 sends longitude first, then
     * latitude, to the page.
     */
    private double latitude;
    private double longitude;
    private boolean netLocationRequestResult;
    /**
     * Makes only the first fix after a request reach the page: requestNetworkLocation resets it to
     * false and message 333 sets it to true, after which reportLocation drops further fixes.
     */
    private boolean isLocationRequested;
    /**
     * Read from the "web_key" argument; when it is null initViews returns before configuring the
     * WebView. The refresh button reloads it, and toBuy passes it on as fromWhere.
     */
    private String webUrl;
    private String shareTitle = "";
    private String shareContent = "";
    private String shareInfo;
    /**
     * Once message 777 sets this, onPageFinished always hides the host back button; within this
     * class it is only ever set to true.
     */
    public boolean isReloadOption = false;
    /**
     * Consumed by doUpdateVisitedHistory, which clears the WebView history on the next recorded
     * navigation and resets the flag so the clear happens once.
     */
    public boolean isClearHistory;
    /** Set while the page has hidden the back button (showBack "0"). */
    public boolean backButtonHidden;
    /**
     * Both listener fields are kept so a new request can remove the previous listener before
     * adding one, and so onDestroy can remove both.
     */
    private LocationListener networkListener;
    private LocationListener gpsListener;
    /**
     * Parsed from the "activityid=" query part of URLs in loadWebUrl and shouldOverrideUrlLoading,
     * and passed on to the screens that openActivityByType starts.
     */
    private String activityId;

    /**
     * Both flags latch: the failure layout from onResponseFailed appears only once a network
     * failure and a database failure have both been seen, and neither flag is reset here.
     */
    public boolean netHasError;
    public boolean dbHasError;
    private HostCallback hostCallback;
    /**
     * Handler() binds to the looper of the constructing thread, so fragments built on the main
     * thread run handleMessage there; web threads send through it to reach the UI.
     */
    private final MessageHandler messageHandler = new MessageHandler(this);
    /**
     * Holds the fragment through a WeakReference so queued or delayed messages, such as the
     * self-repeating 999, do not keep a destroyed fragment alive.
     */
    protected static class MessageHandler extends Handler {
        private final WeakReference<ActivityFragment> fragmentRef;
        private MessageHandler(ActivityFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            ActivityFragment hostFragment = fragmentRef.get();
            // onDestroy sets mWebView to null, so this check drops every message that arrives
            // after destruction, including a pending 999 repeat.
            if (hostFragment == null || hostFragment.mWebView == null) return;
            // Codes are set by the bridge and interface methods: 101 no-answer toast, 102/103 back
            // button, 104 live parameters, 111 direct call, 222 share, 333 location reply, 444
            // permission rationale, 555 call dialog, 777 try exercise, 888 consult, 999 element
            // hiding; URL loads use what 0 and reach default.
            switch (msg.what) {
                case 101:
                    ToastUtils.showToast(hostFragment.getActivity(), "暂时没有答案，请耐心等待老师回答", 0);
                    break;
                case 102:
                    hostFragment.backImgBtn.setVisibility(View.GONE);
                    hostFragment.backButtonHidden = true;
                    break;
                case 103:
                    hostFragment.backImgBtn.setVisibility(View.VISIBLE);
                    hostFragment.backButtonHidden = false;
                    break;
                case 104:
                    // Only stores the live parameters; reportLiveState reads them later, when
                    // shouldOverrideUrlLoading sees a URL that is not a live-host URL.
                    hostFragment.isAllowShow = msg.getData().getString("isAllowShow");
                    hostFragment.videoUrl = msg.getData().getString("videoUrl");
                    hostFragment.liveUrl = msg.getData().getString("liveUrl");
                    hostFragment.endTime = msg.getData().getLong("endTime");
                    String currentUrl = hostFragment.mWebView.getUrl();
                    // Ends the live float only when the current page is on one of the two live
                    // hosts and the top activity is a WebviewAty; other pages just keep the new
                    // parameters.
                    if (!TextUtils.isEmpty(currentUrl)
                            && (currentUrl.startsWith("https://live.stream-host.example")
                            || currentUrl.startsWith("http://testlive.stream-host.example"))
                            && TopActivityHolder.getInstance().getActivity() instanceof WebviewAty) {
                        hostFragment.notifyLiveFinished();
                    }
                    break;
                case 111:
                    // The number goes into the shared static RecommendUiUtils.phoneNumber; an
                    // empty value keeps whatever number was stored before, and callPhone dials
                    // that.
                    String quietPhoneNum = (String) msg.obj;
                    if (!TextUtils.isEmpty(quietPhoneNum)) {
                        RecommendUiUtils.phoneNumber = quietPhoneNum;
                    }
                    RecommendUiUtils.callPhone(hostFragment.getActivity());
                    break;
                case 222:
                    // Share type "2" requires login: a logged-out user is sent to the login screen
                    // with type "007" and the share popup is not shown.
                    if (TextUtils.equals(hostFragment.shareType, "2") && !SharedSettings.isFeatureEnabled(hostFragment.getActivity(), "isLogin")) {
                        Intent loginIntent = new Intent(hostFragment.getActivity(), LoginAty.class);
                        loginIntent.putExtra("type", "007");
                        loginIntent.putExtra("EntryType", 12);
                        hostFragment.getActivity().startActivity(loginIntent);
                        break;
                    }
                    // Strips the trailing marker literal: when the title ends with it and is not
                    // only the marker, the text before its first occurrence is kept, so a title
                    // plus the marker shares as the plain title.
                    if (!TextUtils.isEmpty(hostFragment.shareTitle) && !hostFragment.shareTitle.equals("§¤¤§") && hostFragment.shareTitle.endsWith("§¤¤§"))
                        hostFragment.shareTitle = hostFragment.shareTitle.split("§¤¤§")[0];
                    RecommendUiUtils.showSharePopup(hostFragment.getActivity(), hostFragment.shareTitle, hostFragment.shareContent, hostFragment.shareInfo);
                    break;
                case 333:
                    // Passes the coordinates, device token and the fixed "2" as quoted strings to
                    // the page's resultMobileLocation; setting isLocationRequested afterwards
                    // makes reportLocation ignore later fixes.
                    hostFragment.mWebView.loadUrl("javascript:resultMobileLocation(\"" + hostFragment.longitude + "\",\"" + hostFragment.latitude + "\",\"" + MainApplication.deviceToken + "\",\"2\")");
                    hostFragment.isLocationRequested = true;
                    break;
                case 444:
                    // onPermissionsGranted has no branch for request code 127, so after the grant
                    // the page has to call getMobileLocation again to get a location.
                    AppActionManager.showPermissionRationale(127, Manifest.permission.ACCESS_FINE_LOCATION);
                    break;
                case 555:
                    String dialogPhoneNum = (String) msg.obj;
                    if (!TextUtils.isEmpty(dialogPhoneNum)) {
                        RecommendUiUtils.phoneNumber = dialogPhoneNum;
                    }
                    // Shows the dialog with the passed number, or an empty string when none came,
                    // while the shared phoneNumber keeps its earlier value.
                    RecommendUiUtils.showCallPhoneDialog(hostFragment.getActivity(), TextUtils.isEmpty(dialogPhoneNum) ? "" : dialogPhoneNum);
                    break;
                case 666:
                    // 666 does nothing here, so closeWebView, gotoStudy and hasSaved have only
                    // their other effects, such as gotoStudy's broadcast.
                    break;
                case 777:
                    if (hostFragment.hostCallback != null) hostFragment.hostCallback.setBackVisibility(View.GONE);
                    hostFragment.isReloadOption = true;
                    break;
                case 888:
                    RecommendUiUtils.startOnlineConsult(fragmentRef.get().getActivity());
                    break;
                case 999:
                    // Each run defines hideElements from buildHideElementsScript, calls it, and
                    // reschedules itself 50 ms later; onPageStarted starts the loop, and
                    // onPageFinished, onReceivedError and onDestroy remove it.
                    String scriptHideElements = hostFragment.buildHideElementsScript();
                    hostFragment.mWebView.loadUrl(scriptHideElements);
                    hostFragment.mWebView.loadUrl("javascript:hideElements();");
                    sendEmptyMessageDelayed(999, 50);
                    break;
                default:
                    // Reached by messages from loadWebUrl and sendUrlMessage, whose what is 0.
                    // arg1 carries an HTTP-style status, and only 200 loads the URL, so
                    // sendUrlMessage getting 404 shows the failure layout instead.
                    String urlStr = (String) msg.obj;
                    if (msg.arg1 == 200) {
                        if (!CommonUtils.isEmptyString(urlStr)) {
                            if (hostFragment.mWebView != null) {
                                hostFragment.mWebView.setVisibility(View.VISIBLE);
                                // URLs with this checkout prefix load with an extra Referer
                                // header; shouldOverrideUrlLoading adds the same header for any
                                // navigation containing that host.
                                if (urlStr.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
                                    Map<String, String> mExtraHeaders = new HashMap<>();
                                    mExtraHeaders.put("Referer", "https://www.pay-partner.example/union/");
                                    hostFragment.mWebView.loadUrl(urlStr, mExtraHeaders);
                                } else {
                                    hostFragment.mWebView.loadUrl(urlStr);
                                }
                                // The host is told the URL that was requested, which may differ
                                // from the page that finally loads after redirects.
                                if (hostFragment.hostCallback != null)
                                    hostFragment.hostCallback.onUrlLoaded(urlStr);
                            }
                        }
                    } else hostFragment.showFailedState();
                    break;
            }
        }
    }



    /**
     * Decodes a QR code from the long-pressed bitmap in doInBackground, then shows the QR options
     * on the main thread with the decoded text and imageUrl; the weak reference lets the fragment
     * go if it is destroyed meanwhile.
     */
    static class ImageSaveTask extends AsyncTask<String, Integer, String> {
        private Bitmap bitmap;
        private WeakReference<Fragment> fragmentRef;

        public ImageSaveTask(Fragment fragment, Bitmap bitmap) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.bitmap = bitmap;
        }

        @Override
        protected String doInBackground(String... params) {
            return ViewBitmapUtils.decodeQrCode(bitmap);
        }

        @Override
        protected void onPostExecute(String uri) {
            super.onPostExecute(uri);
            // The cast relies on processBitmap, the only creator shown, passing this fragment.
            ActivityFragment activityFragment = (ActivityFragment) fragmentRef.get();
            if (activityFragment != null) {
                RecommendUiUtils.showQrCodeOptions(activityFragment.getActivity(), uri, activityFragment.imageUrl);
            }
        }
    }

    public class WebJsInterface {
        @JavascriptInterface
        public void finishWeb() {
            getActivity().finish();
        }

        @JavascriptInterface
        public void leaveMsg(String exitDialogMessage) {
            // The exit-dialog text is kept only when the host is a WebviewAty; for any other host
            // the call is ignored.
            if (getActivity() instanceof WebviewAty){
                ((WebviewAty) getActivity()).exitDialogMessage = exitDialogMessage;
            }
        }

        @JavascriptInterface
        public void callPhone(String number) {
            Message message = Message.obtain();
            message.what = 555;
            message.obj = number;
            messageHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void callPhoneNoWindow(String number) {
            Message message = Message.obtain();
            message.what = 111;
            message.obj = number;
            messageHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void closeWebView() {
            Message message = Message.obtain();
            message.what = 666;
            message.obj = "0";
            messageHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void mailClickOrderNum(String orderId) {
            Intent intent = new Intent(getActivity(), OrderDetailsAty.class);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        }

        @JavascriptInterface
        public void setPipParam(String params) {
            Gson gson = new Gson();
            // The parsed fields are copied into a Bundle because the model is read on this thread
            // and used on the handler thread, where message 104 stores them.
            WebPipParamRespModel webPipParamRespModel = gson.fromJson(params, WebPipParamRespModel.class);
            Message message = Message.obtain();
            message.what = 104;
            Bundle bundle = new Bundle();
            bundle.putString("isAllowShow", webPipParamRespModel.getIsAllowShow());
            bundle.putString("videoUrl", webPipParamRespModel.getVideoUrl());
            bundle.putString("liveUrl", webPipParamRespModel.getLiveUrl());
            bundle.putLong("endTime", webPipParamRespModel.getEndTime());
            message.setData(bundle);
            messageHandler.sendMessage(message);
        }


        @JavascriptInterface
        public void openPlayer(String title, String videoUrl) {
            Intent intent = new Intent(getActivity(), LandscapePlayerAty.class);
            // Intent keys come from string resources so they match what the receiving activity
            // reads.
            intent.putExtra(getString(R.string.order_key_of_videoUrl), videoUrl);
            intent.putExtra(getString(R.string.good_key_of_videoName), title);
            startActivity(intent);
        }

        @JavascriptInterface
        public void getMobileLocation() {
            // With fine-location permission both providers are started, and the first fix from
            // either one is sent to the page; without it only the rationale is shown.
            if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestNetworkLocation();
                requestGpsLocation();
            } else {
                Message message = Message.obtain();
                message.what = 444;
                messageHandler.sendMessage(message);
            }
        }

        @JavascriptInterface
        public void gotoStudy() {
            // Broadcast module 3 is the same tab that turnClassWithParam selects for module "1".
            getActivity().sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 3));
            Message message = Message.obtain();
            message.what = 666;
            message.obj = "0";
            messageHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void toShare(String shareTitle, String shareContent, String ImageUrl, String shareContentUrl) {
            ActivityFragment.this.shareTitle = shareTitle;
            ActivityFragment.this.shareContent = shareContent;
            // For example url "u", title "t", image "i" and content "c" give
            // "u@_@_@t@_@_@i@_@_@c", the order the share popup receives.
            shareInfo = shareContentUrl + "@_@_@" + shareTitle + "@_@_@" + ImageUrl + "@_@_@" + shareContent;
            Message message = Message.obtain();
            message.what = 222;
            messageHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void toTryExercise() {
            Message message = Message.obtain();
            message.what = 777;
            messageHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void turnToDetails(String classId) {
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            intent.putExtra(getString(R.string.intent_key_of_commonId), classId);
            intent.putExtra(getString(R.string.intent_key_of_enableInfoButton), true);
            startActivity(intent);
        }

        @JavascriptInterface
        public void turnToACDetails(String classId) {
            Intent intent = new Intent(getActivity(), CFPGoodsDetailActivity.class);
            intent.putExtra(getString(R.string.intent_key_of_commonId), classId);
            intent.putExtra(getString(R.string.intent_key_of_enableInfoButton), true);
            startActivity(intent);
        }

        @JavascriptInterface
        public void turnToWebView(String url) {
            // Tags the WebView with getTitle's label, which differs for WebviewAty hosts, before
            // opening the new page.
            RecommendUiUtils.setPositionTag(mWebView, getTitle());
            RecommendUiUtils.openWebView(getActivity(), url, "");
        }

        @JavascriptInterface
        public void QueToast() {
            Message message = Message.obtain();
            message.what = 101;
            messageHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void toCertificationExam() {
            Intent intent = new Intent(getActivity(), CertificationExamAty.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void appLogin() {
            // Does nothing for a logged-in user; the target id and name are forwarded only when
            // both are non-empty.
            if (!SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
                Intent intentaa = new Intent(getActivity(), LoginAty.class);
                intentaa.putExtra("type", "1");
                if (!TextUtils.isEmpty(loginTargetId) && !TextUtils.isEmpty(loginTargetName)) {
                    intentaa.putExtra(getString(R.string.intent_key_of_commonId), loginTargetId);
                    intentaa.putExtra(getString(R.string.intent_key_of_commonName), loginTargetName);
                }
                intentaa.putExtra("EntryType", 12);
                startActivity(intentaa);
            }
        }

        @JavascriptInterface
        public void callAppService() {
            Message message = Message.obtain();
            message.what = 888;
            messageHandler.sendMessage(message);

        }

        @JavascriptInterface
        public void toTeacherDetail(String itemId, String teacherId, String commentName) {
            Intent intent = new Intent(getActivity(), TeacherDetailAty.class);
            intent.putExtra(getString(R.string.intent_key_of_teacherItemName), commentName);
            intent.putExtra(getString(R.string.intent_key_of_teacherItemId), teacherId);
            intent.putExtra(getString(R.string.intent_key_of_itemId), itemId);
            startActivity(intent);
        }

        @JavascriptInterface
        public void turnMaterial(String goodsId, String imageUrl, String goodsName) {
            Intent intent = new Intent(getActivity(), CoachMaterialAty.class);
            intent.putExtra(getString(R.string.intent_key_of_essentialItemId), goodsId);
            intent.putExtra(getString(R.string.good_key_of_coverImg2), imageUrl);
            intent.putExtra(getString(R.string.good_key_of_videoName), goodsName);
            startActivity(intent);
        }

        @JavascriptInterface
        public void share(String title, String content, String imgUrl) {
            // Only forwards to the host; without a HostCallback the share data is dropped.
            if (hostCallback != null) hostCallback.setShareInfo(title, content, imgUrl);
        }

        @JavascriptInterface
        public void toAnswerDetail(String questionId) {
            Intent intent = new Intent(getActivity(), AnswerDetailAty.class);
            intent.putExtra("questionId", questionId);
            startActivity(intent);
        }

        @JavascriptInterface
        public void showBack(String state) {
            Message message = Message.obtain();
            // Only "1" shows the back button; any other value, null included, hides it.
            if (TextUtils.equals(state, "1")) message.what = 103;
            else message.what = 102;
            messageHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void mailClickInvoiceId(String invoiceId) {
            Intent intent = new Intent(getActivity(), InvoiceHistoryInfoActivity.class);
            intent.putExtra("invoiceId", invoiceId);
            startActivity(intent);
        }

        @JavascriptInterface
        public void hasSaved(String orderid){
            Message message = Message.obtain();
            message.what = 666;
            message.obj = orderid;
            messageHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void toBuy(String goodss) {
            try {
                LogUtils.error("mylog", "s==========" + goodss);
                JSONObject json = new JSONObject(goodss);
                // A substring test on the raw text: any payload containing "orderId" takes this
                // branch, and if the key itself is missing getString throws a JSONException, which
                // is caught and logged so nothing opens.
                if (goodss.contains("orderId")) {
                    String orderId = json.getString("orderId");
                    RecommendUiUtils.startFillOrderByOrderId(getActivity(), orderId, "1");
                } else {
                    // Quick-buy path; unlike buyFromWeb it also records the current webUrl as
                    // fromWhere and the position id.
                    WebToFillOrderRespModel respModel = JsonUtils.fromJson(goodss, WebToFillOrderRespModel.class);
                    FillOrderIntentReqModel m = new FillOrderIntentReqModel();
                    m.payList = respModel.getList();
                    m.isQuickBuy = "1";
                    m.intentPath = "2";
                    m.fromWhere = webUrl;
                    m.position_id = respModel.getPosition_id();
                    m.combinationtype = respModel.getCombinationPriceParam();
                    RecommendUiUtils.startFillOrder(getActivity(), m);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void toTModel(String goodsId, String itemId, String domain) {
            // The shared controller is re-attached to the current activity before it is set up
            // with the course and its purchase flow is started.
            GoodsPurchaseController controller = GoodsPurchaseController.getInstance(getActivity()).attachContext(getActivity());
            controller.initWithCourse(goodsId, itemId, domain, true, "1");
            controller.onBuyButtonClick(4);
        }

        @JavascriptInterface
        public void openBySafari(String url) {
            // Opens the URL in an external browser, and only when some installed app can handle
            // it; otherwise the call does nothing.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            browserIntent.setData(Uri.parse(url));
            if (getActivity() != null && browserIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(browserIntent);
            }
        }

        @JavascriptInterface
        public void turnClassWithParam(String className) {
            // Module values switch the main tab by broadcast and stop: "0"→0, "1"→3, "2"→2, "3"→4.
            // Any other or empty module goes on to the allow-listed class launch with the model's
            // parameters.
            WebToClassRespModel model = new Gson().fromJson(className, WebToClassRespModel.class);
            if (model == null) return;
            String tabPosition = model.getModule();
            if (!TextUtils.isEmpty(tabPosition)) {
                switch (tabPosition) {
                    case "0":
                        getActivity().sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 0));
                        return;
                    case "1":
                        getActivity().sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 3));
                        return;
                    case "2":
                        getActivity().sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 2));
                        return;
                    case "3":
                        getActivity().sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 4));
                        return;
                }
            }
            if (!WEB_PARAM_CLASSES.contains(model.getClassName())) return;
            Class<?> acClass = RecommendUiUtils.findActivityClass(getActivity(), model.getClassName());
            Intent intent = new Intent(getActivity(), acClass);
            String type = model.getType();
            List<WebToClassItemRespModel> datas = model.getList();
            // Type "0" puts each value's text as a String extra; type "1" builds a typed Bundle.
            // For any other type, or an empty list, the activity starts with no extras.
            if (datas != null && !datas.isEmpty()) {
                if (TextUtils.equals(type, "0")) {
                    for (WebToClassItemRespModel data : datas) {
                        String v = data.value.toString();
                        intent.putExtra(data.name, v);
                    }
                } else if (TextUtils.equals(type, "1")) {
                    Bundle bundle = new Bundle();
                    for (WebToClassItemRespModel data : datas) {
                        String v = data.value.toString();
                        switch (data.type) {
                            case "0":
                                // Item types: "0" int (non-numeric text throws
                                // NumberFormatException), "1" string, "2" boolean true only for
                                // exactly "true", "3" JSON object. Other item types are skipped.
                                bundle.putInt(data.name, Integer.parseInt(v));
                                break;
                            case "1":
                                bundle.putString(data.name, v);
                                break;
                            case "2":
                                bundle.putBoolean(data.name, TextUtils.equals(v, "true"));
                                break;
                            case "3":
                                Class<?> clazz = RecommendUiUtils.loadClassByName(getActivity(), data.moduleName);
                                // A type "3" entry is deserialized only when moduleName resolves
                                // to a ResponseModel subclass; otherwise the entry is left out of
                                // the Bundle.
                                if (clazz == null || !ResponseModel.class.isAssignableFrom(clazz)) break;
                                Object parsed = JsonUtils.fromJson(v, clazz);
                                bundle.putSerializable(data.name, (Serializable) parsed);
                                break;
                        }
                    }
                    // The Bundle is added both as one extra under the model's bundle key and
                    // flattened into top-level extras, so the target can read either form.
                    intent.putExtra(model.getBundleKey(), bundle);
                    intent.putExtras(bundle);
                }
            }
            getActivity().startActivity(intent);
        }

        @JavascriptInterface
        public void turnClass(String className) {
            // Unlike turnClassWithParam, this path does not check WEB_PARAM_CLASSES and leaves the
            // class lookup to RecommendUiUtils.
            RecommendUiUtils.startActivityByClassName(getActivity(), className);
        }
    }

    class ActivityWebViewClient extends BridgeWebViewClient {
        /**
         * Set on each page start and when a non-http scheme is rewritten to https;
         * shouldOverrideUrlLoading compares against it to detect a navigation to the same URL.
         */
        private String mCurrentUrl;

        public ActivityWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        }

        /**
         * Checks run in a fixed order, each returning early: tel links, app schemes, tapped PDF
         * links, the payment host, scheme rewriting, then path-based routing. true means the app
         * handled the URL; false lets the WebView load it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The bridge base class sees every URL first; its return value is not used, so the URL
            // still goes through all the checks below.
            super.shouldOverrideUrlLoading(view, url);
            Log.e("mylog", " url==============进行了重定向操作" + url);
            if (url.contains("tel:")) {
                // For example "tel:4001234567" splits into "" and "4001234567", and the second
                // part becomes the shared number before dialing.
                String[] temp = url.split("tel:");
                if (!TextUtils.isEmpty(temp[1])) {
                    RecommendUiUtils.phoneNumber = temp[1];
                    RecommendUiUtils.callPhone(getActivity());
                }
                return true;
            }
            // These app schemes go to the system; true is returned even when no app resolves, so
            // the WebView never tries to load them itself.
            if (url.startsWith("weixin://") || url.startsWith("alipays:") || url.startsWith("alipay") || url.startsWith("mqqapi://")) {
                Intent appIntent = new Intent(Intent.ACTION_VIEW);
                appIntent.setData(Uri.parse(url));
                if (getActivity() != null && appIntent.resolveActivity(getActivity().getPackageManager()) != null)
                    startActivity(appIntent);
                return true;
            }
            // Only links the user tapped (anchor hit type) that end in ".pdf", in any case, open
            // in the native PDF screen under a fixed title.
            WebView.HitTestResult pdfCheckHit = view.getHitTestResult();
            if (pdfCheckHit != null && pdfCheckHit.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE &&
                    url.toLowerCase(Locale.ROOT).endsWith(".pdf")) {
                Intent intent = new Intent(getActivity(), PdfDetailsAty.class);
                intent.putExtra(getString(R.string.good_key_of_protocolUrl), url);
                intent.putExtra(getString(R.string.good_key_of_videoName), "协议详情");
                intent.putExtra("isRememberLast", 0);
                startActivity(intent);
                return true;
            }
            // The load is restarted with the Referer header and the original navigation cancelled
            // by returning true.
            if (url.contains("https://wx.tenpay.com")) {
                Map<String, String> mExtraHeaders = new HashMap<>();
                mExtraHeaders.put("Referer", "https://www.pay-partner.example/union/");
                view.loadUrl(url, mExtraHeaders);
                return true;
            }
            boolean isTaoJump = false;
            String[] t = url.split("://");
            if (TextUtils.equals(t[0], "https") || TextUtils.equals(t[0], "http")) {
            } else {
                if (url.contains("taobao") || url.contains("tmall")) {
                    if ((getActivity() == null || !AppInstallChecker.openThirdPartyApp(getActivity(), url))) {
                        isTaoJump = true;
                    } else {
                        return true;
                    }
                }
                url = url.replace(t[0] + "://", "https://");
                mCurrentUrl = url;
            }

            // URLs with this store-open path are left to the WebView without any of the routing
            // below.
            if (url.contains("m.taobao.com/tbopen")) {
                return false;
            } else {
                // Login pages are intercepted only while MainApplication.uids is empty. The
                // activity id is cut from the query, so "...activityid=42&uids=7" gives "42"; the
                // login screen opens if needed and the page itself is never loaded.
                if (CommonUtils.isEmptyString(MainApplication.uids) && (url.contains("/wx/login/toLogin")
                        || url.contains("/toLoginH5"))) {
                    if (!TextUtils.isEmpty(url) && (url.contains("/wx/login/toLogin") || url.contains("/toLoginH5"))) {
                        if (url.contains("activityid=")) {
                            activityId = url.split("activityid=")[1];
                            if (activityId.contains("&uids=")) activityId = activityId.split("&uids=")[0];
                            if (activityId.contains("&uname=")) activityId = activityId.split("&uname=")[0];
                        }
                        if (!SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
                            Intent intent = new Intent(getActivity(), LoginAty.class);
                            intent.putExtra("type", "1");
                            intent.putExtra("EntryType", 12);
                            startActivity(intent);
                        }
                        return true;
                    }
                } else if (url.contains("/activityH5/intoMyActivity")) {
                    if (!SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
                        startActivity(new Intent(getActivity(), LoginAty.class).putExtra("type", "0")
                                .putExtra("EntryType", 12));
                    } else {
                        startActivity(new Intent(getActivity(), ActivitiesMangeAty.class));
                    }
                    return true;
                } else if (url.contains("/h5/activity/toSignin") || url.contains("/h5/activity/signCard")
                        || url.contains("/activityH5/cancleSignIn.html")) {
                    // For "...activityid=9&_type=2" the id becomes "9" and the type "2", which
                    // opens SignInAty. The type is everything after "&_type=", so further
                    // parameters change it and openActivityByType then falls to its default
                    // screen.
                    if (url.contains("activityid=")) {
                        activityId = url.split("activityid=")[1];
                        if (activityId.contains("&_type="))
                            activityId = activityId.split("&_type=")[0];
                    }
                    if (url.contains("&_type=")) {
                        String type = url.split("&_type=")[1];
                        openActivityByType(type);
                    }
                    return true;
                } else if (url.contains("eduapp://host/openApp")) {
                    getActivity().sendBroadcast(new Intent("action_back_study"));
                    getActivity().finish();
                } else if (url.contains("a.app.qq.com/o/simple.jsp")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    browserIntent.setData(Uri.parse(url));
                    if (getActivity() != null && browserIntent.resolveActivity(getActivity().getPackageManager()) != null)
                        startActivity(browserIntent);
                } else {
                    // Any other URL ends the live float when it is on a live host; otherwise it
                    // shows the float tag if message 104 has supplied parameters.
                    if (url.startsWith("https://live.stream-host.example") || url.startsWith("http://testlive.stream-host.example")) {
                        notifyLiveFinished();
                    } else reportLiveState();
                    WebView.HitTestResult redirectCheckHit = view.getHitTestResult();
                    // A known hit type with an extra is treated as a user tap: a repeat of
                    // mCurrentUrl or a portal URL goes through loadWebUrl for its mobile-host
                    // check, and anything else is left to the base class.
                    if (redirectCheckHit.getType() != WebView.HitTestResult.UNKNOWN_TYPE
                            && !TextUtils.isEmpty(redirectCheckHit.getExtra())) {
                        Log.e("WebViewManger", "没有进行重定向操作");
                        if (TextUtils.equals(mCurrentUrl, url)) {
                            loadWebUrl(url);
                        } else if (url.contains("www.edu-portal.example")) {
                            loadWebUrl(url);
                        } else return super.shouldOverrideUrlLoading(view, url);
                        return true;
                    } else {
                        // Otherwise the navigation counts as a redirect and the WebView follows
                        // it; a rewritten shopping link whose app did not open is also loaded
                        // through loadWebUrl.
                        if (isTaoJump) {
                            loadWebUrl(url);
                        }
                        Log.e("WebViewManger", "进行了重定向操作");
                        return false;
                    }
                }
            }
            // Reached by the open-app and app-store branches, which handled the URL natively.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mCurrentUrl = url;
            // A new page start hides any earlier failure layout and shows the WebView again. Any
            // pending 999 is removed before one is scheduled, so only one hiding loop runs at a
            // time.
            if (failedLyt.getVisibility() == View.VISIBLE) failedLyt.setVisibility(View.GONE);
            if (view.getVisibility() == View.GONE) view.setVisibility(View.VISIBLE);
            messageHandler.removeMessages(999);
            messageHandler.sendEmptyMessageDelayed(999, 50);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Stops the hiding loop and swaps the WebView for the failure layout.
            messageHandler.removeMessages(999);
            showFailedState();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mWebView != null) {
                // The host back button shows only when the WebView has history and no try-exercise
                // has set isReloadOption.
                if (mWebView.canGoBack() && !isReloadOption) {
                    if (hostCallback != null) hostCallback.setBackVisibility(View.VISIBLE);
                } else if (hostCallback != null) hostCallback.setBackVisibility(View.GONE);
                // Share types "1" and "2" show the host share button and ask the page for its
                // theme; for other types the button is hidden.
                if (TextUtils.equals(shareType, "1") || TextUtils.equals(shareType, "2")) {
                    if (hostCallback != null) hostCallback.setShareVisibility(View.VISIBLE);
                    mWebView.evaluateJavascript("javascript:getActivityTheme()", value -> onActivityThemeResult(value));
                    if (hostCallback != null) hostCallback.onUrlLoaded(url);
                } else if (hostCallback != null) hostCallback.setShareVisibility(View.GONE);
            }
            // Page loaded, so the hiding loop stops; elements added to the page later are not
            // hidden.
            messageHandler.removeMessages(999);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // The clear is tied to the next navigation after the flag is set, and the flag is
            // reset so history is cleared only once.
            if (isClearHistory) {
                mWebView.clearHistory();
                isClearHistory = false;
            }
        }

        /**
         * evaluateJavascript returns the literal "null" when the function yields nothing; that and
         * empty results are not passed to the host.
         */
        private void onActivityThemeResult(String value) {
            if (!CommonUtils.isEmptyString(value) && !TextUtils.equals(value, "null") && hostCallback != null)
                hostCallback.onPageUrl(value);
        }
    }

    /**
     * In portrait it forces landscape and hides the toolbar; in any other orientation it releases
     * the lock and shows the toolbar. Entering and leaving fullscreen video both call it, so each
     * call reverses the previous one.
     */
    private void toggleOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (hostCallback != null) hostCallback.setToolbarVisibility(View.GONE);
            Log.i("ToVmp", "横屏");
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            Log.i("ToVmp", "竖屏");
            if (hostCallback != null) hostCallback.setToolbarVisibility(View.VISIBLE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activity;
    }

    @Override
    protected void initData() {
    }

    /**
     * Chrome client that drives the progress bar and host title, serves the page's file chooser
     * with an image picker, grants geolocation, and shows fullscreen video in flVideoContainer.
     */
    public class WebChromeClientPlus extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar becomes visible at any progress below 100 and hides at 100.
            if (mProgressBar.getVisibility() == View.GONE)
                mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(newProgress);
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A title from the arguments is kept for the first page; the page's own title replaces
            // it once there is back history, or at once when no title was given.
            if (TextUtils.isEmpty(pageTitle) || (mWebView != null && mWebView.canGoBack())) {
                if (hostCallback != null) hostCallback.setTitle(title);
            }
            // The host shows its exit dialog only for the answer-page titles matched here: one
            // exact title or titles with the given prefix.
            if(getActivity()  instanceof WebviewAty){
                ((WebviewAty) getActivity()).showExitDialog = TextUtils.equals(title,"答题") || title.startsWith("选题");
            }
        }

        // For Android 5.0+
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // WebView expects each chooser callback to be answered, so a still-pending one gets
            // null before the new one is stored.
            if (fileCallbackArray != null) {
                fileCallbackArray.onReceiveValue(null);
                fileCallbackArray = null;
            }
            fileCallbackArray = filePathCallback;
            // The picker always lists images from external media, whatever the page's
            // fileChooserParams ask for.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            try {
                startActivityForResult(intent, fileChooserRequestCode);
            } catch (Exception e) {
                // If no picker can start, the callback is dropped without being answered and false
                // is returned.
                fileCallbackArray = null;
                return false;
            }
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Every origin is granted geolocation, and the false third argument means the grant is
            // not remembered.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }


        /**
         * Non-null only while fullscreen video is shown; it makes repeated show or hide calls
         * no-ops.
         */
        private View customView;
        CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Log.i("ToVmp", "onShowCustomView");
            // A second fullscreen request while one is showing is refused by telling WebView it is
            // already hidden.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // The orientation changes first; then the WebView is hidden and the video view added
            // to the container, which is brought to the front.
            toggleOrientation();
            customView = view;
            customView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            flVideoContainer.setVisibility(View.VISIBLE);
            flVideoContainer.addView(customView);
            flVideoContainer.bringToFront();
            customViewCallback = callback;
            super.onShowCustomView(view, callback);
        }

        //退出全屏播放
        @Override
        public void onHideCustomView() {
            Log.i("ToVmp", "onHideCustomView");
            if (customView == null) return;
            toggleOrientation();
            customView.setVisibility(View.GONE);
            flVideoContainer.removeView(customView);
            customView = null;
            mWebView.setVisibility(View.VISIBLE);
            flVideoContainer.setVisibility(View.GONE);
            // If the callback throws, the container is emptied and the base implementation runs as
            // a fallback.
            try {
                customViewCallback.onCustomViewHidden();
            } catch (Exception e) {
                flVideoContainer.removeAllViews();
                super.onHideCustomView();
            }
        }


    }

    @Override
    public void onResponseFailed(long id, RequestModel model, AccessResult result) {
        super.onResponseFailed(id, model, result);
        if (result instanceof NetAccessResult) {
            netHasError = true;
        }
        if (result instanceof DBAccessResult) {
            dbHasError = true;
        }
        if (netHasError && dbHasError) {
            RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNetworkError);
            failedLyt.setVisibility(View.VISIBLE);
        }
        if (model instanceof FromH5ToVideoPlayerReqModel) {
            ToastUtils.showToast(getActivity(), (String) result.getContent(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onResponseSucceed(long id, RequestModel model, ResponseModel resp, boolean isFreshData) {
        super.onResponseSucceed(id, model, resp, isFreshData);
        if (model instanceof FromH5ToVideoPlayerReqModel) {
            RecommendListRespModel unit = (RecommendListRespModel) resp;
            GoodsPurchaseController controller = GoodsPurchaseController.getInstance(getActivity()).attachContext(getActivity());
            controller.initWithRecommendItem(unit);
            String[] videoInfo = ChoiceTypeUtil.splitExtraType(unit.parents, "2", unit.itemId);
            if (videoInfo.length > 0 && !TextUtils.isEmpty(videoInfo[1])) {
                controller.initWithCourse(videoInfo[1], unit.getParents(), unit.getRegion(), true, "1");
                controller.onBuyButtonClick(11, "1");
            }
        }
    }

    /**
     * Read from the arguments in initViews: the preset title, the share type ("1" or "2" enable
     * sharing, "2" also requires login) and the login target passed to the login screen.
     */
    private String pageTitle = "";
    private String shareType = "";
    private String loginTargetId;
    private String loginTargetName;

    @Override
    protected void initViews(View containerView) {

        ButterKnife.bind(this, containerView);
        if (getActivity() instanceof WebviewAty) {
            hostCallback = (HostCallback) getActivity();
        }
        if (getArguments() != null) {
            webUrl = getArguments().getString("web_key");
            titleView.setText(getArguments().getString(getString(R.string.web_key_of_webTitle)));
            shareType = getArguments().getString("shareType");
            pageTitle = getArguments().getString(getString(R.string.web_key_of_webTitle));
            loginTargetId = getArguments().getString(getString(R.string.intent_key_of_commonId));
            loginTargetName = getArguments().getString(getString(R.string.intent_key_of_commonName));
        }
        if (webUrl == null) {
            return;
        }
        initWebView();
        initWebViewClients();
        // The receiver is registered once and unregistered in onDestroy; each cancel broadcast
        // sets the window alpha back to 1.
        if (permissionRequestCanceledReceiver == null) {
            permissionRequestCanceledReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    restoreWindowAlpha();
                }
            };
            getActivity().registerReceiver(permissionRequestCanceledReceiver, new IntentFilter("ACTION_PERM_REQUEST_CANCELED"));
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        mWebView.setOnLongClickListener(this);
        mWebView.setBackgroundColor(getResources().getColor(R.color.bg));
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        String dir = getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setGeolocationDatabasePath(dir);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); //android 5.0之后支持混合模式
        }
        mWebView.addJavascriptInterface(new WebJsInterface(), "client_order");
        // Remote debugging of web contents is turned on only when the "test_mode" setting is
        // enabled.
        if (SharedSettings.isFeatureEnabled(getActivity(), "test_mode")) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    private void initWebViewClients() {
        // The default handler serves bridge messages that name no registered handler.
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.setWebChromeClient(new WebChromeClientPlus());
        mWebView.setWebViewClient(new ActivityWebViewClient(mWebView));
        // Both clients are attached before loadWebUrl, so the first page already gets routing,
        // progress and chooser handling.
        loadWebUrl(webUrl);
        registerJsHandlers();
    }

    private void registerJsHandlers() {
        // Each name maps a page call to a fragment method. Apart from loginFromWeb and
        // toTeacherDetail, no handler answers the page's callback.
        mWebView.registerHandler("QueToast", (data, function) -> showNoAnswerToast(data, function));
        mWebView.registerHandler("appLogin", (data, function) -> loginFromWeb(data, function));
        mWebView.registerHandler("turnToDetails", (data, function) -> openGoodsDetail(data, function));
        mWebView.registerHandler("turnToACDetails", (data, function) -> openCFPGoodsDetail(data, function));
        mWebView.registerHandler("share", (data, function) -> shareWeb(data, function));
        mWebView.registerHandler("toTryExercise", (data, function) -> startTryExercise(data, function));
        mWebView.registerHandler("hasSaved", (data, function) -> reportHasSaved(data, function));
        mWebView.registerHandler("toBuy", (data, function) -> buyFromWeb(data, function));
        mWebView.registerHandler("gotoStudy", (data, function) -> gotoStudyPage(data, function));
        mWebView.registerHandler("callPhone", (data, function) -> dialPhone(data, function));
        mWebView.registerHandler("callPhoneNoWindow", (data, function) -> dialPhoneQuietly(data, function));
        mWebView.registerHandler("closeWebView", (data, function) -> closeWebPage(data, function));
        mWebView.registerHandler("mailClickOrderNum", (data, function) -> openOrderDetail(data, function));
        mWebView.registerHandler("openBySafari", (data, function) -> openInBrowser(data, function));
        mWebView.registerHandler("turnClass", (data, function) -> openClassPage(data, function));
        mWebView.registerHandler("mailClickInvoiceId", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(getActivity(), InvoiceHistoryInfoActivity.class);
                intent.putExtra("invoiceId", data);
                startActivity(intent);
            }
        });
        mWebView.registerHandler("callAppService", (data, function) -> openServicePage(data, function));
        mWebView.registerHandler("getMobileLocation", (data, function) -> requestMobileLocation(data, function));
        mWebView.registerHandler("callAppService", (data, function) -> openServicePageAlt(data, function));
        mWebView.registerHandler("toTeacherDetail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Expects teacherName, teacherId and itemId keys; a missing key throws,
                    // nothing opens, and the page still gets a null callback.
                    JSONObject json = new JSONObject(data);
                    Intent intent = new Intent(getActivity(), TeacherDetailAty.class);
                    intent.putExtra(getString(R.string.intent_key_of_teacherItemName), json.getString("teacherName"));
                    intent.putExtra(getString(R.string.intent_key_of_teacherItemId), json.getString("teacherId"));
                    intent.putExtra(getString(R.string.intent_key_of_itemId), json.getString("itemId"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack(null);
            }
        });
        mWebView.registerHandler("toTModel", (data, function) -> startStudyPlan(data, function));
        mWebView.registerHandler("toCertificationExam", (data, function) -> openCertificationExam(data, function));
        mWebView.registerHandler("turnMaterial", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(data);
                    Intent intent = new Intent(getActivity(), CoachMaterialAty.class);
                    // Expects proCode, goodImgUrl and goodName keys; on bad JSON nothing opens and
                    // no callback is sent.
                    intent.putExtra(getString(R.string.intent_key_of_essentialItemId), json.getString("proCode"));
                    intent.putExtra(getString(R.string.good_key_of_coverImg2), json.getString("goodImgUrl"));
                    intent.putExtra(getString(R.string.good_key_of_videoName), json.getString("goodName"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mWebView.registerHandler("toAnswerDetail", (data, function) -> openAnswerDetail(data, function));
        mWebView.registerHandler("showBack", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Message message = Message.obtain();
                if (TextUtils.equals(data, "1")) {
                    message.what = 103;
                } else {
                    message.what = 102;
                }
                messageHandler.sendMessage(message);
            }
        });
        mWebView.registerHandler("finishWeb", (data, function) -> finishHostActivity(data, function));
        mWebView.registerHandler("turnToWebView", (data, function) -> openWebView(data, function));
        mWebView.registerHandler("turnClassWithParam", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Same logic as WebJsInterface.turnClassWithParam; both copies have to change
                // together.
                WebToClassRespModel model = new Gson().fromJson(data, WebToClassRespModel.class);
                if (model == null) return;
                String tabPosition = model.getModule();
                if (!TextUtils.isEmpty(tabPosition)) {
                    switch (tabPosition) {
                        case "0":
                            getActivity().sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 0));
                            return;
                        case "1":
                            getActivity().sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 3));
                            return;
                        case "2":
                            getActivity().sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 2));
                            return;
                        case "3":
                            getActivity().sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 4));
                            return;
                    }
                }
                if (!WEB_PARAM_CLASSES.contains(model.getClassName())) return;
                Class<?> acClass = RecommendUiUtils.findActivityClass(getActivity(), model.getClassName());
                Intent intent = new Intent(getActivity(), acClass);
                String type = model.getType();
                List<WebToClassItemRespModel> datas = model.getList();
                if (datas != null && !datas.isEmpty()) {
                    if (TextUtils.equals(type, "0")) {
                        for (WebToClassItemRespModel item : datas) {
                            String v = item.value.toString();
                            intent.putExtra(item.name, v);
                        }
                    } else if (TextUtils.equals(type, "1")) {
                        Bundle bundle = new Bundle();
                        for (WebToClassItemRespModel item : datas) {
                            String v = item.value.toString();
                            switch (item.type) {
                                case "0":
                                    bundle.putInt(item.name, Integer.parseInt(v));
                                    break;
                                case "1":
                                    bundle.putString(item.name, v);
                                    break;
                                case "2":
                                    bundle.putBoolean(item.name, TextUtils.equals(v, "true"));
                                    break;
                                case "3":
                                    Class<?> clazz = RecommendUiUtils.loadClassByName(getActivity(), item.moduleName);
                                    if (clazz == null || !ResponseModel.class.isAssignableFrom(clazz)) break;
                                    Object parsed = JsonUtils.fromJson(v, clazz);
                                    bundle.putSerializable(item.name, (Serializable) parsed);
                                    break;
                            }
                        }
                        intent.putExtra(model.getBundleKey(), bundle);
                        intent.putExtras(bundle);
                    }
                }
                getActivity().startActivity(intent);
            }
        });
        mWebView.registerHandler("finishWebAndProtocolConfirmed", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The raw data is broadcast as the confirmed protocol id before the host finishes.
                getActivity().sendBroadcast(new Intent("ACTION_PROTOCOL_CONFIRMED").putExtra("KEY_PROTOCOL_ID", data));
                getActivity().finish();
            }
        });
        mWebView.registerHandler("finishWebAndToTModel", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent("ACTION_CREATE_STUDY_PLAN_OK");
                // Arguments are non-null here because the handlers are registered only after
                // initViews read a non-null web_key from them.
                if ((getArguments().getBoolean("FLAG_OF_FROM_SERVER_LIST", false)))
                    intent.putExtra("FLAG_OF_FROM_SERVER_LIST", true);
                getActivity().sendBroadcast(intent);
                getActivity().finish();
            }
        });
        mWebView.registerHandler("finishWebAndResume", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                getActivity().sendBroadcast(new Intent("ACTION_QUIZ_FINISHED"));
                getActivity().finish();
            }
        });

        mWebView.registerHandler("finishWebAndAiToManual", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.d("finishWebAndAiToManual", "handler: "+data);
                Intent intent = new Intent("ACTION_AI_TO_MANUAL");
                // Broadcasts the page's data unchanged for listeners, then closes the host.
                intent.putExtra("ACTION_AI_TO_MANUAL_PARAMS", data);
                getActivity().sendBroadcast(intent);
                getActivity().finish();
            }
        });

        mWebView.registerHandler("toQiYu", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Starts the online consult directly instead of posting message 888.
                RecommendUiUtils.startOnlineConsult(getActivity());
            }
        });
        mWebView.registerHandler("openThePlayerWithTabs", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Builds a request from goodsId and knowId and sends it asynchronously; the reply
                // arrives in onResponseSucceed or onResponseFailed, which recognise it by its
                // FromH5ToVideoPlayerReqModel.
                if (TextUtils.isEmpty(data)) return;
                try {
                    JSONObject json = new JSONObject(data);
                    FromH5ToVideoPlayerReqModel reqModel = new FromH5ToVideoPlayerReqModel();
                    reqModel.setGoodsId(json.getString("goodsId"));
                    reqModel.setKnowId(json.getString("knowId"));
                    RequestEntry entry = RequestEntry.create(MainApplication.webUrl + getString(R.string.recommend_order_of_video_page), reqModel);
                    ResponseHolder holder = ResponseHolder.create(RecommendListRespModel.class, null);
                    sendRequest(entry, holder);
                } catch (Exception e) {
                    LogUtils.error(ActivityFragment.class.getSimpleName(), Log.getStackTraceString(e));
                }
            }
        });
        mWebView.registerHandler("startFaceRecognition", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) return;
                try {
                    // Callbacks use the application context so they do not depend on this
                    // activity; a successful check submits the result, then shows a toast and
                    // restores the window alpha.
                    Context appContext = getActivity().getApplicationContext();
                    JSONObject json = new JSONObject(data);
                    String testType = json.getString("type");
                    String testId = json.getString("testId");
                    String goodsId = json.getString("goodsId");
                    AppActionManager.getInstance(appContext).startFaceCheck(getActivity(), null, testType, testId, goodsId,
                            new FaceVerifyCallback(appContext, false) {
                        @Override
                        protected boolean onVerifySuccess() {
                            AppActionManager.getInstance(appContext).submitFaceResult(null, null, null,
                                    new SuccessListener() {
                                        @Override
                                        public void onSuccess() {
                                            ToastUtils.showToast(appContext, "恭喜，人脸识别认证成功！", Toast.LENGTH_LONG);
                                            restoreWindowAlpha();
                                        }
                                    }, false);
                            return true;
                        }
                    });
                } catch (Exception e) {
                    LogUtils.error(ActivityFragment.class.getSimpleName(), Log.getStackTraceString(e));
                }
            }
        });
    }

    private void showNoAnswerToast(String data, CallBackFunction function) {
        Message message = Message.obtain();
        message.what = 101;
        messageHandler.sendMessage(message);
    }

    /**
     * The page callback fires only when the login screen is actually launched; a logged-in user
     * gets no reply.
     */
    private void loginFromWeb(String data, CallBackFunction function) {
        LogUtils.error("mylog", data);
        if (!SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
            Intent intentaa = new Intent(getActivity(), LoginAty.class);
            intentaa.putExtra("type", "1");
            if (!TextUtils.isEmpty(loginTargetId) && !TextUtils.isEmpty(loginTargetName)) {
                intentaa.putExtra(getString(R.string.intent_key_of_commonId), loginTargetId);
                intentaa.putExtra(getString(R.string.intent_key_of_commonName), loginTargetName);
            }
            intentaa.putExtra("EntryType", 12);
            startActivity(intentaa);
            function.onCallBack("登录了");
        }
    }

    private void openGoodsDetail(String data, CallBackFunction function) {
        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        intent.putExtra(getString(R.string.intent_key_of_commonId), data);
        intent.putExtra(getString(R.string.intent_key_of_enableInfoButton), true);
        startActivity(intent);
    }

    private void openCFPGoodsDetail(String data, CallBackFunction function) {
        Intent intent = new Intent(getActivity(), CFPGoodsDetailActivity.class);
        intent.putExtra(getString(R.string.intent_key_of_commonId), data);
        intent.putExtra(getString(R.string.intent_key_of_enableInfoButton), true);
        startActivity(intent);
    }

    /**
     * Expects shareTitle, shareContent and bankShareUrl; the third value is passed to the host as
     * the share image argument.
     */
    private void shareWeb(String data, CallBackFunction function) {
        if (hostCallback != null) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (hostCallback != null)
                    hostCallback.setShareInfo(jsonObject.getString("shareTitle"),
                            jsonObject.getString("shareContent"), jsonObject.getString("bankShareUrl"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void startTryExercise(String data, CallBackFunction function) {
        Message message = Message.obtain();
        message.what = 777;
        messageHandler.sendMessage(message);
    }

    private void reportHasSaved(String data, CallBackFunction function) {
        Message message = Message.obtain();
        message.what = 666;
        message.obj = data;
        messageHandler.sendMessage(message);
    }

    /**
     * Same as WebJsInterface.toBuy, but the quick-buy path sets neither fromWhere nor the position
     * id.
     */
    private void buyFromWeb(String data, CallBackFunction function) {
        try {
            LogUtils.error("mylog", "s==========" + data);
            JSONObject json = new JSONObject(data);
            if (data.contains("orderId")) {
                String orderId = json.getString("orderId");
                RecommendUiUtils.startFillOrderByOrderId(getActivity(), orderId, "1");
            } else {
                WebToFillOrderRespModel respModel = JsonUtils.fromJson(data, WebToFillOrderRespModel.class);
                FillOrderIntentReqModel m = new FillOrderIntentReqModel();
                m.payList = respModel.getList();
                m.isQuickBuy = "1";
                m.intentPath = "2";
                m.combinationtype = respModel.getCombinationPriceParam();
                RecommendUiUtils.startFillOrder(getActivity(), m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the main screen to module 3 by broadcast; the following 666 message has no effect.
     */
    private void gotoStudyPage(String data, CallBackFunction function) {
        getActivity().sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 3));
        Message message = Message.obtain();
        message.what = 666;
        message.obj = "0";
        messageHandler.sendMessage(message);
    }

    private void dialPhone(String data, CallBackFunction function) {
        Message message = Message.obtain();
        message.what = 555;
        message.obj = data;
        messageHandler.sendMessage(message);
    }

    private void dialPhoneQuietly(String data, CallBackFunction function) {
        Message message = Message.obtain();
        message.what = 111;
        message.obj = data;
        messageHandler.sendMessage(message);
    }

    private void closeWebPage(String data, CallBackFunction function) {
        Message message = Message.obtain();
        message.what = 666;
        message.obj = "0";
        messageHandler.sendMessage(message);
    }

    private void openOrderDetail(String data, CallBackFunction function) {
        Intent intent = new Intent(getActivity(), OrderDetailsAty.class);
        intent.putExtra("orderId", data);
        startActivity(intent);
    }

    private void openInBrowser(String data, CallBackFunction function) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        browserIntent.setData(Uri.parse(data));
        if (getActivity() != null && browserIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(browserIntent);
        }
    }

    private void openClassPage(String data, CallBackFunction function) {
        RecommendUiUtils.startActivityByClassName(getActivity(), data);
    }

    private void openServicePage(String data, CallBackFunction function) {
        Message message = Message.obtain();
        message.what = 888;
        messageHandler.sendMessage(message);
    }

    /**
     * Same permission split as WebJsInterface.getMobileLocation; the page receives its reply
     * through resultMobileLocation, not through the bridge callback.
     */
    private void requestMobileLocation(String data, CallBackFunction function) {
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestNetworkLocation();
            requestGpsLocation();
        } else {
            Message message = Message.obtain();
            message.what = 444;
            messageHandler.sendMessage(message);
        }
    }

    private void openServicePageAlt(String data, CallBackFunction function) {
        Message message = Message.obtain();
        message.what = 888;
        messageHandler.sendMessage(message);
    }

    /**
     * Expects itemId, parents and region in the JSON; a missing key throws, which is caught, so
     * the purchase flow does not start.
     */
    private void startStudyPlan(String data, CallBackFunction function) {
        try {
            JSONObject json = new JSONObject(data);
            GoodsPurchaseController controller = GoodsPurchaseController.getInstance(getActivity()).attachContext(getActivity());
            controller.initWithCourse(json.getString("itemId"), json.getString("parents"), json.getString("region"), true, "1");
            controller.onBuyButtonClick(4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void openCertificationExam(String data, CallBackFunction function) {
        Intent intent = new Intent(getActivity(), CertificationExamAty.class);
        startActivity(intent);
    }

    private void openAnswerDetail(String data, CallBackFunction function) {
        Intent intent = new Intent(getActivity(), AnswerDetailAty.class);
        intent.putExtra("questionId", data);
        startActivity(intent);
    }

    private void finishHostActivity(String data, CallBackFunction function) {
        getActivity().finish();
    }

    private void openWebView(String data, CallBackFunction function) {
        RecommendUiUtils.setPositionTag(mWebView, getTitle());
        RecommendUiUtils.openWebView(getActivity(), data, "");
    }

    /**
     * Live parameters stored by message 104; endTime stays 0 until the page calls setPipParam.
     */
    private String isAllowShow;
    private String videoUrl;
    private String liveUrl;
    private long endTime;

    public void reportLiveState() {
        // Does nothing until all three parameters are set; for example, before setPipParam endTime
        // is 0 and no tag appears. The show flag is true only when isAllowShow is "1".
        if (TextUtils.isEmpty(liveUrl) || TextUtils.isEmpty(videoUrl) || endTime == 0) {
            return;
        }
        FloatWindowManager.getInstance(context).showLiveTag(liveUrl, TextUtils.equals(isAllowShow, "1"), videoUrl, endTime);
    }

    public void notifyLiveFinished() {
        FloatWindowManager.getInstance(context).onLiveFinished(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ((BaseFragmentAty) getActivity()).txtTitle.setText(titleView.getText().toString());
        }
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            ((BaseFragmentAty) getActivity()).txtTitle.setText(titleView.getText().toString());
        }
    }

    @Override
    public String getTitle() {
        if (getActivity() instanceof WebviewAty) {
            return "网页";
        }
        return "在线考试";
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.imgBtRefresh, R.id.backImgBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtRefresh:
                Message message = Message.obtain();
                message.what = 103;
                messageHandler.sendMessage(message);
                loadWebUrl(webUrl);
                break;
            case R.id.backImgBtn:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else if (!(getActivity() instanceof HomePageAty)) {
                    getActivity().finish();
                }
                break;
        }
    }

    private void openActivityByType(String type) {
        // Type "2" opens sign-in, "3" the entrance screen, and any other value the activities
        // manager, each with the last parsed activityId.
        if (TextUtils.equals(type, "2"))
            startActivity(new Intent(getActivity(), SignInAty.class).putExtra(getString(R.string.intent_key_of_commonId), activityId));
        else if (TextUtils.equals(type, "3"))
            startActivity(new Intent(getActivity(), EntranceAty.class).putExtra(getString(R.string.intent_key_of_commonId), activityId));
        else
            startActivity(new Intent(getActivity(), MyActivitiesManagerAty.class).putExtra(getString(R.string.intent_key_of_commonId), activityId));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Android 5.0以上
            if (requestCode == fileChooserRequestCode) {
                if (fileCallbackArray == null) {
                    return;
                }
                // parseResult turns a cancelled or empty pick into null, and the callback is
                // cleared so it is answered only once.
                fileCallbackArray.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                fileCallbackArray = null;
            }
        } else {
            if (requestCode == fileChooserRequestCode + 1) {
                if (fileCallback == null) {
                    return;
                }
                // A cancel or a missing result Intent gives null, which tells the page nothing was
                // picked.
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both overloads store the host activity in context.
        this.context = getActivity();
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        try {
            if (networkListener != null) locationManager.removeUpdates(networkListener);
            if (gpsListener != null) locationManager.removeUpdates(gpsListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        messageHandler.removeMessages(999);
        if (tmpBitmap != null) {
            tmpBitmap.recycle();
            tmpBitmap = null;
        }
        if (mWebView != null) {
            mWebView.stopLoading();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (permissionRequestCanceledReceiver != null) {
            getActivity().unregisterReceiver(permissionRequestCanceledReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View view) {
        // Without storage permission the rationale uses code 130, and onPermissionsGranted retries
        // saveLongPressImage. false lets the WebView's own long-press handling run as well.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            saveLongPressImage();
        } else {
            AppActionManager.showPermissionRationale(130, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return false;
    }

    private void saveLongPressImage() {
        // Only image hit types are handled. The image is fetched with Glide's blocking get on a
        // new thread, because it must not block the main thread, and the bitmap then goes to QR
        // decoding.
        WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
        if (hitTestResult == null) return;
        switch (hitTestResult.getType()) {
            case WebView.HitTestResult.IMAGE_TYPE:
            case WebView.HitTestResult.IMAGE_ANCHOR_TYPE:
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                // A network type of "unknown" means offline; a toast is shown instead of
                // downloading.
                if (NetworkUtils.getNetworkType(getActivity()).equals("unknown")) {
                    ToastUtils.showToast(getActivity(), "当前没有网络连接", Toast.LENGTH_SHORT);
                    return;
                }
                imageUrl = hitTestResult.getExtra();
                if (!TextUtils.isEmpty(imageUrl)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                tmpBitmap = Glide.with(getActivity())
                                        .asBitmap()
                                        .load(imageUrl)
                                        .submit()
                                        .get();
                                processBitmap(tmpBitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                break;
        }
    }

    private void processBitmap(Bitmap image) {
        // A null image, such as from a failed download, starts no decoding task.
        if (image == null) return;
        new ImageSaveTask(this, image).execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Statistics are paused here and resumed in onResume, so each visible period is counted
        // once.
        AppActionManager.pauseStatistics(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
    }

    private String buildHideElementsScript() {
        // Builds a "javascript:" URL that defines hideElements(); for index 0 and "pet_head" it
        // appends a lookup of that class that hides only the first match. The first
        // wb:share-button element is hidden the same way.
        StringBuilder scriptBuilder = new StringBuilder();
        scriptBuilder.append("javascript:function hideElements() {");
        for (int i = 0; i < hiddenClassNames.length; i++) {
            scriptBuilder.append("var elements").append(i)
                    .append(" = document.getElementsByClassName('")
                    .append(hiddenClassNames[i]).append("');")
                    .append(" if (elements").append(i).append(" && elements").append(i).append(".length > 0) elements").append(i).append("[0].style.display='none';");
        }
        scriptBuilder.append("var iframeElement = document.getElementsByTagName('wb:share-button'); if (iframeElement && iframeElement.length > 0) iframeElement[0].style.display='none';}");
        return scriptBuilder.toString();
    }

    private void restoreWindowAlpha() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Sets window alpha back to 1, fully opaque.
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Each entry adds one hide statement to the script, in this order.
     */
    private final String[] hiddenClassNames = new String[]{"pet_head", "am-u-md-8", "bdsharebuttonbox", "blog-footer"};
    private BroadcastReceiver permissionRequestCanceledReceiver;

    public void reloadUrl(String url) {
        loadWebUrl(url);
    }

    public void loadWebUrl(String url) {
        // A test.html URL loads at once with a Cache-Control header, skipping the activity-id
        // parsing and the host check.
        if (url.isEmpty()) return;
        if (url.contains("test.html")) {
            Map<String, String> mExtraHeaders = new HashMap<String, String>();
            mExtraHeaders.put("Cache-Control", "max-age=120");
            mWebView.loadUrl(url, mExtraHeaders);
            return;
        }
        if (url.contains("activityid=")) {
            // For "...activityid=42&uname=a" the id becomes "42", cut at either known following
            // parameter.
            activityId = url.split("activityid=")[1];
            if (activityId.contains("&uids=")) activityId = activityId.split("&uids=")[0];
            if (activityId.contains("&uname=")) activityId = activityId.split("&uname=")[0];
        }
        // Single-element array so the background task can replace the URL while the reference
        // stays effectively final.
        String[] urls = new String[]{url};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                public void run() {
                    try {
                        // From API level M the mobile portal host is probed on a pool thread and
                        // used when it answers 200; on an IOException the original URL is posted,
                        // so the page still loads.
                        if (urls[0].contains("www.edu-portal.example")) {
                            HttpURLConnection mConnection = (HttpURLConnection) new URL(urls[0].replace("www.edu-portal.example", "m.edu-portal.example")).openConnection();
                            mConnection.connect();
                            if (mConnection.getResponseCode() == 200) {
                                urls[0] = urls[0].replace("www.edu-portal.example", "m.edu-portal.example");
                            }
                        }
                        Message message = Message.obtain();
                        message.arg1 = 200;
                        message.obj = urls[0];
                        messageHandler.sendMessage(message);
                        LogUtils.error("mylog", "urls[0]=================" + urls[0]);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Message message = Message.obtain();
                        message.arg1 = 200;
                        message.obj = urls[0];
                        messageHandler.sendMessage(message);
                    }
                }
            });
        } else {
            // Below M, while offline, the URL loads at once with the cache header; online, it is
            // normalized and then checked by status code, or posted with status 200 when not
            // connected.
            if (TextUtils.equals(NetworkUtils.getNetworkType(getActivity()), "unknown")) {
                if (mWebView != null) {
                    Map<String, String> mExtraHeaders = new HashMap<String, String>();
                    mExtraHeaders.put("Cache-Control", "max-age=120");
                    if (!CommonUtils.isEmptyString(url)) mWebView.loadUrl(url, mExtraHeaders);
                }
            } else {
                try {
                    urls[0] = UrlUtils.normalizeUrl(url, UrlUtils.defaultCharset(), UrlUtils.defaultCharset());
                } catch (Exception e) {
                    LogUtils.error(getClass().getSimpleName(), Log.getStackTraceString(e));
                }
                if (RecommendUiUtils.isNetworkConnected(getActivity()))
                    ThreadPoolManager.getInstance().execute(() -> sendUrlMessage(urls));
                else {
                    Message message = Message.obtain();
                    message.arg1 = 200;
                    message.obj = urls[0];
                    messageHandler.sendMessage(message);
                }
            }
        }
    }

    private void sendUrlMessage(String[] urls) {
        // Runs on a pool thread; the status of the URL goes into arg1, so anything but 200 shows
        // the failure layout in the handler's default branch.
        Message message = Message.obtain();
        message.arg1 = ChoiceTypeUtil.getUrlStatusCode(urls[0]);
        message.obj = urls[0];
        messageHandler.sendMessage(message);
    }

    public void showFailedState() {
        // Null checks let this run even when no view has been bound or the WebView was already
        // destroyed.
        if (failedLyt != null) {
            RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNetworkError);
            failedLyt.setVisibility(View.VISIBLE);
        }
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
    }

    private void reportLocation() {
        // Runs on each fix from either provider, but forwards only the first after a request.
        if (isLocationRequested) return;
        Message message = Message.obtain();
        message.what = 333;
        messageHandler.sendMessage(message);
    }

    private void requestNetworkLocation() {
        // Resets the reporting gate, replaces any earlier network listener, and asks for updates
        // every 1000 ms or 5 m; errors from the location service are caught and printed.
        isLocationRequested = false;
        netLocationRequestResult = false;
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            netLocationRequestResult = true;
            if (networkListener != null)
                locationManager.removeUpdates(networkListener);
            networkListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    LogUtils.debug("hmy", "onLocationChanged " + location.getLatitude() + "--" + location.getLongitude() + "--Net");
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    reportLocation();
                }

                @Override
                public void onProviderDisabled(String provider) {
                    LogUtils.debug("hmy", "Disabled  " + provider);
                }

                @Override
                public void onProviderEnabled(String provider) {
                    LogUtils.debug("hmy", "Enabled  " + provider);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    LogUtils.debug("hmy", "onStatusChanged  " + provider + "    " + status);
                }
            };
            try {
                // Accepts fine or coarse permission here, though the outer check already requires
                // fine.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 5, networkListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void requestGpsLocation() {
        // Leaves isLocationRequested alone because callers run requestNetworkLocation just before,
        // which has already reset it.
        netLocationRequestResult = false;
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            netLocationRequestResult = true;
            if (gpsListener != null)
                locationManager.removeUpdates(gpsListener);
            gpsListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    LogUtils.debug("hmy", "onLocationChanged " + location.getLatitude() + "--" + location.getLongitude() + "--GPS");
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    reportLocation();
                }

                @Override
                public void onProviderDisabled(String provider) {
                    LogUtils.debug("hmy", "Disabled  " + provider);
                }

                @Override
                public void onProviderEnabled(String provider) {
                    LogUtils.debug("hmy", "Enabled  " + provider);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    LogUtils.debug("hmy", "onStatusChanged  " + provider + "    " + status);
                }
            };
            try {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 5, gpsListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what drives onPermissionsGranted and
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsGranted:" + requestCode);
        // Code 123 resumes a phone call and 130 retries the long-press image; other granted codes
        // do nothing.
        if (requestCode == 123) {
            RecommendUiUtils.callPhone(getActivity());
        } else if (requestCode == 130) {
            saveLongPressImage();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsDenied:" + requestCode);
        // Any denial shows a popup listing the denied permissions.
        new PermissionTipPopup(getActivity(), perms).show();
    }

    /**
     * Implemented by WebviewAty, the only host initViews attaches; every call site checks it for
     * null, so other hosts get no toolbar, title or share updates.
     */
    public interface HostCallback {
        void setShareVisibility(int visibility);

        void onPageUrl(String url);

        void onUrlLoaded(String url);

        void setShareInfo(String title, String content, String imgUrl);

        void setTitle(String title);

        void setBackVisibility(int visibility);

        void setToolbarVisibility(int visibility);
    }
}
