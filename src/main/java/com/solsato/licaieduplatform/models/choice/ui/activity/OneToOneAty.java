/*
 * Shows a paged list of one-to-one teachers with pull-to-refresh. Each request goes through
 * sendRequest with OneToOneDbAccess, so a page can arrive both as a cached result and from the
 * network. Each accepted page is stored in pageCache under its page number and passed to showList,
 * which appends rows (or replaces them for page 1) and chooses the pull mode. pageNum is the
 * shared cursor: pull-down and the retry button reset it to 1 and clear the cache, pull-up
 * increments it, and a failure on both sources steps it back. Tapping a row resolves it from
 * pageCache and opens OneToOneDetailAty.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.network.parser.OneToOneDbAccess;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.OneToOneReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.OneToOneItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.OneToOneRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.adapter.OneToOneTeacherAdapter;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.MyFaceListAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneToOneAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener{
    /**
     * Static, so one value is shared by every instance. When non-empty, requestList sends it in
     * place of classId and serviceId.
     */
    public static String parentsId;
    /**
     * Read from the intent, then classId and serviceId are overwritten by each accepted list
     * response and passed on to the detail screen.
     */
    public String classId,serviceId,region;

    private OneToOneRespModel response;
    /**
     * Both flags are reset by each request; onResponseFailed acts only after both the network and
     * the stored-data source have failed.
     */
    private boolean netFailed;
    private boolean dbFailed;


    @BindView(R.id.lv_one2one)
    PullToRefreshListView refreshListView;
    @BindView(R.id.inc_request_failed)
    View failedLyt;
    private int pageNum = 1;//页码

    /**
     * Keys are page numbers as strings. getShownItem relies on consecutive keys starting at "1",
     * and a page whose response has no list is stored too.
     */
    private Map<String, OneToOneRespModel> pageCache = new HashMap<>();
    private List<OneToOneItemRespModel> items;
    private OneToOneTeacherAdapter adapter;

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    /**
     * 一对一列表请求
     */
    public void requestList(){
        netFailed = false;
        dbFailed = false;

        setHideRequestDialog(false);
        OneToOneReqModel reqModel = new OneToOneReqModel();
        if (!TextUtils.isEmpty(parentsId)) {
            reqModel.setParents(parentsId);
        } else {
            reqModel.setClassId(classId);
            reqModel.setServiceId(serviceId);
        }
        reqModel.setRegion(region);
        reqModel.setPageNum(String.valueOf(pageNum));
        reqModel.setUids(SharedSettings.getStoredString(this, "uids"));
        // A stored copy may arrive as well as the network result, flagged by isCache in
        // onResponseSucceed.
        sendRequest(
                RequestEntry.create(MainApplication.baseUrl+getString(R.string.one_to_one_url), reqModel),
                ResponseHolder.create(OneToOneRespModel.class, new OneToOneDbAccess()));
    }

    @Override
    protected int getContentView() {
        return R.layout.aty_one_to_one;
    }

    @Override
    protected void initController() {

    }

    /**
     * 主体列表显示
     */
    private void showList(OneToOneReqModel reqModel, OneToOneRespModel modelResp) {
        // Holds only the newest page, not every row shown.
        items = modelResp.getList();
        if ( items != null) {//列表展示
            if (adapter == null) {
                adapter = new OneToOneTeacherAdapter(this);
                adapter.updatePage(reqModel, items);
                refreshListView.setAdapter(adapter);
            } else {
                if (Integer.valueOf(reqModel.getPageNum()) == 1) {//第一页时旧数据无用
                    adapter.clear();
                }
                adapter.updatePage(reqModel, items);
                adapter.notifyDataSetChanged();
            }
        }
        refreshListView.onRefreshComplete();
        if (adapter != null && adapter.getCount() > 0) {
            failedLyt.setVisibility(View.GONE);
            // For example, 20 rows keep pull-up enabled, while 23 rows allow only pull-down.
            if (adapter.getCount() % 10 != 0) {//当返回的行数不能被10整除时，数据全部加载完毕，取消尾部刷新
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                RecommendUiUtils.initPullLabels(this, refreshListView);
            }
            // Because items is only the newest page, the toast fires when a later page comes back
            // empty after earlier rows, for example 20 rows followed by an empty page 3.
            if (items == null || items.isEmpty()) {//在有数据的基础上，无更多数据时提示
                ToastUtils.showToast(this, getString(R.string.no_more_data), Toast.LENGTH_SHORT);
            }
        } else {//无数据时
            failedLyt.setVisibility(View.VISIBLE);
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    protected void finishNow(boolean isMainThread) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText("导师一对一");
        readIntentExtras();

        RecommendUiUtils.initPullLabels(this, refreshListView);
        refreshListView.setOnRefreshListener(this);
        // The anonymous listener set below replaces this one, so the empty onItemClick of this
        // class never receives list clicks.
        refreshListView.setOnItemClickListener(this);
        requestList();

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OneToOneAty.this, OneToOneDetailAty.class);
                // position includes one row before the first item, so 1 is subtracted. A tap on
                // that leading row gives -1, for which getShownItem returns null.
                OneToOneItemRespModel item = getShownItem(position - 1);
                if (item == null) {
                    return;
                }
                // OneToOneDetailAty reads this extra back in initHeader.
                intent.putExtra("onetooneModel", (Serializable) item);
                intent.putExtra("classId", classId);
                intent.putExtra("serviceId", serviceId);
                OneToOneAty.this.startActivity(intent);
            }
        });

        // Retry restarts from page 1 with an empty cache, the same as a pull-down.
        failedLyt.findViewById(R.id.btn_timeformat_reset).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pageNum = 1;
                pageCache.clear();
                requestList();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNum = 1;
        // Clearing the cache stops getShownItem from reading pages of the previous load and lets a
        // cached page 1 be shown again.
        pageCache.clear();
        requestList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNum++;
        requestList();
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(taskId, requestModel, accessResult);
        if (requestModel instanceof OneToOneReqModel) {
            if (accessResult instanceof NetAccessResult) {
                netFailed = true;
                refreshListView.onRefreshComplete();
            }
            if (accessResult instanceof DBAccessResult) {
                dbFailed = true;
            }
            // With rows already shown, the cursor is rolled back but never below 1. For example, a
            // failed pull-up for page 3 leaves pageNum at 2, so the next pull-up asks for page 3
            // again.
            if (netFailed && dbFailed) {
                if (adapter == null || adapter.getCount() == 0) {//请求失败或者返回数据为空
                    failedLyt.setVisibility(View.VISIBLE);
                } else {
                    pageNum = (pageNum > 1) ? (pageNum - 1) : 1;
                }
            }
        }
    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onResponseSucceed(taskId, requestModel, responseModel, isCache);
        if (requestModel instanceof OneToOneReqModel) {
            final OneToOneReqModel reqModel = ((OneToOneReqModel) requestModel);
            // A cached result for a page already in pageCache is ignored, so it cannot replace the
            // result stored for that page. A cached result for a new page is shown like a network
            // result.
            if (pageCache.get(reqModel.getPageNum()) != null && isCache) {
                return;
            }
            OneToOneRespModel modelResp = (OneToOneRespModel) responseModel;
            response = modelResp;//解析的一对一的Response由全局变量保存
            classId = response.getClassId();
            serviceId = response.getServiceId();
            pageCache.put(reqModel.getPageNum(), modelResp);//请求正确，存放response到缓存,如果返回数据为空，则空的model(OneToOneRespModel)放在缓存中
            showList(reqModel, modelResp);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(MyFaceListAty.needRefresh){
            // The detail screen's apply notice sets this static flag; this reloads from page 1 and
            // does not clear the flag.
            onPullDownToRefresh(refreshListView);
        }
    }

    /**
     * 读取传过来的数据
     */
    private void readIntentExtras() {
        parentsId = getIntent().getStringExtra(getString(R.string.home_page_to_one_to_one_parentId));
        classId = getIntent().getStringExtra(getString(R.string.home_page_to_one_to_one_course_id));
        region = getIntent().getStringExtra(getString(R.string.one_to_one_region));
        serviceId = getIntent().getStringExtra(getString(R.string.course_id));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Row at the given index across every loaded page, in page order, or null when out of range.
     */
    private OneToOneItemRespModel getShownItem(int index) {
        // Walks pages 1, 2, ... while each is cached, subtracting each page's size from index.
        // With two pages of 10 rows, index 13 skips page 1 (13 − 10 = 3) and returns row 3 of page
        // 2. It returns null past the end or for a negative index.
        for (int page = 1; index >= 0 && pageCache.containsKey(String.valueOf(page)); page++) {
            List<OneToOneItemRespModel> list = pageCache.get(String.valueOf(page)).getList();
            // A page stored without a list counts as zero rows, and the walk moves on to the next
            // page.
            if (list == null) {
                continue;
            }
            if (index < list.size()) {
                return list.get(index);
            }
            index -= list.size();
        }
        return null;
    }
}
