/*
 * Handles the choice made in the image options dialog when a scanned link is known. Choice 0 shows
 * a progress toast and schedules QR recognition, choice 1 saves the image, and any other choice
 * does nothing.
 */
package com.solsato.licaieduplatform.models.recommend.ui.util;

import android.content.Context;
import android.os.Handler;

import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.ui.dialog.ChoiceListener;
import com.solsato.licaieduplatform.models.personcenter.ui.view.ImageSaver;

class QrCodeOptionListener implements ChoiceListener {

    final Context context;
    final String scanUrl;
    final String imagePath;

    QrCodeOptionListener(Context context, String scanUrl, String imagePath) {
        this.context = context;
        this.scanUrl = scanUrl;
        this.imagePath = imagePath;
    }

    @Override
    public void onChoice(int i) {
        switch (i) {
            case 0:
                ToastUtils.showToast(context, "正在识别中...", 0);
                // QrRecognizeTask runs 100 ms later on this thread's looper and passes this
                // listener's three fields to handleScanResult.
                new Handler().postDelayed(new QrRecognizeTask(this), 100);
                break;
            case 1:
                ImageSaver.getInstance(context).saveImage(imagePath);
                break;
            default:
                break;
        }
    }
}
