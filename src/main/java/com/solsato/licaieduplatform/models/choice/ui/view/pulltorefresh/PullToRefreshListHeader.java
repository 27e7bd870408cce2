/*
 * Header view for a pull-to-refresh list. It changes its content height as the list is pulled and
 * shows an arrow, a progress bar and a status text according to its state. setState compares the
 * new state with the stored one to choose the arrow animations, so transitions animate only when
 * they go through it. The states 0, 1 and 2 each map to their own header hint string.
 */
package com.solsato.licaieduplatform.models.choice.ui.view.pulltorefresh;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import android.view.View;

public class PullToRefreshListHeader extends LinearLayout {
    private ImageView arrowView;
    private RelativeLayout contentView;
    private Animation flipDownAnim;
    private Animation flipUpAnim;
    private ProgressBar progressBar;
    private TextView statusText;
    /**
     * Last state passed to setState; it starts at 0, so a first call of setState(0) returns at
     * once.
     */
    private int state;

    public int getVisiableHeight() {
        return contentView.getHeight();
    }

    public void setState(int newState) {
        if(newState == this.state) {
            return;
        }

        // State 2 hides the arrow and shows the progress bar; every other value shows the arrow
        // and hides the progress bar.
        if(newState == 2) {
            arrowView.clearAnimation();
            arrowView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        if(newState != 0) {
            // A value other than 0, 1 or 2 changes only the visibility and keeps the current text.
            if(newState != 1) {
                if(newState == 2) {
                    statusText.setText(R.string.pull_to_refresh_header_hint_loading);
                }
            } else if(this.state != 1) {
                arrowView.clearAnimation();
                arrowView.startAnimation(flipUpAnim);
                statusText.setText(R.string.pull_to_refresh_header_hint_ready);
            }
        } else {
            // On going back to 0, the arrow flips down only when coming from 1, and its animation
            // is cleared when coming from 2.
            if(this.state == 1) {
                arrowView.startAnimation(flipDownAnim);
            }
            if(this.state == 2) {
                arrowView.clearAnimation();
            }
            statusText.setText(R.string.pull_to_refresh_header_hint_normal);
        }

        this.state = newState;
    }

    public void setVisiableHeight(int height) {
        // Negative heights are clamped to 0, e.g. -12 gives 0; other values are used as given.
        int clampedHeight = height;
        if(height < 0) {
            clampedHeight = 0;
        }

        LayoutParams layoutParams = (LayoutParams)contentView.getLayoutParams();
        layoutParams.height = clampedHeight;
        contentView.setLayoutParams(layoutParams);
    }

    protected PullToRefreshListHeader() {
        super(null);
    }
}
