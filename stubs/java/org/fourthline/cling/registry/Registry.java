/*
 * Stand-in for the UPnP library's registry: the remote devices currently known and the
 * listeners told about them. A device becomes known through addDevice, which the ControlPoint's
 * search calls when the renderer on this machine answers.
 */
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.List;

public class Registry {

    private final List<RegistryListener> listeners = new ArrayList<>();
    private final List<Device> remoteDevices = new ArrayList<>();

    public synchronized void addListener(RegistryListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** A remote device became known. */
    public void addDevice(Device device) {
        List<RegistryListener> toTell;
        synchronized (this) {
            if (remoteDevices.contains(device)) {
                return;
            }
            remoteDevices.add(device);
            toTell = new ArrayList<>(listeners);
        }
        for (RegistryListener listener : toTell) {
            listener.remoteDeviceAdded(this, device);
        }
    }

    public void removeAllRemoteDevices() {
        List<Device> removed;
        List<RegistryListener> toTell;
        synchronized (this) {
            removed = new ArrayList<>(remoteDevices);
            remoteDevices.clear();
            toTell = new ArrayList<>(listeners);
        }
        for (Device device : removed) {
            for (RegistryListener listener : toTell) {
                listener.remoteDeviceRemoved(this, device);
            }
        }
    }
}
