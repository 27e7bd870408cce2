/*
 * Shows a pull-to-refresh list of test items on a ChoiceFragmentAty. onCreate sets the title and
 * calls requestTestList, which builds a FundTestReqModel from the activity's fields and hands it
 * to activity.trackRequest. onResponseSucceed fills or refreshes the adapter stored on the
 * activity, onResponseFailed only ends the refresh indicator, and onRefresh aborts tracked
 * requests before asking again. Clicking an item opens either a web view or TestTutorAty.
 */
package com.solsato.licaieduplatform.models.choice.controller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.FundTestReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.FundTestItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.FundTestRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.TestTutorAty;
import com.solsato.licaieduplatform.models.choice.ui.adapter.FundTestAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class FundTestController implements ChoiceController {

    /**
     * The host activity; this controller reads its fields, writes its adapter field and uses its
     * request tracking.
     */
    protected ChoiceFragmentAty activity;
    /**
     * Last accepted list response; it stays null until the first success, which lets a cached
     * result fill the list once.
     */
    private FundTestRespModel testListResp;
    /**
     * Item most recently clicked, set and read within onItemClick.
     */
    private FundTestItemRespModel selectedItem;

    public FundTestController(ChoiceFragmentAty activity) {
        this.activity = activity;
    }

    @Override
    public ChoiceTitleType getPageType() {
        return ChoiceTitleType.USER;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choicefund_test;
    }

    @Override
    public void onCreate() {
        activity.txtTitle.setText(activity.extraA);
        activity.refreshListView.getRefreshableView().setFooterDividersEnabled(true);

        requestTestList();
    }

    @Override
    public void initView() {

    }

    protected void requestTestList() {
        // 请求参数
        FundTestReqModel reqModel = new FundTestReqModel();

        // Request fields are copied from the activity at call time, so each refresh uses the
        // current values; uids comes from stored settings.
        reqModel.setParents(activity.courseId);
        reqModel.setItemType(activity.parentId);
        reqModel.setGoodsId(activity.moduleId);

        reqModel.setRegion(activity.settingValue);
        reqModel.setUids(SharedSettings.getStoredString(activity, "uids"));
        String url = MainApplication.baseUrl + activity.getString(R.string.url_fund_test_list);
        RequestEntry requestEntry = RequestEntry.create(url, reqModel);
        // The holder names FundTestRespModel as the type to parse into and carries a new
        // LocalCacheDb, which is why results can arrive flagged as coming from cache.
        ResponseHolder holder = ResponseHolder.create(FundTestRespModel.class, new LocalCacheDb());
        activity.trackRequest(requestEntry, holder);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onHiddenChanged(boolean isHidden) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List position 1 maps to adapter item 0, one row ahead of the adapter items. An item
        // without an itemId opens its url in a web view after the list is tagged with the float
        // title. Otherwise TestTutorAty starts with the stored direct_broadcast_name and the
        // itemId as extras.
        selectedItem = (FundTestItemRespModel) activity.pagerAdapterHelper.getItem(position - 1);
        if (CommonUtils.isEmptyString(selectedItem.getItemId())) {
            RecommendUiUtils.setPositionTag(parent, activity.getFloatTitle());
            RecommendUiUtils.openWebView(activity, selectedItem.getUrl(), selectedItem.getTitle(), selectedItem.shareType);
        } else {
            Intent intent = new Intent(activity, TestTutorAty.class);
            intent.putExtra(activity.getString(R.string.testtutor_biaoshi),
                    SharedSettings.getStoredString(activity, "direct_broadcast_name"));
            intent.putExtra(activity.getString(R.string.testtutor_itemid), selectedItem.getItemId());
            activity.startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // Aborting first cancels the requests the activity is still tracking before a new one is
        // tracked.
        activity.abortAllRequests();
        requestTestList();
    }

    @Override
    public void onPostExecute(long requestId, String url, RequestModel requestModel, boolean successful, boolean isCache) {

    }

    @Override
    public void onResponseSucceed(long timeStamp, RequestModel reqModel, ResponseModel response, boolean resultFormCache) {
        // Responses to any other request model are ignored.
        if (reqModel instanceof FundTestReqModel) {
            activity.refreshListView.onRefreshComplete();
            // A cached response is taken only while nothing is held, but a network response always
            // replaces the list. So cache then network shows both in turn, while a cached result
            // arriving after a network one is dropped.
            if (testListResp == null || !resultFormCache) {
                testListResp = (FundTestRespModel) response;
                // The adapter is created on the first accepted result, along with pull labels,
                // pull-from-start mode and attaching it to the list; later results only swap the
                // items and notify.
                if (activity.pagerAdapterHelper == null) {
                    activity.pagerAdapterHelper = new FundTestAdapter(activity);
                    activity.pagerAdapterHelper.setItems(testListResp.getList());
                    RecommendUiUtils.initPullLabels(activity, activity.refreshListView);
                    activity.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    activity.refreshListView.setAdapter(activity.pagerAdapterHelper);
                } else {
                    activity.pagerAdapterHelper.setItems(testListResp.getList());
                    activity.pagerAdapterHelper.notifyDataSetChanged();
                }
            }

            // This check runs after every matching response, including dropped cached ones, so an
            // empty list shows the no-data toast each time.
            if (activity.pagerAdapterHelper == null
                    || activity.pagerAdapterHelper.getCount() == 0) {
                ToastUtils.showToast(activity, activity.getString(R.string.everyday_no_data), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onResponseFailed(long timeStamp, RequestModel model, AccessResult accessResult) {
        // Only stops the refresh indicator; the list keeps its previous items.
        activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void onLocalModifyCacheSucceed(long timeStamp, LocalCacheDb cacheDB, DBAccessResult modifyResult) {

    }

    @Override
    public void onLocalModifyCacheFailed(long timeStamp, LocalCacheDb cacheDB, DBAccessResult modifyResult) {

    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onBackPressed() {
        return true;
    }
}
