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

/**
 * Binds ChoiceFragmentAty's view fields and click handling to one inflated view tree and undoes
 * both in unbind. Every lookup tolerates a missing id, so a layout containing only some of these
 * views still binds, leaving the rest null. One instance serves a single bind and unbind cycle and
 * cannot be reused afterwards.
 */
public class ChoiceFragmentAty_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks this binding as spent.
     */
    private ChoiceFragmentAty target;

    /**
     * Views that received a click listener, kept only so unbind can detach it. Each stays null
     * when its id was not found.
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
     * Reads the view tree and installs listeners, so it must run on the main thread. source is
     * searched for every id, and target receives both the views and all click callbacks.
     */
    @UiThread
    public ChoiceFragmentAty_ViewBinding(ChoiceFragmentAty target, View source) {
        this.target = target;

        // Reused by every listener-carrying block. Each block reads it straight after its own
        // findViewById, so a lookup must not be moved between another block's assignment and use.
        View view;
        // Optional lookup: a missing id gives null instead of an exception, so every field bound
        // this way may be null and the activity has to check before use. A view of the wrong class
        // still throws IllegalStateException.
        target.mTouchRelativeLayout = Utils.findOptionalViewAsType(source, 2131298962, "field 'mTouchRelativeLayout'", TouchRelativeLayout.class);
        target.refreshListView = Utils.findOptionalViewAsType(source, 2131296996, "field 'refreshListView'", PullToRefreshListView.class);
        target.mPagerSlidingTabStrip = Utils.findOptionalViewAsType(source, 2131298169, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
        target.mViewPager = Utils.findOptionalViewAsType(source, 2131298171, "field 'mViewPager'", ViewPager.class);
        target.adLayout = Utils.findOptionalViewAsType(source, 2131296383, "field 'adLayout'", LinearLayout.class);
        view = source.findViewById(2131296382);
        // castView only checks the class and passes null through. A view of another class fails
        // here with an IllegalStateException naming this field. The raw lookup result is kept in
        // view so the field and the listener refer to the same instance.
        target.adImg = Utils.castView(view, 2131296382, "field 'adImg'", ImageView.class);
        // The id is optional. When it is missing, the field is left null, no listener is set and
        // adImgView stays null, which unbind checks before touching it.
        if (view != null) {
            adImgView = view;
            // Every click on every view in this class ends in the same target.onClick, so that
            // method has to tell views apart from the View it receives, such as by its id. The
            // debouncing base class ignores a further click on any debounced view until the
            // runnable it posts through the clicked view has run on the main thread. Two quick
            // taps on two different buttons can therefore yield a single call.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // target here is the constructor parameter, not the field. It stays reachable
                    // after unbind nulls this.target, so only removing this listener in unbind
                    // stops clicks from reaching the activity.
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(2131296845);
        target.closeImg = Utils.castView(view, 2131296845, "field 'closeImg'", ImageView.class);
        if (view != null) {
            closeImgView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        target.mRootPlay = Utils.findOptionalViewAsType(source, 2131298963, "field 'mRootPlay'", RelativeLayout.class);
        target.mBVideoView = Utils.findOptionalViewAsType(source, 2131299840, "field 'mBVideoView'", BDCloudVideoView.class);
        target.mPlayerLyt = Utils.findOptionalViewAsType(source, 2131298637, "field 'mPlayerLyt'", RelativeLayout.class);
        target.mPlayerBgImg = Utils.findOptionalViewAsType(source, 2131298636, "field 'mPlayerBgImg'", ImageView.class);
        target.adRlyt = Utils.findOptionalViewAsType(source, 2131296384, "field 'adRlyt'", RelativeLayout.class);
        target.mRequiredLayout = Utils.findOptionalViewAsType(source, 2131298921, "field 'mRequiredLayout'", LinearLayout.class);
        target.mRequiredBack = Utils.findOptionalViewAsType(source, 2131298919, "field 'mRequiredBack'", ImageButton.class);
        target.mRequiredTitle = Utils.findOptionalViewAsType(source, 2131298922, "field 'mRequiredTitle'", TextView.class);
        target.mRequiredYear = Utils.findOptionalViewAsType(source, 2131298924, "field 'mRequiredYear'", TextView.class);
        target.mRequiredCredit = Utils.findOptionalViewAsType(source, 2131298917, "field 'mRequiredCredit'", TextView.class);
        target.mRequiredIntro = Utils.findOptionalViewAsType(source, 2131298920, "field 'mRequiredIntro'", TextView.class);
        target.mPlayerStateTv = Utils.findOptionalViewAsType(source, 2131298638, "field 'mPlayerStateTv'", TextView.class);
        view = source.findViewById(2131296482);
        target.mArrowsDownImg = Utils.castView(view, 2131296482, "field 'mArrowsDownImg'", ImageView.class);
        if (view != null) {
            arrowsDownImgView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        target.mModuleTabsLyt = Utils.findOptionalViewAsType(source, 2131298170, "field 'mModuleTabsLyt'", LinearLayout.class);
        target.mWebView = Utils.findOptionalViewAsType(source, 2131297012, "field 'mWebView'", WebView.class);
        target.mProgressBar = Utils.findOptionalViewAsType(source, 2131297013, "field 'mProgressBar'", ProgressBar.class);
        target.mScrollView = Utils.findOptionalViewAsType(source, 2131296505, "field 'mScrollView'", ScrollView.class);
        target.tipLayout = Utils.findOptionalViewAsType(source, 2131296509, "field 'tipLayout'", LinearLayout.class);
        target.tipTitle = Utils.findOptionalViewAsType(source, 2131299423, "field 'tipTitle'", TextView.class);
        target.iconIv = Utils.findOptionalViewAsType(source, 2131298683, "field 'iconIv'", ImageView.class);
        target.audioProgressBar = Utils.findOptionalViewAsType(source, 2131298689, "field 'audioProgressBar'", ProgressBar.class);
        target.courseTitleTv = Utils.findOptionalViewAsType(source, 2131297010, "field 'courseTitleTv'", TextView.class);
        target.coursePriceTv = Utils.findOptionalViewAsType(source, 2131297001, "field 'coursePriceTv'", TextView.class);
        target.courseOrigiTv = Utils.findOptionalViewAsType(source, 2131297000, "field 'courseOrigiTv'", TextView.class);
        target.timeSeekbar = Utils.findOptionalViewAsType(source, 2131299402, "field 'timeSeekbar'", SeekBar.class);
        target.currentTime = Utils.findOptionalViewAsType(source, 2131297037, "field 'currentTime'", TextView.class);
        target.totalTime = Utils.findOptionalViewAsType(source, 2131299506, "field 'totalTime'", TextView.class);
        view = source.findViewById(2131297226);
        target.downloadImg = Utils.castView(view, 2131297226, "field 'downloadImg'", ImageView.class);
        if (view != null) {
            downloadImgView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(2131296526);
        target.backwardBtn = Utils.castView(view, 2131296526, "field 'backwardBtn'", ImageButton.class);
        if (view != null) {
            backwardBtnView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(2131298633);
        target.stateBtn = Utils.castView(view, 2131298633, "field 'stateBtn'", ImageButton.class);
        if (view != null) {
            stateBtnView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(2131298266);
        target.nextBtn = Utils.castView(view, 2131298266, "field 'nextBtn'", ImageButton.class);
        if (view != null) {
            nextBtnView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        target.detailTab = Utils.findOptionalViewAsType(source, 2131297160, "field 'detailTab'", TextView.class);
        target.detailWebview = Utils.findOptionalViewAsType(source, 2131297189, "field 'detailWebview'", WebView.class);
        target.detailTitleTv = Utils.findOptionalViewAsType(source, 2131297182, "field 'detailTitleTv'", TextView.class);
        target.detailLabelRlyt = Utils.findOptionalViewAsType(source, 2131297139, "field 'detailLabelRlyt'", RelativeLayout.class);
        target.detailLabels = Utils.findOptionalViewAsType(source, 2131297140, "field 'detailLabels'", FlowViewGroup.class);
        target.detailTimeRlyt = Utils.findOptionalViewAsType(source, 2131297178, "field 'detailTimeRlyt'", RelativeLayout.class);
        target.detailTimeTv = Utils.findOptionalViewAsType(source, 2131297179, "field 'detailTimeTv'", TextView.class);
        target.studyNumTv = Utils.findOptionalViewAsType(source, 2131297158, "field 'studyNumTv'", TextView.class);
        target.mHsv = Utils.findOptionalViewAsType(source, 2131297656, "field 'mHsv'", HorizontalScrollView.class);
        target.audioCatalogLayout = Utils.findOptionalViewAsType(source, 2131296495, "field 'audioCatalogLayout'", LinearLayout.class);
        target.catalogLayout = Utils.findOptionalViewAsType(source, 2131296685, "field 'catalogLayout'", LinearLayout.class);
        target.audioNumTv = Utils.findOptionalViewAsType(source, 2131296500, "field 'audioNumTv'", TextView.class);
        target.homeNumTv = Utils.findOptionalViewAsType(source, 2131297639, "field 'homeNumTv'", TextView.class);
        target.studyedTv = Utils.findOptionalViewAsType(source, 2131299262, "field 'studyedTv'", TextView.class);
        target.homePassTv = Utils.findOptionalViewAsType(source, 2131297640, "field 'homePassTv'", TextView.class);
        view = source.findViewById(2131298632);
        // Bound as a TextView yet clickable; the listener is attached to the same instance as the
        // field.
        target.playSetting = Utils.castView(view, 2131298632, "field 'playSetting'", TextView.class);
        if (view != null) {
            playSettingView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        target.homeworkState = Utils.findOptionalViewAsType(source, 2131297646, "field 'homeworkState'", TextView.class);
        target.seriesLayout = Utils.findOptionalViewAsType(source, 2131299058, "field 'seriesLayout'", LinearLayout.class);
        target.audioSeriesLayout = Utils.findOptionalViewAsType(source, 2131296506, "field 'audioSeriesLayout'", LinearLayout.class);
        view = source.findViewById(2131298337);
        target.numTv = Utils.castView(view, 2131298337, "field 'numTv'", TextView.class);
        if (view != null) {
            numTvView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        target.noComment = Utils.findOptionalViewAsType(source, 2131298289, "field 'noComment'", TextView.class);
        target.commentGrade = Utils.findOptionalViewAsType(source, 2131296886, "field 'commentGrade'", TextView.class);
        target.ratingBar = Utils.findOptionalViewAsType(source, 2131296900, "field 'ratingBar'", RatingBar.class);
        target.commentLayout = Utils.findOptionalViewAsType(source, 2131296895, "field 'commentLayout'", LinearLayout.class);
        target.aboutTab = Utils.findOptionalViewAsType(source, 2131296277, "field 'aboutTab'", TextView.class);
        target.aboutLayout = Utils.findOptionalViewAsType(source, 2131296275, "field 'aboutLayout'", LinearLayout.class);
        view = source.findViewById(2131299739);
        // A whole LinearLayout is clickable here, so taps on its children without their own
        // listeners end up in target.onClick with this layout as the View.
        target.upLayout = Utils.castView(view, 2131299739, "field 'upLayout'", LinearLayout.class);
        if (view != null) {
            upLayoutView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(2131299838);
        // The underscored field name is used as is; unbind clears it under the same name.
        target.video_up_layout = Utils.castView(view, 2131299838, "field 'video_up_layout'", RelativeLayout.class);
        if (view != null) {
            videoUpLayoutView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        target.upImageView = Utils.findOptionalViewAsType(source, 2131299738, "field 'upImageView'", ImageView.class);
        target.upTextView = Utils.findOptionalViewAsType(source, 2131299740, "field 'upTextView'", TextView.class);
        target.commentNum = Utils.findOptionalViewAsType(source, 2131296898, "field 'commentNum'", TextView.class);
        // Assigned from a plain findViewById without the Utils helpers. A missing view leaves
        // null, and no error naming this field is produced on a type mismatch.
        target.lLyt_empty = source.findViewById(2131299846);
        target.emptyTv = Utils.findOptionalViewAsType(source, 2131297298, "field 'emptyTv'", TextView.class);
        target.tipTv = Utils.findOptionalViewAsType(source, 2131297105, "field 'tipTv'", TextView.class);
        target.buyOrderIdTv = Utils.findOptionalViewAsType(source, 2131297103, "field 'buyOrderIdTv'", TextView.class);
        target.redCicleImg = Utils.findOptionalViewAsType(source, 2131297104, "field 'redCicleImg'", ImageView.class);
        target.buyNowTv = Utils.findOptionalViewAsType(source, 2131297107, "field 'buyNowTv'", TextView.class);
        target.buyNowImg = Utils.findOptionalViewAsType(source, 2131297106, "field 'buyNowImg'", ImageView.class);
        target.addCartTv = Utils.findOptionalViewAsType(source, 2131297100, "field 'addCartTv'", TextView.class);
        target.addcartImg = Utils.findOptionalViewAsType(source, 2131297099, "field 'addcartImg'", ImageView.class);
        view = source.findViewById(2131296388);
        target.addCartRlyt = Utils.castView(view, 2131296388, "field 'addCartRlyt'", RelativeLayout.class);
        if (view != null) {
            addCartRlytView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(2131296668);
        target.buyNowRlyt = Utils.castView(view, 2131296668, "field 'buyNowRlyt'", RelativeLayout.class);
        if (view != null) {
            buyNowRlytView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        target.suspendedRlyt = Utils.findOptionalViewAsType(source, 2131299277, "field 'suspendedRlyt'", RelativeLayout.class);
        view = source.findViewById(2131298737);
        // Despite the name, this is bound as an ImageView; a TextView under this id would fail the
        // cast.
        target.questionTv = Utils.castView(view, 2131298737, "field 'questionTv'", ImageView.class);
        if (view != null) {
            questionTvView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(2131296847);
        target.closeQueImg = Utils.castView(view, 2131296847, "field 'closeQueImg'", ImageView.class);
        if (view != null) {
            closeQueImgView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        // Same plain lookup as lLyt_empty: null when absent, no field-named error on a mismatched
        // type.
        target.failedLyt = source.findViewById(2131298481);
        target.aiAssistantRlyt = Utils.findOptionalViewAsType(source, 2131296414, "field 'aiAssistantRlyt'", RelativeLayout.class);
        view = source.findViewById(2131296416);
        target.aiAssistantIcon = Utils.castView(view, 2131296416, "field 'aiAssistantIcon'", ImageView.class);
        if (view != null) {
            aiAssistantIconView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(2131296415);
        target.aiAssistantClose = Utils.castView(view, 2131296415, "field 'aiAssistantClose'", ImageView.class);
        if (view != null) {
            aiAssistantCloseView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(2131296417);
        // Cast to the project's CountdownTextView; a plain TextView under this id fails binding.
        target.aiAssistantTips = Utils.castView(view, 2131296417, "field 'aiAssistantTips'", CountdownTextView.class);
        if (view != null) {
            aiAssistantTipsView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        // From here on there is no castView step. These views only forward clicks, so their
        // concrete class is never checked and any View subclass works under these ids.
        view = source.findViewById(2131299448);
        if (view != null) {
            tipActionView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(2131299441);
        if (view != null) {
            tipExtraView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(2131296894);
        if (view != null) {
            commentEntryView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(2131299079);
        if (view != null) {
            seriesActionView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(2131299057);
        if (view != null) {
            seriesHeaderView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(2131297645);
        if (view != null) {
            homeworkEntryView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(2131299420);
        if (view != null) {
            tipLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(2131299422);
        if (view != null) {
            tipRightView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(2131298639);
        if (view != null) {
            playerActionView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(2131296992);
        if (view != null) {
            courseEntryView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(2131296905);
        if (view != null) {
            commentActionView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(2131299084);
        if (view != null) {
            seriesExtraView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = source.findViewById(2131298885);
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

    /**
     * Clears every view reference on the activity and detaches every click listener. Overrides
     * must call super, and a second call throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        ChoiceFragmentAty target = this.target;
        // Reached on a second unbind, because the first call already nulled the field. Each
        // binding supports exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before anything else so that the check above throws on every later
        // call. The local copy still lets the rest of this method reach the activity.
        this.target = null;

        // Fields are cleared in the same order the constructor binds them. A field added there has
        // to be nulled here too, or the activity keeps holding a view after unbind.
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

        // Each listener holds the activity through the captured parameter, so clearing the fields
        // above does not cut the link from these views back to the activity; removing the listener
        // does. A holder that is still null here means its id was absent at bind time and no
        // listener was ever set.
        if (adImgView != null) {
            adImgView.setOnClickListener(null);
            // Nulling the holder drops this binding's reference to the view as well.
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
        // Listener-only views are released the same way; they have no field on the target to
        // clear.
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
        if (requiredEntryView != null) {
            requiredEntryView.setOnClickListener(null);
            requiredEntryView = null;
        }
    }
}
