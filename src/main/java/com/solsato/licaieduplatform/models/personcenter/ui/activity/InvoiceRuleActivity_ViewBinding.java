/*
 * Assigns the four views of an InvoiceRuleActivity from the source tree by id, and clears them
 * again on unbind. No listeners are set, so unbind only clears fields, and a second unbind throws.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class InvoiceRuleActivity_ViewBinding implements Unbinder {
  private InvoiceRuleActivity target;

  @UiThread
  public InvoiceRuleActivity_ViewBinding(InvoiceRuleActivity target, View source) {
    this.target = target;

    target.ruleContentTxt = Utils.findRequiredViewAsType(source, R.id.rule_content_txt, "field 'ruleContentTxt'", TextView.class);
    target.ruleServiceTv = Utils.findRequiredViewAsType(source, R.id.rule_service_tv, "field 'ruleServiceTv'", TextView.class);
    target.ruleImg = Utils.findRequiredViewAsType(source, R.id.rule_img, "field 'ruleImg'", ImageView.class);
    // Fetched as a plain View with no type check, since the activity only toggles its visibility
    // and searches inside it.
    target.emptyLayout = Utils.findRequiredView(source, R.id.include_empty_layout, "field 'emptyLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceRuleActivity target = this.target;
    // The target is nulled right after this check, so a repeated unbind always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ruleContentTxt = null;
    target.ruleServiceTv = null;
    target.ruleImg = null;
    target.emptyLayout = null;
  }
}
