/*
 * Links MediaRateWindow's fields to views found by id in its inflated layout, and sends clicks on
 * the four speed labels and the two option labels to its onClick. The constructor runs with the
 * popup's content view as source and fills all eight view fields, while unbind reverses every
 * assignment and listener and can succeed only once.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class MediaRateWindow_ViewBinding implements Unbinder {
  /**
   * Holds the bound popup until unbind; null means the bindings are already cleared.
   */
  private MediaRateWindow target;

  /**
   * The clicked views are kept here only so unbind can detach their listeners later.
   */
  private View viewRate1Tv;

  private View viewRate2Tv;

  private View viewRate3Tv;

  private View viewRate4Tv;

  private View viewOptionOff;

  private View viewOptionOn;

  @UiThread
  public MediaRateWindow_ViewBinding(final MediaRateWindow target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not an ImageView; the quoted text
    // names the field in that error message.
    target.mRate1Iv = Utils.findRequiredViewAsType(source, R.id.rate1_iv, "field 'mRate1Iv'", ImageView.class);
    target.mRate2Iv = Utils.findRequiredViewAsType(source, R.id.rate2_iv, "field 'mRate2Iv'", ImageView.class);
    target.mRate3Iv = Utils.findRequiredViewAsType(source, R.id.rate3_iv, "field 'mRate3Iv'", ImageView.class);
    target.mRate4Iv = Utils.findRequiredViewAsType(source, R.id.rate4_iv, "field 'mRate4Iv'", ImageView.class);
    // A speed label is both a field and a click target, so it is looked up once, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.rate1_tv, "field 'mRate1Tv' and method 'onClick'");
    target.mRate1Tv = Utils.castView(view, R.id.rate1_tv, "field 'mRate1Tv'", TextView.class);
    viewRate1Tv = view;
    // The debouncing listener ignores a click that arrives while another is still being handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rate2_tv, "field 'mRate2Tv' and method 'onClick'");
    target.mRate2Tv = Utils.castView(view, R.id.rate2_tv, "field 'mRate2Tv'", TextView.class);
    viewRate2Tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rate3_tv, "field 'mRate3Tv' and method 'onClick'");
    target.mRate3Tv = Utils.castView(view, R.id.rate3_tv, "field 'mRate3Tv'", TextView.class);
    viewRate3Tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rate4_tv, "field 'mRate4Tv' and method 'onClick'");
    target.mRate4Tv = Utils.castView(view, R.id.rate4_tv, "field 'mRate4Tv'", TextView.class);
    viewRate4Tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The option rows have no field in the popup and are bound only for their clicks.
    view = Utils.findRequiredView(source, R.id.optionOff_tv, "method 'onClick'");
    viewOptionOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.optionOn_tv, "method 'onClick'");
    viewOptionOn = view;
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
    MediaRateWindow target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks this binding as used before the fields are reset.
    this.target = null;

    target.mRate1Iv = null;
    target.mRate2Iv = null;
    target.mRate3Iv = null;
    target.mRate4Iv = null;
    target.mRate1Tv = null;
    target.mRate2Tv = null;
    target.mRate3Tv = null;
    target.mRate4Tv = null;

    // Removing the listeners drops the views' references to the popup through the anonymous
    // listener classes.
    viewRate1Tv.setOnClickListener(null);
    viewRate1Tv = null;
    viewRate2Tv.setOnClickListener(null);
    viewRate2Tv = null;
    viewRate3Tv.setOnClickListener(null);
    viewRate3Tv = null;
    viewRate4Tv.setOnClickListener(null);
    viewRate4Tv = null;
    viewOptionOff.setOnClickListener(null);
    viewOptionOff = null;
    viewOptionOn.setOnClickListener(null);
    viewOptionOn = null;
  }
}
