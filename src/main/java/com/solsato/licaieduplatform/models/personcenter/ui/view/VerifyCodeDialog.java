/*
 * Builds an image-captcha dialog from a layout. It shows a bitmap from the CaptchaManager
 * singleton and checks typed text against the manager's current code. On a match it closes itself
 * and sends a broadcast.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util2.CaptchaManager;

/**
 * 图形验证码对话框：输入正确的四位验证码后关闭，并广播 "action_CODE_SEND" 以重新发送短信验证码
 */
public class VerifyCodeDialog extends Dialog {

	public VerifyCodeDialog(final Context context) {
		super(context);
		View codeView = LayoutInflater.from(context).inflate(R.layout.dialog_img_edit, null);
		setContentView(codeView);
		setCanceledOnTouchOutside(true);
		final ClearableEditText editText = (ClearableEditText) codeView.findViewById(R.id.et_image_verify_code);
		final ImageView ivVerifyCode = (ImageView) codeView.findViewById(R.id.iv_verify_img);
		final TextView tvMsg = (TextView) codeView.findViewById(R.id.tv_message);
		final CaptchaManager captchaManager = CaptchaManager.getInstance();
		// The first image is drawn when the dialog is built; a tap asks the manager for a new
		// bitmap.
		ivVerifyCode.setImageBitmap(captchaManager.createBitmap());
		ivVerifyCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ivVerifyCode.setImageBitmap(captchaManager.createBitmap());
			}
		});
		editText.requestFocus();
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Checks only at exactly four characters; other lengths do nothing, and a wrong
				// code leaves the text and message until the user edits.
				if (s.length() == 4) {
					// Compared ignoring case, so a typed "ab3d" matches a stored "AB3D".
					if (!captchaManager.getCode().equalsIgnoreCase(s.toString())) {
						tvMsg.setText("验证码输入错误，请重新输入");
					} else {
						dismiss();
						// Sent through the constructor's context once the dialog is dismissed;
						// receivers registered for this action react to it.
						context.sendBroadcast(new Intent("action_CODE_SEND"));
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
}
