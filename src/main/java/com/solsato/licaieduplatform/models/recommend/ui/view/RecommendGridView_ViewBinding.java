/*
 * Wires RecommendGridView's two header text views, its icon and its MyGridView to the matching ids
 * in source. The lookup fails when any of them is absent or has another type. unbind reverses this
 * by nulling the four fields and can be called only once; a second call throws
 * IllegalStateException because the target reference has already been cleared.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class RecommendGridView_ViewBinding implements Unbinder {
    private RecommendGridView target;

    @UiThread
    public RecommendGridView_ViewBinding(RecommendGridView target, View source) {
        // The target is kept only so that unbind can reach the same four fields later.
        this.target = target;

        target.recommendNameTv = Utils.findRequiredViewAsType(source, R.id.recommend_name_tv, "field 'recommendNameTv'", TextView.class);
        target.recommendMoreTv = Utils.findRequiredViewAsType(source, R.id.recommend_more_tv, "field 'recommendMoreTv'", TextView.class);
        target.iconImg = Utils.findRequiredViewAsType(source, R.id.icon_img, "field 'iconImg'", ImageView.class);
        target.myGridView = Utils.findRequiredViewAsType(source, R.id.myGridView, "field 'myGridView'", MyGridView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RecommendGridView target = this.target;
        // A null target means unbind has already run, so this call fails instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recommendNameTv = null;
        target.recommendMoreTv = null;
        target.iconImg = null;
        target.myGridView = null;
    }
}
