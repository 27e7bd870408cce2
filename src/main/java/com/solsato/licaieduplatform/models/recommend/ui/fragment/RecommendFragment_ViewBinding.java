/*
 * Finds eight views of the recommend fragment's layout by id and stores them in its fields. On
 * unbind it sets those fields back to null and forgets the fragment. A lookup fails at once, with
 * the quoted field name, when an id is absent. A repeated unbind throws instead of doing nothing.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class RecommendFragment_ViewBinding implements Unbinder {
    private RecommendFragment target;

    @UiThread
    public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
        this.target = target;

        // allRlyt and lLyt_shopcart_empty are stored as plain View; the other six are checked
        // against the requested class, such as PullToRefreshListView for scroll_recommend.
        target.allRlyt = Utils.findRequiredView(source, R.id.all_rlyt, "field 'allRlyt'");
        target.scroll_recommend = Utils.findRequiredViewAsType(source, R.id.scroll_recommend, "field 'scroll_recommend'", PullToRefreshListView.class);
        target.topImg = Utils.findRequiredViewAsType(source, R.id.top_img, "field 'topImg'", ImageView.class);
        target.lLyt_shopcart_empty = Utils.findRequiredView(source, R.id.lLyt_shopcart_empty, "field 'lLyt_shopcart_empty'");
        target.emptyTv = Utils.findRequiredViewAsType(source, R.id.emptyTv, "field 'emptyTv'", TextView.class);
        target.suspendedRlyt = Utils.findRequiredViewAsType(source, R.id.suspended_layout, "field 'suspendedRlyt'", RelativeLayout.class);
        target.suspendedImg = Utils.findRequiredViewAsType(source, R.id.suspended_img, "field 'suspendedImg'", ImageView.class);
        target.closeImg = Utils.findRequiredViewAsType(source, R.id.closeImg, "field 'closeImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the binding's own reference first is what makes the guard above reject any
        // later call.
        this.target = null;

        target.allRlyt = null;
        target.scroll_recommend = null;
        target.topImg = null;
        target.lLyt_shopcart_empty = null;
        target.emptyTv = null;
        target.suspendedRlyt = null;
        target.suspendedImg = null;
        target.closeImg = null;
    }
}
