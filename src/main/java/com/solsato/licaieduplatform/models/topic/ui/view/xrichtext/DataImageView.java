/*
 * An ImageView that also holds an image's absolute path and bitmap for callers, and can outline
 * itself: when drawBorder is true, onDraw strokes a rectangle over the canvas clip bounds after
 * the normal image draw, using the configurable border color and width.
 */
package com.solsato.licaieduplatform.models.topic.ui.view.xrichtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 数据填充作用的ImageView
 */
public class DataImageView extends ImageView {

    private String absolutePath;//图片的绝对路劲
    private Bitmap bitmap;//图片的bitmap
    private boolean drawBorder = false;//是否绘制边框

    public DataImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Defaults are a gray border with a 5 px stroke; the setters do not request a redraw, so
     * changes show on the next draw.
     */
    private int borderColor = Color.GRAY;
    private int borderWidth = 5;

    public String getAbsolutePath() {
        return absolutePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawBorder) {
            // Drawing after super.onDraw puts the outline on top of the image; a stroke is centred
            // on the rectangle edge, so about half its width falls outside the clip and is not
            // visible.
            Rect rec = canvas.getClipBounds();
            Paint p = new Paint();
            p.setColor(this.borderColor);
            p.setStrokeWidth(this.borderWidth);
            p.setStyle(Paint.Style.STROKE);
            canvas.drawRect(rec, p);
        }
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBorderColor(int paramInt) {
        this.borderColor = paramInt;
    }

    public void setBorderWidth(int paramInt) {
        this.borderWidth = paramInt;
    }

}
