/*
 * Shows a paged list of comments with an overall rating, and lets the user post and report
 * comments. The host activity, checked in onActivityCreated, supplies the four query values, and
 * loadComments stores them in fields so that pull-down, pull-up, reload, reporting and posting
 * reuse them. Each request goes out through sendRequest, and answers come back to
 * onResponseSucceed or onResponseFailed. For page loads these fill a page cache keyed by the
 * page-number string and pass pages to the adapter through showComments. pageNum is the shared
 * cursor: pull-down and reload reset it to 1 and clear the cache, pull-up increments it, and a
 * failed load while items are shown steps it back.
 */
package com.solsato.licaieduplatform.models.choice.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import c.h.a.e_2;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.network.parser.CourseCommentDataAccess;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.ui.dialog.ChoiceListener;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.bases.ui.fragment.BaseFragment;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CommentReportReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CommitCommentReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseCommentReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseCommentItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseCommentRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.solsato.licaieduplatform.models.choice.ui.activity.CourseCommentAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewLiveAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.TestTutorDetailsAty;
import com.solsato.licaieduplatform.models.choice.ui.adapter.CommentListAdapter;
import com.solsato.licaieduplatform.models.choice.ui.view.CommentPopWindow;
import com.solsato.licaieduplatform.models.choice.ui.view.CommentReportPop;
import com.solsato.licaieduplatform.models.choice.ui.view.StudyHomeRefreshListView;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the pull-to-refresh callbacks for the list, the list item click (which does nothing)
 * and the publish callback of the comment popup.
 */
