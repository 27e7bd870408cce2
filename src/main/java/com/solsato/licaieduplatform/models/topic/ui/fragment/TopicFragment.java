/*
 * Shows a topic square: a tab strip over a ViewPager whose pages are TopicItemFragment instances,
 * one per topic type fetched from the server. initViews binds views, requests the user's banned
 * state and the type list, creates the pager adapter and registers a receiver for publish-result
 * broadcasts. onResponseSucceed turns an accepted type list into tabs through setupTabs, while
 * onResponseFailed shows the retry view once both the network and cache loads have failed. The
 * static typeItems list filled from that response is what page-change tracking, selectTabByIndex
 * and selectTabByValue read. The publish button passes login, banned and profile checks before
 * opening the editor with the selected type value.
 */
package com.solsato.licaieduplatform.models.topic.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import app.display.ScreenUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.StatisticsUploader;
import com.solsato.licaieduplatform.analytics.AnywherePopWinCache;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.reqmodel.NullRequestModel;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseAnswerTypeItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MyTopicAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.BaseFragmentStatePagerAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.topic.network.reqmodel.BannedStateReqModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.BannedStateRespModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicTitleRespModel;
import com.solsato.licaieduplatform.models.topic.ui.activity.TopicEditorAty;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题广场界面
 */
public class TopicFragment extends BaseFragment {
    /**
     * Row holding the tab strip; onViewCreated pads its top by the status bar inset.
     */
    @BindView(R.id.tabsRLyt)
    View tabsRLyt;

    @BindView(R.id.mPagerTabstrip)
    public PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Error or empty view, shown when the type list is empty or when both the network and cache
     * loads failed, and hidden again once titles arrive.
     */
    @BindView(R.id.topic_failed_lyt)
    View failedLyt;

    /**
     * Tab titles and pages kept in typeItems order; setupTabs clears and refills both before
     * notifying pagerAdapter.
     */
    private List<CharSequence> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private BaseFragmentStatePagerAdapter pagerAdapter;
    /**
     * Overwritten by setupTabs, leaving it on the last tab's fragment; onHiddenChanged and the
     * success dialog set it to page 0.
     */
    TopicItemFragment currentItemFragment;
    /**
     * Null until a title response is accepted; onResponseSucceed uses null to let a cached
     * response through, and onHiddenChanged uses it to decide whether to reload.
     */
    private TopicTitleRespModel topicTitleModel;
    private Unbinder unbinder;
    /**
     * Set by onResponseFailed and cleared each time the titles are requested, so a failed load
     * does not make the next load show the error view after a single failure.
     */
    private boolean netFailed = false;
    /**
     * Paired with netFailed: the error view appears only when both are true.
     */
    private boolean dbFailed = false;

    private String publishedTopicId;
    /**
     * Starts as the first type's value, then follows onPageSelected, and is sent to the editor as
     * its extra.
     */
    private String selectedTypeValue;// 当前选中的话题标签value
    /**
     * False until a banned-state response reports status "1"; an unknown status leaves it
     * unchanged.
     */
    private boolean banned;

    /**
     * Static, so it outlives this fragment instance and is shared by every instance; each accepted
     * title response replaces it wholesale.
     */
    public static List<CourseAnswerTypeItemRespModel> typeItems = new ArrayList<>();

