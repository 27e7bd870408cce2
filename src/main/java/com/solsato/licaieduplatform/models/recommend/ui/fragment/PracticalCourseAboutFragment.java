/*
 * Shows a pull-to-refresh list of courses related to one item, which is identified by the parents,
 * item type, item id and region strings from the fragment arguments. loadData stores those four
 * keys and sends one request, and its results come back through onResponseSucceed and
 * onResponseFailed, which can be called for both local and network results. A successful result
 * goes to updateList, which fills or refills the adapter and then shows the list, a no-data state
 * or a toast. A failure shows the network-error state only after both the network and the database
 * paths have failed and no rows are shown. Pull-down and the reload button repeat loadData with
 * the stored keys, and tapping a row opens that item through openItem.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.network.parser.CourseAboutDataAccess;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseAboutReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseAboutItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseAboutRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.adapter.CourseAboutAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.activity.PracticalDetailAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class PracticalCourseAboutFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener {

    @BindView(R.id.listview)
    PullToRefreshListView refreshListView;
    @BindView(R.id.ll_failed)
    View failedLyt;
    @BindView(R.id.btn_reload)
    Button reloadBtn;
    @BindView(R.id.tv_empty)
    TextView emptyTv;
    /**
     * Created on the first response that carries a list and reused after that. While it is null,
     * onResponseFailed and updateList treat the list as having no rows.
     */
    private CourseAboutAdapter adapter;

    /**
     * Query keys for the related-course request. onCreateView fills them from the arguments and
     * every loadData call overwrites them, so a refresh repeats the last query sent.
     */
    private String parents ;
    private String itemId;
    private String itemType;
    private String region;

    /**
     * onResponseFailed sets these on a network failure and a database failure respectively, and
     * loadData clears both before each request. The error state needs both to be true.
     */
    private boolean netFailed ;
    private boolean dbFailed ;

    private CourseAboutItemRespModel selectedItem;
    /**
     * The last response shown. Once it is non-null, onResponseSucceed drops later local-cache
     * results.
     */
    private CourseAboutRespModel respModel;


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down reruns the same query with the stored keys and changes none of them.
        loadData(parents,itemType,itemId,region);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh list puts its loading header ahead of the adapter rows, so the
        // adapter index is one less than the clicked list position.
        selectedItem = (CourseAboutItemRespModel) adapter.getItem(position - 1);
        openItem(parent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(View viewContent) {
        ButterKnife.bind(this,viewContent);
        refreshListView.getLoadingLayoutProxy(true,false).setPullLabel(getString(R.string.choice_listview_pull_to_refresh));
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.choice_listview_pull_from_end));
        refreshListView.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.choice_listview_release_to_refresh));
        refreshListView.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.choice_listview_refreshing));
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);
        // Only pull-down refresh is enabled. loadData takes no page argument, so the whole list
        // comes from a single request.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // Starts the first load as soon as the views are bound, using whatever values the key
        // fields hold at that point.
        loadData(parents,itemType,itemId,region);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.choice_course_detail_listview;
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Arguments are read only after the base class has built the view. Without a bundle, the
        // keys keep their previous values, which are null on first creation.
        Bundle bundle = getArguments();
        if (bundle != null){
            parents = bundle.getString(getString(R.string.acti_key_parents));
            itemId = bundle.getString(getString(R.string.acti_key_itemId));
            itemType = bundle.getString(getString(R.string.acti_key_itemType));
            region = bundle.getString(getString(R.string.acti_key_region));
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Statistics are paused and resumed in step with the fragment's own pause and resume.
        AppActionManager.pauseStatistics(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
    }

    @OnClick(R.id.btn_reload)
    public void OnClick(View view){
        // The view binding routes the reload button here, and the id check ignores any other view
        // passed in.
        if (view.getId() == R.id.btn_reload){
            loadData(parents,itemType,itemId,region);
        }
    }

    @Override
    public void onResponseSucceed(long responseKey, RequestModel requestModel, ResponseModel response, boolean isLocalData) {
        super.onResponseSucceed(responseKey, requestModel, response, isLocalData);
        if (requestModel instanceof CourseAboutReqModel) {
            // Once a response has been shown, a later cache result is dropped so it cannot replace
            // what is on screen. A network result always replaces the shown data, and the first
            // result of either kind is displayed.
            if (respModel != null && isLocalData)
                return;

            respModel = (CourseAboutRespModel) response;

            updateList((CourseAboutReqModel) requestModel, respModel);

        }
    }


    @Override
    public void onResponseFailed(long responseKey, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(responseKey, requestModel, accessResult);
        if (requestModel instanceof CourseAboutReqModel) {
            // A network failure always stops the refresh spinner. A database failure stops it only
            // when its status code is 103, and other database codes leave the spinner running.
            if (accessResult instanceof NetAccessResult) {
                netFailed = true;
                refreshListView.onRefreshComplete();
            }
            if (accessResult instanceof DBAccessResult) {
                dbFailed = true;
                if (accessResult.getStatusCode() == 103)
                    refreshListView.onRefreshComplete();
            }

            // The error state appears only when both sources have failed since the last loadData
            // and there are no rows to keep showing. Otherwise the earlier rows stay visible.
            if (netFailed && dbFailed) {
                if(adapter == null || adapter.getCount() == 0) {
                    failedLyt.setVisibility(View.VISIBLE);
                    RecommendUiUtils.bindEmptyState(failedLyt,RecommendUiUtils.stateNetworkError);
                }
            }
        }

    }

    @Override
    public void onLocalModifyCacheSucceed(long accessKey, LocalCacheDb localCacheDb, DBAccessResult accessResult) {
        super.onLocalModifyCacheSucceed(accessKey, localCacheDb, accessResult);
    }

    /**
     * A null list leaves the adapter untouched. A non-null list replaces the adapter's contents,
     * and the adapter is created and attached on first use.
     */
    private void updateList(CourseAboutReqModel reqModel, CourseAboutRespModel respModel) {
        List<CourseAboutItemRespModel> listData = respModel.getList();
        if (listData != null) {
             if (adapter == null) {
                 adapter = new CourseAboutAdapter(getActivity());
                 adapter.addItems(listData);
                 refreshListView.setAdapter(adapter);
            } else {
                adapter.clear();
                adapter.addItems(listData);
                adapter.notifyDataSetChanged();
            }
        }
        // The refresh spinner is stopped for every successful result, including one whose list is
        // null.
        refreshListView.onRefreshComplete();
        // When rows are present, the failure layout is hidden, and a toast reports that nothing
        // new arrived if this response's list was null or empty. When no rows are present, the
        // same failure layout is reused as a no-data state with the book no-data text.
        if(adapter != null && adapter.getCount() > 0){
            failedLyt.setVisibility(View.GONE);
            if(listData == null || listData.isEmpty()){
                ToastUtils.showToast(getActivity(),getString(R.string.choice_no_more_data),Toast.LENGTH_SHORT);
            }
        }else {
            failedLyt.setVisibility(View.VISIBLE);
            RecommendUiUtils.bindEmptyState(failedLyt,RecommendUiUtils.stateNoData);
            emptyTv.setText(getString(R.string.recommend_book_nodata));
        }
    }

    private void openItem(View view) {
        if (selectedItem == null) return;
        // Items whose type is the string "5" open their detail URL in a web view. Every other item
        // opens PracticalDetailAty with that item's own parents, id, type and region.
        if (TextUtils.equals(selectedItem.getType(), "5")) {
            RecommendUiUtils.setPositionTag(view, "");
            RecommendUiUtils.openWebView(getActivity(),selectedItem.getDetailUrl(),selectedItem.getTitle(),"0","3");
        } else {
            Intent intent = new Intent(getActivity(),PracticalDetailAty.class);
            intent.putExtra(getString(R.string.acti_key_parents),selectedItem.getParents());
            intent.putExtra(getString(R.string.acti_key_itemId),selectedItem.getItemId());
            intent.putExtra(getString(R.string.acti_key_itemType),selectedItem.getItemType());
            intent.putExtra(getString(R.string.acti_key_region),selectedItem.getRegion());
            startActivity(intent);
            // The host activity is finished after the new detail screen starts, so moving to a
            // related course replaces the current screen instead of stacking another on top of it.
            getActivity().finish();
        }
    }


    /**
     * Public, so callers can load a different item. It resets both failure flags before sending,
     * so the error state reflects only this request's results.
     */
    public void loadData(String parents, String itemType , String itemId, String region){

        netFailed = false;
        dbFailed = false;

        this.parents = parents;
        this.itemType = itemType;
        this.itemId = itemId;
        this.region = region;

        CourseAboutReqModel model = new CourseAboutReqModel();
        model.setParents(this.parents);
        model.setItemType(this.itemType);
        model.setItemId(this.itemId);
        model.setRegion(this.region);
        // The URL is the application base URL plus the course-about path resource. The response
        // holder names the model class and the data access object that are used for the reply.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.m_course_about), model),
                ResponseHolder.create(CourseAboutRespModel.class,new CourseAboutDataAccess()));
    }

}