public class CommentFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener,CommentPopWindow.OnPublishListener {
    /**
     * Query values from the last loadComments call; they stay null until a load happens.
     */
    private String parents, itemType, itemId, region;
    /**
     * Read from the fragment arguments and sent as "1" or "0" with every page request.
     */
    private boolean isQueryFixedNum;
    @BindView(R.id.comment_grade)
    TextView commentGrade;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.refresh_listView)
    StudyHomeRefreshListView refreshListView;
    @BindView(R.id.failed_lyt)
    View failedLyt;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.reload_btn)
    Button reloadBtn;
    @BindView(R.id.sendcomment_tv)
    TextView sendCommentTv;
    //分页码
    private int pageNum = 1;
    /**
     * Item count of the most recent page as received, before blank items are removed; showComments
     * uses it to decide whether pull-up stays on.
     */
    private int lastPageSize;
    private CommentListAdapter adapter;
    /**
     * Both flags are reset at the start of each load, and the error layout can appear only after
     * both have failed for the same load.
     */
    private boolean netFailed,dbFailed; // 网络/数据库请求失败
    /**
     * Created only for three host types in initViews; for any other host it stays null and the
     * send button is hidden.
     */
    private CommentPopWindow popWindow;//评论弹框

    /**
     * The latest page response that was processed.
     */
    private CourseCommentRespModel commentResp;

    /**
     * Set in onActivityCreated from the host type, so at most one of these three is non-null.
     */
    private TestTutorDetailsAty testTutorDetailsAty;
    private CourseCommentAty courseCommentAty;
    private NewLiveAty newLiveAty;

    @Override
    protected void initViews(View rootView) {
        // Binding must come first, because every label and listener below works on the bound
        // views.
        ButterKnife.bind(this, rootView);
        // getLoadingLayoutProxy(header, footer) chooses which loading layouts receive each label:
        // the first call sets the header, the second sets the footer, and the last two set both.
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.listview_header_hint_normal));
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.listview_footer_hint_normal));
        refreshListView.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.listview_header_hint_ready));
        refreshListView.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.listview_hint));
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);
        // Only these hosts get the comment popup. For every other host the send button is hidden,
        // so onClick cannot reach the popup while it is null.
        if(getActivity() instanceof ChoiceFragmentAty || getActivity() instanceof CourseCommentAty || getActivity() instanceof NewLiveAty){
            popWindow = new CommentPopWindow(getActivity(), false);
            popWindow.setOnPublishListener(this);
        }else{
            sendCommentTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    protected ChoiceTitleType getPageType() {
        return ChoiceTitleType.NONE;
    }


    @Override
    protected void initData() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getArguments()!=null){
            // Read before any load below, because loadComments copies this flag into each request.
            isQueryFixedNum = getArguments().getBoolean(getString(R.string.isQueryFixedNum));
        }
        // The host type decides which values form the query. TestTutorDetailsAty and NewLiveAty
        // pass empty strings for the values they lack, and any other host, such as
        // ChoiceFragmentAty, starts no load here.
        if(getActivity() instanceof TestTutorDetailsAty){
            testTutorDetailsAty = (TestTutorDetailsAty) getActivity();
            loadComments("","",testTutorDetailsAty.itemId,"");
        }else if(getActivity() instanceof CourseCommentAty){
            courseCommentAty = (CourseCommentAty) getActivity();
            if(courseCommentAty.fromCourse){
                sendCommentTv.setVisibility(View.GONE);
            }
            loadComments(courseCommentAty.courseId, courseCommentAty.goodsId,courseCommentAty.itemId,courseCommentAty.courseName);
        }else if(getActivity() instanceof NewLiveAty){
            newLiveAty = (NewLiveAty) getActivity();
            loadComments(newLiveAty.userId,"",newLiveAty.itemId,"");
        }
    }


    @OnClick({R.id.reload_btn, R.id.sendcomment_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reload_btn:
                // Reuses the stored query and restarts from page 1.
                reloadComments(parents, itemType, itemId, region);
                break;
            case R.id.sendcomment_tv: // 发表评论
                // A user who is not logged in is sent to login instead of seeing the popup.
                if (SharedSettings.isFeatureEnabled(getActivity(), "isLogin")) {
                    popWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                    popWindow.showKeyboardDelayed();
                    AppActionManager.recordEventStatistics(getActivity(), null, "click_audioplayer_comment_add");
                }else{
                    AppActionManager.openLogin(getActivity());
                }
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        e_2.r();
    }
    @Override
    public void onPause() {
        super.onPause();
        AppActionManager.pauseStatistics(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        AppActionManager.resumeStatistics(getActivity());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts at page 1 and drops the cached pages, so every page is processed
        // again.
        pageNum = 1;
        commentCache.clear();
        loadComments(parents, itemType, itemId, region);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Moves to the next page; onResponseFailed steps this back if the load fails while items
        // are shown.
        pageNum++;
        loadComments(parents, itemType, itemId, region);
    }

    @Override
    public void onResponseFailed(long reqCode, RequestModel reqModel, AccessResult accessResult) {
        super.onResponseFailed(reqCode, reqModel, accessResult);
        // Only page loads change the failure state; failed post and report requests are left to
        // the base class.
        if(reqModel instanceof CourseCommentReqModel){
            // A page can be answered both from the network and from the database, and each can
            // fail on its own. Only the network failure ends the refresh spinner.
            if(accessResult instanceof NetAccessResult){
                netFailed = true;
                refreshListView.onRefreshComplete();
            }
            if(accessResult instanceof DBAccessResult){
                dbFailed = true;
            }
            // When items are already shown, the error layout stays hidden and the page number is
            // rolled back, so the next pull-up asks for the same page. Example: page 2 is shown,
            // pull-up sets 3, both sources fail, and pageNum returns to 2.
            if(netFailed && dbFailed){
                if (adapter == null || adapter.getCount() == 0) {
                    failedLyt.setVisibility(View.VISIBLE);
                    RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNetworkError);
                    failedLyt.findViewById(R.id.late_loading_pb).setVisibility(View.GONE);
                    ((TextView) failedLyt.findViewById(R.id.empty_tv)).setText(getString(R.string.order_not_load) + "," + getString(R.string.click_retry_load));
                    // Pull-up is turned off, so the user can retry only by pulling down or
                    // pressing the reload button.
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else{
                    pageNum--;
                }
            }
        }
    }

    @Override
    public void onResponseSucceed(long reqCode, RequestModel reqModel, ResponseModel respModel, boolean notNet) {
        super.onResponseSucceed(reqCode, reqModel, respModel, notNet);
        if (reqModel instanceof CourseCommentReqModel) {
            CourseCommentReqModel request = (CourseCommentReqModel) reqModel;
            // The cache is keyed by the request's page-number string, such as "2".
            CourseCommentRespModel commentRespModel = commentCache.get(request.getPageNum());
            // An answer for a page that is already cached is processed again only when notNet is
            // false. An answer with notNet true for a cached page is dropped, so it cannot
            // overwrite what is shown.
            if (commentRespModel == null || !notNet) {
                commentResp = (CourseCommentRespModel) respModel;
                // In CourseCommentAty the title shows the total count when the server sends one,
                // for example "学员评价 (35)".
                if(getActivity() instanceof CourseCommentAty){
                    if(!TextUtils.isEmpty(commentResp.getTotalSize())){
                        courseCommentAty.txtTitle.setText("学员评价 "+ "("+commentResp.getTotalSize()+")");
                    }else{
                        courseCommentAty.txtTitle.setText("学员评价");
                    }
                }
                List<CourseCommentItemRespModel> commentItemList = commentResp.getList();
                // Counted before blank items are removed, so the page-size check in showComments
                // sees the server's count.
                lastPageSize = commentItemList == null ? 0 : commentItemList.size();
                if (commentItemList != null && !commentItemList.isEmpty()) {
                    for (int i=0;i<commentItemList.size();i++) {
                        CourseCommentItemRespModel commentItemRespModel = commentItemList.get(i);
                        // Items whose five text fields are all empty are removed in place. i is
                        // stepped back after each removal so the item that shifts into index i is
                        // still checked.
                        if (TextUtils.isEmpty(commentItemRespModel.getUsername()) &&
                                TextUtils.isEmpty(commentItemRespModel.getComment()) &&
                                TextUtils.isEmpty(commentItemRespModel.getIssueTime()) &&
                                TextUtils.isEmpty(commentItemRespModel.getLevelNumber()) &&
                                TextUtils.isEmpty(commentItemRespModel.getScore())) {
                            commentItemList.remove(i);
                            i--;
                        }
                    }
                }
                // The filtered response is cached under its page number before it is shown.
                commentCache.put(request.getPageNum(), commentResp);
                showComments(request,commentResp);
            }
        } else if (reqModel instanceof CommitCommentReqModel) {// 发表评论
            CommitInfoRespModel commitInfoModel = (CommitInfoRespModel) respModel;
            ToastUtils.showToast(getActivity(), commitInfoModel.getMsg(), Toast.LENGTH_SHORT);
            // After a successful post the popup input is cleared and the list is put into its
            // refreshing state.
            popWindow.resetInput();
            refreshListView.setRefreshing();
            AppActionManager.recordEventStatistics(getActivity(), "40","");
        } else if (reqModel instanceof CommentReportReqModel) {     // 评论举报
            CommentReportReqModel commentReqModel = (CommentReportReqModel) reqModel;
            // adapter is null until the first page has been shown; otherwise the reported comment
            // is marked by its remarkId.
            if(adapter!=null){
                adapter.markReported(commentReqModel.getRemarkId());
            }
            CommitInfoRespModel commitInfoModel = (CommitInfoRespModel) respModel;
            ToastUtils.showToast(getActivity(), commitInfoModel.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 显示所有评论
     * @param listReqModel
     * @param commentResp
     */
    private void showComments(CourseCommentReqModel listReqModel, CourseCommentRespModel commentResp) {
        // A null list leaves the adapter untouched, but the code below still ends the refresh and
        // updates the empty or error state.
        List<CourseCommentItemRespModel> commentItemList = commentResp.getList();
        if (commentItemList != null){
            if(!commentItemList.isEmpty()){
                commentGrade.setVisibility(View.VISIBLE);
                ratingBar.setVisibility(View.VISIBLE);
                // The rating is parsed from the grade string with Float.valueOf. An empty grade
                // leaves the label and the bar at their previous values.
                if(!TextUtils.isEmpty(commentResp.getGrade())) {
                    commentGrade.setText("综合评分");
                    ratingBar.setRating(Float.valueOf(commentResp.getGrade()));
                }
            }else{
                commentGrade.setVisibility(View.GONE);
                ratingBar.setVisibility(View.GONE);
            }
            //首次加载时创建适配器
            if (adapter == null) {
                adapter = new CommentListAdapter(getActivity(),reportListener);
                adapter.mergePage(listReqModel, commentItemList);
                refreshListView.setAdapter(adapter);
            } else {
                // Page 1, from pull-down or reload, replaces the list. Later pages are added
                // through mergePage without clearing.
                if(Integer.valueOf(listReqModel.getPageNum())==1){
                    adapter.clear();
                }
                adapter.mergePage(listReqModel, commentItemList);
                adapter.notifyDataSetChanged();
            }
        }
        refreshListView.onRefreshComplete();
        // The layout choice depends on the total items in the adapter, not just on the latest
        // page.
        if (adapter != null && adapter.getCount() > 0) {
            failedLyt.setVisibility(View.GONE);
            // Treats 20 as the page size. A latest page whose server item count is not a multiple
            // means it came back short, so pull-up is turned off. For example, 5 items gives
            // 5 % 20 = 5, so there are no more pages. 20 items leaves pull-up on.
            if (lastPageSize % 20 != 0) {
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                refreshListView.mFooterLoadingView.setLastMode();
            } else {
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            // An empty page while earlier items exist means there are no more comments, which is
            // shown as a toast.
            if(commentItemList == null || commentItemList.isEmpty()){
                ToastUtils.showToast(getActivity(),getString(R.string.not_more_comment), Toast.LENGTH_SHORT);
            }
        } else {
            // With no items at all, pull-up is turned off and the empty-state layout shows the
            // no-comment message.
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            failedLyt.setVisibility(View.VISIBLE);
            RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNoData,R.drawable.default_empty);
            emptyTv.setText(getString(R.string.not_comment_msg));
        }
    }

    /**
     * Maps page-number strings to the filtered page responses; it is cleared whenever the list
     * restarts from page 1.
     */
    private Map<String,CourseCommentRespModel> commentCache = new HashMap<>();
    /**
     * 加载评论
     */
    private void loadComments(String parents, String itemType, String itemId, String region) {
        // The failure flags restart for every load, so only failures of this load count.
        netFailed = false;
        dbFailed = false;
        // Stored so that refresh, reload, reporting and posting reuse the same query.
        this.parents = parents;
        this.itemType = itemType;
        this.itemId = itemId;
        this.region = region;
        // setShowToast is passed false for the first page and true for every later page.
        if (pageNum == 1) {
            setShowToast(false);
        } else {
            setShowToast(true);
        }
        CourseCommentReqModel reqModel = new CourseCommentReqModel();
        reqModel.setParents(parents);
        reqModel.setItemType(itemType);
        reqModel.setItemId(itemId);
        reqModel.setRegion(region);
        reqModel.setPageNum(pageNum+"");
        reqModel.setIsQueryFixedNum(isQueryFixedNum?"1":"0");
        // The answer is parsed into CourseCommentRespModel through CourseCommentDataAccess and
        // arrives in onResponseSucceed or onResponseFailed.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.ACTION_GET_COURSECOMMENTLIST), reqModel), ResponseHolder.create(CourseCommentRespModel.class, new CourseCommentDataAccess()));
    }

    /**
     * 显示举报弹框
     */
    CommentReportPop.OnReportListener reportListener = new CommentReportPop.OnReportListener() {
        @Override
        public void onReport(String remarkId, String commentId) {
            // Called from the adapter, which receives this listener when showComments creates it.
            showReportDialog(remarkId,commentId);
        }
    };
    /**
     * 显示评论举报对话框
     * @param remarkId
     */
    private void showReportDialog(final String remarkId, final String commentId) {
        // The reason sent is the entry one place after the chosen index: choosing index 0 sends
        // "广告", and index 5 sends "谩骂".
        final CharSequence[] a = new CharSequence[]{"举报","广告", "色情低俗", "反动", "谣言", "欺诈或恶意营销", "谩骂",""};
        CommonUtils.showSelectDialog(getActivity(), a, new ChoiceListener() {
            @Override
            public void onChoice(int which) {
                String reason = (String) a[which+1];
                reportComment(reason,remarkId);
            }
        }, R.color.text_size_36);
    }

    /**
     * 举报评论
     */
    private void reportComment(String reason, String remarkId) {
        CommentReportReqModel reportModel = new CommentReportReqModel();
        // Uses the itemId of the last loaded query; on success, onResponseSucceed marks the
        // comment as reported and shows the server message.
        reportModel.setItemId(itemId);
        reportModel.setContent(reason);
        reportModel.setRemarkId(remarkId);
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getString(R.string.ACTION_REPORTCOMMENT), reportModel), ResponseHolder.create(CommitInfoRespModel.class, null));
    }

    /**
     * Used by the reload button. It restarts from page 1 with a cleared cache, like pull-down, but
     * with the values passed in.
     */
    public void reloadComments(String parents, String itemType, String itemId, String region){
        pageNum = 1;
        commentCache.clear();
        loadComments(parents, itemType, itemId, region);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPublish(String comment, String level) {
        // Called by the popup when the user publishes; level is sent as the score.
        sendComment(comment,level);
    }

    /**
     * 发送评论
     */
    private void sendComment(String content, String level) {
        // Posting shows toasts, unlike a first-page load.
        setShowToast(true);
        CommitCommentReqModel commentReqModel = new CommitCommentReqModel();
        commentReqModel.setParents(parents);
        commentReqModel.setItemId(itemId);
        commentReqModel.setItemType(itemType);
        commentReqModel.setRegion(region);
        if (adapter != null) {
            List<CourseCommentItemRespModel> commentItemList = adapter.getComments();
            // Once a later page has been loaded, the remarkId of the last comment shown is sent
            // along; on page 1 no remarkId is set.
            if (pageNum != 1 && commentItemList != null && !commentItemList.isEmpty()) {
                CourseCommentItemRespModel itemModel = commentItemList.get(commentItemList.size() - 1);
                commentReqModel.setRemarkId(itemModel.getRemarkId());
            }
        }
        commentReqModel.setUids(SharedSettings.getStoredString(getActivity(), "uids"));
        // Emoji are stripped from the text before it is sent.
        commentReqModel.setContent(CommonUtils.removeEmoji(content));
        commentReqModel.setScore(level);
        // The answer arrives in onResponseSucceed as CommitInfoRespModel, and its message is shown
        // as a toast.
        sendRequest(RequestEntry.create(MainApplication.baseUrl + getActivity().getString(R.string.ACTION_SENDCOMMENT), commentReqModel),ResponseHolder.create(CommitInfoRespModel.class,null));
        AppActionManager.recordEventStatistics(getActivity(),null, "click_audioplayer_comment_post");
    }
}
