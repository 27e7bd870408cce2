/*
 * Binds the views of a NewSeriesPopWindow. The constructor looks up two check boxes, a text view
 * and a pull-to-refresh list in the source view, stores them in the target's fields, and sends
 * clicks on the close button to target.onClick. unbind undoes this and can run only once.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NewSeriesPopWindow_ViewBinding implements Unbinder {
    private NewSeriesPopWindow target;
    private View maskBgView;

    @UiThread
    public NewSeriesPopWindow_ViewBinding(final NewSeriesPopWindow target2, View source) {
        this.target = target2;
        target2.crossSeries = Utils.findRequiredViewAsType(source, R.id.crossSeries, "field 'crossSeries'", CheckBox.class);
        target2.crossStudyed = Utils.findRequiredViewAsType(source, R.id.crossStudyed, "field 'crossStudyed'", CheckBox.class);
        target2.totalSize = Utils.findRequiredViewAsType(source, R.id.totalSize, "field 'totalSize'", TextView.class);
        target2.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", PullToRefreshListView.class);
        // The close button is kept in maskBgView so that unbind can later detach its listener.
        View view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onClick'");
        this.maskBgView = view;
        // DebouncingOnClickListener passes a click to doClick only when no other debounced click
        // is being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewSeriesPopWindow target2 = this.target;
        // A null target means unbind already ran, so a second call falls through to the exception.
        if (target2 != null) {
            this.target = null;
            target2.crossSeries = null;
            target2.crossStudyed = null;
            target2.totalSize = null;
            target2.refreshListView = null;
            this.maskBgView.setOnClickListener((View.OnClickListener) null);
            this.maskBgView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
