/*
 * Builds a pull-to-refresh page from one special's section list, requested by the intent's special
 * id and the stored uids. renderSections sends each section by showType to a builder that inserts,
 * refills or removes a view in contentLayout, matched by its listType tag. contentLayout becomes
 * the header of a ListView whose rows come from mainAdapter, and scrolling near the end pages more
 * rows into mainAdapter's list by page offset. A looping banner pager is advanced by BannerHandler
 * every four seconds, with wrap copies at both ends and indicator dots kept in step through
 * bannerPosition and indicatorIndex. Item clicks record the id in history, open the item and bump
 * its browse count a second later.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.cache.RecommendDbAccess;
import com.solsato.licaieduplatform.cache.SpecialDeepLearnCache;
import com.solsato.licaieduplatform.cache.SpecialMoreListDbAccess;
import com.solsato.licaieduplatform.util2.DateUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewsDetailsAty;
import com.solsato.licaieduplatform.models.choice.ui.view.pulltorefresh.RefreshTimeStore;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.RecommendMoreReqModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.SpecialReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendSpecialListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SpecialMoreListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.RecommendAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.RecommendArticleAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.RecommendCourseAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.RecommendImageAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.RecommendListAdapter3;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.RecommendAdvertisementAdp;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.TopImageAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.fragment.HomepageFragment;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyGridView;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.core.DateUtil;
import app.display.ScreenUtils;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

public class TopInformationAty
extends BaseFragmentAty
implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Written in onCreate from the display metrics and multiplied into the dp arithmetic of
     * addImageSection. Being static, it holds whatever value the last created instance wrote.
     */
    public static float density;
    @BindView(R.id.empty_txt)
    TextView emptyTv;
    @BindView(R.id.scroll_recommend)
    PullToRefreshListView scroll_recommend;
    LinearLayout contentLayout;
    @BindView(R.id.headerrlyt)
    RelativeLayout headerrlyt;
    @BindView(R.id.top_img)
    ImageView topImg;
    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;
    @BindView(R.id.headerTitleTv)
    TextView headerTitleTv;
    @BindView(R.id.moreImgbtn)
    ImageButton moreImgbtn;
    @BindView(R.id.course_list_empty_Lyt)
    View lLyt_shopcart_empty;
    @BindView(R.id.top_all_rRlyt)
    View topAllrRlyt;
    private RecommendAdapter mainAdapter;
    /**
     * Recomputed for every image-section item as the screen width less 34dp, divided by 2.5. For
     * example, 1080px at density 3 gives (1080 - 102) / 2.5 = 391px.
     */
    public int itemWidth;
    /**
     * The scroll listener sets this drawable's alpha to 0 or 255 to fade the title bar in and out.
     */
    private BitmapDrawable headerBackground;
    /**
     * Index one past the last visible list row. onScroll writes it and onScrollStateChanged
     * compares it with the adapter count to decide whether to page.
     */
    private int visibleEnd;
    public final String jkycListType = "jkxx_jkyc";
    public final String jctjListType = "jkxx_jctj";
    final String firstRecommendKey = "isFirstRecommend";
    /**
     * Ids of opened items, loaded from "top_history" in onCreate. openRecommendItem passes it to
     * RecommendUiUtils.addToHistory, and each section adapter receives it so those items render in
     * the read colour.
     */
    private List<String> historyIds;
    /**
     * The latest section response, null until the first success. Once it is set, cached responses
     * are ignored and BannerHandler stops returning early.
     */
    private RecommendRespModel recommendResp;
    /**
     * Scrolls the list back to the top when a "scroll_up_action_licai" broadcast carries 0 under
     * the scrollUpKeyLicai extra. A missing extra reads as -1 and is ignored.
     */
    protected BroadcastReceiver scrollUpReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra(TopInformationAty.this.getString(R.string.scrollUpKeyLicai), -1) == 0) {
                TopInformationAty.this.scroll_recommend.scrollTo(0, 0);
            }
        }
    };
    /**
     * The two flags latch per failure source until the next section request. The error empty
     * view needs both of them set and no response held.
     */
    boolean netFailed = false;
    boolean dbFailed = false;
    private int scrollIndex = 0;
    public boolean isStarted;
    /**
     * Holds the activity only weakly. Its what=1 messages drive the banner, and onDestroy removes
     * them.
     */
    private BannerHandler bannerHandler = new BannerHandler(this);
    /**
     * Cleared when the user starts dragging the banner and set again when the pager goes idle.
     * BannerHandler auto-advances only while it is true.
     */
    private boolean autoScrollEnabled = true;
    /**
     * Page views for the banner adapter, sized against the padded banner list (the real items plus
     * two wrap copies).
     */
    private List<View> bannerViews;
    /**
     * Reset to true on every section response and cleared when a page request returns no items,
     * which stops further paging.
     */
    private boolean hasMoreData = true;
    /**
     * Dot currently highlighted, so onPageSelected knows which one to un-highlight.
     */
    private int indicatorIndex = 0;
    /**
     * Last page requested for the bottom list. It is reset to 1 on each section response and
     * incremented before each loadMoreList call.
     */
    private int pageNum = 1;
    /**
     * Scratch copy of the pager's current item, used by BannerHandler to pick the next page.
     */
    private int currentBannerPage;
    /**
     * Size of the padded banner list, that is, the real banner count plus 2.
     */
    private int bannerCount = 0;
    /**
     * Raw pager index of the last selected page. The idle handler uses it to jump off the wrap
     * copies, and updateIndicators converts it to a dot index.
     */
    private int bannerPosition = 0;
    /**
     * Pager of the most recently built banner section. The scroll listener also reads its height
     * to time the header fade.
     */
    public ViewPager bannerPager;
    public LinearLayout indicatorLayout;
    /**
     * Closes this activity on an "action_change_course_licai" broadcast.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            TopInformationAty.this.finish();
        }
    };

    /**
     * Requests this special's section list. Both failure flags are cleared first, so
     * onResponseFailed judges only failures of this request. delay only picks the error toast: 999
     * shows it and any other value hides it. The response is parsed as RecommendRespModel with a
     * RecommendDbAccess holder. Results return through onResponseSucceed or onResponseFailed.
     */
    private void loadSpecialList(int delay, boolean showLoading) {
        this.netFailed = false;
        this.dbFailed = false;
        this.setHideRequestDialog(false);
        if (delay == 999) {
            this.setShowErrorNoticeToast(true);
        } else {
            this.setShowErrorNoticeToast(false);
        }
        SpecialReqModel requestModel = new SpecialReqModel();
        requestModel.setSpecialId(this.getIntent().getStringExtra("special_Id"));
        requestModel.setUids(SharedSettings.getStoredString(this, "uids"));
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + this.getString(R.string.jkxx_jkzx_jkInformationProUrl), requestModel);
        SpecialDeepLearnCache cache = new SpecialDeepLearnCache();
        this.sendRequest(requestEntry, ResponseHolder.create(RecommendRespModel.class, new RecommendDbAccess()));
    }

    /**
     * Requests one page of the list named by listType. The reply arrives in the
     * RecommendMoreReqModel branch of onResponseSucceed, which merges it into mainAdapter's list
     * using pageNum.
     */
    private void loadMoreList(String listType, int pageNum) {
        RecommendMoreReqModel announcementReqModel = new RecommendMoreReqModel();
        announcementReqModel.listType = listType;
        announcementReqModel.pageNum = pageNum;
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + this.getString(R.string.jkxx_jkzx_jkListProUrl), announcementReqModel);
        SpecialMoreListDbAccess cache = new SpecialMoreListDbAccess();
        this.sendRequest(requestEntry, ResponseHolder.create(SpecialMoreListRespModel.class, cache));
    }

    /**
     * Handles a showType 4 section: a titled ListView backed by RecommendListAdapter3. A null or
     * empty item list removes any view tagged with the listType and adds nothing. If a tagged view
     * already has an adapter, that adapter is refilled in place and nothing is inflated. Otherwise
     * a new view is inflated, wired and inserted at position.
     */
    private void addSpecialListSection(final RecommendSpecialListRespModel section, int position) {
        View listView;
        String listType = section.listType;
        View view = this.contentLayout.findViewWithTag(listType);
        List<RecommendListRespModel> courseList = section.special_list;
        if (courseList == null || courseList.isEmpty()) {
            if (view != null) {
                this.contentLayout.removeView(view);
            }
            return;
        }
        // This is the reuse path. A tagged view whose list has no adapter is removed here and
        // rebuilt below.
        if (view != null && (listView = view.findViewById(R.id.scroll_special_news)) != null) {
            RecommendListAdapter3 recommendCourseAdapter = (RecommendListAdapter3)((ListView)listView).getAdapter();
            if (recommendCourseAdapter != null) {
                // The refill clears, adds, then sets the same list, and forces display mode 1 on
                // every refresh.
                recommendCourseAdapter.clear();
                recommendCourseAdapter.addItems(section.special_list);
                recommendCourseAdapter.setDisplayMode(1);
                recommendCourseAdapter.setItems(section.special_list);
                recommendCourseAdapter.notifyDataSetChanged();
                return;
            }
            this.contentLayout.removeView(view);
        }
        view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_recomend_common_part2, null);
        TextView textView = (TextView)view.findViewById(R.id.title_tv);
        TextView titleLine = (TextView)view.findViewById(R.id.list_title_bg);
        TextView titleMore = (TextView)view.findViewById(R.id.title_more_tv);
        // isShowMore must be non-null or this throws. Only "1" shows the more link, which opens
        // TopMoreAty with the section name and listType.
        if (section.isShowMore.equals("1")) {
            titleMore.setVisibility(View.VISIBLE);
            titleMore.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TopInformationAty.this, TopMoreAty.class);
                    intent.putExtra(TopInformationAty.this.getString(R.string.alert_dialog_titleKey), section.name);
                    intent.putExtra(TopInformationAty.this.getString(R.string.newsListType), section.listType);
                    TopInformationAty.this.startActivity(intent);
                }
            });
        }
        if (!CommonUtils.isEmptyString(section.name)) {
            textView.setText(section.name);
        }
        ListView additionalNewsListview = (ListView)view.findViewById(R.id.scroll_special_news);
        RecommendListAdapter3 additionalNewsAdapter = new RecommendListAdapter3(this, section.special_list);
        additionalNewsAdapter.setItems(section.special_list);
        additionalNewsAdapter.setHighlightIds(historyIds);
        additionalNewsListview.setAdapter(additionalNewsAdapter);
        // A click opens the row's item. A second later it writes the bumped browse count into the
        // model and redraws the adapter. Counts that don't parse as an int skip the bump.
        additionalNewsListview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                List<RecommendListRespModel> modelList = ((RecommendListAdapter3)parent.getAdapter()).getItems();
                if (modelList == null || modelList.isEmpty()) {
                    return;
                }
                final RecommendListRespModel model = modelList.get(position);
                TopInformationAty.this.openRecommendItem(parent, model);
                String browseNumStr = model.getBrowseNum();
                try {
                    final int count = Integer.parseInt(browseNumStr);
                    new Handler().postDelayed(new Runnable(){

                        @Override
                        public void run() {
                            // count was parsed before the item opened, so "12" becomes "13"
                            // whatever the model holds by then.
                            model.setBrowseNum("" + (count + 1));
                            ((RecommendListAdapter3)parent.getAdapter()).notifyDataSetChanged();
                        }
                    }, 1000L);
                }
                catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        view.setTag(listType);
        // The view goes in at the section's index while contentLayout has more children than that,
        // and is appended otherwise. For example, 2 children and position 3 append at index 2. The
        // other builders place their views the same way.
        if (this.contentLayout.getChildCount() > position) {
            this.contentLayout.addView(view, position);
        } else {
            this.contentLayout.addView(view);
        }
    }

    /**
     * Handles the showType 0 banner. section.special_list is padded in place: its last item is
     * copied to the front and its first to the back. Real item k therefore sits at pager index
     * k+1, and both ends are wrap copies. For example, A,B,C becomes C,A,B,C,A with bannerCount 5.
     * An existing pager with an adapter just gets the new views and data. Otherwise a container is
     * inflated, sized, wired and inserted at position.
     */
    private void addBannerSection(RecommendSpecialListRespModel section, int position) {
        final List<RecommendListRespModel> bannerList = section.special_list;
        String listType = section.listType;
        View containerView = this.contentLayout.findViewWithTag(listType);
        if (bannerList == null || bannerList.isEmpty()) {
            if (containerView != null) {
                this.contentLayout.removeView(containerView);
            }
            return;
        }
        LayoutInflater inflater = null;
        if (this.bannerViews == null) {
            this.bannerViews = new ArrayList<>();
        }
        inflater = LayoutInflater.from(this);
        // Both ends are read before any insert, so the front copy is the original last item and
        // the back copy the original first.
        RecommendListRespModel lastBannerModel = bannerList.get(bannerList.size() - 1);
        RecommendListRespModel firstBannerModel = bannerList.get(0);
        // duplicate the last and first items at the ends so the pager can loop
        bannerList.add(0, lastBannerModel);
        bannerList.add(firstBannerModel);
        this.bannerCount = bannerList.size();
        // Page views are rebuilt only when their count differs from the padded list. A dot row
        // from an earlier build is refreshed first.
        if (this.bannerViews.size() != this.bannerCount) {
            if (this.indicatorLayout != null) {
                this.updateIndicators(bannerList);
            }
            for (int i = this.bannerCount - 1; i < this.bannerViews.size(); ++i) {
                this.bannerViews.remove(i);
            }
            for (int i = this.bannerViews.size() - 1; i < this.bannerCount; ++i) {
                View bannerView = inflater.inflate(R.layout.layout_top_banner_item, null);
                bannerView.setTag(i);
                this.bannerViews.add(bannerView);
            }
        }
        // This is the reuse path. It feeds the existing pager the new views and data, then steps
        // it forward one page.
        if (containerView != null) {
            ViewPager bannerPager = (ViewPager)containerView.findViewById(R.id.recommend_top_vpager);
            if (bannerPager != null) {
                RecommendAdvertisementAdp imageAdapter = (RecommendAdvertisementAdp)bannerPager.getAdapter();
                if (imageAdapter != null) {
                    imageAdapter.updateData(this.bannerViews, bannerList);
                    imageAdapter.notifyDataSetChanged();
                    bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1);
                    return;
                }
                this.contentLayout.removeView(bannerPager);
            }
        }
        containerView = inflater.inflate(R.layout.layout_recommend_banner, null);
        containerView.setTag(listType);
        this.bannerPager = (ViewPager)containerView.findViewById(R.id.recommend_top_vpager);
        this.indicatorLayout = (LinearLayout)containerView.findViewById(R.id.layout_indicator);
        int bannerWidth = ScreenUtils.getScreenWidth(this);
        // Width is multiplied before dividing, so integer math keeps precision. For example, a
        // 1080px screen gives 1080 * 398 / 750 = 573px plus the 5dp value.
        int bannerHeight = ScreenUtils.getScreenWidth(this) * 398 / 750 + RecommendUiUtils.dpToPx(this, 5.0f);
        ViewGroup.LayoutParams bannerParams = this.bannerPager.getLayoutParams();
        // A freshly inflated view may have no layout params, so new ones are made; otherwise the
        // existing ones are resized.
        if (bannerParams == null) {
            bannerParams = new ViewGroup.LayoutParams(bannerWidth, bannerHeight);
        } else {
            bannerParams.width = bannerWidth;
            bannerParams.height = bannerHeight;
        }
        this.bannerPager.setLayoutParams(bannerParams);
        RecommendAdvertisementAdp bannerAdapter = new RecommendAdvertisementAdp(this, this.bannerViews, bannerList);
        this.bannerPager.setAdapter(bannerAdapter);
        this.bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrollStateChanged(int state) {
                // Settling changes nothing, so auto-scroll stays off from drag start until the
                // pager is idle again.
                switch (state) {
                    // On idle, a pager resting on a wrap copy jumps without animation to the real
                    // item it copies. The last index goes to 1 and index 0 goes to count-2; with 5
                    // pages, 4 goes to 1 and 0 goes to 3.
                    case ViewPager.SCROLL_STATE_IDLE: {
                        if (TopInformationAty.this.bannerPosition == TopInformationAty.this.bannerPager.getAdapter().getCount() - 1) {
                            TopInformationAty.this.bannerPager.setCurrentItem(1, false);
                        } else if (TopInformationAty.this.bannerPosition == 0) {
                            TopInformationAty.this.bannerPager.setCurrentItem(TopInformationAty.this.bannerPager.getAdapter().getCount() - 2, false);
                        }
                        TopInformationAty.this.autoScrollEnabled = true;
                        break;
                    }
                    case ViewPager.SCROLL_STATE_DRAGGING: {
                        TopInformationAty.this.autoScrollEnabled = false;
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Maps the padded pager index to a dot index and moves the highlight. The back copy
            // maps to dot 0, the front copy to size-1, and any other page to position-1. For
            // example, with A,B,C padded to 5, page 2 lights dot 1 and page 4 lights dot 0. If
            // either dot is missing, nothing changes.
            @Override
            public void onPageSelected(int position) {
                if (bannerList.isEmpty() || bannerList.size() == 0) {
                    return;
                }
                // The raw index is stored before conversion, since the idle wrap check compares
                // padded indices.
                TopInformationAty.this.bannerPosition = position;
                if (position == bannerList.size() - 1) {
                    position = 0;
                }
                else if (position == 0) {
                    position = bannerList.size() - 1;
                }
                else {
                    --position;
                }
                View newIndicator = TopInformationAty.this.indicatorLayout.getChildAt(position);
                View oldIndicator = TopInformationAty.this.indicatorLayout.getChildAt(TopInformationAty.this.indicatorIndex);
                if (newIndicator != null && oldIndicator != null) {
                    ImageView iv_newIndicator = (ImageView)newIndicator;
                    ImageView iv_oldIndicator = (ImageView)oldIndicator;
                    iv_oldIndicator.setBackgroundResource(R.drawable.indicator_banner_noselectedbg);
                    iv_newIndicator.setBackgroundResource(R.drawable.indicator_banner_selectedbg);
                    TopInformationAty.this.indicatorIndex = position;
                }
            }
        });
        this.updateIndicators(bannerList);
        // Runs once after the first layout: it raises the offscreen page limit, detaches itself,
        // and starts the auto-scroll loop. The start is skipped if a what=1 message is already
        // queued, so rebuilds don't start a second loop. arg1=1 makes the first message jump
        // straight to the first real item.
        this.bannerPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

            @Override
            public void onGlobalLayout() {
                TopInformationAty.this.bannerPager.setOffscreenPageLimit(2);
                TopInformationAty.this.bannerPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (!TopInformationAty.this.bannerHandler.hasMessages(1)) {
                    Message msg = Message.obtain(TopInformationAty.this.bannerHandler);
                    msg.what = 1;
                    msg.arg1 = 1;
                    TopInformationAty.this.bannerHandler.sendMessage(msg);
                }
            }
        });
        if (this.contentLayout.getChildCount() > position) {
            this.contentLayout.addView(containerView, position);
        } else {
            this.contentLayout.addView(containerView);
        }
    }

    /**
     * Handles a showType 5 section and always rebuilds it. Any tagged view is removed, then a new
     * one is inflated with an optional section image and one horizontal item per entry. Unlike the
     * other builders, a null or empty list still inserts the titled view, just with no items.
     */
    private void addImageSection(final RecommendSpecialListRespModel section, int position) {
        String listType = section.listType;
        View containerView = this.contentLayout.findViewWithTag(listType);
        List<RecommendListRespModel> imageList = section.special_list;
        if (containerView != null) {
            this.contentLayout.removeView(containerView);
        }
        View convertView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_top_senhuibafang, null);
        TextView titleText = (TextView)convertView.findViewById(R.id.title_tv);
        TextView subtitleText = (TextView)convertView.findViewById(R.id.list_title_bg);
        TextView moreBtn = (TextView)convertView.findViewById(R.id.title_more_tv);
        ImageView sectionImage = (ImageView)convertView.findViewById(R.id.scroll_special_news_img);
        if (!CommonUtils.isEmptyString(section.img)) {
            sectionImage.setVisibility(View.VISIBLE);
            // Loads the remote image; on error it falls back to the URL that
            // RecommendUiUtils.resolveLocalImageUrl derives from the same string.
            Glide.with(this).load(section.img).apply(HomePageAty.listOptions).error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this, section.img))).into(sectionImage);
        }
        LinearLayout newsContainer = (LinearLayout)convertView.findViewById(R.id.special_news);
        LinearLayout.LayoutParams mParams = null;
        // Before opening TopMoreAty, the more link logs a statistics event chosen by which of four
        // fixed substrings the section name contains. The substrings are checked in order, so at
        // most one event is logged, and none if nothing matches. A null name would throw at
        // contains.
        if (section.isShowMore.equals("1")) {
            moreBtn.setVisibility(View.VISIBLE);
            moreBtn.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    String titleStr = section.name;
                    if (titleStr.contains("\u770b\u5929\u4e0b\u542c\u516b\u65b9")) {
                        AppActionManager.recordEventStatistics(TopInformationAty.this, null, "click_jinkuNews_ktxtbf_more");
                    } else if (titleStr.contains("\u5916\u5a92")) {
                        AppActionManager.recordEventStatistics(TopInformationAty.this, null, "click_jinkuNews_twmljr_more");
                    } else if (titleStr.contains("\u6572\u9ed1\u677f")) {
                        AppActionManager.recordEventStatistics(TopInformationAty.this, null, "click_jinkuNews_qiaoheiban_more");
                    } else if (titleStr.contains("\u6df1\u8d44")) {
                        AppActionManager.recordEventStatistics(TopInformationAty.this, null, "click_jinkuNews_shenziqianxue_more");
                    }
                    Intent intent = new Intent(TopInformationAty.this, TopMoreAty.class);
                    intent.putExtra(TopInformationAty.this.getString(R.string.alert_dialog_titleKey), section.name);
                    intent.putExtra(TopInformationAty.this.getString(R.string.newsListType), section.listType);
                    TopInformationAty.this.startActivity(intent);
                }
            });
        }
        if (!CommonUtils.isEmptyString(section.name)) {
            titleText.setText(section.name);
        }
        if (imageList != null && !imageList.isEmpty()) {
            int i;
            if (newsContainer != null) {
                // Clears any children the inflated layout carries before the items are added.
                newsContainer.removeAllViews();
            }
            for (i = 0; i < imageList.size(); ++i) {
                LinearLayout item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_top_higedeshu_item, null);
                ImageView newsImage = (ImageView)item.findViewById(R.id.special_news_img);
                Glide.with(this).load(imageList.get(i).getImgUrl()).apply(HomePageAty.centerPlaceholderOptions).error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this, imageList.get(i).getImgUrl()))).into(newsImage);
                TextView title = (TextView)item.findViewById(R.id.special_news_title);
                TextView time = (TextView)item.findViewById(R.id.special_news_time);
                TextView looknum = (TextView)item.findViewById(R.id.special_news_browse_num);
                TextView sourceFrom = (TextView)item.findViewById(R.id.tx_source);
                title.setText(imageList.get(i).getTitle());
                // Titles of items in historyIds get course_title_text and the rest get
                // select_dlc_color. BrowseCountClickListener later switches clicked titles to
                // course_title_text as well.
                int color = this.getResources().getColor(R.color.select_dlc_color);
                int alertbg = this.getResources().getColor(R.color.course_title_text);
                if (this.historyIds != null && !this.historyIds.isEmpty() && this.historyIds.contains(imageList.get(i).getItemId())) {
                    title.setTextColor(alertbg);
                } else {
                    title.setTextColor(color);
                }
                time.setText(DateUtils.formatRelativeTime(imageList.get(i).getTime()));
                // An empty browse count is shown as "0".
                looknum.setText(CommonUtils.isEmptyString(imageList.get(i).getBrowseNum()) ? "0" : imageList.get(i).getBrowseNum());
                // Each item gets its own listener holding this row's model, count view and title,
                // so a click updates only this row.
                item.setOnClickListener(new BrowseCountClickListener(this, newsContainer, imageList.get(i), looknum, title));
                // The source label shows only when mediaType is exactly "1"; empty or any other
                // value hides it.
                String mediaType = imageList.get(i).getMediaType();
                if (!CommonUtils.isEmptyString(mediaType)) {
                    if (TextUtils.equals(mediaType, "1")) {
                        sourceFrom.setVisibility(View.VISIBLE);
                    } else {
                        sourceFrom.setVisibility(View.GONE);
                    }
                } else {
                    sourceFrom.setVisibility(View.GONE);
                }
                // Two and a half items fit across the remaining width. A height of -2 is
                // WRAP_CONTENT.
                int screenWidth = ScreenUtils.getScreenWidth(this) - (int)((float)34 * density);
                double dl = screenWidth;
                this.itemWidth = (int)(dl / 2.5);
                mParams = new LinearLayout.LayoutParams(this.itemWidth, -2);
                // Every item but the last gets an 8dp right margin, which is 24px at density 3.
                if (i != imageList.size() - 1) {
                    int marginRight = (int)((float)8 * density);
                    mParams.rightMargin = marginRight;
                }
                newsContainer.addView(item, mParams);
            }
        }
        convertView.setTag(listType);
        if (this.contentLayout.getChildCount() > position) {
            this.contentLayout.addView(convertView, position);
        } else {
            this.contentLayout.addView(convertView);
        }
    }

    /**
     * Handles a showType 2 section. It relies on recommendResp being set, which holds because
     * onResponseSucceed assigns it before calling renderSections. Sections that are not last
     * follow the same remove-on-empty, refill-in-place or inflate-and-insert pattern as
     * addSpecialListSection, using RecommendCourseAdapter and an optional section image.
     */
    private void addSpecialSection(final RecommendSpecialListRespModel section, int position) {
        String listType = section.listType;
        // the last section is shown by the main list adapter instead of a header view
        if (position == this.recommendResp.getLists().size() - 1) {
            this.setupHeaderAdapter(section, position);
            return;
        }
        View view = this.contentLayout.findViewWithTag(listType);
        List<RecommendListRespModel> specialNewsList = section.special_list;
        if (specialNewsList == null || specialNewsList.isEmpty()) {
            if (view != null) {
                this.contentLayout.removeView(view);
            }
            return;
        }
        if (view != null) {
            View specialNewsListview = view.findViewById(R.id.scroll_special_news);
            if (specialNewsListview != null) {
                RecommendCourseAdapter specialNewsAdapter = (RecommendCourseAdapter)((ListView)specialNewsListview).getAdapter();
                if (specialNewsAdapter != null) {
                    specialNewsAdapter.clearItems();
                    specialNewsAdapter.appendItems(section.special_list);
                    specialNewsAdapter.setPage(1);
                    specialNewsAdapter.setItems(section.special_list);
                    specialNewsAdapter.notifyDataSetChanged();
                    return;
                }
                this.contentLayout.removeView(view);
            }
        }
        view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_recomend_common_part2, null);
        ImageView imageView = (ImageView)view.findViewById(R.id.scroll_special_news_img);
        if (!CommonUtils.isEmptyString(section.img)) {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(section.img).apply(HomePageAty.listOptions).error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this, section.img))).into(imageView);
        }
        TextView textView = (TextView)view.findViewById(R.id.title_tv);
        TextView titleLine = (TextView)view.findViewById(R.id.list_title_bg);
        TextView titleMore = (TextView)view.findViewById(R.id.title_more_tv);
        // The more link uses the same statistics-then-TopMoreAty handling as the image section's.
        if (section.isShowMore.equals("1")) {
            titleMore.setVisibility(View.VISIBLE);
            titleMore.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    String titleStr = section.name;
                    if (titleStr.contains("\u770b\u5929\u4e0b\u542c\u516b\u65b9")) {
                        AppActionManager.recordEventStatistics(TopInformationAty.this, null, "click_jinkuNews_ktxtbf_more");
                    } else if (titleStr.contains("\u5916\u5a92")) {
                        AppActionManager.recordEventStatistics(TopInformationAty.this, null, "click_jinkuNews_twmljr_more");
                    } else if (titleStr.contains("\u6572\u9ed1\u677f")) {
                        AppActionManager.recordEventStatistics(TopInformationAty.this, null, "click_jinkuNews_qiaoheiban_more");
                    } else if (titleStr.contains("\u6df1\u8d44")) {
                        AppActionManager.recordEventStatistics(TopInformationAty.this, null, "click_jinkuNews_shenziqianxue_more");
                    }
                    Intent intent = new Intent(TopInformationAty.this, TopMoreAty.class);
                    intent.putExtra(TopInformationAty.this.getString(R.string.alert_dialog_titleKey), section.name);
                    intent.putExtra(TopInformationAty.this.getString(R.string.newsListType), section.listType);
                    TopInformationAty.this.startActivity(intent);
                }
            });
        }
        if (!CommonUtils.isEmptyString(section.name)) {
            textView.setText(section.name);
        }
        ListView specialNewsListview = (ListView)view.findViewById(R.id.scroll_special_news);
        RecommendCourseAdapter specialNewsAdapter = new RecommendCourseAdapter(this, section.special_list);
        specialNewsAdapter.setItems(section.special_list);
        specialNewsAdapter.setSelectedIds(historyIds);
        specialNewsListview.setAdapter(specialNewsAdapter);
        // Clicks use the same open-then-bump-count handling as addSpecialListSection, redrawing
        // through RecommendCourseAdapter.
        specialNewsListview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(final AdapterView<?> parent, View v, int position, long id) {
                List<RecommendListRespModel> modelList = ((RecommendCourseAdapter)parent.getAdapter()).getItems();
                if (modelList == null || modelList.isEmpty()) {
                    return;
                }
                final RecommendListRespModel model = modelList.get(position);
                TopInformationAty.this.openRecommendItem(parent, model);
                String browseNumStr = model.getBrowseNum();
                try {
                    final int count = Integer.parseInt(browseNumStr);
                    new Handler().postDelayed(new Runnable(){

                        @Override
                        public void run() {
                            model.setBrowseNum("" + (count + 1));
                            ((RecommendCourseAdapter)parent.getAdapter()).notifyDataSetChanged();
                        }
                    }, 1000L);
                }
                catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        view.setTag(listType);
        if (this.contentLayout.getChildCount() > position) {
            this.contentLayout.addView(view, position);
        } else {
            this.contentLayout.addView(view);
        }
    }

    /**
     * The first call creates mainAdapter, adds contentLayout as the ListView header and sets the
     * empty view, so every section view scrolls above the main rows. Later calls only swap the
     * data, title, top image and topic id; historyIds is passed in only on creation.
     */
    private void setupHeaderAdapter(RecommendSpecialListRespModel section, int position) {
        if (this.mainAdapter == null) {
            this.mainAdapter = new RecommendAdapter(this, section.special_list);
            this.mainAdapter.setDataList(section.special_list);
            this.mainAdapter.setTitle(section.name);
            this.mainAdapter.setTopImageUrl(section.img);
            this.mainAdapter.setTopicId(section.listType);
            this.mainAdapter.setReadItemIds(this.historyIds);
            // addHeaderView comes before setAdapter, an order older ListView versions require.
            this.scroll_recommend.getRefreshableView().addHeaderView(this.contentLayout);
            this.scroll_recommend.setAdapter(this.mainAdapter);
            // The empty view starts in the no-data state with the support icon. onResponseFailed
            // may later replace it with the network-error state.
            this.scroll_recommend.setEmptyView(RecommendUiUtils.bindEmptyState(this.lLyt_shopcart_empty, RecommendUiUtils.stateNoData, R.drawable.icon_support));
        } else {
            this.mainAdapter.setDataList(section.special_list);
            this.mainAdapter.setTitle(section.name);
            this.mainAdapter.setTopImageUrl(section.img);
            this.mainAdapter.setTopicId(section.listType);
            this.mainAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles a showType 1 section: a MyListView backed by RecommendArticleAdapter. Reuse only
     * swaps the items. The more button logs a fixed statistics event and opens TopMoreAty with the
     * section name and listType.
     */
    private void addHorizontalSection(final RecommendSpecialListRespModel section, int position) {
        View view = this.contentLayout.findViewWithTag(section.listType);
        List<RecommendListRespModel> articleNewsList = section.special_list;
        if (articleNewsList == null || articleNewsList.isEmpty()) {
            if (view != null) {
                this.contentLayout.removeView(view);
            }
            return;
        }
        if (view != null) {
            MyListView layout = (MyListView)view.findViewById(R.id.special_article_news);
            if (layout != null) {
                RecommendArticleAdapter articleAdapter = (RecommendArticleAdapter)layout.getAdapter();
                if (articleAdapter != null) {
                    articleAdapter.setItems(articleNewsList);
                    articleAdapter.notifyDataSetChanged();
                    return;
                }
                this.contentLayout.removeView(view);
            }
        }
        String listType = section.listType;
        view = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.layout_recommend_top_jksd, null);
        view.setTag(listType);
        TextView textView = (TextView)view.findViewById(R.id.title_tv);
        TextView moreBtn = (TextView)view.findViewById(R.id.title_more_tv);
        TextView icon = (TextView)view.findViewById(R.id.circle);
        icon.setVisibility(View.VISIBLE);
        if (!CommonUtils.isEmptyString(section.listType) && section.listType.equals("1")) {
            moreBtn.setVisibility(View.VISIBLE);
        } else {
            moreBtn.setVisibility(View.GONE);
        }
        if (!CommonUtils.isEmptyString(section.name)) {
            textView.setText(section.name);
        }
        MyListView articleNewsListview = (MyListView)view.findViewById(R.id.special_article_news);
        RecommendArticleAdapter articleAdapter = new RecommendArticleAdapter(this, articleNewsList);
        articleNewsListview.setAdapter(articleAdapter);
        articleAdapter.setSelectedIds(this.historyIds);
        articleNewsListview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                // Clicks use the same open-then-bump-count handling, indexing the adapter's items
                // directly by position.
                final RecommendListRespModel model = ((RecommendArticleAdapter)parent.getAdapter()).getItems().get(position);
                TopInformationAty.this.openRecommendItem(parent, model);
                String browseNumStr = model.getBrowseNum();
                try {
                    final int count = Integer.parseInt(browseNumStr);
                    new Handler().postDelayed(new Runnable(){

                        @Override
                        public void run() {
                            model.setBrowseNum("" + (count + 1));
                            ((RecommendArticleAdapter)parent.getAdapter()).notifyDataSetChanged();
                        }
                    }, 1000L);
                }
                catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                AppActionManager.recordEventStatistics(TopInformationAty.this, null, "click_jinkuNews_hotNews_more");
                Intent intent = new Intent(TopInformationAty.this, TopMoreAty.class);
                intent.putExtra(TopInformationAty.this.getString(R.string.alert_dialog_titleKey), section.name);
                intent.putExtra(TopInformationAty.this.getString(R.string.newsListType), section.listType);
                TopInformationAty.this.startActivity(intent);
            }
        });
        if (this.contentLayout.getChildCount() > position) {
            this.contentLayout.addView(view, position);
        } else {
            this.contentLayout.addView(view);
        }
    }

    /**
     * Handles a showType 3 section around a MyListView with RecommendImageAdapter. Reuse needs
     * both the tagged view's list and its adapter; otherwise the tagged view is removed and
     * rebuilt. The "jkxx_jkyc" list type also gives the title bar the select_dlc_bg colour.
     */
    private void addMixedSection(final RecommendSpecialListRespModel section, int position) {
        String listType = section.listType;
        View view = this.contentLayout.findViewWithTag(listType);
        List<RecommendListRespModel> imageNewsList = section.special_list;
        if (imageNewsList == null || imageNewsList.isEmpty()) {
            if (view != null) {
                this.contentLayout.removeView(view);
            }
            return;
        }
        if (view != null) {
            MyListView specialNewsListview = (MyListView)view.findViewById(R.id.scroll_special_news);
            MyGridView specialNewsGridView = (MyGridView)view.findViewById(R.id.special_ktxtbf_news);
            if (specialNewsListview != null) {
                RecommendImageAdapter imageAdapter = (RecommendImageAdapter)specialNewsListview.getAdapter();
                if (imageAdapter != null) {
                    imageAdapter.setItems(imageNewsList);
                    imageAdapter.notifyDataSetChanged();
                    return;
                }
            }
            this.contentLayout.removeView(view);
            if (specialNewsGridView != null) {
                TopImageAdapter imageAdapter2 = (TopImageAdapter)specialNewsGridView.getAdapter();
            } else {
                this.contentLayout.removeView(view);
            }
        }
        view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_recomend_common_part2, null);
        TextView textView = (TextView)view.findViewById(R.id.title_tv);
        TextView titleLine = (TextView)view.findViewById(R.id.list_title_bg);
        TextView titleMore = (TextView)view.findViewById(R.id.title_more_tv);
        if (listType.equals("jkxx_jkyc")) {
            titleLine.setBackgroundColor(this.getResources().getColor(R.color.select_dlc_bg));
        }
        // The more link opens TopYuanchaungMoreAty with the title and the section's columns in a
        // "bundle" extra, not TopMoreAty.
        if (section.isShowMore.equals("1")) {
            titleMore.setVisibility(View.VISIBLE);
            titleMore.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TopInformationAty.this, TopYuanchaungMoreAty.class);
                    Bundle bd = new Bundle();
                    bd.putString(TopInformationAty.this.getString(R.string.alert_dialog_titleKey), section.name);
                    // yuanchuang_list is cast to Serializable, so its runtime class must implement
                    // it or the cast throws.
                    bd.putSerializable("list", (java.io.Serializable) section.yuanchuang_list);
                    intent.putExtra("bundle", bd);
                    TopInformationAty.this.startActivity(intent);
                }
            });
        }
        if (!CommonUtils.isEmptyString(section.name)) {
            textView.setText(section.name);
        }
        MyListView specialNewsListview = (MyListView)view.findViewById(R.id.scroll_special_news);
        MyGridView specialNewsGridView = (MyGridView)view.findViewById(R.id.special_ktxtbf_news);
        RecommendImageAdapter imageAdapter = new RecommendImageAdapter(this, imageNewsList);
        specialNewsListview.setAdapter(imageAdapter);
        // These clicks record no history and bump no count. They tag the list, then open the
        // detail URL in a web view with a fixed marker appended to the title and share type "1". A
        // null title would throw at concat.
        specialNewsListview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<RecommendListRespModel> modelList = ((RecommendImageAdapter)parent.getAdapter()).getItems();
                if (modelList == null || modelList.isEmpty()) {
                    return;
                }
                RecommendListRespModel model = modelList.get(position);
                if (model == null) {
                    return;
                }
                RecommendUiUtils.setPositionTag(parent, TopInformationAty.this.getFloatTitle());
                RecommendUiUtils.openWebView(TopInformationAty.this, model.getDetailUrl(), model.getTitle().concat("\u00a7\u00a4\u00a4\u00a7"), "1");
            }
        });
        view.setTag(listType);
        if (this.contentLayout.getChildCount() > position) {
            this.contentLayout.addView(view, position);
        } else {
            this.contentLayout.addView(view);
        }
    }

    /**
     * Does nothing when the model is null or its type is empty. The id is recorded under
     * "top_history" before dispatch. Type "1" goes to RecommendUiUtils.openRecommendItem. Type "2"
     * stores this page's id in AppActionManager.fromType and opens NewsDetailsAty with the item
     * id. Any other type opens the detail URL in a web view with the item's share type.
     */
    final void openRecommendItem(View view, RecommendListRespModel model) {
        if (model != null && !CommonUtils.isEmptyString(model.getType())) {
            RecommendUiUtils.addToHistory(this, this.historyIds, model.getItemId(), "top_history");
            if (model.getType().equals("1")) {
                RecommendUiUtils.openRecommendItem(this, view, model);
            } else if (model.getType().equals("2")) {
                AppActionManager.fromType = AppActionManager.getPageId(this);
                this.startActivity(new Intent(this, NewsDetailsAty.class).putExtra(this.getString(R.string.extra_item_id), model.getItemId()));
            } else {
                String detailUrl = model.getDetailUrl();
                RecommendUiUtils.setPositionTag(view, this.getFloatTitle());
                RecommendUiUtils.openWebView(this, detailUrl, model.getTitle(), model.getShareType());
            }
        }
    }

    /**
     * Must run after ButterKnife.bind and after headerBackground is loaded, since the listeners
     * below use both.
     */
    private void initListener() {
        // The two flags pick which ends are relabelled: (true,false) is the top, (false,true) the
        // bottom, (true,true) both.
        this.scroll_recommend.getLoadingLayoutProxy(true, false).setPullLabel(this.getString(R.string.pull_to_refresh_pull_label));
        this.scroll_recommend.getLoadingLayoutProxy(false, true).setPullLabel(this.getString(R.string.pull_to_refresh_from_bottom_pull_label));
        this.scroll_recommend.getLoadingLayoutProxy(true, true).setReleaseLabel(this.getString(R.string.pull_to_refresh_release_label));
        this.scroll_recommend.getLoadingLayoutProxy(true, true).setRefreshingLabel(this.getString(R.string.pull_to_refresh_refreshing_label));
        this.scroll_recommend.setOnRefreshListener(this);
        // The floating top button returns the list to its first row.
        this.topImg.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                TopInformationAty.this.scroll_recommend.getRefreshableView().setSelection(0);
            }
        });
        this.scroll_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header rows first, so subtracting the header count
                // gives the index into mainAdapter's list. For example, with one header, position
                // 3 maps to item 2. Taps on a header give a negative index and are ignored.
                int headerViewsCount = position - TopInformationAty.this.scroll_recommend.getRefreshableView().getHeaderViewsCount();
                if (headerViewsCount < 0) {
                    return;
                }
                if (TopInformationAty.this.mainAdapter == null) {
                    return;
                }
                List<RecommendListRespModel> listItems = TopInformationAty.this.mainAdapter.getDataList();
                if (listItems == null || listItems.isEmpty()) {
                    return;
                }
                final RecommendListRespModel dataItem = listItems.get(headerViewsCount);
                TopInformationAty.this.openRecommendItem(parent, dataItem);
                String browseNumStr = dataItem.getBrowseNum();
                try {
                    final int count = Integer.parseInt(browseNumStr);
                    new Handler().postDelayed(new Runnable(){

                        @Override
                        public void run() {
                            dataItem.setBrowseNum("" + (count + 1));
                            TopInformationAty.this.mainAdapter.notifyDataSetChanged();
                        }
                    }, 1000L);
                }
                catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        this.scroll_recommend.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener(){
            private boolean scrolled = false;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View recommendTopTitleView;
                // The top button stays hidden while row 0 or 1 is the first visible row.
                if (firstVisibleItem == 1 || firstVisibleItem == 0) {
                    TopInformationAty.this.topImg.setVisibility(View.GONE);
                } else {
                    TopInformationAty.this.topImg.setVisibility(View.VISIBLE);
                }
                if ((recommendTopTitleView = view.getChildAt(0)) != null) {
                    // offset is how far the first visible child has scrolled above the list top.
                    // viewPagerHeight stays 1 when no banner exists.
                    int offset = -recommendTopTitleView.getTop();
                    int viewPagerHeight = 1;
                    if (TopInformationAty.this.bannerPager != null) {
                        viewPagerHeight = TopInformationAty.this.bannerPager.getHeight();
                    }
                    // header turns opaque once a third of the banner has scrolled away
                    int alpha = 0;
                    // For example, with a 573px banner, offsets 0 to 190 keep the bar transparent
                    // with the light back icon, and from 191 it turns opaque and the icons switch.
                    // A negative offset matches neither branch, leaving alpha 0 and the icons
                    // untouched.
                    if (offset >= 0 && offset * 3 < viewPagerHeight) {
                        alpha = 0;
                        TopInformationAty.this.backImgBtn.setImageResource(R.drawable.repair_srue);
                        if (TopInformationAty.this.headerTitleTv.getAlpha() == 255.0f) {
                            HomepageFragment.setLightStatusBar(TopInformationAty.this.getWindow().getDecorView(), false);
                        }
                    } else if (offset > 0 && offset * 3 >= viewPagerHeight) {
                        alpha = 255;
                        TopInformationAty.this.backImgBtn.setImageResource(R.drawable.topback);
                        if (TopInformationAty.this.headerTitleTv.getAlpha() != 255.0f) {
                            HomepageFragment.setLightStatusBar(TopInformationAty.this.getWindow().getDecorView(), true);
                        }
                    }
                    // mutate() keeps the alpha on this drawable rather than on the constant state
                    // it shares with other users of the resource.
                    TopInformationAty.this.headerBackground.mutate().setAlpha(alpha);
                    TopInformationAty.this.headerrlyt.setBackground(TopInformationAty.this.headerBackground);
                    TopInformationAty.this.headerTitleTv.setAlpha(alpha);
                }
                TopInformationAty.this.visibleEnd = firstVisibleItem + visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // mainAdapter must exist before the first scroll-state change. A page is requested
                // when visibleEnd lands between count-9 and count+3, more data is expected, and
                // the adapter already holds pageNum full pages. For example, with 40 items,
                // visibleEnd 31 through 43 qualifies if 40 ≥ pageNum × mediumLimit.
                if (TopInformationAty.this.visibleEnd > TopInformationAty.this.mainAdapter.getCount() - 10 && TopInformationAty.this.visibleEnd < TopInformationAty.this.mainAdapter.getCount() + 4 && TopInformationAty.this.hasMoreData && TopInformationAty.this.mainAdapter.getCount() >= TopInformationAty.this.pageNum * RecommendUiUtils.mediumLimit) {
                    // pageNum advances before the request, and the list type paged here is always
                    // "jkxx_jctj".
                    ++TopInformationAty.this.pageNum;
                    TopInformationAty.this.loadMoreList("jkxx_jctj", TopInformationAty.this.pageNum);
                }
            }
        });
    }

    /**
     * Dispatches each section by its trimmed showType: 0 addBannerSection, 1 addHorizontalSection,
     * 2 addSpecialSection, 3 addMixedSection, 4 addSpecialListSection, 5 addImageSection. Other
     * values are skipped, as is any section whose index is 888. showType must be non-null. Each
     * builder gets the loop index as its insert position. If no showType 2 section appeared,
     * setupHeaderAdapter is called with a default-constructed section so contentLayout still
     * becomes the list header.
     */
    public void renderSections(List<RecommendSpecialListRespModel> sections) {
        boolean hasBottomSection = false;
        if (sections == null || sections.isEmpty()) {
            return;
        }
        for (int i = 0; i < sections.size(); ++i) {
            RecommendSpecialListRespModel section = sections.get(i);
            if (section.index == 888) continue;
            if (section.showType.trim().equals("0")) {
                this.addBannerSection(section, i);
                continue;
            }
            if (section.showType.trim().equals("1")) {
                this.addHorizontalSection(section, i);
                continue;
            }
            if (section.showType.trim().equals("2")) {
                this.addSpecialSection(section, i);
                hasBottomSection = true;
                continue;
            }
            if (section.showType.trim().equals("3")) {
                this.addMixedSection(section, i);
                continue;
            }
            if (section.showType.trim().equals("4")) {
                this.addSpecialListSection(section, i);
                continue;
            }
            if (!section.showType.trim().equals("5")) continue;
            this.addImageSection(section, i);
        }
        if (!hasBottomSection) {
            this.setupHeaderAdapter(new RecommendSpecialListRespModel(), 0);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_top_yuancaung;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected void finishNow(boolean onlyHideBottom) {
        this.finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.NONE;
    }

    /**
     * Prepares everything the response path touches before loadSpecialList sends the first
     * request: history, contentLayout, headerBackground, density and the listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This assignment comes before super.onCreate, so the base class's creation already sees
        // it.
        this.systemBarVisibility = View.SYSTEM_UI_FLAG_VISIBLE;
        super.onCreate(savedInstanceState);
        // @BindView fields are null until this call, so no bound view is touched above it.
        ButterKnife.bind(this);
        this.txtTitle.setText(this.getIntent().getStringExtra(this.getString(R.string.alert_dialog_titleKey)));
        // Both receivers are unregistered again in onDestroy.
        this.registerReceiver(this.scrollUpReceiver, new IntentFilter("scroll_up_action_licai"));
        this.registerReceiver(this.finishReceiver, new IntentFilter("action_change_course_licai"));
        this.topAllrRlyt.setBackgroundColor(this.getResources().getColor(R.color.text_HintColor));
        // Loaded before any section is built, since every builder hands it to its adapter.
        this.historyIds = RecommendUiUtils.getSearchHistoryList(this, "top_history");
        // The retry button in the empty view re-requests with the error toast on.
        this.lLyt_shopcart_empty.findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                TopInformationAty.this.loadSpecialList(999, true);
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        // Inflated detached. setupHeaderAdapter attaches it as the list header, and the builders
        // add section views to it before or after that.
        this.contentLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_recommend, null);
        // The cast requires shape_top_bg to resolve to a BitmapDrawable.
        this.headerBackground = (BitmapDrawable)this.getResources().getDrawable(R.drawable.shape_top_bg);
        // Pads the header by the top system-window inset so it sits below the status bar, then
        // consumes the stable insets.
        ViewCompat.setOnApplyWindowInsetsListener(this.headerrlyt, new OnApplyWindowInsetsListener(){

            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                TopInformationAty.this.headerrlyt.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                return insets.consumeStableInsets();
            }
        });
        this.headerrlyt.setVisibility(View.VISIBLE);
        // The title stays hidden until the first section response, when onResponseSucceed shows
        // it.
        this.headerTitleTv.setVisibility(View.INVISIBLE);
        this.moreImgbtn.setVisibility(View.INVISIBLE);
        this.backImgBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                TopInformationAty.this.finish();
            }
        });
        this.headerTitleTv.setText(this.getIntent().getStringExtra(this.getString(R.string.alert_dialog_titleKey)));
        this.initListener();
        this.loadSpecialList(999, true);
    }

    /**
     * Removing the what=1 messages ends BannerHandler's self-reposting loop, which would otherwise
     * keep posting every four seconds.
     */
    @Override
    protected void onDestroy() {
        if (this.bannerHandler != null) {
            this.bannerHandler.removeMessages(1);
        }
        this.unregisterReceiver(this.finishReceiver);
        this.isStarted = false;
        this.unregisterReceiver(this.scrollUpReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Saves the refresh time label, then re-requests the whole section list. Builders match
     * existing views by tag, so a refresh updates views rather than duplicating them.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        RefreshTimeStore.saveRefreshText(this, "recommend", DateUtil.formatNow("MM-dd HH:mm"));
        this.setShowErrorNoticeToast(true);
        this.loadSpecialList(999, false);
    }

    /**
     * Pull-up does nothing; more rows come from the scroll listener instead.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    /**
     * Every failure first ends the refresh spinner. Only section requests mark failure flags; a
     * failed page request changes nothing else. A network failure alone leaves the no-data empty
     * view in place.
     */
    @Override
    public void onResponseFailed(long taskId, RequestModel reqModel, AccessResult errorData) {
        super.onResponseFailed(taskId, reqModel, errorData);
        this.scroll_recommend.onRefreshComplete();
        if (reqModel instanceof SpecialReqModel) {
            if (errorData instanceof NetAccessResult) {
                this.netFailed = true;
            }
            if (errorData instanceof DBAccessResult) {
                this.dbFailed = true;
            }
            if (this.netFailed && this.dbFailed && this.recommendResp == null) {
                this.scroll_recommend.setEmptyView(RecommendUiUtils.bindEmptyState(this.lLyt_shopcart_empty, RecommendUiUtils.stateNetworkError));
            }
        }
    }

    /**
     * For the section list, it shows the title and stops the spinner. A cache hit is ignored once
     * a response is held, so a late cache result can't replace newer data. Otherwise paging resets
     * to page 1 and the sections are re-rendered. For a page of rows, the items are merged into
     * mainAdapter's list at the page's offset.
     */
    @Override
    public void onResponseSucceed(long taskId, RequestModel reqModel, ResponseModel respModel, boolean fromCache) {
        super.onResponseSucceed(taskId, reqModel, respModel, fromCache);
        if (reqModel instanceof SpecialReqModel) {
            this.headerTitleTv.setVisibility(View.VISIBLE);
            if (this.scroll_recommend != null) {
                this.scroll_recommend.onRefreshComplete();
            }
            if (this.recommendResp != null && fromCache) {
                return;
            }
            this.recommendResp = (RecommendRespModel)respModel;
            if (this.recommendResp == null) {
                RefreshTimeStore.saveRefreshText(this, "recommend", DateUtil.formatNow("MM-dd HH:mm"));
            }
            this.hasMoreData = true;
            this.pageNum = 1;
            // recommendResp is assigned before this call, which addSpecialSection depends on.
            this.renderSections(this.recommendResp.getLists());
        } else if (reqModel instanceof RecommendMoreReqModel) {
            int offset;
            RecommendMoreReqModel moreReq = (RecommendMoreReqModel)reqModel;
            SpecialMoreListRespModel moreAccount = (SpecialMoreListRespModel)respModel;
            List<RecommendListRespModel> dataList = moreAccount.list;
            // dataList must be non-null. An empty page turns paging off without touching the
            // adapter.
            if (dataList.isEmpty()) {
                this.hasMoreData = false;
                return;
            }
            // For example, if mediumLimit were 20, page 3 with 20 items covers indices 40 to 59. A
            // list of 60 has that slice overwritten, while a shorter list gets the items appended
            // at its current end.
            int startPos = (this.pageNum - 1) * RecommendUiUtils.mediumLimit;
            int endPos = startPos + dataList.size();
            List<RecommendListRespModel> list = this.mainAdapter.getDataList();
            if (list.size() < endPos) {
                list.addAll(dataList);
            } else {
                for (int i = startPos; i < endPos; ++i) {
                    offset = i - startPos;
                    list.set(i, dataList.get(offset));
                }
            }
            this.mainAdapter.setDataList(list);
            this.mainAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.isStarted = true;
    }

    /**
     * Rebuilds one dot per real banner item (padded size minus 2) and skips the rebuild when the
     * dot count already matches. bannerPosition is first overwritten with a dot index, using the
     * same mapping as onPageSelected, and that dot starts selected. For example, 3 items padded to
     * 5 with bannerPosition 2 select dot 1.
     */
    private void updateIndicators(List<RecommendListRespModel> informationModelList) {
        if (informationModelList.size() == this.indicatorLayout.getChildCount() + 2) {
            return;
        }
        if (this.bannerPosition == informationModelList.size() - 1) {
            this.bannerPosition = 0;
        } else {
            this.bannerPosition = this.bannerPosition == 0 ? informationModelList.size() - 1 : this.bannerPosition - 1;
        }
        this.indicatorLayout.removeAllViews();
        for (int i = 0; i < informationModelList.size() - 2; ++i) {
            ImageView imageView = new ImageView(this);
            if (i == this.bannerPosition) {
                imageView.setBackgroundResource(R.drawable.indicator_banner_selectedbg);
            } else {
                imageView.setBackgroundResource(R.drawable.indicator_banner_noselectedbg);
            }
            this.indicatorLayout.addView(imageView);
            // Each dot is a 6dp square.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RecommendUiUtils.dpToPx(this, 6.0f), RecommendUiUtils.dpToPx(this, 6.0f));
            params.setMargins(RecommendUiUtils.dpToPx(this, 5.0f), 0, RecommendUiUtils.pxToDp(this, 5.0f), 0);
            imageView.setLayoutParams(params);
        }
    }

    /**
     * Runs on the thread that created it and holds the activity weakly. Each handled message
     * reposts what=1 four seconds later, so a started loop keeps going until onDestroy removes it.
     * It also stops when either early return fires, since nothing is reposted then.
     */
    private static class BannerHandler extends Handler {
        private WeakReference<TopInformationAty> activityRef;

        public BannerHandler(TopInformationAty activity) {
            this.activityRef = new WeakReference<TopInformationAty>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TopInformationAty activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            if (activity.recommendResp == null) {
                return;
            }
            activity.currentBannerPage = activity.bannerPager.getCurrentItem();
            // A nonzero arg1 names an explicit target page; the first message uses 1, the first
            // real item. Reposts come from sendEmptyMessageDelayed, so their arg1 is 0 and they
            // auto-advance.
            if (msg.arg1 != 0) {
                activity.bannerPager.setCurrentItem(msg.arg1);
            } else if (activity.autoScrollEnabled) {
                // Auto-advance wraps like the idle handler: the back copy goes to 1, the front
                // copy to count-2, and any other page moves one on. For example, with 5 pages, 3
                // goes to 4, and the idle handler then moves 4 to 1.
                if (activity.currentBannerPage == activity.bannerPager.getAdapter().getCount() - 1) {
                    activity.currentBannerPage = 1;
                } else if (activity.currentBannerPage == 0) {
                    activity.currentBannerPage = activity.bannerPager.getAdapter().getCount() - 2;
                } else {
                    ++activity.currentBannerPage;
                }
                activity.bannerPager.setCurrentItem(activity.currentBannerPage);
            }
            // The loop is rescheduled whether or not the page moved, so a drag pauses advancing
            // but not the loop.
            this.sendEmptyMessageDelayed(1, 4000L);
        }
    }
}
