/*
 * Shows a paged list of announcements in a pull-to-refresh list and opens a detail screen for a
 * tapped item. requestMessages asks for the page in pageNum, and onResponseSucceed merges each
 * page into messageList through showMessages. Each page is stored per page in messageCache. When
 * the launching intent marks unread announcements, every list response that gets through also
 * sends a mark-read request, and that request's success updates the stored unread state.
 * onResponseFailed steps pageNum back only after both a network and a database failure.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import com.solsato.BaseFramework.libraries.common.util.log.LogToast;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ControllerTitleType;
import com.solsato.licaieduplatform.models.personcenter.controller.MessageTypeParser;
import com.solsato.licaieduplatform.models.personcenter.helper.MessageStateHelper;
import com.solsato.licaieduplatform.models.personcenter.helper.MessageRequestHelper;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.MessageModifyStateReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.MessageTypeReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageTypeItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageTypeRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.MessageNoticeAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.EmptyViewUtil;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公告消息
 */
public class MessageNoticeAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView>{

    @Bind(R.id.message_inform_list)PullToRefreshListView refreshListView;
    private List<MessageTypeItemRespModel> messageList = new ArrayList<>();
    @Bind(R.id.view_list_empty)View msgEmptyILyt;
    private MessageNoticeAdapter adapter;
    /**
     * Page currently asked for; pull-up raises it before sending, and onResponseFailed lowers it
     * again only after both kinds of failure.
     */
    private int pageNum = 1;
    private boolean netError, dbError;
    private String type;
    /**
     * Responses stored under the page number as a string; an entry makes a later cached response
     * for that page be dropped. Cleared whenever loading restarts at page 1.
     */
    private Map<String, MessageTypeRespModel> messageCache = new HashMap<>();
    /**
     * Read once from the launching intent in initViews and not changed afterwards, so while it
     * equals "1" each list response that reaches showMessages sends the mark-read request.
     */
    private String hasNew;


    @Override
    protected int getContentView() {
        return R.layout.message_inform_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        requestMessages();
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MessageNoticeAty.this, MessageNoticeDetatilAty.class);
                // Subtracts one from the click position, treating row 0 as a header ahead of the
                // items; that item's title, time and content go to MessageNoticeDetatilAty as
                // extras.
                MessageTypeItemRespModel item = messageList.get(position - 1);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("time", item.getTime());
                intent.putExtra("content", item.getContent());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initController() {}

