/*
 * Deferred step of the recognize choice: when run, it passes the owning listener's context,
 * scanned link and image path to handleScanResult.
 */
package com.solsato.licaieduplatform.models.recommend.ui.util;

class QrRecognizeTask implements Runnable{
    final QrCodeOptionListener owner;

    QrRecognizeTask(QrCodeOptionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RecommendUiUtils.handleScanResult(owner.context, owner.scanUrl, owner.imagePath);
    }
}
