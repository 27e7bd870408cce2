/*
 * Builds the certificate-training page: a pull-to-refresh scroll view with a rotating banner, a
 * recommendation list and an all-courses grid, all filled from one special-list request. initViews
 * sets the refresh labels, registers a sign-in receiver and calls loadSpecialList. Results come
 * back through onResponseSucceed or onResponseFailed, and onResponseSucceed sends each returned
 * section, by its listType, to one of the three bind methods. The banner pads its list with wrap
 * pages so the ViewPager can loop. The page-change listener, refreshPointIndicator and
 * FragmentHandler share currentPosition, currentPointIndex and isAutoPlay, and the handler
 * advances the pager every 4000 ms until onDestroy clears its messages.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.display.ScreenUtils;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.RecommendDBAccess;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.SpecialReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendSpecialListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.RecommendAdvertisementAdp;
import com.solsato.licaieduplatform.recommend.adapter.RecommendListAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyGridView;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 证书培训Fragment
 */
public class CertificateTrainingFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    // 全部课程
    @BindView(R.id.alllv)
    View allCourseView;

    /**
     * Scroll container for all three sections; onRefreshComplete is called on every special-list
     * result, and it is hidden whenever the empty view is shown.
     */
    @BindView(R.id.listview_certificate_recommend)
    PullToRefreshScrollView refreshListView;

    /**
     * Holds the indicator dots, one ImageView per real banner item, which is the padded list size
     * minus two; refreshPointIndicator rebuilds them.
     */
    @BindView(R.id.lLyt_certificate_advertisement)
    LinearLayout lLyt_advertisemen_point;

    // 轮播图部分
    @BindView(R.id.rLyt_certificate_advertisement)
    View rLyt_certificate_advertisement;

    /**
     * Used instead of the pager when the banner section has exactly one item.
     */
    @BindView(R.id.img_Certificate_adv)
    ImageView oneImg;

    /**
     * Used when the banner has two or more items; its adapter count includes the two wrap pages
     * added in bindAdvertisementSection.
     */
    @BindView(R.id.gallery_pxrz)
    ViewPager gallery_advertisement;

    /**
     * Placeholder for the no-data and network-error states; its tv_empty_view child retries
     * loadSpecialList on click.
     */
    @BindView(R.id.view_list_empty)
    View view_list_empty;

    @BindView(R.id.tuijian)
    View tuijianView;

    /**
     * Set in initViews; loadSpecialList reads the URL string through it, so no request can be sent
     * before initViews has run.
     */
    private Context context;
    private RecommendAdvertisementAdp advertisementAdp;
    /**
     * Adapter for the all-courses grid built in bindCourseSection; recommendListAdapter backs the
     * recommendation list.
     */
    private RecommendListAdapter recommendPurchasedAdapter;
    private RecommendListAdapter recommendListAdapter;
    /**
     * Set by a NetAccessResult failure and cleared each time loadSpecialList sends, so it only
     * reflects the current load.
     */
    private boolean isNoNetworkFail;
    private boolean isDBFail;
    /**
     * Last response bound to the UI; once it is set, later results with fromServer true are
     * ignored, and FragmentHandler will not advance the pager while it is null.
     */
    private RecommendRespModel recommendRespModel;

    //证书培训
    public final String CERTIFICATE_TRAINING_ADV = "pxrz_advertisement";
    /**
     * Each listType value selects the bind method for a returned section: ADV goes to the banner,
     * RECOMMEND to the recommendation list and the course key to the all-courses grid; sections
     * with any other type are skipped.
     */
    public final String CERTIFICATE_TRAINING_RECOMMEND = "pxrz_Recommend";
    public final String CERTIFICATE_TRAINING_LIST = "pxrz_course";

    // 证书培训轮播广告栏部分
    private List<RecommendListRespModel> cTrainingLists = new ArrayList<>();
    /**
     * Page views handed to RecommendAdvertisementAdp together with cTrainingLists.
     */
    private List<View> pageViews;
    /**
     * Cleared while the user drags the pager and set again when scrolling goes idle;
     * FragmentHandler only moves the pager while it is true.
     */
    private boolean isAutoPlay = true;
    /**
     * Index of the highlighted dot, counted over real items and not over padded pager positions.
     */
    private int currentPointIndex = 0; //记录当前选中位置
    private int pageCount;
    /**
     * Last pager position chosen, as a padded index; the idle handler compares it against the ends
     * to wrap, and refreshPointIndicator converts it to a dot index.
     */
    private long currentPosition = 0;  //记录当前选中位置
    private BitmapDrawable listBackground;
    /**
     * Pager position read and incremented by FragmentHandler on each tick.
     */
    private int currentPageIndex; //记录当前索引位置

    /**
     * 接收登录广播，重新请求
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with the sign-in action reloads the whole page; the receiver is
            // registered in initViews and unregistered in onDestroy.
            if (intent.getAction().equals("signin_action_licai")) {
                loadSpecialList();//接口
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_certificate;
    }

    @Override
    protected void initData() {

    }


    @SuppressWarnings("unchecked")
    private void loadSpecialList() {
        setShowToast(true);
        setSuppressLoading(true);
        isNoNetworkFail = false;
        isDBFail = false;
        SpecialReqModel baseModel = new SpecialReqModel();
        sendRequest(RequestEntry.create(MainApplication.webUrl + context.getString(R.string.special_list_url), baseModel), ResponseHolder.create(RecommendRespModel.class, new RecommendDBAccess()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Statistics pause here and resume in onResume, keeping the two calls paired with the
        // fragment's lifecycle.
        AppActionManager.pauseStatistics(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
    }

    @Override
    protected void initViews(View contentView) {
        // Views must be bound before initViews() touches refreshListView and the other fields.
        ButterKnife.bind(this, contentView);
        context = getActivity();
        // Fixed page title; onHiddenChanged and setUserVisibleHint copy this text into the host
        // activity's title.
        titleView.setText("\u8bc1\u4e66\u57f9\u8bad");
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {

        // Each handler tick schedules the next one, so removing pending what=1 messages is what
        // ends the auto-advance loop.
        if (handler != null) {
            handler.removeMessages(1);
        }

        if (receiver != null) {
            // Pairs with the registerReceiver call in initViews.
            getActivity().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Copies the title when the fragment is shown again after being hidden; setUserVisibleHint
        // does the same when the fragment becomes the visible page.
        if (!hidden) {
            BaseFragmentAty baseFragmentAty = (BaseFragmentAty) getActivity();
            if (baseFragmentAty != null) {
                baseFragmentAty.txtTitle.setText(titleView.getText().toString());
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            BaseFragmentAty baseFragmentAty = (BaseFragmentAty) getActivity();
            if (baseFragmentAty != null) {
                baseFragmentAty.txtTitle.setText(titleView.getText().toString());
            }
        }
    }

    private void initViews() {
        // In getLoadingLayoutProxy the first flag selects the pull-down header and the second the
        // pull-up footer, so both ends get their own pull, release and refreshing labels.
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(context.getString(R.string.pull_to_refresh_pull_label));       //下拉刷新 上拉加载完成父类PullToRefreshBase实现的效果
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(context.getString(R.string.pull_to_refresh_load));

        refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel(context.getString(R.string.pull_to_refresh_release_label));
        refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(context.getString(R.string.pull_to_refresh_refreshing_label));
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(context.getString(R.string.pull_to_refresh_load));
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(context.getString(R.string.pull_to_refresh_load));
        refreshListView.setOnRefreshListener(this);

        //添加登录广播监听
        getActivity().registerReceiver(receiver, new IntentFilter("signin_action_licai"));

        listBackground = (BitmapDrawable) getResources().getDrawable(R.drawable.shape_white_round_12);

        //请求数据
        loadSpecialList();

        // Tapping the empty view retries the same request used by pull-down and sign-in.
        view_list_empty.findViewById(R.id.tv_empty_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSpecialList();
            }
        });
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-down reloads every section; pull-up below does nothing, so the footer only shows
        // its label.
        loadSpecialList();
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult errorResult) {
        super.onResponseFailed(requestId, requestModel, errorResult);
        // Only special-list requests are handled here; other request types get only the base class
        // behaviour.
        if (requestModel instanceof SpecialReqModel) {
            refreshListView.onRefreshComplete();
            if (errorResult instanceof NetAccessResult)
                isNoNetworkFail = true;
            if (errorResult instanceof DBAccessResult)
                isDBFail = true;

            // Both flags are cleared when a request is sent. The network-error state therefore
            // needs one network failure and one database failure of the same load, in either order.
            if (isNoNetworkFail && isDBFail) {
                RecommendUiUtils.bindEmptyState(view_list_empty, RecommendUiUtils.stateNetworkError);
                showEmptyView(true);
                refreshListView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean fromServer) {
        super.onResponseSucceed(requestId, requestModel, responseModel, fromServer);
        if (requestModel instanceof SpecialReqModel) {
            refreshListView.onRefreshComplete();
            // Once a response is bound, results with fromServer true stop here after ending the
            // refresh indicator, and only results with fromServer false re-bind. On the first load
            // either kind binds.
            if (null != recommendRespModel && fromServer)
                return;

            recommendRespModel = (RecommendRespModel) responseModel;

            // A missing or empty section list shows the no-data state and hides the scroll view.
            if (null == recommendRespModel.lists || recommendRespModel.lists.isEmpty()) {
                RecommendUiUtils.bindEmptyState(view_list_empty, RecommendUiUtils.stateNoData);
                showEmptyView(true);
            } else {
                showEmptyView(false);
                RecommendSpecialListRespModel specialListResp;
                // Sections are bound in response order; if two sections share a listType, the
                // later one overwrites what the first bound.
                for (int i=0; i<recommendRespModel.lists.size(); i++, specialListResp = null) {
                    specialListResp = recommendRespModel.lists.get(i);
                    if (TextUtils.equals(specialListResp.listType, CERTIFICATE_TRAINING_ADV)) { //轮播广告栏
                        // The field now refers to the section's own list object, so the wrap pages
                        // added in bindAdvertisementSection are added to the response model's list
                        // as well.
                        cTrainingLists = specialListResp.special_list;
                        bindAdvertisementSection();
                    } else if (TextUtils.equals(specialListResp.listType, CERTIFICATE_TRAINING_RECOMMEND)) { //推荐
                        bindRecommendSection(specialListResp);
                    } else if (TextUtils.equals(specialListResp.listType, CERTIFICATE_TRAINING_LIST)) { //全部课程
                        bindCourseSection(specialListResp);
                    }
                }
            }


        }
    }

    /**
     * 当空时是否显示背景图
     */
    public void showEmptyView(boolean show) {
        // Exactly one of the empty view and the scroll view is visible after this call.
        if (show) {
            view_list_empty.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
        } else {
            view_list_empty.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定轮播广告栏
     */
    private void bindAdvertisementSection() {
        //追加图片数据
       if (null != cTrainingLists && !cTrainingLists.isEmpty()) {
           // With one item, a single image replaces the pager, so no padding, dots or auto-play
           // are set up.
           if (cTrainingLists.size() == 1) {
               oneImg.setVisibility(View.VISIBLE);
               Glide.with(getActivity())
                       .load(cTrainingLists.get(0).getImgUrl())
                       .apply(HomePageAty.roundCornerGlideOptions)
                       .error(Glide.with(getActivity()).load(RecommendUiUtils.resolveLocalImageUrl(getActivity(), cTrainingLists.get(0).getImgUrl())).apply(HomePageAty.roundCornerGlideOptions))
                       .into(oneImg);
               // Width is screen width minus 26dp and height keeps the 690:283 ratio; for example
               // a 1080 px screen at density 3 gives w = 1080 - 78 = 1002 and h = 1002 * 283 / 690
               // = 410 after integer division.
               int w = (int) (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dpToPx(getActivity(), 26.0F));
               int h = w * 283 / 690;
               ViewGroup.LayoutParams lp = oneImg.getLayoutParams();
               if (lp == null) {
                   lp = new ViewGroup.LayoutParams(w, h);
               } else {
                   lp.width = w;
                   lp.height = h;
               }
               oneImg.setLayoutParams(lp);
               oneImg.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // The click opens the first and only item.
                       RecommendUiUtils.openRecommendItem(getActivity(), v, cTrainingLists.get(0));
                   }
               });
               rLyt_certificate_advertisement.setVisibility(View.GONE);

           } else {
               oneImg.setVisibility(View.GONE);
               rLyt_certificate_advertisement.setVisibility(View.VISIBLE);

               if (pageViews == null) {
                   pageViews = new ArrayList<>();
               }
               LayoutInflater inflater = LayoutInflater.from(getActivity());
               // Wrap padding: [A,B,C] becomes [C,A,B,C,A] and pageCount becomes 5. Pages 1 to 3
               // are the real items, while pages 0 and 4 are copies that let the pager jump across
               // the ends.
               RecommendListRespModel lastItem = cTrainingLists.get(cTrainingLists.size() - 1);
               RecommendListRespModel firstItem = cTrainingLists.get(0);
               cTrainingLists.add(0, lastItem);
               cTrainingLists.add(firstItem);

               // 页面数量
               pageCount = cTrainingLists.size();

               // When the page count differs from the stored views, the dots are rebuilt and
               // pageViews is resized by the two loops below.
               if (pageViews.size() != pageCount) { //发生改变时重新生成小圆点
                   if (lLyt_advertisemen_point != null) {
                       refreshPointIndicator();
                   }
                   for (int i = pageCount - 1; i < pageViews.size(); i++) {
                       pageViews.remove(i);
                   }
                   for (int i = pageViews.size() - 1; i < pageCount; i++) {
                       View view = inflater.inflate(R.layout.certificate_viewpager_item, null);
                       view.setTag(i);
                       pageViews.add(view);
                   }
               }
               // One more freshly inflated page view per padded item is then appended to pageViews
               // before it is passed to the adapter.
               pageCount = cTrainingLists.size();
               for (int i = 0; i < pageCount; i++) {
                   View view = inflater.inflate(R.layout.certificate_viewpager_item, null);
                   pageViews.add(view);
               }

               // First banner load: size the pager, create the adapter, attach the page listener,
               // build the dots and start auto-play. Later loads take the else branch.
               if (advertisementAdp == null) { //第一次数据加载
                   // Same 690:283 ratio as the single image but with a 25dp margin; at 1080 px and
                   // density 3 this gives w = 1005 and h = 412.
                   int w = (int) (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dpToPx(getActivity(), 25.0F)); //控制轮播广告栏间隔
                   int h = w * 283 / 690;
                   ViewGroup.LayoutParams lp = gallery_advertisement.getLayoutParams();
                   if (lp == null) {
                       lp = new ViewGroup.LayoutParams(w, h);
                   } else {
                       lp.width = w;
                       lp.height = h;
                   }
                   gallery_advertisement.setLayoutParams(lp);
                   advertisementAdp = new RecommendAdvertisementAdp(getActivity(), pageViews, cTrainingLists);
                   gallery_advertisement.setAdapter(advertisementAdp);
                   gallery_advertisement.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                       @Override
                       public void onPageScrollStateChanged(int state) {
                           // Dragging stops auto-play; reaching idle performs any wrap jump and
                           // then lets the handler resume.
                           switch (state) {
                               case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
                                   isAutoPlay = false;
                                   break;
                               case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
                                   break;
                               case ViewPager.SCROLL_STATE_IDLE:// 滑动结束，即切换完毕或者加载完毕
                                   // 当前为最后一张，此时从右向左滑，则切换到第一张
                                   if (currentPosition == gallery_advertisement.getAdapter().getCount() - 1) {
                                       gallery_advertisement.setCurrentItem(1, false);
                                   } else if (currentPosition == 0) { // 当前为第一张，此时从左向右滑，则切换到倒数第二张
                                       gallery_advertisement.setCurrentItem(gallery_advertisement.getAdapter().getCount() - 2, false);
                                   }
                                   isAutoPlay = true;
                                   break;
                           }

                       }

                       @Override
                       public void onPageScrolled(int arg0, float arg1, int arg2) {
                       }

                       @Override
                       public void onPageSelected(int sel) {
                           if (cTrainingLists.isEmpty() || cTrainingLists.size() == 0) {
                               return;
                           }
                           currentPosition = sel;
                           int newSel;
                           // Maps a padded pager position to a dot index: the last page goes to 0,
                           // middle pages go to sel minus 1 (sel 3 gives dot 2), and page 0 goes
                           // to size minus 1.
                           if (sel == cTrainingLists.size() - 1) {
                               newSel = 0;
                           } else if (sel == 0) {
                               newSel = cTrainingLists.size() - 1;
                           } else {
                               newSel = sel - 1;
                           }
                           View curPoint = lLyt_advertisemen_point.getChildAt(newSel);
                           View oldPoint = lLyt_advertisemen_point.getChildAt(currentPointIndex);
                           // If either index has no dot view, the dots are left unchanged,
                           // although currentPosition has already been updated.
                           if (curPoint == null || oldPoint == null) {
                               return;
                           }
                           ImageView curPointImageView = (ImageView) curPoint;
                           ImageView oldPointImageView = (ImageView) oldPoint;
                           // Moves the highlight from the previous dot to the new one and records
                           // the new index.
                           oldPointImageView.setBackgroundResource(R.drawable.img_greyadvertisement_point);
                           curPointImageView.setBackgroundResource(R.drawable.img_advertisement_point);
                           currentPointIndex = newSel;
                       }
                   });

                   // 绑定小圆点
                   refreshPointIndicator();

                   // 监听控件是否已经被渲染了，渲染出来后才开始轮播
                   gallery_advertisement.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                       @Override
                       public void onGlobalLayout() {
                           gallery_advertisement.setOffscreenPageLimit(2);
                           gallery_advertisement.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                           // 每4秒切换一次轮播图
                           if (!handler.hasMessages(1)) {
                               Message message = Message.obtain(handler);
                               message.what = 1;
                               message.arg1 = 1;
                               handler.sendMessage(message);
                           }
                       }
                   });
               } else { //刷新数据
                   // Refresh path: the adapter gets the new page views and list, and the pager
                   // steps forward one page.
                   advertisementAdp.updateData(pageViews, cTrainingLists);
                   advertisementAdp.notifyDataSetChanged();
                   gallery_advertisement.setCurrentItem(gallery_advertisement.getCurrentItem() + 1);
               }
           }
       } else {
           // With no banner items, both the single image and the pager container are hidden.
           oneImg.setVisibility(View.GONE);
           rLyt_certificate_advertisement.setVisibility(View.GONE);
       }
    }

    /**
     * Drives auto-play. It holds the fragment weakly so pending messages do not keep it reachable.
     * The early returns below skip the repost, so a collected fragment or missing data ends the
     * loop. Otherwise each tick moves to the next page, and the idle listener handles any wrap.
     */
    private static class FragmentHandler extends Handler {
        private WeakReference<CertificateTrainingFragment> mFragment;

        public FragmentHandler(CertificateTrainingFragment vizFragment) {
            mFragment = new WeakReference<>(vizFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CertificateTrainingFragment certificateTrainingFragment = mFragment.get();
            if (certificateTrainingFragment == null) {
                return;
            }
            if (certificateTrainingFragment.recommendRespModel == null) {
                return;
            }

            // Reads the live position so a manual swipe is respected; for example, from page 2 the
            // next tick moves to page 3.
            certificateTrainingFragment.currentPageIndex = certificateTrainingFragment.gallery_advertisement.getCurrentItem();

            if (certificateTrainingFragment.isAutoPlay) {
                certificateTrainingFragment.currentPageIndex += 1;
                certificateTrainingFragment.gallery_advertisement.setCurrentItem(certificateTrainingFragment.currentPageIndex);
            }

            // Reposts itself every 4000 ms; onDestroy and the returns above are the only ways the
            // loop stops.
            sendEmptyMessageDelayed(1, 4000);
        }
    }

    /**
     * Created when the fragment is constructed, but its first message is only posted from the
     * banner's layout listener.
     */
    private FragmentHandler handler = new FragmentHandler(this);

    /**
     * 绑定“所有课程”数据
     */
    private void bindCourseSection(RecommendSpecialListRespModel allList) {
        // An all-courses section with no items hides the whole block.
        if (allList.special_list == null || allList.special_list.isEmpty()) {
            allCourseView.setVisibility(View.GONE);
            return;
        }
        allCourseView.setVisibility(View.VISIBLE);

        View ayf = allCourseView.findViewById(R.id.ayf);
        if (TextUtils.isEmpty(allList.name)) {
            ayf.setVisibility(View.GONE);
        } else {
            ayf.setVisibility(View.VISIBLE);
        }

        MyGridView listView = allCourseView.findViewById(R.id.listView);
        TextView textView = allCourseView.findViewById(R.id.textView);
        TextView textLook = allCourseView.findViewById(R.id.text_look);
        ImageView im = allCourseView.findViewById(R.id.img_small);

        // The adapter is created on the first bind; later binds only call notifyDataSetChanged on
        // it and do not pass the new list.
        if (null == recommendPurchasedAdapter) {
            recommendPurchasedAdapter = new RecommendListAdapter(getActivity(), allList.special_list);
            recommendPurchasedAdapter.setItems(allList.special_list);
            listView.setAdapter(recommendPurchasedAdapter);
        } else {
            recommendPurchasedAdapter.notifyDataSetChanged();
        }
        //标题图片
        if (CommonUtils.isEmptyString(allList.img)) {
            im.setVisibility(View.GONE);
        } else {
            im.setVisibility(View.VISIBLE);
            Glide.with(getActivity())
                    .load(allList.img)
                    .apply(HomePageAty.listOptions)
                    .error(Glide.with(getActivity()).load(RecommendUiUtils.resolveLocalImageUrl(getActivity(), allList.img)))
                    .into(im);
        }

        //标题
        textView.setText(allList.name);
        // The "查看更多" link shows only when isShowMore equals "1"; TextUtils.equals treats null as
        // unequal, so null also hides it.
        if (!TextUtils.equals(allList.isShowMore,"1")) {//查看更多
            textLook.setVisibility(View.GONE);
        } else {
            textLook.setVisibility(View.VISIBLE);
            textLook.setText(allList.isShowMoreName);
        }

        textLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Items are read back from the clicked adapter, and a null or empty list or a null item at
        // the position is ignored before the item is opened with the page title tagged on the
        // parent.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecommendUiUtils.setPositionTag(parent, getTitle());
                List<RecommendListRespModel> recommendList = ((RecommendListAdapter) parent.getAdapter()).getItems();
                if (recommendList == null || recommendList.isEmpty() || recommendList.get(position) == null)
                    return;
                RecommendUiUtils.openRecommendItem(getActivity(), parent, recommendList.get(position));
            }
        });
    }

    /**
     * 绑定推荐数据
     */
    private void bindRecommendSection(RecommendSpecialListRespModel recommendSpecialListResp) {
        // A recommendation section with no items hides the whole block.
        if (recommendSpecialListResp.special_list == null || recommendSpecialListResp.special_list.isEmpty()) {
            tuijianView.setVisibility(View.GONE);
            return;
        }
        tuijianView.setVisibility(View.VISIBLE);

        // This local titleView shadows the page-title titleView used in initViews, so only the
        // section's txt_title is changed here.
        TextView titleView = tuijianView.findViewById(R.id.txt_title);
        View ayf = tuijianView.findViewById(R.id.ayf);
        if (TextUtils.isEmpty(recommendSpecialListResp.name)) {
            ayf.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            ayf.setVisibility(View.VISIBLE);
        }
        MyListView listView = tuijianView.findViewById(R.id.listView_new);
        TextView textView = tuijianView.findViewById(R.id.textView);
        TextView textLook = tuijianView.findViewById(R.id.text_look);
        ImageView im = tuijianView.findViewById(R.id.img_small);

        // Unlike the course grid, a refresh here passes the new items with setItems before
        // notifying the adapter.
        if (null == recommendListAdapter) {
            recommendListAdapter = new RecommendListAdapter(getActivity(), recommendSpecialListResp.special_list);
            recommendListAdapter.setItems(recommendSpecialListResp.special_list);
            listView.setAdapter(recommendListAdapter);
        } else {
            recommendListAdapter.setItems(recommendSpecialListResp.special_list);
            recommendListAdapter.notifyDataSetChanged();
        }

        if (CommonUtils.isEmptyString(recommendSpecialListResp.img)) {
            im.setVisibility(View.GONE);
        } else {
            im.setVisibility(View.VISIBLE);
            Glide.with(getActivity())
                    .load(recommendSpecialListResp.img)
                    .apply(HomePageAty.listOptions)
                    .error(Glide.with(getActivity()).load(RecommendUiUtils.resolveLocalImageUrl(getActivity(), recommendSpecialListResp.img)))
                    .into(im);
        }

        textView.setText(recommendSpecialListResp.name);
        // Same rule as the course section: the link shows only when isShowMore equals "1".
        if (!TextUtils.equals(recommendSpecialListResp.isShowMore,"1")) {//查看更多
            textLook.setVisibility(View.GONE);
        } else {
            textLook.setVisibility(View.VISIBLE);
            textLook.setText(recommendSpecialListResp.isShowMoreName);
        }
        textLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Same guarded click handling as the course grid: items come from the clicked adapter, and
        // null or missing entries are ignored.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecommendUiUtils.setPositionTag(parent, getTitle());
                List<RecommendListRespModel> recommendList = ((RecommendListAdapter) parent.getAdapter()).getItems();
                if (recommendList == null || recommendList.isEmpty() || recommendList.get(position) == null)
                    return;
                RecommendUiUtils.openRecommendItem(getActivity(), parent, recommendList.get(position));
            }
        });
    }

    /**
     * 重新绑定循环小圆点
     */
    private void refreshPointIndicator() {
        // Returns early when the dots already match the padded list, for example a list of 5 with
        // 3 dots.
        if (cTrainingLists.size() == lLyt_advertisemen_point.getChildCount() + 2)
            return;

        // Converts currentPosition in place from a padded pager index to a dot index using the
        // same mapping as onPageSelected; with a list of 5, position 4 becomes 0, position 0
        // becomes 4 and position 2 becomes 1.
        if (currentPosition == cTrainingLists.size() - 1) {
            currentPosition = 0;
        } else if (currentPosition == 0) {
            currentPosition = cTrainingLists.size() - 1;
        } else {
            currentPosition = currentPosition - 1;
        }

        // 清空之前的，重新绑定
        lLyt_advertisemen_point.removeAllViews();
        if (cTrainingLists != null) {
            // Builds one dot per real item, which is the list size minus two, and highlights the
            // dot whose index equals the converted currentPosition.
            for (int i = 0; i < cTrainingLists.size() - 2; i++) {
                ImageView point = new ImageView(getActivity());
                if (i == currentPosition) {
                    point.setBackgroundResource(R.drawable.img_advertisement_point);
                } else {
                    point.setBackgroundResource(R.drawable.img_greyadvertisement_point);
                }

                this.lLyt_advertisemen_point.addView(point);
                // Each dot is 10dp wide and 3dp high with a 6dp left margin, converted to pixels
                // through RecommendUiUtils.
                LinearLayout.LayoutParams params = (new LinearLayout.LayoutParams(RecommendUiUtils.dpToPx(getActivity(), 10.0F),
                        RecommendUiUtils.dpToPx(getActivity(), 3.0F)));
                params.setMargins(RecommendUiUtils.dpToPx(getActivity(), 6.0F), 0, RecommendUiUtils.pxToDp(getActivity(), 6.0F), 0);
                point.setLayoutParams(params);
            }
        }
    }
}
