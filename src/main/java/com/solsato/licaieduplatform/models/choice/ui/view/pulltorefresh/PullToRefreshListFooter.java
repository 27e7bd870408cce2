/*
 * Footer view for a pull-to-refresh list. It collapses or restores the height of its content,
 * keeps a bottom margin on that content, and switches between a hint text and a progress view
 * according to an integer state.
 */
package com.solsato.licaieduplatform.models.choice.ui.view.pulltorefresh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;

public class PullToRefreshListFooter extends LinearLayout {
    private TextView hintText;
    private View progressView;
    private View contentView;

    public void collapse() {
        LayoutParams layoutParams = (LayoutParams)contentView.getLayoutParams();
        // A height of 0 hides the content while the view stays attached.
        layoutParams.height = 0;
        contentView.setLayoutParams(layoutParams);
    }

    public void expand() {
        LayoutParams layoutParams = (LayoutParams)contentView.getLayoutParams();
        // -2 is LayoutParams.WRAP_CONTENT, so the content goes back to its natural height.
        layoutParams.height = -2;
        contentView.setLayoutParams(layoutParams);
    }

    public int getBottomMargin() {
        return ((LayoutParams)contentView.getLayoutParams()).bottomMargin;
    }

    public void setBottomMargin(int newMargin) {
        // Negative margins are ignored and the previous margin is kept.
        if(newMargin < 0) {
            return;
        }

        LayoutParams layoutParams = (LayoutParams)contentView.getLayoutParams();
        layoutParams.bottomMargin = newMargin;
        contentView.setLayoutParams(layoutParams);
    }

    public void setState(int state) {
        // Both views are hidden first so that each state shows only one of them: 1 shows the ready
        // hint, 2 shows only the progress view, and any other value shows the normal hint.
        hintText.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.INVISIBLE);
        if(state == 1) {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(R.string.pull_to_refresh_footer_hint_ready);
        } else if(state == 2) {
            progressView.setVisibility(View.VISIBLE);
        } else {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(R.string.pull_to_refresh_footer_hint_normal);
        }
    }

    protected PullToRefreshListFooter() {
        super(null);
    }
}
