/*
 * Connects a DayHomeworkAty to the views of its layout and sends clicks from five of those views
 * to the activity's single onClick, then undoes all of it in unbind. The constructor looks up each
 * view by id under the given root view and casts it where the field has a specific type. It also
 * keeps the five clickable views in its own fields so that unbind can detach their listeners.
 * unbind works only once, because it clears target before anything else and a second call finds it
 * null and throws.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class DayHomeworkAty_ViewBinding implements Unbinder {
  /**
   * Bound activity; null once unbind has run, which is how a repeated unbind is detected.
   */
  private DayHomeworkAty target;

  /**
   * The clickable views are kept here because three of them (submit, share and choose) have no
   * field on the activity, so unbind could not reach them otherwise.
   */
  private View viewLastQuestion;

  private View viewNextQuestion;

  private View viewBackDownloadCenter;

  private View viewTitleRight;

  private View viewTitleLeft;

  @UiThread
  public DayHomeworkAty_ViewBinding(final DayHomeworkAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent from the layout or the view is not of the
    // given class; the quoted text only names the field in that error message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.optionLv = Utils.findRequiredViewAsType(source, R.id.option_lv, "field 'optionLv'", ListView.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'tagTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.answerLLyt = Utils.findRequiredView(source, R.id.answer_llyt, "field 'answerLLyt'");
    target.answerTv = Utils.findRequiredViewAsType(source, R.id.answer_tv, "field 'answerTv'", TextView.class);
    // jiexiTv is bound as a WebView, not a TextView, so the activity must use it as one.
    target.jiexiTv = Utils.findRequiredViewAsType(source, R.id.jiexi_tv, "field 'jiexiTv'", WebView.class);
    // The view is looked up once as a plain View so that the same instance serves both as the
    // typed field and as the click source.
    view = Utils.findRequiredView(source, R.id.last_question_tv, "field 'lastQuestionTv' and method 'onClick'");
    target.lastQuestionTv = Utils.castView(view, R.id.last_question_tv, "field 'lastQuestionTv'", TextView.class);
    viewLastQuestion = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same onClick, so the activity has to tell the views apart by
        // the id of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_question_tv, "field 'nextQuestionTv' and method 'onClick'");
    target.nextQuestionTv = Utils.castView(view, R.id.next_question_tv, "field 'nextQuestionTv'", TextView.class);
    viewNextQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewLLyt = Utils.findRequiredView(source, R.id.view_llyt, "field 'viewLLyt'");
    target.failedLyt = Utils.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
    // submit_btn only gets a listener; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
    viewBackDownloadCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_share_btn, "method 'onClick'");
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_choose_btn, "method 'onClick'");
    viewTitleLeft = view;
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
    DayHomeworkAty target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a failure part way through still counts
    // as unbound.
    this.target = null;

    target.titleTv = null;
    target.optionLv = null;
    target.tagTv = null;
    target.numTv = null;
    target.answerLLyt = null;
    target.answerTv = null;
    target.jiexiTv = null;
    target.lastQuestionTv = null;
    target.nextQuestionTv = null;
    target.viewLLyt = null;
    target.failedLyt = null;

    // Removing each listener drops the anonymous class's reference to the activity held by the
    // view.
    viewLastQuestion.setOnClickListener(null);
    viewLastQuestion = null;
    viewNextQuestion.setOnClickListener(null);
    viewNextQuestion = null;
    viewBackDownloadCenter.setOnClickListener(null);
    viewBackDownloadCenter = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
