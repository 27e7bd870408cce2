/*
 * Searches topics by keyword and shows the results in a pull-to-refresh list, one page at a time.
 * A button click or a pull down calls searchTopics, which stores the key and asks for page 1. A
 * pull up asks for the next page, computed from the row count, and reuses the stored key. Each
 * successful response to a TopicSearchReqModel goes to showSearchResults. It builds the adapter or
 * replaces or extends its rows, then picks the refresh mode and shows or hides the failure view.
 * Pages are taken to hold ten rows, and that size sets both the next page number and whether more
 * can be loaded.
 */
package com.solsato.licaieduplatform.models.topic.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.topic.adapter.TopicListAdapter2;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.TopicSearchReqModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicItemRespModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicListRespModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * <p>
 * 专题搜索
 */
public class TopicSearchAty extends BaseFragmentAty {

    /**
     * Rows from the most recent response only; showSearchResults checks it to tell whether that
     * page came back empty.
     */
    private List<TopicItemRespModel> topicList;
    private TopicListAdapter2        adapter;
    /**
     * Key of the last searchTopics call; pull-up paging reuses it even if the text box has changed
     * since.
     */
    private String                   searchKey;

    @BindView(R.id.layout_failed)
    View failedLyt;

    @BindView(R.id.refresh_topic)
    PullToRefreshListView refreshListView;

    @BindView(R.id.search_tabs_layout)
    LinearLayout tabsLyt;

    @BindView(R.id.iv_empty_img)
    ImageView emptyImg;

    @BindView(R.id.tv_empty_txt)
    TextView emptyTxt;


    @BindView(R.id.topic_search)
    EditText mEditText;

    /**
     * Merges one page into the list. If no adapter exists yet, it is built on this page whatever
     * page was asked for. A null list leaves the rows untouched but still ends the refresh and
     * updates the empty state.
     */
    private void showSearchResults(TopicSearchReqModel reqModel, TopicListRespModel respModel) {
        topicList = respModel.getList();
        if (topicList != null) {
            if (adapter == null) {
                adapter = new TopicListAdapter2(this, topicList);
                refreshListView.setAdapter(adapter);
            } else {
                // getPageNum() must hold a decimal string here. Page 1 clears old rows first; any
                // other page keeps them and is appended to them.
                if (Integer.valueOf(reqModel.getPageNum()) == 1) {
                    // 刷新 和 加载更多
                    adapter.clear();
                }
                adapter.getItems().addAll(topicList);
                adapter.notifyDataSetChanged();
            }
        }
        // Runs even when the response carried no list, so the spinner always stops.
        refreshListView.onRefreshComplete();

        if (adapter != null && adapter.getCount() > 0) {
            failedLyt.setVisibility(View.GONE);
            // A count that is not a multiple of ten means the last page was short, so pull-up is
            // turned off. For example, 23 rows leaves only pull-down, while 20 rows keeps both
            // directions.
            if (adapter.getCount() % 10 != 0) {
                // 说明 不足一页
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                RecommendUiUtils.initPullLabels(this, refreshListView);
            }
            // An empty page while rows are already shown means paging reached the end. The count
            // stays a multiple of ten, so pull-up stays on and only this notice tells the user.
            if (topicList == null || topicList.isEmpty())
                ToastUtils.showToast(this, getString(R.string.recommend_load_end_txt), Toast.LENGTH_SHORT);
        } else {
            // No rows at all, so the empty layout is shown and only a pull-down retry is allowed.
            failedLyt.setVisibility(View.VISIBLE);
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * Always asks for page 1, so an existing adapter is cleared when the reply arrives.
     */
    public void searchTopics(String key) {
        searchKey = key;
        TopicSearchReqModel reqModel = new TopicSearchReqModel();
        reqModel.setKeyWord(key);
        reqModel.setPageNum("1");
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.accessTopicSearch), reqModel),
                ResponseHolder.create(TopicListRespModel.class, null));
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_topic_search;
    }


    @OnClick({R.id.topic_search_btn,R.id.btn_smooth_header_left_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_smooth_header_left_icon:
                finish();
                break;
            case R.id.topic_search_btn:
                // Only an empty box is rejected; text of only spaces passes and is searched as an
                // empty string after trim.
                if(TextUtils.isEmpty(mEditText.getText())){
                    ToastUtils.showToast(this,"请输入搜索内容",1);
                }else{
                    searchTopics(mEditText.getText().toString().trim());
                }
                break;
        }
    }


    @Override
    protected void initController() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Pads the tab bar by the top system inset so it sits below the status bar, then consumes
        // the stable insets.
        ViewCompat.setOnApplyWindowInsetsListener(tabsLyt, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                tabsLyt.setPadding(0, insets.getSystemWindowInsetTop(),
                        0, 0);
                return insets.consumeStableInsets();
            }
        });
        // Pull down restarts the search from the text box; pull up loads the next page of the
        // stored key.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                searchTopics(mEditText.getText().toString().trim());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                TopicSearchReqModel reqModel = new TopicSearchReqModel();
                reqModel.setKeyWord(searchKey);
                // The next page is count / 10 + 1, so 20 rows ask for page 3. A short last page
                // never gets here, because pull-up was switched off for it.
                reqModel.setPageNum(String.valueOf(adapter.getCount() / 10 + 1));
                sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.accessTopicSearch), reqModel),
                        ResponseHolder.create(TopicListRespModel.class, null));
            }
        });
        mEditText.requestFocus();
        // Fills the shared failure layout with this screen's empty-result picture and hint.
        emptyImg.setImageResource(R.drawable.topic_empty_bg);
        emptyTxt.setText("没有找到您的问题，换个关键词试试。");
    }

    @Override
    protected void finishNow(boolean needAnimate) {

    }

    @Override
    public void onResponseFailed(long taskId, RequestModel requestEntry, AccessResult error) {
        super.onResponseFailed(taskId, requestEntry, error);
        // Ends the spinner on failure too, or the list would stay in its refreshing state.
        refreshListView.onRefreshComplete();

    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestEntry, ResponseModel responseModel, boolean isRefreshDataInBackground) {
        super.onResponseSucceed(taskId, requestEntry, responseModel, isRefreshDataInBackground);

        // Only search requests are handled here; other responses go only to the superclass.
        if (requestEntry instanceof TopicSearchReqModel) {
            showSearchResults((TopicSearchReqModel) requestEntry, (TopicListRespModel) responseModel);
        }

    }
}
