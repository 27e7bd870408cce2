/*
 * Connects GalleryActivity's annotated fields and click handler to views found under a given root
 * view. The constructor looks up each required view by id, checks and casts it to the field type,
 * and sets debouncing listeners on the confirm, delete and check views, all routed to
 * target.onClick. It keeps those three views so that unbind can detach their listeners, and unbind
 * clears the target's fields and may run only once.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.models.personcenter.ui.view.zoom.ViewPagerFixed;
import com.solsato.licaieduplatform.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which marks the bindings as released.
   */
  private GalleryActivity target;

  private View okTvView;

  private View deleteView;

  private View selectView;

  @UiThread
  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type raises an error that names the field given in the
    // description string.
    target.pager = Utils.findRequiredViewAsType(source, R.id.gallery_layout, "field 'pager'", ViewPagerFixed.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.gallery_title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.galleryDelete = Utils.findRequiredViewAsType(source, R.id.gallery_delete, "field 'galleryDelete'", ImageButton.class);
    // okTv is both a field and a click source, so the view is looked up once, then cast and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.showallphoto_ok, "field 'okTv' and method 'onClick'");
    target.okTv = Utils.castView(view, R.id.showallphoto_ok, "field 'okTv'", TextView.class);
    okTvView = view;
    // The debouncing listener ignores a click that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomrLyt = Utils.findRequiredViewAsType(source, R.id.showallphoto_bottom_layout, "field 'bottomrLyt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.title_delete_btn, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_check_btn, "method 'onClick'");
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryActivity target = this.target;
    // A second call to unbind throws instead of acting on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.titleLayout = null;
    target.galleryDelete = null;
    target.okTv = null;
    target.bottomrLyt = null;

    okTvView.setOnClickListener(null);
    okTvView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    selectView.setOnClickListener(null);
    selectView = null;
  }
}
