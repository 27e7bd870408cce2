/*
 * Gives the notice popup another set of method names, each forwarding to one parent method.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.content.Context;

/**
 * 提示弹框（NoticePopup 的又一名称）
 */
public class NoticePopupWindow extends AlertPopup {

	/**
	 * Extends NoticeListener so it can go straight to setNoticeListener.
	 */
	public interface OnNoticeBtnClickListener extends NoticeListener {
	}

	public NoticePopupWindow(Context context) {
		super(context);
	}

	public void setOnNoticeBtnClickListener(OnNoticeBtnClickListener listener) {
		setNoticeListener(listener);
	}

	public void setTitleText(String title) {
		setTitle(title);
	}

	/**
	 * colorId 为颜色资源 id
	 */
	public void setContentText(CharSequence content, int colorId) {
		setMessage(content, colorId);
	}

	public void setCancelOnOutside(boolean cancelable) {
		setCancelable(cancelable);
	}

	public void setCloseVisible(boolean visible) {
		// Passing false leaves the close icon as it is.
		if (visible) {
			showCloseIcon();
		}
	}
}
