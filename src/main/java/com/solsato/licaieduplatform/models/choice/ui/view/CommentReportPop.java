/*
 * Shows a small popup with a single report label for a post or comment. The reportState passed in
 * sets the label: "1" shows it as already reported and disabled, and any other value, including
 * null, shows an enabled report action. A tap on the label dismisses the popup, logs a statistics
 * event when the host is the topic detail screen, and passes the comment and target ids to the
 * OnReportListener.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.topic.ui.activity.TopicDetailAty;

/**
 * @des 帖子或评论举报
 */
public class CommentReportPop extends PopupWindow {
    @BindView(R.id.report_tv)
    TextView reportTv;
    private Context context;
    private OnReportListener listener;
    private String commentId;
    private String reportState;
    private String targetId;

    public CommentReportPop(Context context, OnReportListener listener, String commentId, String targetId, String reportState) {
        this.context = context;
        this.listener = listener;
        this.commentId = commentId;
        this.reportState = reportState;
        this.targetId = targetId;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.aty_comment_report, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        if(TextUtils.equals(reportState, "1")) {
            reportTv.setText("已举报");
            // A disabled view ignores taps, so onClick never fires for an item that has already
            // been reported.
            reportTv.setEnabled(false);
        }else{
            reportTv.setText("举报");
            reportTv.setEnabled(true);
        }

        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set alongside focusable and outside-touchable, so taps outside
        // the popup can close it.
        setBackgroundDrawable(new BitmapDrawable());
    }
    @OnClick(R.id.report_tv)
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.report_tv){
            // Without a listener the tap is ignored entirely and the popup stays open.
            if (listener == null) return;
            if(isShowing()){
                dismiss();
            }
            if (context instanceof TopicDetailAty) {
                AppActionManager.recordEventStatistics(context, null, "click_topic_detail_reportComment");
            }
            listener.onReport(commentId, targetId);
        }
    }

    public interface OnReportListener {
        void onReport(String commentId, String targetId);
    }

}
