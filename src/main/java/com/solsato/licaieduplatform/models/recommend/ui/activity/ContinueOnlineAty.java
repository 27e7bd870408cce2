/*
 * Shows the online continuing-education screen: a pull-to-refresh scroll view, a tappable contact
 * number, service hours, two images sized to the screen width, and a button that opens a separate
 * education app. Loading reads a bundled asset asynchronously, then passes the parsed model into a
 * request sent through the base activity. The result comes back through onResponseSucceed or
 * onResponseFailed, which end the refresh animation and switch between the scroll view and the
 * empty-state view. A broadcast with the pay-success action closes the screen, and EasyPermissions
 * callbacks either show a tip popup or open the call dialog.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.ResultCallback;
import app.display.ScreenUtils;
import app.loader.AssetLoader;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.reqmodel.NullRequestModel;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.ContinueLearnRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ContinueOnlineAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ScrollView>,
        EasyPermissions.PermissionCallbacks {
    @BindView(R.id.refresh_listView)
    PullToRefreshScrollView refreshListView;
    @BindView(R.id.view_list_empty)
    View view_list_empty;
    @BindView(R.id.tv_contact_num)
    TextView numTv;
    @BindView(R.id.tv_open_app)
    TextView jinkuTxt;
    @BindView(R.id.tv_server_time)
    TextView timeTv;
    @BindView(R.id.iv_one)
    ImageView oneImg;
    @BindView(R.id.iv_two)
    ImageView twoImg;
    /**
     * Read from the launching intent in onCreate before initView runs; when true, the button that
     * opens the education app is hidden.
     */
    private boolean hideAppEntry;
    /**
     * Contact number read from shared settings in initView, reused by the click handler and by
     * onPermissionsGranted for the call dialog.
     */
    private String number;


    /**
     * Each is set once a failure of the matching result type arrives for the list request, and
     * nothing here clears them, so the error state appears once one network and one database
     * failure have both been seen, in either order.
     */
    private boolean netFailed, dbFailed;
    /**
     * Last applied list response; it stays null until the first success, and a cached response is
     * applied only while it is still null.
     */
    private ContinueLearnRespModel continueModel;

    /**
     * Finishes the activity on any broadcast it receives; the filter built in onCreate limits that
     * to the pay-success action.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.ac_continue_online;
    }

    @Override
    protected void initController() {

    }

    /**
     * Needs the views already bound and hideAppEntry already read, which is why onCreate calls it
     * last.
     */
    private void initView() {
        txtTitle.setText("示例平台在线继续教育");
        // getLoadingLayoutProxy(true, false) addresses the pull-down header and (false, true) the
        // pull-up footer, so each label is set per direction.
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_down_refresh_label));
        refreshListView.getLoadingLayoutProxy(false, true)
                .setPullLabel(getString(R.string.pull_up_load_more_label));
        refreshListView.getLoadingLayoutProxy(true, false)
                .setReleaseLabel(getString(R.string.pull_release_refresh_label));
        refreshListView.getLoadingLayoutProxy(true, false)
                .setRefreshingLabel(getString(R.string.release_refreshing_label));
        refreshListView.getLoadingLayoutProxy(false, true)
                .setReleaseLabel(getString(R.string.pull_up_load_more_label));
        refreshListView.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel(getString(R.string.pull_up_load_more_label));
        refreshListView.setOnRefreshListener(this);
        number = SharedSettings.getContactService(ContinueOnlineAty.this);
        numTv.setText(number);
        // setFlags replaces every existing paint flag, so anti-aliasing is set again alongside the
        // underline.
        numTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        numTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendUiUtils.showCallPhoneDialog(ContinueOnlineAty.this, number);
            }
        });
        // Newlines in the stored service time are stripped so it shows on one line.
        timeTv.setText(SharedSettings.getServiceTime(ContinueOnlineAty.this).replace("\n", ""));

        // Scale the images to screen width, keeping their design aspect ratios
        ViewGroup.LayoutParams layoutParams = oneImg.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(ContinueOnlineAty.this);
        // Integer math: on a 1080 px wide screen this gives 1080 * 760 / 750 = 1094 px, with the
        // fraction dropped.
        layoutParams.height = layoutParams.width * 760 / 750;
        oneImg.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams twoImgParams = twoImg.getLayoutParams();
        twoImgParams.width = ScreenUtils.getScreenWidth(ContinueOnlineAty.this);
        // On a 1080 px wide screen this yields 1080 * 1250 / 750 = 1800 px.
        twoImgParams.height = twoImgParams.width * 1250 / 750;
        twoImg.setLayoutParams(twoImgParams);

        if (hideAppEntry) {
            jinkuTxt.setVisibility(View.GONE);
        }

        // Open the education app, falling back to the app store and then to a web page
        jinkuTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If the package isn't installed this returns null and startActivity throws,
                    // which sends control to the store fallback below.
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.solsato.educationplatform");

                    startActivity(launchIntent);

                } catch (Exception e) {
                    e.printStackTrace();

                    try {
                        // When no app can handle the market: URI, startActivity throws and the web
                        // page is opened instead.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse("market://details?id=com.solsato.educationplatform");
                        intent.setData(content_url);
                        startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(getApplicationContext(), "打开应用商店失败", Toast.LENGTH_SHORT).show();
                        openUrl("http://app.mi.com/detail/163525?ref=search");
                    }
                }
            }
        });
        // The retry button inside the empty-state view reruns the same load as a pull-down
        // refresh.
        view_list_empty.findViewById(R.id.re_reQuest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadContinueList();
            }
        });
    }

    /**
     * In the asset callback, the parsed model is wrapped as a NetAccessResult in the response
     * holder and the request is sent. The NullRequestModel marks this request so the response
     * callbacks can tell it apart from others.
     */
    private void loadContinueList() {
        AssetLoader.readAssetAsync(this, "continue_list.txt", "UTF-8", new ResultCallback<ContinueLearnRespModel>() {
            @Override
            public void onResult(ContinueLearnRespModel continueLearnRespModel) {
                setShowErrorNoticeToast(true);
                NullRequestModel requestModel = new NullRequestModel();
                RequestEntry requestEntry = RequestEntry.create(MainApplication.webUrl + getString(R.string.selectOnLineEducation), requestModel);

                ResponseHolder responseHolder = ResponseHolder.create(ContinueLearnRespModel.class, null, new NetAccessResult<>(1, continueLearnRespModel));
                sendRequest(requestEntry, responseHolder);
            }
        });
    }

    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    protected void finishNow(boolean result) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    /**
     * After each call, exactly one of the empty-state view and the scroll view is visible.
     */
    public void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            view_list_empty.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
        } else {
            view_list_empty.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields stay null until bound, so this must precede initView.
        ButterKnife.bind(this);
        // Defaults to false when the extra is absent.
        hideAppEntry = getIntent().getBooleanExtra(getString(R.string.hide_app_entry), false);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_pay_success");

        // Registered here and unregistered in onDestroy; the two must stay paired, because
        // unregistering a receiver that was never registered throws.
        registerReceiver(finishReceiver, intentFilter);

        initView();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("dbg", "onPermissionsDenied:" + requestCode);
        // Lists the refused permissions in a popup.
        new PermissionTipPopup(this, perms).show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("dbg", "onPermissionsGranted:" + requestCode);
        // Only request code 123 leads to the call dialog; grants for other codes are just logged.
        if (requestCode == 123) {
            RecommendUiUtils.showCallPhoneDialog(this, number);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        loadContinueList();
    }

    /**
     * No load runs for a pull-up gesture.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so EasyPermissions calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResponseFailed(long uniqueTitle, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(uniqueTitle, requestModel, accessResult);
        // Only the list request, marked by its NullRequestModel, is handled here; other failures
        // are left to the base class.
        if (requestModel instanceof NullRequestModel) {
            // The refresh animation ends on every failure of this request, even when the error
            // state is not yet shown.
            refreshListView.onRefreshComplete();
            if (accessResult instanceof NetAccessResult) {
                netFailed = true;
            }
            if (accessResult instanceof DBAccessResult) {
                dbFailed = true;
            }
            // For example, a network failure alone leaves the current view; a later database
            // failure then shows the network-error state.
            if (netFailed && dbFailed) {
                RecommendUiUtils.bindEmptyState(view_list_empty, RecommendUiUtils.stateNetworkError);
                showEmptyState(true);
                refreshListView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onResponseSucceed(long uniqueTitle, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onResponseSucceed(uniqueTitle, requestModel, responseModel, isCache);
        if (requestModel instanceof NullRequestModel) {
            refreshListView.onRefreshComplete();
            // A fresh response always replaces the model, while a cached one is applied only when
            // none exists yet. If the cache arrives before the network response, both are applied
            // and the network one wins; if the network response arrives first, the cache is
            // ignored.
            if (continueModel == null || !isCache) {
                continueModel = (ContinueLearnRespModel) responseModel;
                List<RecommendListRespModel> list = continueModel.list;
                // A null or empty list shows the no-data state instead of the scroll view.
                if (list == null || list.isEmpty()) {
                    RecommendUiUtils.bindEmptyState(view_list_empty, RecommendUiUtils.stateNoData);
                    showEmptyState(true);
                } else {
                    showEmptyState(false);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
