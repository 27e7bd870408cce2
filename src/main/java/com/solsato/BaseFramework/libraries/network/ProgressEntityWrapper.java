/*
 * Wraps an HttpClient entity so that writing its body goes through a ProgressOutputStream. That
 * stream reports bytes to the listener and stops once cancel has been called.
 */
package com.solsato.BaseFramework.libraries.network;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * 数据传输实体包装类
 */
final class ProgressEntityWrapper extends HttpEntityWrapper {
    long offset;
    ProgressListener listener;
    boolean cancelled;

    ProgressEntityWrapper(HttpEntity wrappedEntity, long offset, ProgressListener listener) {
        super(wrappedEntity);

        this.offset = offset;
        this.listener = listener;
    }

    void cancel() {
        cancelled = true;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        // A stream that already counts is reused, so bytes are not counted twice.
        if (!(out instanceof ProgressOutputStream)) {
            out = new ProgressOutputStream(this, out);
        }
        wrappedEntity.writeTo(out);
    }
}
