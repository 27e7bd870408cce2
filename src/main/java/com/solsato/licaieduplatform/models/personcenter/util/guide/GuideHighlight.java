/*
 * Pairs a view to highlight with a shape code that GuideView maps to a circle, rectangle or
 * rounded rectangle, and computes the view's screen bounds padded by 10 dp per side.
 */
package com.solsato.licaieduplatform.models.personcenter.util.guide;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

public class GuideHighlight {
	private Context context;
	private View view;
	private int shape;

	public GuideHighlight(Context context, View view, int shape) {
		this.context = context;
		this.view = view;
		this.shape = shape;
	}

	/**
	 * Half the smaller side; a 120x80 view gives 40. Zero with no view or before layout.
	 */
	public int getRadius() {
		if (view != null) {
			int width = view.getWidth();
			int height = view.getHeight();
			return Math.min(width, height) / 2;
		}
		return 0;
	}

	/**
	 * Recomputed on each call from the current position. A 100x50 view at (200, 300) with 10 dp =
	 * 30 px gives (170, 270, 330, 380).
	 */
	public RectF getHighlightBounds() {
		RectF rectF = new RectF();
		if (view != null) {
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			rectF.left = location[0]-GuideUtils.dpToPx(context, 10);
			rectF.top = location[1]-GuideUtils.dpToPx(context, 10);
			rectF.right = location[0] + view.getWidth()+GuideUtils.dpToPx(context, 10);
			rectF.bottom = location[1] + view.getHeight()+GuideUtils.dpToPx(context, 10);
		}
		return rectF;
	}

	public int getShape() {
		return shape;
	}
}
