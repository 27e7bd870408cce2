/*
 * Shows the homework list for the live course hosted by NewLiveAty and opens either a homework web
 * page or a certificate/refund page when a row is tapped. A request built from the host's user,
 * item and room ids goes out when the fragment is created, on pull-down and on the reload button.
 * Its success reaches renderWorkList and its network failure reaches onResponseFailed. Both end
 * the refresh animation and decide whether the failed layout is shown. The host activity supplies
 * the ids and the refund state, so it must be a NewLiveAty or onCreate throws ClassCastException.
 */
package com.solsato.licaieduplatform.models.choice.ui.fragment;

import android.content.Intent;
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

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CourseRefundHelper;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseWorkReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailInfo;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseWorkItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseWorkRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.CertificateStateAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.HomeWorkWebAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewLiveAty;
import com.solsato.licaieduplatform.models.choice.ui.adapter.CourseWorkAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class CourseWorkListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    @BindView(R.id.pull_refresh_list)
    PullToRefreshListView refreshListView;// 上拉下拉控件
    @BindView(R.id.failed_lyt)
    View failedLyt;
    @BindView(R.id.reload_btn)
    Button reloadBtn;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    /**
     * Null until the first non-null list arrives; after that it is reused and refilled in place.
     */
    private CourseWorkAdapter workAdapter;
    private NewLiveAty liveAty;

    @Override
    protected int getLayoutId() {
        return R.layout.course_work_list_fragment;
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        // The first flag selects the top loading layout and the second the bottom one, so (true,
        // true) sets the label on both.
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_to_refresh));
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_loading));
        refreshListView.getLoadingLayoutProxy(true, true).setReleaseLabel(
                getString(R.string.release_to_refresh));
        refreshListView.getLoadingLayoutProxy(true, true).setRefreshingLabel(
                getString(R.string.is_refreshing));
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);
        // Only pull-down refresh is enabled, so onPullUpToRefresh is never reached in this mode.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because the item click, certificate and request paths all read the host's
        // fields through it.
        liveAty = (NewLiveAty) getActivity();
        requestCourseWork();
    }

    /**
     * A null list leaves the existing rows untouched, while an empty list clears them. Example: an
     * adapter holding 3 rows plus a null list keeps the 3 rows and shows the no-more-data toast.
     * An empty list leaves 0 rows, so the empty state is shown instead.
     */
    private void renderWorkList(CourseWorkRespModel model) {
        List<CourseWorkItemRespModel> goodsTestList = model.getGoodsTestList();
        if (goodsTestList != null) {
            if (workAdapter == null) {
                workAdapter = new CourseWorkAdapter(getActivity());
                workAdapter.addWorks(goodsTestList);
                refreshListView.setAdapter(workAdapter);
            } else {
                workAdapter.clearWorks();
                workAdapter.addWorks(goodsTestList);
                workAdapter.notifyDataSetChanged();
            }
        }
        // Runs for null and non-null lists alike, so the refresh spinner always stops once a
        // response is rendered.
        refreshListView.onRefreshComplete();
        if (workAdapter != null && workAdapter.getCount() > 0) {
            failedLyt.setVisibility(View.GONE);
            // Reached only when the list is null and earlier rows are still shown, because an
            // empty list would have emptied the adapter.
            if (goodsTestList == null || goodsTestList.isEmpty()) {
                ToastUtils.showToast(getActivity(), getString(R.string.no_more_data), Toast.LENGTH_SHORT);
            }
        } else {
            failedLyt.setVisibility(View.VISIBLE);
            RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNoData);
            emptyTv.setText(getString(R.string.no_course_work_info));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A pending refund state overrides the homework link. A timeout other than "0" (null
        // included) opens the certificate page. A timeout of "0" opens it only when a refund has
        // started ("1"). Otherwise the tapped homework opens.
        if (liveAty.courseRefund != null) {
            if (!TextUtils.equals(liveAty.courseRefund.getValidTimeout(), "0")) {
                openCertificate(liveAty.courseRefund);
                return;
            } else if (TextUtils.equals(liveAty.courseRefund.getIsStartRefund(), "1")) {
                openCertificate(liveAty.courseRefund);
                return;
            }
        }
        // Positions from the refreshable list count a leading header row, so the adapter index is
        // one lower. Tapping position 3 reads adapter item 2.
        CourseWorkItemRespModel item = (CourseWorkItemRespModel) workAdapter.getItem(position - 1);
        Intent intent = new Intent(getActivity(), HomeWorkWebAty.class);
        intent.putExtra("web_key", item.getHomeworkUrl());
        startActivity(intent);
    }

    /**
     * Copies the refund model's fields and the host's ids into extras keyed by string resources,
     * which the certificate screen must read with the same keys.
     */
    private void openCertificate(CourseRefundRespModel model) {
        Intent intent = new Intent(liveAty, CertificateStateAty.class);
        intent.putExtra(liveAty.getString(R.string.certificate_studyStatus), model.getStudyStatus());
        intent.putExtra(liveAty.getString(R.string.certificate_price), model.getPrice());
        intent.putExtra(liveAty.getString(R.string.certificate_min), model.getMin());
        intent.putExtra(liveAty.getString(R.string.certificate_max), model.getMax());
        intent.putExtra(liveAty.getString(R.string.certificate_orderId), model.getOrderId());
        intent.putExtra(liveAty.getString(R.string.certificate_orderNo), model.getNeedMail());
        intent.putExtra(liveAty.getString(R.string.certificate_addressFlag), model.getHasMailAddress());
        intent.putExtra(liveAty.getString(R.string.certificate_renew), model.getCanRenew());
        intent.putExtra(liveAty.getString(R.string.certificate_mGoodsId), liveAty.userId);
        intent.putExtra(liveAty.getString(R.string.certificate_itemId), liveAty.itemId);
        CourseRefundHelper refundHelper = CourseRefundHelper.getInstance(liveAty);
        // Only the subject name and id are filled in; every other section field is passed as an
        // empty string.
        CourseDetailInfo detailInfo = refundHelper.buildSectionInfo("", liveAty.subjectName,
                liveAty.subjectId, "", "", "", "", "");
        intent.putExtra(liveAty.getString(R.string.certificate_status), detailInfo);
        liveAty.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with resumeStatistics in onResume so the statistics session follows the
        // fragment's visibility.
        AppActionManager.pauseStatistics(getActivity());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestCourseWork();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onResponseFailed(long key, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(key, requestModel, accessResult);
        // Only network failures of the homework request are handled here; other requests and
        // result types are left to the base class.
        if (requestModel instanceof CourseWorkReqModel && accessResult instanceof NetAccessResult) {
            refreshListView.onRefreshComplete();
            // Rows that are already shown stay visible on failure, and the error state appears
            // only when there is nothing to show.
            if (workAdapter == null || workAdapter.getCount() == 0) {
                failedLyt.setVisibility(View.VISIBLE);
                RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNetworkError);
            }
        }
    }

    @Override
    public void onResponseSucceed(long key, RequestModel requestModel, ResponseModel responseModel,
                                  boolean isCache) {
        super.onResponseSucceed(key, requestModel, responseModel, isCache);
        if (requestModel instanceof CourseWorkReqModel) {
            // The cast holds because the request was registered with a CourseWorkRespModel
            // response holder.
            CourseWorkRespModel model = (CourseWorkRespModel) responseModel;
            renderWorkList(model);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
    }

    public void requestCourseWork() {
        CourseWorkReqModel reqModel = new CourseWorkReqModel();
        reqModel.setParents(liveAty.userId);
        reqModel.setItemId(liveAty.itemId);
        reqModel.setLiveServerId(liveAty.roomId);
        // The endpoint is the application base URL joined with the homework path resource; each
        // call sends a fresh request without cancelling earlier ones.
        sendRequest(RequestEntry.create(MainApplication.webUrl + getString(R.string.course_work_url), reqModel),
                ResponseHolder.create(CourseWorkRespModel.class, null));
    }

    @OnClick(R.id.reload_btn)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.reload_btn:
                requestCourseWork();
                break;
            default:
                break;
        }
    }
}
