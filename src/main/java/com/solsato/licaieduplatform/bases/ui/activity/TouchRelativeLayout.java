/*
 * Layout that watches touches without consuming them and drives FloatWindowManager from vertical
 * swipes. A drag whose vertical travel beats its horizontal travel by more than the paging touch
 * slop calls slideFloat(false, false) and notifies onScrollStart once per gesture. On release it
 * notifies onScrollEnd and schedules slideFloat(true, true) one second later.
 */
package com.solsato.licaieduplatform.bases.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.core.view.ViewConfigurationCompat;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.util.FloatWindowManager;

public class TouchRelativeLayout extends RelativeLayout {
	/**
	 * Reset on each ACTION_DOWN so the start actions run at most once per gesture.
	 */
	private boolean canTrigger = true;
	private OnScrollListener scrollListener;
	private float downX;
	private float downY;
	private int touchSlop;
	private Drawable startDrawable;
    private Drawable endDrawable;
	private Runnable delayedTask;

	public TouchRelativeLayout(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public TouchRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ViewConfiguration config = ViewConfiguration.get(context);
		// Scaled paging slop, used as the margin by which |deltaY| must exceed |deltaX|.
		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(config);

		startDrawable=getResources().getDrawable(R.drawable.float_left);
		if(null != startDrawable){
			startDrawable.setBounds(0, 0, startDrawable.getIntrinsicWidth(), startDrawable.getMinimumHeight());
        }
        endDrawable=getResources().getDrawable(R.drawable.float_right);
        if(null != endDrawable){
        	endDrawable.setBounds(0, 0, endDrawable.getIntrinsicWidth(), endDrawable.getMinimumHeight());
		}

		// A single shared Runnable, so removeCallbacks can cancel a pending slide before it is
		// posted again.
		delayedTask = new Runnable() {
			@Override
			public void run() {
				FloatWindowManager.getInstance(getContext()).slideFloat(true, true);
			}
		};
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		float curX = event.getX();
		float curY = event.getY();

		float deltaX;
		float deltaY;

		switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:{
				canTrigger = true;
				downX = curX;
				downY = curY;
				break;
			}
			case MotionEvent.ACTION_UP:{
				deltaX = curX - downX;
				deltaY = curY - downY;

				// Example: touch slop 16, deltaX 10 and deltaY 60 give 60 − 10 = 50 > 16, so the
				// gesture counts as vertical.
				if (Math.abs(deltaY) - Math.abs(deltaX) > touchSlop) {
					if(null != scrollListener){
						scrollListener.onScrollEnd();
					}

					//判断移动距离是否满足条件
					if (deltaX * deltaX + deltaY * deltaY > 81){
						// Posts the delayed slide only if the squared distance is over 81 (more
						// than 9 px). Removing it first means repeated swipes restart the
						// one-second delay rather than stacking slides.
						removeCallbacks(delayedTask);
						postDelayed(delayedTask, 1000);
					}
				}
				break;
			}
			case MotionEvent.ACTION_MOVE:{
				deltaX = curX - downX;
				deltaY = curY - downY;
				if (Math.abs(deltaY) - Math.abs(deltaX) > touchSlop) {
					// canTrigger stops later MOVE events of the same gesture from repeating the
					// slide and the callback.
					if (canTrigger) {
						FloatWindowManager.getInstance(getContext()).slideFloat(false, false);

						if(null != scrollListener){
							scrollListener.onScrollStart();
						}

						canTrigger = false;
					}
				}
				break;
			}
		}


		// Always passes the event on, so child views still receive every touch.
		return super.dispatchTouchEvent(event);
	}

	public void setOnScrollListener(OnScrollListener listener){
		this.scrollListener = listener;
	}

	public interface OnScrollListener{
		void onScrollStart();
		void onScrollEnd();
	}
}
