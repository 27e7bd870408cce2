/*
 * Assigns the popup's view fields from its inflated layout and sends clicks on the expand button
 * to its onClick; unbind undoes both. Each lookup is required, so a layout missing one of these
 * ids fails while binding instead of leaving a null field. unbind clears target first, so a second
 * call throws.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class UploadQuestionPopWindow_ViewBinding implements Unbinder {
  private UploadQuestionPopWindow target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View developView;

  @UiThread
  public UploadQuestionPopWindow_ViewBinding(final UploadQuestionPopWindow target, View source) {
    this.target = target;

    View view;
    // The description string only labels the error thrown when the id is absent or has another
    // view type.
    target.replyContentTxt = Utils.findRequiredViewAsType(source, R.id.reply_content_txt, "field 'replyContentTxt'", EditText.class);
    target.replyCountTxt = Utils.findRequiredViewAsType(source, R.id.reply_count_txt, "field 'replyCountTxt'", TextView.class);
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.myGridView, "field 'myGridView'", GridView.class);
    target.sendQuestionBtn = Utils.findRequiredViewAsType(source, R.id.sendQuestionBtn, "field 'sendQuestionBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.developBtn, "field 'developBtn' and method 'onClick'");
    target.developBtn = Utils.castView(view, R.id.developBtn, "field 'developBtn'", ImageView.class);
    developView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap toggles the panel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.relatedLabel = Utils.findRequiredViewAsType(source, R.id.related_label, "field 'relatedLabel'", TextView.class);
    target.relatedLayout = Utils.findRequiredViewAsType(source, R.id.related_layout, "field 'relatedLayout'", LinearLayout.class);
    target.subDescTxt = Utils.findRequiredViewAsType(source, R.id.subDesc_Txt, "field 'subDescTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadQuestionPopWindow target = this.target;
    // Guards against a second unbind, since the fields below are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyContentTxt = null;
    target.replyCountTxt = null;
    target.myGridView = null;
    target.sendQuestionBtn = null;
    target.developBtn = null;
    target.relatedLabel = null;
    target.relatedLayout = null;
    target.subDescTxt = null;

    // Removing the listener drops its reference to the popup along with the field.
    developView.setOnClickListener(null);
    developView = null;
  }
}
