/*
 * Wraps a call to abort on one HttpClient request in a Runnable, so whatever runs it performs the
 * abort.
 */
package com.solsato.BaseFramework.libraries.network;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * 中断网络请求线程类
 */
class AbortRequestRunnable implements Runnable {
    final NetAccessClient owner;
    final HttpRequestBase request;

    AbortRequestRunnable(NetAccessClient client, HttpRequestBase request) {
        owner = client;
        this.request = request;
    }

    @Override
    public void run() {
        request.abort();
    }
}
