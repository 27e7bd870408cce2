package com.melvinor.lib_screen.g;

import com.melvinor.lib_screen.d.DeviceHolder;

import org.fourthline.cling.model.meta.Device;

/**
 * DeviceManager under the short names the player's controller uses: e() the instance, d() the
 * chosen device (null when none), whose a() is the UPnP device.
 */
public final class c_2 {

    private static final c_2 INSTANCE = new c_2();

    private c_2() {
    }

    public static c_2 e() {
        return INSTANCE;
    }

    public Chosen d() {
        DeviceHolder holder = DeviceManager.getInstance().getCurrentDevice();
        return holder == null ? null : new Chosen(holder.getDevice());
    }

    /** The chosen device. */
    public static final class Chosen {
        private final Device device;

        Chosen(Device device) {
            this.device = device;
        }

        public Device a() {
            return device;
        }
    }
}
