/*
 * Binding for SortPopWindow. The constructor looks up the required view R.id.compo_tv in the
 * source and casts it to TextView, and unbind checks the stored target first.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class SortPopWindow_ViewBinding implements Unbinder {
  private SortPopWindow target;

  @UiThread
  public SortPopWindow_ViewBinding(SortPopWindow target, View source) {
    TextView compoTv = Utils.castView(Utils.findRequiredView(source, R.id.compo_tv, "field 'mCompoTv' and method 'onClick'"), R.id.compo_tv, "field 'mCompoTv'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    // Raises IllegalStateException whenever no target is held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
