/*
 * Shows a course's student comments in a popup window that sits below a 16:9 strip, with paged
 * loading, posting a new comment and reporting one. Showing the popup through showAtLocation sends
 * a comment request. Each network reply comes back through the RequestCallback methods, which
 * check the request model's type and then render the list, refresh it after a post, or mark a
 * comment as reported. Pull gestures on the list change the shared pageNum and request again, and
 * a failed page request rolls pageNum back. New comments are written in a separate
 * CommentPopWindow, whose publish callback sends them.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CommentReportReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CommitCommentReqModel;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseCommentReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseCommentItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseCommentRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.TestTutorDetailsAty;
import com.solsato.licaieduplatform.models.choice.ui.adapter.CommentListAdapter;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.ui.dialog.ChoiceListener;
import app.display.ScreenUtils;
import net.rentarex.RequestCallback;
import net.rentarex.RequestEntry;
import net.rentarex.ResponseHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * Acts as its own network callback, list refresh listener, item click listener and compose-window
 * publish listener, so each request it sends reports back to this same instance.
 */
public class CourseCommentPopWindow extends PopupWindow implements RequestCallback,PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, CommentPopWindow.OnPublishListener {

    @BindView(R.id.total_size)
    TextView totalSize;
    @BindView(R.id.comment_grade)
    TextView commentGrade;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.comments_list)
    PullToRefreshListView refreshListView;
    @BindView(R.id.failed_lyt)
    View failedLyt;
    @BindView(R.id.empty_tv)
    TextView emptyTv;

    private Activity activity;
    /**
     * Course identifiers are copied from the host activity once, at construction, and sent with
     * each request. When the host is TestTutorDetailsAty only itemId is set, and for any other
     * activity all four stay null.
     */
    private String parents;
    private String itemId;
    private String itemType;
    private String region;
    /**
     * One-based page number to request, sent as a string. Pull-down resets it to 1, pull-up
     * increments it, and a failed request for the current page above 1 decrements it again.
     */
    private int pageNum=1;
    /**
     * Compose window created in initView; its publish callback lands in onPublish.
     */
    public CommentPopWindow commentWindow;
    /**
     * Stays null until the first comment response with a non-null list arrives. The pull handlers
     * treat null as nothing loaded yet and only stop the spinner.
     */
    public CommentListAdapter commentAdapter;

    public CourseCommentPopWindow(Context context) {
        super(context);
        // The cast comes first, so the context must be an Activity or construction fails with
        // ClassCastException.
        activity = (Activity) context;
        if(context instanceof ChoiceFragmentAty) {
            ChoiceFragmentAty choiceFrgAty = (ChoiceFragmentAty) context;
            parents = choiceFrgAty.courseId;
            itemType = choiceFrgAty.parentId;
            itemId = choiceFrgAty.moduleId;
            region = choiceFrgAty.settingValue;
        }else if(context instanceof TestTutorDetailsAty){
            itemId = ((TestTutorDetailsAty)context).itemId;
        }
        initView();
    }

    private void initView(){
        View view = LayoutInflater.from(activity).inflate(R.layout.popwindow_reading, null);
        setContentView(view);
        // ButterKnife fills the @BindView fields from this inflated layout, so those fields can be
        // used only after this call.
        ButterKnife.bind(this,view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        // Height of a 16:9 band as wide as the screen. On a 1080 by 2340 screen, 1080 / 1.777777
        // truncates to 607, so the popup is 2340 - 607 = 1733 pixels tall.
        int height = (int) (ScreenUtils.getScreenWidth(activity) / 1.777777);
        setHeight(screenHeight - height);
        // On older platform versions, PopupWindow's dismissal on an outside touch or the back key
        // depends on a background drawable; an empty BitmapDrawable supplies one without drawing
        // anything.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        // Starts with no interceptor, so touches outside the content get PopupWindow's default
        // handling.
        updateTouchInterceptor(true);
        setAnimationStyle(R.style.AnimationFade);
        // The header (start) shows the pull label and the footer (end) shows the push label. Both
        // share the release and refreshing labels, the same string resources CustomHeaderView
        // sets.
        refreshListView.getLoadingLayoutProxy(true,false).setPullLabel(activity.getString(R.string.pull));
        refreshListView.getLoadingLayoutProxy(false,true).setPullLabel(activity.getString(R.string.push));
        refreshListView.getLoadingLayoutProxy(true,true).setReleaseLabel(activity.getString(R.string.release));
        refreshListView.getLoadingLayoutProxy(true,true).setRefreshingLabel(activity.getString(R.string.refresh_comment));
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);
        commentWindow = new CommentPopWindow(activity,false);
        commentWindow.setOnPublishListener(this);
    }

    /**
     * With canTouchOutside false, the interceptor returns true for a touch whose coordinates fall
     * outside the content view's measured size, which consumes it before PopupWindow's
     * outside-touch handling sees it. Touches inside return false and dispatch normally. For
     * content 1080 wide, x = -5 or x = 1100 is swallowed. Passing true removes the interceptor.
     */
    public void updateTouchInterceptor(boolean canTouchOutside) {
        if (!canTouchOutside) {
            this.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float x = event.getX();
                    float y = event.getY();
                    if (x < 0 || x > CourseCommentPopWindow.this.getContentView().getMeasuredWidth() || y < 0 || y > CourseCommentPopWindow.this.getContentView().getMeasuredHeight()) {
                        return true;
                    }
                    return false;
                }
            });
        } else {
            this.setTouchInterceptor(null);
        }
    }

    @OnClick({R.id.close_btn,R.id.write_comment})
    @Nullable
    public void onClick(View v) {
        // Both buttons reach this method through the debounced listeners set up in the view
        // binding.
        switch (v.getId()) {
            case R.id.close_btn:
                dismiss();
                break;
            case R.id.write_comment:
                // Without a completed profile the compose window is not opened; the setup dialog
                // is shown instead.
                if (RecommendUiUtils.needsProfileSetup(activity)) {
                    RecommendUiUtils.showSetProfileDialog(activity);
                    return;
                }
                // The compose window is anchored to the bottom of the activity's decor view rather
                // than to this popup, and the keyboard is requested after a delay.
                commentWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                commentWindow.showKeyboardDelayed();
                break;
        }
    }


    /**
     * Loading and local-cache callbacks are left empty, so this popup shows no loading dialog of
     * its own.
     */
    @Override
    public void onPreExecute(long taskID, String requestName, RequestModel requestModel) {
    }

    @Override
    public void onPostExecute(long taskID, String requestName, RequestModel requestModel, boolean requestSucceeded, boolean isCache) {

    }

    @Override
    public void onResponseSucceed(long taskID, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        // Each cast relies on the response type chosen when the request was sent: comment requests
        // use CourseCommentRespModel, commits and reports use CommitInfoRespModel.
        if(requestModel instanceof CourseCommentReqModel){
            CourseCommentRespModel commentModel = (CourseCommentRespModel)responseModel;
            showComments((CourseCommentReqModel)requestModel,commentModel);
        }else if(requestModel instanceof CommitCommentReqModel){
            CommitInfoRespModel commitModel = (CommitInfoRespModel)responseModel;
            ToastUtils.showToast(activity,commitModel.getMsg(),Toast.LENGTH_SHORT);
            commentWindow.resetInput();
            // Puts the list into its refreshing state so the pull-to-refresh library invokes the
            // refresh listener and the comments are fetched again, now including the posted one.
            refreshListView.setRefreshing();
        }else if(requestModel instanceof CommentReportReqModel){
            CommentReportReqModel reportModel = (CommentReportReqModel) requestModel;
            if (commentAdapter != null) {
                // The remark id is read back from the request that was sent, not from the
                // response.
                commentAdapter.markReported(reportModel.getRemarkId());
            }
            CommitInfoRespModel infoModel = (CommitInfoRespModel)responseModel;
            ToastUtils.showToast(activity,infoModel.getMsg(),Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponseFailed(long taskID, RequestModel requestModel, AccessResult resultInfo) {
        if (requestModel instanceof CourseCommentReqModel) {
            // Example: pull-up moves pageNum from 2 to 3 and the request for "3" fails, so pageNum
            // returns to 2 and the next pull-up asks for 3 again. A late failure for page "2" that
            // arrives after pageNum is already 3 leaves it unchanged.
            if (pageNum > 1 && String.valueOf(pageNum).equals(((CourseCommentReqModel) requestModel).getPageNum())) {
                pageNum--;
            }
            // Ends the spinner so the list can be pulled again.
            refreshListView.onRefreshComplete();
        }

    }

    @Override
    public void onLocalModifyCacheSucceed(long taskID, LocalCacheDb dbInstance, DBAccessResult result) {

    }

    @Override
    public void onLocalModifyCacheFailed(long taskID, LocalCacheDb dbInstance, DBAccessResult result) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Before any page has loaded there is no adapter to refresh, so the gesture just ends.
        if(commentAdapter == null){
            refreshListView.onRefreshComplete();
            return;
        }
        pageNum = 1;
        requestComments();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(commentAdapter == null){
            refreshListView.onRefreshComplete();
            return;
        }
        // Asks for the next page; onResponseFailed undoes this increment if that page fails.
        pageNum++;
        requestComments();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The window appears only while the activity is alive, but the comment request is sent
        // either way. It uses pageNum as it stands, which this method does not reset.
        if(!activity.isDestroyed()&&!activity.isFinishing()) {
            super.showAtLocation(parent, gravity, x, y);
        }
        requestComments();
    }

    private void requestComments(){
        CourseCommentReqModel commentReq = new CourseCommentReqModel();
        commentReq.setParents(parents);
        commentReq.setItemType(itemType);
        commentReq.setItemId(itemId);
        commentReq.setRegion(region);
        commentReq.setPageNum(String.valueOf(pageNum));
        // The URL is baseUrl plus the course_comment string. The reply is parsed as
        // CourseCommentRespModel and delivered to this instance's callbacks.
        MainApplication.sendRequest(this,
                RequestEntry.create(MainApplication.baseUrl + activity.getString(R.string.course_comment), commentReq),
                ResponseHolder.create(CourseCommentRespModel.class, null));
    }

    private void showComments(CourseCommentReqModel courseReq,CourseCommentRespModel commentModel){
        List<CourseCommentItemRespModel> comments = commentModel.getList();
        // A null list leaves the header and the adapter untouched, but the refresh still ends and
        // the paging mode below is still updated.
        if (comments != null) {
            if (comments.isEmpty()) {
                commentGrade.setVisibility(View.GONE);
                ratingBar.setVisibility(View.GONE);
            } else {
                // For example, a total of 37 shows 学员评价 (37).
                totalSize.setText("学员评价 (" + commentModel.getTotalSize() + ")");
                commentGrade.setVisibility(View.VISIBLE);
                ratingBar.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(commentModel.getGrade())) {
                    commentGrade.setText("综合评分");
                    // The grade string is parsed as a float; a non-numeric value throws
                    // NumberFormatException.
                    ratingBar.setRating(Float.valueOf(commentModel.getGrade()));
                }
            }
            if (commentAdapter == null) {
                commentAdapter = new CommentListAdapter(activity, reportListener);
                commentAdapter.mergePage(courseReq, comments);
                refreshListView.setAdapter(commentAdapter);
            } else {
                // A page 1 reply replaces the loaded items and any later page is appended. The
                // page is read from the request, so the decision does not depend on the current
                // pageNum.
                if (Integer.valueOf(courseReq.getPageNum()) == 1) {
                    commentAdapter.clear();
                }
                commentAdapter.mergePage(courseReq, comments);
                commentAdapter.notifyDataSetChanged();
            }
        }
        refreshListView.onRefreshComplete();
        if (commentAdapter != null && commentAdapter.getCount() > 0) {
            failedLyt.setVisibility(View.GONE);
            // a partly filled page means there is nothing more to load
            if (commentAdapter.getCount() % 10 != 0) {
                // With 25 items, 25 % 10 = 5, so pull-up is turned off and the footer is switched
                // to its last state.
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                refreshListView.mFooterLoadingView.setLastMode();
            } else {
                // At 20 items pull-up stays on. If the next page then comes back empty, the count
                // stays 20, the mode stays BOTH and the last-page toast below appears.
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            if(comments == null || comments.isEmpty()){
                // Reached when items are already shown but this reply added none.
                ToastUtils.showToast(activity,activity.getString(R.string.the_last_page),Toast.LENGTH_SHORT);
            }
        }else {
            // With nothing loaded only pull-down is offered, and the failed layout is reused as
            // the empty state with the no_course_comment text.
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            failedLyt.setVisibility(View.VISIBLE);
            RecommendUiUtils.bindEmptyState(failedLyt, RecommendUiUtils.stateNoData,
                    R.drawable.wu_fabiao);
            emptyTv.setText(activity.getString(R.string.no_course_comment));
        }
    }

    private void commitComment(String content,String score){
        CommitCommentReqModel commentReq = new CommitCommentReqModel();
        commentReq.setParents(parents);
        commentReq.setItemId(itemId);
        commentReq.setItemType(itemType);
        commentReq.setRegion(region);
        // Emoji are stripped from the text before sending; the score is passed through as
        // received.
        commentReq.setContent(CommonUtils.removeEmoji(content));
        commentReq.setScore(score);
        MainApplication.sendRequest(this, RequestEntry.create(MainApplication.baseUrl + activity.getString(R.string.course_commit_comment), commentReq), ResponseHolder.create(CommitInfoRespModel.class, null));
    }

    private void reportComment(String content,String remarkId){
        CommentReportReqModel appealReq = new CommentReportReqModel();
        // A report carries only itemId, the chosen reason text and the comment's remark id.
        appealReq.setItemId(itemId);
        appealReq.setContent(content);
        appealReq.setRemarkId(remarkId);
        MainApplication.sendRequest(this, RequestEntry.create(MainApplication.baseUrl + activity.getString(R.string.course_report_comment), appealReq), ResponseHolder.create(CommitInfoRespModel.class, null));
    }

    @Override
    public void onPublish(String commentContent, String score) {
        // The list refreshes only once the server reply for this post succeeds.
        commitComment(commentContent, score);
    }

    /**
     * Handed to CommentListAdapter when the adapter is created; each onReport call opens the
     * reason chooser for the given remark id.
     */
    CommentReportPop.OnReportListener reportListener = new CommentReportPop.OnReportListener() {
        @Override
        public void onReport(final String remarkId, String userId) {
            showReportOptions(remarkId, userId);
        }
    };

    private void showReportOptions(final String remarkId, String userId){
        final CharSequence[] arrays = {"举报", "广告", "色情低俗", "反动", "谣言","欺诈或恶意营销", "谩骂", "取消"};
        CommonUtils.showSelectDialog(activity, arrays, new ChoiceListener() {
            @Override
            public void onChoice(int index) {
                // The chosen index is shifted by one into arrays, so index 0 sends 广告, the second
                // entry.
                String content = (String) arrays[index + 1];
                reportComment(content,remarkId);
            }
        },R.color.black_454A51);
    }
}
