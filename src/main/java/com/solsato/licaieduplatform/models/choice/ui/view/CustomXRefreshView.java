/*
 * An XRefreshView whose header is a CustomHeaderView, fixed to vertical pull-from-start mode.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.andview.refreshview.XRefreshView;
import com.solsato.licaieduplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class CustomXRefreshView extends XRefreshView {

    public CustomXRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The PullToRefresh styled attributes come from this view's own XML attrs, so the header's
        // styling is set in the same layout element.
        final TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        setCustomHeaderView(new CustomHeaderView(context, PullToRefreshBase.Mode.PULL_FROM_START, PullToRefreshBase.Orientation.VERTICAL, attr));
    }
}
