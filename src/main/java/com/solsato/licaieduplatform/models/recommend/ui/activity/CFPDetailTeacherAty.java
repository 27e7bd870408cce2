/*
 * Shows the lecturers of one course item as a paged pull-to-refresh list in a window anchored to
 * the bottom of the screen. onCreate reads the intent extras and requests page 1. Pulling down,
 * the reload button and reloadFirstPage reset to page 1, while pulling up advances pageNum and
 * requests the next page. Each request can answer from the network or from the
 * CourseCommentDBAccess cache. onResponseSucceed caches the response by page and merges it into
 * the shared lecturers list through showLecturers. The error layout appears only after both the
 * network and the cache have failed and nothing is on screen yet.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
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
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.cache.CourseCommentDBAccess;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseCommentReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseLecturerItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CFPDetailAllTeacherRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.LecturerAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import app.core.crash.LogUtils;
import app.display.ScreenUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程描述-所有老师
 *
 */
public class CFPDetailTeacherAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    @BindView(R.id.refresh_listview)
    PullToRefreshListView refreshListView;//刷新的列表控件
    @BindView(R.id.failed_include)
    View failedLyt;//失败状态标示页面
    @BindView(R.id.reload_btn)
    Button reloadBtn;//重新加载按钮
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.closeImgBtn)
    ImageButton closeImgBtn;
    private int pageNum = 1;//页码数
    /**
     * Last response accepted by onResponseSucceed; it is replaced on each accepted response.
     */
    private CFPDetailAllTeacherRespModel allTeacherResp;
    /**
     * Keyed by the page number string sent in the request, so a later cached response for an
     * already loaded page is ignored; it is cleared whenever paging restarts at 1.
     */
    private Map<String, CFPDetailAllTeacherRespModel> pageCache = new HashMap<String, CFPDetailAllTeacherRespModel>();//按页码缓存的响应
    private LecturerAdapter adapter;//适配器
    /**
     * Reset by every request and set by onResponseFailed; the failure view needs both to be true
     * for the same request.
     */
    private boolean netFailed, dbFailed;//是否网络失败及数据库处理失败
    private List<CourseLecturerItemRespModel> lecturers = new ArrayList<CourseLecturerItemRespModel>();//讲师信息列表
    public String itemId, classId, parents;

    @Override
    protected int getContentView() {
        return R.layout.act_cfp_teacher;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.NONE;
    }


    /**
     * 重新加载第一页
     */
    public void reloadFirstPage(String itemId) {
        pageNum = 1;
        // Clearing the cache first lets a cached response for page 1 be shown again instead of
        // being skipped as already loaded.
        pageCache.clear();
        requestLecturers(itemId, true);
    }

    /**
     * 重新加载按钮点击
     */
    @OnClick({R.id.reload_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reload_btn:
                reloadFirstPage(itemId);
                break;
        }
    }

    /**
     * 读取传送进来的数据
     */
    private void readArgsAndSetup() {
        itemId = getIntent().getStringExtra(getString(R.string.ItemId));
        classId = getIntent().getStringExtra(getString(R.string.ClassId));
        parents = getIntent().getStringExtra(getString(R.string.Parents));
        RecommendUiUtils.initPullLabels(this, refreshListView);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);
    }


    /**
     * 请求数据列表
     */
    private void requestLecturers(String itemId, boolean isCancelable) {
        // Failures on page 1 show no toast because the error layout covers them; failures while
        // loading more pages show a toast.
        if (pageNum == 1) {
            setShowErrorNoticeToast(false);
        } else {
            setShowErrorNoticeToast(true);
        }
        setHideRequestDialog(isCancelable);//是否隐藏加载动画
        // Clears the failure flags so results from an earlier request cannot combine with this
        // one.
        netFailed = false;
        dbFailed = false;
        CourseCommentReqModel request = new CourseCommentReqModel();//请求实体
        String url = MainApplication.webUrl + getString(R.string.lecturers);//讲师网址
        request.setItemId(itemId);
        request.setParents(parents);
        request.setPageNum(String.valueOf(pageNum));
        // A non-empty classId switches to the class-scoped lecturers endpoint and adds classId to
        // the request; otherwise only itemId, parents and the page are sent.
        if (!TextUtils.isEmpty(classId)) {
            request.classId = classId;
            url = MainApplication.webUrl + getString(R.string.lecturersClass);
        }
        sendRequest(RequestEntry.create(url, request), ResponseHolder.create(CFPDetailAllTeacherRespModel.class, new CourseCommentDBAccess()));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before readArgsAndSetup, which uses refreshListView.
        ButterKnife.bind(this);
        readArgsAndSetup();
        titleTv.setText("授课讲师");

        //对话框设置
        android.view.WindowManager.LayoutParams para = getWindow().getAttributes();
        para.width = WindowManager.LayoutParams.MATCH_PARENT;
        para.height = ScreenUtils.getScreenHeight(this) * 2 / 3;
        para.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(para);

        requestLecturers(itemId, true);
        closeImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void finishNow(boolean animIsBottom) {
        // Routes the base class's close path through finish so the bottom slide-out animation is
        // always used.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.push_bottom_out);
    }

    /**
     * 资源加载成功回调方法
     */
    private void showLecturers(CourseCommentReqModel request, List<CourseLecturerItemRespModel> lecturerList) {
        // The page 1 check uses the page carried by the request, but the index range below uses
        // the current pageNum field.
        if ((Integer.valueOf(request.getPageNum()).intValue() == 1)) {
            lecturers.clear();
        }
        // Maps this page onto its slot in the flat list, e.g. with a limit of 10, page 3 starts at
        // index 20.
        int startIndex = (pageNum - 1) * RecommendUiUtils.mediumLimit;
        int endIndex = startIndex + lecturerList.size();
        // When the page reaches past the end of the list, everything from its start onward is
        // dropped and the new items are appended. For example, with 15 items, page 2 starting at
        // 10 and 12 new items (end 22), items 10 to 14 are removed and 12 are added, giving 22.
        if (lecturers.size() < endIndex) {
            lecturers.subList(Math.min(startIndex, lecturers.size()), lecturers.size()).clear();
            lecturers.addAll(lecturerList);
        } else {
            // Otherwise the page is already fully loaded, so its items are overwritten in place
            // and later pages stay.
            int sourceIndex = 0;   //用于往新的list存数据的量
            for (int i = startIndex; i < endIndex; i++) {
                lecturers.set(i, lecturerList.get(sourceIndex));
                sourceIndex++;
            }
        }
        if (adapter == null) {
            adapter = new LecturerAdapter(this, lecturers);
            refreshListView.setAdapter(adapter);
        } else {
            adapter.setItems(lecturers);
            adapter.notifyDataSetChanged();
        }
        refreshListView.setEmptyView(RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNoData, R.drawable.empty_data));
        // Fewer items than pageNum full pages means the last page was short, so loading more is
        // turned off and the footer shows its last state. A full count keeps both pull directions.
        if (lecturers.size() < pageNum * RecommendUiUtils.mediumLimit) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            refreshListView.mFooterLoadingView.setLastMode();
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            RecommendUiUtils.initPullLabels(this, refreshListView);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 网络请求回调方法
     */
    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel response, boolean isCached) {
        super.onResponseSucceed(taskId, requestModel, response, isCached);
        refreshListView.onRefreshComplete();
        if (requestModel instanceof CourseCommentReqModel) {
            CourseCommentReqModel request = (CourseCommentReqModel) requestModel;
            // A network response is always applied, while a cached one is applied only if that
            // page has not been loaded yet.
            if (pageCache.get(request.getPageNum()) == null || !isCached) {
                allTeacherResp = (CFPDetailAllTeacherRespModel) response;
                if (allTeacherResp == null) {
                    return;
                }
                List<CourseLecturerItemRespModel> list = allTeacherResp.list;
                // An empty later page only shows a "no more data" toast and leaves the list and
                // cache unchanged. An empty or null page 1 falls through and shows an empty list.
                if ((list == null || list.isEmpty()) && pageNum != 1) {
                    LogUtils.showToast(this, getString(R.string.no_more_data), false);
                    return;
                }
                pageCache.put(request.getPageNum(), allTeacherResp);
                showLecturers(request, list == null ? new ArrayList<CourseLecturerItemRespModel>() : list);
            }
        }
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult result) {
        super.onResponseFailed(taskId, requestModel, result);
        if (requestModel instanceof CourseCommentReqModel) {
            // Only a network failure ends the refresh spinner; a cache failure alone leaves it
            // running.
            if (result instanceof NetAccessResult) {
                netFailed = true;
                refreshListView.onRefreshComplete();
            }
            if (result instanceof DBAccessResult) {
                dbFailed = true;
            }
            if (netFailed && dbFailed) {
                // With nothing shown yet, the list is replaced by the error layout and only
                // pull-down stays enabled.
                if (adapter == null || adapter.getCount() == 0) {
                    failedLyt.setVisibility(View.VISIBLE);
                    RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNetworkError);
                    failedLyt.findViewById(R.id.error_img).setVisibility(View.GONE);
                    ((TextView) failedLyt.findViewById(R.id.empty_tv)).setText(getString(R.string.net_error) + "," + getString(R.string.data_error));
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    // With items already shown, the page number goes back one so that the next
                    // pull-up asks for the same page again.
                    pageNum--;
                }
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNum = 1;
        pageCache.clear();
        requestLecturers(itemId, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page number goes up before the request, and onResponseFailed steps it back down if
        // both sources fail.
        pageNum++;
        requestLecturers(itemId, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list view counts its pull header as position 0, so position - 1 indexes lecturers.
        // Lecturers without a detailUrl open the native teacher screen, and the others open their
        // URL in a web view.
        if (TextUtils.isEmpty(lecturers.get((position - 1)).detailUrl)) {
            startActivity(new Intent(this, TeacherDetailAty.class)
                    .putExtra(getString(R.string.TeacherName), lecturers.get((position - 1)).getTeacherName())
                    .putExtra(getString(R.string.TeacherId), lecturers.get((position - 1)).teacherId)
                    .putExtra(getString(R.string.TeacherItemId), itemId));
        } else {
            RecommendUiUtils.setPositionTag(parent, getFloatTitle());
            RecommendUiUtils.openWebView(this, lecturers.get((position - 1)).detailUrl, "");
        }
    }
}
