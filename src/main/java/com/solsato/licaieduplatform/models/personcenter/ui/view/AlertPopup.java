/*
 * Gives NoticePopup a second name. The three plain constructors pass straight to the parent. The
 * message constructor builds a styled popup and then fills in its text. setButtons and setContent
 * forward to the parent's setButtonTexts and setMessage.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solsato.licaieduplatform.R;

/**
 * 提示弹框：NoticePopup 的别名，供以 AlertPopup 命名的调用方使用
 */
public class AlertPopup extends NoticePopup {

	public AlertPopup(Context context) {
		super(context);
	}

	public AlertPopup(Context context, int index) {
		super(context, index);
	}

	public AlertPopup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 显示一条消息；btnText 依次为确定、取消按钮的文字，缺省时只显示"确定"
	 */
	public AlertPopup(Context context, String message, String... btnText) {
		// Chains to the three-argument constructor with no attributes and R.attr.noticePopupStyle
		// as the default style, so the parent is built before any text is set.
		this(context, null, R.attr.noticePopupStyle);
		setMessage(message);
		// With btnText ("保存", "放弃") the buttons get those two texts, and a null array is handled
		// like an empty one.
		setButtonTexts(btnText != null && btnText.length > 0 ? btnText[0] : "确定",
				btnText != null && btnText.length > 1 ? btnText[1] : "");
	}

	public void setButtons(String firstText, String secondText) {
		setButtonTexts(firstText, secondText);
	}

	public void setContent(CharSequence content) {
		setMessage(content);
	}
}