    /**
     * 被禁言提示
     */
    private void showBannedDialog() {
        // The popup is built on the activity held by TopActivityHolder but shown over this
        // fragment's own activity decor view; only the false-state button closes it.
        final NoticePopup popup = new NoticePopup(TopActivityHolder.getInstance().getActivity());
        popup.setMessage("您已被禁言，如有问题请联系客服");
        popup.setButtonTexts("", "知道了");
        popup.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int switcherIndex, boolean state) {
                if (!state) popup.dismiss();
            }
        });
        popup.setFocusable(true);
        popup.setTouchOutsideBlocked(true);
        popup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * For publish the checks run in the order login, banned, profile, and each failing check shows
     * its prompt and returns before the editor opens.
     */
    @OnClick({R.id.retry_btn, R.id.publish_img, R.id.topic_my_img})
    @Nullable
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retry_btn:
                loadTopicTitles();
                break;
            case R.id.publish_img:
                // Recorded before the login check, so every tap counts, including logged-out ones.
                AppActionManager.recordEventStatistics(getActivity(), null, "132");

                if (!SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
                    AppActionManager.openLogin(getActivity());
                    return;
                } else {
                    // banned reflects the last banned-state response; before one arrives it is
                    // false, so publishing is allowed.
                    if (banned) {
                        showBannedDialog();
                        return;
                    }
                    if (RecommendUiUtils.needsProfileSetup(getActivity())) {
                        RecommendUiUtils.showSetProfileDialog(getActivity());
                        return;
                    }
                    Intent editintent = new Intent(getActivity(), TopicEditorAty.class);
                    // selectedTypeValue is the current tab's type value, or null if no titles have
                    // loaded yet.
                    editintent.putExtra(getString(R.string.extra_view_description), selectedTypeValue);
                    startActivity(editintent);
                }
                break;
            case R.id.topic_my_img://我的话题
                if (!SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
                    AppActionManager.openLogin(getActivity());
                    return;
                } else {
                    // Unlike publish, this event is recorded only for logged-in users.
                    AppActionManager.recordEventStatistics(getActivity(), null, "159");
                    Intent intent = new Intent(getActivity(), MyTopicAty.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 加载话题标签信息
     */
    private void loadTopicTitles() {
        setShowToast(true);
        netFailed = false;
        dbFailed = false;
        // NullRequestModel is also how onResponseSucceed picks out this response among the
        // fragment's requests.
        NullRequestModel req = new NullRequestModel();
        // With a LocalCacheDb the response can arrive twice, once from the local cache and once
        // from the network; onResponseSucceed decides which one to keep.
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.url_topic_type), req), ResponseHolder.create(TopicTitleRespModel.class, new LocalCacheDb()));
    }

    /**
     * Rebuilds the pager from typeItems: one TopicItemFragment per type, with its value and name
     * as arguments and titles in the same order. It is called only when typeItems is non-empty.
     */
    private void setupTabs() {
        fragments.clear();
        titles.clear();
        mPagerSlidingTabStrip.setTabColors(R.color.gray_text_648ca9, R.color.gray_text_f7f7f7);
        mPagerSlidingTabStrip.setTypefaces(android.graphics.Typeface.BOLD, android.graphics.Typeface.BOLD);
        mPagerSlidingTabStrip.setTextSizes(17, 18);//设置字体大小
        mPagerSlidingTabStrip.setShouldExpand(false);
        // On a 1080 px wide screen the strip is set to 2 * 1080 / 3 = 720 px; multiplying first
        // means integer division truncates only once.
        ViewGroup.LayoutParams layoutParams = mPagerSlidingTabStrip.getLayoutParams();
        //设置tab宽度为屏幕的2/3
        layoutParams.width = 2 * ScreenUtils.getScreenWidth(getActivity()) / 3;
        mPagerSlidingTabStrip.setLayoutParams(layoutParams);

        for (int c = 0; c < typeItems.size(); c++) {
            CourseAnswerTypeItemRespModel item = typeItems.get(c);
            String title = item.getTypeName();
            titles.add(title);
            // Each iteration overwrites currentItemFragment, so after the loop it points at the
            // last tab's page.
            currentItemFragment = TopicItemFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.extra_value), item.getTypeValue());
            bundle.putString(getString(R.string.extra_name), title);
            currentItemFragment.setArguments(bundle);
            fragments.add(currentItemFragment);
        }
        pagerAdapter.notifyDataSetChanged();
        // Keeping every page alive means swiping never tears down and reloads a tab's fragment.
        viewPager.setOffscreenPageLimit(typeItems.size());
        mPagerSlidingTabStrip.setViewPager(viewPager);
        // An "index" argument preselects a tab; an index at or beyond the tab count is ignored.
        if (getArguments() != null) {
            if (getArguments().containsKey("index")) {
                int index = getArguments().getInt("index");
                if (index < typeItems.size()) {
                    viewPager.setCurrentItem(index);
                }
            }
        }

        AppActionManager.recordEventStatistics(getActivity(), null, "click_topic_tabNew");

        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position indexes typeItems directly, which relies on the tabs being built in
                // typeItems order.
                String typeName = typeItems.get(position).getTypeName();
                selectedTypeValue = typeItems.get(position).getTypeValue();//当前选中的value值
                // Only the first matching keyword, in the order checked, is recorded; names
                // matching none record nothing.
                if (!CommonUtils.isEmptyString(typeName)) {
                    if (typeName.contains("最新")) {
                        AppActionManager.recordEventStatistics(getActivity(), null, "133");
                    } else if (typeName.contains("热门")) {
                        AppActionManager.recordEventStatistics(getActivity(), null, "134");
                    } else if (typeName.contains("考试")) {
                        AppActionManager.recordEventStatistics(getActivity(), null, "135");
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
    }

    /**
     * 查询当前用户的禁言状态
     */
    private void loadBannedState() {
        setSuppressLoading(true);

        BannedStateReqModel model = new BannedStateReqModel();
        model.setUids(MainApplication.uids);

        String baseUrl = MainApplication.baseUrl + getString(R.string.url_topic_user_forbidden);

        // Sent to MainApplication.baseUrl with no cache holder, unlike the title request;
        // onResponseSucceed tells the two apart by request type.
        sendRequest(RequestEntry.create(baseUrl, model), ResponseHolder.create(BannedStateRespModel.class, null));
    }

    @Override
    protected void initViews(View rootView) {
        // Binding comes first because everything below touches bound views.
        unbinder = ButterKnife.bind(this, rootView);
        loadBannedState();
        loadTopicTitles();

        pagerAdapter = new BaseFragmentStatePagerAdapter(fragments, titles, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Retry in the error view reloads only the titles, not the banned state.
        failedLyt.findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTopicTitles();
            }
        });

        IntentFilter aFilter = new IntentFilter();
        aFilter.addAction("action_change_course_licai");

        IntentFilter filter = new IntentFilter();
        // For ordered broadcasts, priority 2 makes this receiver run before receivers with lower
        // priority.
        filter.setPriority(2);
        filter.addAction("licai_action_topic_succeed");
        filter.addAction("licai_action_topic_failed");
        // Registered on the activity; onDestroy unregisters it.
        getActivity().registerReceiver(topicReceiver, filter);

        AnywherePopWinCache.getInstance(getActivity())
                .getPopMessage(getActivity(), "17");
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    /**
     * With titles loaded, it selects the tab now if the index is in range. Otherwise it tries once
     * more after 1500 ms and does nothing if the list is still too short. new Handler() binds to
     * the calling thread's looper, so this must be called from a looper thread such as the main
     * thread.
     */
    public void selectTabByIndex(final int tabIndex) {
        if (viewPager != null) {
            if (!typeItems.isEmpty()) {
                if (tabIndex < typeItems.size()) {
                    viewPager.setCurrentItem(tabIndex);
                }
                // Returns here even when the index is out of range, so no delayed retry happens in
                // that case.
                return;
            }
            //1500毫秒后再选中，不然可能没数据
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tabIndex < typeItems.size()) {
                        viewPager.setCurrentItem(tabIndex);
                    }
                }
            }, 1500);

        }
    }

    /**
     * 选中某个tab，通过value标识
     *
     * @param tabValue
     */
    public void selectTabByValue(String tabValue) {
        // TextUtils.equals lets a null value match a type whose value is null; every match calls
        // setCurrentItem, so the last match stays selected.
        if (viewPager != null) {
            for (int i = 0; i < typeItems.size(); i++) {
                if (TextUtils.equals(tabValue, typeItems.get(i).getTypeValue())) {
                    viewPager.setCurrentItem(i);
                }
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only the change to visible does any work.
        if (hidden) return;
        loadBannedState();
        // With no accepted title response yet, the titles are requested again.
        if (topicTitleModel == null) {
            loadTopicTitles();
        } else if (fragments != null && !fragments.isEmpty()) {
            // The cast holds because setupTabs adds only TopicItemFragment pages; only the first
            // page is checked for new topics, whatever tab is current.
            currentItemFragment = (TopicItemFragment) fragments.get(0);//默认选中第一项
            if (currentItemFragment.hasNewTopic) {//判断是否有新话题
                currentItemFragment.onPullDownToRefresh(currentItemFragment.refreshListView);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.choice_topic_fragment;
    }

    @Override
    public void onDestroy() {
        // Pairs with registerReceiver in initViews; it calls getActivity(), so the fragment must
        // still be attached here.
        getActivity().unregisterReceiver(topicReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; selectTabByIndex and selectTabByValue check viewPager for
        // null before using it.
        unbinder.unbind();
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {//添加状态栏高度
        super.onViewCreated(view, savedInstanceState);
        ViewCompat.setOnApplyWindowInsetsListener(tabsRLyt, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // The status bar height becomes the tab row's top padding so the tabs sit below
                // it; only the top inset is applied.
                tabsRLyt.setPadding(0,insets.getSystemWindowInsetTop(),0,0);
                return insets.consumeStableInsets();
            }
        });
    }

    /**
     * Reacts to publish-result broadcasts; a success intent shows the locate dialog only when it
     * carries a topic id.
     */
    private BroadcastReceiver topicReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("licai_action_topic_succeed")) {
                if (intent.hasExtra(getString(R.string.topicIdKey))) {
                    publishedTopicId = intent.getStringExtra(getString(R.string.topicIdKey));
                    showPublishSucceededDialog();
                }
            } else if (intent.getAction().equals("licai_action_topic_failed")) {
                // No failure dialog is shown while TopicEditorAty is the top activity.
                if (TopActivityHolder.getInstance().getActivity() instanceof TopicEditorAty)
                    return;
                String errorMsg = intent.getStringExtra(getString(R.string.extra_content));
                if (!TextUtils.isEmpty(errorMsg)) {
                    // Messages containing this marker are skipped as well; an empty or missing
                    // message falls through to the dialog.
                    if (errorMsg.contains("非法内容")) {
                        return;
                    }
                }

                showPublishFailedDialog();
            }
        }
    };

    /**
     * The true-state branch opens TopicEditorAty with no extras; the false-state branch asks
     * StatisticsUploader to resubmit the topic. Both record a statistics event first.
     */
    public void showPublishFailedDialog() {
        NoticePopup popup = new NoticePopup(getActivity(), null, R.attr.noticePopupStyle);
        popup.setTitle("话题发布失败");
        popup.setMessage("话题发布失败,是否重新发布？");
        popup.setButtonTexts("编辑", "重新发布");
        popup.setNoticeListener(new NoticePopup.NoticeListener() {

            @Override
            public void onNoticeBtnClick(int switcherIndex, boolean state) {
                if (state) {
                    AppActionManager.recordEventStatistics(getActivity(), null, "click_topic_newTopic_edit");

                    Intent intent = new Intent(getActivity(), TopicEditorAty.class);
                    startActivity(intent);
                } else {
                    AppActionManager.recordEventStatistics(getActivity(), null, "click_topic_newTopic_retry");
                    StatisticsUploader.getInstance(getActivity()).retryCommitTopic();
                }
            }
        });
        popup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * The false-state branch switches to page 0 and scrolls that page's list to its first row;
     * both branches record a statistics event.
     */
    public void showPublishSucceededDialog() {
        NoticePopup popup = new NoticePopup(getActivity(), null, R.attr.noticePopupStyle);
        popup.setTitle("话题发布成功");
        popup.setMessage("是否定位到发布内容位置？");
        popup.setButtonTexts("不用了", "好的");
        popup.setNoticeListener(new NoticePopup.NoticeListener() {

            @Override
            public void onNoticeBtnClick(int switcherIndex, boolean state) {
                if (!state) {
                    viewPager.setCurrentItem(0);//首先切换到第一项
                    if (fragments != null && !fragments.isEmpty()) {
                        currentItemFragment = (TopicItemFragment) fragments.get(0);//默认是第一项
                        // refreshListView is null once that page's views are unbound, hence the
                        // check.
                        PullToRefreshBase listView = currentItemFragment.refreshListView;
                        if (listView != null) {
                            ((ListView) listView.getRefreshableView()).setSelection(0);//点击之后回到第一项
                        }
                    }

                    AppActionManager.recordEventStatistics(getActivity(), null, "145");
                } else {

                    AppActionManager.recordEventStatistics(getActivity(), null, "146");

                }
            }
        });
        popup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Handles both requests sent here, telling them apart by request model type.
     */
    @Override
    public void onResponseSucceed(long tag, RequestModel req, ResponseModel resp, boolean fromCache) {
        super.onResponseSucceed(tag, req, resp, fromCache);
        if (req instanceof BannedStateReqModel) {
            BannedStateRespModel model = (BannedStateRespModel) resp;
            // Status "0" clears the flag and "1" sets it; any other value keeps the previous
            // state.
            if (TextUtils.equals(model.getUserStatus(), "0")) {
                banned = false;
                //正常
            } else if (TextUtils.equals(model.getUserStatus(), "1")) {
                //禁言
                banned = true;
            }
        } else if (req instanceof NullRequestModel && (topicTitleModel == null || !fromCache)) {
            // Reached only for the first response or a network one. For example, if the cache
            // answers and then the network, both apply and the second rebuilds the tabs; if the
            // network answers first, the cached copy is dropped.
            TopicTitleRespModel model = (TopicTitleRespModel) resp;
            topicTitleModel = model;
            // An empty type list shows the no-data view instead of tabs but still leaves
            // topicTitleModel non-null, so onHiddenChanged will not reload it.
            if (topicTitleModel != null && !topicTitleModel.getTypeList().isEmpty()) {
                failedLyt.setVisibility(View.GONE);
                typeItems = topicTitleModel.getTypeList();
                // This is the default until onPageSelected reports a tab change.
                selectedTypeValue = typeItems.get(0).getTypeValue();//初始默认值
                setupTabs();
            } else {
                RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNoData);
                failedLyt.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResponseFailed(long tag, RequestModel req, AccessResult res) {
        super.onResponseFailed(tag, req, res);
        // Net and database failures are tracked separately; the error view needs one of each since
        // the last loadTopicTitles call.
        if (res instanceof NetAccessResult) netFailed = true;
        if (res instanceof DBAccessResult) dbFailed = true;
        if (netFailed && dbFailed) {//网络加载数据错误，缓存加载数据失败，显示错误视图
            // If titles already loaded, for example from the cache before the network failed, the
            // tabs stay and no error view is shown.
            if (topicTitleModel == null || topicTitleModel.getTypeList().isEmpty()) {
                failedLyt.setVisibility(View.VISIBLE);
                RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNetworkError);
            }
        }
    }

}
