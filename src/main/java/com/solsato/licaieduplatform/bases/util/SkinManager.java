/*
 * Switches the app's skin process-wide. init builds the single manager, which sets up the skin
 * library's config and resources and registers activity lifecycle callbacks. changeSkin then
 * either loads a skin package file or restores the defaults, and notifies observers. getInstance
 * returns null until init has run.
 */
package com.solsato.licaieduplatform.bases.util;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.leo.skinlib.SkinConfig;
import com.leo.skinlib.resources.SkinResources;

import java.lang.reflect.Method;
import java.util.Observable;

public class SkinManager extends Observable {
    /**
     * Volatile so that the double-checked locking in init publishes a fully built manager.
     */
    private volatile static SkinManager instance;
    private SkinLifecycleCallbacks activityCallback;
    private Application application;

    private SkinManager(Application application) {
        this.application = application;
        SkinConfig.init(application);
        com.leo.skinlib.resources.SkinResources.init(application);
        activityCallback = new SkinLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(activityCallback);
    }

    public static SkinManager getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the manager; later calls, even with another Application, do
     * nothing.
     */
    public static void init(Application application) {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager(application);
                    return;
                }
            }
        }
    }

    /**
     * A null or empty path restores the default skin. If any loading step throws, the error is
     * printed and the saved path stays unchanged, but observers are still notified.
     */
    public void changeSkin(String skinPath) {
        if (TextUtils.isEmpty(skinPath)) {
            // 恢复默认皮肤
            SkinConfig.getInstance().clearSkinPath();
            SkinResources.getInstance().reset();
        } else {
            try {
                // A fresh AssetManager is pointed at the skin file through reflective
                // addAssetPath, and the Resources built on it reuse the app's display metrics and
                // configuration.
                AssetManager assetManager = AssetManager.class.newInstance();
                Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
                addAssetPath.invoke(assetManager, skinPath);

                Resources appResource = application.getResources();
                Resources skinResource = new Resources(assetManager, appResource.getDisplayMetrics(), appResource.getConfiguration());
                PackageManager manager = application.getPackageManager();
                PackageInfo packageInfo = manager.getPackageArchiveInfo(skinPath, PackageManager.GET_ACTIVITIES);
                String packageName = packageInfo.packageName;
                SkinResources.getInstance().applySkin(skinResource, packageName);
                SkinConfig.getInstance().saveSkinPath(skinPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Observable only notifies after setChanged, so both paths mark the change; observers get
        // a null argument.
        setChanged();
        notifyObservers(null);
    }

}
