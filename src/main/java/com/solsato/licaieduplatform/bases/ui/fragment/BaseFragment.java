/*
 * Abstract base fragment that wraps each subclass layout in a shared header layout, sends network
 * requests through MainApplication and reacts to their callbacks. A static request map and a
 * static DialogHelper are shared by every fragment instance. The loading dialog is driven by how
 * many request ids remain in that map: it is dismissed when the map empties or the network type is
 * "unknown". Response handlers show "@_@" messages as alerts, handle two special failure status
 * codes by logging out, and show or report other network errors. Lifecycle order matters: onCreate
 * calls initData, onCreateView builds views from getPageType and getLayoutId, and onViewCreated
 * calls initViews and then creates the static helpers.
 */
package com.solsato.licaieduplatform.bases.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.display.ScreenUtils;
import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import c.e.a.a.c_2;

import com.solsato.BaseFramework.commons.CachedNetService.CachedFragment;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ActionConstants;
import com.solsato.licaieduplatform.bases.ui.dialog.DialogHelper;
import com.solsato.licaieduplatform.bases.util.CrashHandler;
import com.solsato.licaieduplatform.bases.util.FloatWindowManager;
import com.solsato.licaieduplatform.util.StatisticsUploader;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.personcenter.ui.view.AlertPopup;
import com.solsato.licaieduplatform.models.choice.network.respmodel.FloatAdItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public abstract class BaseFragment extends CachedFragment {

    /**
     * Static, so one helper and one loading dialog serve all fragments. It is created in
     * onViewCreated or onPreExecute; the callbacks below assume one of those has already run.
     */
    public static DialogHelper dialogHelper;
    private NoticePopup noticeDialog, errorDialog;
    private AlertPopup alertDialog;
    protected RelativeLayout recommendLayout, studyLayout, topicLayout, homeLayout;
    protected TextView titleButtonText;
    public TextView titleView;
    protected Button actionButton;
    public View statusBarView;
    public ImageButton closeButton;
    public ImageButton backButton;
    protected ImageButton searchButton, refreshButton;
    private boolean loadingShowing;
    /**
     * When true, onPreExecute never opens the loading dialog. Closing it in the response callbacks
     * is not affected.
     */
    private boolean suppressLoading;
    protected RelativeLayout adLayout;
    protected ImageView adImage;
    protected ImageView adCloseButton;
    /**
     * Gates the alert shown for network failures. onPostExecute sets it back to true after any
     * failed request.
     */
    private boolean showToast = true;
    /**
     * Maps request id to a flag. false means the callback had local params and is allowed one
     * failure before removal (see onResponseFailed); true means the next failure removes it.
     */
    public static LongSparseArray<Boolean> pendingRequests;
    public boolean destroyed;

    /**
     * Skipped when the network type is "unknown", so failures while offline are not sent to
     * StatisticsUploader.
     */
    private void reportError(String path, int status) {

        if(TextUtils.equals(NetworkUtils.getNetworkType(getActivity()) , "unknown")){
            return ;
        }
        StatisticsUploader.getInstance(getActivity()).reportNetworkStatus(path,status);
    }

    /**
     * Matches the value c_2.g returns for the page title against the part of each ad name after
     * the first "-". The comparison ignores case, and only the first match is shown. Example:
     * stored value "course" matches an ad named "bottom-Course-x", because split gives "Course" at
     * index 1. Names without "-" are skipped.
     */
    private void showMatchedAd() {
        if (TextUtils.isEmpty(getTitle())) {
            return;
        }
        String storedValue = c_2.g(getTitle(), "");
        if (TextUtils.isEmpty(storedValue)) return;
        List<FloatAdItemRespModel> bottomAds = HomePageAty.bottomAds;
        if (bottomAds != null && !bottomAds.isEmpty()) {
            for (final FloatAdItemRespModel itemRespModel : bottomAds) {
                if (itemRespModel.getAdvName().contains("-")) {
                    String title = itemRespModel.getAdvName().split("-")[1];
                    if (title.equalsIgnoreCase(storedValue)) {
                        this.showFloatAd(itemRespModel);
                        break;
                    }
                }
            }
        }
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    /**
     * titleView exists only after onCreateView, so this throws if it is called earlier, for
     * example from initData.
     */
    public String getTitle() {
        return titleView.getText().toString();
    }

    /**
     * Empty or null text shows nothing. Each call builds a new AlertPopup centred on the
     * Activity's decor view.
     */
    public void showAlert(String text, String... btnText) {
        if (TextUtils.isEmpty(text)) return;
        alertDialog = new AlertPopup(this.getActivity(), text, btnText);
        alertDialog.showAtLocation(this.getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The component trace is added here only when the host is HomePageAty. Other hosts get it
        // from onHiddenChanged or setUserVisibleHint.
        if (getActivity() instanceof HomePageAty){
            CrashHandler.getInstance().addComponentTrace(this,"");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return this.createContentView(inflater, container);
    }

    /**
     * Inflates the shared header layout, shows the header parts that getPageType asks for, then
     * inflates the subclass layout from getLayoutId into container_layout. Types not listed in the
     * switch leave the header views at their layout defaults.
     */
    private View createContentView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.common_action_layout_allfragment, container, false);
        statusBarView = rootView.findViewById(R.id.main_status_bar_view);
        actionButton = (Button) rootView.findViewById(R.id.img_nav_btn);
        titleView = (TextView) rootView.findViewById(R.id.actionbar_title);
        recommendLayout = (RelativeLayout) rootView.findViewById(R.id.header_recommend_layout);
        studyLayout = (RelativeLayout) rootView.findViewById(R.id.header_study_layout);
        topicLayout = (RelativeLayout) rootView.findViewById(R.id.header_topic_layout);
        homeLayout = (RelativeLayout) rootView.findViewById(R.id.header_home_layout);
        refreshButton = (ImageButton) rootView.findViewById(R.id.grade_action);
        titleView.requestFocus();
        titleView.requestFocusFromTouch();
        searchButton = (ImageButton) rootView.findViewById(R.id.search_action);
        backButton = (ImageButton) rootView.findViewById(R.id.header_course_back);
        closeButton = (ImageButton) rootView.findViewById(R.id.header_course_close);
        titleButtonText = (TextView) rootView.findViewById(R.id.title_name);
        adLayout = rootView.findViewById(R.id.float_ad_layout);
        adImage = rootView.findViewById(R.id.float_ad_image);
        adCloseButton = rootView.findViewById(R.id.float_ad_close_btn);
        switch (getPageType()) {
            case NONE:
                statusBarView.setVisibility(View.GONE);
                break;
            case COURSE:
                titleView.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                break;
            case TOPIC:
                titleView.setVisibility(View.VISIBLE);
                break;
            case STUDY:
                titleView.setVisibility(View.VISIBLE);
                break;
            case RECOMMEND:
                recommendLayout.setVisibility(View.VISIBLE);
                break;
            case HOME:
                homeLayout.setVisibility(View.VISIBLE);
                // On the home header, the status-bar inset moves onto homeLayout as top padding
                // and statusBarView padding is reset to 0, so the inset is not applied twice.
                ViewCompat.setOnApplyWindowInsetsListener(homeLayout, new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        statusBarView.setPadding(0, 0, 0, 0);
                        homeLayout.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                        return insets.consumeStableInsets();

                    }
                });
                break;
        }

        inflater.inflate(getLayoutId(), (FrameLayout) rootView.findViewById(R.id.container_layout), true);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // pendingRequests is static, so clearing it here also drops ids that other live fragments
        // recorded. The shared loading dialog is closed for the same reason.
        destroyed = true;
        if (pendingRequests != null)
            pendingRequests.clear();
        if (dialogHelper != null && dialogHelper.isDialogShowing())
            dialogHelper.dismissDialog();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (statusBarView != null) {
            // Toggling fitsSystemWindows and then calling requestApplyInsets makes the insets
            // listener set in onViewCreated run again for the view being shown.
            if (hidden)
                statusBarView.setFitsSystemWindows(false);
            else statusBarView.setFitsSystemWindows(true);
            ViewCompat.requestApplyInsets(statusBarView);
        }
        super.onHiddenChanged(hidden);
        if (!hidden) {//显示的时候，代码强制添加跟踪
            CrashHandler.getInstance().addComponentTrace(this,"");
            FloatWindowManager.getInstance(getActivity()).applyPageConfig(getTitle());
        }
    }

    /**
     * Records every request id sent through this method. The flag depends on whether the callback
     * has local params. The returned sequence id is the key that the callbacks later receive as
     * requestId.
     */
    protected long sendRequest(RequestEntry requestEntry, ResponseHolder callback) {
        long sequenceId = MainApplication.sendRequest(this, requestEntry, callback);
        if (pendingRequests == null)
            pendingRequests = new LongSparseArray<>();
        if (callback.getLocalParams() != null)
            pendingRequests.put(sequenceId, false);
        else pendingRequests.put(sequenceId, true);
        return sequenceId;
    }

    protected abstract ChoiceTitleType getPageType();

    protected abstract int getLayoutId();

    protected abstract void initViews(View container);

    protected abstract void initData();

    @Override
    public void onPreExecute(long requestId, String requestName, RequestModel requestModel) {
        // The request name is stored per id in ActionConstants so that reportError can later send
        // it as the path.
        ActionConstants.requestActions.put(requestId, requestName);

        if (!suppressLoading) {
            // The dialog opens only when the map holds no ids at the moment of this callback and
            // no loading is already flagged. Further requests that start while ids are pending do
            // not reopen it. Mode 0 uses the default wait message.
            if (pendingRequests != null && pendingRequests.size() == 0 && !loadingShowing) {
                loadingShowing = true;
                if (dialogHelper == null)
                    dialogHelper = new DialogHelper();
                if (!dialogHelper.isDialogShowing())
                    dialogHelper.showDialog(getActivity(), 0, requestId);
            }
        }
    }

    @Override
    public void onPostExecute(long requestId, String requestName, RequestModel requestModel, boolean requestSucceed, boolean localModifyCacheSucceed) {
        // After any failed request, toasts are enabled again, and a back-blocking setting is
        // turned off for dialogs built later.
        if (!requestSucceed) {
            showToast = true;
            if(dialogHelper.getBlockBack())
                setDialogBlockBack(false);
        }

        // With no Activity or an "unknown" network type, the dialog closes even if ids are still
        // pending. Otherwise it closes only once the map is empty.
        if (getActivity() == null || "unknown".equals(NetworkUtils.getNetworkType(getActivity()))) {
            loadingShowing = false;
            dialogHelper.dismissDialog();
        } else {
            if (pendingRequests != null && pendingRequests.size() == 0) {
                loadingShowing = false;
                dialogHelper.dismissDialog();
            }
        }
    }

    @Override
    public void onLocalModifyCacheSucceed(long requestId, LocalCacheDb source, DBAccessResult result) {
    }

    @Override
    public void onLocalModifyCacheFailed(long requestId, LocalCacheDb source, DBAccessResult result) {

    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel result, boolean fromDB) {

        // A success removes the id whatever its flag. Unlike onResponseFailed, there is no second
        // chance for ids with local params.
        if (pendingRequests != null) {
            if (pendingRequests != null && pendingRequests.size() > 0)
                pendingRequests.remove(requestId);
        }

        if (getActivity() == null || "unknown".equals(NetworkUtils.getNetworkType(getActivity()))) {
            loadingShowing = false;
            dialogHelper.dismissDialog();
        } else {
            if (pendingRequests != null && pendingRequests.size() == 0) {
                loadingShowing = false;
                dialogHelper.dismissDialog();
            }
        }

        // Matches on the simple class name, so only an instance whose runtime class is exactly
        // ResponseModel uses _content. Subclasses take the reflection path below.
        if (TextUtils.equals(result.getClass().getSimpleName(), "ResponseModel")) {//只有固定返回结构的接口
            if (!TextUtils.isEmpty(result._content) && result._content.contains("@_@")) {
                showAlert(result._content);
            }
        } else {
            try {
                // getDeclaredFields sees only fields declared by the subclass itself. The check
                // runs only when there is exactly one such field named msg. If msg is null,
                // toString throws, and the catch below only prints the stack trace.
                Field[] fields = result.getClass().getDeclaredFields();
                if (fields != null && fields.length == 1) {
                    fields[0].setAccessible(true);
                    if (TextUtils.equals(fields[0].getName(), "msg")) {
                        String value = fields[0].get(result).toString();
                        if (value.contains("@_@")) showAlert(value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Cached statistics are uploaded only for responses that came from the network, not from
        // the local database.
        if (!fromDB) {
            StatisticsUploader.getInstance(getActivity()).uploadStatistics(StatisticsUploader.cachedStatistics);
        }
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult result) {
        // An id flagged false survives its first failure, flipped to true; the next failure
        // removes it. Example: id 7 is stored as false. The first failure sets it to true and the
        // map size stays 1, so the dialog stays open. The second failure removes it, and the size
        // drops to 0, so the dialog is dismissed.
        if (pendingRequests != null && pendingRequests.size() > 0) {
            Boolean value = pendingRequests.get(requestId);
            if (value != null && !value)
                pendingRequests.put(requestId, true);
            else pendingRequests.remove(requestId);
        }

        if (getActivity() == null || "unknown".equals(NetworkUtils.getNetworkType(getActivity()))) {
            loadingShowing = false;
            dialogHelper.dismissDialog();
        } else {
            if (pendingRequests != null && pendingRequests.size() == 0) {
                loadingShowing = false;
                dialogHelper.dismissDialog();
            }
        }

        // This code runs only while a "uids" value is stored. The static NoticePopup.sShowing flag
        // allows at most one logout notice at a time. The popup is posted to a Handler rather than
        // shown inside this callback.
        if (result.getStatusCode() == 999999) {
            if (!TextUtils.isEmpty(SharedSettings.getStoredString(getActivity(), "uids")) && !NoticePopup.sShowing) {
                NoticePopup.sShowing = true;
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        showLogoutDialog(result.getContent() == null ? "" : result.getContent().toString());
                    }
                });
            }
        } else if (result.getStatusCode() == 666666) {
            // This status code logs out at once, without a notice.
            if (!TextUtils.isEmpty(SharedSettings.getStoredString(getActivity(), "uids")))
                AppActionManager.getInstance(getActivity()).logout(getActivity());
        } else {
            if (result instanceof DBAccessResult) {
                Serializable content = ((DBAccessResult) result).getContent();
                if (content != null) {
                    // The cast assumes a DB failure's content is a String. Any other Serializable
                    // throws ClassCastException.
                    String message = (String) content;
                    if (!TextUtils.isEmpty(message))
                        LogUtils.error(this.getClass().getName(), message);
                }
            }
            if (result instanceof NetAccessResult) {
                Serializable content = result.getContent();
                if (content != null && content instanceof String) {
                    String jsonStr = (String) content;
                    if (!TextUtils.isEmpty(jsonStr)) {
                        // With the show_errlog feature on, the full response text is shown in a
                        // full-screen popup (up to 20 lines) before it is shortened. One
                        // errorDialog instance is reused.
                        if (SharedSettings.isFeatureEnabled(getActivity(), "show_errlog")) {
                            if(errorDialog == null) {
                                errorDialog = new NoticePopup(getActivity());
                            }
                            errorDialog.getMessageText().setMaxLines(20);
                            errorDialog.setSize(ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()));
                            errorDialog.setMessage(jsonStr);
                            errorDialog.setButtonTexts("确定", "");
                            if(!errorDialog.isShowing())
                                errorDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        }
                        // Only the text before the first newline is kept as the message. For
                        // example, "Timeout\ntrace" becomes "Timeout".
                        int index = jsonStr.indexOf("\n");
                        if (index != -1)
                            result.setContent(jsonStr.substring(0, index));
                        // This one fixed content string is replaced by another message followed by
                        // the app name.
                        if (TextUtils.equals(result.getContent().toString(), "数据读写异常"))
                            result.setContent("网络不给力" + getString(R.string.app_name));
                        String code = "";
                        // Status codes 101 to 112 are shown with the message. For example, status
                        // 105 with content "Timeout" gives "Timeout(105)". Other codes add
                        // nothing.
                        if (result.getStatusCode() >= 101 && result.getStatusCode() <= 112)
                            code = "(" + result.getStatusCode() + ")";
                        String message = result.getContent() + code;
                        if (showToast)
                            showAlert(message);
                    }
                }
                // The broadcast and the error report are sent for every network failure, including
                // ones with empty or non-string content, and whether or not an alert was shown.
                if (getActivity() != null)
                    getActivity().sendBroadcast(new Intent("com.solsato.licaieduplatform.ACTION_CLOSE_ALL_DIALOG"));
                reportError(String.valueOf(ActionConstants.requestActions.get(requestId)), result.getStatusCode());
            }
        }
    }

    /**
     * A null or empty content falls back to a default text. Only the right button is labelled.
     * Tapping it logs out and broadcasts the finish action, but only if a "uids" value is still
     * stored.
     */
    private void showLogoutDialog(String content) {
        noticeDialog = new NoticePopup(getActivity());
        noticeDialog.setMessage(TextUtils.isEmpty(content) ? "您的账号已注销，请登录其他账号" : content);
        noticeDialog.setButtonTexts("", "我知道了");
        noticeDialog.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int buttonId, boolean justOnce) {
                if (!TextUtils.isEmpty(SharedSettings.getStoredString(getActivity(), "uids"))) {
                    AppActionManager.getInstance(getActivity()).logout(getActivity());
                    getActivity().sendBroadcast(new Intent("com.solsato.licaieduplatform.ACTION_FINISH_RIGHTNOW"));
                }
            }
        });
        noticeDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void setSuppressLoading(boolean suppress) {
        suppressLoading = suppress;

    }

    /**
     * Needs dialogHelper to exist. The value applies only to loading dialogs created after the
     * call.
     */
    public void setDialogBlockBack(boolean blockBack) {
        dialogHelper.setBlockBack(blockBack);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ads are matched on every resume while the bottom_ad feature is on. The ad close button
        // writes false under that same key.
        if (SharedSettings.isFeatureEnabled(getActivity(), "bottom_ad")) {
            showMatchedAd();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Created here if they do not yet exist, so callbacks for requests sent after the view
        // exists find non-null shared objects.
        if (dialogHelper == null)
            dialogHelper = new DialogHelper();
        if (pendingRequests == null)
            pendingRequests = new LongSparseArray<>();
        // In HomePageAty the insets are left to the home header listener and statusBarView gets no
        // padding. Other hosts pad it by the status-bar height.
        ViewCompat.setOnApplyWindowInsetsListener(statusBarView, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                if (!(getActivity() instanceof HomePageAty)) {
                    statusBarView.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                }
                //移除insets由其他子View继续dispatchWindowsInsets处理
                return insets.consumeStableInsets();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            CrashHandler.getInstance().addComponentTrace(this,"");
        }

    }

    /**
     * Makes the ad bar visible with a click that tags the layout with the title and opens the ad's
     * detail URL. If the remote image fails, Glide loads a local image that RecommendUiUtils
     * resolves for the same URL.
     */
    public void showFloatAd(final FloatAdItemRespModel position) {
        adLayout.setVisibility(View.VISIBLE);
        adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecommendUiUtils.setPositionTag(adLayout, getTitle());
                RecommendUiUtils.openWebView(getActivity(), position.getDetailUrl(), "");
            }
        });
        Glide.with(this).load(position.getImgUrl()).apply(HomePageAty.centerPlaceholderOptions)
                .error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(getActivity(), position.getImgUrl()))).into(adImage);
        adCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Besides hiding the bar, this stores false for "bottom_ad", so later resumes in
                // any fragment skip showMatchedAd.
                adLayout.setVisibility(View.GONE);
                SharedSettings.setBooleanValue(getActivity(), "bottom_ad", false);
            }
        });
    }
}
