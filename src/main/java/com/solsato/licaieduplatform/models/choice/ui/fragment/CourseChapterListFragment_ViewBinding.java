/*
 * Connects CourseChapterListFragment to its layout. The constructor assigns each required view to
 * the fragment's field, failing if an id is missing from the source view. It wires the teacher
 * evaluation text, batch download and reload button to the fragment's single OnClick through
 * debouncing listeners, so the fragment tells them apart by view id. unbind nulls the fields,
 * detaches those three listeners and can run only once.
 */
package com.solsato.licaieduplatform.models.choice.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;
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
import com.solsato.licaieduplatform.models.choice.ui.view.StickyNavLayout;

public class CourseChapterListFragment_ViewBinding implements Unbinder {
  private CourseChapterListFragment target;

  /**
   * Clickable views are held here, apart from the fragment fields, so unbind can remove their
   * listeners; the reload button has no fragment field and is reachable only through this one.
   */
  private View teacherEvaluateView;

  private View batchDownloadView;

  private View reloadBtnView;

  @UiThread
  public CourseChapterListFragment_ViewBinding(final CourseChapterListFragment target,
      View source) {
    this.target = target;

    View view;
    target.stickyNavLayout = Utils.findRequiredViewAsType(source, R.id.stickyNavLayout, "field 'stickyNavLayout'", StickyNavLayout.class);
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.headIcon, "field 'headIcon'", ImageView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacherName, "field 'teacherName'", TextView.class);
    target.teacherDirection = Utils.findRequiredViewAsType(source, R.id.teacherDirection, "field 'teacherDirection'", TextView.class);
    // The message names both the field and the method because this one view serves as the
    // teacherEvaluate field and as an OnClick source.
    view = Utils.findRequiredView(source, R.id.teacherEvaluate, "field 'teacherEvaluate' and method 'OnClick'");
    target.teacherEvaluate = Utils.castView(view, R.id.teacherEvaluate, "field 'teacherEvaluate'", TextView.class);
    teacherEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // Field names differ from ids here: teacherLayout comes from the sticky nav top view id and
    // expandListView from the listview id.
    target.teacherLayout = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_topview, "field 'teacherLayout'", RelativeLayout.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", LinearLayout.class);
    target.sizeTv = Utils.findRequiredViewAsType(source, R.id.sizeTv, "field 'sizeTv'", TextView.class);
    target.alreadyStudyTv = Utils.findRequiredViewAsType(source, R.id.alreadyStudyTv, "field 'alreadyStudyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.batchDownload, "field 'batchDownload' and method 'OnClick'");
    target.batchDownload = Utils.castView(view, R.id.batchDownload, "field 'batchDownload'", TextView.class);
    batchDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'expandListView'", ExpandableListView.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
    // Looked up only for its click; nothing on the fragment stores it.
    view = Utils.findRequiredView(source, R.id.reload_btn, "method 'OnClick'");
    reloadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseChapterListFragment target = this.target;
    // Target is cleared first, so a repeat call throws rather than reassigning already-null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stickyNavLayout = null;
    target.headIcon = null;
    target.teacherName = null;
    target.teacherDirection = null;
    target.teacherEvaluate = null;
    target.teacherLayout = null;
    target.infoLayout = null;
    target.sizeTv = null;
    target.alreadyStudyTv = null;
    target.batchDownload = null;
    target.expandListView = null;
    target.failedLyt = null;

    teacherEvaluateView.setOnClickListener(null);
    teacherEvaluateView = null;
    batchDownloadView.setOnClickListener(null);
    batchDownloadView = null;
    reloadBtnView.setOnClickListener(null);
    reloadBtnView = null;
  }
}
