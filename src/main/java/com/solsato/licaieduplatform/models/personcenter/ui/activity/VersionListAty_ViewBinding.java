/*
 * Binds the four views of the version list screen into fields of a VersionListAty and clears them
 * again on unbind.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class VersionListAty_ViewBinding implements Unbinder {
   private VersionListAty target;

   @UiThread
   public VersionListAty_ViewBinding(VersionListAty target, View source) {
      this.target = target;
      target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", PullToRefreshListView.class);
      target.failedLyt = Utils.findRequiredView(source, R.id.failedLyt, "field 'failedLyt'");
      target.reloadBtn = Utils.findRequiredViewAsType(source, R.id.reloadBtn, "field 'reloadBtn'", Button.class);
      target.emptyTv = Utils.findRequiredViewAsType(source, R.id.emptyTv, "field 'emptyTv'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      // Clearing target first makes a second unbind call reach the exception branch instead of
      // nulling the fields again.
      VersionListAty target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.refreshListView = null;
         target.failedLyt = null;
         target.reloadBtn = null;
         target.emptyTv = null;
      }
   }
}
