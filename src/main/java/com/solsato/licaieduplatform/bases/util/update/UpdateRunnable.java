/*
 * Package-private Runnable whose run method performs no work.
 */
package com.solsato.licaieduplatform.bases.util.update;

class UpdateRunnable implements Runnable {
    @Override
    public void run() {
    }
}
