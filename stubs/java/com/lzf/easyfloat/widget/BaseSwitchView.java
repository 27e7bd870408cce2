/*
 * Replacement for the floating-window library's close-area view: the container that holds the
 * drag-to-close layout while a float is dragged.
 */
package com.lzf.easyfloat.widget;

import android.content.Context;
import android.widget.RelativeLayout;

public class BaseSwitchView extends RelativeLayout {

    public BaseSwitchView(Context context) {
        super(context);
    }
}
