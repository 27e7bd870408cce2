/*
 * Stand-in for the UPnP library's control point. A search asks the network for devices; there
 * is no network here, so nothing answers and the registry is left as it is.
 */
package org.fourthline.cling.controlpoint;

public class ControlPoint {

    /** Sends a search; no device is reachable to answer it. */
    public void search() {
        // nothing on the network to ask
    }
}
