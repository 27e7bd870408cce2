/*
 * A ViewPager that also serves as a network callback and refund listener so it can open a course
 * screen. While a request runs it can show a loading dialog, switched off by setHideRequestDialog,
 * which is dismissed when the request fails or the network type reads "unknown". A successful
 * StartStudyReqModel response and a refund-allowed notice both lead to openCourse, which packs
 * currentRecord's fields into an Intent for ChoiceFragmentAty. The view unregisters itself as a
 * responder when it is detached from its window.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.dialog.DialogHelper;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.StartStudyReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.WatchRecordRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.util.CourseRefundHelper;
import app.core.crash.LogUtils;
import app.core.net.NetworkUtils;
import app.data.RequestApplication;
import net.rentarex.RequestCallback;

import java.util.List;

/**
 * 课程列表
 */
public class CustomViewPager extends ViewPager implements RequestCallback,CourseRefundHelper.RefundListener {
    private List<WatchRecordRespModel> watchRecords;
    private boolean hideRequestDialog;
    /**
     * Set from the refund response in onFirstExpired.
     */
    private String orderId;
    private Context context;
    private OnPageChangeListener subPageChangeListener;
    /**
     * One helper owns the loading dialog across all requests, so showDialog and dismissDialog act
     * on the same dialog.
     */
    private DialogHelper requestDialog = new DialogHelper();
    /**
     * Source of every extra in openCourse; while it is null, openCourse returns without starting
     * anything.
     */
    private WatchRecordRespModel currentRecord;

    protected CustomViewPager() {
        super(null);
    }

    public CustomViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes this view from RequestApplication's responders before the superclass finishes
        // detaching.
        RequestApplication.unregisterResponder(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPostExecute(long taskId, String requestName, RequestModel requestModel, boolean requestSucceeded, boolean isCache) {
        // With no recognised network the dialog is dismissed whatever the result. Otherwise only a
        // failed request dismisses it here.
        if("unknown".equals(NetworkUtils.getNetworkType(context))){
            requestDialog.dismissDialog();
        }else {
            if (!requestSucceeded) {
                requestDialog.dismissDialog();
            }
        }
    }

    @Override
    public void onPreExecute(long taskId, String requestName, RequestModel requestModel) {
        // Skipped entirely after setHideRequestDialog(true).
        if (!hideRequestDialog) {
            requestDialog.showDialog(context,0, taskId);
            LogUtils.error("zllog","CustomViewPager====");
        }
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        // Only a start-study success opens the course; other request types are ignored here.
        if(requestModel instanceof StartStudyReqModel){
            openCourse();
        }
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult result) {

    }

    @Override
    public void onLocalModifyCacheSucceed(long taskId, LocalCacheDb dbInstance, DBAccessResult result) {

    }

    @Override
    public void onLocalModifyCacheFailed(long taskId, LocalCacheDb dbInstance, DBAccessResult result) {

    }

    @Override
    public void onBeginNotice(CourseRefundRespModel courseRefundRespModel) {

    }

    @Override
    public void onFirstExpired(CourseRefundRespModel courseRefundRespModel) {
        // Only records the order id; no screen is opened in this case.
        orderId = courseRefundRespModel.getOrderId();
    }

    @Override
    public void onDeclareRequired(CourseRefundRespModel courseRefundRespModel) {

    }

    @Override
    public void onRefundAllowed(CourseRefundRespModel courseRefundRespModel) {
        // A refund-allowed notice opens the course directly, without a start-study request.
        openCourse();
    }

    @Override
    public void onRefundCompleted() {

    }

    public void setOnSubPageChangeListener(OnPageChangeListener onSubPageChangeListener) {
        this.subPageChangeListener = onSubPageChangeListener;
    }


    public void setHideRequestDialog(boolean isHide) {
        hideRequestDialog = isHide;
    }

    public void openCourse() {
        if (currentRecord == null) {
            return;
        }
        // Every extra is keyed by a string resource, so the receiving activity must read the same
        // resource keys.
        Intent intent = new Intent(context, ChoiceFragmentAty.class);
        intent.putExtra(context.getString(R.string.extra_parents), currentRecord.getParents());
        intent.putExtra(context.getString(R.string.module_id), currentRecord.getItemId());
        intent.putExtra(context.getString(R.string.item_type), currentRecord.getItemType());
        intent.putExtra(context.getString(R.string.course_structure), currentRecord.getStructure());
        intent.putExtra(context.getString(R.string.course_constants_title), currentRecord.getTitle());
        intent.putExtra(context.getString(R.string.course_constants_logo), currentRecord.getImgUrl());
        intent.putExtra(context.getString(R.string.course_region), currentRecord.getRegion());
        intent.putExtra(context.getString(R.string.course_serial), currentRecord.getSerialTag());
        intent.putExtra(context.getString(R.string.course_share_url), currentRecord.getShareUrl());
        // The homework and PDF URLs are added only when non-empty, so the receiver sees a missing
        // extra instead of an empty string.
        if(!TextUtils.isEmpty(currentRecord.getHomeworkUrl())) {
            intent.putExtra(context.getString(R.string.course_url), currentRecord.getHomeworkUrl());
        }
        if(!TextUtils.isEmpty(currentRecord.getPdfUrl())) {
            intent.putExtra(context.getString(R.string.course_dowanload_url), currentRecord.getPdfUrl());
        }
        // Credit hour and required year are added only as a group, together with a non-empty
        // required flag.
        if(!TextUtils.isEmpty(currentRecord.getIsRequired())) {
            intent.putExtra(context.getString(R.string.course_is_required), currentRecord.getIsRequired());
            intent.putExtra(context.getString(R.string.course_credit_hour), currentRecord.getCredit());
            intent.putExtra(context.getString(R.string.course_required_year), currentRecord.getRequiredYear());
        }
        // The offline extra is set only to true, when isModelFailed reports true for the record's
        // section parents and section item id; otherwise the extra is absent.
        if(OfflineVideoCache.isModelFailed(currentRecord.getSectionParents(),currentRecord.getSectionItemId())){
            intent.putExtra(context.getString(R.string.course_is_offline), true);
        }
        intent.putExtra(context.getString(R.string.delete_key), currentRecord.getDeleteKey());
        intent.putExtra(context.getString(R.string.product_type), currentRecord.getRelateProductType());
        context.startActivity(intent);
    }

    public void setData(List<WatchRecordRespModel> watchRecords) {
        // Keeps the caller's list reference as given.
        this.watchRecords = watchRecords;
    }


}
