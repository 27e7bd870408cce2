/*
 * Binds the views of a BroadcastDetailActivity layout to the activity's fields by resource id, and
 * routes clicks on seven of those views to the activity's single onClick(View) handler. The
 * constructor does every lookup at once. It throws if a required id is missing or has the wrong
 * type, and keeps each clickable view in a private field. unbind() may run only once after
 * construction: it clears the activity's view fields and detaches the listeners through the kept
 * views, so the activity no longer holds references into the layout.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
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
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.licaieduplatform.models.recommend.ui.view.GoodsMediaController;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;
import com.solsato.licaieduplatform.models.recommend.ui.view.ObserveScrollView;

public class BroadcastDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind() sets it to null to mark the bindings as
   * cleared, which makes a second unbind() fail.
   */
  private BroadcastDetailActivity target;

  /**
   * Clickable views are kept here only so that unbind() can still reach them to remove their
   * listeners after the activity's fields are nulled.
   */
  private View buyRlytView;

  private View teacherMoreTvView;

  private View mediaControllerView;

  private View backImgBtnView;

  private View moreImgBtnView;

  private View topPlayImgBtnView;

  /**
   * Holds the R.id.img_consult view, which has a click handler but no field on the activity, so
   * this reference is the only way unbind() can reach it.
   */
  private View clickableRlytView;

  /**
   * Looks up every view under source in one pass. Each description string only names the field or
   * method in the exception raised when an id is absent or its view is of another type.
   */
  @UiThread
  public BroadcastDetailActivity_ViewBinding(final BroadcastDetailActivity target, View source) {
    this.target = target;

    // view is reused for each clickable id: it is found once, cast into the activity field, stored
    // for unbind(), and then given its listener.
    View view;
    target.failedLayout = Utils.findRequiredView(source, R.id.failed_layout, "field 'failedLayout'");
    target.bottomRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_bottom, "field 'bottomRlyt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlyt_buy, "field 'buyRlyt' and method 'onClick'");
    target.buyRlyt = Utils.castView(view, R.id.rlyt_buy, "field 'buyRlyt'", RelativeLayout.class);
    buyRlytView = view;
    // Every clickable view shares the activity's onClick(View), which must tell them apart by
    // v.getId(). The debouncing listener ignores further clicks until the main thread has finished
    // handling the current one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.buyTv = Utils.findRequiredViewAsType(source, R.id.txt_buy, "field 'buyTv'", TextView.class);
    target.buyOrderIdTv = Utils.findRequiredViewAsType(source, R.id.txt_buy_orderId, "field 'buyOrderIdTv'", TextView.class);
    target.courseRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_course, "field 'courseRlyt'", RelativeLayout.class);
    target.teacherListView = Utils.findRequiredViewAsType(source, R.id.teacher_list_view, "field 'teacherListView'", LinearLayout.class);
    target.teacherRlyt = Utils.findRequiredViewAsType(source, R.id.teacher_rlyt, "field 'teacherRlyt'", RelativeLayout.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
    target.detailListview = Utils.findRequiredViewAsType(source, R.id.detail_listview, "field 'detailListview'", MyListView.class);
    target.introRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_course_intro, "field 'introRlyt'", RelativeLayout.class);
    target.introductionWebvew = Utils.findRequiredViewAsType(source, R.id.webvew_introduction, "field 'introductionWebvew'", WebView.class);
    view = Utils.findRequiredView(source, R.id.txt_teacher_more, "field 'teacherMoreTv' and method 'onClick'");
    target.teacherMoreTv = Utils.castView(view, R.id.txt_teacher_more, "field 'teacherMoreTv'", TextView.class);
    teacherMoreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.homeworkImg = Utils.findRequiredViewAsType(source, R.id.imgbtn_homework, "field 'homeworkImg'", ImageView.class);
    target.topVidelView = Utils.findRequiredViewAsType(source, R.id.topvidel, "field 'topVidelView'", BDCloudVideoView.class);
    // The media controller is both stored as a typed field and made clickable, so taps on it also
    // go through onClick.
    view = Utils.findRequiredView(source, R.id.mediacontroller, "field 'mMediaController' and method 'onClick'");
    target.mMediaController = Utils.castView(view, R.id.mediacontroller, "field 'mMediaController'", GoodsMediaController.class);
    mediaControllerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.headerrlyt = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'headerrlyt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imgbtn_back, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = Utils.castView(view, R.id.imgbtn_back, "field 'backImgBtn'", ImageButton.class);
    backImgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_more, "field 'moreImgBtn' and method 'onClick'");
    target.moreImgBtn = Utils.castView(view, R.id.imgbtn_more, "field 'moreImgBtn'", ImageButton.class);
    moreImgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgbtn_topPlay, "field 'topPlayImgBtn' and method 'onClick'");
    target.topPlayImgBtn = Utils.castView(view, R.id.imgbtn_topPlay, "field 'topPlayImgBtn'", ImageButton.class);
    topPlayImgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", ObserveScrollView.class);
    target.defaultImg = Utils.findRequiredViewAsType(source, R.id.default_img, "field 'defaultImg'", ImageView.class);
    target.topPlayRlyt = Utils.findRequiredViewAsType(source, R.id.top_play_rlyt, "field 'topPlayRlyt'", RelativeLayout.class);
    // This id is bound only for its click; nothing is written to the activity.
    view = Utils.findRequiredView(source, R.id.img_consult, "method 'onClick'");
    clickableRlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reads target and nulls it first, so a second call throws IllegalStateException instead of
   * touching released views. Activity fields are cleared before the listeners are removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    BroadcastDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.failedLayout = null;
    target.bottomRlyt = null;
    target.buyRlyt = null;
    target.buyTv = null;
    target.buyOrderIdTv = null;
    target.courseRlyt = null;
    target.teacherListView = null;
    target.teacherRlyt = null;
    target.nameTxt = null;
    target.detailListview = null;
    target.introRlyt = null;
    target.introductionWebvew = null;
    target.teacherMoreTv = null;
    target.priceTv = null;
    target.homeworkImg = null;
    target.topVidelView = null;
    target.mMediaController = null;
    target.headerrlyt = null;
    target.backImgBtn = null;
    target.moreImgBtn = null;
    target.headerTitleTv = null;
    target.topPlayImgBtn = null;
    target.mScrollView = null;
    target.defaultImg = null;
    target.topPlayRlyt = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener, which captured target. Nulling the field then drops this binding's own
    // reference.
    buyRlytView.setOnClickListener(null);
    buyRlytView = null;
    teacherMoreTvView.setOnClickListener(null);
    teacherMoreTvView = null;
    mediaControllerView.setOnClickListener(null);
    mediaControllerView = null;
    backImgBtnView.setOnClickListener(null);
    backImgBtnView = null;
    moreImgBtnView.setOnClickListener(null);
    moreImgBtnView = null;
    topPlayImgBtnView.setOnClickListener(null);
    topPlayImgBtnView = null;
    clickableRlytView.setOnClickListener(null);
    clickableRlytView = null;
  }
}
