/*
 * Draws a circular progress indicator: setProgress converts a 0 to 100 value into a sweep angle
 * and requests a redraw, and onDraw fills a wedge of that angle clockwise from the top, then
 * strokes a circle outline over it.
 */
package com.solsato.licaieduplatform.models.choice.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class MaterialProgressBar extends View {
    private Paint paint;
    private float sweepAngle;

    public MaterialProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    //初始化画笔
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        paint.setColor(Color.parseColor("#00DF93"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // One Paint serves both passes, so its style and color are set again before each draw.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#00DF93"));
        // A start of -90 degrees is the top of the circle, and passing true closes the arc through
        // the center so the fill forms a wedge.
        canvas.drawArc(rectF, -90, sweepAngle, true, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#212121"));
        // The radius is half the width less 1 px, so the 2 px stroke, centered on the path, stays
        // inside the view's width.
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredWidth() / 2, getMeasuredWidth() / 2 - 1, paint);
    }

    public void setProgress(int progress) {
        // Converts percent to degrees: 25 gives 90, a quarter turn; invalidate schedules onDraw to
        // show it.
        sweepAngle = (float) (progress * 3.6);
        invalidate();
    }
}
