/*
 * Connects the TestTutorAty layout to the activity. bind looks up each view by resource id and
 * assigns three of them to the activity's fields. It also attaches a debouncing click listener to
 * six views, and each listener forwards the click to the activity's single onClick, which then
 * dispatches on the view id. unbind drops the three field references again, so it belongs after
 * bind.
 */
package com.solsato.licaieduplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class TestTutorAty$$ViewBinder<T extends TestTutorAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field or method when the id is
        // absent, so every id listed here must exist in the activity's content view.
        target.rLyt_search_empty = (View) finder.findRequiredView(source, R.id.rLyt_search_empty, "field 'rLyt_search_empty'");
        target.refreshListView = (PullToRefreshGridView) finder.castView((View) finder.findRequiredView(source, R.id.pullswipe_search, "field 'refreshListView'"), R.id.pullswipe_search, "field 'refreshListView'");
        // The back button serves as both a field and a click source, so one lookup feeds both the
        // cast and the listener.
        View view = (View) finder.findRequiredView(source, R.id.imgBtn_back, "field 'imgBtnBack' and method 'onClick'");
        target.imgBtnBack = (ImageButton) finder.castView(view, R.id.imgBtn_back, "field 'imgBtnBack'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
        // target.onClick once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining five views are click sources only, not fields. The reused local variable
        // holds each of them in turn.
        view = (View) finder.findRequiredView(source, R.id.edit_home_search, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.imgBtn_cancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.imgBtn_search, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.title_filter_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.title_more_tv, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the three field references are cleared here.
     */
    @Override public void unbind(T target) {
        target.rLyt_search_empty = null;
        target.refreshListView = null;
        target.imgBtnBack = null;
    }
}
