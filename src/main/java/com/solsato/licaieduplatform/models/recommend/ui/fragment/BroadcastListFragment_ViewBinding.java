/*
 * Looks up the views of a BroadcastListFragment layout by id, stores six of them in the fragment's
 * fields and sends clicks from the time, price and filter layouts to the fragment's one OnClick
 * method. The constructor runs on the UI thread once the layout exists. unbind undoes every step
 * and works only once; after it, the fragment's view fields are null.
 */
package com.solsato.licaieduplatform.models.recommend.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class BroadcastListFragment_ViewBinding implements Unbinder {
    private BroadcastListFragment target;
    /**
     * These three views are held only so that unbind can detach their click listeners; the
     * fragment gets no field for them.
     */
    private View timeSlowView;
    private View priceSlowView;
    private View screenDownView;

    @UiThread
    public BroadcastListFragment_ViewBinding(final BroadcastListFragment target, View source) {
        this.target = target;

        // Each required lookup throws if source has no view with that id or the view has the wrong
        // class; the quoted text only names the field in that error.
        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.up_down_listrefresh, "field 'refreshListView'", PullToRefreshListView.class);
        target.emptyLayout = Utils.findRequiredView(source, R.id.r_list_empty_reminder, "field 'emptyLayout'");
        target.filtLyt = Utils.findRequiredView(source, R.id.filt_layout, "field 'filtLyt'");
        target.timeTxt = Utils.findRequiredViewAsType(source, R.id.time_txt, "field 'timeTxt'", TextView.class);
        target.priceTxt = Utils.findRequiredViewAsType(source, R.id.price_txt, "field 'priceTxt'", TextView.class);
        target.filterTxt = Utils.findRequiredViewAsType(source, R.id.filter_txt, "field 'filterTxt'", TextView.class);
        // All three layouts call the same OnClick, so the fragment must branch on v.getId(). The
        // debouncing listener drops a quick repeat click.
        timeSlowView = Utils.findRequiredView(source, R.id.time_layout, "method 'OnClick'");
        timeSlowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        priceSlowView = Utils.findRequiredView(source, R.id.price_layout, "method 'OnClick'");
        priceSlowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        screenDownView = Utils.findRequiredView(source, R.id.filter_layout, "method 'OnClick'");
        screenDownView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BroadcastListFragment target = this.target;
        // target is set to null at the end, so a second unbind fails here instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.refreshListView = null;
        target.emptyLayout = null;
        target.filtLyt = null;
        target.timeTxt = null;
        target.priceTxt = null;
        target.filterTxt = null;

        // Each anonymous listener captures target, so the listeners are removed before the
        // references are dropped; otherwise the views would keep the fragment reachable.
        timeSlowView.setOnClickListener(null);
        timeSlowView = null;
        priceSlowView.setOnClickListener(null);
        priceSlowView = null;
        screenDownView.setOnClickListener(null);
        screenDownView = null;

        this.target = null;
    }
}
