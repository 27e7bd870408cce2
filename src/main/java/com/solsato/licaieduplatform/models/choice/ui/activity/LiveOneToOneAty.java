/*
 * Hosts the one-to-one tutoring screen: onCreate reads the course id, service id and live flag
 * from the launching intent and hands them to the course fragment declared in the layout. The
 * public methods checkIsEnter, requestTeacherTime, submitSubscribe and requestCaseDownload each
 * build a request model and send it, and replies come back through onResponseSucceed and
 * onResponseFailed, which branch on the request model's class. teacherItem holds the last item
 * given to checkIsEnter or requestTeacherTime, and submitSubscribe and the success handlers read
 * it, so one of those two must run first.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CheckIsEnterReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.SubscribeTimeReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.TeacherTimeReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.UpdateCaseDownloadReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CheckIsEnterRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseTeacherItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.TeacherTimeListRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.fragment.CourseOneToOneFragment;
import com.solsato.licaieduplatform.models.choice.ui.view.Subscribe1V1PopWindow;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

/**
 * 1对1直播
 */
public class LiveOneToOneAty extends BaseFragmentAty {
    public String courseId;
    public String serviceId;
    /**
     * Set only by checkIsEnter and requestTeacherTime; submitSubscribe and the success branches
     * dereference it without a null check.
     */
    private CourseTeacherItemRespModel teacherItem;
    private CourseOneToOneFragment courseFragment;
    private Subscribe1V1PopWindow subscribePopWindow;
    /**
     * Built once by showTip on the first successful booking and reused afterwards; its text is set
     * only when it is built.
     */
    private NoticePopup tipPopWindow;
    private boolean isLive;


