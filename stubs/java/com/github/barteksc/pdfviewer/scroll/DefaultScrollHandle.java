/*
 * Replacement for the PDF view library's scroll handle: a small label at the view's right edge
 * showing the number of the page in view.
 */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class DefaultScrollHandle extends TextView {

    public DefaultScrollHandle(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(Color.BLACK);
        setBackgroundColor(0xFFDDDDDD);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                context.getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
    }

    /** Shows the 0-based page as its 1-based number. */
    public void setPage(int page) {
        setText(String.valueOf(page + 1));
    }
}
