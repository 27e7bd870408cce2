/*
 * Reports download speed on a schedule: start creates one TimerTask on a new Timer, and each run
 * asks NetSpeedMonitor for the formatted speed and sends it to the Handler as the message object.
 * stop cancels that task so start can schedule a new one, and setPeriod only affects the next
 * start.
 */
package com.solsato.licaieduplatform.common.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class SpeedReporter {
    private Context context;
    private NetSpeedMonitor monitor;
    private Handler handler;
    private SpeedReportTask task;
    private long initialDelay = 0;
    private long period = 1000;
    /**
     * This value marks the message type as unset, and in that case the task sends what = 101010
     * instead.
     */
    private int messageWhat = -101011010;

    public SpeedReporter(Context context, NetSpeedMonitor monitor, Handler handler) {
        // The application context is kept so the reporter does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.monitor = monitor;
        this.handler = handler;
    }

    public SpeedReporter setPeriod(long period) {
        this.period = period;
        return this;
    }

    public void start() {
        // Repeated calls to start while a task is running do nothing, so at most one task is
        // scheduled per reporter.
        if (task == null) {
            task = new SpeedReportTask(context, monitor, handler, messageWhat);
            new Timer().schedule(task, initialDelay, period);
        }
    }

    public void stop() {
        if (task != null) {
            // The task is cancelled and the field is cleared so start can schedule again.
            task.cancel();
            task = null;
        }
    }

    private static class SpeedReportTask extends TimerTask {
        private NetSpeedMonitor monitor;
        private Handler handler;
        private Context context;
        private int messageWhat;
        public SpeedReportTask(Context context, NetSpeedMonitor monitor, Handler handler, int messageWhat) {
            this.context = context;
            this.messageWhat = messageWhat;
            this.handler = handler;
            this.monitor = monitor;
        }

        @Override
        public void run() {
            // Each run is skipped if any dependency is null, so no message with an empty speed is
            // sent in that case.
            if (monitor != null && handler != null && context != null) {
                Message message = handler.obtainMessage();
                /*未指定消息类型时使用默认值*/
                if(messageWhat!=-101011010){
                    message.what = messageWhat;
                }else{
                    message.what = 101010;
                }

                message.obj = monitor.formatSpeed(context.getApplicationInfo().uid);
                handler.sendMessage(message);
            }
        }
    }
}
