/*
 * Forwards each scroll offset change of a WebView to one registered listener, passing the new and
 * old horizontal and vertical offsets unchanged after the base class has handled the change.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/*
*opration :自定义WebView，监听滚动
*/
public class ScrollWebView extends WebView {
    public OnCustomScrollChangeListener scrollListener;
    protected ScrollWebView() {
        super(null);
    }

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs after the superclass call, so the listener sees offsets the WebView has already
        // applied; a listener has to be registered before the first scroll, as the field is used
        // directly.
        scrollListener.onCustomScroll(l,t,oldl,oldt);
    }

    public interface OnCustomScrollChangeListener{
        void onCustomScroll(int l, int t, int oldl, int oldt);
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    public void setOnCustomScroolChangeListener(OnCustomScrollChangeListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
