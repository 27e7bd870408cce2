/*
 * Binds the views of a TeacherDetailAty screen into the activity's fields and routes clicks on the
 * share and retry buttons to its onClick, using ButterKnife's Utils lookups. The constructor fills
 * the fields and attaches the listeners, and unbind clears them again and may be called only once.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;

public class TeacherDetailAty_ViewBinding implements Unbinder {
    private TeacherDetailAty target;
    private View viewShareBtn;
    /**
     * Kept only so unbind can detach the retry listener; no field of the activity holds this view.
     */
    private View viewRetryBtn;

    @UiThread
    public TeacherDetailAty_ViewBinding(final TeacherDetailAty target, View source) {
        this.target = target;

        target.nameRlyt = Utils.findRequiredViewAsType(source, R.id.name_rlyt, "field 'nameRlyt'", RelativeLayout.class);
        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.territoryTv = Utils.findRequiredViewAsType(source, R.id.territory_tv, "field 'territoryTv'", TextView.class);
        target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pstsTab, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
        // The empty layout is bound as a plain View because the activity only toggles its
        // visibility and hands it to the empty-state helper.
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        // The share button has no field in the activity. It is looked up only to receive a
        // listener, and the lookup still fails if the id is missing from the layout.
        viewShareBtn = Utils.findRequiredView(source, R.id.share_btn, "method 'onClick'");
        // Both buttons feed one debounced handler, which switches on the view id to choose between
        // sharing and retrying.
        viewShareBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewRetryBtn = Utils.findRequiredView(source, R.id.retry_btn, "method 'onClick'");
        viewRetryBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherDetailAty target = this.target;
        // Clearing target first makes a second unbind call fail here rather than touching a
        // released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameRlyt = null;
        target.headImg = null;
        target.nameTv = null;
        target.territoryTv = null;
        target.mPagerSlidingTabStrip = null;
        target.mViewPager = null;
        target.emptyLayout = null;
        // Removing the listeners drops the anonymous classes that still reference the activity.
        viewShareBtn.setOnClickListener(null);
        viewShareBtn = null;
        viewRetryBtn.setOnClickListener(null);
        viewRetryBtn = null;
    }
}
