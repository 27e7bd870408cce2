/*
 * Stand-in for the UPnP library's control point. A search asks the network for devices; here
 * one plain media renderer on this machine answers it, and is added to the registry the control
 * point works with. The renderer's transport (what it plays, playing or paused, its position)
 * is kept by the cast module's CastManager, which sends it play, pause, seek and stop.
 */
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.registry.Registry;

public class ControlPoint {

    /** The one renderer on this machine. */
    private static final Device LOCAL_RENDERER = new Device(new DeviceDetails("本机媒体渲染器"));

    private final Registry registry;

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    /** Sends a search; the renderer on this machine answers, and the registry knows it. */
    public void search() {
        registry.addDevice(LOCAL_RENDERER);
    }
}
