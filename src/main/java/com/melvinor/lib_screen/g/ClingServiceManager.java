/*
 * Lazily created singleton that binds to ClingService and exposes its control point and registry
 * for UPnP discovery, along with the media currently chosen for casting. connect starts the bind,
 * and once the binder arrives the service is stored, a RegistryListener is attached to the
 * registry and a search begins. getControlPoint, getRegistry and search all go through the stored
 * service, so they throw a NullPointerException before the connection completes or after a
 * disconnect. setCurrentMedia also clears the current item and sets the CastManager play state to
 * STOPED.
 */
package com.melvinor.lib_screen.g;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.melvinor.lib_screen.AppContext;
import com.melvinor.lib_screen.d.MediaInfo;
import com.melvinor.lib_screen.f.RegistryListener;
import com.melvinor.lib_screen.h.LogUtil;
import com.melvinor.lib_screen.service.ClingService;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.support.model.item.Item;

public class ClingServiceManager {

    private static ClingServiceManager instance;

    private Context context;

    private ClingService clingService;

    private ServiceConnection serviceConnection;

    private RegistryListener registryListener;

    /**
     * UDA service type naming the UPnP ContentDirectory service, shared as a constant.
     */
    public static final ServiceType CONTENT_DIRECTORY_SERVICE = new UDAServiceType("ContentDirectory");

    /**
     * setCurrentMedia resets currentItem to null whenever new media is set, so the two fields
     * never describe different media.
     */
    private Item currentItem;
    private MediaInfo currentMedia;

    private final String tag = ClingServiceManager.class.getSimpleName();

    /**
     * The context is read only once, here, so AppContext.setContext must run before the first
     * getInstance call, or the later bindService call runs on null.
     */
    private ClingServiceManager() {
        context = AppContext.getContext();
    }

    public static ClingServiceManager getInstance() {
        if (instance == null)
            instance = new ClingServiceManager();
        return instance;
    }

    /**
     * Only starts the bind. The service becomes usable after onServiceConnected runs
     * asynchronously on the main thread.
     */
    public void connect(){
        bindService();
    }

    private void bindService() {
        serviceConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName className, IBinder service) {
                LogUtil.info("onServiceConnected - %s", className);
                ClingService.LocalBinder binder = (ClingService.LocalBinder) service;
                setClingService(binder.getService());

                // The service must already be stored, because getRegistry and search use it. The
                // listener is added before the search so replies reach it.
                registryListener = new RegistryListener();
                getRegistry().addListener(registryListener);
                search();
            }

            public void onServiceDisconnected(ComponentName className) {
                LogUtil.warn("onServiceDisconnected - %s", className);
                setClingService(null);
            }
        };

        // We need to specify at least a context and an implementation-specific service class
        Intent intent = new Intent(context, ClingService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running and keeps it alive
        // while it stays bound.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }


    /*####################################
     Service
    ####################################*/
    public ControlPoint getControlPoint() {
        return clingService.getControlPoint();
    }

    public Item getCurrentItem() {
        return currentItem;
    }

    public Registry getRegistry() {
        return clingService.getRegistry();
    }

    public MediaInfo getCurrentMedia() {
        return currentMedia;
    }

    public void search() {
        getControlPoint().search();
    }

    /*####################################
    Getter & Setter
    ####################################*/

    public void setClingService(ClingService clingService) {
        this.clingService = clingService;
    }

    public void setCurrentMedia(MediaInfo currentMedia) {
        this.currentMedia = currentMedia;
        this.currentItem = null;
        // Choosing new media puts CastManager back into its stopped state before anything new
        // plays.
        CastManager.getInstance().setPlayState(CastManager.PlayState.STOPED);
    }
}
