/*
 * Binds QuestionBankAty's tab strip, pager and failure layout from the given root view and sends
 * taps on the retry and back views to its OnClick method. The constructor must run before the
 * activity touches those fields. unbind undoes every assignment and listener, and it may run only
 * once.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;

public class QuestionBankAty_ViewBinding implements Unbinder {
    private QuestionBankAty target;

    /**
     * Kept only so unbind can detach the click listeners set in the constructor.
     */
    private View viewRetry;
    private View viewBack;

    @UiThread
    public QuestionBankAty_ViewBinding(final QuestionBankAty target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted field or method name if the id is missing from
        // the layout, so a layout mismatch shows up at bind time.
        target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.mPagerSlidingTabStrip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.failedLyt = Utils.findRequiredView(source, R.id.failedLyt, "field 'failedLyt'");
        view = Utils.findRequiredView(source, R.id.txtRetry, "method 'OnClick'");
        viewRetry = view;
        // DebouncingOnClickListener drops rapid repeated taps before they reach OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ImgBack, "method 'OnClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionBankAty target = this.target;
        // A second unbind throws here instead of failing later on already-null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPagerSlidingTabStrip = null;
        target.viewPager = null;
        target.failedLyt = null;

        viewRetry.setOnClickListener(null);
        viewRetry = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
