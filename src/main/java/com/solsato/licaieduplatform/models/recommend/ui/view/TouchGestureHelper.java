/*
 * Turns raw touch events into GestureCallback calls. The owner calls setCallback, then passes each
 * MotionEvent to handleTouch, which feeds two gesture detectors. One reports single taps and long
 * presses; the other reports double taps, the start of a scroll, vertical scrolls near the left or
 * right screen edge, and horizontal scrolls. The enableGesture flag gates every callback except
 * single tap and touch-up, and nothing is reported while no callback is set.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewConfigurationCompat;

import app.display.ScreenUtils;

/**
 * 手势辅助类：识别单击、长按、双击以及边缘和水平滑动
 */
public class TouchGestureHelper {

    private Context context;
    private GestureCallback callback;
    private GestureDetectorCompat tapDetector, scrollDetector;
    /**
     * Set from enableGesture; gates long press, double tap and all scroll callbacks.
     */
    private boolean doubleTapEnabled;
    private int touchSlop;

    public void setCallback(GestureCallback callback, boolean enableGesture) {
        this.callback = callback;
        this.doubleTapEnabled = enableGesture;
    }

    public TouchGestureHelper(Context context) {
        this.context = context;
        tapDetector = new GestureDetectorCompat(context, new TapGestureListener());
        scrollDetector = new GestureDetectorCompat(this.context, new ScrollGestureListener());
        // Paging touch slop in pixels for this display; horizontal scrolls are reported only once
        // they pass it.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(this.context));
    }

    public boolean handleTouch(MotionEvent event) {
        if (callback == null) {
            return false;
        }
        // The || short-circuits, so the scroll detector only sees events the tap detector did not
        // consume, and a consumed event skips the touch-up check.
        if (tapDetector.onTouchEvent(event) || scrollDetector.onTouchEvent(event)) {
            return true;
        }
        // Masking drops the pointer-index bits from the action before the comparison.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            callback.onTouchUp();
        }
        return false;
    }

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            if (callback == null) {
                return;
            }
            if (doubleTapEnabled) {
                callback.onLongPress2();
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (callback != null) {
                callback.onSingleTap();
            }
            return true;
        }
    }

    private class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Set on every down so that only the first onScroll of a gesture reports onScrollStart.
         */
        private boolean scrolling;

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (callback != null && doubleTapEnabled) {
                callback.onDoubleTap();
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            scrolling = true;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Both events are checked because the first one can be null when the detector missed
            // the down event.
            if (callback != null && doubleTapEnabled && e1 != null && e2 != null) {
                if (scrolling) {
                    callback.onScrollStart();
                    scrolling = false;
                }
                float x1 = e1.getX();
                float y1 = e1.getY();
                int screenWidth = ScreenUtils.getScreenWidth(context);
                int screenHeight = ScreenUtils.getScreenHeight(context);
                // 判断滑动手势
                if (Math.abs(e2.getY(0) - y1) * 2 > Math.abs(e2.getX(0) - x1)) {
                    if (x1 > (4.0 * screenWidth / 5.0)) {
                        callback.onRightEdgeScroll((y1 - e2.getY(0)) / screenHeight);
                    } else if (x1 < (screenWidth / 5.0)) {
                        callback.onLeftEdgeScroll((y1 - e2.getY(0)) / screenHeight);
                    }
                } else if (Math.abs(e2.getX() - x1) > touchSlop) {
                    callback.onHorizontalScroll(e2.getX() - x1);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    public interface GestureCallback {

        public void onDoubleTap();

        public void onLongPress2();

        public void onSingleTap();

        public void onTouchUp();

        public void onScrollStart();

        /**
         * 右侧边缘滑动
         *
         * @param scrollDistance y轴方向的滑动距离占屏幕高度的比例
         */
        public void onRightEdgeScroll(float scrollDistance);

        /**
         * 水平滑动
         *
         * @param scrollDistance x轴方向的滑动距离
         */
        public void onHorizontalScroll(float scrollDistance);

        /**
         * 左侧边缘滑动
         *
         * @param scrollDistance y轴方向的滑动距离占屏幕高度的比例
         */
        public void onLeftEdgeScroll(float scrollDistance);

    }
}
