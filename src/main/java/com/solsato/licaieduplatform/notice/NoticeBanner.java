/*
 * Shows a notice either as a toast or as a popup, built from a message string whose fields are
 * separated by "@_@". The constructor passes the string to parseMessage. That method splits it,
 * sets up the popup's layout, buttons, checkbox and listeners, and stores displayType, duration
 * and title. showAtLocation reads those same fields later to choose between showing nothing, a
 * toast, or the popup. A message without the separator skips all setup and is shown whole as a
 * long toast.
 */
package com.solsato.licaieduplatform.notice;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.util.CommonUtils;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.analytics.AnywherePopWinCache;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import com.solsato.licaieduplatform.models.recommend.ui.activity.RichTextAty;
import com.solsato.licaieduplatform.models.recommend.ui.activity.WebviewAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import com.bumptech.glide.Glide;

public class NoticeBanner extends NoticePopup implements View.OnClickListener{

	/**
	 * message keeps the raw string. The other three fields are set only when it splits into at
	 * least eight fields; otherwise they stay null.
	 */
	private String message;
	private String displayType;
	private String duration;
	private String title;

	/**
	 * The extra string arguments are optional. Only the first is read, as the key handed to
	 * AnywherePopWinCache when the popup is dismissed.
	 */
	public NoticeBanner(Context context, String message, String ... mResult) {
		super(context, null, R.attr.noticePopupStyle);
		parseMessage(message,mResult);
	}

	private void parseMessage(String message, final String ... result) {
		this.message = message;
		if (!message.contains("@_@")) {
			//直接弹出
		} else {
			// The -1 limit keeps trailing empty fields, so "2@_@3000@_@ok@_@1@_@Hi@_@@_@@_@" still
			// gives eight entries, the last three empty. The order is displayType, duration,
			// button, checkFlag, title, imageUrl, linkType, targetUrl.
			String[] mParams = message.split("@_@", -1);
			if (mParams != null && mParams.length >= 8) {
				displayType = mParams[0];
				duration = mParams[1];
				String checkFlag = mParams[3];
				title = mParams[4];
				String button = mParams[2];
				String imageUrl = mParams[5];
				final String linkType = mParams[6];
				final String targetUrl = mParams[7];
				// Type "0" is shown only as a toast by showAtLocation, so it gets no popup setup.
				if (!TextUtils.equals(displayType, "0")) {
					// && binds tighter than ||, so the image layout is used for any non-"0" type
					// when an image URL is given, or when both link fields are given. Only
					// otherwise do the "1" and "2" branches run.
					if (!CommonUtils.isEmptyString(imageUrl) || !CommonUtils.isEmptyString(linkType) && !CommonUtils.isEmptyString(targetUrl)) {
						//图片广告
						View imageHint = LayoutInflater.from(context).inflate(R.layout.military_hint_image_dialog, null, false);
						TextView mHintTitle = (TextView) imageHint.findViewById(R.id.military_hint_title_text);
						ImageView mImage = (ImageView) imageHint.findViewById(R.id.military_hint_image);
						RelativeLayout mImageLay = (RelativeLayout) imageHint.findViewById(R.id.military_image_layout);

						if (CommonUtils.isEmptyString(title)) {
							mHintTitle.setVisibility(View.GONE);
						} else {
							mHintTitle.setVisibility(View.VISIBLE);
							mHintTitle.setText(title);
						}
						if (CommonUtils.isEmptyString(imageUrl)) {
							mImage.setVisibility(View.GONE);
						} else {
							mImage.setVisibility(View.VISIBLE);
							// If the remote URL fails to load, Glide falls back to a second
							// request built from the locally resolved form of the same URL.
							Glide.with(context)
									.load(imageUrl)
									.apply(HomePageAty.centerPlaceholderOptions)
									.error(Glide.with(context).load(RecommendUiUtils.resolveLocalImageUrl(context,imageUrl)))
									.into(mImage);
						}

						setCustomView(imageHint);
						setButtonTexts("查看详情", "");

						if (checkFlag.equals("1")) {
							getCheckBox().setVisibility(View.VISIBLE);
						}
						showCloseIcon();

						if (!CommonUtils.isEmptyString(linkType) && !CommonUtils.isEmptyString(targetUrl)) {
							mImageLay.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									NoticeBanner.this.secondButton.performClick();
								}
							});
						}
					//公告
					//文字广告
					} else if (TextUtils.equals(displayType, "1")) {
						setTouchOutsideBlocked(true);
						setCancelable(true);
						setButtonTexts("", "");
						setMessage(title);
						// duration must parse as a decimal integer here; it sets the delayed
						// auto-dismiss.
						dismissDelayed(Integer.valueOf(duration));
					//文本广告
					} else if (TextUtils.equals(displayType, "2")) {
						setButtonAction(button);
						showCloseIcon();
						setMessage(title);

						if (checkFlag.equals("1")) {
							getCheckBox().setVisibility(View.VISIBLE);
						}
					}
					// This runs for every popup type once both link fields exist. The first button
					// closes the popup and opens targetUrl, in WebviewAty when linkType is "0" and
					// in RichTextAty for any other value.
					if (!CommonUtils.isEmptyString(linkType) && !CommonUtils.isEmptyString(targetUrl)) {
						setNoticeListener(new NoticeListener() {

							@Override
							public void onNoticeBtnClick(int known, boolean isFirstButton) {
								if (isFirstButton) {
									closePopup();

									Intent intent;
									if (linkType.equals("0")) {
										intent = new Intent(context, WebviewAty.class);
									} else {
										intent = new Intent(context, RichTextAty.class);
									}
									intent.putExtra("web_key", targetUrl);
									context.startActivity(intent);
								}

							}
						});
					}

					// When checkFlag is "1" and the box is ticked, the item under result[0] is
					// marked read. After that, dismissOthers is called whenever a key was passed.
					setDismissListener(new DismissListener() {

						@Override
						public void onDismissed(int known) {
							if (checkFlag.equals("1")) {
								if (result != null && result.length > 0 && getCheckBox().isChecked()) {
									AnywherePopWinCache.getInstance(context).markItemRead(result[0]);
								}
							}
							if (result != null && result.length > 0) {
								AnywherePopWinCache.getInstance(context).dismissOthers(context, result[0]);
							}

						}
					});
				}
			}
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		if (!message.contains("@_@")) {
			ToastUtils.showToast(context, message, Toast.LENGTH_LONG);
		} else {
			if (TextUtils.equals(displayType, "-1")) {
				//不弹出
			} else if (TextUtils.equals(displayType, "0")) {
				if (TextUtils.equals(duration, "0")) {
					ToastUtils.showToast(context, title, Toast.LENGTH_SHORT);
				} else if (TextUtils.equals(duration, "1")) {
					ToastUtils.showToast(context, title, Toast.LENGTH_LONG);
				} else {
					// Any duration other than "0" or "1" is parsed and passed as a raw length.
					ToastUtils.showToast(context, title, Integer.valueOf(duration));
				}
			} else {
				// A message that has the separator but fewer than eight fields leaves displayType
				// null, so it also lands here. The popup is shown only when the top activity of
				// the running task has the same class as context.
				String identifi = context.getClass().getName();
				ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
				ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
				String shortClassName = info.topActivity.getClassName();
				if (shortClassName.equals(identifi)) {
					super.showAtLocation(parent, gravity, x, y);
				}
			}
		}
	}
}
