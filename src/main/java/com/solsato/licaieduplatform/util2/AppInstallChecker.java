/*
 * Opens a url in whatever installed app handles it and reports whether one did.
 */
package com.solsato.licaieduplatform.util2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 用第三方应用（如淘宝、天猫）打开其自定义协议链接
 */
public class AppInstallChecker {

	/**
	 * 有应用能处理该链接时打开它并返回 true，否则返回 false
	 */
	public static boolean openThirdPartyApp(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Checking first avoids the exception startActivity throws when no activity matches the
		// Intent.
		if (intent.resolveActivity(context.getPackageManager()) == null) {
			return false;
		}
		context.startActivity(intent);
		return true;
	}
}
