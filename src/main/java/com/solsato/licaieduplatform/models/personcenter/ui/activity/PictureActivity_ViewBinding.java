/*
 * Connects PictureActivity to its iv_pic view by storing the view in mImageView and forwarding its
 * clicks to onClick. unbind undoes this. viewIvPic holds the view so its listener can be removed
 * after the activity's field is cleared.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.licaieduplatform.R;

public class PictureActivity_ViewBinding implements Unbinder {
	private PictureActivity target;

	private View viewIvPic;

	@UiThread
	public PictureActivity_ViewBinding(final PictureActivity target, View source) {
		this.target = target;

		View view;
		// This throws if iv_pic is missing from source, and the description string names the field
		// and method in that error.
		view = Utils.findRequiredView(source, R.id.iv_pic, "field 'mImageView' and method 'onClick'");
		target.mImageView = Utils.castView(view, R.id.iv_pic, "field 'mImageView'", ImageView.class);
		viewIvPic = view;
		// The debouncing listener drops repeat taps that arrive in quick succession, so onClick is
		// not called twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		PictureActivity target = this.target;
		// unbind works only once, because target is set to null next and a second call then
		// reaches this throw.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mImageView = null;

		viewIvPic.setOnClickListener(null);
		viewIvPic = null;
	}
}
