/*
 * Fills a pull-to-refresh list in the host ChoiceFragmentAty with items from a list endpoint, and
 * opens a different screen for a tapped item depending on its type string. onCreate sets the
 * title, configures the pull labels and mode, then sends the first request; onRefresh sends the
 * same request again. The host tracks each request and reports back through onResponseSucceed,
 * which renders the list through a lazily created adapter and toggles the empty-state view. Many
 * of the other lifecycle and network callbacks have empty bodies.
 */
package com.solsato.licaieduplatform.models.choice.controller;

import android.content.Intent;
import android.text.TextUtils;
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
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CarefreeReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CarefreeItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseCarefreeRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.adapter.CarefreeAdapter;
import com.solsato.licaieduplatform.models.choice.ui.activity.CertificateDetailsAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.CourseLiveAty;
import com.solsato.licaieduplatform.models.recommend.ui.activity.AllContinuingEducationAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

public class CarefreeDetailsController implements ChoiceController {
    /**
     * Host screen that owns every view and intent-derived value this controller reads, such as
     * moduleId and refreshListView.
     */
    private ChoiceFragmentAty activity;
    /**
     * Stays null until the first response with a non-null list; showCourseList then creates it
     * once and reuses it.
     */
    private CarefreeAdapter adapter;

    public CarefreeDetailsController(ChoiceFragmentAty activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate() {
        ChoiceFragmentAty choiceFragmentAty = activity;
        choiceFragmentAty.txtTitle.setText(choiceFragmentAty.extraA);
        RecommendUiUtils.initPullLabels(activity, activity.refreshListView);
        // Only pulling from the top is enabled, so a pull re-runs the whole request and nothing is
        // loaded from the bottom.
        activity.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //请求无忧列表
        requestCarefreeList();
    }

    @Override
    public void initView() {

    }

    @Override
    public ChoiceTitleType getPageType() {
        return ChoiceTitleType.USER;
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_course_free;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public boolean onBackPressed() {
        // Always returns true, whatever the list state.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The offset assumes one header row ahead of the items, so tapping the first item gives
        // position 1 and adapter index 0.
        CarefreeItemRespModel listModel = (CarefreeItemRespModel) adapter.getItem(position - 1);
        // Type "-1" only shows an expired toast, "0" to "4" each open a different screen, and any
        // other value does nothing.
        if (TextUtils.equals(listModel.getType(), "-1")) {
            ToastUtils.showToast(activity, "已过期", Toast.LENGTH_LONG);
        } else if (TextUtils.equals(listModel.getType(), "0")) {
            openCourseDetail();
        } else if (TextUtils.equals(listModel.getType(), "1")) {
            // Type "1" passes only the current moduleId to the certificate screen.
            Intent slintent = new Intent(activity, CertificateDetailsAty.class);
            slintent.putExtra(activity.getString(R.string.choice_moduleId), activity.moduleId);
            activity.startActivity(slintent);
        } else if (TextUtils.equals(listModel.getType(), "2")) {
            // Type "2" passes moduleId under the live item key, the item's server id and title,
            // and a refund flag that is always true.
            Intent intent = new Intent(activity, CourseLiveAty.class);
            intent.putExtra(activity.getString(R.string.live_itemId), activity.moduleId);
            intent.putExtra(activity.getString(R.string.user_live_serverId), listModel.getLiveServerId());
            intent.putExtra(activity.getString(R.string.choice_extraA), listModel.getTitle());
            intent.putExtra(activity.getString(R.string.choice_isRefund), true);
            activity.startActivity(intent);
        } else if (TextUtils.equals(listModel.getType(), "3")) {
            // Type "3" tags the list view with the floating title before opening the item's live
            // URL in a web view.
            RecommendUiUtils.setPositionTag(adapterView, activity.getFloatTitle());
            RecommendUiUtils.openWebView(activity, listModel.getLiveUrl(), listModel.getTitle());
        } else if (TextUtils.equals(listModel.getType(), "4")) {
            // Type "4" ignores the item's own fields and always sends the same title and special
            // id literals.
            Intent intent = new Intent(activity, AllContinuingEducationAty.class);
            intent.putExtra(activity.getString(R.string.choice_extraA), "继续教育");
            intent.putExtra("special_Id", "5@_@jxjy");
            activity.startActivity(intent);
        }
    }

    /**
     * 跳详情
     */
    private void openCourseDetail() {
        // Guards the many activity reads below; with no host the tap is dropped.
        if (activity == null) {
            return;
        }
        // Opens a new instance of the same host class and forwards the current screen's values
        // under the choice extra keys. A field's name does not always match its key: sectionId
        // goes under the homework-url key and pendingRequestIds under the pdf-MD5 key.
        Intent intent = new Intent(activity, ChoiceFragmentAty.class);
        intent.putExtra(activity.getString(R.string.choice_ParentID), activity.courseId);
        intent.putExtra(activity.getString(R.string.choice_moduleId), activity.moduleId);
        intent.putExtra(activity.getString(R.string.choice_FromID), activity.parentId);
        // Unlike the other extras, the item type is copied straight from the intent that launched
        // the current screen, not from a host field.
        intent.putExtra(activity.getString(R.string.choice_itemtype), activity.getIntent().getStringExtra(activity.getString(R.string.choice_itemtype)));
        intent.putExtra(activity.getString(R.string.choice_homeworkurl), activity.sectionId);
        intent.putExtra(activity.getString(R.string.choice_extraA), activity.extraA);
        intent.putExtra(activity.getString(R.string.choice_extraB), activity.extraB);
        intent.putExtra(activity.getString(R.string.choice_displayFlag), activity.displayMode);
        intent.putExtra(activity.getString(R.string.choice_region), activity.settingValue);
        intent.putExtra(activity.getString(R.string.choice_deletekey), activity.sourceTitle);
        intent.putExtra(activity.getString(R.string.product_url), activity.extraTag);
        intent.putExtra(activity.getString(R.string.user_refundinfo), activity.refundInfo);
        intent.putExtra(activity.getString(R.string.choice_pdfUrl), activity.extraC);
        intent.putExtra(activity.getString(R.string.choice_pdfMD5), activity.pendingRequestIds);
        intent.putExtra(activity.getString(R.string.choice_channelCode), activity.channelCode);
        activity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRefresh() {
        // Re-sends the same request; showCourseList replaces rather than appends the list on the
        // new response.
        requestCarefreeList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel result, boolean isRefreshLoading) {
        // Only list responses are handled, and the cast relies on the CourseCarefreeRespModel
        // holder set up in requestCarefreeList.
        if (requestModel instanceof CarefreeReqModel) {
            showCourseList((CourseCarefreeRespModel) result);
        }
    }

    @Override
    public void onPostExecute(long taskId, String exception, RequestModel reqModel, boolean queued, boolean maxQueued) {

    }

    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult result) {

    }

    @Override
    public void onLocalModifyCacheFailed(long taskId, LocalCacheDb localDBModel, DBAccessResult dbResult) {

    }

    @Override
    public void onLocalModifyCacheSucceed(long taskId, LocalCacheDb localDBModel, DBAccessResult dbResult) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStart() {

    }


    /**
     * 请求无忧列表
     */
    private void requestCarefreeList() {
        // The host's moduleId is the only request parameter, so every refresh asks for the same
        // list.
        CarefreeReqModel reqModel = new CarefreeReqModel();
        reqModel.setItemId(activity.moduleId);
        String path = MainApplication.baseUrl + activity.getString(R.string.carefree_list_url);
        RequestEntry requestEntry = RequestEntry.create(path, reqModel);
        // The response is parsed as CourseCarefreeRespModel; a fresh LocalCacheDb is passed to the
        // holder each call.
        ResponseHolder responseModel = ResponseHolder.create(CourseCarefreeRespModel.class, new LocalCacheDb());
        activity.trackRequest(requestEntry, responseModel);
    }

    private void showCourseList(CourseCarefreeRespModel response){
        List<CarefreeItemRespModel> list = response.getList();
        // A null list leaves whatever the adapter already shows untouched.
        if (list != null) {
            // The first non-null list creates and attaches the adapter; later lists clear and
            // refill it, so results replace the old rows.
            if (adapter == null) {
                adapter = new CarefreeAdapter(activity);
                adapter.addItems(list);
                activity.refreshListView.setAdapter(adapter);
            } else {
                adapter.clear();
                adapter.addItems(list);
                adapter.notifyDataSetChanged();
            }
        }
        // Ends the pull indicator on every successful response, including one whose list is null.
        activity.refreshListView.onRefreshComplete();
        // Shows the empty state when no adapter exists yet or it holds no rows, for example when
        // the first response has a null list or a refresh returns an empty one.
        if (adapter == null || adapter.getCount() <= 0) {
            activity.lLyt_empty.setVisibility(View.VISIBLE);
            RecommendUiUtils.bindEmptyState(activity.lLyt_empty, RecommendUiUtils.stateNoData);
            activity.emptyTv.setText(activity.getString(R.string.empty_data_label));
        } else {
            activity.lLyt_empty.setVisibility(View.GONE);
            // Reached only with rows still showing; with five old rows and a response whose list
            // is null, the five rows stay and the bottom toast appears.
            if (list == null || list.isEmpty()) {
                ToastUtils.showToast(activity, activity.getString(R.string.carefree_bottom_toast), Toast.LENGTH_SHORT);
            }
        }
    }
}
