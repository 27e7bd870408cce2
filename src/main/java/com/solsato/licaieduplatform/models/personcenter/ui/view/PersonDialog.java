/*
 * Gives the notice popup yet another name. Its Callback type can be used wherever a NoticeListener
 * is expected.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.content.Context;

/**
 * 提示弹框（NoticePopup 的又一名称），按钮回调为 Callback
 */
public class PersonDialog extends AlertPopup {

	public interface Callback extends NoticeListener {
	}

	public PersonDialog(Context context) {
		super(context);
	}
}
