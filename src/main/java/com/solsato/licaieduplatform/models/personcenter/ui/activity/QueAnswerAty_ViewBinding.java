/*
 * Finds the tab strip, pager, empty panel and unread marker of QueAnswerAty in a root view and
 * stores them in its fields. No listeners are bound, so unbind just clears target and those
 * fields, and a second unbind throws.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;

public class QueAnswerAty_ViewBinding implements Unbinder {
    private QueAnswerAty target;

    @UiThread
    public QueAnswerAty_ViewBinding(QueAnswerAty target, View source) {
        this.target = target;
        target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        // The empty panel is looked up as a plain View, so no type check applies to it.
        target.view_list_empty = Utils.findRequiredView(source, R.id.view_list_empty, "field 'view_list_empty'");
        target.unreadImg = Utils.findRequiredViewAsType(source, R.id.unread_img, "field 'unreadImg'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        QueAnswerAty target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated unbind fail at the check above.
        this.target = null;
        target.mPagerSlidingTabStrip = null;
        target.viewPager = null;
        target.view_list_empty = null;
        target.unreadImg = null;
    }
}
