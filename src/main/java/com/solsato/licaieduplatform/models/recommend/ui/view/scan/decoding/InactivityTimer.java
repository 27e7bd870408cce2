/*
 * Keeps one delayed activity.finish() pending on the main looper. onActivity removes it and posts
 * it again, which restarts the five-minute count unless the timer is paused. onPause cancels it
 * and blocks reposting until onResume restarts the full delay. shutdown cancels it without setting
 * paused, so a later onActivity posts again.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view.scan.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner after five minutes without a scan, so the camera is not left running.
 */
public final class InactivityTimer {
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finisher = new Runnable() {
		@Override
		public void run() {
			activity.finish();
		}
	};
	private boolean paused;

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	public synchronized void onActivity() {
		handler.removeCallbacks(finisher);
		if (!paused) {
			handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
		}
	}

	public synchronized void onPause() {
		paused = true;
		handler.removeCallbacks(finisher);
	}

	public synchronized void onResume() {
		paused = false;
		onActivity();
	}

	public void shutdown() {
		handler.removeCallbacks(finisher);
	}
}
