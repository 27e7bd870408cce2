/*
 * Shows one author's topics in a paged pull-to-refresh list under a header with the author's name,
 * avatar and topic count. onCreate binds the views, reads the "originalUserId" extra, builds the
 * header through initViews and calls loadAuthorTopics, which requests the page held in pageIndex.
 * Pulling down resets pageIndex to 1 and clears responseCache, and pulling up increments it. Each
 * accepted success response fills the header and goes through applyTopicList, which merges the
 * page into topicItems and picks the pull mode. Failures are tracked as network and database
 * flags, and the empty state appears only once both have failed. A scroll listener fades the title
 * bar in as the header cover scrolls away.
 */
package com.solsato.licaieduplatform.models.topic.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.crash.LogUtils;
import app.core.view.ResourceUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.topic.cache.TopicAuthorDbAccess;
import com.solsato.licaieduplatform.topic.adapter.TopicAuthorAdapter;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.topic.network.reqmodel.TopicAuthorReqModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicAuthorItemRespModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicAuthorRespModel;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 话题
 */
public class TopicAuthorAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView> {
    //网络
    private boolean netFailed;
    /**
     * Page the next load asks for. It starts at 1, is reset by pull down, is incremented by pull
     * up, and is stepped back by one when both sources fail for a page after the first.
     */
    public int pageIndex = 1;
    /**
     * Last accepted response; the header and the topic count are read from it.
     */
    private TopicAuthorRespModel authorResp;
    /**
     * Accepted responses keyed by the page-number string of their request. A page is applied when
     * it has no entry here or the data is not flagged isAUsedData. Pull down clears the map.
     */
    private Map<String, TopicAuthorRespModel> responseCache = new HashMap<>();
    //数据库
    private boolean dbFailed = false;
    /**
     * Created on the first applied page and reused after that; each later page passes topicItems
     * in again and notifies the adapter.
     */
    private TopicAuthorAdapter topicAdapter;
    /**
     * Backing list for the adapter. Slot index is (page - 1) * RecommendUiUtils.mediumLimit plus
     * the item's offset within its page.
     */
    private List<TopicAuthorItemRespModel> topicItems = new ArrayList<>();
    /**
     * Read once in onCreate and sent with every page request.
     */
    private String originalUserId;
    private TextView userNameTv;
    private TextView topicCountTv;
    @BindView(R.id.header_img)
    ImageView headerImg;
    /**
     * Its height is the header height used by the scroll fade.
     */
    private ImageView headerCoverImg;
    private ImageView headerAvatarImg;
    @BindView(R.id.headerrlyt)
    RelativeLayout headerrlyt;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.refreshListView)
    PullToRefreshListView refreshListView;
    @BindView(R.id.emptyLayout)
    View emptyLayout;
    /**
     * Inner ListView of refreshListView; headerView is added to it so the header scrolls with the
     * rows.
     */
    private ListView listView;
    private View headerView;
    private ImageButton topBackBtn;//头部返回按钮
    @BindView(R.id.detail_header_back)
    ImageButton detailHeaderBack;
    /**
     * Padded by the top system inset in the insets listener.
     */
    private View statusBarSpacer;//顶部填充
    /**
     * Mutated before each alpha change, so the fade does not change other users of the same
     * drawable resource.
     */
    private BitmapDrawable headerBgDrawable;
    /**
     * Empty; setup runs from onCreate through initViews and loadAuthorTopics.
     */
    @Override
    protected void initController() {


    }
    /**
     * Merges one page into topicItems. A request for page 1 empties the list first. The slot range
     * comes from the request's page. With a page size of 10, page 3 and 10 authors, the slots are
     * 20 to 29.
     */
    private void applyTopicList(TopicAuthorReqModel reqModel, List<TopicAuthorItemRespModel> authors) {
        // The page comes from the request that produced this response, not from pageIndex, so a
        // late reply still lands in its own slots.
        int currentPage = Integer.valueOf(reqModel.getPageNum());
        if (currentPage == 1) {
            topicItems.clear();
        }
        int position = (currentPage - 1) * RecommendUiUtils.mediumLimit;
        int totalCount = position + authors.size();
        // If the list does not reach the end of this page yet, any items from position on are
        // dropped and the page is appended. Otherwise its slots are overwritten in place, so a
        // second delivery of a page already shown replaces its items instead of repeating them.
        if (topicItems.size() < totalCount) {
            // Math.min keeps the subList start within the list. Example: with 10 items and page 3
            // (position 20), subList(10, 10) clears nothing and the authors are appended at index
            // 10.
            topicItems.subList(Math.min(position, topicItems.size()), topicItems.size()).clear();
            topicItems.addAll(authors);
        } else {
            int i = 0;
            // Every index is valid here because the list already holds at least totalCount items.
            // Example: with 30 items and page 2 of 10 authors, slots 10 to 19 are replaced.
            while (position < totalCount) {
                topicItems.set(position, authors.get(i));
                position++;
                i++;
            }
        }
        if (topicAdapter == null) {
            topicAdapter = new TopicAuthorAdapter(TopicAuthorAty.this, topicItems);
            refreshListView.setAdapter(topicAdapter);
        } else {
            topicAdapter.setAuthors(topicItems);
            topicAdapter.notifyDataSetChanged();
        }
        // A list shorter than mediumLimit * pageIndex means the last page was short, so only
        // pull-from-start stays on. Example: with a limit of 10, pageIndex 2 and 17 items, pull up
        // is turned off.
        if (topicItems.size() < RecommendUiUtils.mediumLimit * pageIndex) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            RecommendUiUtils.initPullLabels(this, refreshListView);
        }
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_choice_topic_author;
    }
    /**
     * Must run after ButterKnife.bind, because it uses the bound refreshListView and headerrlyt.
     * The header views come from the inflated headerView, not from the activity layout.
     */
    private void initViews() {
        headerView = View.inflate(this, R.layout.choice_aty_topic_author_header, null);
        headerAvatarImg = (ImageView) ResourceUtils.findViewCached(headerView, R.id.head_avatar_img);
        userNameTv = (TextView) ResourceUtils.findViewCached(headerView, R.id.user_name_tv);
        topicCountTv = (TextView) ResourceUtils.findViewCached(headerView, R.id.topic_count_tv);
        headerCoverImg = (ImageView) ResourceUtils.findViewCached(headerView, R.id.head_cover_img);
        statusBarSpacer = ResourceUtils.findViewCached(headerView, R.id.status_bar_spacer);
        topBackBtn = (ImageButton) ResourceUtils.findViewCached(headerView, R.id.header_back_btn);
        listView = refreshListView.getRefreshableView();
        listView.addHeaderView(headerView);
        RecommendUiUtils.initPullLabels(this, refreshListView);
        refreshListView.setOnRefreshListener(this);
        // Pads the title bar and the header spacer by the top system inset so their content sits
        // below the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(headerrlyt, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                headerrlyt.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                statusBarSpacer.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                return insets.consumeStableInsets();
            }
        });
        topBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The resource must decode to a BitmapDrawable for this cast to succeed.
        headerBgDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.image_topic_top_shape);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int alpha = 0;
                View c = view.getChildAt(0);
                // With no visible child, the earlier alpha is left in place.
                if (c == null) {
                    return;
                }
                // 滚动的距离
                int distance = -c.getTop();
                // 头部图片高度减去标题栏高度
                int offset = headerCoverImg.getHeight() - headerrlyt.getHeight();
                // 头部图片的高度
                int headerHeight = headerCoverImg.getHeight();
                LogUtils.info("lld", distance + "----" + headerHeight);
                if (distance >= 0 && distance < offset && firstVisibleItem == 1) {
                    alpha = 255 * distance / headerHeight;
                } else if (firstVisibleItem > 1 || (distance > 0 && distance >= offset)) {
                    //滑出透明头布局
                    alpha = 255;
                }
                headerBgDrawable.mutate().setAlpha(alpha); // 设置透明度  0~255之间
                headerrlyt.setBackground(headerBgDrawable);
                detailHeaderBack.setAlpha(alpha);
                headerTitleTv.setAlpha(alpha);
                headerImg.setAlpha(alpha);
            }
        });
    }
    /**
     * Reached through the debounced listener installed by TopicAuthorAty_ViewBinding. The header's
     * own back button finishes the activity as well.
     */
    @OnClick(R.id.detail_header_back)
    public void onClick(View v) {
        if (v.getId() == R.id.detail_header_back) {
            finish();
        }
    }
    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.NONE;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        originalUserId = getIntent().getStringExtra("originalUserId");
        initViews();
        loadAuthorTopics();
    }
    @Override
    protected void finishNow(boolean hasError) {
        finish();
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 1;
        responseCache.clear();
        loadAuthorTopics();
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex++;
        loadAuthorTopics();
    }
    /**
     * Both failure flags are reset here, so the empty-state check in onResponseFailed covers only
     * the failures of this load. The holder pairs the response class with a TopicAuthorDbAccess,
     * and onResponseFailed tells database results apart from network results.
     */
    public void loadAuthorTopics() {
        setShowErrorNoticeToast(true);
        netFailed = false;
        dbFailed = false;
        TopicAuthorReqModel topicAuthorReqModel = new TopicAuthorReqModel();
        topicAuthorReqModel.setPageNum(String.valueOf(pageIndex));
        topicAuthorReqModel.setOriginalUserId(originalUserId);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.app_topic_author) ,
                                        topicAuthorReqModel),
                    ResponseHolder.create(TopicAuthorRespModel.class, new TopicAuthorDbAccess()));
    }
    @Override
    public void onResponseFailed(long requestSessionId, RequestModel reqData, AccessResult result) {
        super.onResponseFailed(requestSessionId, reqData, result);
        refreshListView.onRefreshComplete();//停止刷新
        if (result instanceof NetAccessResult) {
            netFailed = true;// 网络错误
        }
        if (result instanceof DBAccessResult) {
            dbFailed = true;
        }
        if (netFailed && dbFailed) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(emptyLayout, RecommendUiUtils.stateNetworkError));
            if (pageIndex > 1) {
                pageIndex -= 1;
            }
        }
    }
    @Override
    public void onResponseSucceed(long requestSessionId, RequestModel reqData, ResponseModel respData, boolean isAUsedData) {
        super.onResponseSucceed(requestSessionId, reqData, respData, isAUsedData);
        refreshListView.onRefreshComplete();
        if (reqData instanceof TopicAuthorReqModel) {
            TopicAuthorReqModel model = (TopicAuthorReqModel) reqData;
            if (responseCache.get(model.getPageNum()) == null || !isAUsedData) {
                authorResp = (TopicAuthorRespModel) respData;
                headerrlyt.setVisibility(View.VISIBLE);
                if (pageIndex == 1) {//只显示第一页的头部信息
                    headerTitleTv.setText(authorResp.getUserName());
                    String headImgUrl = authorResp.getHeadImgUrl();
                    // Both avatar views use the same chain: load the URL as a circle, and on error
                    // load a local image resolved from that same URL.
                    Glide.with(this)
                            .load(headImgUrl)
                            .apply(HomePageAty.circleAvatarOptions)
                            .error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this, headImgUrl))
                                           .apply(HomePageAty.circleAvatarOptions))
                            .into(headerImg);
                    userNameTv.setText(authorResp.getUserName());
                    Glide.with(this)
                            .load(headImgUrl)
                            .apply(HomePageAty.circleAvatarOptions)
                            .error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this, headImgUrl))
                                           .apply(HomePageAty.circleAvatarOptions))
                            .into(headerAvatarImg);
                }
                // Updated from every accepted page, not only from the first.
                topicCountTv.setText(
                        "TA发表的话题(" + authorResp.getTopicCount() + ")");
                List<TopicAuthorItemRespModel> topics = authorResp.getTopicList(); //请求回来的数据
                // An empty page after the first only shows a toast. It is neither cached nor
                // merged, so the list stays as it was. An empty first page goes on and clears the
                // list.
                if ((topics == null || topics.isEmpty()) && pageIndex != 1) {
                    LogUtils.showToast(this, getString(R.string.app_notice_no_more_data), false);
                    return;
                }
                responseCache.put(model.getPageNum(), authorResp);
                // Null becomes an empty list so applyTopicList can still clear page 1 and reset
                // the pull mode.
                if (topics == null) {
                    topics = new ArrayList<>();
                }
                applyTopicList(model, topics);
            }
        }
    }
}
