/*
 * Butter Knife binding for MediaOptionWindow. The constructor finds each required view in the
 * inflated source, stores it in the window's fields and attaches a debouncing click listener that
 * forwards to the window's onClick. It keeps its own reference to every clickable view so unbind
 * can detach those listeners. unbind may run once: it clears target first, nulls the window's
 * fields and then removes the listeners, and a second call throws IllegalStateException.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class MediaOptionWindow_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private MediaOptionWindow target;
  /**
   * Views that carry click listeners, held here so unbind can still reach them after the window's
   * fields are nulled.
   */
  private View timingCloseView;
  private View feedbackView;
  private View commentView;
  private View weixinView;
  private View friendView;
  private View qqView;
  private View linkView;
  private View timingCloseOffView;
  private View playCurView;
  private View timing30View;
  private View timing60View;
  private View cancelView;
  private View switchLineView;
  private View closeView;
  private View backOptionView;

  @UiThread
  public MediaOptionWindow_ViewBinding(MediaOptionWindow target, View source) {
    this.target = target;

    // Throws when the id is absent or the view has a different type; the quoted text names the
    // field in that error.
    target.optionNameLayout = Utils.findRequiredViewAsType(source, R.id.option_name_layout, "field 'optionNameLayout'", LinearLayout.class);
    target.optionName = Utils.findRequiredViewAsType(source, R.id.option_name, "field 'optionName'", TextView.class);
    target.optionLayout = Utils.findRequiredViewAsType(source, R.id.option_layout, "field 'optionLayout'", LinearLayout.class);
    View view;
    // Clickable views are fetched untyped first and then type-checked by castView, so the same
    // View object receives both the field and the listener.
    view = Utils.findRequiredView(source, R.id.timing_close_tv, "field 'timingCloseTv' and method 'onClick'");
    target.timingCloseTv = Utils.castView(view, R.id.timing_close_tv, "field 'timingCloseTv'", TextView.class);
    timingCloseView = view;
    // The debouncing listener ignores further clicks until a posted reset runs, so a quick double
    // tap reaches onClick once; doClick forwards the view, and onClick dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_tv, "field 'feedbackTv' and method 'onClick'");
    target.feedbackTv = Utils.castView(view, R.id.feedback_tv, "field 'feedbackTv'", TextView.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_tv, "field 'commentTv' and method 'onClick'");
    target.commentTv = Utils.castView(view, R.id.comment_tv, "field 'commentTv'", TextView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_tv, "field 'weixinTv' and method 'onClick'");
    target.weixinTv = Utils.castView(view, R.id.weixin_tv, "field 'weixinTv'", TextView.class);
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_tv, "field 'friendTv' and method 'onClick'");
    target.friendTv = Utils.castView(view, R.id.friend_tv, "field 'friendTv'", TextView.class);
    friendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_tv, "field 'qqTv' and method 'onClick'");
    target.qqTv = Utils.castView(view, R.id.qq_tv, "field 'qqTv'", TextView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.link_tv, "field 'linkTv' and method 'onClick'");
    target.linkTv = Utils.castView(view, R.id.link_tv, "field 'linkTv'", TextView.class);
    linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two containers get no listener; the window handles their contents itself.
    target.lineLayout = Utils.findRequiredViewAsType(source, R.id.line_layout, "field 'lineLayout'", LinearLayout.class);
    target.timingLayout = Utils.findRequiredViewAsType(source, R.id.timing_layout, "field 'timingLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.timing_close_off_tv, "field 'mTimingCloseTv' and method 'onClick'");
    target.mTimingCloseTv = Utils.castView(view, R.id.timing_close_off_tv, "field 'mTimingCloseTv'", TextView.class);
    timingCloseOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_cur_tv, "field 'mPlayCurTv' and method 'onClick'");
    target.mPlayCurTv = Utils.castView(view, R.id.play_cur_tv, "field 'mPlayCurTv'", TextView.class);
    playCurView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timing_30_tv, "field 'mTiming30Tv' and method 'onClick'");
    target.mTiming30Tv = Utils.castView(view, R.id.timing_30_tv, "field 'mTiming30Tv'", TextView.class);
    timing30View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timing_60_tv, "field 'mTiming60Tv' and method 'onClick'");
    target.mTiming60Tv = Utils.castView(view, R.id.timing_60_tv, "field 'mTiming60Tv'", TextView.class);
    timing60View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // switch_line, close_tv and option_back are bound for clicks only; MediaOptionWindow has no
    // field for them.
    view = Utils.findRequiredView(source, R.id.switch_line, "method 'onClick'");
    switchLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_tv, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.option_back, "method 'onClick'");
    backOptionView = view;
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
    // Copies target to a local and clears the field before any other work, so a second call sees
    // null and throws.
    MediaOptionWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field so the window no longer references the inflated views; window methods
    // that touch these fields afterwards throw NullPointerException.
    target.optionNameLayout = null;
    target.optionName = null;
    target.optionLayout = null;
    target.timingCloseTv = null;
    target.feedbackTv = null;
    target.commentTv = null;
    target.weixinTv = null;
    target.friendTv = null;
    target.qqTv = null;
    target.linkTv = null;
    target.lineLayout = null;
    target.timingLayout = null;
    target.mTimingCloseTv = null;
    target.mPlayCurTv = null;
    target.mTiming30Tv = null;
    target.mTiming60Tv = null;
    target.cancelTv = null;

    // Listeners are removed through the views held here rather than through the window's fields,
    // which are already null; this also covers the three click-only views.
    timingCloseView.setOnClickListener(null);
    timingCloseView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    friendView.setOnClickListener(null);
    friendView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    linkView.setOnClickListener(null);
    linkView = null;
    timingCloseOffView.setOnClickListener(null);
    timingCloseOffView = null;
    playCurView.setOnClickListener(null);
    playCurView = null;
    timing30View.setOnClickListener(null);
    timing30View = null;
    timing60View.setOnClickListener(null);
    timing60View = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    switchLineView.setOnClickListener(null);
    switchLineView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    backOptionView.setOnClickListener(null);
    backOptionView = null;
  }
}
