/*
 * Shows a paged grid of exam-tutoring recommendations loaded from the server, with a filter popup
 * built from filter groups the server returns and a "more" popup that leads to the filter and to
 * AFP/CFP schedule screens. requestList builds each request from the current page number, item id,
 * search key and every checked filter option. onResponseSucceed caches each page by its number,
 * rebuilds the filter popup when a fresh first page arrives, merges the page into recommendItems
 * and decides whether pulling up may load more. Pull-down, the cancel button and the filter
 * confirm reset pageNum to 1 and clear the cache before requesting; pull-up increments pageNum,
 * and a network failure rolls it back. FilterAdapter writes check flags straight into the same
 * option lists that requestList reads.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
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
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import app.display.ScreenUtils;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.personcenter.ui.view.PersonDialog;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.TestTutorReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.FilterRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.FiltersBeanRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.TestTutorRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.RecommendAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestTutorAty extends BaseFragmentAty implements
        PersonDialog.Callback, PullToRefreshBase.OnRefreshListener2<GridView> {
    /**
     * Search text sent with every request. This class only ever resets it to an empty string, and
     * it starts as null.
     */
    private String searchKey;
    private RecommendAdapter recommendAdapter;
    private FilterAdapter filterAdapter;
    @BindView(R.id.pullswipe_search)
    PullToRefreshGridView refreshListView;

    @BindView(R.id.imgBtn_back)
    ImageButton imgBtnBack;

    @BindView(R.id.rLyt_search_empty)
    View rLyt_search_empty;

    /**
     * filterPopup stays null until a fresh first page with filter groups arrives, which is why
     * every caller checks it before showing it.
     */
    private PopupWindow filterPopup, morePopup;
    /**
     * Screen density, used to turn a 20dp margin into pixels when sizing the filter radio buttons;
     * it is set in onCreate, well before any response can build the popup.
     */
    private float density;
    /**
     * Each flag latches true on its first failure of that kind and is not reset in this class;
     * once both are true, onResponseFailed applies its extra page rollback on every failure.
     */
    private boolean netFailed, dbFailed;

    private final String typeAll = "0",
            typeFirst = "1",
            typeSecond = "2",
            typeThird = "3";

    private final int valueZero = 0, valueOne = 1, valueTwo = 2;
    // 网络请求页数
    private int pageNum = 1;
    // 筛选记录选中项
    private int selectedFilter = 0;
    /**
     * Item id from the launching intent, or empty when that extra is absent. It is sent unchanged
     * with every request.
     */
    private String itemId = "";

    /**
     * Filter groups from the latest fresh first page. In each group, entry 0 is a header whose
     * name labels the group's radio button and whose id prefixes the ids of selected options.
     */
    private ArrayList<FiltersBeanRespModel> filterGroups = new ArrayList<>();
    /**
     * Backing list for the grid. The adapter is handed this same list, and grid taps index into it
     * by position.
     */
    private List<RecommendListRespModel> recommendItems = new ArrayList<>();
    /**
     * Responses keyed by their page-number string. A cached copy of a page already stored here is
     * ignored, while a fresh response always replaces the stored one.
     */
    private Map<String, TestTutorRespModel> responseCache = new HashMap<>();

    private PersonDialog promptDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        btnBack.setVisibility(View.VISIBLE);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        density = metric.density;

        initView();
    }

    @Override
    protected void initController() {

    }

    /**
     * view 初始化
     */
    private void initView() {
        setLoadingLabels();
        refreshListView.setOnRefreshListener(this);
        refreshListView.setBackgroundColor(Color.WHITE);
        // The extra's key comes from a string resource, so the launching screen must put the item
        // id under that same resource string.
        if (getIntent().hasExtra(getString(R.string.itemId))) {
            itemId = getIntent().getStringExtra(getString(R.string.itemId));
        }

        requestList();
        initMorePopup();

        txtTitle.setText("考试辅导推荐");
        imgBtnBack.setVisibility(View.GONE);
        btnBack.setVisibility(View.VISIBLE);
        btnFilter.setVisibility(View.VISIBLE);

        // Reload resets only the page number. The cache is kept, so a cached page-1 reply is
        // processed only if page 1 was never stored.
        rLyt_search_empty.findViewById(R.id.reload_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pageNum = 1;
                requestList();
            }
        });

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening an item requires the login flag; without it the login screen opens
                // instead and the tap goes no further.
                if (!SharedSettings.isFeatureEnabled(TestTutorAty.this, "isLogin")) {// 未登录
                    AppActionManager.openLogin(TestTutorAty.this);
                    return;
                }
                // The grid position indexes recommendItems directly, which holds because the
                // adapter was given this very list.
                RecommendListRespModel recommendListRespModel = recommendItems.get(position);
                RecommendUiUtils.openRecommendItem(TestTutorAty.this, null, recommendListRespModel);
            }
        });
    }

    /**
     * Swaps the title's "more" control with the confirm label. It is called with true while the
     * filter popup shows and with false from its dismiss listener; INVISIBLE keeps both controls'
     * layout space, so the title does not shift.
     */
    private void setConfirmMode(boolean isShown) {
        if (isShown) {
            titleMoreTv.setVisibility(View.INVISIBLE);
            popEnsureTv.setVisibility(View.VISIBLE);
        } else {
            titleMoreTv.setVisibility(View.VISIBLE);
            popEnsureTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取列表数据
     */
    private void requestList() {
        setShowErrorNoticeToast(true);
        TestTutorReqModel review = new TestTutorReqModel();
        List<FilterRespModel> filterSearch = new ArrayList<>();
        // Each checked option becomes one filter whose id is "groupId_optionId", with the group id
        // taken from the group's header entry 0; for example, header id 5 and checked option id 12
        // give "5_12".
        for (FiltersBeanRespModel arrayBean : filterGroups) {//选中的筛选项：组id_选项id
            for (FilterRespModel stringBean : arrayBean.getList()) {
                if (stringBean.isCheck()) {
                    FilterRespModel filter = new FilterRespModel();
                    filter.setFilterId(arrayBean.getList().get(0).getFilterId() + "_" + stringBean.getFilterId());
                    filterSearch.add(filter);
                }
            }
        }
        review.setFilterList(filterSearch);
        review.itemId = itemId;
        // The page number is sent as a string, and onResponseSucceed later uses that same string
        // as the cache key and parses it back to an int.
        review.setPageNum(pageNum + "");
        review.setUids(SharedSettings.getStoredString(this, "uids"));
        review.setSearchKey(searchKey);
        // The reply is parsed as TestTutorRespModel and arrives in onResponseSucceed or
        // onResponseFailed.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.GetLiveList), review),
                ResponseHolder.create(TestTutorRespModel.class, null));
    }

    // 显示更多PopWindows
    private void initMorePopup() {
        View contentView = getLayoutInflater().inflate(R.layout.more_popwin, null, false);
        int windowWidth = ScreenUtils.getScreenWidth(this);
        // The width is a quarter of the screen (1080 px gives 270 px), the height wraps its
        // content, and the final true makes the popup focusable.
        morePopup = new PopupWindow(contentView, windowWidth / 4,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        morePopup.setFocusable(true);
        morePopup.setBackgroundDrawable(null);
        morePopup.setOutsideTouchable(true);
        morePopup.update();
        // 设置允许在外点击消失
        morePopup.setBackgroundDrawable(new BitmapDrawable());
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // Gives this content view the shared keyListener, which consumes the back key while the
        // view has focus.
        contentView.setOnKeyListener(keyListener);

        TextView txt_more_filter = (TextView) contentView.findViewById(R.id.more_filter_txt);
        TextView txt_more_afp_schedule = (TextView) contentView.findViewById(R.id.more_afp_schedule_txt);
        TextView txt_more_cfp_schedule = (TextView) contentView.findViewById(R.id.more_cfp_schedule_txt);

        // 过滤
        txt_more_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each item first dismisses this popup so it does not remain over the filter popup
                // or the next screen.
                morePopup.dismiss();
                // The filter item does nothing until filterPopup exists, that is, until a first
                // page carrying filter groups has arrived.
                if (filterPopup != null && !filterPopup.isShowing()) {
                    rLyt_search_header.setVisibility(View.INVISIBLE);
                    // Anchored below the search header and shifted up by the title bar's height.
                    // The header is hidden while the popup shows and made visible again by the
                    // popup's dismiss listener.
                    filterPopup.showAsDropDown(rLyt_search_header, 0, -titleLayout.getHeight());
                    setConfirmMode(true);
                }
            }
        });

        // AFP备考表
        txt_more_afp_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopup.dismiss();
                Intent tutorScheduleIntent = new Intent(TestTutorAty.this, TutorScheduleAty.class);
                // Both schedule items open the same activity and differ only in the "project"
                // extra.
                tutorScheduleIntent.putExtra("project", "AFP");
                startActivity(tutorScheduleIntent);
            }
        });

        // CFP备考表
        txt_more_cfp_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopup.dismiss();
                Intent tutorScheduleIntent = new Intent(TestTutorAty.this, TutorScheduleAty.class);
                tutorScheduleIntent.putExtra("project", "CFP");
                startActivity(tutorScheduleIntent);
            }
        });
    }

    /**
     * 过滤条件 pop2
     */
    private void initFilterPopup() {

        // 获取筛选布局填充到popup中显示
        final View contentView = getLayoutInflater().inflate(
                R.layout.test_tutor_filter_popwin, null, false);

        // Runs only after filterGroups has been filled with at least one group, because the height
        // and the first adapter both read group 0.
        int windowWidth = ScreenUtils.getScreenWidth(this);
        // The height is the title bar plus 50dp for every entry of group 0, header included, plus
        // another 50dp; with a 144 px title, 4 entries and 50dp at 150 px, that is 144 + 600 + 150
        // = 894 px.
        filterPopup = new PopupWindow(contentView, windowWidth,
                titleLayout.getHeight() + RecommendUiUtils.dpToPx(this, 50) * filterGroups.get(0).getList().size() + RecommendUiUtils.dpToPx(this, 50), true);
        filterPopup.setFocusable(true);
        filterPopup.setBackgroundDrawable(null);
        // Outside touches do not close this popup, unlike the more popup; it closes through its
        // header back button, the confirm label or the back key.
        filterPopup.setOutsideTouchable(false);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(keyListener);

        final RadioGroup radioGroup = (RadioGroup) contentView
                .findViewById(R.id.raoGroup_pop_continuing);
        ImageButton img_right = (ImageButton) contentView
                .findViewById(R.id.header_back);
        ListView listView = (ListView) contentView
                .findViewById(R.id.list_pop_continuing);
        TextView txt_pop_ensure = (TextView) contentView
                .findViewById(R.id.txt_pop_ensure);
        txt_pop_ensure.setVisibility(View.VISIBLE);

        // radiobutton选中项切换数据
        filterAdapter = new FilterAdapter(this, filterGroups.get(0).getList());
        filterAdapter.notifyDataSetChanged();
        listView.setAdapter(filterAdapter);

        filterPopup.update();

        // Adds one radio button per group: the first gets the left style, the last the right style
        // and the others the middle style. With a single group, only the left style is used.
        for (int i = 0; i < filterGroups.size(); i++) {
            RadioButton radioButton = null;
            if (i == 0) {
                radioButton = new RadioButton(new ContextThemeWrapper(this,
                        R.style.Continue_RadioLeft), null, 0);
            } else if (i == filterGroups.size() - 1) {
                radioButton = new RadioButton(new ContextThemeWrapper(this,
                        R.style.Continue_RadioRight), null, 0);
            } else {
                radioButton = new RadioButton(new ContextThemeWrapper(this,
                        R.style.Continue_RadioMiddle), null, 0);
            }
            radioButton.setText(filterGroups.get(i).getList().get(0).getFilterName());
            // Each button's id equals its group index, so checkedId in the listener below indexes
            // filterGroups directly.
            radioButton.setId(i);
            // The screen width minus 20dp is split evenly among the groups; at 1080 px, density 3
            // and 2 groups, each button is (1080 - 60) / 2 = 510 px wide.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) ((ScreenUtils.getScreenWidth(this) - density * 20) / filterGroups.size()), LinearLayout.LayoutParams.WRAP_CONTENT);
            radioGroup.addView(radioButton, layoutParams);

            // The first button is checked before the change listener is attached, so this initial
            // check records no event and triggers no resize.
            if (i == 0) {
                radioButton.setChecked(true);
            }
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Which statistics event is recorded depends on which of two substrings the
                // checked label contains; a label with neither records nothing.
                int radioButtonId = group.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) contentView
                        .findViewById(radioButtonId);
                if (rb != null) {
                    if (rb.getText().toString().contains("考试")) {
                        AppActionManager.recordEventStatistics(TestTutorAty.this, null, "click_recommend_examinationCounselingFilter_examType");
                    } else if (rb.getText().toString().contains("辅导")) {
                        AppActionManager.recordEventStatistics(TestTutorAty.this, null, "click_recommend_examinationCounselingFilter_coachingType");
                    }
                }
                selectedFilter = checkedId;
                // Switches the list to another group. Checks already made in other groups stay on
                // their models and are still sent by requestList.
                filterAdapter.setItems(filterGroups.get(checkedId).getList());
                // Recomputes the height from getCount, which excludes the header, plus 55dp; with
                // 3 options, 50dp at 150 px and 55dp at 165 px, that is title + 450 + 165.
                filterPopup.update(ViewGroup.LayoutParams.MATCH_PARENT, titleLayout.getHeight() + RecommendUiUtils.dpToPx(TestTutorAty.this, 50) * filterAdapter.getCount() + RecommendUiUtils.dpToPx(TestTutorAty.this, 55));
                filterAdapter.notifyDataSetChanged();
            }

        });

        // 点击后关闭PopupWindow窗口
        img_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing here keeps the option checks, and every later request, not only confirm,
                // sends them.
                filterPopup.dismiss();
            }
        });

        // (确定)过滤数据
        txt_pop_ensure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppActionManager.recordEventStatistics(TestTutorAty.this, null, "click_recommend_examinationCounselingFilter_confirm");
                filterPopup.dismiss();
                // Confirm starts over from page 1. Clearing the cache lets fresh pages be
                // processed again, and it also clears the search text and hides the cancel button
                // before requesting.
                pageNum = 1;
                responseCache.clear();
                searchKey = "";
                edit_home_search.setText(searchKey);
                searchCancelBtn.setVisibility(View.GONE);
                requestList();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // selectIndex leaves exactly one option of the shown group checked.
                filterAdapter.selectIndex(position);
                filterAdapter.notifyDataSetChanged();
            }
        });

        // Restores the search header and title controls however the popup is closed.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rLyt_search_header.setVisibility(View.VISIBLE);
                setConfirmMode(false);
            }
        });
    }

    private void setLoadingLabels() {
        // The flag pair picks which end's loading layout to change: (true, false) sets the
        // pull-down label, (false, true) the pull-up label, and (true, true) sets the release and
        // refreshing labels on both.
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pulldown_label));
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(
                getString(R.string.pullup_label));
        refreshListView.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.release_label));
        refreshListView.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.refreshing_label));
    }

    /**
     * Lists the options of one filter group and skips the header at entry 0, so row p shows list
     * entry p + 1.
     */
    public class FilterAdapter extends BaseAdapter {
        private Context context;
        private List<FilterRespModel> filters;
        private int checkedIndex = -1;

        public FilterAdapter(Context context, List<FilterRespModel> filters) {
            this.context = context;
            this.filters = filters;
        }

        /**
         * Clears every entry of the current group, header included, then checks entry index + 1;
         * tapping row 0 checks entry 1.
         */
        public void selectIndex(int index) {
            for (FilterRespModel chapter : filters) {
                chapter.setCheck(false);
            }
            filters.get(index + 1).setCheck(true);
        }

        public void setItems(List<FilterRespModel> items) {
            this.filters = items;
        }

        @Override
        public int getCount() {
            // A group holding only its header shows no rows.
            return filters.size() - 1;//第一个条目title无用
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder = null;
            // A view without a holder tag is inflated fresh; a recycled view reuses its holder.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ItemHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.list_item_pop_continuing, parent, false);
                holder.label = (TextView) convertView
                        .findViewById(R.id.txt_pop_continuing_list_item);

                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            FilterRespModel filter = filters.get(position + 1);//第一个条目title无用
            holder.label.setText(filter.getFilterName());
            // The checked option and the unchecked ones use two different color resources.
            if (filter.isCheck()) {
                holder.label.setTextColor(context.getResources().getColor(R.color.course_detail_tab_unselected));
            } else {
                holder.label.setTextColor(context.getResources()
                        .getColor(R.color.product_item_info_color));
            }
            return convertView;
        }

        class ItemHolder {
            TextView label;
        }
    }

    /**
     * 标题栏类型
     */
    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    public void onNoticeBtnClick(int which, boolean isAutoLogin) {

    }

    @Override
    protected void finishNow(boolean slideOut) {
        // slideOut is ignored, and the activity finishes immediately.
        finish();
    }

    /**
     * This one handler receives every click wired by the generated binder and dispatches on the
     * view id.
     */
    @OnClick({R.id.edit_home_search, R.id.imgBtn_search, R.id.imgBtn_back, R.id.imgBtn_cancel, R.id.title_filter_btn, R.id.title_more_tv})
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // Tapping either the search field or the search button opens SearchAty, so no typing
            // happens on this screen.
            case R.id.edit_home_search:
            case R.id.imgBtn_search://跳转搜索页面
                AppActionManager.recordEventStatistics(this, null, "click_recommend_examinationCounseling_search");
                intent = new Intent(TestTutorAty.this, SearchAty.class);
                startActivity(intent);
                break;
            // title_more_tv opens the filter popup directly, once it exists and is not already
            // showing.
            case R.id.title_more_tv://显示筛选
                AppActionManager.recordEventStatistics(this, null, "click_recommend_examinationCounseling_filter");
                if (filterPopup != null) {
                    if (!filterPopup.isShowing()) {
                        rLyt_search_header.setVisibility(View.INVISIBLE);
                        //默认是考试类型
                        AppActionManager.recordEventStatistics(this, null, "click_recommend_examinationCounselingFilter_examType");
                        filterPopup.showAsDropDown(rLyt_search_header, 0, -titleLayout.getHeight());
                        setConfirmMode(true);
                    }
                }
                break;
            case R.id.title_filter_btn://更多：筛选、AFP/CFP备考表
                // title_filter_btn opens the more popup below the tapped view.
                morePopup.showAsDropDown(v);
                break;
            case R.id.imgBtn_back:
                finish();
                break;
            case R.id.imgBtn_cancel:
                // Cancel clears the search and reloads from page 1 with an empty cache, the same
                // reset that the filter confirm performs.
                pageNum = 1;
                responseCache.clear();
                searchKey = "";
                edit_home_search.setText(searchKey);
                searchCancelBtn.setVisibility(View.GONE);
                requestList();
                break;

        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_boutique_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Clearing the cache means page 1 is processed again even if a cached copy of it arrives
        // first.
        pageNum = 1;
        responseCache.clear();
        requestList();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Pull-up keeps the cache and asks for the next page; onResponseFailed undoes this
        // increment on a network failure.
        pageNum = pageNum + 1;
        requestList();
    }

    /**
     * 监听返回键
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the back key's ACTION_DOWN is handled. It closes whichever of the filter popup
            // and prompt dialog is showing and then consumes the key; every other key passes
            // through.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (filterPopup != null) {
                            if (filterPopup.isShowing()) {
                                filterPopup.dismiss();
                            }
                        }
                        if (promptDialog != null) {
                            if (promptDialog.isShowing()) {
                                promptDialog.dismiss();
                            }
                        }
                        return true;
                    default:
                        return false;
                }
            }
            return false;
        }
    };

    /**
     * 接口数据获取及处理
     */
    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel,
                                  ResponseModel responseModel, boolean isCacheData) {
        super.onResponseSucceed(taskId, requestModel, responseModel, isCacheData);
        // The refresh indicator is stopped for every successful response, whatever its request
        // type.
        refreshListView.onRefreshComplete();
        if (requestModel instanceof TestTutorReqModel) {
            TestTutorReqModel mReq = (TestTutorReqModel) requestModel;
            TestTutorRespModel reviewRespModel = (TestTutorRespModel) responseModel;
            // A response is processed when its page is not stored yet or when it is fresh; a
            // cached reply for an already stored page is skipped entirely.
            if (responseCache.get(mReq.getPageNum()) == null || !isCacheData) {
                responseCache.put(mReq.getPageNum(), reviewRespModel);
                // This local pageNum is the page this response belongs to, while this.pageNum
                // below is the page most recently requested.
                int pageNum = Integer.valueOf(mReq.getPageNum());
                // 添加filter选项
                if (pageNum == 1 && !isCacheData) {
                    filterGroups.clear();
                    if (reviewRespModel.getFilter() != null && !reviewRespModel.getFilter().isEmpty()) {
                        filterGroups.addAll(reviewRespModel.getFilter());
                        initFilterPopup();
                    }
                }

                // 没有数据时弹出toast
                if (reviewRespModel.lists == null || reviewRespModel.lists.isEmpty()) {
                    if (reviewRespModel.lists == null) {
                        reviewRespModel.lists = new ArrayList<>();
                    }
                    if (this.pageNum != 1) {
                        ToastUtils.showToast(TestTutorAty.this, getString(R.string.nomore_data_txt), 0);
                    } else {
                        refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(rLyt_search_empty, RecommendUiUtils.stateNoData, R.drawable.person_tutor));
                    }
                }
                // Page 1 replaces the whole list instead of merging into it.
                if (this.pageNum == 1) {
                    recommendItems.clear();
                }

                //覆盖的开始点和应该追加的位子
                int add = (this.pageNum - 1) * RecommendUiUtils.shortLimit;
                //已经取到的总记录数
                int page = add + reviewRespModel.lists.size();
                if (recommendItems.size() < page) {// 加载更多

                    recommendItems.addAll(reviewRespModel.lists);
                } else {
                    int j = 0;
                    for (int i = add; i < page; i++) {
                        recommendItems.set(i, reviewRespModel.lists.get(j));
                        j++;
                    }
                }
                // The first processed response creates the adapter and the no-data empty view;
                // later responses hand the same list back and notify the adapter.
                if (recommendAdapter == null) {
                    recommendAdapter = new RecommendAdapter(this,
                            recommendItems);
                    refreshListView.setVisibility(View.VISIBLE);
                    refreshListView.setAdapter(recommendAdapter);
                    refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(rLyt_search_empty, RecommendUiUtils.stateNoData));

                } else {
                    recommendAdapter.setDataList(recommendItems);
                    recommendAdapter.notifyDataSetChanged();
                }

                // 动态设置是否能够上拉加载
                if (this.recommendItems.size() < this.pageNum * RecommendUiUtils.shortLimit) {
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    setLoadingLabels();
                }
            }
        }
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel,
                                 AccessResult accessResult) {
        super.onResponseFailed(taskId, requestModel, accessResult);
        // A network failure undoes a pull-up increment (never going below 1), stops the refresh
        // indicator and shows the network-error empty state.
        if (accessResult instanceof NetAccessResult) {
            netFailed = true;
            if (pageNum > 1)
                pageNum = pageNum - 1;
            refreshListView.onRefreshComplete();
            refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(rLyt_search_empty, RecommendUiUtils.stateNetworkError));
        }
        // A database failure only sets its flag.
        if (accessResult instanceof DBAccessResult) {
            dbFailed = true;
        }
        // Once both flags have been set, each failure rolls back one more page, again never below
        // 1.
        if (netFailed && dbFailed) {
            if (pageNum > 1)
                pageNum = pageNum - 1;
        }
    }

    /**
     * 页面加载时调用，统计页面打开次数
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(this);
    }

    /**
     * 页面退出时调用，统计退出次数
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(this);
    }
}
