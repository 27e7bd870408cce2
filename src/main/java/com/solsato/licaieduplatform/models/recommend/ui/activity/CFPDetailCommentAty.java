/*
 * Shows a paged list of student comments for one item, inside a bottom sheet that covers two
 * thirds of the screen. onCreate reads the item id from the intent and requests page 1. Pulling
 * down resets to page 1 and clears the page cache, while pulling up moves to the next page. Every
 * request goes through requestComments. Results come back through onResponseSucceed, which skips
 * cached pages already shown and hands the rest to applyComments. applyComments merges the page
 * into commentList and enables pull-up only while the loaded pages are full. onResponseFailed acts
 * only after both the network and the database result have failed for the current request.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import app.display.ScreenUtils;
import app.core.crash.LogUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseCommentReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseCommentItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseCommentRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.CourseCommentAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.network.parser.CourseCommentDataAccess;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CFPDetailCommentAty extends BaseFragmentAty implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private CourseCommentAdapter adapter;
    @BindView(R.id.close_img_btn)
    ImageButton closeImgBtn;
    @BindView(R.id.common_empty_tip_tv)
    TextView emptyTv;
    @BindView(R.id.failed_lyt)
    View failedLyt;
    /**
     * Set when a DBAccessResult failure arrives, and reset by each requestComments. Together with
     * hasNetFailed it decides when the request counts as failed.
     */
    private boolean hasDBFailed;
    /**
     * Set when a NetAccessResult failure arrives, and reset by each requestComments.
     */
    private boolean hasNetFailed;
    private CourseCommentRespModel lastResponse;
    /**
     * The 1-based page being requested. Pull-up raises it before sending, and a failed request
     * rolls it back while comments are still on screen.
     */
    private int pageNum = 1;
    /**
     * Keyed by the page number string sent in the request. Lets onResponseSucceed skip a cached
     * result for a page that was already applied. Cleared whenever the list restarts at page 1.
     */
    private Map<String, CourseCommentRespModel> responseCache = new HashMap<>();
    @BindView(R.id.course_list)
    PullToRefreshListView refreshListView;
    @BindView(R.id.reload_btn)
    Button reloadBtn;
    /**
     * The same list instance is given to the adapter, so it changes together with what the adapter
     * shows.
     */
    private List<CourseCommentItemRespModel> commentList = new ArrayList<>();
    public String itemId;
    public String sourceName;
    @BindView(R.id.title)
    TextView titleTv;

    /**
     * Merges one page into commentList. The page's start offset comes from the current pageNum.
     * For example, if mediumLimit were 20, page 2 would cover slots 20 to 39. If the list is
     * shorter than the page's end, everything from that offset onward is dropped and the page is
     * appended. Otherwise slots 20 to 39 are overwritten in place. It then refreshes the adapter
     * and chooses the pull mode.
     */
    private void applyComments(CourseCommentReqModel courseCommentReqModel, List<CourseCommentItemRespModel> list) {
        // A first-page result replaces the whole list, so comments from an earlier pass are not
        // kept.
        if (Integer.valueOf(courseCommentReqModel.getPageNum()).intValue() == 1) {
            this.commentList.clear();
        }
        int i = (this.pageNum - 1) * RecommendUiUtils.mediumLimit;
        int size = i + list.size();
        if (this.commentList.size() < size) {
            // With 25 items and page 2 arriving (slots 20 to 39), items 20 to 24 are removed and
            // the 20 new ones appended, giving 40. If the list ends before the offset, min() makes
            // the removal empty and the page is appended at the current end.
            this.commentList.subList(Math.min(i, this.commentList.size()), this.commentList.size()).clear();
            this.commentList.addAll(list);
        } else {
            // Replace the entries of a page that is already loaded
            int j = 0;
            while (i < size) {
                this.commentList.set(i, list.get(j));
                i++;
                j++;
            }
        }
        // The adapter is created on the first result. After that the same adapter is refreshed.
        if (this.adapter == null) {
            CourseCommentAdapter courseCommentAdapter = new CourseCommentAdapter(this, this.commentList);
            this.adapter = courseCommentAdapter;
            this.refreshListView.setAdapter(courseCommentAdapter);
        } else {
            this.adapter.setItems(this.commentList);
            this.adapter.notifyDataSetChanged();
        }
        // The empty view set here appears only when commentList has no entries.
        View bindEmptyState = RecommendUiUtils.bindEmptyState(this.failedLyt, RecommendUiUtils.stateNoData, R.drawable.course_empty_img);
        this.refreshListView.setEmptyView(bindEmptyState);
        this.emptyTv.setText(getString(R.string.course_empty_comment_tip));
        // Fewer items than pageNum full pages means the last page was short, so no more pages
        // exist. For example, 35 items with pageNum 2 and mediumLimit 20 is less than 40, so only
        // pull-down stays enabled and the footer is marked as the last one.
        if (this.commentList.size() < RecommendUiUtils.mediumLimit * this.pageNum) {
            this.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            this.refreshListView.mFooterLoadingView.setLastMode();
            return;
        }
        // A full set of pages may have more behind it, so both directions are allowed and the pull
        // labels are set again.
        this.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        RecommendUiUtils.initPullLabels(this, this.refreshListView);
    }

    private void readArgsAndInitList() {
        // The extra keys come from string resources. itemId is null if the starting intent did not
        // supply it.
        this.itemId = getIntent().getStringExtra(getString(R.string.tag_ITEM_ID));
        this.sourceName = getIntent().getStringExtra(getString(R.string.tag_SOURCE_NAME));
        RecommendUiUtils.initPullLabels(this, this.refreshListView);
        // Pull gestures call back into this activity's onPullDownToRefresh and onPullUpToRefresh.
        this.refreshListView.setOnRefreshListener(this);
    }

    /**
     * Sends a comment request for the current pageNum. The error toast is suppressed for page 1,
     * because the failure layout shows the error there, and shown for later pages. Both failure
     * flags are reset so that failures from an earlier request do not count against this one.
     */
    private void requestComments(String itemId, boolean fromPull) {
        if (this.pageNum == 1) {
            setShowErrorNoticeToast(false);
        } else {
            setShowErrorNoticeToast(true);
        }
        setHideRequestDialog(true);
        this.hasNetFailed = false;
        this.hasDBFailed = false;
        CourseCommentReqModel courseCommentReqModel = new CourseCommentReqModel();
        courseCommentReqModel.setItemId(itemId);
        courseCommentReqModel.setPageNum(String.valueOf(this.pageNum));
        // The response is parsed into a CourseCommentRespModel and arrives later through
        // onResponseSucceed or onResponseFailed.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.url_courseCommentList), courseCommentReqModel), ResponseHolder.create(CourseCommentRespModel.class, new CourseCommentDataAccess()));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bottom_alpha_hide, R.anim.bottom_view_hide);
    }

    @Override
    protected void finishNow(boolean update) {
        finish();
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.NONE;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_cfp_comment_detail;
    }

    @Override
    protected void initController() {
    }

    /**
     * Starting again from page 1 with an empty cache means that even a cached first-page result
     * gets applied.
     */
    public void reloadComments(String itemId) {
        this.pageNum = 1;
        this.responseCache.clear();
        requestComments(itemId, false);
    }

    @OnClick({R.id.reload_btn})
    public void onClick(View view) {
        if (view.getId() != R.id.reload_btn) {
            return;
        }
        reloadComments(this.itemId);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Binding must run before readArgsAndInitList, which uses refreshListView.
        ButterKnife.bind(this);
        readArgsAndInitList();
        this.titleTv.setText("学员评价");
        requestComments(this.itemId, false);
        // Show as a bottom sheet covering two thirds of the screen
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // On a 1920-pixel-tall screen this gives 1280 pixels, anchored to the bottom edge.
        attributes.height = (ScreenUtils.getScreenHeight(this) * 2) / 3;
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
        this.closeImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CFPDetailCommentAty.this.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.pageNum = 1;
        this.responseCache.clear();
        requestComments(this.itemId, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.pageNum++;
        requestComments(this.itemId, true);
    }

    @Override
    public void onResponseFailed(long requestId, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(requestId, requestModel, accessResult);
        if (requestModel instanceof CourseCommentReqModel) {
            if (accessResult instanceof NetAccessResult) {
                this.hasNetFailed = true;
                this.refreshListView.onRefreshComplete();
            }
            if (accessResult instanceof DBAccessResult) {
                this.hasDBFailed = true;
            }
            if (this.hasNetFailed && this.hasDBFailed) {
                CourseCommentAdapter courseCommentAdapter = this.adapter;
                if (courseCommentAdapter != null && courseCommentAdapter.getCount() != 0) {
                    this.pageNum--;
                    return;
                }
                this.failedLyt.setVisibility(View.VISIBLE);
                RecommendUiUtils.bindEmptyState(this.failedLyt, RecommendUiUtils.stateNetworkError);
                this.failedLyt.findViewById(R.id.course_empty_img_iv).setVisibility(View.GONE);
                ((TextView) this.failedLyt.findViewById(R.id.common_empty_tip_tv)).setText(getString(R.string.course_not_network) + "," + getString(R.string.course_confirm_network));
                this.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    @Override
    public void onResponseSucceed(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onResponseSucceed(requestId, requestModel, responseModel, isCache);
        this.refreshListView.onRefreshComplete();
        if (requestModel instanceof CourseCommentReqModel) {
            CourseCommentReqModel courseCommentReqModel = (CourseCommentReqModel) requestModel;
            // A page already in the cache is applied again only when isCache is false.
            if (this.responseCache.get(courseCommentReqModel.getPageNum()) == null || !isCache) {
                this.lastResponse = (CourseCommentRespModel) responseModel;
                List<CourseCommentItemRespModel> list = this.lastResponse.getList();
                // An empty later page means there is nothing more to load. It shows a toast and
                // leaves the list unchanged. An empty first page still goes through, so the empty
                // view can appear.
                if ((list == null || list.isEmpty()) && this.pageNum != 1) {
                    LogUtils.showToast(this, getString(R.string.course_no_more_data), false);
                    return;
                }
                this.responseCache.put(courseCommentReqModel.getPageNum(), this.lastResponse);
                // A null list becomes an empty one, so applyComments can still clear the list and
                // switch the pull mode.
                applyComments(courseCommentReqModel, list == null ? new ArrayList<CourseCommentItemRespModel>() : list);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
