/*
 * Replacement for the JS bridge library's answer callback: carries one answer across the bridge.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
