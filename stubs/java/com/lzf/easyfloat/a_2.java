/*
 * Stand-in for the floating-window library's entry point (obfuscated names kept as the project
 * writes them; a_3 is its builder). Each float is a real view in its own overlay window, added
 * through the application's WindowManager and kept in a registry by tag: it is inflated from the
 * layout the builder names, placed by gravity and offsets, can be dragged (the callbacks hear
 * every touch, the drag and its end), settles at a side when released, and can be hidden, shown,
 * moved, resized and removed by tag. If the platform refuses the window, the created callback
 * says so.
 */
package com.lzf.easyfloat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lzf.easyfloat.e.d_2;
import com.lzf.easyfloat.e.f_2;

import java.util.HashMap;
import java.util.Map;

public final class a_2 {

    private static final Map<String, FloatWindow> FLOATS = new HashMap<>();
    private static Context appContext;

    private a_2() {
    }

    /** The application context of the last builder, for helpers that get none. */
    public static Context appContext() {
        return appContext;
    }

    /** Removes the float with this tag. */
    public static void a(String tag, boolean force) {
        FloatWindow window = FLOATS.remove(tag);
        if (window != null) {
            window.remove();
        }
    }

    /** The float's view, or null when there is none with this tag. */
    public static View b(String tag) {
        FloatWindow window = FLOATS.get(tag);
        return window == null ? null : window.content;
    }

    /** Hides the float with this tag, keeping it. */
    public static void c(String tag) {
        FloatWindow window = FLOATS.get(tag);
        if (window != null) {
            window.setShown(false);
        }
    }

    /** Whether a float with this tag exists and is showing. */
    public static boolean d(String tag) {
        FloatWindow window = FLOATS.get(tag);
        return window != null && window.container.getVisibility() == View.VISIBLE;
    }

    /** Shows the hidden float with this tag again. */
    public static void e(String tag) {
        FloatWindow window = FLOATS.get(tag);
        if (window != null) {
            window.setShown(true);
        }
    }

    /** Moves and resizes the float with this tag; -1 keeps a value. */
    public static void f(String tag, int x, int y, int width, int height) {
        FloatWindow window = FLOATS.get(tag);
        if (window != null) {
            window.update(x, y, width, height);
        }
    }

    public static a_3 g(Context context) {
        return new a_3(context);
    }

    /** Builder of one float. */
    public static final class a_3 {
        private final Context context;
        private com.lzf.easyfloat.d.a_2 showPattern;
        private com.lzf.easyfloat.d.b_2 sidePattern;
        private boolean immersionStatusBar;
        private String tag;
        private boolean dragEnable = true;
        private int gravity = Gravity.TOP | Gravity.START;
        private int offsetX;
        private int offsetY;
        private int layoutId;
        private f_2 invokeView;
        private d_2 callbacks;
        private int borderLeft;
        private int borderTop;
        private int borderRight = Integer.MAX_VALUE;
        private int borderBottom = Integer.MAX_VALUE;

        a_3(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            appContext = this.context;
        }

        public a_3 r(com.lzf.easyfloat.d.a_2 pattern) {
            showPattern = pattern;
            return this;
        }

        public a_3 s(com.lzf.easyfloat.d.b_2 pattern) {
            sidePattern = pattern;
            return this;
        }

        public a_3 m(boolean immersion) {
            immersionStatusBar = immersion;
            return this;
        }

        public a_3 t(String floatTag) {
            tag = floatTag;
            return this;
        }

        public a_3 j(boolean enable) {
            dragEnable = enable;
            return this;
        }

        public a_3 k(int floatGravity, int x, int y) {
            gravity = floatGravity;
            offsetX = x;
            offsetY = y;
            return this;
        }

        public a_3 n(int layout, f_2 invoke) {
            layoutId = layout;
            invokeView = invoke;
            return this;
        }

        public a_3 f(d_2 floatCallbacks) {
            callbacks = floatCallbacks;
            return this;
        }

        /** The area a dragged float stays in. */
        public a_3 i(int left, int top, int right, int bottom) {
            borderLeft = left;
            borderTop = top;
            borderRight = right;
            borderBottom = bottom;
            return this;
        }

        /** The view of this builder's float, or null while it is not there. */
        public View d() {
            return tag == null ? null : b(tag);
        }

        /** Creates and shows the float. */
        public void u() {
            if (layoutId == 0) {
                if (callbacks != null) {
                    callbacks.e(false, "No layout", null);
                }
                return;
            }
            if (tag != null && FLOATS.containsKey(tag)) {
                if (callbacks != null) {
                    callbacks.e(false, "Tag exists", null);
                }
                return;
            }
            FloatWindow window = new FloatWindow(this);
            String failure = window.add();
            if (failure != null) {
                if (callbacks != null) {
                    callbacks.e(false, failure, null);
                }
                return;
            }
            if (tag != null) {
                FLOATS.put(tag, window);
            }
            if (callbacks != null) {
                callbacks.e(true, null, window.content);
            }
        }
    }

    /** One float: its overlay window, its layout and its drag handling. */
    private static final class FloatWindow {
        private final a_3 config;
        private final WindowManager windowManager;
        private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        private final FrameLayout container;
        private final View content;
        private boolean removed;

