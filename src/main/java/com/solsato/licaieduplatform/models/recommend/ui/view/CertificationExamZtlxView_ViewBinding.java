/*
 * Attaches CertificationExamZtlxView's three view fields to views found by id in the source view,
 * and sends clicks on the "more" label to its onClick through a debouncing listener. unbind nulls
 * those fields and removes the listener.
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

public class CertificationExamZtlxView_ViewBinding implements Unbinder {
    private CertificationExamZtlxView target;
    private View explainView;

    @UiThread
    public CertificationExamZtlxView_ViewBinding(final CertificationExamZtlxView target, View source) {
        this.target = target;

        View view;
        target.examGridView = Utils.findRequiredViewAsType(source, R.id.id_cert_grid, "field 'examGridView'", MyGridView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.id_namebar_name_tv, "field 'titleTv'", TextView.class);
        // One lookup serves as both the explainTv field and the click source. The view is kept in
        // explainView so that unbind can remove its listener.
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
        CertificationExamZtlxView target = this.target;
        // A null target means unbind already ran; a second call throws instead of failing on null
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.examGridView = null;
        target.titleTv = null;
        target.explainTv = null;

        explainView.setOnClickListener(null);
        explainView = null;
    }
}
