/*
 * Fills the four view fields of a RecommendXKGGView from a source view and clears them again on
 * unbind. Each binding object can be unbound only once.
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

public class RecommendXKGGView_ViewBinding implements Unbinder {
    private RecommendXKGGView target;

    @UiThread
    public RecommendXKGGView_ViewBinding(RecommendXKGGView target, View source) {
        this.target = target;

        // Each lookup finds the view by id under source and casts it to the given type. The quoted
        // field name labels the error raised when the view is missing or has another type.
        target.recommendNameTv = Utils.findRequiredViewAsType(source, R.id.recommend_name_tv, "field 'recommendNameTv'", TextView.class);
        target.recommendMoreTv = Utils.findRequiredViewAsType(source, R.id.recommend_more_tv, "field 'recommendMoreTv'", TextView.class);
        target.iconImg = Utils.findRequiredViewAsType(source, R.id.icon_img, "field 'iconImg'", ImageView.class);
        target.myListView = Utils.findRequiredViewAsType(source, R.id.myListView, "field 'myListView'", MyListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendXKGGView target = this.target;
        // target is nulled before the fields are cleared, so a second unbind throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recommendNameTv = null;
        target.recommendMoreTv = null;
        target.iconImg = null;
        target.myListView = null;
    }
}
