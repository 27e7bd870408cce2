/*
 * Connects a CertificateTrainingFragment's eight view fields to views found by id under a root
 * view, and disconnects them again. The constructor fills every field from the layout.
 * Utils.findRequiredView and findRequiredViewAsType throw when an id is missing, so construction
 * fails rather than leaving a field null. unbind nulls the same fields and may run only once per
 * binding.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class CertificateTrainingFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields this binding fills; a null value means unbind has already run.
     */
    private CertificateTrainingFragment target;

    @UiThread
    public CertificateTrainingFragment_ViewBinding(CertificateTrainingFragment certificateTrainingFragment, View view) {
        this.target = certificateTrainingFragment;
        // The cast to PullToRefreshScrollView is checked, and the quoted field name only appears
        // in the error message when the view is missing or has another type.
        certificateTrainingFragment.refreshListView = Utils.findRequiredViewAsType(view, R.id.listview_certificate_recommend, "field 'refreshListView'", PullToRefreshScrollView.class);
        // Plain findRequiredView returns the view as View, with no cast.
        certificateTrainingFragment.view_list_empty = Utils.findRequiredView(view, R.id.view_list_empty, "field 'view_list_empty'");
        certificateTrainingFragment.tuijianView = Utils.findRequiredView(view, R.id.tuijian, "field 'tuijianView'");
        certificateTrainingFragment.allCourseView = Utils.findRequiredView(view, R.id.alllv, "field 'allCourseView'");
        certificateTrainingFragment.oneImg = Utils.findRequiredViewAsType(view, R.id.img_Certificate_adv, "field 'oneImg'", ImageView.class);
        certificateTrainingFragment.gallery_advertisement = Utils.findRequiredViewAsType(view, R.id.gallery_pxrz, "field 'gallery_advertisement'", ViewPager.class);
        certificateTrainingFragment.rLyt_certificate_advertisement = Utils.findRequiredView(view, R.id.rLyt_certificate_advertisement, "field 'rLyt_certificate_advertisement'");
        certificateTrainingFragment.lLyt_advertisemen_point = Utils.findRequiredViewAsType(view, R.id.lLyt_certificate_advertisement, "field 'lLyt_advertisemen_point'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CertificateTrainingFragment certificateTrainingFragment = this.target;
        if (certificateTrainingFragment == null) {
            // A second unbind call lands here, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the binding as spent before the fragment's fields are
        // released.
        this.target = null;
        certificateTrainingFragment.refreshListView = null;
        certificateTrainingFragment.view_list_empty = null;
        certificateTrainingFragment.tuijianView = null;
        certificateTrainingFragment.allCourseView = null;
        certificateTrainingFragment.oneImg = null;
        certificateTrainingFragment.gallery_advertisement = null;
        certificateTrainingFragment.rLyt_certificate_advertisement = null;
        certificateTrainingFragment.lLyt_advertisemen_point = null;
    }
}
