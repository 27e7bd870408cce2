/*
 * Connects PdfFragment's annotated fields to the views of its inflated layout and routes clicks on
 * its two buttons to PdfFragment.onClick. The constructor looks up each view by id; ButterKnife's
 * required lookups throw when an id is missing. unbind later clears every field and listener, so
 * the fragment and the views stop referring to each other.
 */
package com.solsato.licaieduplatform.models.choice.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PdfFragment_ViewBinding implements Unbinder {
  private PdfFragment target;

  /**
   * Kept only so unbind can detach the click listeners set in the constructor.
   */
  private View downloadBtnView;
  private View updateBtnView;

  @UiThread
  public PdfFragment_ViewBinding(PdfFragment target, View source) {
    this.target = target;

    View view;
    target.mPdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'mPdfView'", PDFView.class);
    target.mUpdateLayout = Utils.findRequiredViewAsType(source, R.id.pdfUpdateLayout, "field 'mUpdateLayout'", RelativeLayout.class);
    target.mDownloadLyt = Utils.findRequiredViewAsType(source, R.id.pdf_download_lyt, "field 'mDownloadLyt'", LinearLayout.class);
    target.mPdfTitle = Utils.findRequiredViewAsType(source, R.id.pdf_title, "field 'mPdfTitle'", TextView.class);
    target.mPdfSize = Utils.findRequiredViewAsType(source, R.id.pdf_size, "field 'mPdfSize'", TextView.class);
    target.mNoPdfTv = Utils.findRequiredViewAsType(source, R.id.no_pdf_tv, "field 'mNoPdfTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_video_detail_cache, "field 'mDownloadBtn' and method 'onClick'");
    target.mDownloadBtn = Utils.castView(view, R.id.btn_video_detail_cache, "field 'mDownloadBtn'", Button.class);
    downloadBtnView = view;
    // ButterKnife's debouncing listener ignores clicks repeated in quick succession, so a double
    // tap does not start two downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "", TextView.class);
    target.mNewSize = Utils.findRequiredViewAsType(source, R.id.pdf_new_size, "field 'mNewSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_video_detail_update, "field 'mUpdateBtn' and method 'onClick'");
    target.mUpdateBtn = Utils.castView(view, R.id.btn_video_detail_update, "field 'mUpdateBtn'", Button.class);
    updateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PdfFragment target = this.target;
    // A second unbind call throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPdfView = null;
    target.mUpdateLayout = null;
    target.mDownloadLyt = null;
    target.mPdfTitle = null;
    target.mPdfSize = null;
    target.mNoPdfTv = null;
    target.mDownloadBtn = null;
    target.mTipTv = null;
    target.mNewSize = null;
    target.mUpdateBtn = null;

    // Removing the listeners matters because each anonymous listener holds the fragment, and
    // leaving it on the view would keep the fragment reachable.
    downloadBtnView.setOnClickListener(null);
    downloadBtnView = null;
    updateBtnView.setOnClickListener(null);
    updateBtnView = null;
  }
}
