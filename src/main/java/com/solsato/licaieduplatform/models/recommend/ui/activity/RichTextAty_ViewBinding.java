/*
 * Connects RichTextAty's detailTxt and failedLyt to views under the source view and sends retry_tv
 * clicks to target.onClick through a debouncing listener. unbind clears the fields and the
 * listener, and throws on a second call.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class RichTextAty_ViewBinding implements Unbinder {
  private RichTextAty target;

  /**
   * The retry view gets no activity field, so this reference is the only way unbind can remove its
   * listener.
   */
  private View retryView;

  @UiThread
  public RichTextAty_ViewBinding(final RichTextAty target, View source) {
    this.target = target;

    View view;
    target.detailTxt = Utils.findRequiredViewAsType(source, R.id.detail_txt, "field 'detailTxt'", TextView.class);
    target.failedLyt = Utils.findRequiredViewAsType(source, R.id.failed_lyt, "field 'failedLyt'", LinearLayout.class);
    // Required lookup: the layout must contain retry_tv or binding throws, naming the method in
    // the error.
    view = Utils.findRequiredView(source, R.id.retry_tv, "method 'onClick'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RichTextAty target = this.target;
    // The target is cleared first, so any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailTxt = null;
    target.failedLyt = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
