/*
 * Binds the course-audition screen's tab strip, pager, buy area, price and order texts and video
 * player views into a CFPCourseAuditionAty, and later clears them. The constructor looks up each
 * view by id on the root, casts it and stores it in the activity's non-private fields. It also
 * wires three views to the activity's single onClick: the buy layout, the view with id
 * iv_course_detail_toggle and the view with id tv_kefu_call. Because every listener calls the same
 * method, the activity has to tell the clicks apart by view id. unbind clears the fields and
 * detaches all three listeners, and throws if it has already run.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;

public class CFPCourseAuditionAty_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind, and its null value afterwards guards against a second
     * unbind.
     */
    private CFPCourseAuditionAty target;
    /**
     * Holds the view found by id iv_course_detail_toggle, kept only to detach its listener in
     * unbind.
     */
    private View viewBackImgBtn;
    /**
     * Holds the buy layout, which is both stored in a field and given a click listener. Kept here
     * to detach that listener.
     */
    private View viewBuyRlyt;
    /**
     * Holds the view found by id tv_kefu_call, kept only to detach its listener in unbind.
     */
    private View viewShare;

    @UiThread
    public CFPCourseAuditionAty_ViewBinding(CFPCourseAuditionAty cFPCourseAuditionAty, View view) {
        this.target = cFPCourseAuditionAty;
        cFPCourseAuditionAty.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(view, R.id.pager_slid_tab_strip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
        cFPCourseAuditionAty.mViewPager = Utils.findRequiredViewAsType(view, R.id.vp_course_fragment_pager, "field 'mViewPager'", ViewPager.class);
        // The description mentions both the field and the method, so a missing view reports both
        // uses. The found view is then cast separately for the field.
        View findRequiredView = Utils.findRequiredView(view, R.id.rlyt_cfp_detail_buy, "field 'buyRlyt' and method 'onClick'");
        cFPCourseAuditionAty.buyRlyt = Utils.castView(findRequiredView, R.id.rlyt_cfp_detail_buy, "field 'buyRlyt'", RelativeLayout.class);
        this.viewBuyRlyt = findRequiredView;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // then forwards the clicked view to the activity's onClick.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                cFPCourseAuditionAty.onClick(view2);
            }
        });
        cFPCourseAuditionAty.buyTv = Utils.findRequiredViewAsType(view, R.id.buy_tv, "field 'buyTv'", TextView.class);
        cFPCourseAuditionAty.buyOrderIdTv = Utils.findRequiredViewAsType(view, R.id.tv_cfp_buy_paperorder, "field 'buyOrderIdTv'", TextView.class);
        cFPCourseAuditionAty.priceTv = Utils.findRequiredViewAsType(view, R.id.tv_promote_cfp_price, "field 'priceTv'", TextView.class);
        cFPCourseAuditionAty.mBVideoView = Utils.findRequiredViewAsType(view, R.id.vv_course_detail, "field 'mBVideoView'", BDCloudVideoView.class);
        cFPCourseAuditionAty.mPlayerLyt = Utils.findRequiredViewAsType(view, R.id.video_container, "field 'mPlayerLyt'", RelativeLayout.class);
        cFPCourseAuditionAty.mPlayerBgImg = Utils.findRequiredViewAsType(view, R.id.course_player_img, "field 'mPlayerBgImg'", ImageView.class);
        cFPCourseAuditionAty.mModuleTabsLyt = Utils.findRequiredViewAsType(view, R.id.lyt_cfp_course_tabs, "field 'mModuleTabsLyt'", LinearLayout.class);
        // This view is bound only for clicks and has no field in the activity, so it is looked up
        // without a cast.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.iv_course_detail_toggle, "method 'onClick'");
        this.viewBackImgBtn = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                cFPCourseAuditionAty.onClick(view2);
            }
        });
        // This view is also click-only. Its clicks reach the same onClick as the buy layout and
        // the toggle.
        View findRequiredView3 = Utils.findRequiredView(view, R.id.tv_kefu_call, "method 'onClick'");
        this.viewShare = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                cFPCourseAuditionAty.onClick(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the target can be cleared before its fields are nulled.
        CFPCourseAuditionAty cFPCourseAuditionAty = this.target;
        if (cFPCourseAuditionAty != null) {
            this.target = null;
            cFPCourseAuditionAty.mPagerSlidingTabStrip = null;
            cFPCourseAuditionAty.mViewPager = null;
            cFPCourseAuditionAty.buyRlyt = null;
            cFPCourseAuditionAty.buyTv = null;
            cFPCourseAuditionAty.buyOrderIdTv = null;
            cFPCourseAuditionAty.priceTv = null;
            cFPCourseAuditionAty.mBVideoView = null;
            cFPCourseAuditionAty.mPlayerLyt = null;
            cFPCourseAuditionAty.mPlayerBgImg = null;
            cFPCourseAuditionAty.mModuleTabsLyt = null;
            // Each listener is detached before its holder is nulled, so the views no longer point
            // back to the activity.
            this.viewBuyRlyt.setOnClickListener(null);
            this.viewBuyRlyt = null;
            this.viewBackImgBtn.setOnClickListener(null);
            this.viewBackImgBtn = null;
            this.viewShare.setOnClickListener(null);
            this.viewShare = null;
            return;
        }
        // Only a repeated unbind gets here, since the first call sets target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
