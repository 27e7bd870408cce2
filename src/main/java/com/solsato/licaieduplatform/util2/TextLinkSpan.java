/*
 * Clickable text span that passes clicks to a given listener and draws its text in a chosen color
 * resource, with optional underline.
 */
package com.solsato.licaieduplatform.util2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solsato.licaieduplatform.R;

public class TextLinkSpan extends ClickableSpan {

	private final View.OnClickListener clickListener;
	private Context context;

	private int textColorRes;
	private int underlineFlag;

	// 1:显示颜色；2:显示下划线
	public TextLinkSpan(Context context, View.OnClickListener listener, int... array) {
		super();
		this.clickListener = listener;
		this.context = context;
		// Varargs: index 0 is a color resource id, and any nonzero index 1 turns underline on.
		// Missing entries stay 0, which gives red text without underline.
		if (array != null) {
			if (array.length > 0)
				this.textColorRes = array[0];
			if (array.length > 1)
				this.underlineFlag = array[1];
		}
	}

	@Override
	public void onClick(View widget) {
		clickListener.onClick(widget);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void updateDrawState(TextPaint paint) {
		// The base call applies the default link style first, so the lines below override color
		// and underline on every redraw.
		super.updateDrawState(paint);
		if (textColorRes == 0)
			paint.setColor(context.getResources().getColor(R.color.red_ff0000));// 前景色
		else
			paint.setColor(context.getResources().getColor(textColorRes));
		if (underlineFlag == 0)
			paint.setUnderlineText(false);
		else
			paint.setUnderlineText(true);// 下划线
		paint.clearShadowLayer();
	}

}
