/*
 * Connects the views of an inflated ChoiceFragmentAty layout to fields of that target, sends taps
 * on selected views to target.onClick, and later tears both down again. The constructor resolves
 * every id against the given root view. Each lookup tolerates a missing id by leaving the field or
 * listener unset, so one binding class serves layouts that contain only some of these views. Each
 * view that gets a listener is also kept in a private field here, because unbind needs it to
 * detach the listener after the target's own fields are cleared. Build it once on the UI thread
 * after inflation and call unbind exactly once, since a second call throws.
 */
package com.solsato.licaieduplatform.models.choice.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.bases.ui.activity.TouchRelativeLayout;
import com.solsato.licaieduplatform.models.choice.ui.view.CountdownTextView;
import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.licaieduplatform.models.recommend.ui.view.FlowViewGroup;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsato.licaieduplatform.R;

/**
 * Holds the one target it filled in and the clickable views it hooked, so that unbind can reverse
 * exactly what the constructor did. Implementing Unbinder lets the caller keep it under that
 * interface and release the bindings without knowing this class.
 */
public class ChoiceFragmentAty_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; unbind treats a null value here as proof that
     * the bindings were already released.
     */
    private ChoiceFragmentAty target;

    /**
     * Each of these fields mirrors one clickable view whose target field is also bound. It stays
     * null when the id was absent from the layout, and unbind uses it to remove the listener even
     * though the matching target field has been nulled by then.
     */
    private View adImgView;
    private View closeImgView;
    private View arrowsDownImgView;
    private View downloadImgView;
    private View backwardBtnView;
    private View stateBtnView;
    private View nextBtnView;
    private View playSettingView;
    private View numTvView;
    private View upLayoutView;
    private View videoUpLayoutView;
    private View addCartRlytView;
    private View buyNowRlytView;
    private View questionTvView;
    private View closeQueImgView;
    private View aiAssistantIconView;
    private View aiAssistantCloseView;
    private View aiAssistantTipsView;
    // Views that only carry a click listener, without a bound field
    private View tipActionView;
    /**
     * Like the field above it, these hold views found by id that the target has no field for, so
     * this binding is the only place that keeps a reference for removing their listeners. Each
     * stores the view for the id used in its constructor block; this one, for example, holds
     * R.id.title_edit_tv.
     */
    private View tipExtraView;
    private View commentEntryView;
    private View seriesActionView;
    private View seriesHeaderView;
    private View homeworkEntryView;
    private View tipLeftView;
    private View tipRightView;
    private View playerActionView;
    private View courseEntryView;
    private View commentActionView;
    private View seriesExtraView;
    private View requiredEntryView;

    /**
     * Fills the target's view fields and installs listeners in one pass over source, the root the
     * target's layout was inflated into. Lookups run in the order written. A view of the wrong
     * type stops the pass with an exception, leaving earlier fields set and later ones untouched,
     * while a missing id only leaves its own field null.
     */
    @UiThread
    public ChoiceFragmentAty_ViewBinding(ChoiceFragmentAty target, View source) {
        this.target = target;

        // Reused scratch slot for every lookup that also needs a listener. Its value must be
        // copied into a member field before the next findViewById overwrites it.
        View view;
        // findOptionalViewAsType returns null when source has no view with this id. It throws an
        // IllegalStateException naming the field when the found view is not a TouchRelativeLayout;
        // the quoted text is used only in that message.
        target.mTouchRelativeLayout = Utils.findOptionalViewAsType(source, R.id.mTouchRelativeLayout, "field 'mTouchRelativeLayout'", TouchRelativeLayout.class);
        target.refreshListView = Utils.findOptionalViewAsType(source, R.id.refreshListView_2, "field 'refreshListView'", PullToRefreshListView.class);
        target.mPagerSlidingTabStrip = Utils.findOptionalViewAsType(source, R.id.module_tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
        target.mViewPager = Utils.findOptionalViewAsType(source, R.id.module_viewPager, "field 'mViewPager'", ViewPager.class);
        target.adLayout = Utils.findOptionalViewAsType(source, R.id.adLayout, "field 'adLayout'", LinearLayout.class);
        // Looked up with plain findViewById rather than findOptionalViewAsType because the same
        // view is needed twice: once cast for the target field and once as the host of a listener.
        view = source.findViewById(R.id.adImg);
        // castView checks the type the same way and passes a null view through as null. So when
        // R.id.adImg is missing, target.adImg becomes null and the block below is skipped.
        target.adImg = Utils.castView(view, R.id.adImg, "field 'adImg'", ImageView.class);
        // Without this guard a missing view would throw a NullPointerException at
        // setOnClickListener; with it, the layout may simply leave this control out.
        if (view != null) {
            adImgView = view;
            // DebouncingOnClickListener drops a click that arrives before the re-enable it posts
            // to the main thread has run. That flag is shared by every listener of this class, so
            // a quick double tap on the ad image cannot run onClick twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Every listener in this constructor forwards to the same target.onClick and
                    // passes the clicked view, which is the only thing the target gets for telling
                    // the controls apart. The anonymous class keeps a reference to the target,
                    // which is why unbind clears the listener.
                    target.onClick(v);
                }
            });
        }
        // Same three steps as for adImg: look the view up, cast it into the field, then register
        // the forwarding listener only when the view exists.
        view = source.findViewById(R.id.closeImg_2);
        target.closeImg = Utils.castView(view, R.id.closeImg_2, "field 'closeImg'", ImageView.class);
        if (view != null) {
            closeImgView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        // The player container, the video view and the labelled sections below have no click
        // handling. They use the single-call optional lookup and need no member field here.
        target.mRootPlay = Utils.findOptionalViewAsType(source, R.id.mRootPlay, "field 'mRootPlay'", RelativeLayout.class);
        // The cast target is BDCloudVideoView, so the view with id mBVideoView must be that class
        // or a subclass, otherwise binding fails at this line.
        target.mBVideoView = Utils.findOptionalViewAsType(source, R.id.mBVideoView, "field 'mBVideoView'", BDCloudVideoView.class);
        target.mPlayerLyt = Utils.findOptionalViewAsType(source, R.id.playerLayout, "field 'mPlayerLyt'", RelativeLayout.class);
        target.mPlayerBgImg = Utils.findOptionalViewAsType(source, R.id.mPlayerBgImg, "field 'mPlayerBgImg'", ImageView.class);
        target.adRlyt = Utils.findOptionalViewAsType(source, R.id.adRlyt, "field 'adRlyt'", RelativeLayout.class);
        target.mRequiredLayout = Utils.findOptionalViewAsType(source, R.id.mRequiredLayout, "field 'mRequiredLayout'", LinearLayout.class);
        target.mRequiredBack = Utils.findOptionalViewAsType(source, R.id.mRequiredBack, "field 'mRequiredBack'", ImageButton.class);
        target.mRequiredTitle = Utils.findOptionalViewAsType(source, R.id.mRequiredTitle, "field 'mRequiredTitle'", TextView.class);
        target.mRequiredYear = Utils.findOptionalViewAsType(source, R.id.mRequiredYear, "field 'mRequiredYear'", TextView.class);
        target.mRequiredCredit = Utils.findOptionalViewAsType(source, R.id.mRequiredCredit, "field 'mRequiredCredit'", TextView.class);
        target.mRequiredIntro = Utils.findOptionalViewAsType(source, R.id.mRequiredIntro, "field 'mRequiredIntro'", TextView.class);
        target.mPlayerStateTv = Utils.findOptionalViewAsType(source, R.id.mPlayerStateTv, "field 'mPlayerStateTv'", TextView.class);
        // Clickable like adImg. Its view is remembered in arrowsDownImgView so unbind can remove
        // the listener.
        view = source.findViewById(R.id.mArrowsDownImg);
        target.mArrowsDownImg = Utils.castView(view, R.id.mArrowsDownImg, "field 'mArrowsDownImg'", ImageView.class);
        if (view != null) {
            arrowsDownImgView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        target.mModuleTabsLyt = Utils.findOptionalViewAsType(source, R.id.module_tabs_layout, "field 'mModuleTabsLyt'", LinearLayout.class);
        // Two WebView fields are bound from separate ids, mWebView_2 here and detailWebview
        // further down. Either may be null if the layout lacks it.
        target.mWebView = Utils.findOptionalViewAsType(source, R.id.mWebView_2, "field 'mWebView'", WebView.class);
        target.mProgressBar = Utils.findOptionalViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mScrollView = Utils.findOptionalViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
        target.tipLayout = Utils.findOptionalViewAsType(source, R.id.tipLayout, "field 'tipLayout'", LinearLayout.class);
        target.tipTitle = Utils.findOptionalViewAsType(source, R.id.tip_title, "field 'tipTitle'", TextView.class);
        target.iconIv = Utils.findOptionalViewAsType(source, R.id.iconIv, "field 'iconIv'", ImageView.class);
        target.audioProgressBar = Utils.findOptionalViewAsType(source, R.id.audioProgressBar, "field 'audioProgressBar'", ProgressBar.class);
        target.courseTitleTv = Utils.findOptionalViewAsType(source, R.id.courseTitleTv, "field 'courseTitleTv'", TextView.class);
        target.coursePriceTv = Utils.findOptionalViewAsType(source, R.id.coursePriceTv, "field 'coursePriceTv'", TextView.class);
        target.courseOrigiTv = Utils.findOptionalViewAsType(source, R.id.courseOrigiTv, "field 'courseOrigiTv'", TextView.class);
        // Bound as a SeekBar only; no change listener is attached in this binding.
        target.timeSeekbar = Utils.findOptionalViewAsType(source, R.id.time_seekbar, "field 'timeSeekbar'", SeekBar.class);
        target.currentTime = Utils.findOptionalViewAsType(source, R.id.currentTime, "field 'currentTime'", TextView.class);
        target.totalTime = Utils.findOptionalViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
        // The download and playback buttons that follow repeat the clickable pattern. Each has its
        // own member field, so unbind removes their listeners one by one.
        view = source.findViewById(R.id.download_img);
        target.downloadImg = Utils.castView(view, R.id.download_img, "field 'downloadImg'", ImageView.class);
        if (view != null) {
            downloadImgView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        // backwardBtn, stateBtn and nextBtn are ImageButtons. Each gets its own listener instance,
        // and all of them forward to the same handler.
        view = source.findViewById(R.id.backwardBtn);
        target.backwardBtn = Utils.castView(view, R.id.backwardBtn, "field 'backwardBtn'", ImageButton.class);
        if (view != null) {
            backwardBtnView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.stateBtn);
        target.stateBtn = Utils.castView(view, R.id.stateBtn, "field 'stateBtn'", ImageButton.class);
        if (view != null) {
            stateBtnView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.next_btn);
        target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", ImageButton.class);
        if (view != null) {
            nextBtnView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        // The detail, catalogue and study-count views are display-only bindings. FlowViewGroup for
        // detailLabels is type-checked the same way as the platform widgets.
        target.detailTab = Utils.findOptionalViewAsType(source, R.id.detailTab, "field 'detailTab'", TextView.class);
        target.detailWebview = Utils.findOptionalViewAsType(source, R.id.detailWebview, "field 'detailWebview'", WebView.class);
        target.detailTitleTv = Utils.findOptionalViewAsType(source, R.id.detailTitleTv, "field 'detailTitleTv'", TextView.class);
        target.detailLabelRlyt = Utils.findOptionalViewAsType(source, R.id.detailLabelRlyt, "field 'detailLabelRlyt'", RelativeLayout.class);
        target.detailLabels = Utils.findOptionalViewAsType(source, R.id.detailLabels, "field 'detailLabels'", FlowViewGroup.class);
        target.detailTimeRlyt = Utils.findOptionalViewAsType(source, R.id.detailTimeRlyt, "field 'detailTimeRlyt'", RelativeLayout.class);
        target.detailTimeTv = Utils.findOptionalViewAsType(source, R.id.detailTimeTv, "field 'detailTimeTv'", TextView.class);
        target.studyNumTv = Utils.findOptionalViewAsType(source, R.id.studyNumTv, "field 'studyNumTv'", TextView.class);
        target.mHsv = Utils.findOptionalViewAsType(source, R.id.hsv, "field 'mHsv'", HorizontalScrollView.class);
        target.audioCatalogLayout = Utils.findOptionalViewAsType(source, R.id.audioCatalogLayout, "field 'audioCatalogLayout'", LinearLayout.class);
        target.catalogLayout = Utils.findOptionalViewAsType(source, R.id.catalogLayout, "field 'catalogLayout'", LinearLayout.class);
        target.audioNumTv = Utils.findOptionalViewAsType(source, R.id.audioNumTv, "field 'audioNumTv'", TextView.class);
        target.homeNumTv = Utils.findOptionalViewAsType(source, R.id.home_num_tv, "field 'homeNumTv'", TextView.class);
        target.studyedTv = Utils.findOptionalViewAsType(source, R.id.studyed_tv, "field 'studyedTv'", TextView.class);
        target.homePassTv = Utils.findOptionalViewAsType(source, R.id.home_pass_tv, "field 'homePassTv'", TextView.class);
        // playSetting is bound as a TextView yet still gets a click listener, which works because
        // any View accepts one.
        view = source.findViewById(R.id.playSetting);
        target.playSetting = Utils.castView(view, R.id.playSetting, "field 'playSetting'", TextView.class);
        if (view != null) {
            playSettingView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        target.homeworkState = Utils.findOptionalViewAsType(source, R.id.homework_state, "field 'homeworkState'", TextView.class);
        target.seriesLayout = Utils.findOptionalViewAsType(source, R.id.seriesLayout, "field 'seriesLayout'", LinearLayout.class);
        target.audioSeriesLayout = Utils.findOptionalViewAsType(source, R.id.audioSeriesLayout, "field 'audioSeriesLayout'", LinearLayout.class);
        // numTv is both bound and clickable. A missing id leaves numTvView null, and the matching
        // branch in unbind is then skipped.
        view = source.findViewById(R.id.num_tv);
        target.numTv = Utils.castView(view, R.id.num_tv, "field 'numTv'", TextView.class);
        if (view != null) {
            numTvView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        target.noComment = Utils.findOptionalViewAsType(source, R.id.no_comment, "field 'noComment'", TextView.class);
        target.commentGrade = Utils.findOptionalViewAsType(source, R.id.commentGrade, "field 'commentGrade'", TextView.class);
        target.ratingBar = Utils.findOptionalViewAsType(source, R.id.ratingBar_2, "field 'ratingBar'", RatingBar.class);
        target.commentLayout = Utils.findOptionalViewAsType(source, R.id.commentLayout, "field 'commentLayout'", LinearLayout.class);
        target.aboutTab = Utils.findOptionalViewAsType(source, R.id.aboutTab, "field 'aboutTab'", TextView.class);
        target.aboutLayout = Utils.findOptionalViewAsType(source, R.id.aboutLayout, "field 'aboutLayout'", LinearLayout.class);
        view = source.findViewById(R.id.upLayout);
        target.upLayout = Utils.castView(view, R.id.upLayout, "field 'upLayout'", LinearLayout.class);
        if (view != null) {
            upLayoutView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        // The target field is named video_up_layout while the member here is videoUpLayoutView.
        // The two are paired only by this block and the matching branch in unbind.
        view = source.findViewById(R.id.video_up_layout);
        target.video_up_layout = Utils.castView(view, R.id.video_up_layout, "field 'video_up_layout'", RelativeLayout.class);
        if (view != null) {
            videoUpLayoutView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        target.upImageView = Utils.findOptionalViewAsType(source, R.id.upImageView, "field 'upImageView'", ImageView.class);
        target.upTextView = Utils.findOptionalViewAsType(source, R.id.upTextView, "field 'upTextView'", TextView.class);
        target.commentNum = Utils.findOptionalViewAsType(source, R.id.commentNum_2, "field 'commentNum'", TextView.class);
        // Assigned straight from findViewById, without castView and its field-naming error
        // message. A missing id still yields null.
        target.lLyt_empty = source.findViewById(R.id.course_list_empty_Lyt);
        target.emptyTv = Utils.findOptionalViewAsType(source, R.id.empty_txt, "field 'emptyTv'", TextView.class);
        target.tipTv = Utils.findOptionalViewAsType(source, R.id.tipTv_2, "field 'tipTv'", TextView.class);
        target.buyOrderIdTv = Utils.findOptionalViewAsType(source, R.id.buyOrderIdTv, "field 'buyOrderIdTv'", TextView.class);
        target.redCicleImg = Utils.findOptionalViewAsType(source, R.id.redCicleImg, "field 'redCicleImg'", ImageView.class);
        target.buyNowTv = Utils.findOptionalViewAsType(source, R.id.buyNowTv, "field 'buyNowTv'", TextView.class);
        target.buyNowImg = Utils.findOptionalViewAsType(source, R.id.buyNowImg, "field 'buyNowImg'", ImageView.class);
        target.addCartTv = Utils.findOptionalViewAsType(source, R.id.addCartTv, "field 'addCartTv'", TextView.class);
        target.addcartImg = Utils.findOptionalViewAsType(source, R.id.addcartImg, "field 'addcartImg'", ImageView.class);
        // The add-to-cart and buy-now containers are RelativeLayouts made clickable as a whole. A
        // tap inside them that no child consumes reaches target.onClick.
        view = source.findViewById(R.id.addCartRlyt);
        target.addCartRlyt = Utils.castView(view, R.id.addCartRlyt, "field 'addCartRlyt'", RelativeLayout.class);
        if (view != null) {
            addCartRlytView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.buyNowRlyt);
        target.buyNowRlyt = Utils.castView(view, R.id.buyNowRlyt, "field 'buyNowRlyt'", RelativeLayout.class);
        if (view != null) {
            buyNowRlytView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        // suspendedRlyt itself carries no listener; only questionTv and closeQueImg below are made
        // clickable.
        target.suspendedRlyt = Utils.findOptionalViewAsType(source, R.id.suspended_Rlyt, "field 'suspendedRlyt'", RelativeLayout.class);
        // questionTv is cast to ImageView, so the element with this id must be an ImageView or a
        // subclass, or binding throws here.
        view = source.findViewById(R.id.questionTv);
        target.questionTv = Utils.castView(view, R.id.questionTv, "field 'questionTv'", ImageView.class);
        if (view != null) {
            questionTvView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.closeQueImg);
        target.closeQueImg = Utils.castView(view, R.id.closeQueImg, "field 'closeQueImg'", ImageView.class);
        if (view != null) {
            closeQueImgView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        // Uses the same plain assignment as lLyt_empty. The reloadBtn listener set further down
        // does not depend on whether this field is null.
        target.failedLyt = source.findViewById(R.id.page_failed_layout);
        // aiAssistantRlyt is display-only, while the three assistant views in the following blocks
        // each receive a listener.
        target.aiAssistantRlyt = Utils.findOptionalViewAsType(source, R.id.aiAssistantRlyt, "field 'aiAssistantRlyt'", RelativeLayout.class);
        view = source.findViewById(R.id.aiAssistantIcon);
        target.aiAssistantIcon = Utils.castView(view, R.id.aiAssistantIcon, "field 'aiAssistantIcon'", ImageView.class);
        if (view != null) {
            aiAssistantIconView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.aiAssistantClose);
        target.aiAssistantClose = Utils.castView(view, R.id.aiAssistantClose, "field 'aiAssistantClose'", ImageView.class);
        if (view != null) {
            aiAssistantCloseView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        // The CountdownTextView cast means this id must resolve to that class. It is clickable
        // like the other assistant controls just above.
        view = source.findViewById(R.id.aiAssistantTips);
        target.aiAssistantTips = Utils.castView(view, R.id.aiAssistantTips, "field 'aiAssistantTips'", CountdownTextView.class);
        if (view != null) {
            aiAssistantTipsView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        // From here on the views get a listener but no target field, so castView is not called and
        // nothing checks their type; any View with the id qualifies. The view is kept only in a
        // member field, for example title_search_btn in tipActionView.
        view = source.findViewById(R.id.title_search_btn);
        if (view != null) {
            tipActionView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.title_edit_tv);
        if (view != null) {
            tipExtraView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.audio_comment_more);
        if (view != null) {
            commentEntryView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.audio_share);
        if (view != null) {
            seriesActionView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.audio_series_open);
        if (view != null) {
            seriesHeaderView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.homework_layout);
        if (view != null) {
            homeworkEntryView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.tip_close);
        if (view != null) {
            tipLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.tip_play);
        if (view != null) {
            tipRightView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.audio_detail_open);
        if (view != null) {
            playerActionView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        // course_action_1 is stored in courseEntryView and course_action_2 further down in
        // seriesExtraView. That pairing of id to member is fixed only by these two blocks.
        view = source.findViewById(R.id.course_action_1);
        if (view != null) {
            courseEntryView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.audio_comment_write);
        if (view != null) {
            commentActionView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(R.id.course_action_2);
        if (view != null) {
            seriesExtraView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        // Last listener-only view. reloadBtn is stored in requiredEntryView and, like the others
        // here, is tied to the same target.onClick as the bound controls.
        view = source.findViewById(R.id.reloadBtn);
        if (view != null) {
            requiredEntryView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local before it is cleared, so the rest of the method keeps the
        // target even though the binding no longer refers to it.
        ChoiceFragmentAty target = this.target;
        // A null field means unbind already ran, so calling it twice throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the work below, so even if a later step throws, the next call reports the
        // bindings as cleared rather than repeating part of the work.
        this.target = null;

        // Nulling every view field drops the target's references into the view tree. Any later
        // read of these fields by the target sees null.
        target.mTouchRelativeLayout = null;
        target.refreshListView = null;
        target.mPagerSlidingTabStrip = null;
        target.mViewPager = null;
        target.adLayout = null;
        target.adImg = null;
        target.closeImg = null;
        target.mRootPlay = null;
        target.mBVideoView = null;
        target.mPlayerLyt = null;
        target.mPlayerBgImg = null;
        target.adRlyt = null;
        target.mRequiredLayout = null;
        target.mRequiredBack = null;
        target.mRequiredTitle = null;
        target.mRequiredYear = null;
        target.mRequiredCredit = null;
        target.mRequiredIntro = null;
        target.mPlayerStateTv = null;
        target.mArrowsDownImg = null;
        target.mModuleTabsLyt = null;
        target.mWebView = null;
        target.mProgressBar = null;
        target.mScrollView = null;
        target.tipLayout = null;
        target.tipTitle = null;
        target.iconIv = null;
        target.audioProgressBar = null;
        target.courseTitleTv = null;
        target.coursePriceTv = null;
        target.courseOrigiTv = null;
        target.timeSeekbar = null;
        target.currentTime = null;
        target.totalTime = null;
        target.downloadImg = null;
        target.backwardBtn = null;
        target.stateBtn = null;
        target.nextBtn = null;
        target.detailTab = null;
        target.detailWebview = null;
        target.detailTitleTv = null;
        target.detailLabelRlyt = null;
        target.detailLabels = null;
        target.detailTimeRlyt = null;
        target.detailTimeTv = null;
        target.studyNumTv = null;
        target.mHsv = null;
        target.audioCatalogLayout = null;
        target.catalogLayout = null;
        target.audioNumTv = null;
        target.homeNumTv = null;
        target.studyedTv = null;
        target.homePassTv = null;
        target.playSetting = null;
        target.homeworkState = null;
        target.seriesLayout = null;
        target.audioSeriesLayout = null;
        target.numTv = null;
        target.noComment = null;
        target.commentGrade = null;
        target.ratingBar = null;
        target.commentLayout = null;
        target.aboutTab = null;
        target.aboutLayout = null;
        target.upLayout = null;
        target.video_up_layout = null;
        target.upImageView = null;
        target.upTextView = null;
        target.commentNum = null;
        target.lLyt_empty = null;
        target.emptyTv = null;
        target.tipTv = null;
        target.buyOrderIdTv = null;
        target.redCicleImg = null;
        target.buyNowTv = null;
        target.buyNowImg = null;
        target.addCartTv = null;
        target.addcartImg = null;
        target.addCartRlyt = null;
        target.buyNowRlyt = null;
        target.suspendedRlyt = null;
        target.questionTv = null;
        target.closeQueImg = null;
        target.failedLyt = null;
        target.aiAssistantRlyt = null;
        target.aiAssistantIcon = null;
        target.aiAssistantClose = null;
        target.aiAssistantTips = null;

        // Each stored view loses its listener, which also drops the anonymous listener's reference
        // to the target. The null check skips views that were missing from the layout, since their
        // member was never set.
        if (adImgView != null) {
            adImgView.setOnClickListener(null);
            adImgView = null;
        }
        if (closeImgView != null) {
            closeImgView.setOnClickListener(null);
            closeImgView = null;
        }
        if (arrowsDownImgView != null) {
            arrowsDownImgView.setOnClickListener(null);
            arrowsDownImgView = null;
        }
        if (downloadImgView != null) {
            downloadImgView.setOnClickListener(null);
            downloadImgView = null;
        }
        if (backwardBtnView != null) {
            backwardBtnView.setOnClickListener(null);
            backwardBtnView = null;
        }
        if (stateBtnView != null) {
            stateBtnView.setOnClickListener(null);
            stateBtnView = null;
        }
        if (nextBtnView != null) {
            nextBtnView.setOnClickListener(null);
            nextBtnView = null;
        }
        if (playSettingView != null) {
            playSettingView.setOnClickListener(null);
            playSettingView = null;
        }
        if (numTvView != null) {
            numTvView.setOnClickListener(null);
            numTvView = null;
        }
        if (upLayoutView != null) {
            upLayoutView.setOnClickListener(null);
            upLayoutView = null;
        }
        if (videoUpLayoutView != null) {
            videoUpLayoutView.setOnClickListener(null);
            videoUpLayoutView = null;
        }
        if (addCartRlytView != null) {
            addCartRlytView.setOnClickListener(null);
            addCartRlytView = null;
        }
        if (buyNowRlytView != null) {
            buyNowRlytView.setOnClickListener(null);
            buyNowRlytView = null;
        }
        if (questionTvView != null) {
            questionTvView.setOnClickListener(null);
            questionTvView = null;
        }
        if (closeQueImgView != null) {
            closeQueImgView.setOnClickListener(null);
            closeQueImgView = null;
        }
        if (aiAssistantIconView != null) {
            aiAssistantIconView.setOnClickListener(null);
            aiAssistantIconView = null;
        }
        if (aiAssistantCloseView != null) {
            aiAssistantCloseView.setOnClickListener(null);
            aiAssistantCloseView = null;
        }
        if (aiAssistantTipsView != null) {
            aiAssistantTipsView.setOnClickListener(null);
            aiAssistantTipsView = null;
        }
        // The listener-only views are released the same way. They have no target field, so this is
        // the only cleanup they get.
        if (tipActionView != null) {
            tipActionView.setOnClickListener(null);
            tipActionView = null;
        }
        if (tipExtraView != null) {
            tipExtraView.setOnClickListener(null);
            tipExtraView = null;
        }
        if (commentEntryView != null) {
            commentEntryView.setOnClickListener(null);
            commentEntryView = null;
        }
        if (seriesActionView != null) {
            seriesActionView.setOnClickListener(null);
            seriesActionView = null;
        }
        if (seriesHeaderView != null) {
            seriesHeaderView.setOnClickListener(null);
            seriesHeaderView = null;
        }
        if (homeworkEntryView != null) {
            homeworkEntryView.setOnClickListener(null);
            homeworkEntryView = null;
        }
        if (tipLeftView != null) {
            tipLeftView.setOnClickListener(null);
            tipLeftView = null;
        }
        if (tipRightView != null) {
            tipRightView.setOnClickListener(null);
            tipRightView = null;
        }
        if (playerActionView != null) {
            playerActionView.setOnClickListener(null);
            playerActionView = null;
        }
        if (courseEntryView != null) {
            courseEntryView.setOnClickListener(null);
            courseEntryView = null;
        }
        if (commentActionView != null) {
            commentActionView.setOnClickListener(null);
            commentActionView = null;
        }
        if (seriesExtraView != null) {
            seriesExtraView.setOnClickListener(null);
            seriesExtraView = null;
        }
        // Last branch; after it, every View field of this binding is null along with target.
        if (requiredEntryView != null) {
            requiredEntryView.setOnClickListener(null);
            requiredEntryView = null;
        }
    }
}
