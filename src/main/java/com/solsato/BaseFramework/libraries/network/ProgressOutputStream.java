/*
 * Forwards written bytes one at a time to the wrapped stream, reporting the running count against
 * the owner's content length. A buffer write stops once the owner is cancelled.
 */
package com.solsato.BaseFramework.libraries.network;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 数据传输流
 */
class ProgressOutputStream extends FilterOutputStream {
    private long bytesWritten;
    final ProgressEntityWrapper owner;

    ProgressOutputStream(ProgressEntityWrapper owner, OutputStream out) {
        super(out);

        this.owner = owner;
    }

    @Override
    public void write(int oneByte) throws IOException {
        out.write(oneByte);

        if (null != owner.listener) {
            owner.listener.onProgress(++bytesWritten, owner.getContentLength());
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        // Example: in a 1000-byte buffer, if cancel is seen after byte 10, 10 bytes are forwarded,
        // onCancel gets the owner's offset, and the call returns without an exception.
        for (int i = 0; i < length; i++) {
            write(buffer[offset + i]);

            if (owner.cancelled) {
                if (null != owner.listener) {
                    owner.listener.onCancel(owner.offset);
                }
                break;
            }
        }
    }
}
