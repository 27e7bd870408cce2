/*
 * Acts as the default uncaught-exception handler: it turns a crash into a report file and then
 * ends the process. init must run first, because it stores the application context, registers the
 * handler and lists any reports already in the crash directory. On a crash, uncaughtException
 * posts a toast to a pool thread, collects package and Build fields into deviceInfo, writes the
 * report through saveCrashLog, waits three seconds and kills the process. getNextCrashReport steps
 * through the saved reports and deletes each one once the caller moves past it.
 */
package app.core.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import app.core.ThreadPoolManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = CrashHandler.class.getSimpleName();

	protected Context context;

	/**
	 * Reports found by init. This stays null when none were found, and getNextCrashReport consumes
	 * it from the front.
	 */
	private List<File> crashFiles;

	/**
	 * Used both for the report's header time and for its file name.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");

	/**
	 * Makes the first getNextCrashReport call return the head file without deleting it. Later
	 * calls delete the head first.
	 */
	private boolean firstRun = true;

	/**
	 * Insertion order is kept, so the version entries print before the Build fields in the report.
	 */
	private Map<String, String> deviceInfo = new LinkedHashMap<String, String>();

	/**
	 * Uses the app's external files directory when external storage is mounted, not removable and
	 * available. Otherwise it uses a fixed path for one device model, or else the internal files
	 * directory, and always appends /CrashReports/. Only collectDeviceInfo fills deviceInfo, so
	 * the device branch cannot match before a crash has been handled.
	 */
	private String getCrashDir() {
		String path;
		final File externalCacheDir = context.getExternalFilesDir(null);


		// 判断外部存储是否可用
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				&& !Environment.isExternalStorageRemovable() && externalCacheDir != null) {
			// 外部存储can used
			path = externalCacheDir.getAbsolutePath();
		} else {
			final String manufacturer = deviceInfo.get("MANUFACTURER");
			final String brand = deviceInfo.get("BRAND");
			final String model = deviceInfo.get("MODEL");
			if (manufacturer != null && manufacturer.equals("YuLong") && brand != null && brand.equals("Coolpad")
					&& model != null && model.equals("8190")) {

				path = "/udisk";
			} else {
				// 外部存储can't used
				final File internalCacheDir = context.getFilesDir();
				path = internalCacheDir.getAbsolutePath();
			}
		}

		final String crashFileDir = "/CrashReports/";

		path = path.concat(crashFileDir);

		return path;
	}

	/**
	 * Returns false only for a null throwable. In every other case it queues the toast, refreshes
	 * deviceInfo and writes the report, and it returns true even when the file could not be
	 * written.
	 */
	private boolean handleException(final Throwable ex) {
		if (ex == null)
			return false;

		// toast提示用户,程序即将退出
		ThreadPoolManager.getInstance().execute(new ToastRunnable(this));

		// An empty suffix leaves versionName unchanged.
		collectDeviceInfo("");

		String filename = saveCrashLog(ex, null);
		if (!TextUtils.isEmpty(filename)) {
			LogUtils.error(TAG, filename.concat(" created!!"));
		}
		return true;
	}

	/**
	 * Adds versionName (with the suffix appended, and "Null" when the name is empty) and
	 * versionCode, then every declared Build field by name. A failed package lookup still lets the
	 * Build fields be collected, and an unreadable field is logged and skipped.
	 */
	protected void collectDeviceInfo(String appendVersionName) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				final String versionName = !TextUtils.isEmpty(pi.versionName) ? pi.versionName : "Null";
				final String versionCode = String.valueOf(pi.versionCode);
				deviceInfo.put("versionName", versionName.concat(appendVersionName));
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (Exception e) {
			LogUtils.error(TAG, Log.getStackTraceString(e));
		}

		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				String _key = field.getName();
				// Build fields are static, so get(null) reads them. A null value makes toString
				// throw, and the catch below skips that field.
				String _value = field.get(null).toString();
				deviceInfo.put(_key, _value);
			} catch (Exception e) {
				LogUtils.error(TAG, Log.getStackTraceString(e));
			}
		}
	}

	/**
	 * Returns the current head report and advances on each later call. With files A and B,
	 * successive calls return A, then B after deleting A, then null after deleting B, and null
	 * from then on.
	 */
	public String getNextCrashReport() {
		if (crashFiles != null && crashFiles.size() > 0) {
			if (!firstRun) {
				crashFiles.remove(0).delete();
				if (crashFiles.size() <= 0)
					return null;
			} else
				firstRun = false;

			return crashFiles.get(0).getAbsolutePath();
		}
		return null;
	}

	/**
	 * Must run before any crash, because getCrashDir and the toast both use context. Registering
	 * this handler replaces any earlier default handler.
	 */
	public void init(final Context ctx) {
		this.context = ctx.getApplicationContext();
		Thread.setDefaultUncaughtExceptionHandler(this);

		String crashFileDir = getCrashDir();
		File dir = new File(crashFileDir);
		// crashFiles stays null when the directory is missing or empty. listFiles gives no
		// guaranteed order, so the reports are not sorted by age.
		if (dir.exists()) {
			File[] files = dir.listFiles();
			if (files != null && files.length > 0) {
				crashFiles = Collections.synchronizedList(new ArrayList<File>());
				Collections.addAll(crashFiles, files);
			}
		}
	}

	/**
	 * Builds the report from the header time, the non-null extraInfos, deviceInfo with a blank
	 * line after versionCode, and the stack traces. It logs the report, writes it as UTF-8 to a
	 * timestamped file and returns that file's path, or null if the directory is unavailable or
	 * writing fails. ex must not be null.
	 */
	protected String saveCrashLog(Throwable ex, LinkedHashMap<String, String> extraInfos) {

		StringBuilder reportBuilder = new StringBuilder();
		reportBuilder.append("Created Time: ").append(dateFormat.format(new Date())).append("\n\n");

		if (extraInfos != null) {
			boolean noValues = true;
			for (String key : extraInfos.keySet()) {
				String value = extraInfos.get(key);
				if (value != null) {
					noValues = false;
					// Key and value are joined with no separator here, unlike the ": " used for
					// the deviceInfo lines.
					reportBuilder.append(key).append(value).append("\n");
				}
			}
			if (!noValues)
				reportBuilder.append("\n");
		}

		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String _key = entry.getKey();
			reportBuilder.append(_key).append(": ").append(entry.getValue()).append("\n");
			if (_key.equals("versionCode"))
				reportBuilder.append("\n");
		}

		reportBuilder.append("\n");

		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		Throwable cause = ex;
		// printStackTrace already prints the Caused by chain, so each cause also appears again as
		// a trace of its own.
		do {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		} while (cause != null);

		reportBuilder.append(writer.toString());
		printWriter.close();
		final String mReportString = reportBuilder.toString();
		LogUtils.error(TAG, mReportString);

		try {
			String crashFileDir = getCrashDir();
			File dir = new File(crashFileDir);
			// mkdir creates only the last directory, so this succeeds only when the base directory
			// already exists.
			if (dir.exists() || dir.mkdir()) {
				String time = dateFormat.format(new Date());
				final String filename = "CrashReport-".concat(time).concat(".log");
				File reportFile = new File(crashFileDir, filename);
				// Two crashes in the same second produce the same name, and the newer report
				// replaces the older one.
				if (reportFile.exists())
					reportFile.delete();

				FileOutputStream fos = new FileOutputStream(reportFile.getAbsoluteFile());
				fos.write(mReportString.getBytes("UTF-8"));

				fos.close();
				return reportFile.getAbsolutePath();
			}
		} catch (Exception e) {
			LogUtils.error(TAG, Log.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		final boolean handle = handleException(ex);

		if (!handle) {
			final Thread.UncaughtExceptionHandler dueh = Thread.getDefaultUncaughtExceptionHandler();
			dueh.uncaughtException(thread, ex);
		}

		try {
			// The pause gives the toast time to be shown before the process is killed, whatever
			// happened above.
			Thread.sleep(3000);
		} catch (Exception e) {
			LogUtils.error(TAG, Log.getStackTraceString(e));
		}

		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
