/*
 * Connects a GoodsDetailActivity to the views of its inflated layout. The constructor looks up
 * each required view by resource id under the given source view and stores it in a field of the
 * activity. It also attaches debounced click listeners, and every one of them forwards to the
 * activity's single onClick(View) method. Views that carry a listener are also kept in fields of
 * this binder so that unbind() can detach those listeners later. unbind() may run only once after
 * construction; it clears every activity field it filled and every kept view.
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
import com.solsato.licaieduplatform.models.recommend.ui.view.CommentView;
import com.solsato.licaieduplatform.models.recommend.ui.view.FlowViewGroup;
import com.solsato.licaieduplatform.models.recommend.ui.view.ObserveScrollView;
import com.solsato.licaieduplatform.models.recommend.ui.view.RelatedView;
import com.solsato.licaieduplatform.models.recommend.ui.view.SeriesView;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this object keeps it and calls unbind()
 * when the activity's views are no longer in use.
 */
public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set in the constructor and set back to null in
   * unbind(), where a null value means the binding has already been cleared.
   */
  private GoodsDetailActivity target;

  /**
   * Each of the thirteen View fields below holds one view that got a click listener in the
   * constructor. They are kept only so unbind() can remove those listeners. Three of them (play
   * again, share, suspend) have no field on the activity, so these binder fields are the only way
   * to reach them.
   */
  private View creditrLytView;

  private View introductionOpenTvView;

  private View addCartRlytView;

  private View buyNowRlytView;

  private View backImgBtnView;

  private View moreImgBtnView;

  private View playrLytView;

  private View serviceTvView;

  private View priceExplainImgView;

  private View suspendedImgView;

  private View playAgainTvView;

  private View shareBtnView;

  private View suspendBtnView;

  /**
   * Must run on the main thread, as UiThread states, because it reads and changes views. If an id
   * is missing under source, or a view has an unexpected class, ButterKnife's Utils throws an
   * IllegalStateException naming the field or method from the description string. A layout change
   * that drops or retypes a view therefore fails here rather than later with a null field.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    // Reused scratch variable for each view that needs both a field and a listener, so the same
    // found instance is cast, stored and given the listener.
    View view;
    // The third argument is used only to build the error message when the lookup or type check
    // fails.
    target.refreshScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'refreshScrollView'", ObserveScrollView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTxt'", TextView.class);
    target.priceTxt = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTxt'", TextView.class);
    target.discountsImg = Utils.findRequiredViewAsType(source, R.id.discounts_img, "field 'discountsImg'", ImageView.class);
    target.orginPriceTxt = Utils.findRequiredViewAsType(source, R.id.orginprice_tv, "field 'orginPriceTxt'", TextView.class);
    target.labelslayout = Utils.findRequiredViewAsType(source, R.id.labels_layout, "field 'labelslayout'", FlowViewGroup.class);
    target.labelsRlyt = Utils.findRequiredViewAsType(source, R.id.labels_rlyt, "field 'labelsRlyt'", RelativeLayout.class);
    target.studyCountTxt = Utils.findRequiredViewAsType(source, R.id.studycount_tv, "field 'studyCountTxt'", TextView.class);
    target.creditTxt = Utils.findRequiredViewAsType(source, R.id.credit_tv, "field 'creditTxt'", TextView.class);
    // Clickable views are found as a raw View first and then cast, instead of using
    // findRequiredViewAsType, because the uncast reference is also needed for the listener and for
    // the creditrLytView field.
    view = Utils.findRequiredView(source, R.id.credit_rlyt, "field 'creditrLyt' and method 'onClick'");
    target.creditrLyt = Utils.castView(view, R.id.credit_rlyt, "field 'creditrLyt'", LinearLayout.class);
    creditrLytView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // processed and only then calls doClick, so a rapid double tap on this view reaches the
    // activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here forwards to the same target.onClick with the clicked view, so the
        // activity has to tell which of the thirteen views was clicked from the argument v alone.
        target.onClick(v);
      }
    });
    target.introductionlLyt = Utils.findRequiredViewAsType(source, R.id.introduction_llyt, "field 'introductionlLyt'", LinearLayout.class);
    target.introductionTxt = Utils.findRequiredViewAsType(source, R.id.introduction_tv, "field 'introductionTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.creditope_tv, "field 'introductionOpenTv' and method 'onClick'");
    target.introductionOpenTv = Utils.castView(view, R.id.creditope_tv, "field 'introductionOpenTv'", TextView.class);
    introductionOpenTvView = view;
    // The anonymous listener captures the final target parameter, so the view keeps a reference to
    // the activity until unbind() replaces the listener with null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.addCartTv = Utils.findRequiredViewAsType(source, R.id.addcart_tv, "field 'addCartTv'", TextView.class);
    target.addcartImg = Utils.findRequiredViewAsType(source, R.id.addcart_img, "field 'addcartImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.addcart_rlyt, "field 'addCartRlyt' and method 'onClick'");
    target.addCartRlyt = Utils.castView(view, R.id.addcart_rlyt, "field 'addCartRlyt'", RelativeLayout.class);
    addCartRlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buynow_rlyt, "field 'buyNowRlyt' and method 'onClick'");
    target.buyNowRlyt = Utils.castView(view, R.id.buynow_rlyt, "field 'buyNowRlyt'", RelativeLayout.class);
    buyNowRlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // CommentView, SeriesView and RelatedView are the app's own view classes;
    // findRequiredViewAsType throws if the view at the id is not an instance of the given class.
    target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'commentView'", CommentView.class);
    target.seriesView = Utils.findRequiredViewAsType(source, R.id.series_view, "field 'seriesView'", SeriesView.class);
    target.recommendView = Utils.findRequiredViewAsType(source, R.id.recommend_view, "field 'recommendView'", RelatedView.class);
    target.isBuyTv = Utils.findRequiredViewAsType(source, R.id.isbuy_tv, "field 'isBuyTv'", TextView.class);
    target.headerrlyt = Utils.findRequiredViewAsType(source, R.id.headre_tlyt, "field 'headerrlyt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = Utils.castView(view, R.id.back_btn, "field 'backImgBtn'", ImageButton.class);
    backImgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_btn, "field 'moreImgBtn' and method 'onClick'");
    target.moreImgBtn = Utils.castView(view, R.id.more_btn, "field 'moreImgBtn'", ImageButton.class);
    moreImgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.cproductinfo_title_tv, "field 'headerTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.player_rlyt, "field 'playrLyt' and method 'onClick'");
    target.playrLyt = Utils.castView(view, R.id.player_rlyt, "field 'playrLyt'", RelativeLayout.class);
    playrLytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.playTv = Utils.findRequiredViewAsType(source, R.id.play_tv, "field 'playTv'", TextView.class);
    // The video widget is bound like any other view: it gets a field on the activity but no
    // listener from this binder.
    target.mBVideoView = Utils.findRequiredViewAsType(source, R.id.baiduvideoview, "field 'mBVideoView'", BDCloudVideoView.class);
    target.headImgrLyt = Utils.findRequiredViewAsType(source, R.id.head_img_rlyt, "field 'headImgrLyt'", RelativeLayout.class);
    target.mBVideorLyt = Utils.findRequiredViewAsType(source, R.id.baiduvideo_lyt, "field 'mBVideorLyt'", LinearLayout.class);
    target.mBVideoImg = Utils.findRequiredViewAsType(source, R.id.img_bvideo, "field 'mBVideoImg'", ImageView.class);
    target.mBVideoImgTop = Utils.findRequiredViewAsType(source, R.id.video_imgtop, "field 'mBVideoImgTop'", ImageView.class);
    target.videoTitlelLyt = Utils.findRequiredViewAsType(source, R.id.video_title_llyt, "field 'videoTitlelLyt'", LinearLayout.class);
    target.videoTitleTv = Utils.findRequiredViewAsType(source, R.id.detail_title_tv, "field 'videoTitleTv'", TextView.class);
    target.videoPriceTv = Utils.findRequiredViewAsType(source, R.id.detail_price_tv, "field 'videoPriceTv'", TextView.class);
    target.goodInfolLyt = Utils.findRequiredViewAsType(source, R.id.goodinfo_lyt, "field 'goodInfolLyt'", LinearLayout.class);
    target.infolLyt = Utils.findRequiredViewAsType(source, R.id.info_llyt, "field 'infolLyt'", LinearLayout.class);
    // failedLyt is taken as a plain View with no cast, so the layout may use any view type at this
    // id.
    target.failedLyt = Utils.findRequiredView(source, R.id.failed_layout, "field 'failedLyt'");
    target.successlLyt = Utils.findRequiredViewAsType(source, R.id.success_lyt, "field 'successlLyt'", LinearLayout.class);
    target.playAgainrLyt = Utils.findRequiredViewAsType(source, R.id.play_again_rlyt, "field 'playAgainrLyt'", RelativeLayout.class);
    target.webBottomlLyt = Utils.findRequiredViewAsType(source, R.id.webbottom_lyt, "field 'webBottomlLyt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.service_tv, "field 'serviceTv' and method 'onClick'");
    target.serviceTv = Utils.castView(view, R.id.service_tv, "field 'serviceTv'", TextView.class);
    serviceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.teacherLlyt = Utils.findRequiredViewAsType(source, R.id.teacher_llyt, "field 'teacherLlyt'", LinearLayout.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.buynow_tv, "field 'tipTv'", TextView.class);
    target.buyOrderIdTv = Utils.findRequiredViewAsType(source, R.id.buynow_orderid_tv, "field 'buyOrderIdTv'", TextView.class);
    target.redCicleImg = Utils.findRequiredViewAsType(source, R.id.redcile_img, "field 'redCicleImg'", ImageView.class);
    target.buyNowTv = Utils.findRequiredViewAsType(source, R.id.buynow_tip_tv, "field 'buyNowTv'", TextView.class);
    target.buyNowImg = Utils.findRequiredViewAsType(source, R.id.buynow_img, "field 'buyNowImg'", ImageView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTv'", TextView.class);
    target.teachingTypeImg = Utils.findRequiredViewAsType(source, R.id.teach_img, "field 'teachingTypeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.priceexplain_img, "field 'priceExplainImg' and method 'onClick'");
    target.priceExplainImg = Utils.castView(view, R.id.priceexplain_img, "field 'priceExplainImg'", ImageView.class);
    priceExplainImgView = view;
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
    // From here on, views are bound for clicks only. The description names just the method, no
    // activity field is set, and the binder's own field is the only reference used to unbind them.
    view = Utils.findRequiredView(source, R.id.play_again_tv, "method 'onClick'");
    playAgainTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.suspend_btn, "method 'onClick'");
    suspendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reverses the constructor. A second call throws IllegalStateException because target is already
   * null, and any subclass that overrides this must call this version, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The activity is copied to a local so this.target can be cleared first while the rest of the
    // method still reaches the activity through the local.
    GoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each activity field filled in the constructor, in the same order. After unbinding, the
    // activity no longer holds these views, and any activity code that reads them will see null.
    target.refreshScrollView = null;
    target.headImg = null;
    target.titleTxt = null;
    target.priceTxt = null;
    target.discountsImg = null;
    target.orginPriceTxt = null;
    target.labelslayout = null;
    target.labelsRlyt = null;
    target.studyCountTxt = null;
    target.creditTxt = null;
    target.creditrLyt = null;
    target.introductionlLyt = null;
    target.introductionTxt = null;
    target.introductionOpenTv = null;
    target.addCartTv = null;
    target.addcartImg = null;
    target.addCartRlyt = null;
    target.buyNowRlyt = null;
    target.commentView = null;
    target.seriesView = null;
    target.recommendView = null;
    target.isBuyTv = null;
    target.headerrlyt = null;
    target.backImgBtn = null;
    target.moreImgBtn = null;
    target.headerTitleTv = null;
    target.playrLyt = null;
    target.playTv = null;
    target.mBVideoView = null;
    target.headImgrLyt = null;
    target.mBVideorLyt = null;
    target.mBVideoImg = null;
    target.mBVideoImgTop = null;
    target.videoTitlelLyt = null;
    target.videoTitleTv = null;
    target.videoPriceTv = null;
    target.goodInfolLyt = null;
    target.infolLyt = null;
    target.failedLyt = null;
    target.successlLyt = null;
    target.playAgainrLyt = null;
    target.webBottomlLyt = null;
    target.serviceTv = null;
    target.teacherLlyt = null;
    target.tipTv = null;
    target.buyOrderIdTv = null;
    target.redCicleImg = null;
    target.buyNowTv = null;
    target.buyNowImg = null;
    target.durationTv = null;
    target.teachingTypeImg = null;
    target.priceExplainImg = null;
    target.suspendedRlyt = null;
    target.suspendedImg = null;

    // The listener is removed before the reference is dropped, so the view no longer reaches the
    // activity's onClick through the captured target. Setting the field to null afterwards
    // releases the view from this binder.
    creditrLytView.setOnClickListener(null);
    creditrLytView = null;
    introductionOpenTvView.setOnClickListener(null);
    introductionOpenTvView = null;
    addCartRlytView.setOnClickListener(null);
    addCartRlytView = null;
    buyNowRlytView.setOnClickListener(null);
    buyNowRlytView = null;
    backImgBtnView.setOnClickListener(null);
    backImgBtnView = null;
    moreImgBtnView.setOnClickListener(null);
    moreImgBtnView = null;
    playrLytView.setOnClickListener(null);
    playrLytView = null;
    serviceTvView.setOnClickListener(null);
    serviceTvView = null;
    priceExplainImgView.setOnClickListener(null);
    priceExplainImgView = null;
    suspendedImgView.setOnClickListener(null);
    suspendedImgView = null;
    playAgainTvView.setOnClickListener(null);
    playAgainTvView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    suspendBtnView.setOnClickListener(null);
    suspendBtnView = null;
  }
}
