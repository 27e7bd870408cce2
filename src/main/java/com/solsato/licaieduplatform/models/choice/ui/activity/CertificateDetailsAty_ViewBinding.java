/*
 * Attaches a CertificateDetailsAty to its layout. The post button becomes the postBtn field and
 * forwards debounced clicks to onViewClicked, and the list view becomes certificateListView.
 * unbind clears both fields and removes the button's listener, and it throws if called a second
 * time.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class CertificateDetailsAty_ViewBinding implements Unbinder {
    private CertificateDetailsAty target;

    private View view2131298656;

    @UiThread
    public CertificateDetailsAty_ViewBinding(final CertificateDetailsAty target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.post_certificate, "field 'postBtn' and method 'onViewClicked'");
        target.postBtn = Utils.castView(view, R.id.post_certificate, "field 'postBtn'", Button.class);
        // Kept only so unbind can remove the click listener.
        view2131298656 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.certificateListView = Utils.findRequiredViewAsType(source, R.id.certificate_list, "field 'certificateListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CertificateDetailsAty target = this.target;
        // Because target is cleared first, a second unbind fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.postBtn = null;
        target.certificateListView = null;

        view2131298656.setOnClickListener(null);
        view2131298656 = null;
    }
}
