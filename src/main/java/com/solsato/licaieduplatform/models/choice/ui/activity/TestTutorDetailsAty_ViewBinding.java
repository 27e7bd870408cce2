/*
 * Connects TestTutorDetailsAty's fields to the player, course, teacher, tab strip and pager views
 * of its layout. It also routes clicks on the comment count, up, share and publish views to the
 * activity's OnClick. Each view is looked up by id, and the lookup fails if the view is missing.
 * The four clicked views are kept here so that unbind can detach their listeners after clearing
 * the fields. unbind works once and throws on a second call.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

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

public class TestTutorDetailsAty_ViewBinding implements Unbinder {
    private TestTutorDetailsAty target;
    /**
     * Kept only for unbind. Each listener calls the target captured by the constructor, not
     * this.target, so clearing that field alone would not stop clicks from reaching the activity.
     */
    private View commentNumView;
    private View upTvView;
    private View shareTvView;
    private View backView;

    @UiThread
    public TestTutorDetailsAty_ViewBinding(final TestTutorDetailsAty target, View source) {
        this.target = target;

        View view;
        target.mPlayerLyt = Utils.findRequiredViewAsType(source, R.id.mPlayerLyt, "field 'mPlayerLyt'", RelativeLayout.class);
        // Field and id names do not always match: player fills mBVideoView, icon fills headIcon,
        // teacher_info fills teacherIntro and tab_strip fills mPagerSlidingTabStrip.
        target.mBVideoView = Utils.findRequiredViewAsType(source, R.id.player, "field 'mBVideoView'", BDCloudVideoView.class);
        target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
        target.watchTv = Utils.findRequiredViewAsType(source, R.id.watch_tv, "field 'watchTv'", TextView.class);
        target.labelLayout = Utils.findRequiredViewAsType(source, R.id.label_layout, "field 'labelLayout'", LinearLayout.class);
        target.headIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'headIcon'", ImageView.class);
        target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
        target.teacherDirection = Utils.findRequiredViewAsType(source, R.id.teacher_direction, "field 'teacherDirection'", TextView.class);
        target.teacherIntro = Utils.findRequiredViewAsType(source, R.id.teacher_info, "field 'teacherIntro'", TextView.class);
        target.teacherLayout = Utils.findRequiredViewAsType(source, R.id.teacher_layout, "field 'teacherLayout'", RelativeLayout.class);
        target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        // comment_num both fills a field and gets a click listener. One lookup serves both, and
        // castView checks the view's type afterwards.
        view = Utils.findRequiredView(source, R.id.comment_num, "field 'commentNum' and method 'OnClick'");
        target.commentNum = Utils.castView(view, R.id.comment_num, "field 'commentNum'", TextView.class);
        commentNumView = view;
        // All four listeners call the same OnClick and hand it the clicked view. Debouncing drops
        // a click that follows too soon after another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.up_tv, "field 'upTv' and method 'OnClick'");
        target.upTv = Utils.castView(view, R.id.up_tv, "field 'upTv'", TextView.class);
        upTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_tv, "field 'shareTv' and method 'OnClick'");
        target.shareTv = Utils.castView(view, R.id.share_tv, "field 'shareTv'", TextView.class);
        shareTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // publish_tv gets a click listener but no field, so backView is its only reference.
        view = Utils.findRequiredView(source, R.id.publish_tv, "method 'OnClick'");
        backView = view;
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
        TestTutorDetailsAty target = this.target;
        // this.target is nulled right after the check, so a second unbind throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlayerLyt = null;
        target.mBVideoView = null;
        target.courseName = null;
        target.watchTv = null;
        target.labelLayout = null;
        target.headIcon = null;
        target.teacherName = null;
        target.teacherDirection = null;
        target.teacherIntro = null;
        target.teacherLayout = null;
        target.mPagerSlidingTabStrip = null;
        target.mViewPager = null;
        target.commentNum = null;
        target.upTv = null;
        target.shareTv = null;

        // The four listeners are detached last, in the same order they were set in the
        // constructor.
        commentNumView.setOnClickListener(null);
        commentNumView = null;
        upTvView.setOnClickListener(null);
        upTvView = null;
        shareTvView.setOnClickListener(null);
        shareTvView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
