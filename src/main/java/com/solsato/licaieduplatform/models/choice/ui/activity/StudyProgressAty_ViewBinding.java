/*
 * Connects StudyProgressAty's annotated fields to the views of its layout by id; each lookup fails
 * if the view is missing. Clicks on the switch icon and on the study plan link are routed to the
 * activity's OnClick. Both clicked views are kept so that unbind can detach their listeners, and
 * unbind works only once.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class StudyProgressAty_ViewBinding implements Unbinder {
    private StudyProgressAty target;
    /**
     * Held only so unbind can remove the listeners. study_plan_tv has no field in the activity, so
     * studyPlanView is its only reference here.
     */
    private View changeImgView;
    private View studyPlanView;

    @UiThread
    public StudyProgressAty_ViewBinding(final StudyProgressAty target, View source) {
        this.target = target;

        View view;
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.mRootLayout, "field 'mRootLayout'", LinearLayout.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.changeImg, "field 'changeImg' and method 'OnClick'");
        target.changeImg = Utils.castView(view, R.id.changeImg, "field 'changeImg'", ImageView.class);
        changeImgView = view;
        // A debouncing listener drops a click that follows too soon after another, so a quick
        // double tap sends a single switch request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
        target.indateTv = Utils.findRequiredViewAsType(source, R.id.indate_tv, "field 'indateTv'", TextView.class);
        target.failedLyt = Utils.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
        target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.study_plan_tv, "method 'OnClick'");
        studyPlanView = view;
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
        StudyProgressAty target = this.target;
        // The second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.topLayout = null;
        target.changeImg = null;
        target.goodsName = null;
        target.indateTv = null;
        target.failedLyt = null;
        target.emptyTv = null;

        // The listeners capture the activity directly and would still call OnClick after unbinding
        // if they were not detached.
        changeImgView.setOnClickListener(null);
        changeImgView = null;
        studyPlanView.setOnClickListener(null);
        studyPlanView = null;
    }
}
