/*
 * Shows a course's detail page: a teacher card above an HTML description rendered in a WebView.
 * initViews binds the views, reads the course id from the arguments, configures the WebView and
 * sends one CourseInfoReqModel request, which the reload button repeats. onResponseSucceed fills
 * the teacher card when a teacher is present and loads the description or shows the no-content
 * text. onResponseFailed shows the network-error layout and hides the WebView. onDestroyView tears
 * the WebView down and nulls the field, which is why showFailedView checks it.
 */
package com.solsato.licaieduplatform.models.choice.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseInfoReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseLecturerItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewsDetailsAty;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.recommend.ui.activity.TeacherDetailAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

/**
 * 描述:课程详情
 */
public class CourseDetailsNewFragment extends BaseFragment {
    @BindView(R.id.top_tip_tv)
    TextView topTipTv;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.no_home_tv)
    TextView mNoHomeTv;
    @BindView(R.id.failed_lyt)
    View failedLyt;
    @BindView(R.id.head_icon)
    ImageView headIcon;
    @BindView(R.id.teacher_name)
    TextView teacherName;
    @BindView(R.id.teacher_direction)
    TextView teacherDirection;
    @BindView(R.id.teacher_intro)
    TextView teacherIntro;
    @BindView(R.id.teacher_layout)
    RelativeLayout teacherLayout;

    /**
     * Read from the arguments in initViews and sent as the item id; the teacher detail screen also
     * receives it.
     */
    private String courseId;


    /**
     * Uses MainApplication.webUrl, not baseUrl, plus a string-resource path; each call sends a new
     * request for the same course id, with no data-access object given.
     */
    private void requestCourseDetail() {
        CourseInfoReqModel reqModel = new CourseInfoReqModel();
        reqModel.setItemId(courseId);
        String mUrl = MainApplication.webUrl + getString(R.string.course_details_url);
        RequestEntry request = RequestEntry.create(mUrl, reqModel);
        ResponseHolder responseHolder = ResponseHolder.create(CourseDetailRespModel.class, null);
        sendRequest(request, responseHolder);
    }


    /**
     * Error layout becomes the only content; mWebView is null after onDestroyView, hence its
     * check.
     */
    public void showFailedView() {
        if (failedLyt != null) {
            failedLyt.setVisibility(View.VISIBLE);
        }
        RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNetworkError);
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.reload_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.reload_btn:
                requestCourseDetail();
                break;
        }
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    protected void initViews(View contentView) {
        ButterKnife.bind(this, contentView);
        // getArguments must be non-null here, and callers must store the id under the same
        // string-resource key.
        courseId = getArguments().getString(getString(R.string.item_id_key));
        mWebView.setBackgroundColor(getResources().getColor(R.color.color_0));
        // JavaScript, DOM storage, database and app cache are enabled, while LOAD_NO_CACHE makes
        // each load bypass the HTTP cache.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        // Remote debugging of WebView contents is switched on only when the stored test_mode flag
        // is set and the API level is KitKat or higher, where that static method exists.
        final boolean testMode = SharedSettings.isFeatureEnabled(getActivity(), "test_mode");//调试模式
        if (testMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置http和https混合模式
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //获取数据
        requestCourseDetail();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_details_new_lyt;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        // Stops loading and detaches the WebView from its parent before destroying it, then nulls
        // the field so later null checks skip it.
        if (mWebView != null) {
            mWebView.stopLoading();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());
    }


    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel respModel, boolean isFromDB) {
        super.onResponseSucceed(taskId, requestModel, respModel, isFromDB);
        if (requestModel instanceof CourseInfoReqModel) {
            CourseDetailRespModel respBody = (CourseDetailRespModel) respModel;
            if (respBody.getTeacher() != null) {  //显示老师信息
                teacherLayout.setVisibility(View.VISIBLE);
                final CourseLecturerItemRespModel teacher = respBody.getTeacher();
                // The primary avatar load uses the shared circle options; if it fails, Glide falls
                // back to the URL from resolveLocalImageUrl, a request that does not apply those
                // options.
                Glide.with(this).load(teacher.getPhotoUrl()).apply(HomePageAty.circleAvatarOptions)
                        .error(Glide.with(this).load(RecommendUiUtils.resolveLocalImageUrl(getActivity(), teacher.getPhotoUrl()))).into(headIcon);
                teacherName.setText(teacher.getTeacherName());
                teacherDirection.setText(teacher.getField());
                teacherIntro.setText(teacher.getTeacherDes());
                // On tap an event with id 289 is recorded first. A null or empty detailUrl opens
                // TeacherDetailAty with teacher name, teacher id and course id as extras;
                // otherwise the URL opens in a web view after the tapped view gets an empty
                // position tag.
                teacherLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppActionManager.recordEventStatistics(getActivity(), null, "289");
                        if (TextUtils.isEmpty(teacher.detailUrl)) {
                            Intent toTeacherDetail = new Intent(getActivity(), TeacherDetailAty.class);
                            toTeacherDetail.putExtra(getString(R.string.teacher_name), teacher.getTeacherName());
                            toTeacherDetail.putExtra(getString(R.string.teacher_id), teacher.getTeacherId());
                            toTeacherDetail.putExtra(getString(R.string.item_id), courseId);
                            startActivity(toTeacherDetail);
                        } else {
                            RecommendUiUtils.setPositionTag(v, "");
                            RecommendUiUtils.openWebView(getActivity(), teacher.detailUrl, "");
                        }
                    }
                });
            } else {
                teacherLayout.setVisibility(View.GONE);
            }
            failedLyt.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(respBody.getCourseDetails())) {
                topTipTv.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.VISIBLE);
                // The content is wrapped by formatHtmlContent before loading.
                mWebView.loadDataWithBaseURL(null, NewsDetailsAty.formatHtmlContent(respBody.getCourseDetails()), "text/html", "UTF-8", null);
            } else {
                mNoHomeTv.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(taskId, requestModel, accessResult);
        if (requestModel instanceof CourseInfoReqModel) {
            showFailedView();
        }
    }


}
