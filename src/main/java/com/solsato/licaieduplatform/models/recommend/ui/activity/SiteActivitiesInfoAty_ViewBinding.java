/*
 * Binds the views of SiteActivitiesInfoAty's layout into the activity's fields and sends clicks
 * from five views (sexRlyt, cityRlyt, workRlyt, refresh and confirm) to target.onClick. The
 * constructor runs once with the inflated root, looks up each id, and assigns it to the matching
 * field. Each lookup is required, so a missing view or one of the wrong class throws at bind time,
 * and the quoted description in the lookup names the field in that error. unbind undoes both
 * steps: it nulls every field and detaches every listener, and it may run only once.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.EditText;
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
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class SiteActivitiesInfoAty_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here means the bindings were already cleared, which unbind checks
   * before doing any work.
   */
  private SiteActivitiesInfoAty target;

  /**
   * Listener-carrying views are kept in their own fields so unbind can detach the listeners
   * without going through the target.
   */
  private View sexRlytView;

  private View cityRlytView;

  private View workRlytView;

  /**
   * refresh and confirm have no field on the activity, so these references are the only handle
   * unbind has to remove their listeners.
   */
  private View refreshView;

  private View confirmView;

  @UiThread
  public SiteActivitiesInfoAty_ViewBinding(final SiteActivitiesInfoAty target, View source) {
    this.target = target;

    // Reused for each view that needs both a field assignment and a click listener.
    View view;
    // The ids come from the layout set on the activity, and a typed lookup fails fast if the
    // view's class does not match, for example if cerTv is not an EditText.
    target.infoScrollView = Utils.findRequiredViewAsType(source, R.id.infoScrollView, "field 'infoScrollView'", PullToRefreshScrollView.class);
    target.infoImg = Utils.findRequiredViewAsType(source, R.id.infoImg, "field 'infoImg'", ImageView.class);
    target.infoCreditTv = Utils.findRequiredViewAsType(source, R.id.infoCreditTv, "field 'infoCreditTv'", TextView.class);
    target.infoTitleTv = Utils.findRequiredViewAsType(source, R.id.infoTitleTv, "field 'infoTitleTv'", TextView.class);
    target.infoTimeTv = Utils.findRequiredViewAsType(source, R.id.infoTimeTv, "field 'infoTimeTv'", TextView.class);
    target.infoCityTv = Utils.findRequiredViewAsType(source, R.id.infoCityTv, "field 'infoCityTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.applyLlyt = Utils.findRequiredViewAsType(source, R.id.applyLlyt, "field 'applyLlyt'", LinearLayout.class);
    target.nameRlyt = Utils.findRequiredViewAsType(source, R.id.nameRlyt, "field 'nameRlyt'", RelativeLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.cerTypeRlyt = Utils.findRequiredViewAsType(source, R.id.cerTypeRlyt, "field 'cerTypeRlyt'", RelativeLayout.class);
    target.cerTypeTv = Utils.findRequiredViewAsType(source, R.id.cerTypeTv, "field 'cerTypeTv'", TextView.class);
    target.cerRlyt = Utils.findRequiredViewAsType(source, R.id.cerRlyt, "field 'cerRlyt'", RelativeLayout.class);
    target.cerTv = Utils.findRequiredViewAsType(source, R.id.cerTv, "field 'cerTv'", EditText.class);
    target.phoneRlyt = Utils.findRequiredViewAsType(source, R.id.phoneRlyt, "field 'phoneRlyt'", RelativeLayout.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", EditText.class);
    // Looked up untyped first so the same View instance can be cast into the field and also given
    // a listener.
    view = Utils.findRequiredView(source, R.id.sexRlyt, "field 'sexRlyt' and method 'onClick'");
    target.sexRlyt = Utils.castView(view, R.id.sexRlyt, "field 'sexRlyt'", RelativeLayout.class);
    sexRlytView = view;
    // The debouncing listener drops extra clicks that arrive before it re-enables itself, so a
    // double tap reaches onClick once; onClick must tell the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sexTv, "field 'sexTv'", TextView.class);
    target.emailRlyt = Utils.findRequiredViewAsType(source, R.id.emailRlyt, "field 'emailRlyt'", RelativeLayout.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.emailTv, "field 'emailTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cityRlyt, "field 'cityRlyt' and method 'onClick'");
    target.cityRlyt = Utils.castView(view, R.id.cityRlyt, "field 'cityRlyt'", RelativeLayout.class);
    cityRlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.cityTv, "field 'cityTv'", TextView.class);
    target.addressRlyt = Utils.findRequiredViewAsType(source, R.id.addressRlyt, "field 'addressRlyt'", RelativeLayout.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.workRlyt, "field 'workRlyt' and method 'onClick'");
    target.workRlyt = Utils.castView(view, R.id.workRlyt, "field 'workRlyt'", RelativeLayout.class);
    workRlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.workTv = Utils.findRequiredViewAsType(source, R.id.workTv, "field 'workTv'", TextView.class);
    target.branchRlyt = Utils.findRequiredViewAsType(source, R.id.branchRlyt, "field 'branchRlyt'", RelativeLayout.class);
    target.branchTv = Utils.findRequiredViewAsType(source, R.id.branchTv, "field 'branchTv'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    // Only a listener is attached here because no field on the activity holds refresh.
    view = Utils.findRequiredView(source, R.id.refresh, "method 'onClick'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The same applies to confirm, which also has only a listener and routes to the shared
    // onClick.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work, so a second
    // unbind call hits the null check and throws instead of nulling twice.
    SiteActivitiesInfoAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.infoScrollView = null;
    target.infoImg = null;
    target.infoCreditTv = null;
    target.infoTitleTv = null;
    target.infoTimeTv = null;
    target.infoCityTv = null;
    target.priceTv = null;
    target.applyLlyt = null;
    target.nameRlyt = null;
    target.nameTv = null;
    target.cerTypeRlyt = null;
    target.cerTypeTv = null;
    target.cerRlyt = null;
    target.cerTv = null;
    target.phoneRlyt = null;
    target.phoneTv = null;
    target.sexRlyt = null;
    target.sexTv = null;
    target.emailRlyt = null;
    target.emailTv = null;
    target.cityRlyt = null;
    target.cityTv = null;
    target.addressRlyt = null;
    target.addressTv = null;
    target.workRlyt = null;
    target.workTv = null;
    target.branchRlyt = null;
    target.branchTv = null;
    target.emptyView = null;

    // Each listener captures the target, so detaching it lets the activity be released even if the
    // view outlives it.
    sexRlytView.setOnClickListener(null);
    sexRlytView = null;
    cityRlytView.setOnClickListener(null);
    cityRlytView = null;
    workRlytView.setOnClickListener(null);
    workRlytView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
