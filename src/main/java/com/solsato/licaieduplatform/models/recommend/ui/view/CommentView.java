/*
 * Shows a course comment section: a header with the total count and average rating, then one row
 * per comment, or an empty label when there are none. showComments rebuilds the rows on each call.
 * It creates a new CommentListAdapter and adds one adapter view per comment directly to a
 * LinearLayout. Header clicks are sent as a message with what 0 to the Handler passed in the
 * latest showComments call.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseCommentItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.view.CommentReportPop;
import com.solsato.licaieduplatform.models.recommend.ui.adapter.CommentListAdapter;

import java.util.List;

public class CommentView extends FrameLayout implements View.OnClickListener {
    private TextView titleTv, countTv;
    private LinearLayout headerLayout, commentContainer;
    private TextView emptyTv, scoreLabelTv;
    private RelativeLayout summaryLayout;
    private RatingBar ratingBar;
    private Context context;
    private CommentListAdapter commentAdapter;
    private Handler handler;

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Calls getView with a null convertView for each index, so every row is a new view. The
     * adapter must already hold this same list, or the indexes will not match.
     */
    private void addCommentViews(List<CourseCommentItemRespModel> list) {
        for (int i = 0; i < list.size(); i++) {
            View v = commentAdapter.getView(i, null, commentContainer);
            commentContainer.addView(v);
        }
    }

    /**
     * The title is fixed to "学员评价" (student reviews). The header and count are visible before any
     * data arrives.
     */
    private void init(Context context) {
        this.context = context;
        View rootView = FrameLayout.inflate(context, R.layout.view_comment, this);
        titleTv = rootView.findViewById(R.id.comment_title_tv);
        titleTv.setText("学员评价");
        countTv = rootView.findViewById(R.id.comment_more_tv);
        headerLayout = rootView.findViewById(R.id.comment_head_layout);
        countTv.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.VISIBLE);
        commentContainer = rootView.findViewById(R.id.comment_container);
        emptyTv = rootView.findViewById(R.id.comment_empty_tv);
        summaryLayout = rootView.findViewById(R.id.ratingbar_layout);
        scoreLabelTv = rootView.findViewById(R.id.mark_text);
        ratingBar = rootView.findViewById(R.id.ratingbar);
        headerLayout.setOnClickListener(this);
    }

    public void showComments(List<CourseCommentItemRespModel> comments, Handler handler, String commentTotal, String avgScore, CommentReportPop.OnReportListener reportListener) {
        //检测activity是否已经被销毁
        Activity activity = (Activity) context;
        // The context is cast to Activity, so it must be one. Nothing changes while that activity
        // is destroyed or finishing.
        if (activity.isDestroyed() || activity.isFinishing()) return;

        // Old rows are removed first, so repeated calls do not stack duplicates.
        commentContainer.removeAllViews();
        this.handler = handler;
        if (comments != null && !comments.isEmpty()) {
            emptyTv.setVisibility(View.GONE);
            commentContainer.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.GONE);
            countTv.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.VISIBLE);
            summaryLayout.setVisibility(View.VISIBLE);
            // The count label is the total plus "条" (items); for example, "12" gives "12条".
            countTv.setText(commentTotal + "条");
            scoreLabelTv.setText("综合评分");
            // avgScore is parsed with Float.valueOf, so "4.5" shows 4.5 stars, and non-numeric
            // text throws NumberFormatException. The indicator setting below makes the bar
            // read-only.
            ratingBar.setRating(Float.valueOf(avgScore));
            ratingBar.setIsIndicator(true);
            commentAdapter = new CommentListAdapter(context);
            commentAdapter.setReportListener(reportListener);
            commentAdapter.setComments(comments);
            addCommentViews(comments);
        } else {
            // The empty branch hides the header and the count but leaves summaryLayout at whatever
            // visibility it already had.
            emptyTv.setVisibility(View.VISIBLE);
            commentContainer.setVisibility(View.GONE);
            countTv.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
            emptyTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Before the first showComments call there is no handler, so header clicks are ignored.
        if (handler == null) return;
        Message message = new Message();
        message.what = 0;
        handler.sendMessage(message);
    }
}
