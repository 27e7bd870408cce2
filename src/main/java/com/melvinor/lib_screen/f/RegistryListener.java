package com.melvinor.lib_screen.f;

import com.melvinor.lib_screen.e.Holder;
import com.melvinor.lib_screen.g.DeviceManager;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;
import org.greenrobot.eventbus.EventBus;

/**
 * Keeps DeviceManager's list in step with the registry and posts a Holder event on the EventBus
 * after each change, so the device list on screen is rebuilt.
 */
public class RegistryListener implements org.fourthline.cling.registry.RegistryListener {

    @Override
    public void remoteDeviceAdded(Registry registry, Device device) {
        DeviceManager.getInstance().addDevice(device);
        EventBus.getDefault().post(new Holder());
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, Device device) {
        DeviceManager.getInstance().removeDevice(device);
        EventBus.getDefault().post(new Holder());
    }
}
