/*
 * Builds the home screen: a ViewPager of channel pages made from a server-sent tab list, a top bar
 * of up to four configurable buttons, a gift icon, and a pop-up channel picker made of two radio
 * groups. initViews binds the views, registers two broadcast receivers that onDestroy unregisters,
 * and sends three requests. Their replies come back through onResponseSucceed and
 * onResponseFailed, which route each reply by its request or response type. The tab reply rebuilds
 * the pages through initTabs only when the sequence of tab types changes. currentTabTitle and
 * currentIndex are shared by the pager listener, the radio picker and switchTab so that picker and
 * pager stay in step, and two pending flags carry a scan or gift tap across a login round trip.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import app.core.crash.LogUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.reqmodel.NullRequestModel;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.bases.util.BadgeHelper;
import com.solsato.licaieduplatform.bases.util.FloatWindowManager;
import com.solsato.licaieduplatform.cache.HomeTopBtnCache;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.licaieduplatform.models.choice.ui.view.PermissionTipPopup;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.LoginAty;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.HomePageTitleRequestModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.HomePageActivityRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.HomePageTitleItemRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.HomePageTitleRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.HomeTopBtnRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SpecialMoreItemRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SpecialMoreRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.activity.ScannerActivity;
import com.solsato.licaieduplatform.models.recommend.ui.activity.SearchAty;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.BaseFragmentStatePagerAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the checked-change listener for both picker radio groups and as the EasyPermissions
 * callback target for the camera request; onTouch always returns false, so it never consumes a
 * touch.
 */
public class HomepageFragment extends BaseFragment implements View.OnTouchListener, RadioGroup.OnCheckedChangeListener, EasyPermissions.PermissionCallbacks {

    /**
     * Created once, on the first initTabs call; later rebuilds reuse it and call
     * notifyDataSetChanged instead of setting a new adapter.
     */
    private BaseFragmentStatePagerAdapter pagerAdapter;

    /**
     * Each channel fragment is created lazily in initTabs and kept across tab rebuilds, so a tab
     * type that reappears reuses the same instance; the receivers and onActivityResult reach these
     * fields directly.
     */
    public RecommendFragment recommendFragment;
    public BroadcastListFragment broadcastListFragment;
    public CertificateTrainingFragment certificateTrainingFragment;
    public CertificationExamFragment certificationExamFragment;
    public FreeCourseFragment freeCourseFragment;
    /**
     * Two separate web-page fragments: this one serves type "5" tabs, and the next one serves type
     * "3" tabs that carry a detailUrl.
     */
    public ActivityFragment promoActivityFragment;
    public ActivityFragment bannerActivityFragment;

    public int initialTabIndex = -1;

    /**
     * Overwritten with isRegActDoing on every activity reply; being static, the last received
     * value is shared by all instances of this fragment. The gift icon shows only when this value
     * and canReceiveGift are both "1".
     */
    public static String regActDoing = "0";

    /**
     * 未读消息的Tab栏消息数目
     */
    public int msgCount = 0;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment; badgeUpdater is posted here from msgCountReceiver.
     */
    public Handler uiHandler = new Handler();

