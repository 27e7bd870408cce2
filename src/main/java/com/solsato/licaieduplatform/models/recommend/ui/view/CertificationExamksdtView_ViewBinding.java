/*
 * Attaches CertificationExamksdtView's list, title and "more" label fields to views found by id in
 * the source view, and sends clicks on the "more" label to its onClick through a debouncing
 * listener. unbind nulls those fields and removes the listener.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class CertificationExamksdtView_ViewBinding implements Unbinder {
    private CertificationExamksdtView target;
    private View explainView;

    @UiThread
    public CertificationExamksdtView_ViewBinding(final CertificationExamksdtView target, View source) {
        this.target = target;

        View view;
        target.examListView = Utils.findRequiredViewAsType(source, R.id.id_cert_list, "field 'examListView'", MyListView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.id_namebar_name_tv, "field 'titleTv'", TextView.class);
        // The "more" view is looked up once and used as both the explainTv field and the click
        // source. It is kept in explainView for unbind.
        view = Utils.findRequiredView(source, R.id.id_cert_more_tv, "field 'explainTv' and method 'onClick'");
        target.explainTv = Utils.castView(view, R.id.id_cert_more_tv, "field 'explainTv'", TextView.class);
        explainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CertificationExamksdtView target = this.target;
        // A null target means the bindings were already cleared, so a repeated unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.examListView = null;
        target.titleTv = null;
        target.explainTv = null;

        explainView.setOnClickListener(null);
        explainView = null;
    }
}
