/*
 * Shows a popup for a topic item whose report row reflects a report status, and hands the item's
 * id and type to caller listeners on click. The constructor stores every argument before
 * setupView, which reads reportStatus to pick the row's text and state and sizes the height from
 * the visible rows. Share and delete rows are hidden at setup.
 */
package com.solsato.licaieduplatform.models.topic.ui.view;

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

import app.display.ScreenUtils;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.ui.util.AppActionManager;
import com.solsato.licaieduplatform.models.topic.ui.activity.TopicDetailAty;

public class ReportPop extends PopupWindow {
    private Context context;
    @BindView(R.id.report_tv)
    TextView reportTv;
    @BindView(R.id.share_img)
    TextView shareImg;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    private ReportListener reportListener;
    private DeleteListener deleteListener;
    private String id, type, reportStatus, ownerId;

    public ReportPop(Context context, ReportListener reportListener, String id, String type,
                     String reportStatus, String ownerId, DeleteListener deleteListener) {
        this.context = context;
        this.reportListener = reportListener;
        this.id = id;
        this.type = type;
        this.reportStatus = reportStatus;
        this.ownerId = ownerId;
        this.deleteListener = deleteListener;
        setupView();
    }

    private void setupView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.report_pop, null);
        setContentView(contentView);
        // Binding must follow inflation and come before any use of reportTv, shareImg or deleteTv,
        // which stay null until it runs.
        ButterKnife.bind(this, contentView);
        deleteTv.setVisibility(View.GONE);
        // 可见条目数，用于计算弹窗高度
        int num = 0;
        // Status "1" shows a disabled already-reported label and "0" an enabled report label, each
        // counting one row; "-1", null or empty hide the row; any other value leaves the inflated
        // row untouched and uncounted.
        if (!TextUtils.isEmpty(reportStatus)) {
            // 是否显示举报按钮
            if (TextUtils.equals(reportStatus, "1")) {
                reportTv.setText("已举报");
                reportTv.setEnabled(false);
                num++;
            } else if (TextUtils.equals(reportStatus, "0")) {
                reportTv.setText("举报");
                reportTv.setEnabled(true);
                num++;
            } else if (TextUtils.equals(reportStatus, "-1")) {
                reportTv.setVisibility(View.GONE);
            }
        } else {
            reportTv.setVisibility(View.GONE);
        }
        setFocusable(true);
        setOutsideTouchable(true);
        shareImg.setVisibility(View.GONE);
        // 动态计算高度
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each counted row is 45 dp, so status "0" or "1" gives a 45 dp popup and every other
        // status gives height 0.
        setHeight((int) ScreenUtils.dpToPx(context, num * 45));
        // A background drawable is set because outside-touch dismissal depends on one in older
        // platform releases.
        setBackgroundDrawable(new BitmapDrawable());
    }


    @OnClick({R.id.report_tv, R.id.delete_tv})
    public void onClick(View view) {
        // With no listener for the clicked row the click is ignored and the popup stays open;
        // otherwise the popup is dismissed first, then the listener runs.
        switch (view.getId()) {
            case R.id.report_tv:
                if (null != reportListener) {
                    if (isShowing()) {
                        dismiss();
                    }
                    // The statistics event is recorded only when the popup was created with a
                    // TopicDetailAty context.
                    if (context instanceof TopicDetailAty) {
                        AppActionManager.recordEventStatistics(context, null, "153");
                    }
                    reportListener.onReport(id, type);
                }
                break;
            case R.id.delete_tv:
                if (null != deleteListener) {
                    if (isShowing()) {
                        dismiss();
                    }
                    deleteListener.onDelete(id, type);
                }
                break;
        }
    }

    public interface ReportListener {
        public void onReport(String id, String type);
    }

    public interface DeleteListener {
        public void onDelete(String id, String type);
    }
}
