/*
 * Binds PdfDetailsAty's two views: the constructor finds R.id.pdf_view and R.id.show_text_view
 * under the given root and assigns them to the activity's fields, failing if either is missing or
 * of the wrong type, and unbind clears them.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PdfDetailsAty_ViewBinding implements Unbinder {
  private PdfDetailsAty target;

  @UiThread
  public PdfDetailsAty_ViewBinding(PdfDetailsAty target, View source) {
    this.target = target;

    target.mPdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'mPdfView'", PDFView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.show_text_view, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PdfDetailsAty target = this.target;
    // A second unbind throws, since target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPdfView = null;
    target.mTextView = null;
  }
}
