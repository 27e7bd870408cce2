/*
 * Shows a continue-learning screen made of a text block, a banner image and a list. loadContent
 * starts an asynchronous asset read, and its callback sends the network request. Results come back
 * through onResponseSucceed, which shows either the no-data state or bindContent's views, and
 * through onResponseFailed, which shows the error state. A registered broadcast receiver closes
 * the screen when the pay-success action arrives. Two tap targets leave the screen: the banner
 * opens ContinueOnlineAty, and a text link tries another app, then an app-store page, then a web
 * page.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.rentarex.ResponseHolder;
import net.rentarex.RequestEntry;
import app.core.ResultCallback;
import app.loader.AssetLoader;
import app.display.ScreenUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.ContinueLearnDBAccess;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.reqmodel.NullRequestModel;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.ContinueLearnRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.SerialListAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

public class ContinueLearningAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    @BindView(R.id.refreshLayout)
    PullToRefreshScrollView refreshListView;
    @BindView(R.id.rLyt_search_empty)
    View view_list_empty;
    @BindView(R.id.content)
    TextView contentTv;
    @BindView(R.id.pic)
    ImageView onlineImg;
    @BindView(R.id.jinku)
    TextView jinkuTxt;
    /**
     * A plain container; bindContent looks up the list, name, desc and icon views inside it on
     * every call.
     */
    @BindView(R.id.list_layout)
    View listView;

    /**
     * Stays null until the first accepted response, and from then on cache-flagged responses are
     * ignored.
     */
    private ContinueLearnRespModel response;
    private SerialListAdapter adapter;
    /**
     * Reset in each loadContent callback just before the request is sent.
     */
    private boolean networkFailed, dbFailed;

    @Override
    protected int getContentView() {
        return R.layout.activity_continue_learning;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    /**
     * Shows exactly one of the empty view and the scroll view.
     */
    public void showEmptyView(boolean isEmptyView) {
        if (isEmptyView) {
            view_list_empty.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
        } else {
            view_list_empty.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
        // The receiver is registered here and unregistered in onDestroy. The platform throws
        // IllegalArgumentException when unregistering a receiver that was never registered, so the
        // pair must stay together.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_pay_success");
        registerReceiver(paySuccessReceiver, intentFilter);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void finishNow(boolean isFinish) {
        finish();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(paySuccessReceiver);
        super.onDestroy();
    }

    /**
     * Ignores the intent's contents; any broadcast matching the filter closes the screen.
     */
    private BroadcastReceiver paySuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private void initView() {
        txtTitle.setText(getIntent().getStringExtra(getString(R.string.cetl_cataloguename)));

        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.recommend_main_pull_to_refresh));
        // Every pull-from-end label uses the same string, and onPullUpToRefresh does nothing.
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.recommend_main_up_over));
        refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.recommend_main_free_refresh));
        refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.recommend_main_refresh));
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.recommend_main_up_over));
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.recommend_main_up_over));
        refreshListView.setOnRefreshListener(this);

        onlineImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActionManager.recordEventStatistics(ContinueLearningAty.this, null, "308");
                Intent intent = new Intent(ContinueLearningAty.this, ContinueOnlineAty.class);
                startActivity(intent);
            }
        });
        jinkuTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActionManager.recordEventStatistics(ContinueLearningAty.this, null, "309");
                // Any exception from the launch attempt falls through to the store link. If that
                // also throws, a toast is shown and openUrl is called outside any try.
                try {
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.solsato.educationplatform");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=com.solsato.educationplatform"));
                        startActivity(intent);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        Toast.makeText(getApplicationContext(), "打开应用商店失败", Toast.LENGTH_SHORT).show();
                        openUrl("http://app.mi.com/detail/163525?ref=search");
                    }
                }
            }
        });
        // This call makes onCreate start the first request.
        loadContent();
        view_list_empty.findViewById(R.id.rLyt_instruction_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadContent();
            }
        });
    }

    /**
     * The request is only sent once the asset read calls back, so pull-down, retry and first load
     * all wait for it.
     */
    private void loadContent() {
        AssetLoader.readAssetAsync(this, "continue_list.txt", "UTF-8", new ResultCallback<ContinueLearnRespModel>() {
            @Override
            public void onResult(ContinueLearnRespModel respModel) {
                setShowErrorNoticeToast(true);
                networkFailed = false;
                dbFailed = false;
                NullRequestModel reqModel = new NullRequestModel();
                // The response handlers match on NullRequestModel, so they route responses by this
                // request type alone.
                RequestEntry reqEntry = RequestEntry.create(MainApplication.webUrl + getString(R.string.url_continue_list), reqModel);
                ResponseHolder respHolder = ResponseHolder.create(ContinueLearnRespModel.class, new ContinueLearnDBAccess());
                sendRequest(reqEntry, respHolder);
            }
        });
    }

    /**
     * Called only after a response with a non-empty list was stored in response. The adapter is
     * created on the first call only, and later calls pass it the new list and redraw it.
     */
    private void bindContent() {
        contentTv.setText(response.content);

        MyListView listViewItem = (MyListView) listView.findViewById(R.id.list);
        listViewItem.setDivider(new ColorDrawable(0xFFE6E6E6));
        // 1 dp converted to pixels and truncated to an int.
        listViewItem.setDividerHeight((int) ScreenUtils.dpToPx(this, 1));
        TextView name = (TextView) listView.findViewById(R.id.name);
        TextView desc = (TextView) listView.findViewById(R.id.desc);
        ImageView icon = (ImageView) listView.findViewById(R.id.icon);
        if (adapter == null) {
            adapter = new SerialListAdapter(this, response.list);
            // The list is passed to the constructor and then set again through setItems.
            adapter.setItems(response.list);
            listViewItem.setAdapter(adapter);
        } else {
            adapter.setItems(response.list);
            adapter.notifyDataSetChanged();
        }
        // If the URL fails to load, Glide tries the local image that RecommendUiUtils resolves
        // from the same URL.
        Glide.with(this)
                .load(response.imgUrl)
                .apply(HomePageAty.centerPlaceholderOptions)
                .error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(this, response.imgUrl)))
                .into(onlineImg);
        ViewGroup.LayoutParams params = onlineImg.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(this);
        // The width is the full screen, but the height uses the width minus 20 dp at a 189:689
        // ratio. A 1080 px screen at density 3 gives (1080 - 60) * 189 / 689, about 279.8,
        // truncated to 279.
        params.height = (int) ((params.width - ScreenUtils.dpToPx(this, 20.0f)) * 189.0f / 689.0f);
        onlineImg.setLayoutParams(params);

        icon.setImageResource(R.drawable.home_buxuankecheng_ic);
        name.setText(response.listTitle);
        desc.setVisibility(View.GONE);
        // Reads the list from the adapter at click time, so it always sees the latest setItems.
        // The listener is replaced on every bindContent call.
        listViewItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<RecommendListRespModel> list = ((SerialListAdapter) parent.getAdapter()).getItems();
                if (list != null && !list.isEmpty() && list.get(position) != null) {
                    RecommendUiUtils.openRecommendItem(ContinueLearningAty.this, parent, list.get(position));
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-down reloads through the same asset-then-request path.
        loadContent();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    private void openUrl(String url) {
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.setData(Uri.parse(url));
        startActivity(it);
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(requestId, requestModel, accessResult);
        // Only this screen's request type is handled, and the refresh indicator stops on any
        // failure of it.
        if (requestModel instanceof NullRequestModel) {
            refreshListView.onRefreshComplete();
            if (accessResult instanceof NetAccessResult) {
                networkFailed = true;
            }
            if (accessResult instanceof DBAccessResult) {
                dbFailed = true;
            }
            // The error state is shown only after both the network and the database have failed
            // for the current request.
            if (networkFailed && dbFailed) {
                RecommendUiUtils.bindEmptyState(view_list_empty, RecommendUiUtils.stateNetworkError);
                showEmptyView(true);
                refreshListView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean isResponseCache) {
        super.onResponseSucceed(requestId, requestModel, responseModel, isResponseCache);
        if (requestModel instanceof NullRequestModel) {
            refreshListView.onRefreshComplete();
            // Network responses are always applied, while cache-flagged ones are applied only
            // before the first response is stored.
            if (response == null || !isResponseCache) {
                response = (ContinueLearnRespModel) responseModel;
                // An empty list shows the no-data state and leaves the views bound by any earlier
                // bindContent unchanged.
                if (response.list == null || response.list.isEmpty()) {
                    RecommendUiUtils.bindEmptyState(view_list_empty, RecommendUiUtils.stateNoData);
                    showEmptyView(true);
                } else {
                    showEmptyView(false);
                    bindContent();
                }
            }
        }
    }
}
