/*
 * Links RecommendFixedAdvView's itemImg field to the item_img view, throwing if that view is
 * absent or not an ImageView. unbind clears the field and works only once; a second call throws
 * IllegalStateException.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class RecommendFixedAdvView_ViewBinding implements Unbinder {
    private RecommendFixedAdvView target;

    @UiThread
    public RecommendFixedAdvView_ViewBinding(RecommendFixedAdvView target, View source) {
        this.target = target;

        target.itemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'itemImg'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RecommendFixedAdvView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail the null check.
        this.target = null;

        target.itemImg = null;
    }
}
