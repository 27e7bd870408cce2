/*
 * Wires SharePopWindow's views for ButterKnife. The constructor stores the specialGrid view in the
 * target's field and routes clicks on the close view to the target's onClick through a debouncing
 * listener. unbind reverses this by clearing the field and the click listener. It may run only
 * once, and a second call throws IllegalStateException.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class SharePopWindow_ViewBinding implements Unbinder {
  private SharePopWindow target;

  private View closeView;

  @UiThread
  public SharePopWindow_ViewBinding(final SharePopWindow target, View source) {
    this.target = target;

    View view;
    target.specialGrid = Utils.findRequiredViewAsType(source, R.id.specialGrid, "field 'specialGrid'", GridView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    closeView = view;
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
    SharePopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.specialGrid = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
