/*
 * Replacement for the JS bridge library's handler interface: Java code registered under a name,
 * called with the page's data and a function that answers the page.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
