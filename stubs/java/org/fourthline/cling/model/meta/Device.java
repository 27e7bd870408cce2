/*
 * Stand-in for the UPnP library's device: a device known to the registry, with its details.
 * No network exists here, so a device is only there when something adds one to the Registry.
 */
package org.fourthline.cling.model.meta;

public class Device {

    private final DeviceDetails details;

    public Device(DeviceDetails details) {
        this.details = details;
    }

    public DeviceDetails getDetails() {
        return details;
    }
}
