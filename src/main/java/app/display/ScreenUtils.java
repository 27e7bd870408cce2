/*
 * Converts dp and sp to pixels and measures the screen and the system bars. Size queries read the
 * resource DisplayMetrics by default. When the optional flag is true, they read the display's full
 * physical size, using a method chosen by SDK level. hasNavigationBar compares the bottom of the
 * visible window frame with that real height. getNavigationBarHeight looks up the system dimension
 * only after that check passes.
 */
package app.display;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import app.core.crash.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenUtils {
    /**
     * 获取Display Metrics
     *
     * @return 返回一个DisplayMetrics对象
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * 为了适配手机屏幕密度，将dp转换为pixel
     *
     * @param dp 需要转换的dp
     * @return pixel返回转换后的pixel
     */
    public static float dpToPx(Context context, float dp) {
        // applyDimension multiplies dp by the display density, so 16 dp at density 2.0 gives 32.0
        // px, and the float is returned unrounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context));
    }

    /**
     * 获取导航高度（虚拟按键栏高度）
     *
     * @param activity Activity对象
     * @return 失败返回0
     */
    public static int getNavigationBarHeight(Activity activity) {
        int result = 0;
        if (hasNavigationBar(activity)) {
            // The height is looked up by name among the platform's own dimension resources, and a
            // non-positive id means none exists, leaving the result at 0.
            int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = activity.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context, boolean... isRealSize) {
        // Only the first vararg element counts, and a null or empty flag array falls back to the
        // resource metrics size.
        return (isRealSize != null && isRealSize.length > 0 && isRealSize[0]) ? getScreenSize(context, true)[1] : getScreenSize(context)[1];
    }

    /**
     * 获取宽高
     */
    public static int[] getScreenSize(Context context, boolean... isRealSize) {
        int width, height;
        if (isRealSize != null && isRealSize.length > 0 && isRealSize[0]) {
            Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int sdkVersion = Build.VERSION.SDK_INT;
            // API 17 and later use getRealMetrics, which includes areas taken by system
            // decorations, while API 14 to 16 reach the raw size methods through reflection.
            if (sdkVersion >= 17) {
                DisplayMetrics metrics = new DisplayMetrics();
                display.getRealMetrics(metrics);
                width = metrics.widthPixels;
                height = metrics.heightPixels;
            } else if (sdkVersion >= 14) {
                try {
                    Method mGetRawW = Display.class.getMethod("getRawWidth");
                    Method mGetRawH = Display.class.getMethod("getRawHeight");
                    width = (Integer)mGetRawW.invoke(display);
                    height = (Integer)mGetRawH.invoke(display);
                } catch (Exception ignored) {
                    //this may not be 100% accurate, but it's all we've got
                    width = display.getWidth();
                    // When reflection fails, the app-usable size is used instead and the failure
                    // is logged, so the result may be smaller than the physical screen.
                    height = display.getHeight();
                    LogUtils.error(ScreenUtils.class.getSimpleName(), "Couldn't use reflection to get the real display metrics.");
                }
            } else {
                // Below API 14 only the app-usable size is available.
                width = display.getWidth();
                height = display.getHeight();
            }
        } else {
            // Without the flag, the resource metrics are used, and these can leave out system
            // decoration areas such as the navigation bar.
            width = getDisplayMetrics(context).widthPixels;
            height = getDisplayMetrics(context).heightPixels;
        }
        return new int[]{width, height};
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context, boolean... isRealSize) {
        return (isRealSize != null && isRealSize.length > 0 && isRealSize[0]) ? getScreenSize(context, true)[0] : getScreenSize(context)[0];
    }

    /**
     * 获取状态栏高度
     *
     * @return 失败返回-1
     */
    public static float getStatusBarHeight(Context context) {
        float height;
        try {
            // Reads the platform's internal status_bar_height resource id by reflection, and the
            // value is parsed from its string form into an int id.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Field field = c.getField("status_bar_height");
            Object instance = c.newInstance();
            int resourceId = Integer.parseInt(field.get(instance).toString());
            height = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception ex) {
            LogUtils.error(ScreenUtils.class.getSimpleName(), Log.getStackTraceString(ex));
            // Any reflection or resource failure gives -1, so a negative result means the height
            // is unknown.
            height = -1;
        }
        return height;
    }

    /**
     * 导航栏是否存在
     */
    public static boolean hasNavigationBar(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // A bar taking space makes the visible frame end above the real bottom, so a frame bottom
        // of 1794 against a real height of 1920 gives true.
        return rect.bottom < getScreenHeight(activity, true);
    }

    /**
     * 将sp单位值转换为pixel单位值
     *
     * @param spValue 需要转换的sp值
     * @return pixel返回转换后的pixel
     */
    public static float spToPx(Context context, float spValue) {
        // COMPLEX_UNIT_SP scales by scaledDensity, so the result also follows the user's font size
        // setting.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getDisplayMetrics(context));
    }
}
