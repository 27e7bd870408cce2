package com.solsato.licaieduplatform.models.choice.ui.view.videoplayer;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Widens the touchable area of a small control inside its parent, so a player button is easy to hit.
 */
public class ViewTouchHelper {

    /**
     * Once laid out, touches inside the child's bounds grown by the factors in scale go to the
     * child: the width by right / left, the height by bottom / top, around the child's centre.
     * new RectF(1f, 1f, 1.2f, 1.2f) makes the area a fifth wider and higher.
     */
    public static void expandTouchArea(final View parent, final View child, final RectF scale) {
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                child.getHitRect(bounds);
                int extraX = (int) (bounds.width() * (scale.right / scale.left - 1f) / 2f);
                int extraY = (int) (bounds.height() * (scale.bottom / scale.top - 1f) / 2f);
                bounds.inset(-extraX, -extraY);
                parent.setTouchDelegate(new TouchDelegate(bounds, child));
            }
        });
    }
}
