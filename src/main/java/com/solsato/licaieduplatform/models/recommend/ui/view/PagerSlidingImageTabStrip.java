package com.solsato.licaieduplatform.models.recommend.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.solsato.licaieduplatform.models.choice.ui.view.PagerSlidingTabStrip;

/**
 * The tab strip of the special-topic "more" page. It is the course tab strip, with the text size
 * given in pixels and one typeface style and a colour pair set for all tabs.
 */
public class PagerSlidingImageTabStrip extends PagerSlidingTabStrip {

    public PagerSlidingImageTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every tab, selected or not, uses style; the typeface itself stays the default one.
     */
    public void setTypeface(Typeface typeface, int style) {
        setTypefaces(style, style);
    }

    /**
     * Colours of unselected and selected tabs, as colour resource ids.
     */
    public void setTextColors(int normalColorRes, int selectedColorRes) {
        setTabColors(normalColorRes, selectedColorRes);
    }

    /**
     * The size is in pixels here; the strip keeps it in sp.
     */
    @Override
    public void setTextSize(int textSizePx) {
        super.setTextSize(Math.round(textSizePx / getResources().getDisplayMetrics().scaledDensity));
    }
}
