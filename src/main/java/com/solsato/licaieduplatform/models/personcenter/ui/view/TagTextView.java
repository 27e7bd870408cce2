/*
 * TextView subclass that keeps a background color and a text color in its own fields, set through
 * setBgColor and the setTextColor override.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.content.Context;
import android.widget.TextView;

public class TagTextView extends TextView {
    private int textColor;
    private int bgColor;

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    protected TagTextView(Context context) {
        super(context);
    }
}
