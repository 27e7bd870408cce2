/*
 * Shows one numbered step of an overlay guide: it highlights a target view and places an arrow
 * image and a tip text near it. The caller builds it with a step number, calls addTarget, then
 * show or showDelayed. After the delay, the target's on-screen position is read, the image and tip
 * are placed at per-step dp offsets from it, and GuideBuilder.show is called with the same step
 * number. The setting keyed "credit_guide" plus the step is written false when the guide is
 * scheduled, and isShown reads it back.
 */
package com.solsato.licaieduplatform.models.personcenter.util.guide;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.R;

public class CreditGuideHelper {
	private GuideBuilder guide;
	private Activity activity;
	private View targetView;
	/**
	 * Selects one of the five layouts in the posted runnable; any other value shows nothing.
	 */
	private int step;

	public CreditGuideHelper(Activity activity, int step) {
		guide = new GuideBuilder(activity);
		this.activity = activity;
		this.step = step;
	}

	public static boolean isShown(Activity activity, int step) {
		return SharedSettings.isFeatureEnabled(activity, "credit_guide" + step);
	}

	public CreditGuideHelper addTarget(View target, int shape) {
		// Every added target is highlighted, but only the last one positions the image and tip.
		targetView = target;
		guide.addHighlight(target, shape);
		return this;
	}

	public void show(int delay, GuideBuilder.GuideListener listener) {
		guide.setGuideListener(listener);
		showDelayed(delay);
	}

	public void showDelayed(final int delay) {
		// Written before the delay, so the flag is cleared even if the runnable later finds no
		// target.
		SharedSettings.setBooleanValue(activity, "credit_guide" + step, Boolean.FALSE);
		final int[] location = new int[2];
		// The Handler binds to the calling thread's Looper, so this must run on a thread that has
		// one, such as the main thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Without a target nothing is shown and no guide is attached.
				if (targetView == null) {
					return;
				}
				switch (step) {

				case 1:
					// The position is read only after the delay, when the target has been laid
					// out. A positive offset becomes a left or top margin. If a subtraction such
					// as x minus 180 dp goes negative, createLayoutParams anchors to the right
					// edge with that magnitude as the margin. Tip orientation 2 is the skip button
					// above the text, with no image.
					targetView.getLocationOnScreen(location);
					guide.addImage(
							R.drawable.credit_guide_tip_above,
							location[0]
									+ GuideUtils.dpToPx(activity, 18),
							location[1]
									- GuideUtils.dpToPx(activity, 90))
							.addTip(R.drawable.credit_guide_tip_above,
									"新增领积分功能，可以通过签到，\n做任务领积分",
									location[0]
											- GuideUtils.dpToPx(activity,
													180),
									location[1]
											- GuideUtils.dpToPx(activity,
													200),2).show(1);
					break;
				case 2:
					targetView.getLocationOnScreen(location);
					guide.addImage(
							R.drawable.credit_guide_tip_below,
							location[0]
									+ GuideUtils.dpToPx(activity, 20),
							location[1]
									+ GuideUtils.dpToPx(activity, 60))
							.addTip(R.drawable.credit_guide_tip_below,
									"登录后才能参与领积分哦~",
									location[0]
											+ GuideUtils.dpToPx(activity,
													15),
									location[1]
											+ GuideUtils.dpToPx(activity,
													60),2).show(2);
					break;
				case 3:
					targetView.getLocationOnScreen(location);
					guide.addImage(R.drawable.credit_guide_tip_above,
							location[0]
									+ GuideUtils.dpToPx(activity, 20),
							location[1]
									- GuideUtils.dpToPx(activity, 70))
							.addTip(R.drawable.credit_guide_tip_above,
									"签到，做任务赚取积分点击这里哦~",
									location[0]
											+ GuideUtils.dpToPx(activity,
													15),
									location[1]
											- GuideUtils.dpToPx(activity,
													170),2).show(3);
					break;
				case 4:
					targetView.getLocationOnScreen(location);
					guide.addImage(
							R.drawable.credit_guide_tip_above,
							location[0]
									+ GuideUtils.dpToPx(activity, 50),
							location[1]
									- GuideUtils.dpToPx(activity, 85))
							.addTip(R.drawable.credit_guide_tip_above,
									"点击这里签到领积分",
									location[0]
											- GuideUtils.dpToPx(activity, 10),
									location[1]
											- GuideUtils.dpToPx(activity, 190),2).show(4);
					break;
				case 5:
					targetView.getLocationOnScreen(location);
					guide.addImage(
							R.drawable.credit_guide_tip_above,
							location[0]
									+ GuideUtils.dpToPx(activity, 10),
							location[1]
									- GuideUtils.dpToPx(activity, 85))
							.addTip(R.drawable.credit_guide_tip_above,
									"点击'去完成'做任务领积分",
									location[0]
											- GuideUtils.dpToPx(activity, 90),
									location[1]
											- GuideUtils.dpToPx(activity, 190),2).show(5);
					break;
				default:
					break;
				}

			}
		}, delay);
	}
}
