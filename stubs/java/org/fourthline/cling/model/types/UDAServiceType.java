/*
 * Stand-in for the UPnP library's standard (UPnP Device Architecture) service type: a service
 * type in the schemas-upnp-org namespace, version 1 unless given.
 */
package org.fourthline.cling.model.types;

public class UDAServiceType extends ServiceType {

    public UDAServiceType(String type) {
        super("schemas-upnp-org", type, 1);
    }
}
