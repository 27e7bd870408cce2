/*
 * Shows text cut to a line limit with a tappable expand label, and the full text with a collapse
 * label once expanded. setCloseText measures the text with StaticLayout, trims it until the text
 * plus "..." and the label fit, then appends the label span. Tapping that span lifts the limit and
 * calls setExpandText. The collapse label there restores the limit kept in collapsedMaxLines and
 * calls setCloseText again. fullText is assigned only by setCloseText, so setCloseText must run
 * before expanding.
 */
package com.solsato.licaieduplatform.models.topic.util;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solsato.licaieduplatform.util2.TextLinkSpan;
import com.solsato.licaieduplatform.R;

public class ExpandTextView extends TextView {
    /**
     * Width in pixels that buildLayout measures against before padding is subtracted; it stays 0
     * until setLayoutWidth is called, so set it before either text setter.
     */
    private int layoutWidth = 0;
    private String fullText;
    /**
     * The limit that collapsing restores; the setMaxLines override keeps it in step, and before
     * Jelly Bean setCloseText reads it instead of getMaxLines.
     */
    private int collapsedMaxLines = 3;
    private SpannableString expandSpan = null;
    private SpannableString collapseSpan = null;
    private String collapseLabel = " 收起"; // " hide";
    private String expandLabel = " 显示全部"; // " show more";

    /**
     * Measures with the view's own paint and padded width, so that line counts match what the view
     * draws; the line-spacing getters exist only from Jelly Bean, so older devices use 1.0 and
     * 0.0.
     */
    private Layout buildLayout(String text) {
        Layout layout = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout = new StaticLayout(text, getPaint(), layoutWidth - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        } else {
            layout = new StaticLayout(text, getPaint(), layoutWidth - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        }
        return layout;
    }

    private void createExpandSpan() {
        expandSpan = new SpannableString(expandLabel);

        TextLinkSpan cs = new TextLinkSpan(getContext(), new OnClickListener() {
            public void onClick(View widget) {
                // expand without touching collapsedMaxLines, so collapsing can restore it
                ExpandTextView.super.setMaxLines(Integer.MAX_VALUE);
                setExpandText(fullText);
            }
        }, R.color.findpwd_text_bule_color);

        expandSpan.setSpan(cs, 0, expandLabel.length(), Spanned.SPAN_MARK_MARK);
    }

    private void createCollapseSpan() {
        collapseSpan = new SpannableString(collapseLabel);

        TextLinkSpan cs = new TextLinkSpan(getContext(), new OnClickListener() {
            public void onClick(View widget) {
                // Goes through the override, so getMaxLines reports the collapsed limit again
                // before setCloseText re-measures.
                setMaxLines(collapsedMaxLines);
                setCloseText(fullText);
            }
        }, R.color.findpwd_text_bule_color);

        collapseSpan.setSpan(cs, 0, collapseLabel.length(), Spanned.SPAN_MARK_MARK);
    }

    public void setLayoutWidth(int width) {
        layoutWidth = width;
    }

    public void setCloseText(CharSequence text) {
        if (null == expandSpan) {
            createExpandSpan();
        }
        fullText = text.toString();
        boolean doEllipse = false;
        int end = -1;
        int start = 0;
        Layout layout;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int maxLines;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            maxLines = getMaxLines();
        } else {
            maxLines = collapsedMaxLines;
        }
        ssb.append(fullText);
        // A limit of -1 is treated as no limit, and the text is shown whole without being
        // measured.
        if (maxLines != -1 && (layout = buildLayout(ssb.toString())).getLineCount() > maxLines) {
            doEllipse = true;
            end = maxLines - 1;
            String shortText = ssb.subSequence(start, layout.getLineEnd(end)).toString().trim();
            // shorten the text until it fits together with "..." and the expand label
            Layout ellipsedLayout = buildLayout(fullText.substring(start, layout.getLineEnd(end)).trim() + "..." + expandSpan);
            // Each pass drops one trailing character and re-measures, so if "..." and the label
            // spill onto a fourth line, characters go one at a time until they fit on the third;
            // an empty shortText stops the loop.
            while (ellipsedLayout.getLineCount() > maxLines) {
                int lastIndex = shortText.length() - 1;
                if (lastIndex == -1) {
                    break;
                }
                shortText = shortText.substring(start, lastIndex);
                ellipsedLayout = buildLayout(shortText + "..." + expandSpan);
            }
            // The label is only measured in the loop; it is appended later as a span, so the
            // string gets just "...".
            shortText = shortText + "...";
            ssb = new SpannableStringBuilder();
            ssb.append(shortText);
        }
        setText(Html.fromHtml(ssb.toString()));
        if (doEllipse) {
            append(expandSpan);
            // LinkMovementMethod routes taps on the text to its spans; without it the appended
            // label would not respond.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Shows fullText whole with the collapse label; text is used only to check whether the label
     * adds a line, and in that case a newline puts the label on a line of its own.
     */
    public void setExpandText(String text) {
        if (null == collapseSpan) {
            createCollapseSpan();
        }
        boolean ellipsed = false;
        Layout layout = buildLayout(text);
        Layout labelLayout = buildLayout(text + collapseLabel);
        if (labelLayout.getLineCount() > layout.getLineCount()) {
            ellipsed = true;
        }
        if (ellipsed) {
            setText(fullText + "\n");
        } else {
            setText(fullText);
        }
        append(collapseSpan);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Every caller's limit becomes the collapsed limit; the expand click calls super directly, so
     * this value survives expansion.
     */
    @Override
    public void setMaxLines(int maxlines) {
        collapsedMaxLines = maxlines;
        super.setMaxLines(maxlines);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createExpandSpan();
    }

}
