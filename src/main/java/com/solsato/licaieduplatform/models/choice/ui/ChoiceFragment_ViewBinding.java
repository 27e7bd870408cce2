/*
 * Connects a ChoiceFragment to the views in its layout. The constructor looks up each required
 * view under source and stores it in a field of the fragment. For seven views it also attaches a
 * debouncing click listener that forwards to target.onClick. unbind reverses this: it nulls the
 * fragment's nine view fields, then detaches and drops those seven listeners. The constructor must
 * run on the UI thread once the layout exists, and unbind must run once afterwards, since a second
 * call throws.
 */
package com.solsato.licaieduplatform.models.choice.ui;

import android.view.View;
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
import com.solsato.licaieduplatform.models.choice.ui.view.StickyNavLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ChoiceFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. unbind sets it to null, which is how a repeated unbind call is detected.
     */
    private ChoiceFragment target;

    /**
     * These hold each view that got a click listener, kept only so unbind can remove that
     * listener. The fragment has no field for most of them.
     */
    private View view2131298217;
    private View view2131298885;
    private View view2131296446;
    private View view2131298730;
    private View view2131298627;
    private View view2131299245;
    private View view2131296815;

    @UiThread
    public ChoiceFragment_ViewBinding(final ChoiceFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws if the id is absent from source or the view has the wrong
        // type, and the quoted text names the field in that error. A layout change that drops one
        // of these views therefore fails here, not later on a null field.
        target.stickyNavLayout = Utils.findRequiredViewAsType(source, R.id.sticky_nav_layout, "field 'stickyNavLayout'", StickyNavLayout.class);
        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_listview, "field 'refreshListView'", PullToRefreshListView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.rl_choice_empty, "field 'emptyLayout'", RelativeLayout.class);
        target.noCourseLayout = Utils.findRequiredViewAsType(source, R.id.noCourseLayout, "field 'noCourseLayout'", LinearLayout.class);
        // This view is both a field and a click target, so it is looked up once, cast to TextView
        // for the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.continue_learn_layout, "field 'myContinueLayout' and method 'onClick'");
        target.myContinueLayout = Utils.castView(view, R.id.continue_learn_layout, "field 'myContinueLayout'", TextView.class);
        view2131298217 = view;
        // Every listener here passes the tapped view to the same onClick, so onClick has to tell
        // the seven views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.activityImg = Utils.findRequiredViewAsType(source, R.id.activity_img, "field 'activityImg'", ImageView.class);
        target.studyDayTv = Utils.findRequiredViewAsType(source, R.id.tv_study_time, "field 'studyDayTv'", TextView.class);
        target.studyTotalTv = Utils.findRequiredViewAsType(source, R.id.study_record_tv, "field 'studyTotalTv'", TextView.class);
        target.studyPeopleTv = Utils.findRequiredViewAsType(source, R.id.study_classmates_tv, "field 'studyPeopleTv'", TextView.class);
        // The remaining six click targets have no fragment field; only the stored reference keeps
        // them reachable for unbind.
        view = Utils.findRequiredView(source, R.id.activity_continue_learning, "method 'onClick'");
        view2131298885 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_continue_album, "method 'onClick'");
        view2131296446 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_question_bank, "method 'onClick'");
        view2131298730 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_question_answer, "method 'onClick'");
        view2131298627 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_play_history, "method 'onClick'");
        view2131299245 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.study_goto_learning, "method 'onClick'");
        view2131296815 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoiceFragment target = this.target;
        // Because target is cleared before anything else, a second call fails here instead of
        // touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stickyNavLayout = null;
        target.refreshListView = null;
        target.emptyLayout = null;
        target.noCourseLayout = null;
        target.myContinueLayout = null;
        target.activityImg = null;
        target.studyDayTv = null;
        target.studyTotalTv = null;
        target.studyPeopleTv = null;

        // Removing each listener breaks the link from the view back to the fragment, which the
        // anonymous listener captures.
        view2131298217.setOnClickListener(null);
        view2131298217 = null;
        view2131298885.setOnClickListener(null);
        view2131298885 = null;
        view2131296446.setOnClickListener(null);
        view2131296446 = null;
        view2131298730.setOnClickListener(null);
        view2131298730 = null;
        view2131298627.setOnClickListener(null);
        view2131298627 = null;
        view2131299245.setOnClickListener(null);
        view2131299245 = null;
        view2131296815.setOnClickListener(null);
        view2131296815 = null;
    }
}
