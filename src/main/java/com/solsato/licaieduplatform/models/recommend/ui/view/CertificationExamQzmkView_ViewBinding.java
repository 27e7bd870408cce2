/*
 * Connects CertificationExamQzmkView's image and text fields to an inflated hierarchy and sends
 * debounced image taps to its onClick. unbind may run only once: it nulls the fields and removes
 * the image's click listener.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class CertificationExamQzmkView_ViewBinding implements Unbinder {
  private CertificationExamQzmkView target;

  private View examImgView;

  @UiThread
  public CertificationExamQzmkView_ViewBinding(final CertificationExamQzmkView target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.exam_img, "field 'examImg' and method 'onClick'");
    target.examImg = Utils.castView(view, R.id.exam_img, "field 'examImg'", ImageView.class);
    // Held so the listener can be removed in unbind.
    examImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.explainTv = Utils.findRequiredViewAsType(source, R.id.explain_tv, "field 'explainTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationExamQzmkView target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.examImg = null;
    target.titleTv = null;
    target.explainTv = null;

    examImgView.setOnClickListener(null);
    examImgView = null;
  }
}
