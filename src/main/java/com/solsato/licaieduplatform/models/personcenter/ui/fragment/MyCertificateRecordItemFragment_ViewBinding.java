/*
 * Connects the fragment's annotated fields to views found by id under the given root view. It also
 * routes clicks on the help icon, sort label, expired-records text and reload button to the
 * fragment's OnClick through a debouncing listener. Each lookup is required and type-checked, so a
 * missing or wrong-typed view fails at binding time with the field name in the message. unbind
 * reverses this by nulling every field and detaching the four listeners, and may run only once.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.fragment;

import android.view.View;
import android.widget.Button;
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
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class MyCertificateRecordItemFragment_ViewBinding implements Unbinder {
    private MyCertificateRecordItemFragment target;

    /**
     * The four clickable views are kept so unbind can detach their listeners after the fragment's
     * fields are cleared.
     */
    private View view2131297606;
    private View view2131299166;
    private View view2131299399;
    private View view2131298885;

    @UiThread
    public MyCertificateRecordItemFragment_ViewBinding(final MyCertificateRecordItemFragment target, View source) {
        this.target = target;

        View view;
        target.mycerScroll = Utils.findRequiredViewAsType(source, R.id.cer_scroll, "field 'mycerScroll'", PullToRefreshScrollView.class);
        target.scoreRLyt = Utils.findRequiredViewAsType(source, R.id.score_relayout, "field 'scoreRLyt'", RelativeLayout.class);
        target.scoreNameTxt = Utils.findRequiredViewAsType(source, R.id.score_name_txt, "field 'scoreNameTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.help_img, "field 'helpIv' and method 'OnClick'");
        target.helpIv = Utils.castView(view, R.id.help_img, "field 'helpIv'", ImageView.class);
        view2131297606 = view;
        // The debouncing listener drops repeat taps that arrive in quick succession, so OnClick is
        // not triggered twice by one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.scoreTxt = Utils.findRequiredViewAsType(source, R.id.score_txt, "field 'scoreTxt'", TextView.class);
        target.smallScoreTxt = Utils.findRequiredViewAsType(source, R.id.small_score_txt, "field 'smallScoreTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sort_txt, "field 'sortTxt' and method 'OnClick'");
        target.sortTxt = Utils.castView(view, R.id.sort_txt, "field 'sortTxt'", TextView.class);
        view2131299166 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.currentLv = Utils.findRequiredViewAsType(source, R.id.current_lv, "field 'currentLv'", MyListView.class);
        target.historyLv = Utils.findRequiredViewAsType(source, R.id.history_lv, "field 'historyLv'", MyListView.class);
        target.historyLineView = Utils.findRequiredView(source, R.id.history_line_view, "field 'historyLineView'");
        target.failedLyt = Utils.findRequiredViewAsType(source, R.id.failed_lyt, "field 'failedLyt'", RelativeLayout.class);
        target.emptyRlyt = Utils.findRequiredViewAsType(source, R.id.empty_lyt, "field 'emptyRlyt'", LinearLayout.class);
        target.timeOutRLyt = Utils.findRequiredViewAsType(source, R.id.time_out_rlyt, "field 'timeOutRLyt'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.time_out_txt, "field 'timeOutTxt' and method 'OnClick'");
        target.timeOutTxt = Utils.castView(view, R.id.time_out_txt, "field 'timeOutTxt'", TextView.class);
        view2131299399 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.noMoreTxt = Utils.findRequiredViewAsType(source, R.id.no_more_txt, "field 'noMoreTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.reload_btn, "field 'reloadBtn' and method 'OnClick'");
        target.reloadBtn = Utils.castView(view, R.id.reload_btn, "field 'reloadBtn'", Button.class);
        view2131298885 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCertificateRecordItemFragment target = this.target;
        // A second unbind throws, since target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mycerScroll = null;
        target.scoreRLyt = null;
        target.scoreNameTxt = null;
        target.helpIv = null;
        target.scoreTxt = null;
        target.smallScoreTxt = null;
        target.sortTxt = null;
        target.currentLv = null;
        target.historyLv = null;
        target.historyLineView = null;
        target.failedLyt = null;
        target.emptyRlyt = null;
        target.timeOutRLyt = null;
        target.timeOutTxt = null;
        target.noMoreTxt = null;
        target.reloadBtn = null;
        // Listeners are removed so these views no longer call back into the fragment once its
        // fields are cleared.
        view2131297606.setOnClickListener(null);
        view2131297606 = null;
        view2131299166.setOnClickListener(null);
        view2131299166 = null;
        view2131299399.setOnClickListener(null);
        view2131299399 = null;
        view2131298885.setOnClickListener(null);
        view2131298885 = null;
    }
}
