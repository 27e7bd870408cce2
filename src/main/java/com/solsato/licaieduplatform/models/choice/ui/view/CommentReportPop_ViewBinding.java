/*
 * Wires up CommentReportPop's report label. It finds the view by id, casts it to TextView for the
 * reportTv field, and installs a DebouncingOnClickListener that forwards taps to target.onClick.
 * The found view is kept separately so unbind can remove the listener after nulling the field.
 * unbind clears the stored target first, so calling it twice throws IllegalStateException.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class CommentReportPop_ViewBinding implements Unbinder {

    private CommentReportPop target;

    private View reportTvView;

  @UiThread
  public CommentReportPop_ViewBinding(CommentReportPop target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.report_tv, "field 'reportTv' and method 'onClick'");
        target.reportTv = Utils.castView(view, R.id.report_tv, "field 'reportTv'", TextView.class);
        reportTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentReportPop target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reportTv = null;

        reportTvView.setOnClickListener(null);
        reportTvView = null;
    }

}
