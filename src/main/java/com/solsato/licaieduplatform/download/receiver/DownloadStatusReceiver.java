/*
 * Reacts to download status broadcasts. A status of 400 starts the download service with the key
 * that OfflineVideoCache reports as downloading, then refreshes the cached entry named by the
 * videoUniqueIdentification extra. The errorCode extra is checked separately and shows a toast for
 * the network, processing and invalid-request codes.
 */
package com.solsato.licaieduplatform.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.offlinelearning.service.DownloadVideoManager;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.offlinelearning.service.ServiceErrorCode;
import com.solsato.licaieduplatform.util.ToastUtils;

public class DownloadStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        int status = intent.getIntExtra("status", -1);
        if(status == 400 ){
           String key  = OfflineVideoCache.findDownloadingKey();

            //开始下一个下载
            DownloadVideoManager.getInstance().startDownloadService(key);
            //更新缓存
            OfflineVideoCache.updateInCache(OfflineVideoCache.getByKey(intent.getStringExtra("videoUniqueIdentification")));

        }
        // Checked independently of status, so a single intent can both advance the download queue
        // and show a toast.
        int errorCode = intent.getIntExtra("errorCode", -1);
        if (errorCode == ServiceErrorCode.NETWORK_ERROR.getCode()) {
            ToastUtils.showToast(context, "网络异常" + context.getString(R.string.network_error_hint), Toast.LENGTH_SHORT);
        } else if (errorCode == ServiceErrorCode.PROCESS_FAIL.getCode()) {
            ToastUtils.showToast(context, "下载失败，请重试", Toast.LENGTH_SHORT);
        } else if (errorCode == ServiceErrorCode.INVALID_REQUEST.getCode()) {
            ToastUtils.showToast(context, "下载失败，请检查帐户信息", Toast.LENGTH_SHORT);
        }


    }
}
