/*
 * Connects TopicSearchAty to its layout. The constructor looks up each required view by id and
 * stores it in the activity's fields. It also sends clicks on the search button and the header
 * back icon to the activity's onClick through debouncing listeners. unbind undoes this once by
 * clearing the fields and listeners, and a second call throws.
 */
package com.solsato.licaieduplatform.models.topic.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TopicSearchAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null marks the bindings as already released.
   */
  private TopicSearchAty target;

  /**
   * Views are kept so unbind can remove the click listeners set on them.
   */
  private View view2131299017;

  private View view2131296681;

  @UiThread
  public TopicSearchAty_ViewBinding(final TopicSearchAty target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the view is missing or of another type; the string names the field in
    // that error.
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_topic, "field 'refreshListView'", PullToRefreshListView.class);
    target.tabsLyt = Utils.findRequiredViewAsType(source, R.id.search_tabs_layout, "field 'tabsLyt'", LinearLayout.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.layout_failed, "field 'failedLyt'");
    target.emptyImg = Utils.findRequiredViewAsType(source, R.id.iv_empty_img, "field 'emptyImg'", ImageView.class);
    target.emptyTxt = Utils.findRequiredViewAsType(source, R.id.tv_empty_txt, "field 'emptyTxt'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.topic_search, "field 'mEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.topic_search_btn, "method 'onClick'");
    view2131299017 = view;
    // Debouncing drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_smooth_header_left_icon, "method 'onClick'");
    view2131296681 = view;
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
    TopicSearchAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeat call fails the check above.
    this.target = null;

    target.refreshListView = null;
    target.tabsLyt = null;
    target.failedLyt = null;
    target.emptyImg = null;
    target.emptyTxt = null;
    target.mEditText = null;

    view2131299017.setOnClickListener(null);
    view2131299017 = null;
    view2131296681.setOnClickListener(null);
    view2131296681 = null;
  }
}
