/*
 * Shows the user's credit screen: a total, a daily sign-in strip, and lists of new-user and daily
 * tasks, reloaded from two server requests on every onResume, on pull-down and on retry. Responses
 * come back through onResponseSucceed and are routed by their response type. Task data fills the
 * two task lists. Sign-in data fills the total, the sign button and a two-row strip of sign items.
 * A successful sign-in is applied locally to signData and signItems and then redrawn. A one-time
 * guide on the sign button is chained, through onRemoved, to a second one-time guide on the first
 * task's action button. Tapping a task either opens another screen or broadcasts a module change
 * and closes this one.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.network.reqmodel.NullRequestModel;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.CreditTaskReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CreditSignBaseResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CreditSignItemResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CreditSignResultResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CreditTaskBaseResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.CreditTaskResponseModel;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.CreditSignAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.adapter.CreditTaskAdapter;
import com.solsato.licaieduplatform.models.personcenter.util.guide.CreditGuideHelper;
import com.solsato.licaieduplatform.models.personcenter.util.guide.GuideBuilder;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分
 */
public class CreditManagerAty extends BaseFragmentAty
        implements PullToRefreshBase.OnRefreshListener2<ScrollView>,
        GuideBuilder.GuideListener, CreditTaskAdapter.OnTaskClickListener{
    /**
     * Error layout shown in place of the scroll view when a request fails with a NetAccessResult;
     * hidden again once a task or sign-in info response arrives.
     */
    @BindView(R.id.rLyt_failed_empty)
    View rLyt_failed_empty;
    //每日任务
    @BindView(R.id.mLv_day_task_list)
    MyListView dayTaskListView;
    //新手任务
    @BindView(R.id.mLv_new_task_list)
    MyListView newTaskListView;
    @BindView(R.id.scrollView)
    PullToRefreshScrollView scrollView;
    //总积分
    @BindView(R.id.tv_credit_total)
    TextView creditTotalTv;
    @BindView(R.id.tv_credit_manager)
    TextView creditDetailTv;
    //签到背景
    @BindView(R.id.rly_sign)
    RelativeLayout creditSignRlyt;
    //签到前一行
    @BindView(R.id.ll_first_line)
    LinearLayout firstLineLlyt;
    //签到第二行
    @BindView(R.id.ll_two_line)
    LinearLayout twoLineLlyt;
    //签到
    @BindView(R.id.tv_sign)
    TextView signTv;

    /**
     * Last applied task response; null until the first one arrives, which decides whether a cached
     * response may still be applied.
     */
    private CreditTaskBaseResponseModel taskData;
    private CreditTaskAdapter newTaskAdapter;
    private CreditTaskAdapter dayTaskAdapter;
    /**
     * Current sign-in state; the sign click handler reads it, and a successful sign-in result
     * updates it locally before it is redrawn.
     */
    private CreditSignBaseResponseModel signData;

    private List<CreditTaskResponseModel> dailyTaskList;
    private List<CreditTaskResponseModel> newPersonTaskList;
    /**
     * Purchase flag from the task response; it picks the module extra broadcast for daily task
     * type 3.
     */
    private String isBuy;

    /**
     * Sent with every task request: "0" after onCreate and retry, and "1" once new task type 8
     * opens the profile screen, so the onResume request on return carries "1".
     */
    private String showNewTaskList = "0";

    private CreditSignAdapter signAdapter;
    /**
     * Kept list that mirrors signData's sign list; refreshSignView refills it, and a successful
     * sign-in edits one entry in place.
     */
    private List<CreditSignItemResponseModel> signItems = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_credit_manager_layout;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void finishNow(boolean isRightButton) {
        finish();
    }

    /**
     * Handles the detail link, the sign button and the retry button of the error layout.
     */
    @OnClick({R.id.tv_credit_manager, R.id.tv_sign, R.id.tv_retry})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_credit_manager://积分明细
                startActivity(new Intent(this, CreditDetailAty.class));
                break;
            case R.id.tv_sign://签到
                // Taps before the first sign-in info response are ignored.
                if (signData == null) {
                    return;
                }
                // The sign-in request, and the "310" event, are sent only when today's status is
                // not "1"; once it is "1" the button does nothing.
                if (!TextUtils.equals(signData.getSignStatus(), "1")) {//未签到才能点击
                    requestSignIn();
                    AppActionManager.recordEventStatistics(this, null, "310");
                }
                break;
            case R.id.tv_retry://重试
                // Retry resets the flag and reloads both parts; either successful response hides
                // the error layout again.
                showNewTaskList = "0";
                requestTaskInfo();
                requestSignInfo();
                break;
        }
    }

    /**
     * Only binds views, sets the title and configures pulling; data is first requested in
     * onResume, which follows onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText("我的积分");
        showNewTaskList = "0";
        setupPullToRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pull-down reloads both parts; each response handler calls onRefreshComplete to stop the
     * spinner.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        requestTaskInfo();
        requestSignInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void onShown() {

    }

    /**
     * Called when a guide is dismissed; the sign-button guide registers this activity as its
     * listener. Index 1 returns at once. Otherwise, if guide 5 has never been shown, it scrolls to
     * the new-task list if that is visible and has a first row, or else to the daily list, and
     * highlights that row's action button after 100 ms.
     */
    @Override
    public void onRemoved(int index, int stepCount) {
        if (index == 1) {
            return;
        }
        if (!CreditGuideHelper.isShown(this, 5)) {
            // getChildAt(0) is null while the list has no laid-out row, so there is then no view
            // to anchor the guide to.
            if ((newTaskListView.getVisibility() == View.VISIBLE) && (newTaskListView.getChildAt(0) != null)) {
                int[] location = new int[2];
                newTaskListView.getLocationOnScreen(location);
                // The list's on-screen coordinates are passed straight to the inner ScrollView as
                // the scroll target.
                scrollView.getRefreshableView().smoothScrollTo(location[0], location[1]);

                CreditGuideHelper guideHelper = new CreditGuideHelper(this, 5)
                        .addTarget(newTaskListView.getChildAt(0).findViewById(R.id.tv_action_task), 2);
                guideHelper.showDelayed(100);
            } else if ((dayTaskListView.getVisibility() == View.VISIBLE) && (dayTaskListView.getChildAt(0) != null)) {
                int[] location = new int[2];
                dayTaskListView.getLocationOnScreen(location);
                scrollView.getRefreshableView().smoothScrollTo(location[0], location[1]);

                CreditGuideHelper guideHelper = new CreditGuideHelper(this, 5)
                        .addTarget(dayTaskListView.getChildAt(0).findViewById(R.id.tv_action_task), 2);
                guideHelper.showDelayed(100);
            }
        }
    }

    @Override
    public void onResponseFailed(long sequence, RequestModel rModel, AccessResult aResult) {
        super.onResponseFailed(sequence, rModel, aResult);
        scrollView.onRefreshComplete();
        if (aResult instanceof NetAccessResult) {
            rLyt_failed_empty.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            RecommendUiUtils.bindEmptyState(rLyt_failed_empty, RecommendUiUtils.stateNetworkError);
        }
    }

    @Override
    public void onResponseSucceed(long sequence, RequestModel rModel, ResponseModel rModelResponse, boolean fromCache) {
        super.onResponseSucceed(sequence, rModel, rModelResponse, fromCache);
        scrollView.onRefreshComplete();
        scrollView.setVisibility(View.VISIBLE);
        if (rModelResponse instanceof CreditTaskBaseResponseModel) {//积分任务
            rLyt_failed_empty.setVisibility(View.GONE);
            // A cached task response is applied only while nothing is held yet, so a later cache
            // hit cannot overwrite network data; a network response always replaces it.
            if (taskData == null || !fromCache) {
                taskData = (CreditTaskBaseResponseModel) rModelResponse;
                CreditTaskBaseResponseModel bodyModel = taskData;
                applyTaskData(bodyModel);
            }
        } else if (rModelResponse instanceof CreditSignBaseResponseModel) {//签到任务
            rLyt_failed_empty.setVisibility(View.GONE);
            // Same rule as for tasks: cached sign-in info is used only when no sign-in data is
            // held.
            if (signData == null || !fromCache) {
                this.signData = (CreditSignBaseResponseModel) rModelResponse;
                refreshSignView();
            }
        } else if (rModelResponse instanceof CreditSignResultResponseModel) {//签到
            CreditSignResultResponseModel resultModel = (CreditSignResultResponseModel) rModelResponse;
            ToastUtils.showToast(this, resultModel.getMsg(), Toast.LENGTH_SHORT);
            // On type "0" today is marked signed, and only the first item still at "0" is flipped
            // to "1". Its points are added to the total text: total "100" plus item "20积分" splits
            // to "20", giving "120".
            if (TextUtils.equals(resultModel.getType(), "0")) {//成功
                signData.setSignStatus("1");

                for (int i=0; i<signItems.size(); i++) {
                    CreditSignItemResponseModel signItem = signItems.get(i);
                    if (signItem.getSignStatus().equals("0")) {
                        signItem.setSignStatus("1");

                        String oldTotal = creditTotalTv.getText().toString();
                        String thisIntegal = signItem.getIntegralNum();
                        int oldNum = Integer.parseInt(oldTotal);
                        int signNum = Integer.parseInt(thisIntegal.split("积分")[0]);
                        signData.setTotalCredit(String.valueOf(oldNum + signNum));
                        break;
                    }
                }
            }
            // Redraws from signData whatever the result type was, after the server message has
            // been toasted.
            refreshSignView();
        }

    }

    /**
     * Runs on first start and whenever the user comes back from a screen this one opened, so
     * completed tasks and totals reload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestTaskInfo();
        requestSignInfo();
    }

    /**
     * Writes the total, sets the button label and background from signStatus (overwriting
     * getShowText), rebuilds the sign strip, and shows the sign-button guide only the first time.
     */
    private void refreshSignView() {
        if (null == signData) {
            return;
        }

        creditTotalTv.setText(signData.getTotalCredit());
        signTv.setText(signData.getShowText());
        if (TextUtils.equals(signData.getSignStatus(), "1")) {
            signTv.setBackgroundResource(R.drawable.assess_bg);
            signTv.setText("今日已签到");
        } else {
            signTv.setBackgroundResource(R.drawable.sign_bg);
            signTv.setText("立即签到");
        }

        List<CreditSignItemResponseModel> signModels = signData.getSignList();
        // A null or empty sign list hides the whole sign block and leaves signItems as it was.
        if (signModels != null && !signModels.isEmpty()) {
            signItems.clear();
            signItems.addAll(signModels);
            creditSignRlyt.setVisibility(View.VISIBLE);
            fillSignItems();
        } else {
            creditSignRlyt.setVisibility(View.GONE);
        }

        // Passing this as listener makes the guide's removal call onRemoved, which chains to the
        // task guide.
        if (null != signTv && !CreditGuideHelper.isShown(this, 4)) {
            CreditGuideHelper guideHelper = new CreditGuideHelper(this, 4)
                    .addTarget(signTv, 2);

            guideHelper.show(100, this);
        }
    }

    /**
     * Stores the purchase flag and both task lists from the response, then redraws the lists; a
     * null body changes nothing.
     */
    private void applyTaskData(CreditTaskBaseResponseModel bodyModel) {
        if (bodyModel == null) {
            return;
        }
        isBuy = bodyModel.getIsBuy();
        dailyTaskList = bodyModel.getDailyTaskList();
        newPersonTaskList = bodyModel.getNewPersonTaskList();
        refreshTaskLists();
    }

    /**
     * Fetches the sign-in state; the CreditSignBaseResponseModel response type routes it to the
     * sign branch of onResponseSucceed.
     */
    private void requestSignInfo() {
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.credit_sign_new),
                new NullRequestModel()), ResponseHolder.create(CreditSignBaseResponseModel.class, null));
    }

    /**
     * Fetches both task lists, carrying the current showNewTaskList flag; the response goes to the
     * task branch.
     */
    private void requestTaskInfo() {
        CreditTaskReqModel taskReqModel = new CreditTaskReqModel();
        taskReqModel.setShowNewTaskList(showNewTaskList);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.credit_manager_new),
                taskReqModel), ResponseHolder.create(CreditTaskBaseResponseModel.class, null));
    }

    /**
     * Sets the loading labels, then allows only pull-from-start, so onPullUpToRefresh is never
     * used.
     */
    private void setupPullToRefresh() {
        scrollView.getLoadingLayoutProxy(true, false)
                .setPullLabel(getString(R.string.pull_to_refresh));
        scrollView.getLoadingLayoutProxy(false, true)
                .setPullLabel(getString(R.string.release_to_load));
        scrollView.getLoadingLayoutProxy(true, true)
                .setReleaseLabel(getString(R.string.release_to_refresh));
        scrollView.getLoadingLayoutProxy(true, true)
                .setRefreshingLabel(getString(R.string.refreshing));
        scrollView.setOnRefreshListener(this);
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /**
     * Sends the actual sign-in; its CreditSignResultResponseModel response triggers the local
     * update in onResponseSucceed.
     */
    private void requestSignIn() {
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.credit_sign),
                new NullRequestModel()), ResponseHolder.create(CreditSignResultResponseModel.class, null));
    }


    /**
     * Rebuilds both rows from scratch on each call, taking views from a new adapter with no
     * recycled view. The first four items go in the top row and the rest in the second, each with
     * equal weight and a 13dp left margin; for example, 7 items split 4 and 3.
     */
    private void fillSignItems() {
        signAdapter = new CreditSignAdapter(this, signItems);

        firstLineLlyt.removeAllViews();
        twoLineLlyt.removeAllViews();
        for (int i = 0; i < signItems.size(); i++) {
            View signItem = signAdapter.getView(i, null, null);
            LinearLayout.LayoutParams paramsItemType = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsItemType.weight = 1;
            paramsItemType.leftMargin = RecommendUiUtils.dpToPx(this, 13);

            if (i < 4) {//前四个
                firstLineLlyt.addView(signItem, paramsItemType);
            } else {//其余的
                twoLineLlyt.addView(signItem, paramsItemType);
            }
        }
    }

    /**
     * Each list is shown only when non-empty. Its adapter is created on the first data and
     * afterwards updated and notified; mode 0 marks new-user tasks and 1 marks daily tasks.
     */
    private void refreshTaskLists() {
        if ((newPersonTaskList != null) && (!newPersonTaskList.isEmpty())) {
            newTaskListView.setVisibility(View.VISIBLE);
            if (null == newTaskAdapter) {
                newTaskAdapter = new CreditTaskAdapter(this, newPersonTaskList, 0, this);
                newTaskListView.setAdapter(newTaskAdapter);
            } else {
                newTaskAdapter.update(newPersonTaskList, 0, this);
                newTaskAdapter.notifyDataSetChanged();
            }
        } else {
            newTaskListView.setVisibility(View.GONE);
        }

        if ((dailyTaskList != null) && (!dailyTaskList.isEmpty())) {
            dayTaskListView.setVisibility(View.VISIBLE);
            if (null == dayTaskAdapter) {
                dayTaskAdapter = new CreditTaskAdapter(this, dailyTaskList, 1, this);
                dayTaskListView.setAdapter(dayTaskAdapter);
            } else {
                dayTaskAdapter.update(dailyTaskList, 1, this);
                dayTaskAdapter.notifyDataSetChanged();
            }
        } else {
            dayTaskListView.setVisibility(View.GONE);
        }
    }


    /**
     * Looks up the tapped task by its list's id and position, parses its type as an integer, and
     * ignores finished tasks ("1"). Types without a case below do nothing.
     */
    @Override
    public void onTaskClick(ViewGroup parentView, View childView, int position) {

        switch (parentView.getId()) {
            case R.id.mLv_new_task_list://新手任务
                CreditTaskResponseModel newTaskModel = newPersonTaskList.get(position);
                int newTaskNumber = Integer.parseInt(newTaskModel.getType());
                if (TextUtils.equals(newTaskModel.getFinishStatus(), "1")) {//已完成的，不处理
                    return;
                }

                //每个任务对应不同的跳转
                switch (newTaskNumber) {
                    case 8:
                        // Set before launching, so the task request in the next onResume sends
                        // "1".
                        showNewTaskList = "1";
                        Intent userIntent = new Intent(this, PersonalInformationAty.class);
                        startActivity(userIntent);
                        break;
                }
                break;
            case R.id.mLv_day_task_list://每日任务
                CreditTaskResponseModel dayTaskModel = dailyTaskList.get(position);
                int dayTaskNumber = Integer.parseInt(dayTaskModel.getType());
                if (TextUtils.equals(dayTaskModel.getFinishStatus(), "1")) {//已完成的，不处理
                    return;
                }

                //每个任务对应不同的跳转
                switch (dayTaskNumber) {
                    // Types 1 and 5 just close this screen; types 2, 3, 4, 6 and 7 first broadcast
                    // "action_change_course_licai" with a module extra.
                    case 1:
                        finish();
                        break;

                    case 2:
                        sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 2));
                        finish();
                        break;

                    case 3:
                        // Type 3 sends module 3 when isBuy is "1" and module 0 otherwise.
                        if (TextUtils.equals(isBuy, "1")) {
                            sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 3));
                        } else {
                            sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 0));
                        }
                        finish();
                        break;

                    case 6:
                        sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 0));
                        finish();
                        break;

                    case 7:
                        sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 2));
                        finish();
                        break;

                    case 4:
                        sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 2));
                        finish();
                        break;
                    case 5:
                        finish();
                        break;
                }
                break;
        }
    }
}
