/*
 * Attaches CertificationExamksxdView's topic list, title and "more" label fields to views found by
 * id in the source view, and sends clicks on the "more" label to its onClick through a debouncing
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

public class CertificationExamksxdView_ViewBinding implements Unbinder {
    private CertificationExamksxdView target;
    private View explainView;

    @UiThread
    public CertificationExamksxdView_ViewBinding(final CertificationExamksxdView target, View source) {
        this.target = target;

        View view;
        target.examListView = Utils.findRequiredViewAsType(source, R.id.id_cert_topic_list, "field 'examListView'", MyListView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.id_namebar_name_tv, "field 'titleTv'", TextView.class);
        // A single lookup provides both the explainTv field and the click source. It is stored in
        // explainView so that unbind can clear its listener.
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
        CertificationExamksxdView target = this.target;
        // Throws if unbind already ran, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.examListView = null;
        target.titleTv = null;
        target.explainTv = null;

        explainView.setOnClickListener(null);
        explainView = null;
    }
}
