/*
 * Connects the goods-detail activity's layout to its view fields and routes clicks on seventeen
 * views to the activity's single onClick(View) method. The constructor looks up each view by
 * resource id under source, casts it to the field's type and writes it into the activity.
 * ButterKnife's Utils throws as soon as a required id is missing or has the wrong type, so the
 * layout must contain every id used here. Every clickable view is also kept in a private field of
 * this object so that unbind can detach its listener. Build it once per bound activity; unbind may
 * then run only once, and a second call throws.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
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
import com.solsato.licaieduplatform.models.recommend.ui.view.GoodsTryMediaController;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyGridView;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;
import com.solsato.licaieduplatform.models.recommend.ui.view.ObserveScrollView;

/**
 * Holds the activity only between construction and unbind; the activity and its views are
 * otherwise owned elsewhere.
 */
public class CFPGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while bindings are live; unbind uses a null value here to detect a repeated
   * call.
   */
  private CFPGoodsDetailActivity target;

  /**
   * This and the following View fields hold only views that got a click listener, so that unbind
   * can remove each one; views bound only as fields are not tracked here.
   */
  private View buyRlytView;

  private View teacherMoreView;

  private View commentMoreView;

  private View talentMoreView;

  private View testMoreView;

  private View courseView;

  private View classView;

  private View mediaControllerView;

  private View backView;

  private View moreView;

  private View topPlayView;

  private View suspendedImgView;

  /**
   * This field and the four after it track views that have a click binding but no matching field
   * on the activity, so these are their only references.
   */
  private View buyRlyt1View;

  private View bottomBuyView;

  private View tryPlayIcoView;

  private View buyRlyt3View;

  private View testIntoView;

  /**
   * Must run on the UI thread, because it reads the view tree and installs listeners; source is
   * the root that every id is searched under.
   */
  @UiThread
  public CFPGoodsDetailActivity_ViewBinding(final CFPGoodsDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so that one lookup serves both the field cast and the
    // listener.
    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sbv_scrollview, "field 'mScrollView'", ObserveScrollView.class);
    target.failedLayout = Utils.findRequiredView(source, R.id.failed_layout, "field 'failedLayout'");
    target.bottomRlyt = Utils.findRequiredViewAsType(source, R.id.cfp_goods_rlyt_buy, "field 'bottomRlyt'", RelativeLayout.class);
    // The description string names both the field and the method, so a failed lookup reports which
    // binding needed the missing id.
    view = Utils.findRequiredView(source, R.id.buyRlyt, "field 'buyRlyt' and method 'onClick'");
    // castView checks the already-found view against RelativeLayout and throws with the field name
    // if the layout declares another type.
    target.buyRlyt = Utils.castView(view, R.id.buyRlyt, "field 'buyRlyt'", RelativeLayout.class);
    buyRlytView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click's
    // reset has run on the main thread, and this holds across all such views, so two fast taps on
    // different buttons reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same method, so the activity must tell the
        // sources apart by v.getId().
        target.onClick(v);
      }
    });
    target.buyTv = Utils.findRequiredViewAsType(source, R.id.buy_tv, "field 'buyTv'", TextView.class);
    target.buyOrderIdTv = Utils.findRequiredViewAsType(source, R.id.buy_orderid_tv, "field 'buyOrderIdTv'", TextView.class);
    target.teacherTitleRlyt = Utils.findRequiredViewAsType(source, R.id.teacher_title_rlyt, "field 'teacherTitleRlyt'", RelativeLayout.class);
    target.teacherRlyt = Utils.findRequiredViewAsType(source, R.id.teacher_rlyt, "field 'teacherRlyt'", RelativeLayout.class);
    target.teacherListView = Utils.findRequiredViewAsType(source, R.id.teacher_lv, "field 'teacherListView'", LinearLayout.class);
    // The id suggests an image, but the field is cast to TextView; the layout must declare a
    // TextView or a subclass for this cast to pass.
    view = Utils.findRequiredView(source, R.id.teacher_more_img, "field 'teacherMoreTv' and method 'onClick'");
    target.teacherMoreTv = Utils.castView(view, R.id.teacher_more_img, "field 'teacherMoreTv'", TextView.class);
    teacherMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.commentTitleRlyt = Utils.findRequiredViewAsType(source, R.id.comment_title_rlyt, "field 'commentTitleRlyt'", RelativeLayout.class);
    target.commentRlyt = Utils.findRequiredViewAsType(source, R.id.comment_rlyt, "field 'commentRlyt'", RelativeLayout.class);
    target.commentListView = Utils.findRequiredViewAsType(source, R.id.comment_lv, "field 'commentListView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.comment_more_img, "field 'commentMoreTv' and method 'onClick'");
    target.commentMoreTv = Utils.castView(view, R.id.comment_more_img, "field 'commentMoreTv'", TextView.class);
    commentMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.talentTitleRlyt = Utils.findRequiredViewAsType(source, R.id.talent_title_rlyt, "field 'talentTitleRlyt'", RelativeLayout.class);
    target.talentRlyt = Utils.findRequiredViewAsType(source, R.id.talent_rlyt, "field 'talentRlyt'", RelativeLayout.class);
    target.talentGridView = Utils.findRequiredViewAsType(source, R.id.talent_gv, "field 'talentGridView'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.talent_more_tv, "field 'talentMoreTv' and method 'onClick'");
    target.talentMoreTv = Utils.castView(view, R.id.talent_more_tv, "field 'talentMoreTv'", TextView.class);
    talentMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.learnHelpListView = Utils.findRequiredViewAsType(source, R.id.learn_help_lv, "field 'learnHelpListView'", MyListView.class);
    target.testRlyt = Utils.findRequiredViewAsType(source, R.id.test_rlyt, "field 'testRlyt'", RelativeLayout.class);
    target.testTv = Utils.findRequiredViewAsType(source, R.id.test_tv, "field 'testTv'", TextView.class);
    target.testTitleRlyt = Utils.findRequiredViewAsType(source, R.id.test_title_rlyt, "field 'testTitleRlyt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.test_more_img, "field 'testMoreTv' and method 'onClick'");
    target.testMoreTv = Utils.castView(view, R.id.test_more_img, "field 'testMoreTv'", TextView.class);
    testMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.goods_price_tv, "field 'priceTv'", TextView.class);
    target.detailIntoTv = Utils.findRequiredViewAsType(source, R.id.detail_into_tv, "field 'detailIntoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.course_tv, "field 'courseTv' and method 'onClick'");
    target.courseTv = Utils.castView(view, R.id.course_tv, "field 'courseTv'", TextView.class);
    courseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_tv, "field 'classTv' and method 'onClick'");
    target.classTv = Utils.castView(view, R.id.class_tv, "field 'classTv'", TextView.class);
    classView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tryDefaultImg = Utils.findRequiredViewAsType(source, R.id.try_default_img, "field 'tryDefaultImg'", ImageView.class);
    target.tryPlayRlyt = Utils.findRequiredViewAsType(source, R.id.try_play_rlyt, "field 'tryPlayRlyt'", RelativeLayout.class);
    target.tryPlayTipRlyt = Utils.findRequiredViewAsType(source, R.id.try_play_tip_rlyt, "field 'tryPlayTipRlyt'", RelativeLayout.class);
    target.courseLlyt = Utils.findRequiredViewAsType(source, R.id.course_llyt, "field 'courseLlyt'", LinearLayout.class);
    // Bound as a plain View with no type check, so any widget under this id is accepted.
    target.courseLineTv = Utils.findRequiredView(source, R.id.course_line_tv, "field 'courseLineTv'");
    target.topVidelView = Utils.findRequiredViewAsType(source, R.id.video_top_view, "field 'topVidelView'", BDCloudVideoView.class);
    // The video controller is both a field and a click source, so taps on it also go through the
    // shared onClick.
    view = Utils.findRequiredView(source, R.id.media_controller, "field 'mMediaController' and method 'onClick'");
    target.mMediaController = Utils.castView(view, R.id.media_controller, "field 'mMediaController'", GoodsMediaController.class);
    mediaControllerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tryVidelView = Utils.findRequiredViewAsType(source, R.id.video_try_view, "field 'tryVidelView'", BDCloudVideoView.class);
    // Unlike the top controller, the trial-play controller gets no click listener here.
    target.mTryMediaController = Utils.findRequiredViewAsType(source, R.id.try_media_controller, "field 'mTryMediaController'", GoodsTryMediaController.class);
    target.tryPalyTitleTv = Utils.findRequiredViewAsType(source, R.id.try_palytitle_tv, "field 'tryPalyTitleTv'", TextView.class);
    target.defaultImg = Utils.findRequiredViewAsType(source, R.id.default_img, "field 'defaultImg'", ImageView.class);
    target.headerrlyt = Utils.findRequiredViewAsType(source, R.id.header_rlyt, "field 'headerrlyt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.header_back_img_btn, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = Utils.castView(view, R.id.header_back_img_btn, "field 'backImgBtn'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_more_img_btn, "field 'moreImgBtn' and method 'onClick'");
    target.moreImgBtn = Utils.castView(view, R.id.top_more_img_btn, "field 'moreImgBtn'", ImageButton.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cfp_goods_img_play, "field 'topPlayImgBtn' and method 'onClick'");
    target.topPlayImgBtn = Utils.castView(view, R.id.cfp_goods_img_play, "field 'topPlayImgBtn'", ImageButton.class);
    topPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.suspendedRlyt = Utils.findRequiredViewAsType(source, R.id.suspended_rlyt, "field 'suspendedRlyt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.suspended_img, "field 'suspendedImg' and method 'onClick'");
    target.suspendedImg = Utils.castView(view, R.id.suspended_img, "field 'suspendedImg'", ImageView.class);
    suspendedImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Method-only binding: the view gets a listener and a tracking field, but nothing is written
    // to the activity.
    view = Utils.findRequiredView(source, R.id.buyRlyt_1, "method 'onClick'");
    buyRlyt1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_buy_rlyt, "method 'onClick'");
    bottomBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.try_play_ico_img, "method 'onClick'");
    tryPlayIcoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buyRlyt_3, "method 'onClick'");
    buyRlyt3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.test_into_tv, "method 'onClick'");
    testIntoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Tears down in a fixed order: mark this binding cleared, null every view field on the activity,
   * then detach and drop every tracked listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    CFPGoodsDetailActivity target = this.target;
    // Makes a second unbind fail loudly instead of touching listeners that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so even if a later step throws, this binding still counts as
    // unbound.
    this.target = null;

    // Nulling each field means code in the activity that runs after unbind sees null rather than
    // views of a destroyed layout.
    target.mScrollView = null;
    target.failedLayout = null;
    target.bottomRlyt = null;
    target.buyRlyt = null;
    target.buyTv = null;
    target.buyOrderIdTv = null;
    target.teacherTitleRlyt = null;
    target.teacherRlyt = null;
    target.teacherListView = null;
    target.teacherMoreTv = null;
    target.commentTitleRlyt = null;
    target.commentRlyt = null;
    target.commentListView = null;
    target.commentMoreTv = null;
    target.talentTitleRlyt = null;
    target.talentRlyt = null;
    target.talentGridView = null;
    target.talentMoreTv = null;
    target.learnHelpListView = null;
    target.testRlyt = null;
    target.testTv = null;
    target.testTitleRlyt = null;
    target.testMoreTv = null;
    target.priceTv = null;
    target.detailIntoTv = null;
    target.courseTv = null;
    target.classTv = null;
    target.tryDefaultImg = null;
    target.tryPlayRlyt = null;
    target.tryPlayTipRlyt = null;
    target.courseLlyt = null;
    target.courseLineTv = null;
    target.topVidelView = null;
    target.mMediaController = null;
    target.tryVidelView = null;
    target.mTryMediaController = null;
    target.tryPalyTitleTv = null;
    target.defaultImg = null;
    target.headerrlyt = null;
    target.backImgBtn = null;
    target.moreImgBtn = null;
    target.headerTitleTv = null;
    target.topPlayImgBtn = null;
    target.suspendedRlyt = null;
    target.suspendedImg = null;

    // Each anonymous listener captures the constructor's final target, so removing them breaks the
    // last link from surviving views back to the activity.
    buyRlytView.setOnClickListener(null);
    buyRlytView = null;
    teacherMoreView.setOnClickListener(null);
    teacherMoreView = null;
    commentMoreView.setOnClickListener(null);
    commentMoreView = null;
    talentMoreView.setOnClickListener(null);
    talentMoreView = null;
    testMoreView.setOnClickListener(null);
    testMoreView = null;
    courseView.setOnClickListener(null);
    courseView = null;
    classView.setOnClickListener(null);
    classView = null;
    mediaControllerView.setOnClickListener(null);
    mediaControllerView = null;
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    topPlayView.setOnClickListener(null);
    topPlayView = null;
    suspendedImgView.setOnClickListener(null);
    suspendedImgView = null;
    buyRlyt1View.setOnClickListener(null);
    buyRlyt1View = null;
    bottomBuyView.setOnClickListener(null);
    bottomBuyView = null;
    tryPlayIcoView.setOnClickListener(null);
    tryPlayIcoView = null;
    buyRlyt3View.setOnClickListener(null);
    buyRlyt3View = null;
    testIntoView.setOnClickListener(null);
    testIntoView = null;
  }
}
