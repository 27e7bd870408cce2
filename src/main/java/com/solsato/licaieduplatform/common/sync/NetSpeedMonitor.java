/*
 * Measures receive speed by keeping the time and received-kilobyte count from the previous call,
 * dividing the kilobyte difference by the elapsed milliseconds, and formatting the rate as text.
 */
package com.solsato.licaieduplatform.common.sync;

import android.net.TrafficStats;

// 下载速度监控
public class NetSpeedMonitor {

    private long lastTime = 0;

    private long lastRxBytes = 0;

    public String formatSpeed(int uid) {
        long now = getRxKb(uid);
        long currentTime = System.currentTimeMillis();
        long subTime = currentTime - lastTime;
        String speed = "";
        if (subTime != 0) {
            // Example: 2048 KB received over 1000 ms gives 2048, which is above 1024, so the
            // result is "2.00M/S". When no time has passed the state is kept and "" is returned.
            long netSpeed = (now - lastRxBytes) * 1000 / subTime;
            lastTime = currentTime;
            lastRxBytes = now;
            if (netSpeed != 0){
                if(netSpeed>1024){
                    return String.format("%.2f", (float)(Math.round(netSpeed) / 1024.0)) + "M/S";
                } else {
                    return  Math.round(netSpeed) + "KB/S";
                }

            }
        }

        return speed;
    }

    public long getRxKb(int uid) {
        // The uid only decides whether stats are supported; the count returned is the device-wide
        // total in KB.
        return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0
                : (TrafficStats.getTotalRxBytes()/ 1024);
    }
}
