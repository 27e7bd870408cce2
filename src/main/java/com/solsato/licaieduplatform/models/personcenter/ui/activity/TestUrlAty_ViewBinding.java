/*
 * Fills TestUrlAty's title field, URL field and history list from the given root view, and routes
 * the test, clear-URL and delete-all buttons to its single onClick. Each lookup is required, so
 * the layout must contain all six ids or binding throws. The buttons are kept in fields only so
 * unbind can detach their listeners before releasing them. unbind clears everything once and
 * throws on a second call.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class TestUrlAty_ViewBinding implements Unbinder {
  /**
   * The activity being filled; set to null by unbind to mark the binding as cleared.
   */
  private TestUrlAty target;

  /**
   * This field and the two after it hold the three buttons only so their listeners can be removed
   * in unbind.
   */
  private View testNewBtnView;

  private View clearUrlBtnView;

  private View deleteAllHistoryBtnView;

  @UiThread
  public TestUrlAty_ViewBinding(final TestUrlAty target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes this throw with the field named in the
    // message.
    target.titleEdit = Utils.findRequiredViewAsType(source, R.id.et_test_title, "field 'titleEdit'", EditText.class);
    target.urlEdit = Utils.findRequiredViewAsType(source, R.id.et_test_url, "field 'urlEdit'", EditText.class);
    target.histotyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'histotyList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_test_new, "method 'onClick'");
    testNewBtnView = view;
    // Each button passes itself to target.onClick, which tells the three apart by view id. The
    // debouncing listener drops a click that arrives while another is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_url, "method 'onClick'");
    clearUrlBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_all_history, "method 'onClick'");
    deleteAllHistoryBtnView = view;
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
    TestUrlAty target = this.target;
    // A second unbind finds the target already null and fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleEdit = null;
    target.urlEdit = null;
    target.histotyList = null;

    // Detaching each listener releases the anonymous listener, which captures the activity.
    testNewBtnView.setOnClickListener(null);
    testNewBtnView = null;
    clearUrlBtnView.setOnClickListener(null);
    clearUrlBtnView = null;
    deleteAllHistoryBtnView.setOnClickListener(null);
    deleteAllHistoryBtnView = null;
  }
}
