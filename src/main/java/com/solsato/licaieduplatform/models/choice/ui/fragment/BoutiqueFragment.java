/*
 * Shows a paged grid of course items fetched from the server: pulling down reloads from page 1 and
 * pulling up loads the next page. requestPage builds a request from pageNum and stored settings.
 * onResponseSucceed caches each response by page number, splices its items into the shared items
 * list at that page's offset, then refreshes the adapter and the pull mode. onResponseFailed shows
 * an error state only after both the network and the database sources have failed for the current
 * request. A broadcast receiver, registered in onActivityCreated and unregistered in onDestroy,
 * scrolls the grid back to the top.
 */
package com.solsato.licaieduplatform.models.choice.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.BoutiqueReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.BoutiqueItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.BoutiqueRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.RoundedCornersTransformation;
import com.solsato.licaieduplatform.network.parser.BoutiqueAccess;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import app.core.view.ResourceUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 精品理财
 */

public class BoutiqueFragment extends BaseFragment
        implements PullToRefreshBase.OnRefreshListener2<GridView>{
    /**
     * Both flags are reset by each request, because one request can be answered from the network
     * and also from the database cache.
     */
    private boolean netFailed, dbFailed;
    @BindView(R.id.refresh_listView)
    PullToRefreshGridView refreshListView;
    @BindView(R.id.rLyt_search_empty)
    View rLyt_search_empty;
    private List<BoutiqueItemRespModel> items=new ArrayList<>();
    /**
     * Keyed by the page number string sent in the request; it is used to ignore a cached copy of a
     * page that has already arrived.
     */
    private Map<String, BoutiqueRespModel> pageCache=new HashMap<>();
    /**
     * One-based page index. pageSize is not sent to the server; it is used only to compute offsets
     * and to decide whether another page may exist.
     */
    private int pageNum=1;
    private int pageSize=20;
    private BoutiqueGridAdapter gridAdapter;

    /**
     * Returns STUDY only when the fragment is hosted by HomePageAty, and NONE otherwise.
     */
    @Override
    protected ChoiceTitleType getPageType() {
        if (getActivity() instanceof HomePageAty){
            return ChoiceTitleType.STUDY;
        }
        return ChoiceTitleType.NONE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout._boutique_;
    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.bind(this,rootView);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver is unregistered in onDestroy, so the register and unregister calls stay
        // paired across the fragment's lifetime.
        getActivity().registerReceiver(scrollReceiver, new IntentFilter("scroll_up_action_licai"));
        titleView.setText(getString(R.string.choice_bt));
        // setupViews sets the title again, using the stored name and falling back to this same
        // string.
        setupViews();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // A pull-down always restarts at page 1, and the response then clears items.
        pageNum=1;
        requestPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // pageNum is advanced before the request; onResponseFailed steps it back if both sources
        // fail.
        pageNum ++;
        requestPage();
    }

    private void requestPage(){
        // The failure flags are cleared so that failures from an earlier request do not count
        // toward this one.
        netFailed=false;
        dbFailed=false;
        setShowToast(true);
        BoutiqueReqModel reqModel=new BoutiqueReqModel();
        // The same string becomes the pageCache key when the response comes back.
        reqModel.setPageNum(""+pageNum);
        reqModel.setSpecialId(SharedSettings.getStoredString(getActivity(),"jpgh_id","12@_@jpgh"));
        reqModel.setUids(SharedSettings.getStoredString(getActivity(),"uids"));
        sendRequest(RequestEntry.create(MainApplication.baseUrl+getString(R.string.choice_bt_page),reqModel),
                ResponseHolder.create(BoutiqueRespModel.class,new BoutiqueAccess()));
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onResponseSucceed(requestId, requestModel, responseModel, isCache);
        // The refresh spinner is stopped before the request type is checked, so it stops for any
        // successful response.
        refreshListView.onRefreshComplete();
        if (requestModel instanceof BoutiqueReqModel){
            BoutiqueReqModel reqModel=(BoutiqueReqModel)requestModel;
            BoutiqueRespModel respModel=(BoutiqueRespModel)responseModel;
            // If this page is already cached and the response comes from the cache, the page was
            // already received and this copy is dropped. A network response always replaces the
            // entry and is shown.
            if (pageCache.get(reqModel.getPageNum())!=null){
                if (isCache){
                    return;
                }else {
                    pageCache.put(reqModel.getPageNum(),respModel);
                }
            }else {
                pageCache.put(reqModel.getPageNum(),respModel);
            }
            if (respModel.getList()==null||respModel.getList().isEmpty()){
                // An empty later page only shows a toast, while an empty first page shows the
                // no-data state.
                if (pageNum!=1)
                    ToastUtils.showToast(getActivity(), getString(R.string.no_more),Toast.LENGTH_SHORT);
                else
                    refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(rLyt_search_empty, RecommendUiUtils.stateNoData));
                return;
            }else {//有数据
                if (pageNum==1){
                    items.clear();
                }
                //如果是新的一页数据，则将集合长度扩展
                int startPos=(pageNum-1)*pageSize;
                int endPos=startPos+respModel.getList().size();
                if (items.size()<endPos){
                    items.subList(Math.min(startPos,items.size()),items.size()).clear();
                    items.addAll(respModel.getList());
                }else {
                    int j=0;
                    for (int i=startPos;i<endPos;i++){
                        items.set(i,respModel.getList().get(j++));
                    }
                }
                // The first page with data creates the adapter and shows the grid. Later pages
                // hand the same list to the adapter and notify it.
                if (gridAdapter==null){
                    gridAdapter=new BoutiqueGridAdapter(getActivity(),items);
                    refreshListView.setVisibility(View.VISIBLE);
                    refreshListView.setAdapter(gridAdapter);
                    refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(rLyt_search_empty, RecommendUiUtils.stateNoData));
                }else {
                    gridAdapter.setItems(items);
                    gridAdapter.notifyDataSetChanged();
                }
                // A short last page stops pull-up. For example, page 2 needs 40 items: 37 allows
                // only pull-down, while 40 allows both directions and reapplies the labels.
                if (items.size()<((pageNum)*pageSize)){
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else {
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    setPullLabels();
                }
            }
        }
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(requestId, requestModel, accessResult);
        if (accessResult instanceof NetAccessResult){
            netFailed=true;
        }
        if (accessResult instanceof DBAccessResult){
            dbFailed=true;
        }
        // The error appears only when both sources have failed. Stepping pageNum back means the
        // next pull-up asks for the same page again, and page 1 is never stepped below 1.
        if (netFailed&&dbFailed){
            if (pageNum>1){
                pageNum--;
            }
            refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(rLyt_search_empty, RecommendUiUtils.stateNetworkError));
            refreshListView.onRefreshComplete();
        }
    }

    /**
     * Reads the same items list that the fragment changes. getItem returns null and every id is 0,
     * so the click handler indexes items directly.
     */
    public class BoutiqueGridAdapter extends BaseAdapter{
        private Context context;
        private List<BoutiqueItemRespModel> items;
        private RequestOptions requestOptions = new RequestOptions();
        private final String lastTag="last";
        private final String currentTag="current";

        public void setItems(List<BoutiqueItemRespModel> items) {
            this.items = items;
        }

        public BoutiqueGridAdapter(Context context, List<BoutiqueItemRespModel> items){
            this.items=items;
            this.context=context;
            requestOptions = requestOptions.transforms(new RoundedCornersTransformation(6,
                    3));

        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            if (items!=null){
                return items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflation happens only when there is no recycled view; child views are then found
            // through findViewCached.
            if (convertView==null){
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.activity_recommend_grid_item, parent, false);
            }
            BoutiqueItemRespModel model=items.get(position);
            TextView title = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_item_title);
            TextView price = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_price);
            TextView olePrice = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_old_price);
            TextView extraInfo = (TextView) ResourceUtils.findViewCached(convertView,
                    R.id.tv_extra_info);
            TextView tv_recommend_like = (TextView) ResourceUtils.findViewCached(convertView,
                    R.id.tv_recommend_like);
            TextView tv_learn_on = (TextView) ResourceUtils.findViewCached(convertView,
                    R.id.tv_learn_on);
            TextView tv_item_credit = (TextView) ResourceUtils.findViewCached(convertView, R.id.tv_item_credit);
            ImageView imageView = (ImageView) ResourceUtils.findViewCached(convertView, R.id.iv_image);
            ImageView newBadgeView= (ImageView) ResourceUtils.findViewCached(convertView, R.id.img_iamge_new);
            ImageView img_audio= (ImageView) ResourceUtils.findViewCached(convertView, R.id.img_audio);
            View view_line_big= ResourceUtils.findViewCached(convertView,
                    R.id.view_line_big);
            RecommendListRespModel recommendModel=model.getItem();
            // The new badge is hidden first and shown again below only for "1", so a recycled row
            // does not keep an old badge.
            newBadgeView.setVisibility(View.GONE);
            // The divider view_line_big is visible only for positions 0 and 1.
            if (position==0||position==1){
                view_line_big.setVisibility(View.VISIBLE);
            }else{
                view_line_big.setVisibility(View.GONE);
            }
            title.setText(recommendModel.getTitle());
            // INVISIBLE, unlike GONE, keeps the price's space in the layout.
            if (TextUtils.isEmpty(recommendModel.getPrice())){
                price.setVisibility(View.INVISIBLE);
            }else{
                price.setVisibility(View.VISIBLE);
                if (!CommonUtils.isEmptyString(recommendModel.getPrice())) {
                    price.setTextColor(context.getResources().getColor(R.color.new_blue_color));
                    recommendModel.setPrice(RecommendUiUtils.formatPriceText(recommendModel.getPrice()));
                    price.setText(recommendModel.getPrice());
                }
            }
            // 音频
            if (!CommonUtils.isEmptyString(recommendModel.getIsAudio())) {
                // "1" shows the audio icon, "2" the video icon, and any other non-empty value the
                // text icon. An empty value leaves the icon as it was on the recycled view.
                switch (recommendModel.getIsAudio()) {
                    case "1":
                        img_audio.setImageResource(R.mipmap.audio_icon_list);
                        break;
                    case "2":
                        img_audio.setImageResource(R.mipmap.video_icon_list);

                        break;
                    default:
                        img_audio.setImageResource(R.mipmap.text_icon_list);
                        break;
                }
            }
            // 喜欢
            tv_recommend_like.setText(model.getLike());
            // 参与
            tv_learn_on.setText(recommendModel.getStudyNum());
            // 学分
            if (!CommonUtils.isEmptyString(recommendModel.getCredit())) {
                tv_item_credit.setVisibility(View.VISIBLE);
                tv_item_credit.setText(recommendModel.getCredit() + SharedSettings
                        .getCreditName(context));
            } else {
                tv_item_credit.setVisibility(View.GONE);
            }
            // 原价
            String original = recommendModel.getOriginalPrice();
            //对应图片做适配
            if (tv_item_credit.getTag()==null){
                Glide.with(context)
                        .load(recommendModel.getImgUrl())
                        .apply(HomePageAty.thumbOptions)
                        .error(Glide.with(context)
                                .load(RecommendUiUtils.resolveLocalImageUrl(context,recommendModel.getImgUrl()))
                                .apply(HomePageAty.thumbOptions))
                        .into(imageView);
                tv_item_credit.setTag(recommendModel.getImgUrl());
            }else{
                if (!tv_item_credit.getTag().equals(recommendModel.getImgUrl())){
                    tv_item_credit.setTag(null);
                    Glide.with(context)
                            .load(recommendModel.getImgUrl())
                            .apply(HomePageAty.thumbOptions)
                            .error(Glide.with(context)
                                    .load(RecommendUiUtils.resolveLocalImageUrl(context,recommendModel.getImgUrl()))
                                    .apply(HomePageAty.thumbOptions))
                            .into(imageView);
                    tv_item_credit.setTag(recommendModel.getImgUrl());
                }
            }
            // 新课
            String isNew = model.getIsNew();
            if (!CommonUtils.isEmptyString(isNew) && isNew.equals("1")) {
                newBadgeView.setVisibility(View.VISIBLE);
            }
            // The original price is shown struck through only when it is non-empty.
            if (!CommonUtils.isEmptyString(original)) {
                olePrice.setVisibility(View.VISIBLE);
                olePrice.setText(RecommendUiUtils.formatPriceText(original));
                olePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                olePrice.setVisibility(View.GONE);
            }

            String remark = model.getRemark();
            if ("".equals(remark)) {
                extraInfo.setVisibility(View.GONE);
            } else {
                extraInfo.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
    private void setupViews() {
        // The stored name replaces the default title when one has been saved.
        titleView.setText(SharedSettings.getStoredString(getActivity(),"jpgh_name",this.getString(R.string.choice_bt)));
        setPullLabels();
        // The listener is set before the first request is sent.
        refreshListView.setOnRefreshListener(this);
        requestPage();
        rLyt_search_empty.findViewById(R.id.reload_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload button in the empty or error state restarts from page 1.
                pageNum=1;
                requestPage();
            }
        });
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A negative position is ignored before items is indexed.
                if (position<0){
                    return;
                }
                BoutiqueItemRespModel model=items.get(position);
                RecommendUiUtils.openRecommendItem(getActivity(),parent,model.getItem());
            }
        });
    }

    private void setPullLabels() {
        // The two boolean flags pick the loading layouts: start only, end only, or both.
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(this.getString((R.string.pull_down_to_refresh)));
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(this.getString(R.string.pull_up_to_refresh));
        refreshListView.getLoadingLayoutProxy(true, true).setReleaseLabel(this.getString((R.string.release_to_refresh)));
        refreshListView.getLoadingLayoutProxy(true, true).setRefreshingLabel(this.getString(R.string.loading));
    }
    protected BroadcastReceiver scrollReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to -1, and only the value 2 scrolls the grid to the top.
            int operation = intent.getIntExtra(getString(R.string.scroll_up_extra_licai),-1);
            if (operation == 2) {
                refreshListView.getRefreshableView().smoothScrollToPosition(0);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(scrollReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Statistics are resumed here and paused in onPause, so the two calls pair with the
        // fragment's visible period.
        AppActionManager.resumeStatistics(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());
    }
}
