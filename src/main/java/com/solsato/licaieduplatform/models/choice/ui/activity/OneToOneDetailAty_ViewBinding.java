/*
 * Binds OneToOneDetailAty's pull-to-refresh list and apply TextView by view id. It routes clicks
 * on the apply view through a DebouncingOnClickListener to the activity's onClick. unbind clears
 * both fields and the listener and keeps no reference to the activity afterwards.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class OneToOneDetailAty_ViewBinding implements Unbinder {
  private OneToOneDetailAty target;

  private View applyView;

  @UiThread
  public OneToOneDetailAty_ViewBinding(final OneToOneDetailAty target, View source) {
    this.target = target;

    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.lv_one2one_detail, "field 'refreshListView'", PullToRefreshListView.class);
    View view;
    // The same view serves as the applyTxt field and as the click source, so it is looked up once
    // and cast.
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'applyTxt' and method 'onClick'");
    target.applyTxt = Utils.castView(view, R.id.tv_apply, "field 'applyTxt'", TextView.class);
    applyView = view;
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
    OneToOneDetailAty target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.applyTxt = null;

    // Removes the listener so the view no longer calls back into the activity.
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