    /**
     * The same Runnable instance is reused for every post.
     */
    public Runnable badgeUpdater = new BadgeUpdater();
    @BindView(R.id.toprRlyt)
    ConstraintLayout toprRlyt;
    @BindView(R.id.giftImg)
    ImageView giftImg;
    /**
     * Holds the first tab reply of either source; later only network replies replace it, so a late
     * cache reply cannot overwrite fresher data.
     */
    private HomePageTitleRespModel titleResp;
    /**
     * Last gift-activity reply; the gift click needs it for detailUrl and does nothing while it is
     * null.
     */
    private HomePageActivityRespModel activityResp;
    /**
     * Last top-button reply; the sign-in, date and message clicks read their list positions from
     * it and return early while it is null.
     */
    private HomeTopBtnRespModel topButtonResp;
    @BindView(R.id.btn_magpie_message)
    ImageButton msgTv;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.mRadioGroup1)
    RadioGroup mRadioGroup1;
    @BindView(R.id.mPagerSlidingTabStrip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.failedLyt)
    View failedLyt;
    @BindView(R.id.tv_magpie_date)
    TextView dateTv;
    @BindView(R.id.image_sign)
    ImageButton clockImgBtn;
    @BindView(R.id.tv_magpie_scanner)
    TextView scannerTv;
    @BindView(R.id.menu_img)
    ImageView menuImg;
    @BindView(R.id.radioButton_one)
    RadioButton radioButtonOne;
    @BindView(R.id.radioButton_two)
    RadioButton radioButtonTwo;
    @BindView(R.id.radioButton_three)
    RadioButton radioButtonThree;
    @BindView(R.id.radioButton_four)
    RadioButton radioButtonFour;
    @BindView(R.id.radioButton_five)
    RadioButton radioButtonFive;
    @BindView(R.id.rl_out)
    RelativeLayout windowRLyt;
    @BindView(R.id.tabRLyt)
    RelativeLayout tabRLyt;
    @BindView(R.id.tv_tag_top)
    TextView tagTv;
    /**
     * Both flags are cleared at the start of each tab load and set by onResponseFailed per source;
     * the error layout appears only once both are true.
     */
    private boolean netFailed;
    private boolean dbFailed;
    /**
     * Index of the selected page, updated by the pager listener and switchTab; onHiddenChanged
     * compares it with 0.
     */
    private int currentIndex;

    /**
     * These four lists run in parallel by position: one fragment, title and image URL for each tab
     * item, in the order of the tab reply.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<CharSequence> titleList = new ArrayList<>();
    private List<String> imageUrlList = new ArrayList<>();
    private List<HomePageTitleItemRespModel> tabItemList = new ArrayList<>();
    /*频道切换后的Title*/
    private String currentTabTitle;
    /**
     * Raw detailUrl of the latest type "3" tab that has one; the sign-in broadcast rebuilds the
     * web URL from it to reload bannerActivityFragment.
     */
    private String currentTabUrl;
    /**
     * Set by onCheckedChanged just before it switches pages, so the pager listener does not record
     * a second statistic for the same switch; the listener clears it on first use.
     */
    private boolean skipNextPageStat;
    /**
     * Last picker visibility sent in the "home_shadow" broadcast. It starts at GONE, so nothing is
     * sent until the picker first becomes visible.
     */
    private int windowVisibility = View.GONE;
    /**
     * 登录成功后点击扫一扫
     */
    private boolean pendingScan;
    /**
     * 未登录时点击礼物，登录后自动打开活动页
     */
    private boolean pendingGiftLogin;
    /**
     * The "type" extra of the last home-login broadcast; the gift reply skips auto-opening the
     * gift page when it equals "1" or "2".
     */
    private String loginType;

    /**
     * Toggles only the light-status-bar bit and keeps every other visibility flag; below API 23
     * the flag does not exist, so the method changes nothing and returns false.
     */
    public static boolean setLightStatusBar(View view, boolean light) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M)
            return false;
        int vis = view.getSystemUiVisibility();
        if (light) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        view.setSystemUiVisibility(vis);
        return true;
    }

    /**
     * 活动领奖资格
     */
    private void loadGiftActivity() {
        // Runs without the loading indicator. No cache is passed with this request, so its reply
        // always comes from the network.
        setSuppressLoading(true);
        setShowToast(true);
        NullRequestModel nullRequest = new NullRequestModel();
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.select_activity), nullRequest), ResponseHolder.create(HomePageActivityRespModel.class, null));
    }

    /**
     * 顶部按钮
     */
    private void loadTopButtons() {
        setSuppressLoading(true);
        setShowToast(true);
        NullRequestModel nullRequest = new NullRequestModel();
        // Passing HomeTopBtnCache lets the top buttons be filled from a cached reply as well as
        // from the network one.
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.slider_api_list), nullRequest), ResponseHolder.create(HomeTopBtnRespModel.class, new HomeTopBtnCache()));
    }

    /**
     * Called from initViews and from the retry view. With LocalCacheDb, the network and the local
     * database may each answer or fail separately, and both paths are handled in the response
     * callbacks.
     */
    private void loadTabTitles() {
        setShowToast(true);
        netFailed = false;
        dbFailed = false;
        HomePageTitleRequestModel requestModel = new HomePageTitleRequestModel();
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.page_recommend_tab), requestModel), ResponseHolder.create(HomePageTitleRespModel.class, new LocalCacheDb()));
    }

    /**
     * Scans the whole list and returns the last index whose itemId matches, or 0 when none does;
     * for ids [a, b, a] and "a" it returns 2. TextUtils.equals treats two nulls as equal.
     */
    private int findTabIndex(String itemId) {
        int index = 0;
        for (int i = 0; i < tabItemList.size(); i++) {
            if (TextUtils.equals(tabItemList.get(i).itemId, itemId)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Rebuilds the pager from tabItemList. It clears the parallel lists, refills them one item at
     * a time, attaches or refreshes the adapter, selects page 0, and rewires the picker-visibility
     * broadcast, the page listener and the float window position.
     */
    private void initTabs() {
        mRadioGroup.setOnCheckedChangeListener(this);
        mRadioGroup1.setOnCheckedChangeListener(this);
        // The lists are cleared first, so repeated rebuilds replace the old tabs instead of
        // appending to them.
        fragmentList.clear();
        mPagerSlidingTabStrip.setTop(true);
        mPagerSlidingTabStrip.setNormalFaceStyle(Typeface.BOLD);
        mPagerSlidingTabStrip.setTypefaces(Typeface.BOLD, Typeface.BOLD);
        mPagerSlidingTabStrip.setTextSizes(15, 15);
        mPagerSlidingTabStrip.setTabColors(R.color.color_4a90e2, R.color.color_4a90e2);
        mPagerSlidingTabStrip.setShouldExpand(false);
        titleList.clear();
        imageUrlList.clear();
        if (pagerAdapter != null) {
            pagerAdapter.resetFragments(viewPager);
        }
        for (HomePageTitleItemRespModel resp : tabItemList) {
            String type = resp.type;
            titleList.add(resp.title);
            imageUrlList.add(resp.imgUrl);
            // Each known tab type maps to one lazily created fragment, so two items of the same
            // type would add the same instance twice.
            switch (type) {
                case "0"://推荐
                    LogUtils.error("mylog", "recommendFragment =======" + recommendFragment);
                    if (recommendFragment == null) {
                        recommendFragment = new RecommendFragment();
                    }
                    if (recommendFragment != null) {
                        LogUtils.error("mylog", "recommendFragment ====add===");
                        fragmentList.add(recommendFragment);
                    }
                    break;
                case "1"://培训
                    if (certificateTrainingFragment == null) {
                        certificateTrainingFragment = new CertificateTrainingFragment();
                    }
                    if (certificateTrainingFragment != null) {
                        fragmentList.add(certificateTrainingFragment);
                    }
                    break;
                case "2"://直播
                    if (broadcastListFragment == null) {
                        broadcastListFragment = new BroadcastListFragment();
                    }
                    if (broadcastListFragment != null) {
                        fragmentList.add(broadcastListFragment);
                    }
                    break;
                case "3"://考试
                    // A type "3" item with no detailUrl gets the native exam fragment; one with a
                    // URL gets a web-page fragment instead.
                    if (TextUtils.isEmpty(resp.detailUrl)) {
                        if (certificationExamFragment == null) {
                            certificationExamFragment = new CertificationExamFragment();
                        }
                        if (certificationExamFragment != null) {
                            fragmentList.add(certificationExamFragment);
                        }
                    } else {
                        if (bannerActivityFragment == null) {
                            bannerActivityFragment = new ActivityFragment();
                        }
                        Bundle bundle = new Bundle();
                        currentTabUrl = resp.detailUrl;
                        LogUtils.error("mylog", "webUrl=====" + RecommendUiUtils.buildWebUrl(getActivity(), currentTabUrl));
                        bundle.putString("web_key", RecommendUiUtils.buildWebUrl(getActivity(), currentTabUrl)); //带参数
                        bundle.putString(getString(R.string.webView_activity_title), resp.title);
                        // Arguments are set only the first time, so on a later rebuild this
                        // fragment keeps its first URL and title even if the reply changed them.
                        if (bannerActivityFragment.getArguments() == null) {
                            bannerActivityFragment.setArguments(bundle);
                        }
                        if (bannerActivityFragment != null) {
                            fragmentList.add(bannerActivityFragment);
                        }
                    }
                    break;
                case "4"://专题
                    if (freeCourseFragment == null) {
                        freeCourseFragment = new FreeCourseFragment();
                    }
                    if (freeCourseFragment != null) {
                        fragmentList.add(freeCourseFragment);
                    }
                    break;
                case "5"://活动
                    if (promoActivityFragment == null) {
                        promoActivityFragment = new ActivityFragment();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.webView_activity_title), resp.title);
                    bundle.putString("web_key", RecommendUiUtils.buildWebUrl(getActivity(), resp.detailUrl));
                    // As with the banner fragment, the first arguments stay in place across
                    // rebuilds.
                    if (promoActivityFragment.getArguments() == null) {
                        promoActivityFragment.setArguments(bundle);
                    }
                    if (promoActivityFragment != null) {
                        fragmentList.add(promoActivityFragment);
                    }
                    break;
            }
        }
        mPagerSlidingTabStrip.setTopUrls(imageUrlList);
        // The first build gives the adapter the same list objects that are cleared and refilled
        // above, which is why a later rebuild only needs notifyDataSetChanged.
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentStatePagerAdapter(fragmentList, titleList, getChildFragmentManager());
            pagerAdapter.resetFragments(viewPager);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        // A limit larger than the tab count keeps every page alive offscreen; with 5 tabs the
        // limit is 6.
        viewPager.setOffscreenPageLimit(titleList.size() + 1);
        viewPager.setCurrentItem(0);
        // titleList is never empty here, because this method runs only after a tab reply with a
        // non-empty list.
        currentTabTitle = (String) titleList.get(0);
        mPagerSlidingTabStrip.setViewPager(viewPager);
        // Adds a layout listener that sends a "home_shadow" broadcast carrying the picker's
        // visibility whenever it differs from the last value sent. Comparing against
        // windowVisibility sends one broadcast per change instead of one per layout pass.
        windowRLyt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (windowRLyt != null) {
                    if (windowVisibility != windowRLyt.getVisibility()) {
                        windowVisibility = windowRLyt.getVisibility();
                        getActivity().sendBroadcast(new Intent("home_shadow").putExtra("shadow", windowRLyt.getVisibility()));
                    }
                }
            }
        });
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {//记录当前选中的Fragment对应的Tab栏的Title
                // Tracks the selected title and index, applies the float-window setup for that
                // title, and closes the picker before any statistic is recorded.
                currentTabTitle = (String) titleList.get(position);
                currentIndex = position;
                FloatWindowManager.getInstance(getActivity()).applyPageConfig(currentTabTitle);
                windowRLyt.setVisibility(View.GONE);
                menuImg.setImageResource(R.drawable.menu);
                // A page change started from the radio picker has already recorded its own
                // statistic in onCheckedChanged, so this skips once and clears the flag.
                if (skipNextPageStat) {
                    skipNextPageStat = false;
                    return;
                }
                // Matches a keyword in the title and records a fixed event code for it; titles
                // with none of the keywords record nothing.
                if (currentTabTitle.contains("首页")) {
                    AppActionManager.recordEventStatistics(getActivity(), null, "63");
                } else if (currentTabTitle.contains("培训")) {
                    AppActionManager.recordEventStatistics(getActivity(), null, "64");
                } else if (currentTabTitle.contains("考试")) {
                    AppActionManager.recordEventStatistics(getActivity(), null, "65");
                } else if (currentTabTitle.contains("直播")) {
                    AppActionManager.recordEventStatistics(getActivity(), null, "66");
                } else if (currentTabTitle.contains("全部")) {
                    AppActionManager.recordEventStatistics(getActivity(), null, "67");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Moves the float window to just below the tab strip, using the strip's on-screen top plus
        // its height; a top of 200 px and a height of 96 px gives 296.
        int[] locationCurrentTabIndex = new int[2];
        mPagerSlidingTabStrip.getLocationOnScreen(locationCurrentTabIndex);
        FloatWindowManager.getInstance(getActivity()).moveFloat(locationCurrentTabIndex[1] + mPagerSlidingTabStrip.getHeight());
    }

    /**
     * 获取ms，更新控件状态
     */
    private void updateMsgTag() {
        // The badge shows only when the stored count is present, parses to a number above zero,
        // and the user is logged in; "3" shows as 3, while "0" or an empty value hides it.
        String msCount = SharedSettings.getStoredString(getActivity(), "msgCount");
        if (!(TextUtils.isEmpty(msCount) || Integer.parseInt(msCount) <= 0) && SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
            tagTv.setVisibility(View.VISIBLE);
            tagTv.setText(msCount);
        } else {
            tagTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 切换到当前Title对应的栏目，或切换到指定索引的栏目
     */
    public void switchTab(int... tabIndex) {
        // With no argument, it finds the index whose title equals currentTabTitle and moves there
        // only if that differs from currentIndex, so a call while already on that tab does
        // nothing.
        if (tabIndex == null || tabIndex.length <= 0) {//定位到当前Tab
            for (int i = 0; i < titleList.size(); i++) {
                if (!TextUtils.isEmpty(currentTabTitle) && TextUtils.equals(currentTabTitle, titleList.get(i)) && currentIndex != i) {
                    currentIndex = i;
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        } else {
            // An index at or past the tab count is ignored and the pager goes back to
            // currentIndex; with 4 tabs, switchTab(6) leaves the page unchanged.
            if (tabIndex[0] < titleList.size()) {
                currentIndex = tabIndex[0];
            }
            viewPager.setCurrentItem(currentIndex);
        }
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to the exam fragment only when both the request code and the
        // result code are 17.
        if (requestCode == 17 && resultCode == 17 && certificationExamFragment != null) {
            certificationExamFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The two radio groups act as one picker: checking a button in one group clears the other
        // group with check(-1), records that button's event code, and takes the button text as the
        // target title.
        switch (checkedId) {
            case R.id.radioButton_one://首页
                mRadioGroup1.check(-1);
                mRadioGroup.check(R.id.radioButton_one);
                AppActionManager.recordEventStatistics(getActivity(), null, "69");
                currentTabTitle = radioButtonOne.getText().toString();
                break;
            case R.id.radioButton_two://培训
                mRadioGroup1.check(-1);
                mRadioGroup.check(R.id.radioButton_two);
                AppActionManager.recordEventStatistics(getActivity(), null, "70");
                currentTabTitle = radioButtonTwo.getText().toString();
                break;
            case R.id.radioButton_three://直播
                mRadioGroup1.check(-1);
                mRadioGroup.check(R.id.radioButton_three);
                AppActionManager.recordEventStatistics(getActivity(), null, "72");
                currentTabTitle = radioButtonThree.getText().toString();
                break;
            case R.id.radioButton_four://考试
                mRadioGroup1.check(-1);
                mRadioGroup.check(R.id.radioButton_four);
                AppActionManager.recordEventStatistics(getActivity(), null, "71");
                currentTabTitle = radioButtonFour.getText().toString();
                break;
            case R.id.radioButton_five://全部
                mRadioGroup.check(-1);
                mRadioGroup1.check(R.id.radioButton_five);
                AppActionManager.recordEventStatistics(getActivity(), null, "73");
                currentTabTitle = radioButtonFive.getText().toString();
                break;
        }
        // Set before switchTab so the resulting page change does not record a second statistic.
        skipNextPageStat = true;
        switchTab();
    }

    @OnClick({R.id.tv_magpie_search, R.id.rl_wet, R.id.tv_magpie_date, R.id.tv_magpie_scanner, R.id.btn_magpie_message, R.id.tv_tag_top, R.id.image_suspension, R.id.image_sign, R.id.menu_img, R.id.rl_out, R.id.giftImg})
    public void onClick(View view) {
        // The top-bar buttons read positions of topButtonResp.list: sign-in uses 0, date uses 1,
        // message (icon or count tag) uses 2. Each returns early if the list is too short for its
        // position.
        switch (view.getId()) {
            case R.id.image_sign://签到
                if (topButtonResp == null)
                    return;
                List<RecommendListRespModel> listSign = topButtonResp.list;
                if (listSign == null || listSign.isEmpty())
                    return;
                // When that entry's needLogin is "1" and the user is logged out, the login screen
                // opens with request code 64 and the item is not opened.
                if (TextUtils.equals(topButtonResp.list.get(0).needLogin, "1"))
                    if (!SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
                        AppActionManager.openLogin(getActivity(), 64);
                        return;
                    }
                AppActionManager.recordEventStatistics(getActivity(), null, "284");
                RecommendUiUtils.openRecommendItem(getActivity(), view, topButtonResp.list.get(0));
                break;
            case R.id.tv_magpie_date://日历
                if (topButtonResp == null)
                    return;
                List<RecommendListRespModel> listDate = topButtonResp.list;
                if (listDate == null || listDate.size() < 2)
                    return;
                if (TextUtils.equals(topButtonResp.list.get(1).needLogin, "1"))
                    if (!SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
                        AppActionManager.openLogin(getActivity(), 64);
                        return;
                    }
                RecommendUiUtils.openRecommendItem(getActivity(), view, topButtonResp.list.get(1));
                AppActionManager.recordEventStatistics(getActivity(), null, "285");
                break;
            case R.id.btn_magpie_message://消息
            case R.id.tv_tag_top:
                if (topButtonResp == null)
                    return;
                List<RecommendListRespModel> listMessage = topButtonResp.list;
                if (listMessage == null || listMessage.size() < 3)
                    return;
                if (TextUtils.equals(topButtonResp.list.get(2).needLogin, "1"))
                    if (!SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
                        AppActionManager.openLogin(getActivity(), 64);
                        return;
                    }
                RecommendUiUtils.openRecommendItem(getActivity(), view, topButtonResp.list.get(2));
                AppActionManager.recordEventStatistics(getActivity(), null, "287");
                break;
            case R.id.tv_magpie_scanner://扫一扫
                if (!SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
                    AppActionManager.openLogin(getActivity(), 64);
                    // Remembered so the sign-in broadcast can replay this click after a successful
                    // login.
                    pendingScan = true;
                    return;
                }
                // Without the camera permission it shows a rationale under code 126, and
                // onPermissionsGranted matches that same code to replay the scanner click.
                if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
                    startActivity(new Intent(getActivity(), ScannerActivity.class));
                } else {
                    AppActionManager.showPermissionRationale(126, Manifest.permission.CAMERA);
                }
                break;
            case R.id.tv_magpie_search://搜索
                Intent intent = new Intent(getActivity(), SearchAty.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
            case R.id.menu_img:
                // Toggles the picker. When opening, it checks the radio button whose keyword is in
                // the current title; setChecked runs onCheckedChanged, which records a statistic
                // and calls switchTab, and switchTab does nothing when that tab is already shown.
                if (windowRLyt.getVisibility() == View.VISIBLE) {
                    windowRLyt.setVisibility(View.GONE);
                    menuImg.setImageResource(R.drawable.menu);
                } else {
                    if (currentTabTitle.contains("首页")) {
                        radioButtonOne.setChecked(true);
                    } else if (currentTabTitle.contains("培训")) {
                        radioButtonTwo.setChecked(true);
                    } else if (currentTabTitle.contains("考试")) {
                        radioButtonFour.setChecked(true);
                    } else if (currentTabTitle.contains("直播")) {
                        radioButtonThree.setChecked(true);
                    } else if (currentTabTitle.contains("全部")) {
                        radioButtonFive.setChecked(true);
                    }
                    windowRLyt.setVisibility(View.VISIBLE);
                    menuImg.setImageResource(R.drawable.menu2);
                }
                AppActionManager.recordEventStatistics(getActivity(), null, "68");
                break;
            case R.id.rl_out:
                windowRLyt.setVisibility(View.GONE);
                menuImg.setImageResource(R.drawable.menu);
                break;
            // The retry view on the failed layout reloads the tab list and resets both failure
            // flags.
            case R.id.rl_wet:
                loadTabTitles();
                break;
            case R.id.giftImg:
                // When logged out, the login screen opens directly and pendingGiftLogin is set;
                // after the home-login broadcast reloads the activity, the reply opens the gift
                // page.
                if (!SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
                    pendingGiftLogin = true;
                    Intent loginIntent = new Intent(getActivity(), LoginAty.class);
                    startActivity(loginIntent);
                    return;
                }
                if (activityResp == null)
                    return;
                RecommendUiUtils.setPositionTag(view, "");
                RecommendUiUtils.openWebView(getActivity(), activityResp.detailUrl, "");
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Unregisters the two receivers registered in initViews; any receiver added there must be
     * removed here as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(msgCountReceiver);
        getActivity().unregisterReceiver(actionReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the hidden state to the recommend fragment only while the first page is
        // selected, and refreshes the message tag each time the fragment is shown.
        if (isAdded()) {
            if (recommendFragment != null && currentIndex == 0) {
                recommendFragment.onHiddenChanged(hidden);
            }
            if (!hidden) {
                updateMsgTag();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // On denial, a popup lists the denied permissions.
        new PermissionTipPopup(getActivity(), perms).show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 126) {
            scannerTv.performClick();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(requestId, requestModel, accessResult);
        if (requestModel instanceof HomePageTitleRequestModel) {
            if (accessResult instanceof NetAccessResult)
                netFailed = true;
            if (accessResult instanceof DBAccessResult)
                dbFailed = true;
            if (netFailed && dbFailed) {
                RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNetworkError);
                failedLyt.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onResponseSucceed(requestId, requestModel, responseModel, isCache);
        if (requestModel instanceof HomePageTitleRequestModel) {
            // Accepts the first reply of either source, then only network replies. Network first
            // and cache second leaves the network data in place; cache first and network second
            // replaces it.
            if (titleResp == null || !isCache) {
                titleResp = (HomePageTitleRespModel) responseModel;
                if (titleResp == null || titleResp.lists.isEmpty()) {
                    RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNoData);
                    failedLyt.setVisibility(View.VISIBLE);
                } else {
                    failedLyt.setVisibility(View.GONE);
                    // Counts as the same channel set when the sizes match and each position has
                    // the same type; [0, 1, 2] against [0, 2, 1] differs at position 1 and
                    // rebuilds, while changed titles or images alone only refresh the adapter.
                    boolean isSameChannel = tabItemList == null || tabItemList.size() != titleResp.lists.size() ? false : true;
                    if (isSameChannel) {
                        for (int i = 0; i < tabItemList.size(); i++) {
                            if (!TextUtils.equals(tabItemList.get(i).type, titleResp.lists.get(i).type)) {
                                isSameChannel = false;
                                break;
                            }
                        }
                    }
                    if (!isSameChannel) {
                        tabItemList = titleResp.lists;
                        initTabs();
                    } else if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (responseModel instanceof HomeTopBtnRespModel) {
            // Each list position controls one top-bar view: 0 sign-in, 1 date, 2 message, 3
            // scanner. A missing position or an empty imgUrl hides that view; otherwise Glide
            // loads the image and sets it as the view's background.
            topButtonResp = (HomeTopBtnRespModel) responseModel;
            List<RecommendListRespModel> list = topButtonResp.list;
            if (topButtonResp == null || list == null || list.isEmpty())
                return;
            if (!list.isEmpty()) {
                if (TextUtils.isEmpty(list.get(0).imgUrl))
                    clockImgBtn.setVisibility(View.GONE);
                else {
                    clockImgBtn.setVisibility(View.VISIBLE);
                    Glide.with(getActivity())
                            .asDrawable()
                            .load(list.get(0).imgUrl)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    clockImgBtn.setBackground(resource);
                                }
                            });
                }
            } else {
                clockImgBtn.setVisibility(View.GONE);
            }
            if (!list.isEmpty() && list.size() >= 3) {
                if (TextUtils.isEmpty(list.get(2).imgUrl))
                    msgTv.setVisibility(View.GONE);
                else {
                    msgTv.setVisibility(View.VISIBLE);
                    Glide.with(getActivity())
                            .asDrawable()
                            .load(list.get(2).imgUrl)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    msgTv.setBackground(resource);
                                }
                            });
                }
            } else {
                msgTv.setVisibility(View.GONE);
            }
            if (!list.isEmpty() && list.size() >= 2) {
                if (TextUtils.isEmpty(list.get(1).imgUrl))
                    dateTv.setVisibility(View.GONE);
                else {
                    dateTv.setVisibility(View.VISIBLE);
                    Glide.with(getActivity())
                            .asDrawable()
                            .load(list.get(1).imgUrl)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    dateTv.setBackground(resource);
                                }
                            });
                }
            } else {
                dateTv.setVisibility(View.GONE);
            }
            if (!list.isEmpty() && list.size() >= 4) {
                if (TextUtils.isEmpty(list.get(3).imgUrl))
                    scannerTv.setVisibility(View.GONE);
                else {
                    scannerTv.setVisibility(View.VISIBLE);
                    Glide.with(getActivity())
                            .asDrawable()
                            .load(list.get(3).imgUrl)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    scannerTv.setBackground(resource);
                                }
                            });
                }
            } else {
                scannerTv.setVisibility(View.GONE);
            }
        } else if (responseModel instanceof HomePageActivityRespModel) {
            // A reply with regActDoing and canReceiveGift both "1" shows the animated gift icon;
            // any other reply hides it.
            activityResp = (HomePageActivityRespModel) responseModel;
            if (activityResp == null)
                return;
            regActDoing = activityResp.isRegActDoing;
            if (TextUtils.equals(regActDoing, "1") && TextUtils.equals(activityResp.canReceiveGift, "1")) {//可领奖
                giftImg.setVisibility(View.VISIBLE);
                Glide.with(getActivity())
                        .asGif()
                        .load(activityResp.giftImgUrl)
                        .into(giftImg);
                // Auto-opens the gift page only after a gift tap that required login, and only
                // when loginType is neither "1" nor "2". The flag is cleared afterwards so later
                // replies do not reopen the page.
                if (pendingGiftLogin && !TextUtils.equals(loginType, "1") && !TextUtils.equals(loginType, "2")) {
                    RecommendUiUtils.setPositionTag(giftImg, "");
                    RecommendUiUtils.openWebView(getActivity(), activityResp.detailUrl, "");
                    pendingGiftLogin = false;
                }
            } else {
                giftImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        // Refreshes the message tag and writes the day of the month into the date view on every
        // resume, so on the 7th it shows "7".
        super.onResume();
        updateMsgTag();
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        dateTv.setText("" + day);
        AppActionManager.resumeStatistics(getActivity());
    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.bind(this, rootView);
        pendingGiftLogin = false;
        IntentFilter msgFilter = new IntentFilter();
        msgFilter.addAction("action_get_ms_licai");
        msgFilter.addAction("action_refresh_commentCount_licai");
        getActivity().registerReceiver(msgCountReceiver, msgFilter);

        IntentFilter changeTabFilter = new IntentFilter();
        changeTabFilter.addAction("change_tab");
        changeTabFilter.addAction("action_home_complete_login");
        changeTabFilter.addAction("login_out_action");//登出后的状态
        changeTabFilter.addAction("signin_action_licai");
        getActivity().registerReceiver(actionReceiver, changeTabFilter);

        ViewCompat.setOnApplyWindowInsetsListener(toprRlyt, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // Top padding equal to the system top inset keeps the top bar's content below the
                // status bar.
                toprRlyt.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                return insets.consumeStableInsets();
            }
        });
        // The three requests are independent, and their replies may arrive in any order; each is
        // routed by type in the response callbacks.
        loadTabTitles();
        loadGiftActivity();
        loadTopButtons();
    }

    /**
     * Stores the broadcast count, forcing "0" for the comment-count refresh action. It then parses
     * the count, turning negatives and unparsable values into 0, posts the badge update to the
     * handler, and refreshes the tag.
     */
    private BroadcastReceiver msgCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String count = intent.getStringExtra("msgCount");
            if (intent.getAction().equals("action_refresh_commentCount_licai")) {
                count = "0";
            }
            SharedSettings.setStringValue(getActivity(), "msgCount", count);

            try {
                msgCount = Integer.parseInt(count);
                if (msgCount < 0)
                    msgCount = 0;
            } catch (Exception e) {
                msgCount = 0;
            }

            uiHandler.post(badgeUpdater);
            updateMsgTag();
        }
    };

    /**
     * Handles the login, sign-in, logout and tab-switch broadcasts registered in initViews.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "action_home_complete_login":
                    // The login type is saved before the reload, so the gift reply that follows
                    // can read it.
                    loginType = intent.getStringExtra("type");
                    if (SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
                        loadGiftActivity();
                    }
                    break;
                case "signin_action_licai":
                    // Replays a scan that was interrupted by login, after a 500 ms delay on the
                    // scanner view.
                    if (pendingScan) {
                        pendingScan = false;
                        scannerTv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scannerTv.performClick();
                            }
                        }, 500);
                    }
                    // Reloads the banner web page from the stored raw URL, rebuilt through
                    // buildWebUrl after sign-in.
                    if (bannerActivityFragment != null)
                        bannerActivityFragment.loadWebUrl(RecommendUiUtils.buildWebUrl(getActivity(), currentTabUrl));
                    break;
                case "change_tab":
                    // Goes to the tab whose itemId matches the channel-code extra; an unknown code
                    // lands on the first tab.
                    viewPager.setCurrentItem(findTabIndex(intent.getStringExtra(getString(R.string.webView_channel_code))));
                    // When a free-course id is present, simulates a click on the grid item at the
                    // matching position in the free-course fragment's special list.
                    if (intent.hasExtra(getString(R.string.free_course_id))) {
                        if (freeCourseFragment != null) {
                            SpecialMoreRespModel specialMoreRespModel = freeCourseFragment.specialMoreResp;
                            if (specialMoreRespModel != null) {
                                List<SpecialMoreItemRespModel> specialItemRespModels = specialMoreRespModel.lists;
                                if (specialItemRespModels != null && !specialItemRespModels.isEmpty()) {
                                    for (int i = 0; i < freeCourseFragment.specialMoreResp.lists.size(); i++) {
                                        if (TextUtils.equals(intent.getStringExtra(getString(R.string.free_course_id)), freeCourseFragment.specialMoreResp.lists.get(i).itemId)) {
                                            //更新对应专题
                                            freeCourseFragment.topGridView.performItemClick(freeCourseFragment.topGridView.getChildAt(i), i, freeCourseFragment.topGridView.getItemIdAtPosition(i));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case "login_out_action":
                    // After logout, the activity is reloaded so the gift icon matches the
                    // logged-out state.
                    loadGiftActivity();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.home_page_layout;
    }

    @Override
    protected void initData() {

    }

    /**
     * 更新消息角标
     */
    public class BadgeUpdater implements Runnable {

        @Override
        public void run() {
            if (getActivity() != null) {
                if (!SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
                    msgCount = 0;
                }
                BadgeHelper.updateBadge(getActivity(), msgCount, R.drawable.base_shape_app_msg_bg);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    int scrollState = 0;
    int lastScrollPosition = 0;
    int pageSettleCount = 0;

}