    @Override
    protected void finishNow(boolean includeThis) {
        // includeThis is ignored; this activity finishes in every case.
        finish();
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
        // The page is raised first; onResponseFailed lowers it only when both failure kinds
        // arrive.
        pageNum += 1;
        requestMessages();
    }


    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult errorResult) {
        super.onResponseFailed(taskId, requestModel, errorResult);
        refreshListView.onRefreshComplete();

        if (errorResult instanceof NetAccessResult) {
            netError = true;
        }
        if (errorResult instanceof DBAccessResult) {
            dbError = true;
        }
        if (netError && dbError) {
            refreshListView.setEmptyView(EmptyViewUtil.getEmptyView(msgEmptyILyt, EmptyViewUtil.EMPTY_ERROR));
            // Example: a pull-up moves pageNum to 3; after both failures it returns to 2, so the
            // next pull-up asks for page 3 again. A single kind of failure leaves pageNum at 3,
            // and page 1 is never stepped below.
            if (pageNum > 1) {
                pageNum--;
            }
        }
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isCacheData) {
        super.onResponseSucceed(taskId, requestModel, responseModel, isCacheData);
        refreshListView.onRefreshComplete();
        if(requestModel instanceof MessageTypeReqModel) {
            MessageTypeReqModel reqModel = (MessageTypeReqModel)requestModel;
            // A response served from local cache is dropped when this page already has a stored
            // response; a network response always goes through.
            if(messageCache.get(reqModel.getPageNum()) != null && isCacheData) {
                return;
            }
            MessageTypeRespModel respModel = (MessageTypeRespModel)responseModel;
            List<MessageTypeItemRespModel> tempList = respModel.getMessageList();
            // The empty check runs before null becomes an empty list, so a null or empty page past
            // the first stops here with a toast. On page 1 the empty list still reaches
            // showMessages and clears the list.
            if ((tempList == null || tempList.isEmpty()) && pageNum != 1) {
                LogToast.showToast(this, getString(R.string.nomore_data_txt), false);
                return;
            }
            if (tempList == null) {
                tempList = new ArrayList<>();
            }
            messageCache.put(reqModel.getPageNum(), respModel);
            showMessages(reqModel, tempList);

            //如果未读，点进来将其置为已读
            if(TextUtils.equals(hasNew, "1")) {
                //将box标记为已读
                setHideRequestDialog(true);
                // The request dialog is hidden for this call; its success returns as a
                // MessageModifyStateReqModel and then updates the stored state with "3" and "0".
                MessageRequestHelper.modifyState(this, this, "3", "");
            }
        }else if(requestModel instanceof MessageModifyStateReqModel) {
            //更新未读状态
            MessageStateHelper.updateState(this, "3", "0");
        }
    }


    private void initViews() {
        txtTitle.setText("公告消息");
        EmptyViewUtil.setupPullRefresh(this, refreshListView);
        refreshListView.setOnRefreshListener(this);
        type = getIntent().getStringExtra("type");
        // hasNew comes from the launching intent; only the value "1" triggers the mark-read
        // request.
        hasNew = getIntent().getStringExtra("hasNew");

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
        // The clear uses the request's own page number, so a page-1 response replaces everything.
        if(Integer.valueOf(reqModel.getPageNum()) == 1) {
            messageList.clear();
        }
        //如果没请求大于一页，将新请求的数据添加到list中
        //否则将新请求的数据填充到messageList对应位置中
        int start = (pageNum - 1)* EmptyViewUtil.PAGE_SIZE;
        // With a PAGE_SIZE of 10, page 3 gives start 20, and 8 items give end 28. Slots that already
        // exist between 20 and 27 are overwritten in place and the rest are appended, so a page
        // delivered again does not duplicate items.
        int end = start + tempList.size();
        // start comes from the pageNum field, not from the request's page; i walks messageList
        // from start while j walks tempList from 0.
        int j = 0;
        for(int i = start; i < end; i++, j++) {
            // Slots past the current end are appended, so items land right after the existing
            // ones; e.g. 25 items and page 3 (start 20) with 10 items overwrite slots 20 to 24 and
            // append the rest as slots 25 to 29.
            if(i < messageList.size()) {
                messageList.set(i, tempList.get(j));
            }else {
                messageList.add(tempList.get(j));
            }
        }

        // The adapter is created once, on the first page shown, and the list becomes visible then;
        // later pages hand the same messageList back and redraw.
        if(adapter == null) {
            refreshListView.setVisibility(View.VISIBLE);
            adapter = new MessageNoticeAdapter(this, messageList);
            refreshListView.setAdapter(adapter);
        }else {
            adapter.setData(messageList);
            adapter.notifyDataSetChanged();
        }
        // Setting the no-data view after each successful page replaces an error view set earlier.
        refreshListView.setEmptyView(EmptyViewUtil.getEmptyView(msgEmptyILyt, EmptyViewUtil.EMPTY_NO_DATA));
        // Pull-up stays on only while the list holds full pages up to pageNum: with PAGE_SIZE 10
        // and pageNum 3, 24 items allow pull-down only and 30 allow both.
        if (messageList.size() < EmptyViewUtil.PAGE_SIZE * pageNum) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            EmptyViewUtil.setupPullRefresh(this, refreshListView);
        }
    }

    private void requestMessages() {
        // Both error flags are cleared before sending, so the step-back and error view in
        // onResponseFailed need two failures of this request.
        setShowErrorNoticeToast(true);
        netError = false;
        dbError = false;
        MessageTypeReqModel request = new MessageTypeReqModel();
        // uids fall back to an empty array when nothing is stored; pageNum is sent as a string,
        // the same form used as the cache key.
        request.setUids(SharedSettings.getStringArray(this, "uids", new String[0]));
        request.setPageNum(pageNum + "");
        request.setType(type);
        // MessageTypeParser turns the reply into a MessageTypeRespModel, which arrives through
        // onResponseSucceed, or the failure comes through onResponseFailed.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.getMessageList),request),
                ResponseHolder.create(MessageTypeRespModel.class, new MessageTypeParser()));
    }
}
