/*
 * Runs a network check inside a NoticePopup: it shows the connection type, then times an HTTP HEAD
 * request to each of three addresses in turn and updates one status line per address. Without a
 * connection it marks all three lines failed and offers retry. Otherwise a pool thread pauses 500
 * ms before each probe and posts the status code and elapsed time to CheckHandler. The handler
 * colours the line and swaps the buttons to retry and feedback on any failure, or offers the
 * go-to-class button once all three succeed. Presses are routed by a button's current text, so the
 * handler's text changes decide what each button does next.
 */
package com.solsato.licaieduplatform.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.common.sync.HttpClientFactory;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.FeedBackAty;
import com.solsato.licaieduplatform.models.personcenter.ui.view.NoticePopup;
import app.core.net.NetworkUtils;

import app.core.ThreadPoolManager;
import app.core.crash.LogUtils;

import java.lang.ref.WeakReference;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;

/**
 * Network check dialog. It probes the baidu URL, then the app server, then the CDN on a pool
 * thread and reports each result through checkHandler.
 */
public class InfoDialog extends NoticePopup {
    /**
     * Created with the dialog, so messages run on the Looper of the thread that constructs it,
     * which must have one.
     */
    protected CheckHandler checkHandler = new CheckHandler(this);

    protected static class CheckHandler extends Handler {
        /**
         * Holds the dialog weakly so queued results do not keep a closed dialog alive; once it is
         * collected, handleMessage does nothing.
         */
        private WeakReference<InfoDialog> owner;

        private CheckHandler(InfoDialog owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            InfoDialog dlg = owner.get();
            if (dlg == null) {
                return;
            }
            // what picks the row in probe order (1, 2, 3), arg1 holds the HTTP status or -1, and
            // arg2 the elapsed milliseconds. Only 200 counts as success, and 1000 ms or less reads
            // as fast. E.g. arg1 200 with arg2 350 gives the fast text, and arg1 404 gives
            // "访问失败（404)".
            switch (msg.what) {
                case 1: // baidu
                    if (msg.arg1 == 200) {
                        dlg.baiduText.setTextColor(dlg.context.getResources().getColor(R.color.status_ok));
                        if (msg.arg2 <= 1000) {
                            dlg.baiduText.setText("访问成功(较快)");
                        } else {
                            dlg.baiduText.setText("访问成功(较慢)");
                        }
                        dlg.baiduOk = true;
                    } else {
                        dlg.baiduText.setTextColor(dlg.context.getResources().getColor(R.color.status_error));
                        dlg.baiduText.setText("访问失败（" + msg.arg1 + ")");
                        dlg.setButtonTexts(dlg.context.getString(R.string.retry), dlg.context.getString(R.string.feedback_text));
                        dlg.setSubtitle("网络异常，建议您截图后通过意见反馈告知我们");
                        dlg.subtitleView.requestFocus();
                        dlg.subtitleView.requestFocusFromTouch();
                        dlg.baiduOk = false;
                    }
                    break;
                case 2: // app server
                    if (msg.arg1 == 200) {
                        dlg.appServerText.setTextColor(dlg.context.getResources().getColor(R.color.status_ok));
                        if (msg.arg2 <= 1000) {
                            dlg.appServerText.setText("访问成功(较快)");
                        } else {
                            dlg.appServerText.setText("访问成功(较慢)");
                        }
                        dlg.appServerOk = true;
                    } else {
                        dlg.appServerText.setTextColor(dlg.context.getResources().getColor(R.color.status_error));
                        dlg.appServerText.setText("访问失败（" + msg.arg1 + ")");
                        dlg.setButtonTexts(dlg.context.getString(R.string.retry), dlg.context.getString(R.string.feedback_text));
                        dlg.setSubtitle("网络异常，建议您截图后通过意见反馈告知我们");
                        dlg.subtitleView.requestFocus();
                        dlg.subtitleView.requestFocusFromTouch();
                        dlg.appServerOk = false;
                    }
                    break;
                case 3: // CDN
                    if (msg.arg1 == 200) {
                        dlg.cdnText.setTextColor(dlg.context.getResources().getColor(R.color.status_ok));
                        if (msg.arg2 <= 1000) {
                            dlg.cdnText.setText("访问成功(较快)");
                        } else {
                            dlg.cdnText.setText("访问成功(较慢)");
                        }
                        // These flags come from the same run: the worker posts 1 and 2 before 3
                        // from one thread, so the handler processes them first.
                        if (dlg.baiduOk && dlg.appServerOk) {
                            dlg.setButtonTexts(dlg.context.getString(R.string.dialog_network_go_class), "");
                        }
                    } else {
                        dlg.cdnText.setTextColor(dlg.context.getResources().getColor(R.color.status_error));
                        dlg.cdnText.setText("访问失败（" + msg.arg1 + ")");
                        dlg.setButtonTexts(dlg.context.getString(R.string.retry), dlg.context.getString(R.string.feedback_text));
                        dlg.setSubtitle("网络异常，建议您截图后通过意见反馈告知我们");
                        dlg.subtitleView.requestFocus();
                        dlg.subtitleView.requestFocusFromTouch();
                    }
                    break;
                default:
                    break;
            }
        }

    }


