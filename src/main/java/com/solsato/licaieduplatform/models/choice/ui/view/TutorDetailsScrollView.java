/*
 * Lets a ScrollView act as the child in nested scrolling. Its nested-scrolling calls go to a
 * NestedScrollingChildHelper, and dispatchTouchEvent tells the parent about vertical drags before
 * ScrollView itself handles each event. On each move the parent may first take part of the drag
 * through a pre-scroll. When the finger pulls down past this view's top, the leftover distance is
 * passed on as unconsumed scroll. If the parent shifts this view on screen, the event and the
 * stored positions are shifted by the same amount so the drag stays continuous.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * 描述：支持嵌套滚动的ScrollView
 */
public class TutorDetailsScrollView extends ScrollView implements NestedScrollingChild {

    private NestedScrollingChildHelper nestedHelper;


    /**
     * Last touch y in this view's coordinates, corrected for any shift by the parent, so the next
     * move's dy counts only the finger's own motion.
     */
    private int lastTouchY;

    /**
     * Total vertical shift the parent applied during the current gesture. It is added to each
     * later event so events stay in the coordinates where the gesture began.
     */
    private int nestedOffsetY;

    /**
     * Reused output buffers for the helper; index 1 holds the vertical value.
     */
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];

    public TutorDetailsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    private void initHelper() {
        // The helper must exist before setNestedScrollingEnabled is called, because that override
        // delegates to it.
        nestedHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        Log.d("StickyChildLayout", "-----------dispatchNestedPreScroll 子View把总的滚动距离传给父布局---------------");
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);

    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        Log.d("StickyChildLayout", "-----------dispatchNestedScroll 子View把剩余的滚动距离传给父布局---------------");
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        int y = (int) ev.getY();
        // Reset before the offset below so a new gesture is not shifted by the previous one.
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        ev.offsetLocation(0, nestedOffsetY);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                nestedOffsetY = 0;
                //在触摸按下时开始竖直方向的嵌套滚动
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;

            case MotionEvent.ACTION_MOVE:
                // A positive dy means the finger moved up, so the content should scroll down.
                int dy = lastTouchY - y;
                int oldY = getScrollY();


                //在自身滚动前分发preScroll给父布局
                if (dispatchNestedPreScroll(0, dy, scrollConsumed, scrollOffset)) {
                    dy -= scrollConsumed[1];
                    ev.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                // y was read before any shift, so subtracting the parent's shift keeps the next dy
                // relative to this view's new place on screen.
                lastTouchY = y - scrollOffset[1];


                //当dy<0时，表示手指从上往下滑动，滚动条要往上滚动，这时需要先到达顶端才分发
                //(dy < 0)避免已经在顶了，还分发或者消费无效的事件
                if (dy < 0) {
                    // 限制在最上面，去掉多余的dy
                    int newScrollY = Math.max(0, oldY + dy);
                    // Whatever would scroll past the top is left over. At scrollY 30 with dy -50,
                    // newScrollY is 0 and dy becomes -20. The call below then passes 20 as
                    // consumed and -20 as unconsumed.
                    dy -= (newScrollY - oldY);

                    //分发剩余的NestedScroll数据
                    if (dispatchNestedScroll(0, newScrollY - dy, 0, dy, scrollOffset)) {
                        ev.offsetLocation(0, scrollOffset[1]);
                        nestedOffsetY += scrollOffset[1];
                        lastTouchY -= scrollOffset[1];
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Ends the nested scroll when the finger lifts.
                stopNestedScroll();
                break;
        }
        // The adjusted event is still handed to ScrollView for its own scrolling and clicks.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        Log.d("StickyChildLayout", "-----------startNestedScroll 子View开始滚动---------------");
        return nestedHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        Log.d("StickyChildLayout", "-----------stopNestedScroll 子View停止滚动---------------");
        nestedHelper.stopNestedScroll();
    }
}
