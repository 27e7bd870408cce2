package com.solsato.licaieduplatform.models.recommend.ui.view.zxing.view;

import c.f.a.p;
import c.f.a.q;

/**
 * Callback which is invoked when a possible result point (significant point in
 * the scanned image) is found.
 */
public final class ResultPointCallback implements q {

	private final ViewfinderView viewfinderView;

	public ResultPointCallback(ViewfinderView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}

	/**
	 * Forwards every point passed in to the viewfinder's bounded list of candidate points.
	 */
	@Override
	public void a(p point) {
		viewfinderView.addPossibleResultPoint(point);
	}
}
