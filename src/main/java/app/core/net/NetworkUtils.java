/*
 * Labels the active network: a known WAP access-point name, or net, for mobile; wifi for Wi-Fi;
 * and unknown for other types, an unavailable network or a missing service.
 */
package app.core.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	public static String getNetworkType(Context ctx) {
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager != null) {
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetInfo != null && activeNetInfo.isAvailable()) {
				int type = activeNetInfo.getType();
				// Types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI.
				if (type == 0) {
					String strExtraInfo = activeNetInfo.getExtraInfo();
					if (strExtraInfo != null && strExtraInfo.equalsIgnoreCase("cmwap"))
						return "cmwap";
					if (strExtraInfo != null && strExtraInfo.equalsIgnoreCase("uniwap"))
						return "uniwap";
					if (strExtraInfo != null && strExtraInfo.equalsIgnoreCase("3gwap"))
						return "3gwap";
					// Unlike the exact, case-insensitive matches above, this check is
					// case-sensitive and matches ctwap anywhere in the name.
					if (strExtraInfo != null && strExtraInfo.contains("ctwap")) {
						return "ctwap";
					}
					return "net";
				}
				if (type == 1)
					return "wifi";
			}
		}

		return "unknown";
	}
}
