/*
 * Pages through the messages of the type passed in the intent and merges each page into one list,
 * placing it by page offset. A load runs in onCreate, on pull-down and on the reload button (these
 * two reset to page 1 and clear the per-page response store), and on pull-up (next page).
 * onResponseSucceed accepts a cache response for a page only while that page has nothing stored,
 * while network responses always apply. updateMessageList writes the page into place and enables
 * pull-up only while the loaded pages are full. When the screen is opened with hasNew "1", the
 * first handled page also sends a read-state request, whose success opens a page through
 * PageRouter.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import com.solsato.BaseFramework.core.PageRouter;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.DBModifyModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.BaseFramework.libraries.common.util.log.LogToast;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ControllerTitleType;
import com.solsato.licaieduplatform.models.personcenter.handler.MessageJumpParams;
import com.solsato.licaieduplatform.models.personcenter.handler.MessageTypeParser;
import com.solsato.licaieduplatform.models.personcenter.util.MessageRequestHelper;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.MessageModifyStateReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.MessageTypeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageTypeItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageTypeRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.MessageTypeAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.EmptyViewUtil;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通知消息列表
 */
public class MessageInformAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * 下拉刷新listview
     */
    @Bind(R.id.message_inform_list)
    PullToRefreshListView refreshListView;
    /**
     * 空UI
     */
    @Bind(R.id.view_list_empty)
    View msgEmptyILyt;

    /**
     * Created on the first list update, then given the merged list again through setList.
     */
    private MessageTypeAdapter adapter;
    /**
     * Merged list across pages; page N's rows start at index (N - 1) * PAGE_SIZE.
     */
    private List<MessageTypeItemRespModel> messageItems = new ArrayList<>();
    /**
     * One-based number of the page most recently requested; a failed load on both sources steps it
     * back.
     */
    private int page = 1;
    /**
     * Both are read from the intent in initViews; hasNew is set to "0" once the read-state request
     * is sent, so the request goes out only once.
     */
    private String messageType, hasNew;
    private boolean netFailed, dbFailed;
    // 保存当前请求回来的数据
    private Map<String, MessageTypeRespModel> responseCache = new HashMap<>();

    @Override
    protected int getContentView() {
        return R.layout.message_inform_layout;
    }

    @Override
    protected ControllerTitleType getControllerTitleType() {
        return ControllerTitleType.USER;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        // Loads page 1 once on creation; unlike pull-down, no reset is needed because page starts
        // at 1.
        loadMessages();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        // Clearing the store lets a cached page-1 response be shown again before the network one
        // arrives.
        responseCache.clear();
        loadMessages();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before the request; onResponseFailed steps it back if both sources
        // fail.
        page++;
        loadMessages();
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel reqModel, AccessResult result) {
        super.onResponseFailed(taskId, reqModel, result);
        refreshListView.onRefreshComplete();
        if (result instanceof NetAccessResult) {
            netFailed = true;
        }
        if (result instanceof DBAccessResult) {
            dbFailed = true;
        }
        // Example: a pull-up to page 3 that fails on both network and database shows the error
        // view and resets page to 2, so the next pull-up asks for page 3 again.
        if (netFailed && dbFailed) {
            refreshListView.setEmptyView(EmptyViewUtil.createEmptyView(msgEmptyILyt, EmptyViewUtil.NET_ERROR));
            if (page > 1) {
                page--;
            }
        }
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel reqModel, ResponseModel respModel,
                                  boolean isCache) {
        super.onResponseSucceed(taskId, reqModel, respModel, isCache);
        refreshListView.onRefreshComplete();
        if (reqModel instanceof MessageTypeReqModel) {
            MessageTypeReqModel msgTypeReqModel = (MessageTypeReqModel) reqModel;
            // Example: a cached page "2" with nothing stored is stored and shown, a later network
            // response for "2" replaces it, and a further cached response for "2" is skipped.
            if (responseCache.get(msgTypeReqModel.getPageNum()) == null || !isCache) {
                MessageTypeRespModel response = (MessageTypeRespModel) respModel;
                List<MessageTypeItemRespModel> messageItems = response.getMessageList();
                // An empty later page only shows a no-more-data toast and is not stored. An empty
                // first page becomes an empty list, so the list is cleared and the empty view can
                // appear.
                if (messageItems == null || messageItems.isEmpty()) {
                    if (page != 1) {
                        LogToast.show(this, getString(R.string.nomore_data_txt), false);
                        return;
                    }
                    messageItems = new ArrayList<>();
                }
                responseCache.put(msgTypeReqModel.getPageNum(), response);
                updateMessageList(msgTypeReqModel, messageItems);
                // When opened with hasNew "1", the first processed page also sends a request to
                // change the read state, with the request dialog hidden.
                if (TextUtils.equals(hasNew, "1")) {
                    hasNew = "0";
                    setHideRequestDialog(true);
                    MessageRequestHelper.requestModify(this, this, String.valueOf("1"), "");
                }
            }
        } else if (reqModel instanceof MessageModifyStateReqModel) {
            // After the read-state change succeeds, routing is handed to PageRouter with type "1"
            // and hasNew "0".
            openItemDetail("1", "0");
        }
    }

    @Override
    public void onLocalModifyCacheSucceed(long taskId, DBModifyModel model, DBAccessResult localResult) {
        super.onLocalModifyCacheSucceed(taskId, model, localResult);
        LogToast.log("lld", "全部标记已读");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(this);
    }

    @Override
    protected void finishNow(boolean finishAll) {
        finish();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // title
        txtTitle.setText("通知消息");

        EmptyViewUtil.setupListView(this, refreshListView);
        refreshListView.setOnRefreshListener(this);
        messageType = getIntent().getStringExtra("type");
        hasNew = getIntent().getStringExtra("hasNew");
        msgEmptyILyt.findViewById(R.id.reload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                responseCache.clear();
                loadMessages();
            }
        });
    }

    /**
     * 更新列表数据
     *
     * @param msgTypeReqModel 此次请求的请求实体
     * @param items           消息条目
     */
    private void updateMessageList(MessageTypeReqModel msgTypeReqModel, List<MessageTypeItemRespModel> items) {
        // The request's page string is parsed here. A fresh page 1 clears every row, including
        // rows of later pages.
        if (Integer.valueOf(msgTypeReqModel.getPageNum()) == 1) {
            messageItems.clear();
        }
        // Offsets use the field page, not the request's page number. Example: page 2 with 5 items
        // gives start = PAGE_SIZE and end = PAGE_SIZE + 5.
        int start = (page - 1) * EmptyViewUtil.PAGE_SIZE;
        int end = start + items.size();
        // If the list is shorter than end, any rows of this page already loaded are dropped and the
        // page is appended. Otherwise the page was already loaded (for example, cache then
        // network), so its rows are overwritten in place.
        if (messageItems.size() < end) {
            //追加内容
            messageItems.subList(Math.min(start, messageItems.size()), messageItems.size()).clear();
            messageItems.addAll(items);
        } else {
            int j = 0;
            //覆盖本页内容
            for (int i = start; i < end; i++) {
                messageItems.set(i, items.get(j));
                j++;
            }
        }
        if (adapter == null) {
            // The list is made visible when the first data arrives.
            refreshListView.setVisibility(View.VISIBLE);
            adapter = new MessageTypeAdapter(this, messageItems);
            refreshListView.setAdapter(adapter);
        } else {
            adapter.setList(messageItems);
            adapter.notifyDataSetChanged();
        }
        // The no-data empty view replaces any network-error view after each successful update.
        refreshListView.setEmptyView(EmptyViewUtil.createEmptyView(msgEmptyILyt, EmptyViewUtil.NO_DATA));
        // Fewer than PAGE_SIZE * page rows means the last page was short, so pull-up is turned
        // off. A full total enables both directions and applies the list setup again.
        if (messageItems.size() < EmptyViewUtil.PAGE_SIZE * page) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            EmptyViewUtil.setupListView(this, refreshListView);
        }
    }

    /**
     * 按消息类型和是否有新消息构造参数并交给框架处理
     */
    private void openItemDetail(String type, String hasNew) {
        MessageJumpParams caParams = new MessageJumpParams();
        // The routed page receives an integer "Type" of 1 plus the hasNew and type strings under
        // their own keys.
        caParams.getBundle().putInt("Type", 1);
        caParams.getBundle().putString("key_hasnew", hasNew);
        caParams.getBundle().putString("key_item_typeid", type);
        PageRouter.open(this, caParams);
    }

    /**
     * 请求网络加载数据
     */
    private void loadMessages() {
        // Error toasts are enabled for each load, and both failure flags are cleared so earlier
        // failures do not combine with this one.
        setShowErrorNoticeToast(true);
        netFailed = false;
        dbFailed = false;
        MessageTypeReqModel messageReqModel = new MessageTypeReqModel();
        messageReqModel.setUids(SharedSettings.getValue(this, "uids", new String[0]));
        // The page number is sent as a string, and the same string later keys responseCache.
        messageReqModel.setPageNum("" + page);
        messageReqModel.setType(messageType);
        sendRequest(
                RequestEntry.create(MainApplication.baseUrl + getString(R.string.getMessageList),
                        messageReqModel),
                ResponseHolder.create(MessageTypeRespModel.class, new MessageTypeParser()));
    }
}
