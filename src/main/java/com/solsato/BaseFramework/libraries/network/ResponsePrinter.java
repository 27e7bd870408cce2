/*
 * Logs a response string under the owning client's request id, first its length and then the body.
 * Bodies longer than 3791 bytes in the default charset are split into numbered parts cut at
 * character boundaries. Errors are logged only when the client has not been aborted.
 */
package com.solsato.BaseFramework.libraries.network;

import app.crypto.UrlUtils;
import app.core.crash.LogUtils;

/**
 * 网络响应信息打印类
 */
class ResponsePrinter implements Runnable {
    final NetAccessClient owner;
    final String response;

    ResponsePrinter(NetAccessClient client, String response) {
        owner = client;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // This length counts chars, not bytes.
            int length = response.length();
            LogUtils.error(NetAccessClient.TAG, owner.requestId + " Response length: " + length);

            if (response.getBytes(UrlUtils.defaultCharset()).length > 3791) {
                String sbStr;

                //按字节数分段输出，每段不超过3791字节
                int tempTotalBytes = 0, startIndex = 0, count = 1;
                int i = 0;
                while (i < length) {
                    String temp = String.valueOf(response.charAt(i));
                    boolean flag;

                    // Adds the next char's byte size. If that would pass 3791, i is not advanced,
                    // the part so far is printed, and that char starts the next part. Example:
                    // 5000 ASCII chars give part 1 with 3791 chars and part 2 with 1209.
                    int tempBytes = temp.getBytes(UrlUtils.defaultCharset()).length + tempTotalBytes;
                    if (tempBytes <= 3791) {
                        i++;
                        tempTotalBytes = tempBytes;
                        flag = i == length;
                    } else flag = true;

                    if (flag) {
                        sbStr = response.substring(startIndex, i);
                        LogUtils.error(NetAccessClient.TAG, owner.requestId + " Response part " + count + ": " + sbStr);

                        startIndex = i;
                        count++;
                        tempTotalBytes = 0;
                    }
                }
            } else {
                LogUtils.error(NetAccessClient.TAG, owner.requestId + " Response: " + response);
            }
        } catch (Exception e) {
            if (!owner.aborted) {
                LogUtils.error(NetAccessClient.TAG, owner.requestId + " printResponseInfo Error!");
            }
        }
    }
}
