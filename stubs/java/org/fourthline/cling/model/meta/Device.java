/*
 * Stand-in for the UPnP library's device: a device known to the registry, with its details.
 * The one device here is the renderer on this machine that answers the ControlPoint's search.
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
