/*
 * Keeps a static registry of player-state listeners, each tied to the activity that registered it,
 * in two index-aligned lists. observe appends a pair, and dispatch calls each listener whose host
 * is the same instance. Both first drop pairs whose activity is finishing or destroyed.
 */
package com.solsato.licaieduplatform.models.choice.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 视频播放状态的观察者：每个页面登记一个监听，播放器准备好或出错时按页面通知。
 * stage 为当前播放小节在目录中的位置。
 */
public class VideoPlayStateHelper {

    public interface PlayStateListener {
        void onSuccess(int stage);

        void onFailure(int stage);
    }

    /**
     * hosts.get(i) owns listeners.get(i); one activity may hold several entries, and each of them
     * is notified.
     */
    private static final List<Activity> hosts = new ArrayList<>();
    private static final List<PlayStateListener> listeners = new ArrayList<>();

    public static void observe(Activity host, PlayStateListener listener) {
        removeFinished();
        hosts.add(host);
        listeners.add(listener);
    }

    /**
     * 通知该页面登记的监听。
     */
    public static void dispatch(Activity host, int stage, boolean success) {
        removeFinished();
        // Hosts are matched by identity; a host with no entry gets no call.
        for (int i = 0; i < hosts.size(); i++) {
            if (hosts.get(i) == host) {
                if (success)
                    listeners.get(i).onSuccess(stage);
                else
                    listeners.get(i).onFailure(stage);
            }
        }
    }

    private static void removeFinished() {
        Iterator<Activity> it = hosts.iterator();
        // i only advances for kept entries, because removing a listener shifts the later ones
        // down. With hosts [A finished, B], A's listener at 0 is removed and B's then sits at 0.
        int i = 0;
        while (it.hasNext()) {
            Activity host = it.next();
            if (host.isFinishing() || host.isDestroyed()) {
                it.remove();
                listeners.remove(i);
            } else {
                i++;
            }
        }
    }
}
