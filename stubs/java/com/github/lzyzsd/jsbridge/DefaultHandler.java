/*
 * Replacement for the JS bridge library's default handler: takes the page's messages that name
 * no registered handler and answers them with no data, so the page's callback still completes.
 */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(null);
        }
    }
}