        FloatWindow(a_3 config) {
            this.config = config;
            windowManager = (WindowManager) config.context.getSystemService(Context.WINDOW_SERVICE);
            container = new TouchContainer(config.context);
            content = LayoutInflater.from(config.context).inflate(config.layoutId, container, false);
            container.addView(content);
            if (config.invokeView != null) {
                config.invokeView.a(content);
            }
        }

        /** Adds the window; returns why it could not be added, or null. */
        String add() {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            params.format = PixelFormat.TRANSLUCENT;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            params.gravity = Gravity.TOP | Gravity.START;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            int screenWidth = screenWidth();
            int screenHeight = screenHeight();
            container.measure(
                    View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
            int width = container.getMeasuredWidth();
            int height = container.getMeasuredHeight();
            int horizontal = Gravity.getAbsoluteGravity(config.gravity, View.LAYOUT_DIRECTION_LTR)
                    & Gravity.HORIZONTAL_GRAVITY_MASK;
            switch (horizontal) {
                case Gravity.RIGHT:
                    params.x = screenWidth - width - config.offsetX;
                    break;
                case Gravity.CENTER_HORIZONTAL:
                    params.x = (screenWidth - width) / 2 + config.offsetX;
                    break;
                default:
                    params.x = config.offsetX;
                    break;
            }
            switch (config.gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.BOTTOM:
                    params.y = screenHeight - height - config.offsetY;
                    break;
                case Gravity.CENTER_VERTICAL:
                    params.y = (screenHeight - height) / 2 + config.offsetY;
                    break;
                default:
                    params.y = config.offsetY;
                    break;
            }
            try {
                windowManager.addView(container, params);
                return null;
            } catch (RuntimeException e) {
                return String.valueOf(e.getMessage());
            }
        }

        void remove() {
            removed = true;
            try {
                windowManager.removeView(container);
            } catch (RuntimeException ignored) {
                // not attached any more
            }
            if (config.callbacks != null) {
                config.callbacks.dismiss();
            }
        }

        void setShown(boolean shown) {
            container.setVisibility(shown ? View.VISIBLE : View.GONE);
            if (config.callbacks != null) {
                if (shown) {
                    config.callbacks.d(content);
                } else {
                    config.callbacks.f(content);
                }
            }
        }

        void update(int x, int y, int width, int height) {
            if (x != -1) {
                params.x = x;
            }
            if (y != -1) {
                params.y = y;
            }
            if (width != -1) {
                params.width = width;
            }
            if (height != -1) {
                params.height = height;
            }
            relayout();
        }

        private void relayout() {
            if (container.isAttachedToWindow()) {
                windowManager.updateViewLayout(container, params);
            }
        }

        private int screenWidth() {
            return config.context.getResources().getDisplayMetrics().widthPixels;
        }

        private int screenHeight() {
            return config.context.getResources().getDisplayMetrics().heightPixels;
        }

        private void moveWithinBorder(int x, int y) {
            int right = Math.min(config.borderRight, screenWidth()) - container.getWidth();
            int bottom = Math.min(config.borderBottom, screenHeight()) - container.getHeight();
            params.x = Math.max(config.borderLeft, Math.min(x, Math.max(config.borderLeft, right)));
            params.y = Math.max(config.borderTop, Math.min(y, Math.max(config.borderTop, bottom)));
            relayout();
        }

        private void settleAtSide() {
            if (config.sidePattern == null) {
                return;
            }
            int left = config.borderLeft;
            int right = Math.min(config.borderRight, screenWidth()) - container.getWidth();
            switch (config.sidePattern) {
                case LEFT:
                    params.x = left;
                    break;
                case RESULT_HORIZONTAL:
                    int center = params.x + container.getWidth() / 2;
                    params.x = center < screenWidth() / 2 ? left : Math.max(left, right);
                    break;
                default:
                    break;
            }
            relayout();
        }

        /** The window's root: hands every touch to the callbacks and drags the window. */
        private final class TouchContainer extends FrameLayout {
            private final int touchSlop;
            private float downRawX;
            private float downRawY;
            private int startX;
            private int startY;
            private boolean dragging;

            TouchContainer(Context context) {
                super(context);
                touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            }

            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                d_2 callbacks = config.callbacks;
                if (callbacks != null) {
                    callbacks.b(content, event);
                }
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        startX = params.x;
                        startY = params.y;
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downRawX;
                        float dy = event.getRawY() - downRawY;
                        if (!dragging && config.dragEnable
                                && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                            dragging = true;
                            MotionEvent cancel = MotionEvent.obtain(event);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                        }
                        if (dragging) {
                            moveWithinBorder(startX + Math.round(dx), startY + Math.round(dy));
                            if (callbacks != null) {
                                callbacks.a(content, event);
                            }
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (dragging) {
                            dragging = false;
                            if (callbacks != null) {
                                callbacks.a(content, event);
                            }
                            if (removed) {
                                return true;
                            }
                            settleAtSide();
                            if (callbacks != null) {
                                callbacks.c(content);
                            }
                            return true;
                        }
                        break;
                    default:
                        break;
                }
                super.dispatchTouchEvent(event);
                return true;
            }
        }
    }
}
