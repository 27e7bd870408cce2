/*
 * Butter Knife unbinder paired with MediaLineWindow; its constructor looks up a required
 * LinearLayout with id layout in the source view, and unbind throws IllegalStateException when
 * target is null.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class MediaLineWindow_ViewBinding implements Unbinder {
  private MediaLineWindow target;

  @UiThread
  public MediaLineWindow_ViewBinding(MediaLineWindow target, View source) {
    // The lookup throws if the id is absent or the view is not a LinearLayout; the quoted text
    // names the field in that error.
    LinearLayout layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLine1Layout'", LinearLayout.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
