/*
 * Reads the tag layout's spacing and line settings from XML attributes once, at construction, for
 * FlowTagView to copy out.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view.feedback;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.solsato.licaieduplatform.R;

public class FlowTagAttributes {
    private int verticalSpacing;
    private int horizontalSpacing;
    private int maxLines;
    private boolean singleLine;
    public FlowTagAttributes(Context ctx, AttributeSet attrs){
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.FlowTagView);
        try{
            // Values are read by index within the FlowTagView styleable; unset attributes fall
            // back to 5 px vertical and 10 px horizontal spacing, 3 lines and multi-line.
            // Recycling in finally returns the TypedArray even if a read throws.
            verticalSpacing = ta.getDimensionPixelSize(2, 5);
            horizontalSpacing = ta.getDimensionPixelSize(3, 10);
            maxLines = ta.getInteger(0, 3);
            singleLine = ta.getBoolean(1, false);
        } finally{
            ta.recycle();
        }
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }
}
