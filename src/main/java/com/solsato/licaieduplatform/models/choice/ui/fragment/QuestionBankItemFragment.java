/*
 * Lists the question-bank entries for one item in a pull-to-refresh list and opens a tapped
 * entry's detail URL in a web view. The item id is read from the fragment arguments in
 * onCreateView, which sends the request at once; pulling down or pressing reload sends it again.
 * Responses arrive through onResponseSucceed and onResponseFailed, which fill or reuse a single
 * adapter and end the refresh animation. They show the empty or network-error layout only while no
 * adapter exists yet.
 */
package com.solsato.licaieduplatform.models.choice.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.network.parser.QuestionBankAccess;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.QuestionBankReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.QuestionBankItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.QuestionBankRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.adapter.QuestionBankAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class QuestionBankItemFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    @BindView(R.id.item_refresh_listview)
    PullToRefreshListView refreshListView;
    @BindView(R.id.failed_lyt)
    View failedLyt;
    @BindView(R.id.btn_reload)
    Button reloadBtn;

    /**
     * Created on the first successful response that carries a non-null list, then reused. Whether
     * it exists decides if the empty and error layouts may appear.
     */
    private QuestionBankAdapter adapter;
    private String itemId;

    /**
     * A null list leaves the current adapter and items as they are. Otherwise the first call
     * creates and attaches the adapter, and later calls replace its items and notify the list. A
     * non-null but empty list still creates the adapter, so the no-data state then stays hidden.
     */
    private void showList(QuestionBankRespModel model){
        List<QuestionBankItemRespModel> list = model.getList();
        if (list != null){
            if (adapter == null){
                adapter = new QuestionBankAdapter(getActivity());
                adapter.setItems(list);
                refreshListView.setAdapter(adapter);
            }else {
                adapter.clear();
                adapter.setItems(list);
                adapter.notifyDataSetChanged();
            }
        }
        refreshListView.onRefreshComplete();
        if (adapter != null) {
            failedLyt.setVisibility(View.GONE);
        }else {
            failedLyt.setVisibility(View.VISIBLE);
            RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNoData, R.drawable.no_data_default);
        }
    }

    private void requestQuestions(){
        setShowToast(true);
        QuestionBankReqModel reqModel = new QuestionBankReqModel();
        reqModel.setItemId(itemId);
        // The URL is the application's base webUrl plus the question-bank path resource, and
        // QuestionBankAccess is passed to handle the QuestionBankRespModel response.
        RequestEntry entry = RequestEntry.create(MainApplication.webUrl+getString(R.string.request_choiceQuestionBank), reqModel);
        sendRequest(entry, ResponseHolder.create(QuestionBankRespModel.class, new QuestionBankAccess()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.generaliter_listview_item;
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    protected void initViews(View root) {
        ButterKnife.bind(this, root);
        initRefreshListView();
    }

    @Override
    protected void initData() {
    }

    /**
     * Labels are set separately on the start (pull-down) and end (pull-up) loading layouts. This
     * fragment receives both the refresh and the item-click callbacks.
     */
    private void initRefreshListView(){
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_to_refresh));
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        refreshListView.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.release_to_refresh));
        refreshListView.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.loading));
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);
    }

    @OnClick({R.id.btn_reload})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.btn_reload:
                requestQuestions();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null){
            // The item id is stored under the key named by the goodsId string resource. Without
            // arguments, itemId stays null and is still sent in the request.
            itemId = arguments.getString(getString(R.string.goodsId));
        }
        // The request is sent on every view creation, so returning to this fragment reloads the
        // list.
        requestQuestions();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel reqModel, ResponseModel respModel, boolean isCache) {
        super.onResponseSucceed(taskId, reqModel, respModel, isCache);
        // Only question-bank requests are handled here; other responses go to the base class
        // alone.
        if (reqModel instanceof QuestionBankReqModel){
            showList((QuestionBankRespModel) respModel);
        }
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel reqModel, AccessResult accessResult) {
        super.onResponseFailed(taskId, reqModel, accessResult);
        if (reqModel instanceof QuestionBankReqModel){
            refreshListView.onRefreshComplete();
            // Items already shown stay visible when a request fails. The network-error layout
            // appears only if no list has loaded yet.
            if (adapter == null) {
                failedLyt.setVisibility(View.VISIBLE);
                RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNetworkError);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestQuestions();
    }

    /**
     * Left empty, so pulling up never fetches more entries.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The refresh list's header takes position 0, so position 1 maps to adapter item 0.
        QuestionBankItemRespModel itemRespModel = (QuestionBankItemRespModel) adapter.getItem(position-1);
        RecommendUiUtils.setPositionTag(parent, "");
        RecommendUiUtils.openWebView(getActivity(), itemRespModel.getDetailUrl(), "");
    }
}
