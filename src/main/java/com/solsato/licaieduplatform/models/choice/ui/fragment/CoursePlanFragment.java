/*
 * Lists the live lessons and assignments of one course for a NewLiveAty host, which supplies every
 * course key and the refund state the fragment reads. Each onResume reloads the list from a
 * face-to-face or an online endpoint, chosen by the host's faceClass. The response flows through
 * onResponseSucceed into showCourseList. Item taps apply only to online courses: depending on the
 * exam flag and live status they show a toast, open the live web view and post a watch record,
 * open the homework page, or switch to the certificate screen when the refund state calls for it.
 * A receiver marks downloaded PDFs in the adapter.
 */
package com.solsato.licaieduplatform.models.choice.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseOfflineItemReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseOfflineReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CoursePlanReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailInfo;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CoursePlanItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CoursePlanRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.CertificateStateAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.HomeWorkWebAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewLiveAty;
import com.solsato.licaieduplatform.models.choice.ui.adapter.CoursePlanAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.util.CourseRefundHelper;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

public class CoursePlanFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    @BindView(R.id.refresh_listView)
    PullToRefreshListView refreshListView;
    @BindView(R.id.failed_lyt)
    View failedLyt;
    @BindView(R.id.reload_btn)
    Button reloadBtn;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    /**
     * Created on the first response with a non-null lesson list; later responses refill the same
     * instance.
     */
    private CoursePlanAdapter adapter;
    /**
     * The host activity, cast once in onCreate. Every request, tap and certificate launch reads
     * userId, itemId, faceClass, courseRefund and subject data from it.
     */
    private NewLiveAty liveAty;

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the fragment is placed in any other activity.
        liveAty = (NewLiveAty) getActivity();
        // Only the download action is listened for. The receiver lives from onCreate to onDestroy,
        // independent of the view.
        IntentFilter filter = new IntentFilter();
        filter.addAction("demo.service.downloaded");
        getActivity().registerReceiver(downloadReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(downloadReceiver);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.reload_btn)
    public void OnClick(View view) {
        if (view.getId() == R.id.reload_btn) {
            requestCourseList();
        }
    }

    /**
     * Both branches set sourceId and liveType, so each refresh pushes the latest response liveType
     * into the adapter. Example: with 5 lessons shown, a response with a null list keeps all 5,
     * hides the failure layout and toasts no more data. A non-null empty list clears the adapter
     * to 0 and shows the no-live empty state.
     */
    private void showCourseList(CoursePlanRespModel res) {
        List<CoursePlanItemRespModel> liveCourseList = res.getLiveCourseList();
        if (liveCourseList != null) {
            if (adapter == null) {
                adapter = new CoursePlanAdapter(getActivity(), liveAty.userId);
                adapter.setSourceId(liveAty.itemId);
                adapter.setLiveType(res.getLiveType());
                adapter.appendItems(liveCourseList);
                refreshListView.setAdapter(adapter);
            } else {
                adapter.clear();
                adapter.appendItems(liveCourseList);
                adapter.setSourceId(liveAty.itemId);
                adapter.setLiveType(res.getLiveType());
                adapter.notifyDataSetChanged();
            }
        }
        // Runs on every call, even when the list was null, so a successful response always stops
        // the pull spinner.
        refreshListView.onRefreshComplete();
        if (adapter != null && adapter.getCount() > 0) {
            failedLyt.setVisibility(View.GONE);
            if (liveCourseList == null || liveCourseList.isEmpty()) {
                ToastUtils.showToast(getActivity(), getString(R.string.no_more_data), Toast.LENGTH_SHORT);
            }
        } else {
            failedLyt.setVisibility(View.VISIBLE);
            RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNoData, R.drawable.ic_no_live);
            emptyTv.setText(getString(R.string.no_course));
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestCourseList();
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onResponseFailed(long reqKey, RequestModel request, AccessResult error) {
        super.onResponseFailed(reqKey, request, error);
        // Only network failures of the plan request stop the spinner.
        if (request instanceof CoursePlanReqModel) {
            if (error instanceof NetAccessResult) {
                refreshListView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onResponseSucceed(long reqKey, RequestModel request, ResponseModel response, boolean fromNetwork) {
        super.onResponseSucceed(reqKey, request, response, fromNetwork);
        // The watch record sent by submitWatchRecord also returns here. It is ignored because its
        // request is not a CoursePlanReqModel.
        if (request instanceof CoursePlanReqModel) {
            showCourseList((CoursePlanRespModel) response);
        }
    }

    /**
     * Face-to-face classes return before any lookup. Otherwise an empty exam flag marks a live
     * lesson, handled by its live status, and a non-empty flag marks homework or an exam, opened
     * in HomeWorkWebAty. On both paths, an existing courseRefund whose validTimeout is not "0", or
     * whose isStartRefund is "1", opens the certificate screen instead.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (liveAty.faceClass) {//面授的不处理
            return;
        }
        // The click position is one past the adapter index: tapping the first lesson gives
        // position 1 and reads item 0.
        CoursePlanItemRespModel itemNode = (CoursePlanItemRespModel) adapter.getItem(position - 1);
        if (TextUtils.isEmpty(itemNode.getIsTestExam())) {
            // Statuses "0", "1"/"4" and "2" each have a branch; any other value makes the tap do
            // nothing.
            if (TextUtils.equals(itemNode.getLiveStatus(), "0")) {//0表示未开播
                ToastUtils.showToast(liveAty, "直播尚未开始，请直播开始前20分钟进入直播间", Toast.LENGTH_LONG);
            } else if (TextUtils.equals(itemNode.getLiveStatus(), "1") || TextUtils.equals(itemNode.getLiveStatus(), "4")) {//1、4表示直播中
                //跳转到证书页面
                if (liveAty.courseRefund != null && !TextUtils.equals(liveAty.courseRefund.getValidTimeout(), "0")) {
                    // Reached whenever validTimeout is not "0", null included, e.g. "1"; the live
                    // room is not opened.
                    openCertificateState(liveAty.courseRefund);
                    return;
                } else if (liveAty.courseRefund != null && TextUtils.equals(liveAty.courseRefund.getIsStartRefund(), "1")) {
                    // Checked only once validTimeout equals "0": a refund that has already started
                    // also sends the user to the certificate screen.
                    openCertificateState(liveAty.courseRefund);
                    return;
                }
                //直播中
                AppActionManager.recordEventStatistics(liveAty, null, "280");
                RecommendUiUtils.setPositionTag(adapterView, "");
                // Opens the lesson's live URL in a web view, then records the watch with a
                // separate request.
                RecommendUiUtils.openWebView(liveAty, itemNode.getLiveUrl(), itemNode.getLiveName(), itemNode.getShareType());
                submitWatchRecord(itemNode.getLiveName());
            } else if (TextUtils.equals(itemNode.getLiveStatus(), "2")) {//2表示直播结束
                ToastUtils.showToast(liveAty, "直播已结束", Toast.LENGTH_LONG);
            }
        } else {//作业考试 点击跳转到webview
            //跳转到证书页面
            if (liveAty.courseRefund != null && !TextUtils.equals(liveAty.courseRefund.getValidTimeout(), "0")) {
                // Same certificate checks as the live branch, in the same order, before the
                // homework page opens.
                openCertificateState(liveAty.courseRefund);
                return;
            } else if (liveAty.courseRefund != null && TextUtils.equals(liveAty.courseRefund.getIsStartRefund(), "1")) {
                openCertificateState(liveAty.courseRefund);
                return;
            }
            // Passes the homework URL and the test name to the homework web page.
            Intent intent = new Intent(getActivity(), HomeWorkWebAty.class);
            intent.putExtra("web_key", itemNode.getHomeworkUrl());
            intent.putExtra(getString(R.string.intent_home_work_title), itemNode.getTestName());
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());//统计
        // This reload is the list's first load, since initData does nothing. It also refreshes the
        // list whenever the user comes back from the live, homework or certificate screens.
        requestCourseList();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());//统计
    }

    private void requestCourseList() {
        CoursePlanReqModel planRequest = new CoursePlanReqModel();
        planRequest.setItemId(liveAty.itemId);
        RequestEntry requestEntry;
        // Face-to-face classes use webUrl with the face plan path, and online ones use baseUrl
        // with the student plan path. Both send the same request type, so the response handlers
        // treat them alike.
        if (liveAty.faceClass) {//面授
            requestEntry = RequestEntry.create(MainApplication.webUrl + getString(R.string.course_plan_face), planRequest);
        } else {
            requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.studentincourse_coursePlan), planRequest);
        }
        sendRequest(requestEntry, ResponseHolder.create(CoursePlanRespModel.class, null));
    }

    @Override
    protected void initViews(View view) {
        // Must run before the refreshListView calls below, which use the field it fills.
        ButterKnife.bind(this, view);
        //设置下拉刷新文本
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_to_refresh));
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load_more));
        refreshListView.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.release_to_refresh));
        refreshListView.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.loading));
        refreshListView.setOnRefreshListener(this);
        // Rows forward taps to onItemClick, and the mode limits refreshing to pulling down from
        // the top.
        refreshListView.setOnItemClickListener(this);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /**
     * Posts a one-entry list that names the lesson together with the host's userId and itemId.
     */
    private void submitWatchRecord(String courseName) {
        if (liveAty == null) {
            return;
        }
        List<CourseOfflineItemReqModel> list = new ArrayList<>();
        CourseOfflineReqModel request = new CourseOfflineReqModel();
        CourseOfflineItemReqModel item = new CourseOfflineItemReqModel();
        item.setParents(liveAty.userId);
        item.setItemId(liveAty.itemId);
        item.setVideoName(courseName);
        list.add(item);
        request.setList(list);
        RequestEntry requestEntry = RequestEntry.create(MainApplication.baseUrl + getString(R.string.course_offline_submit), request);
        ResponseHolder holder = ResponseHolder.create(CommitInfoRespModel.class, null);
        setSuppressLoading(true);
        setShowToast(false);
        sendRequest(requestEntry, holder);
    }

    //直播打开证书页面
    private void openCertificateState(CourseRefundRespModel courseRefundReqModel) {
        // Copies the refund model's study, price, range, order, mail, renewal and refund fields
        // into extras. It adds the host's userId, itemId and subject info, then starts the
        // certificate screen from the host.
        Intent moreIntent = new Intent(liveAty, CertificateStateAty.class);
        moreIntent.putExtra(liveAty.getString(R.string.intent_study_status), courseRefundReqModel.getStudyStatus());
        moreIntent.putExtra(liveAty.getString(R.string.intent_price), courseRefundReqModel.getPrice());
        moreIntent.putExtra(liveAty.getString(R.string.intent_min), courseRefundReqModel.getMin());
        moreIntent.putExtra(liveAty.getString(R.string.intent_max), courseRefundReqModel.getMax());
        moreIntent.putExtra(liveAty.getString(R.string.intent_order_id), courseRefundReqModel.getOrderId());
        moreIntent.putExtra(liveAty.getString(R.string.intent_need_mail), courseRefundReqModel.getNeedMail());
        moreIntent.putExtra(liveAty.getString(R.string.intent_has_mail_address), courseRefundReqModel.getHasMailAddress());
        moreIntent.putExtra(liveAty.getString(R.string.intent_purchaseLiveCourseIAC_canRenew), courseRefundReqModel.getCanRenew());//是否弹续费框
        moreIntent.putExtra(liveAty.getString(R.string.intent_parents), liveAty.userId);
        moreIntent.putExtra(liveAty.getString(R.string.intent_item_id), liveAty.itemId);
        // The cast requires getMarkInfo to return a Serializable object; otherwise it throws
        // ClassCastException.
        moreIntent.putExtra(liveAty.getString(R.string.intent_mark_info), (Serializable) courseRefundReqModel.getMarkInfo());
        moreIntent.putExtra(liveAty.getString(R.string.intent_isStartRefund), courseRefundReqModel.getIsStartRefund());//是否在证书页面显示申请退费的按钮
        // Only subject name and id are filled in; the other section fields are passed as empty
        // strings.
        CourseDetailInfo detailInfo = CourseRefundHelper.getInstance(liveAty).buildSectionInfo("", liveAty.subjectName, liveAty.subjectId, "", "", "", "", "");
        moreIntent.putExtra(liveAty.getString(R.string.intent_detail_info), detailInfo);
        liveAty.startActivity(moreIntent);
    }

    //下载刷新的监听
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts whose operate type extra is "3" are handled, and only once the
            // adapter exists.
            if (TextUtils.equals(intent.getStringExtra(getString(R.string.operate_type)), "3")) {
                String videoId = intent.getStringExtra("videoUniqueIdentification");
                if (!TextUtils.isEmpty(videoId) && adapter!=null) {
                    // Keeps the second '-'-separated part, e.g. "v-123-x" becomes "123".
                    videoId = videoId.split("-")[1];
                    adapter.markPdfDownloaded(videoId);
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_plan;
    }
}
