/*
 * Shows a pull-to-refresh list of courses related to the one open in the hosting
 * ChoiceFragmentAty. Creation, the reload button and a pull from the top all go through
 * requestCourseAbout, which remembers its four query values and sends one request through the base
 * fragment's sendRequest. Results return through onResponseSucceed, which drops database results
 * once any response is stored and passes the rest to renderCourseList. Failures go to
 * onResponseFailed, which shows the network-error state only after both network and database have
 * failed while the list is empty. Tapping a row copies it into a RecommendListRespModel and opens
 * it through RecommendUiUtils.
 */
package com.solsato.licaieduplatform.models.choice.ui.fragment;

import android.os.Bundle;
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
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.network.parser.CourseAboutDataAccess;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseAboutReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseAboutItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseAboutRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.adapter.CourseAboutAdapter;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 说明:相关课程
 *
 */
public class CourseAboutFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,ListView.OnItemClickListener {
    @BindView(R.id.refresh_listView)
    PullToRefreshListView refreshListView;
    @BindView(R.id.failed_lyt)
    View failedLyt;
    @BindView(R.id.reload_btn)
    Button reloadBtn;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    /**
     * Created from the first non-null list and then reused; later results clear and refill it in
     * place.
     */
    private CourseAboutAdapter listAdapter;
    /**
     * Last response accepted by onResponseSucceed; once non-null, database results are dropped,
     * and requestCourseAbout never clears it.
     */
    private CourseAboutRespModel respModel;
    /**
     * Failure flags for the current request, reset by requestCourseAbout; the error state needs
     * both, so one failed source alone never shows it.
     */
    private boolean isNetFailed;
    private boolean isDbFailed;
    private CourseAboutItemRespModel selectedItem;
    private ChoiceFragmentAty choiceActivity;
    /**
     * Last query values, kept so reload and pull-down refresh repeat the previous request exactly.
     */
    private String parents;
    private String itemType;
    private String itemId;
    private String region;

