/*
 * Installs a skin-aware LayoutInflater factory on each new activity that supports skinning, and
 * subscribes that factory to the given Observable so a skin change reaches every live activity's
 * inflater. On resume, it records the top activity and sets the floating window title. On destroy,
 * it removes the activity's inflater from the map and from SkinManager's observers.
 */
package com.solsato.licaieduplatform.bases.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.collection.ArrayMap;
import androidx.core.view.LayoutInflaterCompat;

import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.leo.skinlib.SkinLayoutInflater;
import com.leo.skinlib.utils.SkinApplier;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;

import java.lang.reflect.Field;
import java.util.Observable;

/**
 * 换肤工具类（监听activity生命周期，为每个activity设置换肤用的LayoutInflater工厂）
 */
public class SkinLifecycleCallbacks implements Application.ActivityLifecycleCallbacks{
    /**
     * Maps each skinned activity to its inflater, so onActivityDestroyed can find the inflater and
     * unsubscribe it.
     */
    private ArrayMap<Activity,SkinLayoutInflater> skinMap = new ArrayMap<>();
    private Observable observable;

    /**
     * 传入用于通知换肤的观察者对象
     */
    public SkinLifecycleCallbacks(Observable observable){
        this.observable=observable;
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // BaseFragmentAty pages opt out by returning false from isSupportSkin; any other activity
        // is always skinned.
        if(activity instanceof BaseFragmentAty && !((BaseFragmentAty) activity).isSupportSkin())
            return;
        SkinApplier.apply(activity);
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // 重置mFactorySet，以便可以再次设置Factory2
        try {
            // If the reflection fails, the error is printed and skinning is skipped when a factory
            // was already set, since a second install would throw.
            Field field = LayoutInflater.class.getDeclaredField("mFactorySet");
            field.setAccessible(true);
            field.setBoolean(layoutInflater , false);
        } catch (Exception e) {
            e.printStackTrace();
            if (layoutInflater.getFactory() != null)
                return;
        }
        SkinLayoutInflater skinInflater = new SkinLayoutInflater(activity);
        // Each activity gets its own inflater, built with that activity and set as the Factory2 of
        // the activity's own LayoutInflater.
        LayoutInflaterCompat.setFactory2(layoutInflater, skinInflater);
        skinMap.put(activity,skinInflater);
        observable.addObserver(skinInflater);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Every resumed activity, skinned or not, becomes the holder's current top activity.
        TopActivityHolder.getInstance().setActivity(activity);
        if (activity instanceof BaseFragmentAty){
            // Pages of this base type supply their own title, the service message screen gets the
            // fixed title "在线咨询", and all other activities leave the floating window config
            // unchanged.
            FloatWindowManager.getInstance(activity).applyPageConfig(((BaseFragmentAty) activity).getFloatTitle());
        }else if (activity instanceof ServiceMessageActivity){
            FloatWindowManager.getInstance(activity).applyPageConfig("在线咨询");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // remove returns the inflater stored in onActivityCreated, or null for an activity that
        // was skipped there.
        SkinLayoutInflater skinInflater = skinMap.remove(activity);
        SkinManager.getInstance().deleteObserver(skinInflater);
    }
}
