/*
 * Lays out tag views taken from a BaseAdapter left to right, wrapping onto a new row when a tag
 * would cross the right padding. setAdapter registers an observer, and each data change rebuilds
 * every child through refreshViews, giving each one a click listener that reports its adapter
 * position. onMeasure and onLayout run the same wrapping pass with the spacings read at
 * construction: the first sums row heights to size the view, the second places the children, so a
 * change to one must be mirrored in the other.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view.feedback;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class FlowTagView extends ViewGroup{
    /**
     * Pixel gaps between rows and between neighbouring tags, set once in the constructor from
     * FlowTagAttributes.
     */
    private int verticalSpacing;
    private int horizontalSpacing;
    private AdapterDataObserver dataSetObserver;
    private OnTagClickListener itemClickListener;

    private BaseAdapter adapter;

    public FlowTagView(Context context, AttributeSet attrs){
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    private void refreshViews(){
        // Existing tags are removed first, so an empty or missing adapter leaves no tags in
        // place.
        removeAllViews();
        if(adapter == null || adapter.getCount() == 0){
            return;
        }

        for(int i=0; i<adapter.getCount(); i++){
            // getView gets no convertView and no parent, so the adapter builds a fresh view on
            // each refresh.
            final View view = adapter.getView(i, null, null);
            // Copied into a final local so each listener reports its own index rather than the
            // loop's final value.
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        itemClickListener.onTagClick(position);
                    }
                }
            });
            addView(view);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        FlowTagAttributes attributes = new FlowTagAttributes(context, attrs);
        verticalSpacing = attributes.getVerticalSpacing();
        horizontalSpacing = attributes.getHorizontalSpacing();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int width = right - left;
        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();
        final int paddingRight = getPaddingRight();
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // GONE children take no space and add no spacing.
            if (child.getVisibility() != GONE) {
                final int childw = child.getMeasuredWidth();
                final int childh = child.getMeasuredHeight();
                // wrap to the next row when the child does not fit into the remaining width
                if (xPos + childw + paddingRight > width) {
                    // With width 300, no padding and 10 px spacing, tags of 120, 120 and 80 px go
                    // at x 0 and 130; the third would end at 340, so it starts a new row at x 0,
                    // below the first row's tallest tag plus verticalSpacing.
                    xPos = getPaddingLeft();
                    yPos += verticalSpacing + maxChildHeight;
                    // The new row's height starts from the wrapping child, not from the previous
                    // row.
                    maxChildHeight = childh;
                }
                maxChildHeight = Math.max(childh, maxChildHeight);
                child.layout(xPos, yPos, xPos + childw, yPos + childh);
                // Spacing is added after every child, but the wrap test does not include it, so a
                // row's last tag may end exactly at the right padding.
                xPos += childw + horizontalSpacing;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The desired size passed is zero, so the width comes from the parent's spec alone and the
        // tags never widen the view.
        final int sizeWidth = resolveSize(0, widthMeasureSpec);
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddintBottom = getPaddingBottom();

        final int count = getChildCount();
        int xPos = paddingLeft;
        int yPos = paddingTop;

        int childHeightMeasureSpec;
        int maxChildHeight = 0;

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final LayoutParams lp = child.getLayoutParams();
            // Child specs subtract the padding on each axis, so a match_parent tag fills the
            // padded width.
            int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight, lp.width);
            childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, paddingTop + paddintBottom, lp.height);

            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            final int childh = child.getMeasuredHeight();
            final int childw = child.getMeasuredWidth();
            // Same wrap test as onLayout, but against the resolved width rather than the layout
            // bounds.
            if (xPos + childw + paddingRight > sizeWidth) {
                xPos = paddingLeft;
                yPos += verticalSpacing + maxChildHeight;
                maxChildHeight = childh;
            }
            maxChildHeight = Math.max(childh, maxChildHeight);

            xPos += childw + horizontalSpacing;
        }

        int totalheight = 0;
        // Height is the last row's top plus its tallest child and the bottom padding, then clamped
        // or replaced by the height spec.
        totalheight += yPos + maxChildHeight + paddintBottom;
        totalheight = resolveSize(totalheight, heightMeasureSpec);

        setMeasuredDimension(sizeWidth, totalheight);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Once an adapter is held, later calls change nothing, so the first adapter and its
        // observer stay in place.
        if(this.adapter == null){
            this.adapter = adapter;
            if(dataSetObserver == null){
                dataSetObserver = new AdapterDataObserver();
                this.adapter.registerDataSetObserver(dataSetObserver);
            }
            refreshViews();
        }
    }

    public void setItemClickListener(OnTagClickListener listener){
        this.itemClickListener = listener;
    }

    public interface OnTagClickListener{
        void onTagClick(int index);
    }

    class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Each notifyDataSetChanged on the adapter rebuilds all tags from scratch.
            refreshViews();
        }

        @Override
        public void onInvalidated() {
            // Invalidation does not rebuild, so the current tags stay as they are.
            super.onInvalidated();
        }
    }
}
