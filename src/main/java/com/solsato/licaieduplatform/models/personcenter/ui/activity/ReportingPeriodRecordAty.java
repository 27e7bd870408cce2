/*
 * Shows declaration records, choosing its pages from either the launching intent or the shared
 * DownloadVideoManager list. When onCreate finds a certification title extra, initView builds a
 * one-entry list from that title and the item id; otherwise it uses the shared list. An empty
 * result shows the no-data state. Otherwise setupViewPager drops AFP when CFP is present, sets the
 * screen title and tab visibility from the remaining count, and creates one
 * ReportingRecordFragment per entry.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.StatusInfo;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.ReportViewpagerAdp;
import com.solsato.licaieduplatform.models.personcenter.ui.fragment.ReportingRecordFragment;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 申报期记录
 */
public class ReportingPeriodRecordAty extends BaseFragmentAty {


    @BindView(R.id.mPagerSlidingTabStrip)
    public PagerSlidingTabStrip mPagerSlidingTabStrip;
    /**
     * Bound as a plain View because it is only shown, hidden and passed to
     * RecommendUiUtils.bindEmptyState.
     */
    @BindView(R.id.no_certificate_lyt)
    View noCertificateLyt;
    @BindView(R.id.mReportingViewpager)
    ViewPager mReportingViewpager;

    private List<StatusInfo> statusInfos;
    private ReportViewpagerAdp adapter;//viewpager适配器
    private ArrayList<Fragment> fragments = new ArrayList<>();
    ReportingRecordFragment fragment;
    private String itemId;
    private String recordTitle;
    private boolean hasCfp = false;//是否存在cfp
    private int afpIndex = -1;//afp的位置

    /**
     * Hides the tabs, shows the empty view, and fills it with the no-data state.
     */
    private void showEmptyState() {
        mPagerSlidingTabStrip.setVisibility(View.GONE);
        noCertificateLyt.setVisibility(View.VISIBLE);
        RecommendUiUtils.bindEmptyState(noCertificateLyt,RecommendUiUtils.stateNoData);
    }

    private void setupViewPager() {
        noCertificateLyt.setVisibility(View.GONE);
        mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
        // Same title scan as the declaration screen. For example, ["AFP", "CFP"] leaves only
        // "CFP", and removing from the shared list changes it for other readers as well.
        for (int i = 0; i < statusInfos.size(); i++) {
            if(statusInfos.get(i).getTitle().trim().equals("CFP"))
                hasCfp = true;
            if(statusInfos.get(i).getTitle().trim().equals("AFP"))
                afpIndex = i;
        }
        if(hasCfp && afpIndex != -1)
            statusInfos.remove(afpIndex);
        // A single remaining page puts its title in front. For example, one "CFP" entry gives
        // "CFP" + credit name + "申报记录".
        if(statusInfos.size() ==1)
            txtTitle.setText(statusInfos.get(0).getTitle() + SharedSettings.getCreditName(this)+"申报记录");
        else
            txtTitle.setText(SharedSettings.getCreditName(this)+"申报记录");
        // One page needs no tab strip, so the strip is shown only for two or more pages.
        if(statusInfos.size()<=1)
            mPagerSlidingTabStrip.setVisibility(View.GONE);
        else
            mPagerSlidingTabStrip.setVisibility(View.VISIBLE);

        mPagerSlidingTabStrip.setTabColors(R.color.mystudy_tablayout_color, R.color.white);
        mPagerSlidingTabStrip.setTextSize(16);
        for (StatusInfo info : statusInfos) {
            fragment = new ReportingRecordFragment();
            Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.item_id), info.getItemId());
            bundle.putString(getString(R.string.title), info.getTitle());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        adapter = new ReportViewpagerAdp(getSupportFragmentManager(), getString(R.string.title));
        adapter.setFragments(fragments);
        mReportingViewpager.setOffscreenPageLimit(statusInfos.size());
        mReportingViewpager.setAdapter(adapter);
        mPagerSlidingTabStrip.setViewPager(mReportingViewpager);
    }

    private void initView() {
        // The intent path builds a fresh list, so it never touches or trims the shared
        // DownloadVideoManager list.
        if(!TextUtils.isEmpty(recordTitle)){
            txtTitle.setText(recordTitle + SharedSettings.getCreditName(this) + "申报记录");
            StatusInfo info = new StatusInfo();
            info.setItemId(itemId);
            info.setTitle(recordTitle);
            statusInfos = new ArrayList<>();
            statusInfos.add(info);
        }else{
            statusInfos = DownloadVideoManager.getInstance().statusInfos;
        }

        // Reached with a null or empty shared list, because the intent path always adds one entry.
        // The title falls back to the credit name alone.
        if (statusInfos == null || statusInfos.isEmpty()) {
            txtTitle.setText( SharedSettings.getCreditName(this)+"申报记录" );
            showEmptyState();
        } else {
            setupViewPager();
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.aty_reporting_period_record;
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
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Both extras must be read before initView, which chooses its branch from recordTitle.
        itemId = getIntent().getStringExtra(getString(R.string.item_id));
        recordTitle = getIntent().getStringExtra(getString(R.string.certification_title));
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