    private TextView netTypeText, baiduText, appServerText, cdnText;

    /**
     * Set only by the handler and not reset by refreshStatus; the CDN case reads both.
     */
    public boolean baiduOk, appServerOk;

    public InfoDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setTitle("网络检测");
        showCloseIcon();
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_network, null);
        netTypeText = (TextView) customView.findViewById(R.id.network_type);
        baiduText = (TextView) customView.findViewById(R.id.baidu_status);
        appServerText = (TextView) customView.findViewById(R.id.app_server_status);
        cdnText = (TextView) customView.findViewById(R.id.cdn_server_status);
        setCustomView(customView);
        refreshStatus();
    }

    /**
     * Resets every row to the checking state. It then marks all rows failed when the type is
     * UNKNOWN, or else starts the probes on the pool.
     */
    private void refreshStatus() {
        setButtonTexts("", context.getString(R.string.close_ensure));
        setSubtitle("");
        String type = NetworkUtils.getNetworkType(context);
        // "UNKNOWN" from NetworkUtils is shown as 无连接, and that same text selects the failure
        // branch below.
        if (TextUtils.equals(type, "UNKNOWN")) {
            type = "无连接";
        }
        netTypeText.setText(type);
        baiduText.setTextColor(Color.BLACK);
        baiduText.setText("正在检测");
        appServerText.setTextColor(Color.BLACK);
        appServerText.setText("正在检测");
        cdnText.setTextColor(Color.BLACK);
        cdnText.setText("正在检测");
        if (TextUtils.equals(type, "无连接")) {
            netTypeText.setTextColor(context.getResources().getColor(R.color.status_error));
            baiduText.setTextColor(context.getResources().getColor(R.color.status_error));
            baiduText.setText("访问失败");
            appServerText.setTextColor(context.getResources().getColor(R.color.status_error));
            appServerText.setText("访问失败");
            cdnText.setTextColor(context.getResources().getColor(R.color.status_error));
            cdnText.setText("访问失败");
            setButtonTexts(context.getString(R.string.retry), "");
            setSubtitle("未发现网络连接，请检查设置！");
        } else {
            netTypeText.setTextColor(context.getResources().getColor(R.color.status_ok));
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An interrupt only cuts this pause short; the probe still runs.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The elapsed time covers the whole probeUrl wait, so a timed-out probe
                    // reports about TIMEOUT_MS with status -1 and reads as a failure.
                    long startTime = System.currentTimeMillis();
                    int status = probeUrl("http://www.baidu.com/");
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.arg1 = status;
                    msg.arg2 = (int) (System.currentTimeMillis() - startTime);
                    checkHandler.sendMessage(msg);

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    startTime = System.currentTimeMillis();
                    status = probeUrl(MainApplication.webUrl + context.getString(R.string.check_service) + "?data=WdYYO5kUvi4loQa3VK6NF9K92TCbWfJGxsv0XjH53qP+agE82FEri/7KMdJ++02WNaoZTbVRVelmisvz0DM2SY+uJh0g3+jJLCOiXD+o6mNwH8jvb0MoUtI2G2pyO+rgRx2z3sS3mDexWnl7+fGj6AO71VFJy4Z3EwT0mhtxww09wY3iN789qx/22STx/Cd/7d1ZGzB1Hqf/H9j01yp2ggEKuDSx1OQsROgWAmfl01WWixYlf8e0k4sUs78GetUhQdpjm1YO3n3YrwMhR9VyFaoXClTGCx8HPET5M9DCwphFrSzbmh38x8aA0GxTsuJV8VukJNyPVoGJUt7keZKEz9DdwZr2RuCKvAAT+7lt3O6kj8xN8G/+oGrs8XSQiT/Hj7IpjzYRJq7m3bkjeTW9lX9krMfoFURHqENdUmWJxgJV2kv0y5RHBG2uOzDqr+iMxRi4s/iNXktcJe7MEVbhJgUKt02fOCqSnE+M3eK3E/JH/QEk2/mCgIIYBtZIkKl5rjJdiYLy5ZvxoQB7G/cpDA==");
                    msg = Message.obtain();
                    msg.what = 2;
                    msg.arg1 = status;
                    msg.arg2 = (int) (System.currentTimeMillis() - startTime);
                    checkHandler.sendMessage(msg);

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    startTime = System.currentTimeMillis();
                    status = probeUrl(MainApplication.baseUrl + context.getString(R.string.cdn_home_page));
                    msg = Message.obtain();
                    msg.what = 3;
                    msg.arg1 = status;
                    msg.arg2 = (int) (System.currentTimeMillis() - startTime);
                    checkHandler.sendMessage(msg);
                }

            });

        }
    }

    /**
     * Longest wait in probeUrl for one HEAD request, in milliseconds.
     */
    public static int TIMEOUT_MS = 5000;

    /**
     * Runs a CheckTask on its own thread and waits up to TIMEOUT_MS. A request still running after
     * that is not stopped: this call reads -1 and the thread finishes on its own. Returns the HTTP
     * status code, or -1 on timeout, request error or an exception here.
     */
    public int probeUrl(String url) {
        try {
            CheckTask task = new CheckTask(url);
            Thread thread = new Thread(task);
            thread.start();
            thread.join(TIMEOUT_MS);
            return task.getStatusCode(); // 返回HTTP状态码，失败或超时为-1
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug("jdoe", "getHeader运行异常");
            return -1;
        }
    }

    class CheckTask implements Runnable {

        private String url;

        public CheckTask(String url) {
            this.url = url;
        }

        private int statusCode = -1;

        /**
         * Synchronized so a value written on the request thread is visible to the thread that
         * reads it after join, timeout included.
         */
        public synchronized int getStatusCode() {
            return statusCode;
        }

        public synchronized void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        @Override
        public void run() {
            try {
                // Any status the server returns, 404 included, is recorded; only an exception
                // leaves the value at -1.
                HttpHead head = new HttpHead(url);
                HttpClient httpClient = HttpClientFactory.createHttpClient();
                HttpResponse response = httpClient.execute(head);
                int statusCode = response.getStatusLine().getStatusCode();
                setStatusCode(statusCode);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error("jdoe", "获取header异常  " + e.toString());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The two action buttons are told apart by their current text, which setButtonTexts
        // changes during a check; text matching no branch does nothing.
        switch (view.getId()) {
            case R.id.dialog_title_close_image:
                if (isShowing()) {
                    closePopup();
                }
                break;

            case R.id.network_go_to_setting:
                Button btn = (Button) view;
                String buttonText = btn.getText().toString();
                if (TextUtils.equals(buttonText, context.getString(R.string.feedback_text))) {
                    closePopup();
                    Intent intentFeedback = new Intent(context, FeedBackAty.class);
                    intentFeedback.putExtra("intent_from", "1");
                    context.startActivity(intentFeedback);
                } else if (TextUtils.equals(buttonText, context.getString(R.string.close_ensure))) {
                    closePopup();
                } else if (TextUtils.equals(buttonText, context.getString(R.string.go_set))) {
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    context.startActivity(intent);
                    closePopup();
                }
                break;

            case R.id.network_retry_to_go:
                Button retry = (Button) view;
                String retryTxt = retry.getText().toString();
                if (TextUtils.equals(retryTxt, context.getString(R.string.retry))) {
                    // Retry reruns the whole check from the reset state.
                    refreshStatus();
                } else if (TextUtils.equals(retryTxt, context.getString(R.string.dialog_network_go_class))) {
                    closePopup(true);
                    context.sendBroadcast(new Intent("action_change_course_licai").putExtra("module", 3));
                }
                break;
        }
    }

}
