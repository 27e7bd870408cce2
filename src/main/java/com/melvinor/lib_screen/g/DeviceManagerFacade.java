package com.melvinor.lib_screen.g;

import com.melvinor.lib_screen.d.DeviceHolder;

import org.fourthline.cling.model.meta.Device;

/**
 * DeviceManager as the player's controller uses it: getInstance() the instance,
 * getCurrentDevice() the chosen device (null when none), whose getDevice() is the UPnP device.
 */
public final class DeviceManagerFacade {

    private static final DeviceManagerFacade INSTANCE = new DeviceManagerFacade();

    private DeviceManagerFacade() {
    }

    public static DeviceManagerFacade getInstance() {
        return INSTANCE;
    }

    public Chosen getCurrentDevice() {
        DeviceHolder holder = DeviceManager.getInstance().getCurrentDevice();
        return holder == null ? null : new Chosen(holder.getDevice());
    }

    /** The chosen device. */
    public static final class Chosen {
        private final Device device;

        Chosen(Device device) {
            this.device = device;
        }

        public Device getDevice() {
            return device;
        }
    }
}
