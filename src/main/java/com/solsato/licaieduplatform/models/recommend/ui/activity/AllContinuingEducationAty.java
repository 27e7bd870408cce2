/*
 * Shows a paged list of continuing-education items loaded from the server, with a filter popup, a
 * sliding helper panel and a title button that leads to the user's records. onCreate binds views,
 * registers the login receiver, reads the screen density and calls initView, which wires the
 * listeners and requests page 1. Each request goes out through sendRequest and comes back in
 * onResponseSucceed or onResponseFailed. Those handlers merge pages into recommendList by pageNum,
 * using pageCache to stop stale cached replies. The first fresh page also brings the filter
 * groups, from which the popup is built. Confirming the popup resets to page 1 and reloads with
 * the checked filters.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import app.display.ScreenUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.recommend.adapter.RecommendListAdapter;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.ui.activity.TouchRelativeLayout;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.view.AssistantView;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MyCertificateAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.ContinuingEducationReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.ContinuingEducationRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.FilterRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.FiltersBeanRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.FilterAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 继续教育Activity
 */
public class AllContinuingEducationAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private AssistantView assistantWindow;//小助手
    private PopupWindow filterPopup;
    private NoticePopup noticeDialog;
    /**
     * Screen density set in onCreate. It turns the 20-unit margin in the filter radio-button width
     * into pixels.
     */
    private float screenDensity;
    /**
     * 1-based page number. Pull-down, filter confirm and the empty-state retry reset it to 1.
     * Pull-up raises it, and network failures step it back.
     */
    private int pageNum = 1;
    /**
     * Index of the filter group last chosen in the popup's radio group.
     */
    private int filterIndex = 0;
    /**
     * Filter groups from a fresh page-1 response. In each group, entry 0 is the header: its name
     * labels the radio button and its id prefixes the ids sent. The later entries are the options.
     */
    private ArrayList<FiltersBeanRespModel> filters = new ArrayList();
    private List<RecommendListRespModel> recommendList = new ArrayList<>();
    /**
     * Page responses keyed by the page-number string sent in the request. Once a page is stored, a
     * later cached reply for it is ignored. Fresh network replies always overwrite.
     */
    private Map<String,ContinuingEducationRespModel> pageCache=new HashMap<>();
    /**
     * The two error flags are only ever set to true in this class, so once raised they stay
     * raised. assistantShown is true while the helper panel sits shifted and half transparent.
     */
    private boolean netErrorOccurred, dbErrorOccurred, assistantShown;
    /**
     * Taken from each list response. "1" gives the title button the label "我的" and makes it open
     * ReportingPeriodAty; any other value opens the certificate screen.
     */
    private String creditJumpType;
    private RecommendListAdapter adapter;
    private FilterAdapter filterAdapter;
    /**
     * Set when the title button is tapped while logged out, so the login broadcast can replay that
     * tap.
     */
    private boolean pendingLoginClick;
    @BindView(R.id.rLyt_search_empty)
    View rLyt_search_empty;
    @BindView(R.id.refreshListView)
    PullToRefreshListView refreshListView;
    @BindView(R.id.assistant_layout)
    LinearLayout assistantLayout;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Replays the title-button tap only after a login this screen started. The flag is
            // cleared right after the replay, so later login broadcasts do nothing.
            if (action.equals("login_complete_action_licai") && pendingLoginClick) {
                uploadBtn.performClick();
                pendingLoginClick = false;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.aty_recommend;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.CONTINUEING;
    }

    /**
     * Runs once from onCreate after view binding, and ends up issuing the first request with
     * pageNum 1.
     */
    private void initView() {
        RecommendUiUtils.initPullLabels(this,refreshListView);
        refreshListView.setOnRefreshListener(this);
        loadRecommendList();
        rLyt_search_empty.findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry from the empty-state view restarts at page 1 but leaves pageCache
                // untouched.
                pageNum = 1;
                loadRecommendList();
            }
        });
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count the pull-to-refresh header rows, so subtract them to index
                // recommendList. With one header, position 3 maps to item 2.
                int headerCount = refreshListView.getRefreshableView().getHeaderViewsCount();
                if (position < headerCount)//点击HeaderView不响应事件
                    return;
                RecommendUiUtils.openRecommendItem(AllContinuingEducationAty.this, parent, recommendList.get(position - headerCount));
            }
        });
        assistantWindow = new AssistantView(this);
        noticeDialog = new NoticePopup(this);
        noticeDialog.setTitle("确认关闭？");
        noticeDialog.setMessage("关闭后如有需要，可在设置页开启显示继续教育小助手哦~");
        noticeDialog.setCheckBox(" 不再显示小助手", null);
        noticeDialog.setButtonTexts("取消", "确认关闭");
        // Any callback with viewClose false hides the panel and stores "assistant" as false,
        // whatever the button index. onResume reads that flag and keeps the panel hidden. If the
        // checkbox is ticked, "never_show_assistant" is stored as well.
        noticeDialog.setNoticeListener(new NoticePopup.NoticeListener() {
            @Override
            public void onNoticeBtnClick(int btnIndex, boolean viewClose) {
                if (!viewClose) {
                    if (noticeDialog.getCheckBox().isChecked())
                        SharedSettings.setBooleanValue(AllContinuingEducationAty.this, "never_show_assistant", true);
                    assistantLayout.setVisibility(View.GONE);
                    SharedSettings.setBooleanValue(AllContinuingEducationAty.this, "assistant", false);
                }
            }
        });
        // When a scroll ends, the panel slides half off screen. Repeat calls are ignored by the
        // guard in animateAssistantLayout.
        touchRelativeLayout.setOnScrollListener(new TouchRelativeLayout.OnScrollListener() {

            @Override
            public void onScrollStart() {
            }

            @Override
            public void onScrollEnd() {
                animateAssistantLayout(true);
            }

        });
    }

    /**
     * 加载列表
     */
    private void loadRecommendList(){
        // Builds the request from pageNum, the stored uids, the intent's special_Id and every
        // checked filter option. The reply arrives later in onResponseSucceed or onResponseFailed.
        setShowErrorNoticeToast(true);
        ContinuingEducationReqModel reqModel = new ContinuingEducationReqModel();
        List<FilterRespModel> filterList = new ArrayList<>();
        if (this.filters != null && !this.filters.isEmpty()) {
            for (FiltersBeanRespModel arrayBean : this.filters) {
                for (FilterRespModel stringBean : arrayBean.getList()) {
                    if (stringBean.isCheck()) {
                        FilterRespModel filter = new FilterRespModel();
                        // Sent id is the group header's id, "_", then the option's id. A header id
                        // "3" with a checked option "7" gives "3_7".
                        filter.setFilterId(arrayBean.getList().get(0).getFilterId() + "_" + stringBean.getFilterId());
                        filterList.add(filter);
                    }
                }
            }
        }
        // The page number is sent as a string, and that same string becomes the pageCache key.
        reqModel.setPageNum("" + this.pageNum);
        reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        reqModel.setSpecialId(getIntent().getStringExtra("special_Id"));
        reqModel.setFilterList(filterList);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.URL_GET_ALL_CONTINUING_EDUCATION), reqModel),
                ResponseHolder.create(ContinuingEducationRespModel.class, null));
    }

    /**
     * 初始化筛选弹窗
     */
    @SuppressWarnings("deprecation")
    private void showFilterPopup() {
        // Called after each fresh page-1 reply that carries filters, so it replaces any earlier
        // popup. It needs filters to be non-empty because group 0's options fill the list first.
        View contentView = getLayoutInflater().inflate(R.layout.filter_popup_window, null, false);
        int width = ScreenUtils.getScreenWidth(this);
        this.filterPopup = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.filterPopup.setFocusable(true);
        this.filterPopup.setBackgroundDrawable(null);
        this.filterPopup.setOutsideTouchable(true);
        this.filterPopup.update();
        // A non-null background drawable is what lets the popup close on outside touches on older
        // platform versions.
        this.filterPopup.setBackgroundDrawable(new BitmapDrawable());
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // Routes the back key to keyListener so it closes the popup.
        contentView.setOnKeyListener(this.keyListener);
        RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.filter_radio_group);
        ImageButton exitBtn = (ImageButton) contentView.findViewById(R.id.filter_exit_btn);
        ListView listView = (ListView) contentView.findViewById(R.id.filter_list_view);
        TextView btnEnsure = (TextView) contentView.findViewById(R.id.btn_ensure);
        this.filterAdapter = new FilterAdapter(this, filters.get(0).getList());
        filterAdapter.notifyDataSetChanged();
        listView.setAdapter(filterAdapter);
        //初始化RadioGroup
        int btnCount = 4;
        if (filters.size() <= 4) {
            btnCount = filters.size();
        }
        for (int i = 0; i < btnCount; i++) {
            // Checks entry 1 of each group, the first real option after the header. Each group
            // therefore needs at least two entries.
            filters.get(i).getList().get(1).setCheck(true);//默认选中每组的第一个选项
            RadioButton rbQA;
            // Start, end and middle styles give a segmented look. With a single group, only the
            // start style is used.
            if (i == 0) {
                rbQA = new RadioButton(new ContextThemeWrapper(this, R.style.StartSelectionRadioButtonStyle), null, 0);
            } else if (i == btnCount - 1) {
                rbQA = new RadioButton(new ContextThemeWrapper(this, R.style.EndSelectionRadioButtonStyle), null, 0);
            } else {
                rbQA = new RadioButton(new ContextThemeWrapper(this, R.style.MiddleSelectionRadioButtonStyle), null, 0);
            }
            rbQA.setText(filters.get(i).getList().get(0).getFilterName());
            // The button id equals the group index, so onCheckedChanged can index filters with it
            // directly.
            rbQA.setId(i);
            // Divides by the full group count. For a 1080 px screen at density 3 with 3 groups:
            // (1080 − 60) / 3 = 340 px each.
            int radioWidth = (int) ((ScreenUtils.getScreenWidth(this) - 20 * screenDensity) / filters.size());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(radioWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            radioGroup.addView(rbQA, layoutParams);
            if (i == 0) {
                // The change listener is attached only after this loop, so checking button 0 here
                // fires no callback. The adapter already shows group 0.
                rbQA.setChecked(true);
            }
        }
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterPopup.dismiss();
            }
        });
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm drops the cached pages and reloads from page 1 so the new filters apply.
                filterPopup.dismiss();
                pageNum = 1;
                pageCache.clear();
                loadRecommendList();
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                filterIndex = i;
                // Switches the option list to group i's entries.
                filterAdapter.setItems(filters.get(i).getList());
                filterAdapter.notifyDataSetChanged();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filterAdapter.selectPosition(position);
                filterAdapter.notifyDataSetChanged();
            }
        });
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // However the popup closes, the search and filter buttons return.
                setFilterControlsVisible(false);
            }
        });
    }

    /**
     * 助手动画：true 时向右移出一半并变为半透明，false 时复位
     */
    private void animateAssistantLayout(boolean expand) {
        // The guard makes repeat calls with the same argument do nothing. Since assistantShown
        // starts false, only a true call can move the panel first.
        if (expand) {
            if (assistantShown)
                return;
        } else {
            if (!assistantShown)
                return;
        }
        // Shift is half the icon width; a 120 px icon moves the panel 60 px.
        int layoutTransWidth = getResources().getDrawable(R.drawable.recommend_icon_assistant).getIntrinsicWidth() / 2;
        //移动
        ObjectAnimator transXAnim = ObjectAnimator.ofFloat(
                assistantLayout,
                "translationX",
                new float[]{expand ? 0 : layoutTransWidth, !expand ? 0 : layoutTransWidth});
        //透明度变化
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(
                assistantLayout,
                "alpha",
                new float[]{expand ? 1f : 0.5f, expand ? 0.5f : 1f});
        AnimatorSet mSet = new AnimatorSet();
        mSet.play(transXAnim).with(alphaAnim);
        mSet.setDuration(300);
        mSet.start();
        // The state is recorded when the animation starts, not when it ends.
        assistantShown = expand;
    }

    /**
     * 设置筛选按钮是否隐藏 true-展开状态隐藏搜索与筛选按钮
     */
    private void setFilterControlsVisible(boolean visibleMode) {
        // true means the popup is open: search and filter are hidden with INVISIBLE, which keeps
        // their space, and the popup's confirm text is shown.
        if (visibleMode) {
            btnSearch.setVisibility(View.INVISIBLE);
            btnFilter.setVisibility(View.INVISIBLE);
            popEnsureTv.setVisibility(View.VISIBLE);
        } else {
            btnSearch.setVisibility(View.VISIBLE);
            btnFilter.setVisibility(View.VISIBLE);
            popEnsureTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void finishNow(boolean isGoBackToTop) {
        finish();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, because initView and the code below use the bound views.
        ButterKnife.bind(this);
        IntentFilter intent = new IntentFilter();
        intent.addAction("login_complete_action_licai");
        registerReceiver(loginReceiver, intent);
        txtTitle.setText(getString(R.string.recommend_continuing_education));
        //隐藏上传按钮
        uploadBtn.setVisibility(View.GONE);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenDensity = metric.density;
        initView();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(loginReceiver);
        if (assistantWindow != null) {
            assistantWindow.unregisterRefreshReceiver();
        }
        super.onDestroy();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A full refresh drops cached pages so page 1 is applied fresh.
        this.pageNum = 1;
        this.pageCache.clear();
        this.loadRecommendList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // If this page's request fails from the network, onResponseFailed steps it back.
        this.pageNum++;
        this.loadRecommendList();
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(taskId, requestModel, accessResult);
        // Only list requests are handled here.
        if (requestModel instanceof ContinuingEducationReqModel) {
            refreshListView.onRefreshComplete();
            if (accessResult instanceof NetAccessResult) {
                netErrorOccurred = true;
                // Stepping back lets the next pull-up request the same page again. Page 1 is never
                // stepped below 1.
                if (pageNum > 1)
                    pageNum--;
                refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(rLyt_search_empty, RecommendUiUtils.stateNetworkError));
            }
            if (accessResult instanceof DBAccessResult) {
                dbErrorOccurred = true;
            }
            // Because both flags stay set once raised, this also runs on every later failure of
            // either kind.
            if (netErrorOccurred && dbErrorOccurred) {
                if (pageNum > 1)
                    pageNum--;
            }
        }
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onResponseSucceed(taskId, requestModel, responseModel, isCache);
        // Stops the refresh spinner for every reply, not only list replies.
        refreshListView.onRefreshComplete();
        if (requestModel instanceof ContinuingEducationReqModel) {
            ContinuingEducationReqModel reqModel = (ContinuingEducationReqModel) requestModel;
            ContinuingEducationRespModel respModel = (ContinuingEducationRespModel) responseModel;
            // The title button is updated even for cached replies that are then skipped below.
            this.creditJumpType = respModel.creditJumpType;
            uploadBtn.setVisibility(View.VISIBLE);
            if (TextUtils.equals(creditJumpType, "1"))
                uploadBtn.setText("我的");
            else
                uploadBtn.setText(getString(R.string.go_upload_certificate));
            // A cached reply is applied only when its page has not been stored yet; a fresh reply
            // is always applied. A cached page 2 arriving after the network page 2 is ignored.
            if (pageCache.get(reqModel.getPageNum()) == null || !isCache) {
                pageCache.put(reqModel.getPageNum(), respModel);
                // Filters are rebuilt only from a fresh page-1 reply that carries them.
                if (Integer.valueOf(reqModel.getPageNum()) == 1 && !isCache && respModel.getFilter() != null) {
                    filters.clear();
                    filters.addAll(respModel.getFilter());
                    if (filters != null && !filters.isEmpty()) {
                        showFilterPopup();
                    }
                }
                if (respModel.getList() == null || respModel.getList().isEmpty()) {
                    // Checks the field pageNum, not the page in the request.
                    if (pageNum != 1)
                        ToastUtils.showToast(this, getString(R.string.last_items_have_been_loaded), 0);
                }
                if (this.pageNum == 1) {
                    this.recommendList.clear();
                }
                // Each page fills shortLimit slots. With shortLimit 10, page 3 with 10 items
                // covers indices 20 to 29.
                int startIndex = (pageNum - 1) * RecommendUiUtils.shortLimit;
                int endIndex = startIndex + (respModel.getList() == null ? 0 : respModel.getList().size());
                // If the list is shorter than endIndex, the items are appended. Otherwise the page
                // is being replaced, as when a fresh reply follows a cached one, so slots
                // startIndex..endIndex−1 are overwritten. A null list makes start equal end, so
                // the loop does nothing.
                if (respModel.getList() != null && this.recommendList.size() < endIndex) {
                    this.recommendList.addAll(respModel.getList());
                } else {
                    for (int i = startIndex, j = 0; i < endIndex; i++, j++) {
                        this.recommendList.set(i, respModel.getList().get(j));
                    }
                }
                // The first success creates the adapter and sets the no-data empty view. Later
                // successes only swap in the items.
                if (adapter == null) {
                    adapter = new RecommendListAdapter(this, recommendList);
                    refreshListView.setVisibility(View.VISIBLE);
                    refreshListView.setAdapter(adapter);
                    refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(rLyt_search_empty, RecommendUiUtils.stateNoData));
                } else {
                    adapter.replaceItems(recommendList);
                    adapter.notifyDataSetChanged();
                }
                // Fewer items than pageNum × shortLimit means the last page was reached, so only
                // pull-down stays on. With shortLimit 10 on page 2, 15 items is less than 20.
                if (recommendList.size() < pageNum * RecommendUiUtils.shortLimit) {
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    RecommendUiUtils.initPullLabels(this,refreshListView);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The panel shows only when both the "assistant" and "isLogin" settings are enabled.
        if (SharedSettings.isFeatureEnabled(this, "assistant") && SharedSettings.isFeatureEnabled(this, "isLogin")) {
            assistantLayout.setVisibility(View.VISIBLE);
            assistantWindow.requestAssistant(false);
        } else
            assistantLayout.setVisibility(View.GONE);
    }

    /**
     * btn_search is bound here but has no case of its own, so it falls to default.
     */
    @OnClick({R.id.btn_search, R.id.pop_switch_btn, R.id.title_upload_btn, R.id.flt_certification, R.id.assistant_btn})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.pop_switch_btn://筛选
                if (this.filterPopup != null && !this.filterPopup.isShowing()) {
                    // Drops below the search header, shifted up by the title height.
                    this.filterPopup.showAsDropDown(rLyt_search_header, 0, -titleLayout.getHeight());
                    setFilterControlsVisible(true);
                }
                break;
            case R.id.title_upload_btn://上传
                AppActionManager.recordEventStatistics(this, null, "click_recommend_continuingEducation_mine");
                // When logged out, this opens login and remembers the tap so loginReceiver can
                // replay it.
                if (!SharedSettings.isFeatureEnabled(this, "isLogin")) {
                    AppActionManager.openLogin(this);
                    pendingLoginClick = true;
                    return;
                }
                // Before the first successful reply creditJumpType is null, so the certificate
                // screen opens.
                if (TextUtils.equals(creditJumpType, "1")) {
                    intent = new Intent(this, ReportingPeriodAty.class);
                    intent.putExtra(getString(R.string.college_constant_for_name), SharedSettings.getStoredString(this, "jxjy_name"));
                    intent.putExtra("special_Id", SharedSettings.getStoredString(this, "jxjy_id"));
                } else {
                    intent = new Intent(this, MyCertificateAty.class);
                }
                startActivity(intent);
                break;
            case R.id.flt_certification://再取证
                RecommendUiUtils.setPositionTag(view, getFloatTitle());
                RecommendUiUtils.openWebView(this, SharedSettings.getContinueExplain(this), "继续教育再认证说明");
                break;
            case R.id.assistant_btn://展开助手窗口
                // Brings the panel back to full position before the helper window opens.
                animateAssistantLayout(false);
                if (assistantWindow != null) {
                    assistantWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    assistantWindow.requestAssistant(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Eats every back key-down, closing the popup if it is showing. Other keys and actions pass
     * through.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (filterPopup != null && filterPopup.isShowing())
                        filterPopup.dismiss();
                    return true;
                }
            }
            return false;
        }
    };
}
