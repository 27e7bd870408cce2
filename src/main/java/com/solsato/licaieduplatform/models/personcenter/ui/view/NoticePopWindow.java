/*
 * Adapts the notice popup to setter and listener names used by other callers, forwarding each one
 * to a parent method.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.content.Context;

/**
 * 提示弹框（NoticePopup 的又一名称）；index 随按钮和关闭回调一并传回
 */
public class NoticePopWindow extends AlertPopup {

	public interface OnNoticeBtnClickListener extends NoticeListener {
	}

	public interface OnPopDismissListener {
		void onDismiss(int index);
	}

	public NoticePopWindow(Context context) {
		super(context);
	}

	/**
	 * Calls the one-argument parent constructor and then stores the index through setIndex.
	 */
	public NoticePopWindow(Context context, int index) {
		super(context);
		setIndex(index);
	}

	public void setOnNoticeBtnClickListener(OnNoticeBtnClickListener listener) {
		setNoticeListener(listener);
	}

	public void setOnPopDismissListener(final OnPopDismissListener listener) {
		// Adapts the parent's DismissListener, passing on whatever index the parent reports.
		setDismissListener(new DismissListener() {
			@Override
			public void onDismissed(int index) {
				listener.onDismiss(index);
			}
		});
	}

	public void setShowClose(boolean show) {
		// Passing false does nothing, so an icon that is already shown stays shown.
		if (show) {
			showCloseIcon();
		}
	}

	public void setOutsideCancelable(boolean cancelable) {
		// Forwards to setCancelable.
		setCancelable(cancelable);
	}

	/**
	 * true：点击按钮后弹框保持打开，由调用方关闭
	 */
	public void setClickDismiss(boolean keepOpen) {
		// The flag is handed straight to setKeepOpenOnClick.
		setKeepOpenOnClick(keepOpen);
	}

	/**
	 * 标题对齐方式（Gravity 值，0 为默认的居左）
	 */
	public void setTitleGravity(int gravity) {
		// Gravity is applied directly to the title's TextView.
		getTitleView().setGravity(gravity);
	}

	/**
	 * 正文下方的小字提示，为空时隐藏
	 */
	public void setBottomTip(String tip) {
		setSubtitle(tip);
	}

	public CharSequence parseHtml(String html) {
		// Delegates to the parent's linkifyHtml.
		return linkifyHtml(html);
	}

	public void close() {
		closePopup();
	}
}
