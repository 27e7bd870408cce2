/*
 * Shows one fixed example image in a frameless dialog, closed by tapping either the image or
 * outside it.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solsato.licaieduplatform.R;

/**
 * 图片说明弹窗（开票页的发票填写示例），点击图片关闭
 */
public class ImageAdDialog extends Dialog {

	public ImageAdDialog(Context context) {
		super(context);
		ImageView imageView = new ImageView(context);
		// With adjustViewBounds, the wrap_content height follows the image's aspect ratio inside
		// the full-width slot.
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageResource(R.drawable.img_invoice_example);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		if (getWindow() != null) {
			// A transparent window background leaves only the image visible, without the dialog's
			// own frame.
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		setCanceledOnTouchOutside(true);
	}
}
