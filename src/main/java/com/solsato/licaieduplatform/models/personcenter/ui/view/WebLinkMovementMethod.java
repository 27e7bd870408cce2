/*
 * Makes links in a TextView open in the app's embedded web view instead of through
 * LinkMovementMethod's default handling. On a press it highlights the URLSpan under the finger. On
 * release it tags the position with the top activity's title and opens that span's URL. Touches
 * off a link clear the selection and go to LinkMovementMethod.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;

/**
 * 重写LinkMovementMethod中的对于url的处理，改为使用内嵌webview方式打开
 */

public class WebLinkMovementMethod extends LinkMovementMethod {

    private static WebLinkMovementMethod instance;
    private Context context;

    private WebLinkMovementMethod(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates one shared instance. The context from the first call is kept, and later
     * contexts are ignored.
     */
    public static MovementMethod obtain(Context context) {
        if (instance == null)
            instance = new WebLinkMovementMethod(context);
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if(action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates by subtracting padding and adding
            // scroll. For example, a touch at x 50 with 16 left padding and scrollX 0 gives 34.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Only spans at that exact offset count, and when several overlap only the first is
            // used.
            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // The top activity must be a BaseFragmentAty, or this cast throws. The page
                    // name is its float title followed by "_ WebLinkMethod".
                    String pageName = ((BaseFragmentAty) TopActivityHolder.getInstance().getActivity()).getFloatTitle() + "_ WebLinkMethod";
                    RecommendUiUtils.setPositionTag(null,pageName);
                    RecommendUiUtils.openWebView(context, link[0].getURL(), "");
                }
                else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                }
                // Consuming the event keeps LinkMovementMethod from also acting on the link.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
