/*
 * Shows the crash notice on a pool thread, preparing a Looper because Toast needs one. Looper.loop
 * then keeps that thread occupied.
 */
package app.core.crash;

import android.os.Looper;
import android.widget.Toast;

class ToastRunnable implements Runnable {

	final CrashHandler crashHandler;

	ToastRunnable(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public void run() {
		Looper.prepare();
		Toast.makeText(crashHandler.context, "非常抱歉，应用出现异常即将退出...", Toast.LENGTH_LONG).show();
		Looper.loop();

	}
}
