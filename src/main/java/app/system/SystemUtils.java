/*
 * Small helpers for looking up app versions, reading the SDK level, showing and hiding the soft
 * keyboard, and checking whether a package owns the top running task. Both keyboard helpers use
 * the first given view when it is non-null, otherwise the activity's focused view. They do nothing
 * when neither view exists.
 */
package app.system;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class SystemUtils {
    /**
     * 获取软件版本信息
     *
     * @param packageName 要获取的包名
     * @return 如果成功则返回一个数组，下标为0的元素是versionCode，下标为1的元素是versionName，失败则返回null
     */
    public static String[] getVersionInfo(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // versionCode is turned into a string so both values fit one array, and an unknown
            // package or any other error gives null.
            return new String[]{String.valueOf(packageInfo.versionCode), packageInfo.versionName};
        } catch (Exception ex) {
            return null;
        }
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 隐藏键盘
     *
     * @param activity Activity对象
     * @param etArr    文本框对象数组
     */
    public static void hideKeyboard(Activity activity, View... etArr) {
        View v = etArr != null && etArr.length > 0 && etArr[0] != null ? etArr[0] : activity.getCurrentFocus();
        if (v != null) {
            IBinder token = v.getWindowToken();
            // Hiding needs the view's window token, and a view not attached to a window has none,
            // so the call is skipped.
            if (token != null)
                ((InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * 判断APP是否处于前台
     */
    public static boolean isAppInForeground(Context mContext, String packageName) {
        ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single top task is requested, and an empty list gives false, so the package
        // must own that task to count as foreground.
        List<ActivityManager.RunningTaskInfo> task = am.getRunningTasks(1);
        return !task.isEmpty() && task.get(0).topActivity.getPackageName().equals(packageName);
    }

    /**
     * 显示键盘
     *
     * @param activity Activity对象
     * @param etArr    文本框对象数组
     */
    public static void showKeyboard(Activity activity, View... etArr) {
        View v = etArr != null && etArr.length > 0 && etArr[0] != null ? etArr[0] : activity.getCurrentFocus();
        // showSoftInput is asked for the chosen view even if it does not currently have focus.
        if (v != null)
            ((InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(v, 0);
    }
}
