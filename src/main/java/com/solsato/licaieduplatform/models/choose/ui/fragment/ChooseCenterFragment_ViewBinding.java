/*
 * Connects ChooseCenterFragment to its inflated layout. The constructor looks up the tab strip,
 * the pager and the failure layout into the fragment's fields, and routes clicks on the retry
 * button and the header icon to the fragment's onClick. unbind later clears all of it.
 */
package com.solsato.licaieduplatform.models.choose.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;

public class ChooseCenterFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind throws.
     */
    private ChooseCenterFragment target;

    /**
     * These views are kept so that unbind can detach their click listeners.
     */
    private View view2131299448;
    private View view2131298885;

    @UiThread
    public ChooseCenterFragment_ViewBinding(final ChooseCenterFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the view is absent or, for typed lookups, is
        // not of the expected class.
        target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_course, "field 'viewPager'", ViewPager.class);
        target.failedLyt = Utils.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
        view2131298885 = Utils.findRequiredView(source, R.id.tv_btn_retry, "method 'onClick'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled.
        view2131298885.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view2131299448 = Utils.findRequiredView(source, R.id.iv_header_activity, "method 'onClick'");
        view2131299448.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseCenterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so that any later unbind call fails at the check above.
        this.target = null;

        target.mPagerSlidingTabStrip = null;
        target.viewPager = null;
        target.failedLyt = null;

        // Detach the listeners so the views no longer hold references back to the fragment.
        view2131298885.setOnClickListener(null);
        view2131298885 = null;
        view2131299448.setOnClickListener(null);
        view2131299448 = null;
    }
}
