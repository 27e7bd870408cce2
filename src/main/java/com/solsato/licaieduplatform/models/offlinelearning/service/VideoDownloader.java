/*
 * start() spawns a new worker thread for download(), which resumes from the current file length
 * with a Range header, writes through a RandomAccessFile and reports progress about every 500 ms.
 * The volatile state and worker fields are shared between the caller and the worker: the loop
 * continues only while state is 200 and it is still the current worker, so pause() or cancel()
 * stop it at the next read and a restart retires an older thread. All callbacks are posted to the
 * main looper and carry the id set by selectVideo().
 */
package com.solsato.licaieduplatform.models.offlinelearning.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.core.crash.LogUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 单个文件的断点续传下载器（DownloadService使用）。
 * 状态：100 未开始，200 下载中，300 已暂停，400 已完成；回调在主线程执行。
 */
public class VideoDownloader {
    private final String TAG = "VideoDownloader";
    private File file;
    private String url;
    private VideoDownloadCallback callback;
    private volatile int state = 100;
    private String videoId;
    /**
     * The one thread allowed to write; a thread that no longer matches stops at its next check.
     */
    private volatile Thread worker;
    private Handler handler = new Handler(Looper.getMainLooper());

    public VideoDownloader(File file, String url, String mediaType, Context context) {
        this.file = file;
        this.url = url;
    }

    public void setCallback(VideoDownloadCallback callback) {
        this.callback = callback;
    }

    public int getState() {
        return state;
    }

    /**
     * 之后的状态回调带上这个视频标识
     */
    public void selectVideo(String videoId) {
        this.videoId = videoId;
    }

    public void start() {
        // Running or finished downloads ignore start(); from 100 or 300 a fresh thread resumes
        // from what is already on disk.
        if (state == 200 || state == 400) {
            return;
        }
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        });
        // Set before the thread starts so its first isActive() check sees 200.
        state = 200;
        notifyStatus(200);
        worker.start();
    }

    public void resume() {
        start();
    }

    public void pause() {
        if (state != 200) {
            return;
        }
        // Only the flag changes; the worker notices at its next read and exits without a callback,
        // leaving the partial file for a later resume.
        state = 300;
        notifyStatus(300);
    }

    public void cancel() {
        // Sets 100 from any state, including 400, and stops a running worker the same way pause()
        // does.
        state = 100;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onItemRemoved(videoId);
                }
            }
        });
    }

    private void download() {
        HttpURLConnection connection = null;
        RandomAccessFile raf = null;
        try {
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // The resume point is the bytes already on disk; a 3000000-byte file sends Range:
            // bytes=3000000-.
            long completed = file.exists() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (completed > 0) {
                connection.setRequestProperty("Range", "bytes=" + completed + "-");
            }
            int code = connection.getResponseCode();
            if (code == 416) {// 已下载完整
                finish();
                return;
            }
            if (code == HttpURLConnection.HTTP_OK) {// 服务器不支持续传，从头下载
                completed = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new ServiceException(ServiceErrorCode.INVALID_REQUEST, "HTTP " + code);
            }
            long length = connection.getContentLengthLong();
            // -1 when the server gives no length; 2000000 remaining after 3000000 on disk gives
            // 5000000.
            final long total = length < 0 ? -1 : completed + length;
            raf = new RandomAccessFile(file, "rw");
            // Truncating to the resume point drops stray bytes past it, and on a 200 reply
            // (completed 0) empties the file before rewriting it.
            raf.setLength(completed);
            raf.seek(completed);
            InputStream input = connection.getInputStream();
            byte[] buffer = new byte[8192];
            int read;
            long lastNotify = 0;
            while (isActive() && (read = input.read(buffer)) != -1) {
                // Checked again after the blocking read so data that arrives after a pause is not
                // written.
                if (!isActive()) {
                    break;
                }
                raf.write(buffer, 0, read);
                completed += read;
                long now = System.currentTimeMillis();
                // One update per 500 ms at most, plus one when the last expected byte arrives.
                if (now - lastNotify > 500 || completed == total) {
                    lastNotify = now;
                    notifyProgress(completed, total);
                }
            }
            input.close();
            if (isActive()) {
                // With an unknown length the final report uses completed as the total, because
                // notifyProgress() drops updates whose total is not positive.
                notifyProgress(completed, total < 0 ? completed : total);
                finish();
            }
        } catch (final Exception e) {
            LogUtils.error(TAG, "download error: " + e.getMessage());
            // Errors after a pause, cancel or newer start are swallowed, so only the active
            // download reports one.
            if (!isActive()) {
                return;
            }
            // A failure moves to paused (300), so start() or resume() can retry from what was
            // written; non-ServiceException errors are wrapped as NETWORK_ERROR.
            state = 300;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onItemStatusChanged(e instanceof ServiceException ? (ServiceException) e
                                : new ServiceException(ServiceErrorCode.NETWORK_ERROR, e.getMessage()), 300);
                    }
                }
            });
        } finally {
            try {
                if (raf != null) raf.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (connection != null) connection.disconnect();
        }
    }

    private boolean isActive() {
        // Both checks are needed: the state alone would let an old thread keep writing after a
        // pause followed by a quick restart.
        return state == 200 && worker == Thread.currentThread();
    }

    private void finish() {
        state = 400;
        notifyStatus(400);
    }

    private void notifyProgress(final long completed, final long total) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Updates with an unknown total (-1) are dropped here.
                if (callback != null && total > 0) {
                    callback.onProgressUpdated(completed, total, videoId);
                }
            }
        });
    }

    private void notifyStatus(final int status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStatusChanged(videoId, status);
                }
            }
        });
    }
}
