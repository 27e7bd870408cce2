/*
 * Binds TopicEditorAty's rich text editor, label views and radio buttons, plus four clickable
 * views. The constructor looks up each view by id in source and stores the typed ones in the
 * activity's fields. The upload, finish, left and album views get debounced listeners that all
 * forward to target.onClick, which tells them apart by id. unbind nulls the fields and detaches
 * those four listeners, and it throws if called a second time.
 */
package com.solsato.licaieduplatform.models.topic.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.topic.ui.view.xrichtext.RichTextEditor;

/**
 * 话题编辑页面
 */
public class TopicEditorAty_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its null check makes unbind a one-time call.
   */
  private TopicEditorAty target;

  /**
   * The four view fields are kept only for unbind. They have no matching activity field, and their
   * names need not match the ids they hold.
   */
  private View addTopicView;

  private View topicTitleView;

  private View topCancelView;

  private View addPhotoView;

  @UiThread
  public TopicEditorAty_ViewBinding(final TopicEditorAty target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has a different type.
    target.richTextEditor = Utils.findRequiredViewAsType(source, R.id.rich_edit, "field 'richTextEditor'", RichTextEditor.class);
    target.labelTv = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'labelTv'", TextView.class);
    // The radio group and its three buttons are bound separately, so the activity can read the
    // group and set each button.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.label_radiogroup, "field 'mRadioGroup'", RadioGroup.class);
    target.oneRadioBtn = Utils.findRequiredViewAsType(source, R.id.one_radiobtn, "field 'oneRadioBtn'", RadioButton.class);
    target.twoRadioBtn = Utils.findRequiredViewAsType(source, R.id.two_radiobtn, "field 'twoRadioBtn'", RadioButton.class);
    target.threeRadioBtn = Utils.findRequiredViewAsType(source, R.id.three_radiobtn, "field 'threeRadioBtn'", RadioButton.class);
    target.relatedLabel = Utils.findRequiredViewAsType(source, R.id.related_label, "field 'relatedLabel'", TextView.class);
    target.relatedLayout = Utils.findRequiredViewAsType(source, R.id.related_layout, "field 'relatedLayout'", LinearLayout.class);
    // Every click source here is bound with "method 'onClick'" only; the activity gets no
    // reference to it.
    view = Utils.findRequiredView(source, R.id.bt_upload, "method 'onClick'");
    addTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_finish, "method 'onClick'");
    topicTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_left, "method 'onClick'");
    topCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_album, "method 'onClick'");
    addPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the eight fields, then detaches and drops the four clickable views.
   */
  @Override
  @CallSuper
  public void unbind() {
    TopicEditorAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.richTextEditor = null;
    target.labelTv = null;
    target.mRadioGroup = null;
    target.oneRadioBtn = null;
    target.twoRadioBtn = null;
    target.threeRadioBtn = null;
    target.relatedLabel = null;
    target.relatedLayout = null;

    // Removing each listener releases its reference to the activity once unbinding is done.
    addTopicView.setOnClickListener(null);
    addTopicView = null;
    topicTitleView.setOnClickListener(null);
    topicTitleView = null;
    topCancelView.setOnClickListener(null);
    topCancelView = null;
    addPhotoView.setOnClickListener(null);
    addPhotoView = null;
  }
}
