/*
 * ButterKnife binding for AlbumActivity: the constructor finds each required view by id in the
 * given root and casts it into the activity's fields. It wires the preview, Done and back views to
 * the activity's single onClick, which switches on the view id to pick the action. unbind() nulls
 * the fields and detaches the three listeners.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  /**
   * The clickable views are kept here so unbind() can remove their listeners; back_img has no
   * field in the activity and is reached only through viewBackImg.
   */
  private View viewPreviewTxt;

  private View viewOkTxt;

  private View viewBackImg;

  @UiThread
  public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
    this.target = target;

    View view;
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", GridView.class);
    target.nophotoTxt = Utils.findRequiredViewAsType(source, R.id.nophoto_txt, "field 'nophotoTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.preview_txt, "field 'previewTxt' and method 'onClick'");
    target.previewTxt = Utils.castView(view, R.id.preview_txt, "field 'previewTxt'", TextView.class);
    viewPreviewTxt = view;
    // DebouncingOnClickListener ignores a further click on any debounced view that arrives before
    // the first click's re-enable has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_txt, "field 'okTxt' and method 'onClick'");
    target.okTxt = Utils.castView(view, R.id.ok_txt, "field 'okTxt'", TextView.class);
    viewOkTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.originalCheck = Utils.findRequiredViewAsType(source, R.id.original_check, "field 'originalCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumActivity target = this.target;
    // Calling unbind() twice fails here, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.nophotoTxt = null;
    target.previewTxt = null;
    target.okTxt = null;
    target.originalCheck = null;

    // Clearing the listeners leaves the released views with no reference to this binding or its
    // activity.
    viewPreviewTxt.setOnClickListener(null);
    viewPreviewTxt = null;
    viewOkTxt.setOnClickListener(null);
    viewOkTxt = null;
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
  }
}
