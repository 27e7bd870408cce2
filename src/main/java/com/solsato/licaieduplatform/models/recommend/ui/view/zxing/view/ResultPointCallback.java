package com.solsato.licaieduplatform.models.recommend.ui.view.zxing.view;

import com.google.zxing.ResultPoint;

/**
 * Callback which is invoked when a possible result point (significant point in
 * the scanned image) is found.
 */
public final class ResultPointCallback implements com.google.zxing.ResultPointCallback {

	private final ViewfinderView viewfinderView;

	public ResultPointCallback(ViewfinderView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}

	/**
	 * Forwards every point passed in to the viewfinder's bounded list of candidate points.
	 */
	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		viewfinderView.addPossibleResultPoint(point);
	}
}
