/*
 * A horizontal swipe-to-reveal row. The first visible child is the content, and its width sets the
 * layout's width; later children are menu items placed beyond its right edge, or its left edge
 * when rightMenu is false. They are revealed by scrolling the whole view. dispatchTouchEvent drags
 * scrollX while the finger moves, clamped to [0, menuWidth] or [-menuWidth, 0]. On release it
 * chooses openMenu or closeMenu from fling velocity or from a 40% position threshold, and both
 * methods animate scrollX over 300 ms. Two static fields are shared by every instance: touchLocked
 * lets one instance track a gesture at a time, and openLayout holds the row whose menu is open, so
 * touching another row closes it. menuWidth, flingThreshold and contentView come from onMeasure,
 * so gestures rely on a measure pass having run.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.solsato.licaieduplatform.R;

public class SwipeMenuLayout extends ViewGroup {
    /** 左侧或右侧的menu宽度 */
    private int menuWidth;
    /** 滑动判定临界值 */
    private int flingThreshold;
    /** 最小滑动距离 */
    private int touchSlop;
    /** 最大滑动速度 */
    private int maxFlingVelocity;
    /** 手指拖动手势追踪 */
    private VelocityTracker velocityTracker;
    /** 手指初次点击点 */
    private PointF downPoint = new PointF();
    /** 记录上次滑动的坐标(dispatchTouchEvent) */
    private PointF lastTouch = new PointF();
    /** 是否可水平滑动，默认开启 */
    private boolean swipeEnabled;
    /** 右侧滑动显示menu，默认true,false时左侧滑动 */
    private boolean rightMenu;
    /** 手指是否滑动超过最小滑动距离 */
    private boolean hasMoved;
    /** 拖动事件已被消耗 */
    private boolean consumeTouch;
    /** 手指触点按下的Id */
    private int pointerId;
    /** 触摸其他控件，是否关闭打开的Layout。 */
    private boolean closeOthersOnTouch;
    /** 最大子控件的高度 */
    private int maxChildHeight;
    /** 记录手指是否在点 Tap-Click(onInterceptTouchEvent)*/
    private boolean isTap = true;
    /** 该布局是否被打开 */
    private boolean menuOpen;
    /** 共享锁 标记当前触摸事件是否被某个子View持有 */
    private static boolean touchLocked;
    /** 记录已展开的SwipeMenuLayout */
    private static SwipeMenuLayout openLayout;
    /** 第一个子元素 */
    private View contentView;
    /** 执行关闭动画 */
    private ValueAnimator closeAnimator;
    /** 执行展开动画 */
    private ValueAnimator openAnimator;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Obtains a pooled VelocityTracker on the first event after a release; recycleVelocityTracker
     * returns it at up or cancel, so each gesture starts with a fresh tracker.
     */
    private void trackVelocity(MotionEvent e){
        if(velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
    }

    /**
     * Stops whichever open or close animation is still running, so a new animation does not
     * compete with it over scrollX; both openMenu and closeMenu call this first.
     */
    private void cancelAnimations(){
        if(closeAnimator != null && closeAnimator.isRunning()) {
            closeAnimator.cancel();
        }
        if(openAnimator != null && openAnimator.isRunning()) {
            openAnimator.cancel();
        }
    }

    /**
     * Second pass for MATCH_PARENT-height children when the parent's height spec was not EXACTLY.
     * Each such child is remeasured with this layout's now-known measured height as an EXACTLY
     * spec. Its lp.width is pinned to its first-pass measured width so only the height changes,
     * then restored.
     */
    private void remeasureMatchParentChildren(int count, int widthMeasureSpec) {
        final int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int index=0; index < count; ++index) {
            final View child = getChildAt(index);
            if (child.getVisibility() != View.GONE) {
                // Relies on MarginLayoutParams, which generateLayoutParams supplies for children
                // inflated from XML.
                MarginLayoutParams lp = (MarginLayoutParams)child.getLayoutParams();
                if (lp.height == LayoutParams.MATCH_PARENT) {
                    final int oldWidth = lp.width;
                    lp.width = child.getMeasuredWidth();
                    measureChildWithMargins(child, widthMeasureSpec, 0, heightSpec, 0);
                    lp.width = oldWidth;
                }
            }
        }
    }

    /**
     * Defaults are set first so that attributes missing from XML leave swiping on, closing others
     * on touch, and the menu on the right; getIndexCount visits only the attributes actually
     * given.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyle){
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        swipeEnabled = true;
        closeOthersOnTouch = true;
        rightMenu = true;

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SwipeMenuLayout, defStyle, 0);
        final int attrCount = a.getIndexCount();
        for (int index = 0; index < attrCount; ++index) {
            int attr = a.getIndex(index);
            // 属性索引：2 可滑动，0 关闭其他，1 右侧菜单
            if (attr == 2) {
                swipeEnabled = a.getBoolean(attr, true);
            } else if (attr == 0) {
                closeOthersOnTouch = a.getBoolean(attr, true);
            } else if (attr == 1) {
                rightMenu = a.getBoolean(attr, true);
            }
        }
        // The TypedArray is pooled and must be released after reading.
        a.recycle();
    }

    private void recycleVelocityTracker(){
        if(velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 获取当前展开的Layout
     * */
    public static SwipeMenuLayout getViewCache(){
        // Returns null when no menu is open, and also during a close animation, because closeMenu
        // clears openLayout before animating.
        return openLayout;
    }

    /**
     * Gesture handling lives in dispatch rather than onTouchEvent, so dragging still works when a
     * child consumes the touches; apart from a refused down, every event is still forwarded to
     * super at the end.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(swipeEnabled){
            trackVelocity(ev);
            VelocityTracker tracker = velocityTracker;
            switch (ev.getAction()){
                case MotionEvent.ACTION_DOWN:
                    hasMoved = false;
                    isTap = true;
                    consumeTouch = false;
                    // While another instance holds the static lock, this down is refused by
                    // returning false, so this row gets no further events of that gesture.
                    if(touchLocked){
                        return false;
                    }
                    touchLocked = true;
                    lastTouch.set(ev.getRawX(), ev.getRawY());
                    downPoint.set(ev.getRawX(), ev.getRawY());
                    // A different open row is closed, and with closeOthersOnTouch the rest of this
                    // gesture only serves to close it (consumeTouch). While any row is open, the
                    // parent is told not to intercept.
                    if(openLayout != null){
                        if(openLayout != this){
                            openLayout.closeMenu();
                            consumeTouch = closeOthersOnTouch;
                        }
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // The id of the first pointer is kept to read the release velocity for that
                    // same pointer.
                    pointerId = ev.getPointerId(0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(consumeTouch){
                        return super.dispatchTouchEvent(ev);
                    }
                    // dx is positive when the finger moves left, and scrollBy(dx) then shifts
                    // content left. Example: lastTouch.x 300 and rawX 280 give dx 20, and scrollX
                    // grows by 20.
                    float dx = lastTouch.x - ev.getRawX();
                    // A step over 10px, or a row already scrolled over 10px, stops the parent list
                    // from taking the gesture as a vertical scroll.
                    if(Math.abs(dx) > 10 || Math.abs(getScrollX()) > 10){
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if(Math.abs(dx) > touchSlop){
                        isTap = false;
                    }
                    scrollBy((int) dx, 0);
                    // Example with menuWidth 200: a right-menu scrollX of 230 snaps to 200 and -15
                    // snaps to 0; a left menu is kept in [-200, 0].
                    if(rightMenu){
                        if(getScrollX() < 0){
                            scrollTo(0, 0);
                        }
                        if(getScrollX() > menuWidth){
                            scrollTo(menuWidth, 0);
                        }
                    }else{
                        if(getScrollX() < -menuWidth){
                            scrollTo(-menuWidth, 0);
                        }
                        if(getScrollX() > 0){
                            scrollTo(0, 0);
                        }
                    }
                    // Updated every move so the next dx is the step since the previous event, not
                    // the total since down.
                    lastTouch.set(ev.getRawX(), ev.getRawY());
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // hasMoved marks total travel past touchSlop; it is set before super
                    // dispatches this up, so onInterceptTouchEvent sees it and keeps the up from
                    // reaching children as a click.
                    if(Math.abs(ev.getRawX() - downPoint.x) > touchSlop){
                        hasMoved = true;
                    }
                    if(!consumeTouch){
                        // Velocity is in pixels per second, capped at maxFlingVelocity.
                        tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        float vX = tracker.getXVelocity(pointerId);
                        // Flings faster than 1000 px/s decide by direction: leftward opens a right
                        // menu and closes a left one, and rightward does the reverse. Slower
                        // releases decide by position. Example: menuWidth 200 gives flingThreshold
                        // 80, so release at scrollX 90 opens and at 70 closes.
                        if(Math.abs(vX) > 1000){
                            if(vX < -1000){
                                if(rightMenu){
                                    openMenu();
                                }else{
                                    closeMenu();
                                }
                            }else{
                                if(rightMenu){
                                    closeMenu();
                                }else{
                                    openMenu();
                                }
                            }
                        } else {
                            if(Math.abs(getScrollX()) > flingThreshold){
                                openMenu();
                            }else{
                                closeMenu();
                            }
                        }
                    }
                    // Releasing the tracker and the static lock lets the next down on any row
                    // proceed.
                    recycleVelocityTracker();
                    touchLocked = false;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 关闭已展开的Layout
     * */
    public void closeMenu(){
        // openLayout is cleared at once, while menuOpen turns false only when the animation ends.
        openLayout = null;
        if(contentView != null) {
            // Long-click on the content is restored here because openMenu turns it off while the
            // menu is shown.
            contentView.setLongClickable(true);
        }
        cancelAnimations();
        closeAnimator = ValueAnimator.ofInt(getScrollX(), 0);
        closeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((int) animation.getAnimatedValue(), 0);
            }
        });
        closeAnimator.setInterpolator(new AccelerateInterpolator());
        closeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also fires when cancelAnimations cancels this animator, so a
                // close interrupted by openMenu still sets menuOpen false before the open
                // finishes.
                menuOpen = false;
            }
        });
        closeAnimator.setDuration(300).start();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Makes children inflated from XML carry MarginLayoutParams, which onMeasure and
        // remeasureMatchParentChildren cast to.
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Registers this row as the open one and animates scrollX to +menuWidth for a right menu or
     * -menuWidth for a left one. OvershootInterpolator lets scrollX briefly pass that target,
     * beyond the drag clamp, before settling.
     */
    public void openMenu(){
        openLayout = this;
        if(contentView != null) {
            contentView.setLongClickable(false);
        }
        cancelAnimations();
        openAnimator = ValueAnimator.ofInt(getScrollX(), rightMenu ? menuWidth : -menuWidth);
        openAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((int) animation.getAnimatedValue(), 0);
            }
        });
        openAnimator.setInterpolator(new OvershootInterpolator());
        openAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                menuOpen = true;
            }
        });
        openAnimator.setDuration(300).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closing the open row when it leaves the window keeps the static field from pointing at a
        // detached view.
        if(this == openLayout){
            openLayout.closeMenu();
            openLayout = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Returning true routes the event to this layout's onTouchEvent and sends children a cancel.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(swipeEnabled){
            switch (ev.getAction()){
                case MotionEvent.ACTION_UP:
                    boolean handle = false;
                    if(rightMenu){
                        // Coordinates are local and unscrolled, so the content stays visible for x
                        // below getWidth() - scrollX. Example: width 400 and scrollX 200 mean an
                        // up at x < 200 lands on the content of an open right menu.
                        if(getScrollX() > touchSlop && ev.getX() < (getWidth() - getScrollX())){
                            handle = true;
                        }
                    }else{
                        if(-getScrollX() > touchSlop && ev.getX() > -getScrollX()){
                            handle = true;
                        }
                    }
                    // A tap on the visible content of an open row closes it; either way the up is
                    // kept from the content's click handling.
                    if(handle){
                        if(isTap){
                            closeMenu();
                        }
                        return true;
                    }
                    // After a drag the up is intercepted so the child under the finger does not
                    // treat it as a click.
                    if(hasMoved){
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Travel past touchSlop from the down point takes the gesture from children.
                    if(Math.abs(ev.getRawX() - downPoint.x) > touchSlop){
                        return true;
                    }
                    break;
            }
            // A gesture that only closed another row is withheld from children entirely.
            if(consumeTouch){
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Content sits at the left padding. Right-menu children follow it to the right, outside the
     * bounds, and positive scroll reveals them; left-menu children stack leftward from the left
     * padding, and negative scroll reveals them. Example with zero padding, content 400 and menus
     * 80 and 120: right mode puts them at 400–480 and 480–600, left mode at -80–0 and -200 to -80.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count= getChildCount();
        int left = getPaddingLeft() + 0;
        int right = getPaddingLeft() + 0;
        for(int index=0; index<count; ++index){
            View child = getChildAt(index);
            if(child.getVisibility() != GONE){
                if (index == 0) {
                    child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop()+child.getMeasuredHeight());
                    left += child.getMeasuredWidth();
                } else {
                    if (rightMenu) {
                        child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
                        left += child.getMeasuredWidth();
                    } else {
                        child.layout(right - child.getMeasuredWidth(), getPaddingTop(), right, getPaddingTop() + child.getMeasuredHeight());
                        right -= child.getMeasuredWidth();
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Making this view and every child clickable lets them consume the down, so the rest of
        // the gesture keeps arriving.
        setClickable(true);
        final int count = getChildCount();
        menuWidth = 0;
        maxChildHeight = 0;
        boolean measureMatchParentChildren = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY;
        int width = 0;
        boolean needMeasure = false;
        for(int index=0; index<count; ++index){
            View child = getChildAt(index);
            child.setClickable(true);
            if(child.getVisibility() != View.GONE){
                // measureChild ignores margins; heights feed maxChildHeight, which sets this
                // layout's height.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
                if(measureMatchParentChildren && lp.height == LayoutParams.MATCH_PARENT){
                    needMeasure = true;
                }
                // The child at index 0 gives the content width and contentView, and every other
                // visible child adds to menuWidth, so the measured width excludes the menu.
                if(index > 0){
                    menuWidth += child.getMeasuredWidth();
                }else{
                    width = child.getMeasuredWidth();
                    contentView = child;
                }
            }
        }
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(),
                maxChildHeight + getPaddingTop() + getPaddingBottom());
        // Integer 40% of menuWidth, e.g. 250 gives 100.
        flingThreshold = menuWidth * 4 / 10;
        if(needMeasure){
            remeasureMatchParentChildren(count, widthMeasureSpec);
        }
    }

    @Override
    public boolean performLongClick() {
        // Long-clicks are dropped while the row is scrolled past touchSlop, whether it is being
        // dragged or open.
        if(Math.abs(getScrollX()) > touchSlop){
            return false;
        }
        return super.performLongClick();
    }

    /**
     * 设置是否可以左右滑动
     * */
    public void setSwipeEnable(boolean enable) {
        // While disabled, dispatch and intercept fall back to ViewGroup defaults, and a row that
        // is already open stays open.
        this.swipeEnabled = enable;
    }


}
