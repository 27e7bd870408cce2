/*
 * Hosts the course-selection center: it fetches the list of course categories, builds one
 * ChooseCenterItemFragment per category behind a tab strip and a ViewPager, and lets other screens
 * switch tabs by title. loadCenter sends one request that can be answered by both the local cache
 * and the network. onResponseSucceed and onResponseFailed react to each answer, and setupTabs
 * rebuilds the pages from centerItems. A tab can be picked when the tabs are built, through the
 * "findName" argument, or later through a changeTabAction broadcast; selectTab resolves both. The
 * receiver is registered in initViews and unregistered in onDestroy.
 */
package com.solsato.licaieduplatform.models.choose.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.analytics.AnywherePopWinCache;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.reqmodel.NullRequestModel;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.licaieduplatform.models.choose.network.respmodel.ChooseCenterItemRespModel;
import com.solsato.licaieduplatform.models.choose.network.respmodel.ChooseCenterRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.activity.SearchAty;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.BaseFragmentStatePagerAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;

import java.util.ArrayList;
import java.util.List;

public class ChooseCenterFragment extends BaseFragment {

    @BindView(R.id.tab)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.vp_course)
    ViewPager viewPager;

    @BindView(R.id.failed_lyt)
    View failedLyt;
    /**
     * Created in initViews over the fragments and tabTitles lists; setupTabs refills those same
     * lists and then notifies it.
     */
    private BaseFragmentStatePagerAdapter pagerAdapter;
    /**
     * Set by onResponseFailed for a network failure and a cache failure; loadCenter resets both,
     * so the error state needs both failures from the same load.
     */
    private boolean netFailed;
    private boolean dbFailed;

    /**
     * Last accepted response. While it is null, the first cache answer is let through and
     * onHiddenChanged reloads; once it is set, only network answers replace it.
     */
    private ChooseCenterRespModel centerData;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<CharSequence> tabTitles = new ArrayList<>();
    private List<ChooseCenterItemRespModel> centerItems = new ArrayList<>();
    /**
     * Broadcast action handled by tabChangeReceiver; the intent must also carry the
     * params_scholar_name extra holding a tab title.
     */
    public static String changeTabAction = "choose_change_tab_action";
    /**
     * Ends up referring to the last page fragment built by setupTabs.
     */
    ChooseCenterItemFragment currentItemFragment;

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.COURSE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.choose_lyt_center_course;
    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.bind(this, rootView);
        titleView.setText("选课中心");
        loadCenter();
        pagerAdapter = new BaseFragmentStatePagerAdapter(fragments, tabTitles, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        failedLyt.findViewById(R.id.tv_btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCenter();
            }
        });

        // Paired with unregisterReceiver in onDestroy.
        getActivity().registerReceiver(tabChangeReceiver, new IntentFilter(changeTabAction));
        AnywherePopWinCache.getInstance(getActivity()).getPopMessage(getActivity(), "2");
    }

    @Override
    protected void initData() {

    }

    private void loadCenter() {
        setShowToast(true);
        // Clear both flags so that failures from an earlier attempt do not count toward this one.
        netFailed = false;
        dbFailed = false;
        NullRequestModel centerModel = new NullRequestModel();
        RequestEntry centerEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.requrl_choose_center), centerModel);
        // LocalCacheDb lets the same request be answered from the cache as well as the network, so
        // the callbacks below can run once for each source.
        ResponseHolder centerHolder = ResponseHolder.create(ChooseCenterRespModel.class, new LocalCacheDb());
        sendRequest(centerEntry, centerHolder);
    }

    private void setupTabs() {
        // Refill the list objects passed to the adapter's constructor in place, rather than
        // replacing them, then notify the adapter at the end.
        fragments.clear();
        tabTitles.clear();
        mPagerSlidingTabStrip.setNewYearShowType(!MainApplication.pendingFlag);
        mPagerSlidingTabStrip.setTypefaces(0, 1);
        mPagerSlidingTabStrip.setTextSize(15);
        // Four or fewer categories are set to expand and more are not; for example, 3 categories
        // expand and 6 do not.
        if (centerItems.size() <= 4) {
            mPagerSlidingTabStrip.setShouldExpand(true);
        } else {
            mPagerSlidingTabStrip.setShouldExpand(false);
        }
        // Each category adds one tab title and one page, and the page receives its category
        // through the params_itemid argument.
        for (ChooseCenterItemRespModel rm : centerItems) {
            tabTitles.add(rm.getChoiceTitle());
            currentItemFragment = ChooseCenterItemFragment.newInstance();
            Bundle args = new Bundle();
            args.putString(getString(R.string.params_itemid), rm.getItemId());
            currentItemFragment.setArguments(args);
            fragments.add(currentItemFragment);
        }
        pagerAdapter.notifyDataSetChanged();
        // The limit equals the page count, so every page stays alive and swiping back does not
        // rebuild a category's list.
        viewPager.setOffscreenPageLimit(centerItems.size());
        mPagerSlidingTabStrip.setViewPager(viewPager);

        // An optional findName argument picks the starting tab by exact title.
        if (getArguments() != null) {
            if (getArguments().containsKey("findName")) {
                String scholarName = getArguments().getString("findName");
                selectTab(scholarName);
            }
        }
        // Records the all-courses event once per tab build, before the selection listener below is
        // attached.
        AppActionManager.recordEventStatistics(getActivity(), null, "click_course_tabAll");
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The first substring that matches decides the event. A title that matches none
                // records nothing, and an empty title is skipped.
                String chooseTitle = centerItems.get(position).getChoiceTitle();
                if (!CommonUtils.isEmptyString(chooseTitle)) {
                    if (chooseTitle.contains("所有课程")) {

                        AppActionManager.recordEventStatistics(getActivity(), null, "click_course_tabAll");
                    } else if (chooseTitle.contains("培训")) {

                        AppActionManager.recordEventStatistics(getActivity(), null, "click_course_tabCertificateTraining");
                    } else if (chooseTitle.contains("继续教育")) {

                        AppActionManager.recordEventStatistics(getActivity(), null, "click_course_tabContinuingEducation");
                    } else if (chooseTitle.contains("音频")) {

                        AppActionManager.recordEventStatistics(getActivity(), null, "click_course_tabShenziqianxue");
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Moves to the first category whose title equals scholarName; with no match the current page
     * stays. TextUtils.equals tolerates null on either side.
     */
    public void selectTab(String scholarName) {
        for (int i = 0; i < centerItems.size(); i++) {
            if (TextUtils.equals(centerItems.get(i).getChoiceTitle(), scholarName)) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * Retry reloads the categories; the header icon records a search event and opens SearchAty
     * with custom enter and exit animations.
     */
    @OnClick({R.id.tv_btn_retry, R.id.iv_header_activity})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_btn_retry:
                loadCenter();
                break;
            case R.id.iv_header_activity:
                AppActionManager.recordEventStatistics(getActivity(), null, "click_course_search");
                intent = new Intent(getActivity(), SearchAty.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.home_anim_scale, R.anim.home_anim_alpha);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reload on becoming visible only if no response has been accepted yet, for example after
        // both sources failed.
        if (!hidden && centerData == null) {
            loadCenter();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());
    }

    @Override
    public void onDestroy() {
        // Undoes the registration from initViews; it runs before super.onDestroy while
        // getActivity() still returns the host.
        getActivity().unregisterReceiver(tabChangeReceiver);
        super.onDestroy();
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel model, AccessResult access) {
        super.onResponseFailed(taskId, model, access);
        // Each failure marks its own source. If one source failed while the other is still pending
        // or has succeeded, nothing is shown.
        if (access instanceof NetAccessResult) {
            netFailed = true;
        }
        if (access instanceof DBAccessResult) {
            dbFailed = true;
        }
        // Show the error state only once both network and cache have failed
        if (netFailed && dbFailed) {
            failedLyt.setVisibility(View.VISIBLE);
            RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNetworkError);
        }
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel model, ResponseModel response, boolean isCache) {
        super.onResponseSucceed(taskId, model, response, isCache);
        // NullRequestModel marks the category request sent by loadCenter.
        if (model instanceof NullRequestModel) {
            // A cache answer is taken only if nothing is shown yet, and a network answer always
            // replaces. For example, cache then network shows both in turn, while network then
            // cache ignores the cache answer.
            if (centerData == null || !isCache) {
                centerData = (ChooseCenterRespModel) response;
                // An empty category list still leaves centerData set, so onHiddenChanged will not
                // retry it.
                if (centerData == null || centerData.getChoiceCenter().isEmpty()) {
                    RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNoData);
                    failedLyt.setVisibility(View.VISIBLE);
                } else {
                    failedLyt.setVisibility(View.GONE);
                    // centerItems is replaced before setupTabs, which reads it for the titles, the
                    // ids and the offscreen page limit.
                    centerItems = centerData.getChoiceCenter();
                    setupTabs();
                }
            }
        }
    }

    /**
     * Switches tabs on changeTabAction broadcasts; a broadcast that arrives before the categories
     * have loaded is dropped, not queued.
     */
    private BroadcastReceiver tabChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), changeTabAction) && intent.hasExtra(context.getString(R.string.params_scholar_name))) {
                String scholarName = intent.getStringExtra(context.getString(R.string.params_scholar_name));
                if (centerItems != null && centerItems.size() > 0) {
                    selectTab(scholarName);
                }
            }
        }
    };
}
