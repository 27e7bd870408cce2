package com.melvinor.lib_screen.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

/**
 * The cast module's service: owns the UPnP registry and control point for as long as something
 * is bound to it. Bound in-process, it hands back a LocalBinder.
 */
public class ClingService extends Service {

    private final Registry registry = new Registry();
    private final ControlPoint controlPoint = new ControlPoint(registry);
    private final LocalBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public ClingService getService() {
            return ClingService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    public Registry getRegistry() {
        return registry;
    }
}
