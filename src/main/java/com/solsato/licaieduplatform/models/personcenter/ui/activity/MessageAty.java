/*
 * Shows the user's message catalog in a pull-to-refresh list and reloads it on every resume, on
 * pull-down and from the empty view's reload button. Each load sends one uid-keyed catalog
 * request, and its outcome arrives at onResponseSucceed or onResponseFailed. The first successful
 * response is shown even if it came from cache; after that, only non-cache responses replace it.
 * Two failure flags, reset at the start of each load, make the list show the network-error empty
 * view only when both the network and the database attempts fail. Tapping rows 1 to 3 opens a
 * detail screen and passes the tapped item's type.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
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
import com.solsato.licaieduplatform.models.personcenter.util.MessageStateHelper;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.MessageModifyStateReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.OnlyUidsReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageRespModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.MessageListAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.EmptyViewUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 我的消息Activity
 */
public class MessageAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * 下拉刷新listview
     */
    @Bind(R.id.message_list)
    PullToRefreshListView refreshListView;
    /**
     * 空UI
     */
    @Bind(R.id.view_list_empty)
    View msgEmptyILyt;

    /**
     * Created on the first non-empty response, then reused through setList.
     */
    private MessageListAdapter adapter;
    /**
     * Holds the list from the most recently shown response; item clicks read it with position - 1.
     */
    private List<MessageItemRespModel> messageItems;
    /**
     * Null until the first success; while it is null, a cached response is also accepted for
     * display.
     */
    private MessageRespModel messageResp;
    /**
     * This flag and dbFailed are set by failures of the current load; only both together switch to
     * the error view.
     */
    private boolean netFailed;
    private boolean dbFailed;
    @Bind(R.id.empty_txt)
    TextView emptyTv;

    @Override
    protected int getContentView() {
        return R.layout.message_layout;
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
        // The catalog is not requested here because onResume does it, including for the first
        // display.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        //为某一条消息目录添加点击事件
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Position 1 maps to messageItems.get(0), so rows 1 to 3 are the first three
                // catalog items. For example, a tap on position 3 opens MessageNoticeAty with the
                // type and hasNew of item 2. Any other position does nothing.
                switch (String.valueOf(position)) {
                    case "1":
                        intent = new Intent(MessageAty.this, MessageInformAty.class);
                        break;
                    case "2":
                        // Row 2 passes only the type, not hasNew, and returns before the shared
                        // extras below.
                        startActivity(new Intent(MessageAty.this, MessageMailAty.class)
                                .putExtra("type", messageItems.get(position - 1).getType()));
                        return;
                    case "3":
                        intent = new Intent(MessageAty.this, MessageNoticeAty.class);
                        break;
                    default:
                        return;
                }
                intent.putExtra("type", messageItems.get(position - 1).getType());
                intent.putExtra("hasNew", messageItems.get(position - 1).getHasNew());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down reloads the whole catalog; pull-up is left empty because initViews sets the
        // mode to pull from start only.
        loadMessageCatalog();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onResponseFailed(long taskId, RequestModel reqModel, AccessResult result) {
        super.onResponseFailed(taskId, reqModel, result);
        // The refresh indicator is stopped for every failure, whatever the request type.
        refreshListView.onRefreshComplete();
        if (reqModel instanceof OnlyUidsReqModel) {
            if (result instanceof NetAccessResult) {
                netFailed = true;
            }
            if (result instanceof DBAccessResult) {
                dbFailed = true;
            }
            // A failure from only one source leaves the current list or empty view unchanged.
            if (netFailed && dbFailed) {
                refreshListView.setEmptyView(EmptyViewUtil.createEmptyView(msgEmptyILyt, EmptyViewUtil.NET_ERROR));
            }
        }
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel reqModel, ResponseModel respModel,
                                  boolean isCache) {
        super.onResponseSucceed(taskId, reqModel, respModel, isCache);
        refreshListView.onRefreshComplete();
        if (reqModel instanceof OnlyUidsReqModel) {
            // The first response is shown even if it is from cache; a later cache response is
            // ignored, so it cannot overwrite newer network data.
            if (messageResp == null) {
                messageResp = (MessageRespModel) respModel;
                showMessages(messageResp);
            }
            else if (!isCache) {
                messageResp = (MessageRespModel) respModel;
                showMessages(messageResp);
            }
        } else if (reqModel instanceof MessageModifyStateReqModel) {
            //本地修改后重新加载一次本地数据
            loadMessageCatalog();
            MessageStateHelper.setState(this, 1, String.valueOf("2"), null);

        }
    }

    @Override
    public void onLocalModifyCacheSucceed(long taskId, DBModifyModel model, DBAccessResult localResult) {
        super.onLocalModifyCacheSucceed(taskId, model, localResult);
        LogToast.log("lld", "站内信本地数据全部更新为已读状态");
    }

    @Override
    protected void onResume() {
        // Loading before super.onResume means that returning from a detail screen also refreshes
        // the catalog.
        loadMessageCatalog();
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
        txtTitle.setText("消息中心");
        EmptyViewUtil.setupListView(this, refreshListView);
        refreshListView.setOnRefreshListener(this);
        // Only pull-down is enabled because the catalog is loaded whole, with no paging.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        msgEmptyILyt.findViewById(R.id.reload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload button lives inside the empty-state layout, so it is reachable only
                // while the list is empty.
                loadMessageCatalog();
            }
        });
    }

    /**
     * 请求网络加载数据
     */
    private void loadMessageCatalog() {
        // Resetting both flags keeps a failure from an earlier load from combining with one from
        // this load.
        netFailed = false;
        dbFailed = false;
        OnlyUidsReqModel onlyUidsReqModel = new OnlyUidsReqModel();
        // Falls back to an empty uid array when no uids are stored.
        onlyUidsReqModel.setUids(SharedSettings.getValue(this, "uids", new String[0]));
        sendRequest(
                RequestEntry.create(MainApplication.baseUrl + getString(R.string.getMessageCatalogList),
                        onlyUidsReqModel),
                ResponseHolder.create(MessageRespModel.class, new MessageJumpParams()));
    }

    /**
     * 显示获得的消息
     *
     * @param messageResp 消息目录数据模型
     */
    private void showMessages(MessageRespModel messageResp) {
        // The previous list is cleared and the adapter notified before the field is replaced. An
        // early return on a null or empty response therefore still empties the old data.
        if (messageItems != null) {
            messageItems.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        this.messageItems = messageResp.getList();
        if (messageItems == null || messageItems.isEmpty()) {
            return;
        }
        // The first non-empty response creates the adapter and installs the no-data empty view
        // with its text; later responses only swap the list.
        if (adapter == null) {
            adapter = new MessageListAdapter(this, messageItems);
            refreshListView.setAdapter(adapter);
            refreshListView.setEmptyView(
                    EmptyViewUtil.createEmptyView(msgEmptyILyt, EmptyViewUtil.NO_DATA, R.drawable.person_msg));
            emptyTv.setText("抱歉，暂无消息内容");
        } else {
            adapter.setList(messageItems);
            adapter.notifyDataSetChanged();
        }
    }
}