    /**
     * 展示预约结果弹框
     */
    private void showTip(String msg) {
        View contentView = getLayoutInflater().inflate(R.layout.popwindow_tip, null, false);
        TextView tipTv = (TextView) contentView.findViewById(R.id.tipTv);
        tipPopWindow = new NoticePopup(this);
        // Width is 125dp converted to pixels with the screen density, e.g. 250 px at density 2.0,
        // and height wraps the content.
        tipPopWindow.setSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 125, getResources().getDisplayMetrics()),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tipPopWindow.setButtonTexts("", "");
        tipTv.setText(msg);
        tipPopWindow.setContentView(contentView);
        tipPopWindow.setCancelable(true);
    }

    @Override
    protected void finishNow(boolean isRight) {
        this.finish();
    }

    @Override
    protected void initController() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_liveonetoone;
    }

    /**
     * 检查是否可以进直播
     */
    public void checkIsEnter(CourseTeacherItemRespModel itemRespModel) {
        // A null item sends nothing and leaves teacherItem unchanged.
        if (itemRespModel == null) return;
        teacherItem = itemRespModel;
        CheckIsEnterReqModel checkIsEnterReqModel = new CheckIsEnterReqModel();
        checkIsEnterReqModel.setClassId(itemRespModel.getClassId());
        checkIsEnterReqModel.setLiveCourseId(itemRespModel.getLiveCourseId());
        checkIsEnterReqModel.setServiceId(itemRespModel.getServiceId());
        checkIsEnterReqModel.setTeacherId(itemRespModel.getTeacherId());
        // The endpoint path comes from a string resource appended to baseUrl, and the reply is
        // parsed as CheckIsEnterRespModel and handled in the CheckIsEnterReqModel branch of
        // onResponseSucceed.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.check_is_enter), checkIsEnterReqModel),
                ResponseHolder.create(CheckIsEnterRespModel.class, null));
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    /**
     * 请求老师时间
     */
    public void requestTeacherTime(CourseTeacherItemRespModel itemRespModel) {
        if (itemRespModel == null) return;
        teacherItem = itemRespModel;
        TeacherTimeReqModel teacherTimeReqModel = new TeacherTimeReqModel();
        teacherTimeReqModel.setClassId(itemRespModel.getClassId());
        teacherTimeReqModel.setLiveCourseId(itemRespModel.getLiveCourseId());
        teacherTimeReqModel.setServiceId(itemRespModel.getServiceId());
        teacherTimeReqModel.setTeacherId(itemRespModel.getTeacherId());
        // On success the reply replaces any open booking popup with one listing these times.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.get_teacher_time), teacherTimeReqModel),
                ResponseHolder.create(TeacherTimeListRespModel.class, null));
    }

    /**
     * 提交预约信息
     */
    public void submitSubscribe(String labeNum) {
        // Needs teacherItem from an earlier checkIsEnter or requestTeacherTime call, otherwise
        // this throws NullPointerException.
        SubscribeTimeReqModel subscribeTimeReqModel = new SubscribeTimeReqModel();
        subscribeTimeReqModel.setClassId(teacherItem.getClassId());
        subscribeTimeReqModel.setLiveCourseId(teacherItem.getLiveCourseId());
        subscribeTimeReqModel.setServiceId(teacherItem.getServiceId());
        subscribeTimeReqModel.setTeacherId(teacherItem.getTeacherId());
        subscribeTimeReqModel.setLabelNum(labeNum);

        // Success closes the booking popup and shows the result tip, while a failure with status
        // 99 reloads the teacher's times.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.submit_teacher_time), subscribeTimeReqModel),
                ResponseHolder.create(CommitInfoRespModel.class, null));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtTitle.setText("1V1导师辅导");
        courseId = getIntent().getStringExtra(getString(R.string.course_id_str));
        serviceId = getIntent().getStringExtra(getString(R.string.service_id));
        // A missing extra leaves isLive false, and the extra keys are string resource values.
        isLive = getIntent().getBooleanExtra(getString(R.string.is_live_str), false);
        courseFragment = (CourseOneToOneFragment) getSupportFragmentManager().findFragmentById(R.id.course_fragment);
        // The cast assumes the layout's course_fragment is a CourseOneToOneFragment.
        courseFragment.setLiveParams(courseId, serviceId, isLive);
    }

    /**
     * 提交案例下载信息
     */
    public void requestCaseDownload(String courseId, String serviceId) {
        UpdateCaseDownloadReqModel reqModel = new UpdateCaseDownloadReqModel();
        // The courseId parameter fills classId, not the courseId field.
        reqModel.setClassId(courseId);
        reqModel.setServiceId(serviceId);
        // onResponseSucceed has no branch for UpdateCaseDownloadReqModel, so its reply is handled
        // only by the base class.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.update_casedownload), reqModel),
                ResponseHolder.create(CommitInfoRespModel.class, null));
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel request, AccessResult accessResult) {
        // The base class handles the failure first, then status 99 on a booking request triggers a
        // new teacher-time request whose success rebuilds the popup.
        super.onResponseFailed(requestId, request, accessResult);
        //预约失败（状态码99）时，刷新可预约时间列表
        if (request instanceof SubscribeTimeReqModel
                && accessResult.getStatusCode() == 99) {
            requestTeacherTime(teacherItem);
        }
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel request, ResponseModel response, boolean fromCache) {
        // Dispatch is by request type because each request class here pairs with one response
        // class in its ResponseHolder.
        super.onResponseSucceed(requestId, request, response, fromCache);
        //设置教师时间
        if (request instanceof TeacherTimeReqModel) {
            TeacherTimeListRespModel model = (TeacherTimeListRespModel) response;
            // An open popup is closed before a new one is made, so a refresh after status 99 does
            // not stack two popups.
            if (subscribePopWindow != null && subscribePopWindow.isShowing()) {
                subscribePopWindow.closePopup();
            }
            subscribePopWindow = new Subscribe1V1PopWindow(this, model.getList(), teacherItem.getTeacherName(), model.getWarnMsg());
            subscribePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            //提交预约信息
        } else if (request instanceof SubscribeTimeReqModel) {
            CommitInfoRespModel model = (CommitInfoRespModel) response;
            if (subscribePopWindow != null && subscribePopWindow.isShowing()) {
                subscribePopWindow.closePopup();
            }
            // Built only when null, so the message from the first successful booking is the one
            // shown every time.
            if (tipPopWindow == null)
                showTip(model.getMsg());
            tipPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            // A Handler made with no arguments uses the current thread's looper; after 3000 ms the
            // tip is dismissed only if it is still showing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tipPopWindow != null && tipPopWindow.isShowing()) {
                        tipPopWindow.dismiss();
                    }
                }
            }, 3000);
            // Refreshes the fragment's list so it reflects the new booking.
            if (courseFragment != null)
                courseFragment.refreshListView.setRefreshing();
          //进直播
        } else if (request instanceof CheckIsEnterReqModel) {
            CheckIsEnterRespModel model = (CheckIsEnterRespModel) response;
            // Only the exact string "1" opens the live page; any other value, null included, does
            // nothing.
            if (TextUtils.equals(model.getIsToLive(), "1")) {
                RecommendUiUtils.setPositionTag(null, getFloatTitle() + "_检查是否可以进直播");
                RecommendUiUtils.openWebView(LiveOneToOneAty.this, teacherItem.getLiveUrl(),
                        teacherItem.getTeacherName(), teacherItem.getShareType());
            }
        }
    }
}
