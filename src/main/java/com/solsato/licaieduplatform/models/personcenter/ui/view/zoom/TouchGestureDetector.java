/*
 * Turns raw touch events into drag, fling and pinch-scale callbacks on a GestureListener. create
 * picks one of three nested detectors by SDK level and stores the listener, so the listener is set
 * only when a detector comes from create. The detectors are layered. ScaleTouchDetector feeds each
 * event to a platform ScaleGestureDetector and then to MultiPointerTouchDetector. That class
 * decides which finger's coordinates to read and passes the event on to SingleTouchDetector, which
 * runs the slop, velocity and fling logic. Callers forward every touch event to onTouchEvent and
 * can ask isInProgress whether a pinch is under way.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view.zoom;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public abstract class TouchGestureDetector {
    /**
     * Assigned by create right after construction; every drag, fling and scale callback of the
     * nested detectors reads it.
     */
    GestureListener listener;

    /**
     * Picks the richest detector the running platform supports: below ECLAIR single-touch only,
     * below FROYO multi-pointer tracking without pinch, otherwise pinch scaling on top of both.
     */
    public static TouchGestureDetector create(Context context, GestureListener gestureListener) {
        TouchGestureDetector touchGestureDetector;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            touchGestureDetector = new SingleTouchDetector(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            touchGestureDetector = new MultiPointerTouchDetector(context);
        } else {
            touchGestureDetector = new ScaleTouchDetector(context);
        }
        touchGestureDetector.listener = gestureListener;
        return touchGestureDetector;
    }

    /**
     * True only while a pinch is being tracked; only the scale-capable detector can return true.
     */
    public abstract boolean isInProgress();

    public abstract boolean onTouchEvent(MotionEvent motionEvent);

    @TargetApi(Build.VERSION_CODES.FROYO)
    private static class ScaleTouchDetector extends MultiPointerTouchDetector {
        /**
         * Returning true from onScaleBegin keeps the gesture recognised, and returning true from
         * onScale marks each step handled, so each reported factor is relative to the previous
         * step rather than to the gesture start.
         */
        private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                ScaleTouchDetector.this.listener.onScale(scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            }
        };
        private final ScaleGestureDetector scaleDetector;

        public ScaleTouchDetector(Context context) {
            super(context);
            this.scaleDetector = new ScaleGestureDetector(context, this.scaleListener);
        }

        @Override
        public boolean isInProgress() {
            return this.scaleDetector.isInProgress();
        }

        @Override
        public boolean onTouchEvent(MotionEvent motionEvent) {
            // The scale detector sees each event first and its result is ignored; the event still
            // reaches the drag and fling logic, so a two-finger gesture can produce both scale and
            // drag callbacks.
            this.scaleDetector.onTouchEvent(motionEvent);
            return super.onTouchEvent(motionEvent);
        }
    }

    public interface GestureListener {
        void onScale(float scaleFactor, float focusX, float focusY);

        void onFling(float startX, float startY, float velocityX, float velocityY);

        void onDrag(float dx, float dy);
    }

    /**
     * Ties coordinates to one finger, the active pointer, so that adding or lifting other fingers
     * does not make the drag position jump.
     */
    private static class MultiPointerTouchDetector extends SingleTouchDetector {
        /**
         * -1 means no gesture is active; a down event sets it to the first finger's id.
         */
        private int activePointerId = -1;
        /**
         * Recomputed for every event, because a pointer's index can change between events while
         * its id stays fixed.
         */
        private int activePointerIndex = 0;

        public MultiPointerTouchDetector(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            int actionMasked = action & MotionEvent.ACTION_MASK;
            if (actionMasked != MotionEvent.ACTION_DOWN) {
                if (actionMasked != MotionEvent.ACTION_UP && actionMasked != MotionEvent.ACTION_CANCEL) {
                    // When the tracked finger lifts, tracking moves to index 1 if index 0 lifted
                    // and to index 0 otherwise. lastX and lastY are reset to that finger, so the
                    // next move delta starts from its position instead of jumping.
                    if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
                        // pointer index of the lifted pointer
                        int pointerIndex = (motionEvent.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                        if (motionEvent.getPointerId(pointerIndex) == this.activePointerId) {
                            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                            this.activePointerId = motionEvent.getPointerId(newPointerIndex);
                            this.lastX = motionEvent.getX(newPointerIndex);
                            this.lastY = motionEvent.getY(newPointerIndex);
                        }
                    }
                } else {
                    this.activePointerId = -1;
                }
            } else {
                this.activePointerId = motionEvent.getPointerId(0);
            }
            // With no active pointer, pointer id 0 is looked up instead.
            this.activePointerIndex = motionEvent.findPointerIndex(this.activePointerId != -1 ? this.activePointerId : 0);
            return super.onTouchEvent(motionEvent);
        }

        @Override
        float getTouchX(MotionEvent motionEvent) {
            // If reading at the active index throws, the primary pointer's coordinate is used
            // instead.
            try {
                return motionEvent.getX(this.activePointerIndex);
            } catch (Exception unused) {
                return motionEvent.getX();
            }
        }

        @Override
        float getTouchY(MotionEvent motionEvent) {
            try {
                return motionEvent.getY(this.activePointerIndex);
            } catch (Exception unused) {
                return motionEvent.getY();
            }
        }
    }

    /**
     * Recognises one-finger drags and flings, keeping the last accepted position and a
     * VelocityTracker between events.
     */
    private static class SingleTouchDetector extends TouchGestureDetector {
        /**
         * Package-visible so the multi-pointer subclass can reset them when tracking switches
         * fingers.
         */
        float lastX;
        float lastY;
        /**
         * Both come from ViewConfiguration, scaled for screen density: the minimum fling speed in
         * pixels per second and how far a touch may wander before it counts as a drag.
         */
        final float minFlingVelocity;
        final float touchSlop;
        private boolean isDragging;
        private VelocityTracker velocityTracker;

        public SingleTouchDetector(Context context) {
            ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
            this.minFlingVelocity = (float) viewConfiguration.getScaledMinimumFlingVelocity();
            this.touchSlop = (float) viewConfiguration.getScaledTouchSlop();
        }

        @Override // com.solsato.licaieduplatform.models.personcenter.ui.view.zoom.TouchGestureDetector
        public boolean onTouchEvent(MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // A fresh tracker for each gesture; it is recycled and cleared on up or cancel.
                this.velocityTracker = VelocityTracker.obtain();
                this.velocityTracker.addMovement(motionEvent);
                this.lastX = getTouchX(motionEvent);
                this.lastY = getTouchY(motionEvent);
                this.isDragging = false;
            } else if (action == MotionEvent.ACTION_UP) {
                // A fling is reported only if the gesture had already become a drag.
                if (this.isDragging && this.velocityTracker != null) {
                    this.lastX = getTouchX(motionEvent);
                    this.lastY = getTouchY(motionEvent);
                    this.velocityTracker.addMovement(motionEvent);
                    // Units of 1000 ms give velocities in pixels per second.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float xVelocity = this.velocityTracker.getXVelocity();
                    float yVelocity = this.velocityTracker.getYVelocity();
                    // The faster axis decides. With a minimum of 150, velocities (-40, 200)
                    // qualify, and they reach the listener negated as (40, -200).
                    if (Math.max(Math.abs(xVelocity), Math.abs(yVelocity)) >= this.minFlingVelocity) {
                        this.listener.onFling(this.lastX, this.lastY, -xVelocity, -yVelocity);
                    }
                }
                VelocityTracker velocityTracker = this.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    this.velocityTracker = null;
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                float touchX = getTouchX(motionEvent);
                float touchY = getTouchY(motionEvent);
                float dx = touchX - this.lastX;
                float dy = touchY - this.lastY;
                // Until dragging starts, lastX and lastY stay at the down point, so the distance
                // is measured from there. With slop 8, a move of (6, 6) is about 8.49 and starts
                // the drag, and that first onDrag delta carries the whole distance.
                if (!this.isDragging) {
                    this.isDragging = ((float) Math.sqrt((double) ((dx * dx) + (dy * dy)))) >= this.touchSlop;
                }
                if (this.isDragging) {
                    this.listener.onDrag(dx, dy);
                    this.lastX = touchX;
                    this.lastY = touchY;
                    // Only moves made while dragging feed the tracker, in addition to the down and
                    // up events.
                    VelocityTracker velocityTracker = this.velocityTracker;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(motionEvent);
                    }
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                VelocityTracker velocityTracker = this.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    this.velocityTracker = null;
                }
            }
            // Returns true for every action, handled or not.
            return true;
        }

        float getTouchX(MotionEvent motionEvent) {
            return motionEvent.getX();
        }

        float getTouchY(MotionEvent motionEvent) {
            return motionEvent.getY();
        }

        @Override
        public boolean isInProgress() {
            return false;
        }
    }
}
