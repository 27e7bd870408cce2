/*
 * Sends debug, error and info messages to Android Log behind one global switch that enable and
 * disable flip. showToast ignores that switch.
 */
package app.core.crash;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class LogUtils {

	private static boolean enabled = true;

	public static void disable() {
		enabled = false;
	}

	public static void enable() {
		enabled = true;
	}

	public static void debug(String tag, String msg) {
		if (enabled)
			Log.d(tag, msg);
	}

	public static void error(String tag, String msg) {
		if (enabled)
			Log.e(tag, msg);
	}

	public static void info(String tag, String msg) {
		if (enabled)
			Log.i(tag, msg);
	}

	public static void showToast(final Context context, String content, boolean isLong) {
		// The application context is used, so any Context may be passed in.
		Context ctx = context.getApplicationContext();
		Toast toast = Toast.makeText(ctx, content, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.show();
	}
}
