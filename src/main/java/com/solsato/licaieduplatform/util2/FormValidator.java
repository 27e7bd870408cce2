/*
 * Static helpers for account and form screens. Each validator reads an EditText, shows a short
 * toast for the first rule that fails and returns false, so a caller can chain validators and stop
 * at the first false. The remaining helpers wire UI behaviour. They build an image-captcha popup
 * that broadcasts "action_CODE_SEND" once the right code is typed, and add clickable spans to
 * agreement text. They also swap icon and background on focus, limit numeric input length, and
 * hide the keyboard before finishing an Activity. No state is kept between calls; the listeners
 * only capture the arguments they were given.
 */
package com.solsato.licaieduplatform.util2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.bases.util.TopActivityHolder;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ClearableEditText;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.personcenter.ui.view.VerifyCodeDialog;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.solsato.licaieduplatform.util.ToastUtils;

import java.util.regex.Pattern;

/**
 * 表单验证工具类 统一处理表单验证相关逻辑
 */
public class FormValidator {

	/**
	 * 验证用户名/手机号
	 * 
	 * @param context
	 *            上下文
	 * @param usernameEt
	 *            用户名输入框
	 * @return true=验证通过，false=验证失败
	 */
	public static boolean validateUsername(Context context, EditText usernameEt) {
		// The text is not trimmed, so a leading or trailing space is rejected by the space check
		// rather than silently dropped.
		String mCurrentPhone = usernameEt.getText().toString();
		if (TextUtils.isEmpty(mCurrentPhone)) {
			ToastUtils.showToast(context, context.getString(R.string.enter_phone), Toast.LENGTH_SHORT);
			return false;
		}
		if (mCurrentPhone.contains(" ")) {
			ToastUtils.showToast(context, "用户名/手机号中不可输入空格", Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}

	/**
	 * 验证身份证号
	 * 
	 * @param context
	 *            上下文
	 * @param etNo
	 *            身份证输入框
	 * @return true=验证通过，false=验证失败
	 */
	public static boolean validateIdCard(Context context, EditText etNo) {
		// Only a minimum length is enforced here. Any trimmed value of 18 or more characters goes
		// to CommonUtils.checkIdCard with the fixed first argument as written, and that call's
		// result is returned.
		String idNo = etNo.getText().toString().trim();
		if (TextUtils.isEmpty(idNo)) {
			ToastUtils.showToast(context, context.getString(R.string.enter_id_card), Toast.LENGTH_SHORT);
			return false;
		}
		if (idNo.length() < 18) {
			ToastUtils.showToast(context, "身份证号为18位", Toast.LENGTH_SHORT);
			return false;
		}
		return CommonUtils.checkIdCard("201201", idNo, context);
	}

	/**
	 * 验证昵称
	 * 
	 * @param context
	 *            上下文
	 * @param etName
	 *            昵称输入框
	 * @return true=验证通过，false=验证失败
	 */
	public static boolean validateNickname(Context context, EditText etName) {
		String newName = etName.getText().toString();
		// The regex rejects names made only of whitespace, which isEmpty alone would accept.
		if (TextUtils.isEmpty(newName) || Pattern.compile("^[\\s]+$").matcher(newName).matches()) {
			ToastUtils.showToast(context, context.getString(R.string.enter_nick_name), Toast.LENGTH_SHORT);
			return false;
		}
		// Characters counted by ViewBitmapUtils.countChineseChars weigh two. If both characters of
		// a two-character name are counted, the length is 2 + 2 = 4, which is inside the 2..20
		// range. A single ASCII letter gives 1 and is rejected.
		int length = newName.length() + ViewBitmapUtils.countChineseChars(newName);
		if (length > 20 || length < 2) {
			ToastUtils.showToast(context, context.getString(R.string.nick_name_length), Toast.LENGTH_SHORT);
			return false;
		}
		if (CommonUtils.isValidNickname(newName)) {
			return true;
		} else {
			ToastUtils.showToast(context, context.getString(R.string.illeage_nick_name), Toast.LENGTH_SHORT);
			return false;
		}
	}

	/**
	 * 验证密码
	 * 
	 * @param context
	 *            上下文
	 * @param etPassword
	 *            密码输入框
	 * @return true=验证通过，false=验证失败
	 */
	public static boolean validatePassword(Context context, EditText etPassword) {
		// Trimming first means surrounding spaces are dropped and only inner spaces reach the
		// space check. The checks run in this order: empty, space, length below 6, Chinese
		// characters.
		String pwd = etPassword.getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			ToastUtils.showToast(context, context.getString(R.string.enter_password), Toast.LENGTH_SHORT);
			return false;
		}

		// 校验空格和汉字
		if (pwd.contains(" ")) {
			ToastUtils.showToast(context, "密码中不可使用空格", Toast.LENGTH_SHORT);
			return false;
		}
		if (pwd.length() < 6) {
			ToastUtils.showToast(context, context.getString(R.string.password_length_err), Toast.LENGTH_SHORT);
			return false;
		}
		if (ViewBitmapUtils.containsChinese(pwd)) {
			ToastUtils.showToast(context, "密码中不可输入汉字", Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}

	/**
	 * 验证手机号
	 * 
	 * @param context
	 *            上下文
	 * @param etPhone
	 *            手机号输入框
	 * @return true=验证通过，false=验证失败
	 */
	public static boolean validatePhone(Context context, EditText etPhone) {
		// Anything shorter than 11 characters is rejected before CommonUtils.isPhoneNumber is
		// consulted. Longer input is decided entirely by that call.
		String text = String.valueOf(etPhone.getText());
		if (TextUtils.isEmpty(text)) {
			ToastUtils.showToast(context, context.getString(R.string.enter_phone_num), Toast.LENGTH_SHORT);
			return false;
		} else if (text.length() < 11) {
			ToastUtils.showToast(context, context.getString(R.string.enter_validate_phone_num), Toast.LENGTH_SHORT);
			return false;
		} else if (!CommonUtils.isPhoneNumber(text)) {
			ToastUtils.showToast(context, context.getString(R.string.enter_validate_phone_num2), Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}

	/**
	 * 根据区号验证手机号
	 * 
	 * @param context
	 *            上下文
	 * @param etUsername
	 *            手机号输入框
	 * @param region
	 *            区号
	 * @return true=验证通过，false=验证失败
	 */
	public static boolean validatePhoneByRegion(Context context, EditText etUsername, String region) {
		String mCurrentPhone;
		mCurrentPhone = etUsername.getText().toString().trim();

		if (TextUtils.isEmpty(mCurrentPhone)) {
			ToastUtils.showToast(context, context.getString(R.string.enter_phone_num), Toast.LENGTH_SHORT);
			return false;
		}

		if (TextUtils.isEmpty(region)) {
			ToastUtils.showToast(context, "请选择区号", Toast.LENGTH_SHORT);
			return false;
		}

		// region must be plain digits: parseInt throws NumberFormatException for a value such as
		// "+86", and this method does not catch it.
		int code = Integer.parseInt(region);
		boolean isValidNumber = false;
		String errorMsg = context.getString(R.string.enter_validate_phone_num2);

		// 大陆验证：以13~19开头，共11位
		if (code == 86) {
			String chinaRegex = "^(1[3-9][0-9]{9})$";
			Pattern chinaPattern = Pattern.compile(chinaRegex);
			isValidNumber = chinaPattern.matcher(mCurrentPhone).matches();
		}
		// 台湾验证：以09开头，共10位
		else if (code == 886) {
			String taiwanRegex = "^(09[0-9]{8})$";
			Pattern taiwanPattern = Pattern.compile(taiwanRegex);
			isValidNumber = taiwanPattern.matcher(mCurrentPhone).matches();
		}
		// 香港验证：以6或9开头，共8位
		else if (code == 852) {
			String hkRegex = "^([69][0-9]{7})$";
			Pattern hkPattern = Pattern.compile(hkRegex);
			isValidNumber = hkPattern.matcher(mCurrentPhone).matches();
		}
		// 澳门验证：以66或68开头，共7位
		else if (code == 853) {
			String macauRegex = "^(6[68][0-9]{5})$";
			Pattern macauPattern = Pattern.compile(macauRegex);
			isValidNumber = macauPattern.matcher(mCurrentPhone).matches();
		} else {
			// 其他区号直接放行
			isValidNumber = true;
		}

		// Every region uses the same error text. Region codes other than the four listed here
		// always pass.
		if (!isValidNumber) {
			ToastUtils.showToast(context, errorMsg, Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}

	/**
	 * 验证输入框不为空
	 * 
	 * @param context
	 *            上下文
	 * @param editText
	 *            输入框
	 * @return true=验证通过，false=验证失败
	 */
	public static boolean validateNotEmpty(Context context, EditText editText) {
		if (TextUtils.isEmpty(editText.getText().toString())) {
			ToastUtils.showToast(context, context.getString(R.string.submit_not_empty), Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}

	/**
	 * 验证输入长度范围（4-20位）
	 * 
	 * @param context
	 *            上下文
	 * @param editText
	 *            输入框
	 * @return true=验证通过，false=验证失败
	 */
	public static boolean validateLengthRange(Context context, EditText editText) {
		String text = editText.getText().toString();
		if (TextUtils.isEmpty(text)) {
			ToastUtils.showToast(context, context.getString(R.string.write_opinion), Toast.LENGTH_SHORT);
			return false;
		}
		// The same double weighting as validateNickname applies, with an allowed range of 4 to 20.
		int length = text.length() + ViewBitmapUtils.countChineseChars(text);
		if (length > 20 || length < 4) {
			ToastUtils.showToast(context, context.getString(R.string.length_error), Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}

	/**
	 * 验证最小长度（6位）
	 * 
	 * @param context
	 *            上下文
	 * @param editText
	 *            输入框
	 * @return true=验证通过，false=验证失败
	 */
	public static boolean validateMinLength(Context context, EditText editText) {
		String text = editText.getText().toString();
		if (TextUtils.isEmpty(text)) {
			ToastUtils.showToast(context, context.getString(R.string.inpu_ver_code), Toast.LENGTH_SHORT);
			return false;
		}
		// Only a minimum of 6 characters is checked. There is no upper bound and no digit check.
		if (text.length() < 6) {
			ToastUtils.showToast(context, context.getString(R.string.verify_code_less), Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}

	/**
	 * 显示验证码对话框
	 * 
	 * @param context
	 *            上下文
	 */
	public static void showInputDialog(Context context) {
		Dialog mDialog = new VerifyCodeDialog(context);
		// The soft-input mode is set before show() so that the keyboard opens together with the
		// dialog.
		mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		mDialog.show();
	}

	/**
	 * 显示验证验证码弹窗（四位验证码）
	 * 
	 * @param context
	 *            上下文
	 * @param flag
	 *            非空时，关闭弹窗后将窗口透明度设为0.6
	 */
	public static void showCaptchaDialog(final Context context, final int... flag) {
		// Builds a popup holding a captcha image and an input field. Tapping the image draws a
		// fresh bitmap, and typing the fourth character checks the input against
		// captchaManager.getCode().
		final NoticePopup popupWindow = new NoticePopup(context);
		popupWindow.showCloseIcon();
		popupWindow.hideBottomLayout();
		View codeView = LayoutInflater.from(context).inflate(R.layout.dialog_img_edit, null);
		final ClearableEditText editText = (ClearableEditText) codeView.findViewById(R.id.et_image_verify_code);
		editText.requestFocus();
		final ImageView ivVerifyCode = (ImageView) codeView.findViewById(R.id.iv_verify_img);
		final TextView tvMsg = (TextView) codeView.findViewById(R.id.tv_message);
		final CaptchaManager captchaManager = CaptchaManager.getInstance();
		// Only the presence of a flag matters; its values are ignored. showCaptchaDialog(ctx, 1)
		// sets alpha 0.6 on close, and showCaptchaDialog(ctx) does not.
		final boolean focus = flag != null && flag.length > 0;
		ivVerifyCode.setImageBitmap(captchaManager.createBitmap());
		ivVerifyCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ivVerifyCode.setImageBitmap(captchaManager.createBitmap());
			}
		});
		popupWindow.getCloseIcon().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
				if (focus) {
					popupWindow.setWindowAlpha(0.6f);
				}
			}
		});

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The check fires only when the length is exactly 4 and ignores case. A wrong
				// four-character entry shows the error and stays in the field. A fifth character
				// is not checked until the text is back to 4 characters.
				if (s.length() == 4) {
					if (!captchaManager.getCode().equalsIgnoreCase(s.toString())) {
						tvMsg.setText("验证码输入错误，请重新输入");
					} else {
						// On success the popup closes, and alpha is restored the same way as the
						// close icon does.
						popupWindow.dismiss();
						if (focus) {
							popupWindow.setWindowAlpha(0.6f);
						}
						Intent intent = new Intent();
						// Other screens learn about the successful captcha only through this
						// broadcast action.
						intent.setAction("action_CODE_SEND");
						context.sendBroadcast(intent);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		popupWindow.setCustomView(codeView);
		popupWindow.setCancelable(true);
		popupWindow.setTouchOutsideBlocked(false);
		// context must be an Activity, because its decor view anchors the popup. Any other Context
		// fails at this cast.
		popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	/**
	 * 隐藏键盘并结束Activity
	 * 
	 * @param activity
	 *            Activity
	 * @param view
	 *            用于获取Window的View
	 */
	public static void hideKeyboardAndFinish(final Activity activity, View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// hideSoftInputFromWindow returns true when a keyboard was actually hidden. In that case
		// finishing is delayed 400 ms, and otherwise the Activity finishes at once.
		boolean isRunning = inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		if (isRunning) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			// new Handler() binds to the calling thread's Looper, so this method must run on a
			// thread that has one, such as the main thread.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					activity.finish();
				}
			}, 400);
		} else {
			activity.finish();
		}
	}

	/**
	 * 设置已阅读并同意协议的链接（用于文本）
	 * 
	 * @param context
	 *            上下文
	 * @param text
	 *            文本内容
	 * @param tv
	 *            TextView
	 */
	public static void setAgreementLinks(final Context context, final String text, TextView tv) {
		final SpannableString ss = new SpannableString(text);
		// The agreement link starts at index 7 and spans the length of bfec_register_agreement.
		// With a 6-character title it covers 7 to 13, so text must hold that title at exactly that
		// offset.
		ss.setSpan(new TextLinkSpan(context, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When clicked, the top activity from TopActivityHolder is cast to BaseFragmentAty
				// to build the tag. The click therefore needs that activity type on top.
				RecommendUiUtils.setPositionTag(v,
						((BaseFragmentAty) TopActivityHolder.getInstance().getActivity()).getFloatTitle() + "_用户协议里的超链接");
				RecommendUiUtils.openWebView(context, SharedSettings.getRegisterProtocol(context),
						context.getString(R.string.bfec_register_agreement));
			}
		}, R.color.perfect_blue, 1), 7, context.getString(R.string.bfec_register_agreement).length() + 7,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The privacy link ends one character before the end of text. For text length 30 and a
		// 6-character title it covers 23 to 29, leaving the final character unlinked.
		ss.setSpan(new TextLinkSpan(context, new View.OnClickListener() {
			@Override
			public void onClick(View widget) {
				RecommendUiUtils.setPositionTag(widget,
						((BaseFragmentAty) TopActivityHolder.getInstance().getActivity()).getFloatTitle() + "_隐私协议里的超链接");
				RecommendUiUtils.openWebView(context, SharedSettings.getPrivacyAgreement(context), context.getString(R.string.lb_agreement));
			}
		}, R.color.perfect_blue, 1), text.length() - 1
				- context.getString(R.string.lb_agreement).length(), text.length() - 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod is what makes the spans respond to taps. The transparent highlight
		// removes the pressed-state tint.
		tv.setText(ss);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
	}

	/**
	 * 设置尾部四个字符的链接（点击跳转在线咨询）
	 * 
	 * @param context
	 *            上下文
	 * @param text
	 *            文本内容
	 * @param tv
	 *            TextView
	 */
	public static void setTrailingLink(final Context context, final String text, TextView tv) {
		final SpannableString ss = new SpannableString(text);
		// text needs at least 4 characters, otherwise the start index is negative and setSpan
		// throws.
		ss.setSpan(new TextLinkSpan(context, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both the link colour and the click target are fixed; only the text varies.
				RecommendUiUtils.startOnlineConsult(context);
			}
		}, R.color.home_primary_color), text.length() - 4, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(ss);

		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
	}

	/**
	 * 设置焦点高亮效果
	 * 
	 * @param editText
	 *            EditText
	 * @param iconView
	 *            图标View
	 * @param backgroundView
	 *            背景View
	 * @param lockIcon
	 *            未获取焦点时的图标
	 * @param editIcon
	 *            获取焦点时的图标
	 */
	public static void setFocusHighlight(EditText editText, final ImageView iconView, final TextView backgroundView,
			final int lockIcon, final int editIcon) {
		// setOnFocusChangeListener replaces any focus listener that was set earlier on this
		// EditText.
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					iconView.setImageResource(editIcon);
					// 获取焦点时的背景颜色资源
					backgroundView.setBackgroundResource(R.color.findpwd_text_bule_color);
				} else {
					iconView.setImageResource(lockIcon);
					// 未获取焦点时的背景颜色资源
					backgroundView.setBackgroundResource(R.color.person_public_line);
				}
			}
		});
	}

	/**
	 * 设置6位数字输入限制
	 * 
	 * @param editText
	 *            EditText
	 */
	public static void setSixDigitInput(EditText editText) {
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		// setFilters replaces any existing filters. The 6-character cap is combined with the
		// filter from CommonUtils.createCharFilter, and both apply to each edit.
		editText.setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(6), CommonUtils.createCharFilter() });
	}

	/**
	 * 设置手机号输入限制（11位数字）
	 * 
	 * @param editText
	 *            EditText
	 */
	public static void setPhoneInput(EditText editText) {
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		// This is the same setup as setSixDigitInput with an 11-character cap, and it likewise
		// replaces earlier filters.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11),
				CommonUtils.createCharFilter() });
	}
}