    /**
     * A null list leaves the adapter untouched, an empty list clears it, and the pull animation is
     * stopped either way. For example, with five rows shown and a null list, the rows stay, the
     * failed layout hides and the loaded-complete toast appears; with an empty list the adapter
     * drops to zero rows and the no-data state shows.
     */
    private void renderCourseList(CourseAboutReqModel requestModel,CourseAboutRespModel respModel) {
        List<CourseAboutItemRespModel> listBody = respModel.getList();
        if (listBody != null) {
            if (listAdapter == null) {
                listAdapter = new CourseAboutAdapter(getActivity());
                listAdapter.addItems(listBody);
                refreshListView.setAdapter(listAdapter);
            } else {
                listAdapter.clear();
                listAdapter.addItems(listBody);
                listAdapter.notifyDataSetChanged();
            }
        }
        //停止刷新
        refreshListView.onRefreshComplete();

        // The adapter's row count decides, not the new list: no adapter or zero rows shows the
        // no-data layout and text.
        if (listAdapter == null || listAdapter.getCount() <= 0) {
            failedLyt.setVisibility(View.VISIBLE);
            RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNoData);
            emptyTv.setText(getString(R.string.tip_no_data));
        } else {
            failedLyt.setVisibility(View.GONE);
            // Reached only with rows still in the adapter, so in practice only a null list over
            // earlier rows triggers the toast.
            if (listBody == null || listBody.isEmpty()) {
                ToastUtils.showToast(getActivity(), getString(R.string.loaded_complete), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Clears both failure flags, stores the query values and adds the user's stored uids. The URL
     * is MainApplication.baseUrl plus a string-resource path, and CourseAboutDataAccess parses the
     * reply into CourseAboutRespModel; the outcome arrives later in onResponseSucceed or
     * onResponseFailed.
     */
    public void requestCourseAbout(String parents,String itemType,String itemId,String region) {
        isNetFailed = false;
        isDbFailed = false;
        this.parents = parents;
        this.itemType = itemType;
        this.itemId = itemId;
        this.region = region;
        CourseAboutReqModel reqModel = new CourseAboutReqModel();
        reqModel.setParents(this.parents);
        reqModel.setItemType(this.itemType);
        reqModel.setItemId(this.itemId);
        reqModel.setRegion(this.region);
        // Reads settings through choiceActivity, so it must be set before any call; onCreate sets
        // it before the first request.
        reqModel.setUids(SharedSettings.getStoredString(choiceActivity, "uids"));
        String url = MainApplication.baseUrl+getString(R.string.recommend_course_about_url);
        RequestEntry request = RequestEntry.create(url, reqModel);
        ResponseHolder responseHolder = ResponseHolder.create(CourseAboutRespModel.class, new CourseAboutDataAccess());
        sendRequest(request, responseHolder);
    }

    @OnClick({R.id.reload_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.reload_btn:
                requestCourseAbout(parents,itemType,itemId,region);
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
        // The flag pair picks the top (start) and bottom (end) loading layouts, so top and bottom
        // get different pull labels but share the release and refreshing labels.
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_to_refresh_pull_label));
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_refresh_pull_label2));
        refreshListView.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.pull_to_refresh_release_label));
        refreshListView.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);
        //屏蔽列表拉动加载
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_courseabout;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a ChoiceFragmentAty or this cast throws; its courseId, parentId,
        // moduleId and settingValue are passed in that order as the four query values.
        choiceActivity = (ChoiceFragmentAty) getActivity();
        requestCourseAbout(choiceActivity.courseId,choiceActivity.parentId,choiceActivity.moduleId,choiceActivity.settingValue);
    }

    /**
     * Pull-up is disabled by the mode set in initViews, so only this callback does work.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestCourseAbout(parents,itemType,itemId,region);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * One is subtracted from the clicked position, so list position 1 reads adapter item 0. Row
     * fields are copied one by one, with praise count becoming like count, group name becoming
     * serial name and structure fixed to 3_1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedItem = (CourseAboutItemRespModel) listAdapter.getItem(position - 1);
        if (selectedItem == null) {
            return;
        }
        RecommendListRespModel recommendListModel = new RecommendListRespModel();
        recommendListModel.setParents(selectedItem.getParents());
        recommendListModel.setItemId(selectedItem.getItemId());
        recommendListModel.setItemType(selectedItem.getItemType());
        recommendListModel.setImgUrl(selectedItem.getImgUrl());
        recommendListModel.setDetailUrl(selectedItem.getDetailUrl());
        recommendListModel.setDiscountImgUrl(selectedItem.getDiscountImgUrl());
        recommendListModel.setIsBuy(selectedItem.getIsBuy());
        recommendListModel.setLikeCount(selectedItem.getPraiseCount());
        recommendListModel.setMediaType(selectedItem.getMediaType());
        recommendListModel.setOriginalPrice(selectedItem.getOriginalPrice());
        recommendListModel.setPrice(selectedItem.getPrice());
        recommendListModel.setRelateProductType(selectedItem.getRelateProductType());
        recommendListModel.setShareType(selectedItem.getShareType());
        recommendListModel.setShareUrl(selectedItem.getShareUrl());
        recommendListModel.setStructure("3_1");
        recommendListModel.setStudyNum(selectedItem.getStudyNum());
        recommendListModel.setSubTitle(selectedItem.getSubTitle());
        recommendListModel.setTabs(selectedItem.getTabs());
        recommendListModel.setTitle(selectedItem.getTitle());
        recommendListModel.setType(selectedItem.getType());
        recommendListModel.setVideoUrl(selectedItem.getVideoUrl());
        recommendListModel.setSerialName(selectedItem.getGroupName());

        RecommendUiUtils.openRecommendItem(choiceActivity, view, recommendListModel);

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
    public void onLocalModifyCacheSucceed(long taskId, LocalCacheDb localCacheDb, DBAccessResult accessResult) {
        super.onLocalModifyCacheSucceed(taskId, localCacheDb, accessResult);
    }

    /**
     * Only CourseAboutReqModel replies are handled. Cached data can fill an empty screen first but
     * never replaces a stored response, while every network result replaces it and re-renders.
     */
    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel respModel, boolean isFromDB) {
        super.onResponseSucceed(taskId, requestModel, respModel, isFromDB);
        if (requestModel instanceof CourseAboutReqModel) {
            if (this.respModel != null && isFromDB) {
                return;
            }
            this.respModel = (CourseAboutRespModel) respModel;
            renderCourseList((CourseAboutReqModel)requestModel,this.respModel);
        }
    }

    /**
     * A network failure always stops the pull animation; a database failure stops it only for
     * status code 103. Earlier rows stay on screen even when both sources fail.
     */
    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(taskId, requestModel, accessResult);
        if (requestModel instanceof CourseAboutReqModel) {
            if (accessResult instanceof NetAccessResult) {
                isNetFailed = true;
                //停止刷新
                refreshListView.onRefreshComplete();
            }
            if (accessResult instanceof DBAccessResult) {
                isDbFailed = true;
                if (accessResult.getStatusCode() == 103) {
                    //停止刷新
                    refreshListView.onRefreshComplete();
                }
            }
            if (isNetFailed && isDbFailed) {
                if (listAdapter == null || listAdapter.getCount() == 0) {
                    failedLyt.setVisibility(View.VISIBLE);
                    RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNetworkError);
                }
            }
        }
    }
}
