/*
 * Hides itself about six seconds after being made visible. Each setVisibility(VISIBLE) resets the
 * count to 6 and restarts a one-second tick on a Handler; each tick decrements the count and
 * reposts itself until the count reaches 0, then sets GONE, which cancels any pending tick. Any
 * other visibility also cancels the countdown. For example, VISIBLE at t=0 gives ticks at 1 to 6
 * s, and the view goes GONE at 6 s.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class CountdownTextView extends TextView {
    private Handler handler;
    private Runnable tickRunnable;
    private final int totalSeconds = 6;
    private final int tickIntervalMs = 1000;
    private int remainingSeconds;

    public CountdownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                remainingSeconds--;
                if (remainingSeconds > 0) {
                    handler.postDelayed(this, tickIntervalMs);
                } else {
                    setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            remainingSeconds = totalSeconds;
            handler.removeCallbacks(tickRunnable);
            handler.postDelayed(tickRunnable, tickIntervalMs);
        } else {
            handler.removeCallbacks(tickRunnable);
        }
    }
}
