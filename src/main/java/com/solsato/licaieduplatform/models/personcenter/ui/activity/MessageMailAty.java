/*
 * Shows a paged list of in-site messages in a pull-to-refresh list. requestMessages asks for the
 * page in pageNum, and onResponseSucceed merges each page into messageList through showMessages.
 * onCreate, pull-down and the reload button start again from page 1, while pull-up raises pageNum
 * before sending. Each response is stored per page in messageCache, which governs both the
 * cache-skip on success and the page step-back on failure. A broadcast marks one item read, and a
 * successful state-modify response opens another page through PageRouter.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import com.solsato.BaseFramework.core.PageRouter;
import com.solsato.BaseFramework.libraries.common.util.log.LogToast;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.DBModifyModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ControllerTitleType;
import com.solsato.licaieduplatform.models.personcenter.controller.MessageJumpParams;
import com.solsato.licaieduplatform.models.personcenter.controller.MessageTypeParser;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.MessageModifyStateReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.MessageTypeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageTypeItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageTypeRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.MessageMailAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.EmptyViewUtil;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 站内信
 */
public class MessageMailAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView>{

    @Bind(R.id.message_inform_list)PullToRefreshListView refreshListView;
    /**
     * Backing list handed to the adapter; showMessages rebuilds it page by page and the broadcast
     * receiver edits items in place.
     */
    private List<MessageTypeItemRespModel> messageList = new ArrayList<>();
    @Bind(R.id.view_list_empty)View msgEmptyILyt;
    private MessageMailAdapter adapter;
    private int pageNum = 1;
    /**
     * Set in onResponseFailed by kind of failure and cleared in requestMessages, so both describe
     * failures since the last request was sent.
     */
    private boolean netError, dbError;
    private String type;
    /**
     * Responses stored under the page number as a string, e.g. "2"; an entry means that page
     * reached showMessages. Cleared whenever loading restarts at page 1.
     */
    private Map<String, MessageTypeRespModel> messageCache = new HashMap<>();
    /**
     * Marks the first item whose id equals the broadcast's itemId extra as read and redraws; the
     * break means at most one item changes. TextUtils.equals treats two nulls as equal, so a
     * missing extra matches an item with a null id.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //修改状态为已读，通知adapter
            String itemId = intent.getStringExtra("itemId");
            for(MessageTypeItemRespModel model : messageList) {
                if(TextUtils.equals(model.getItemId(), itemId)) {
                    model.setIsRead("1");
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    };


    @Override
    protected int getContentView() {
        return R.layout.message_mail_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initViews and requestMessages touch refreshListView and
        // msgEmptyILyt.
        ButterKnife.bind(this);
        initViews();
        requestMessages();
        //接收消息已读的广播，修改对应条目的状态
        registerReceiver(receiver, new IntentFilter("action_change_state"));
    }

    @Override
    protected void initController() {}

    @Override
    protected void finishNow(boolean includeThis) {
        // includeThis is ignored; this activity finishes in every case.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of onCreate, so the receiver is removed when the
        // activity goes away.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(this);
    }

    @Override
    protected ControllerTitleType getControllerTitleType() {
        return ControllerTitleType.USER;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With the cache emptied, a cached first-page response is no longer skipped, and page 1
        // makes showMessages clear the list.
        pageNum = 1;
        messageCache.clear();
        requestMessages();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page advances before the request goes out. A network failure for a page that
        // nothing was shown for steps it back in onResponseFailed.
        pageNum += 1;
        requestMessages();
    }


    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult errorResult) {
        super.onResponseFailed(taskId, requestModel, errorResult);
        refreshListView.onRefreshComplete();

        if (errorResult instanceof NetAccessResult) {
            netError = true;
            // Example: a pull-up moves pageNum from 2 to 3; if page 3 fails with no entry under
            // "3", pageNum returns to 2. If "3" is stored, that page was already shown and pageNum
            // stays.
            if (pageNum > 1 && messageCache.get(pageNum + "") == null) {
                pageNum--;
            }
        }
        if (errorResult instanceof DBAccessResult) {
            dbError = true;
        }
        // The error view waits until both a network and a database failure have been reported.
        // Stepping back on a network failure makes the next pull-up ask for the same page again.
        // Page 1 is never stepped below.
        if (netError && dbError) {
            refreshListView.setEmptyView(EmptyViewUtil.getEmptyView(msgEmptyILyt, EmptyViewUtil.EMPTY_ERROR));
        }
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isCacheData) {
        super.onResponseSucceed(taskId, requestModel, responseModel, isCacheData);
        refreshListView.onRefreshComplete();
        if(requestModel instanceof MessageTypeReqModel) {
            MessageTypeReqModel reqModel = (MessageTypeReqModel)requestModel;
            // A response served from local cache is dropped when this page already has a stored
            // response, so it cannot replace what is shown; a network response always goes
            // through.
            if(messageCache.get(reqModel.getPageNum()) != null && isCacheData) {
                return;
            }
            MessageTypeRespModel respModel = (MessageTypeRespModel)responseModel;
            List<MessageTypeItemRespModel> tempList = respModel.getMessageList();
            if (tempList == null) {
                tempList = new ArrayList<>();
            }
            // An empty page past the first only raises a toast and returns before caching or
            // showing, so the list and pull mode stay as they were. An empty first page still goes
            // on and clears the list.
            if ((tempList == null || tempList.isEmpty()) && pageNum != 1) {
                LogToast.showToast(this, getString(R.string.nomore_data_txt), false);
                return;
            }
            messageCache.put(reqModel.getPageNum(), respModel);
            showMessages(reqModel, tempList);
        }else if(requestModel instanceof MessageModifyStateReqModel) {
            //将box标记为已读
            openMessageList("1", "0");
        }
    }

    @Override
    public void onLocalModifyCacheSucceed(long taskId, DBModifyModel dbModifyModel, DBAccessResult dbAccessResult) {
        super.onLocalModifyCacheSucceed(taskId, dbModifyModel, dbAccessResult);
        LogToast.log("lld", "全部标记已读");
    }


    private void initViews() {
        txtTitle.setText("站内信");
        EmptyViewUtil.setupPullRefresh(this, refreshListView);
        refreshListView.setOnRefreshListener(this);
        // type comes from the launching intent and is sent unchanged with every page request; it
        // is null when the extra is absent.
        type = getIntent().getStringExtra("type");

        // The reload button sits inside the empty-state view and repeats the pull-down restart:
        // page 1, an empty cache and a new request.
        msgEmptyILyt.findViewById(R.id.reload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新请求数据, 恢复第一页
                pageNum = 1;
                messageCache.clear();
                requestMessages();
            }
        });
    }

    private void showMessages(MessageTypeReqModel reqModel, List<MessageTypeItemRespModel> tempList) {
        // Page 1 replaces everything, so a pull-down or reload keeps no items from before.
        if(Integer.valueOf(reqModel.getPageNum()) == 1) {
            messageList.clear();
        }
        //如果没请求大于一页，将新请求的数据添加到list中
        //否则将新请求的数据填充到messageList对应位置中
        int start = (Integer.valueOf(reqModel.getPageNum()) - 1)* EmptyViewUtil.PAGE_SIZE;
        // start comes from the page of the request. With a PAGE_SIZE
        // of 10, page 3 gives start 20, and 8 items give end 28. A shorter list has its items from
        // start on replaced by the page.
        // Otherwise slots 20 to 27 are overwritten in place, so a page delivered again does not
        // duplicate items.
        int end = start + tempList.size();
        if(messageList.size() < end) {
            // Math.min keeps the subList start in range when the list is shorter than start; e.g.
            // with 15 items, page 3 (start 20) clears nothing and its items are appended from slot
            // 15.
            messageList.subList(Math.min(start, messageList.size()), messageList.size()).clear();
            messageList.addAll(tempList);
        }else {
            int j = 0;
            for(int i = start; i < end; i++, j++) {
                messageList.set(i, tempList.get(j));
            }
        }


        // The adapter is created once, on the first page shown, and the list becomes visible then;
        // later pages hand the same messageList back and redraw.
        if(adapter == null) {
            refreshListView.setVisibility(View.VISIBLE);
            adapter = new MessageMailAdapter(this, messageList);
            refreshListView.setAdapter(adapter);
        }else {
            adapter.setData(messageList);
            adapter.notifyDataSetChanged();
        }
        // Setting the no-data view after each successful page replaces an error view set earlier.
        refreshListView.setEmptyView(EmptyViewUtil.getEmptyView(msgEmptyILyt, EmptyViewUtil.EMPTY_NO_DATA));
        // Pull-up stays on only while the list holds full pages up to the current pageNum: with
        // PAGE_SIZE 10 and pageNum 2, 17 items allow pull-down only and 20 items allow both.
        if (messageList.size() < EmptyViewUtil.PAGE_SIZE * pageNum) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            EmptyViewUtil.setupPullRefresh(this, refreshListView);
        }
    }

    /**
     * Puts Type, key_hasnew and key_item_typeid into the jump bundle and navigates with it; in
     * this class it is called only after a state-modify request succeeds.
     */
    private void openMessageList(String itemTypeId, String hasNew) {
        MessageJumpParams jumpParams = new MessageJumpParams();
        jumpParams.getBundle().putInt("Type", 1);
        jumpParams.getBundle().putString("key_hasnew", hasNew);
        jumpParams.getBundle().putString("key_item_typeid", itemTypeId);
        PageRouter.navigate(MessageMailAty.this, jumpParams);
    }

    private void requestMessages() {
        // Both error flags are cleared before sending, so the error view in onResponseFailed needs
        // a network failure and a database failure of this request.
        setShowErrorNoticeToast(true);
        netError = false;
        dbError = false;
        MessageTypeReqModel request = new MessageTypeReqModel();
        // uids fall back to an empty array when nothing is stored; pageNum is sent as a string,
        // the same form used later as the cache key.
        request.setUids(SharedSettings.getStringArray(this, "uids", new String[0]));
        request.setPageNum(pageNum + "");
        request.setType(type);
        // MessageTypeParser turns the reply into a MessageTypeRespModel, which arrives through
        // onResponseSucceed, or the failure comes through onResponseFailed.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.getMessageList),request),
                ResponseHolder.create(MessageTypeRespModel.class, new MessageTypeParser()));
    }
}
