/*
 * Binds AnswerFragment's view fields to views looked up by id in a root view, and sends clicks on
 * three views to the fragment's OnClick; unbind reverses both steps. Each lookup is required and
 * fails if the view is absent. The binding keeps its own references to the three clickable views
 * so that unbind can remove their listeners. unbind may run only once, and a second call throws.
 */
package com.solsato.licaieduplatform.models.choice.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class AnswerFragment_ViewBinding implements Unbinder {
  private AnswerFragment target;

  private View questionsTvView;

  private View clickViewA;

  private View clickViewB;

  @UiThread
  public AnswerFragment_ViewBinding(final AnswerFragment target, View source) {
    this.target = target;

    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    target.answerSearchEd = Utils.findRequiredViewAsType(source, R.id.search_answer_ed, "field 'answerSearchEd'", EditText.class);
    target.answerRLyt = Utils.findRequiredViewAsType(source, R.id.question_rlyt, "field 'answerRLyt'", RelativeLayout.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.state_layout, "field 'failedLyt'");
    // answer_tv is both a field and a click target, so it is looked up once with a combined
    // description for the error message, then cast to TextView.
    String _el_string = "field 'questionsTv' and method 'OnClick'";
    View view = Utils.findRequiredView(source, R.id.answer_tv, _el_string);
    target.questionsTv = Utils.castView(view, R.id.answer_tv, "field 'questionsTv'", TextView.class);
    questionsTvView = view;
    // The debouncing listener drops rapid repeat clicks before they reach OnClick.
    questionsTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    // btn_question and search_answer_task_iv have no field on the fragment. Only this binding holds them, so
    // unbind can detach their listeners.
    clickViewA = Utils.findRequiredView(source, R.id.btn_question, "method 'OnClick'");
    clickViewA.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    clickViewB = Utils.findRequiredView(source, R.id.search_answer_task_iv, "method 'OnClick'");
    clickViewB.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are released makes any later unbind fail at the check
    // above.
    this.target = null;

    target.pullToRefreshListView = null;
    target.answerSearchEd = null;
    target.answerRLyt = null;
    target.failedLyt = null;
    target.questionsTv = null;
    target.emptyTv = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, each of which
    // captures the fragment.
    questionsTvView.setOnClickListener(null);
    questionsTvView = null;
    clickViewA.setOnClickListener(null);
    clickViewA = null;
    clickViewB.setOnClickListener(null);
    clickViewB = null;
  }
}
