/*
 * Builds the certificate declaration screen from the status list held by the DownloadVideoManager
 * singleton. When that list is null or empty, it shows a pull-to-refresh "no certificate" layout:
 * a pull-down calls UserInfoManager.syncCertification, and the "certification_info_Action"
 * broadcast ends the refresh and calls initView again. When the list has entries, it builds one
 * ReportingPeriodFragment per entry inside a ViewPager with a tab strip, and drops the AFP entry
 * whenever a CFP entry is also present. Button clicks either open certificate training or place a
 * phone call, and permission results are routed through EasyPermissions.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.analytics.AnywherePopWinCache;
import com.solsato.licaieduplatform.common.sync.UserInfoManager;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.StatusInfo;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.ReportViewpagerAdp;
import com.solsato.licaieduplatform.models.personcenter.ui.fragment.ReportingPeriodFragment;
import com.solsato.licaieduplatform.models.recommend.ui.activity.CertificateTrainingAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 申报期
 */
public class ReportingPeriodAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ScrollView>, EasyPermissions.PermissionCallbacks {


    @BindView(R.id.mPagerSlidingTabStrip)
    public PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.mReportingViewpager)
    ViewPager mReportingViewpager;
    /**
     * Pull-to-refresh scroll view shown only while the status list is empty. Its refresh spinner
     * is ended by certificationReceiver.
     */
    @BindView(R.id.no_certificate_lyt)
    PullToRefreshScrollView noCertificateLyt;
    /**
     * logoLineTwo's width is set to this layout's measured width minus the logo bitmap's width.
     */
    @BindView(R.id.logo_line_one)
    LinearLayout logoLineOne;
    @BindView(R.id.logo_line_two)
    LinearLayout logoLineTwo;
    @BindView(R.id.call_service_btn)
    TextView callServiceBtn;

    /**
     * Holds the same list object as DownloadVideoManager.getInstance().statusInfos, not a copy, so
     * removing the AFP entry in setupViewPager also changes the manager's list.
     */
    private List<StatusInfo> statusInfos;
    private ReportViewpagerAdp adapter;//viewpager适配器
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Refers only to the fragment created last in setupViewPager.
     */
    ReportingPeriodFragment fragment;
    /**
     * Together with afpIndex, decides whether the AFP entry is removed. Both are set while
     * scanning titles in setupViewPager.
     */
    private boolean hasCfp = false;//是否存在cfp
    private int afpIndex = -1;//afp的位置
    /**
     * Stays true until the 1000 ms runnable in setupNoCertificateLayout clears it. While true,
     * pull-down callbacks do not sync, and setupNoCertificateLayout runs its one-time setup.
     */
    private boolean isFirstLoad = true;
    private Handler handler;

    /**
     * Registered only during the first no-certificate setup and unregistered in onDestroy. Each
     * broadcast ends the refresh spinner, then rebuilds the screen unless the sync reported a
     * failure.
     */
    protected BroadcastReceiver certificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            noCertificateLyt.onRefreshComplete();
            String reponseState = intent.getStringExtra("responseFailed");
            // TextUtils.equals returns false for a missing (null) extra, so a broadcast without
            // "responseFailed" still rebuilds. Only the exact value "1" skips the rebuild.
            if (!TextUtils.equals(reponseState, "1"))
                initView();
        }
    };

    /**
     * Reached through the debounced listeners set up in ReportingPeriodAty_ViewBinding. The switch
     * covers both bound ids.
     */
    @OnClick({R.id.buy_now, R.id.call_service_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.buy_now:
                Intent toCustomerAty = new Intent(this, CertificateTrainingAty.class);
                // Passes the stored "pxrz_id" and "pxrz_name" values to the training screen under
                // the keys it reads.
                toCustomerAty.putExtra("special_Id", SharedSettings.getStoredString(this, "pxrz_id"));
                toCustomerAty.putExtra(getString(R.string.zigezheng_name), SharedSettings.getStoredString(this, "pxrz_name"));
                startActivity(toCustomerAty);
                AppActionManager.recordEventStatistics(this, null, "click_declarationRecord_buyNow");
                break;
            case R.id.call_service_btn:
                RecommendUiUtils.callPhone(this);
                AppActionManager.recordEventStatistics(this, null, "click_declarationRecord_phonecall");
                break;
        }
    }

    /**
     * Hides the tabs and sets the hint text on every call. The receiver registration, refresh
     * labels and logo sizing are guarded by isFirstLoad, so calling initView again from the
     * receiver does not register the receiver twice.
     */
    private void setupNoCertificateLayout() {
        mPagerSlidingTabStrip.setVisibility(View.GONE);
        callServiceBtn.setText(Html.fromHtml(RecommendUiUtils.customerServiceHint));
        if (isFirstLoad) {
            registerReceiver(certificationReceiver, new IntentFilter("certification_info_Action"));
            noCertificateLyt.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_to_refresh));
            noCertificateLyt.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.load_finish));
            noCertificateLyt.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.release_to_refresh));
            noCertificateLyt.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.loading));
            noCertificateLyt.setOnRefreshListener(this);
            handler = new Handler();
            // Scripted first refresh: at 100 ms the spinner appears, and at 1000 ms it completes
            // and isFirstLoad becomes false. Any pull-down callback before then returns without
            // syncing.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    noCertificateLyt.setRefreshing();
                }
            }, 100);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    noCertificateLyt.onRefreshComplete();
                    isFirstLoad = false;
                }
            }, 1000);
            // Only the logo's size is needed, not its pixels
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), R.drawable.logo, options);
            // post runs after the layout pass, so getMeasuredWidth returns a real size. For
            // example, if logoLineOne measures 600 and the logo is 200 wide, logoLineTwo is set to
            // 400.
            noCertificateLyt.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = logoLineTwo.getLayoutParams();
                    params.width = logoLineOne.getMeasuredWidth() - options.outWidth;
                    logoLineTwo.setLayoutParams(params);

                }
            });
        }
    }

    /**
     * Assumes statusInfos is non-null and non-empty, as guaranteed by initView. Each entry's
     * getTitle must be non-null, because trim is called on it.
     */
    private void setupViewPager() {
        noCertificateLyt.setVisibility(View.GONE);
        mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
        // Scans all titles: any "CFP" sets hasCfp, and afpIndex keeps the last "AFP" position. For
        // example, ["AFP", "CFP"] gives hasCfp = true and afpIndex = 0, leaving ["CFP"] after the
        // removal below.
        for (int i = 0; i < statusInfos.size(); i++) {
            if (statusInfos.get(i).getTitle().trim().equals("CFP"))
                hasCfp = true;
            if (statusInfos.get(i).getTitle().trim().equals("AFP"))
                afpIndex = i;
        }
        if (hasCfp && afpIndex != -1)
            statusInfos.remove(afpIndex);
        mPagerSlidingTabStrip.setTabColors(R.color.mystudy_tablayout_color, R.color.white);
        mPagerSlidingTabStrip.setTextSize(16);

        // Each page receives its entry's item id and title as arguments, under the keys
        // R.string.item_id and R.string.title.
        for (StatusInfo info : statusInfos) {
            fragment = new ReportingPeriodFragment();
            Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.item_id), info.getItemId());
            bundle.putString(getString(R.string.title), info.getTitle());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // The adapter is given the same key used for the title argument above.
        adapter = new ReportViewpagerAdp(getSupportFragmentManager(), getString(R.string.title));
        adapter.setFragments(fragments);
        // Setting the limit to the page count keeps every page's fragment alive while the user
        // swipes.
        mReportingViewpager.setOffscreenPageLimit(statusInfos.size());
        mReportingViewpager.setAdapter(adapter);
        mPagerSlidingTabStrip.setViewPager(mReportingViewpager);
    }

    /**
     * Decides between the two layouts on each call. The first call comes from onCreate, and later
     * calls come from the certification broadcast.
     */
    private void initView() {
        statusInfos = DownloadVideoManager.getInstance().statusInfos;
        if (statusInfos == null || statusInfos.isEmpty()) {
            setupNoCertificateLayout();
        } else {
            setupViewPager();
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.aty_reporting_period;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void finishNow(boolean isClick) {
        finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Requests the popup message stored under key "11" once the window is attached.
        AnywherePopWinCache.getInstance(this).getPopMessage(this, "11");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView, because both layout branches touch them. txtTitle
        // comes from the base class.
        ButterKnife.bind(this);
        txtTitle.setText("证书申报");
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered only when the empty layout was shown, and unregistering a
        // receiver that was never registered throws. The try block absorbs that case.
        if (certificationReceiver != null)
            try {
                unregisterReceiver(certificationReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (isFirstLoad)
            return;
        // Starts the certification sync. The result returns asynchronously through
        // certificationReceiver, which stops the spinner.
        UserInfoManager.getInstance(this).syncCertification();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsGranted:" + requestCode);
        // Shows the call dialog only for request code 123. Grants for other codes are just logged.
        if (requestCode == 123) {
            RecommendUiUtils.showCallPhoneDialog(this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsDenied:" + requestCode);
        // Any denial, whatever its request code, shows a popup built from the denied permission
        // list.
        PermissionTipPopup popup = new PermissionTipPopup(this, perms);
        popup.show();
    }
}
