/*
 * Draws the guide overlay's dimming mask with holes over the highlighted views. setDate unions all
 * highlight bounds into highlightRect and allocates a bitmap covering only that rectangle, filled
 * with the mask colour. onDraw clears each highlight's shape out of the bitmap and draws it at the
 * rectangle's position. It then covers the rest of the screen with a very thick stroked border
 * around the rectangle in the same colour. setDate must run before the first draw, and recycle
 * frees the bitmap when the overlay goes away.
 */
package com.solsato.licaieduplatform.models.personcenter.util.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import app.display.ScreenUtils;
import app.core.crash.LogUtils;

import java.util.List;

public class GuideView extends RelativeLayout {
    // 遮罩颜色
    private int mMaskColor = 0xB2000000;
    /**
     * CLEAR makes the painted pixels fully transparent, which cuts the holes.
     */
    private PorterDuffXfermode mClearXfermode;
    private List<GuideHighlight> guideItems;
    //边框宽
    private float strokeWidth;
    private Context mContext;
    private RectF highlightRect;
    private Bitmap mMaskBitmap;
    private Canvas mMaskCanvas;
    private Paint mPaint;

    public GuideView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * A stroke is centred on its path, so the rectangle grows by half the width; the stroke's
     * inner edge then sits on highlightRect and does not cover the holes.
     */
    private RectF expandRect(RectF rectF) {
        RectF fillRect = new RectF();
        fillRect.left = rectF.left - strokeWidth / 2;
        fillRect.top = rectF.top - strokeWidth / 2;
        fillRect.right = rectF.right + strokeWidth / 2;
        fillRect.bottom = rectF.bottom + strokeWidth / 2;
        LogUtils.error("lld", "mStrokeWidth***" + strokeWidth);
        LogUtils.error("lld", "rectF***" + rectF.left + "   " + rectF.top + "    " + rectF.right + "   " + rectF.bottom);
        LogUtils.error("lld", "fillRect***" + fillRect.left + "   " + fillRect.top + "    " + fillRect.right + "   " + fillRect.bottom);
        return fillRect;
    }

    private void init() {
        mClearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mMaskColor);
        highlightRect = new RectF();
        // Clickable so the overlay takes touches; layouts skip onDraw by default, so willNotDraw
        // must be false.
        setClickable(true);
        setWillNotDraw(false);
    }

    public void recycle() {
        if (mMaskBitmap != null) {
            mMaskBitmap.recycle();
            mMaskBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (guideItems != null && guideItems.size() > 0) {
            mPaint.setXfermode(mClearXfermode);
            mPaint.setStyle(Paint.Style.FILL);
            for (GuideHighlight item : guideItems) {
                RectF rectF = item.getHighlightBounds();

                // Bounds are in screen coordinates; shifting by the union's origin maps them into
                // the bitmap, whose (0, 0) is highlightRect's top-left.
                rectF.offset(-highlightRect.left, -highlightRect.top);
                switch (item.getShape()) {
                    // Shape 0 is a circle of half the smaller side plus 5 dp, centred on the
                    // bounds; 1 is a rectangle; 2 is a rounded rectangle with radii 200 and 150;
                    // other codes cut nothing.
                    case 0:
                        mMaskCanvas.drawCircle(rectF.centerX(), rectF.centerY(),
                                item.getRadius() + ScreenUtils.dpToPx(mContext, 5), mPaint);
                        break;
                    case 1:
                        mMaskCanvas.drawRect(rectF, mPaint);
                        break;
                    case 2:
                        mMaskCanvas.drawRoundRect(rectF, 200, 150, mPaint);
                        break;
                    default:
                        break;
                }
            }
            // Holes are cut into the same bitmap on every draw, and clearing pixels that are
            // already clear changes nothing.
            canvas.drawBitmap(mMaskBitmap, highlightRect.left, highlightRect.top, null);
            mPaint.setXfermode(null);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(strokeWidth);
            canvas.drawRect(expandRect(highlightRect), mPaint);
        }
    }

    public void setDate(List<GuideHighlight> items) {
        this.guideItems = items;
        if (items != null && !items.isEmpty()) {
            for (GuideHighlight item : guideItems) {
                // highlightRect is never reset, so a second call unions with the earlier bounds.
                highlightRect.union(item.getHighlightBounds());
            }
        }
        // Example: union (100, 400, 600, 700) on a 1080x1920 screen with 50 dp = 150 px gives
        // max(100, 400, 480, 1370) = 1370. Half of that, 685, reaches past every edge.
        strokeWidth = Math.max(Math.max(highlightRect.left, highlightRect.top),
                Math.max(ScreenUtils.getScreenWidth(getContext()) - highlightRect.right, ScreenUtils.getScreenHeight(getContext()) + ScreenUtils.dpToPx(mContext, 50) - highlightRect.bottom));

        // The bitmap covers only the union. An empty union means the views are not laid out yet,
        // and this throws after a placeholder bitmap is made.
        if (highlightRect.width() > 0 && highlightRect.height() > 0) {
            mMaskBitmap = Bitmap.createBitmap((int) highlightRect.width(), (int) highlightRect.height(), Bitmap.Config.ARGB_8888);
            mMaskCanvas = new Canvas(mMaskBitmap);
            mMaskCanvas.drawColor(mMaskColor);
        } else {
            mMaskBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            throw new UnsupportedOperationException("需要高亮的view尚未加载完，请调整适当的时机或者延迟");
        }
    }
}
