/*
 * Gives the notice popup another name, built only from a context.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.content.Context;

/**
 * 提示弹框（NoticePopup 的又一名称）
 */
public class NoticeDialog extends AlertPopup {

	public NoticeDialog(Context context) {
		super(context);
	}
}
