/*
 * Connects a PracticalDetailFragment to the views of a layout that has already been inflated, and
 * later breaks that link. The constructor looks up sixteen views by resource id and writes each
 * one into a field of the fragment. unbind clears the same sixteen fields. The constructor must
 * run on the UI thread, and unbind works only once per binding.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.ui.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class PracticalDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null afterwards marks the binding as released.
     */
    private PracticalDetailFragment target;

    @UiThread
    public PracticalDetailFragment_ViewBinding(PracticalDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if source lacks the id,
        // so a layout missing any of these views fails here and not on first use; the typed lookup
        // also fails if the view has another class.
        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshScrollView, "field 'refreshListView'", PullToRefreshScrollView.class);
        // emptyLayout and detailRlyt are stored as plain View, so no class check applies to them.
        target.emptyLayout = Utils.findRequiredView(source, R.id.ll_failed, "field 'emptyLayout'");
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.freeTxt = Utils.findRequiredViewAsType(source, R.id.tv_course_nofee, "field 'freeTxt'", TextView.class);
        target.priceTxt = Utils.findRequiredViewAsType(source, R.id.price_txt, "field 'priceTxt'", TextView.class);
        target.numTxt = Utils.findRequiredViewAsType(source, R.id.num_txt, "field 'numTxt'", TextView.class);
        target.detailRlyt = Utils.findRequiredView(source, R.id.detail_rlyt, "field 'detailRlyt'");
        target.detailTitle = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'detailTitle'", RelativeLayout.class);
        target.detailTv = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'detailTv'", TextView.class);
        target.teacherTitleRlyt = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'teacherTitleRlyt'", RelativeLayout.class);
        target.teacherRlyt = Utils.findRequiredViewAsType(source, R.id.teacher_rlyt, "field 'teacherRlyt'", RelativeLayout.class);
        target.teacherListView = Utils.findRequiredViewAsType(source, R.id.teacher_list_view, "field 'teacherListView'", MyListView.class);
        target.commentTitleRlyt = Utils.findRequiredViewAsType(source, R.id.commentsTitleRlyt, "field 'commentTitleRlyt'", RelativeLayout.class);
        target.commentRlyt = Utils.findRequiredViewAsType(source, R.id.comment_rlyt, "field 'commentRlyt'", RelativeLayout.class);
        target.commentListView = Utils.findRequiredViewAsType(source, R.id.listViewComment, "field 'commentListView'", MyListView.class);
        target.commentMoreTv = Utils.findRequiredViewAsType(source, R.id.tv_comment_more, "field 'commentMoreTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the fragment's fields still be cleared below after the binding's own
        // reference has been dropped.
        PracticalDetailFragment target = this.target;
        // A second unbind lands here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the fragment's references to this view tree; the
        // fragment must not touch these fields after unbind.
        target.refreshListView = null;
        target.emptyLayout = null;
        target.titleTv = null;
        target.freeTxt = null;
        target.priceTxt = null;
        target.numTxt = null;
        target.detailRlyt = null;
        target.detailTitle = null;
        target.detailTv = null;
        target.teacherTitleRlyt = null;
        target.teacherRlyt = null;
        target.teacherListView = null;
        target.commentTitleRlyt = null;
        target.commentRlyt = null;
        target.commentListView = null;
        target.commentMoreTv = null;
    }
}
