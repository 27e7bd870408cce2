/*
 * Looks up the byte size of a course section's download by sending an HTTP HEAD request and
 * reading its Content-Length header, then stores the size on the section item and broadcasts
 * "action_get_video_size". The constructor derives the host from the item's download URL and flags
 * it as CDN when the first host label contains "cdn". startCheck moves the work onto the shared
 * thread pool: it rebuilds the HTTP client, then, for non-CDN hosts, requires a DNS lookup to
 * yield an address first. The HEAD request and the DNS lookup each run on a separate thread that
 * is waited on for at most timeoutMs, so a slow answer is treated as a failure and the section's
 * size is set to 0.
 */
package com.solsato.licaieduplatform.models.offlinelearning.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseSectionItemRespModel;

import java.net.InetAddress;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;

import app.core.ThreadPoolManager;
import app.core.crash.LogUtils;
import com.solsato.licaieduplatform.common.sync.HttpClientFactory;
import com.solsato.licaieduplatform.util.DnsResolver;

public class VideoSizeFetcher {
    /**
     * Shared by every instance; bounds both the DNS wait and the HEAD wait in milliseconds, while
     * the HTTP client itself uses 5-second timeouts.
     */
    public static int timeoutMs = 3 * 1000;
    protected boolean dnsChecked = false;
    protected boolean isCdn = false;
    /**
     * Set only inside startCheck for non-CDN hosts; empty means the lookup has not run or returned
     * nothing.
     */
    protected String resolvedIp = "";
    protected String host = "";
    protected long videoSize;
    private String downloadUrl;
    private CourseSectionItemRespModel courseSectionItem;
    protected Context context;
    protected HttpClient httpClient;

    public VideoSizeFetcher(CourseSectionItemRespModel courseSectionItem, Context context) {
        this.courseSectionItem = courseSectionItem;
        this.downloadUrl = courseSectionItem.getDownloadUrl();
        this.context = context;

        initHostInfo();
    }

    private String extractHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host;
        if (url.trim().startsWith("https")) {
            host = url.replace("https://", "");
        } else {
            host = url.replace("http://", "");
        }

        int pos = host.indexOf("/");

        return pos != -1 ? host.substring(0, pos) : host;
    }

    private void initHostInfo() {
        if (TextUtils.isEmpty(this.downloadUrl)) {
            return;
        }
        this.host = extractHost(this.downloadUrl);

        // Only the first dot-separated label decides isCdn; a host with no dots yields the whole
        // host as that label.
        String parts[] = this.host.split("\\.");
        String host = parts.length != 0 ? parts[0] : "";

        this.isCdn = host.contains("cdn");
    }

    private void resetHttpClient() {
        // Shuts down the old connection manager before replacing the client, so repeated
        // startCheck calls don't leave earlier connection pools open.
        if (this.httpClient != null) {
            this.httpClient.getConnectionManager().shutdown();
        }

        this.httpClient = HttpClientFactory.createHttpClient();

        this.httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
        // 设置请求的agent
        this.httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, System.getProperty("http.agent"));
        // 设置是否使用Expect: 100-Continue进行握手
        this.httpClient.getParams().setParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
        // 设置内容编码（http数据传输的编码）
        this.httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8");

        // 请求超时
        HttpConnectionParams.setConnectionTimeout(this.httpClient.getParams(), 5 * 1000);
        HttpConnectionParams.setSoTimeout(this.httpClient.getParams(), 5 * 1000);
    }

    /**
     * Runs one HEAD request on its own thread; the synchronized accessors let fetchContentLength
     * read the value from the waiting thread, and contentLength stays 0 on any exception or when
     * no Content-Length header comes back.
     */
    class ContentLengthTask implements Runnable {
        private long contentLength = 0;

        public synchronized long getContentLength() {
            return contentLength;
        }

        public synchronized void setContentLength(long contentLength) {
            this.contentLength = contentLength;
        }

        @Override
        public void run() {
            try {
                HttpHead head = new HttpHead(downloadUrl);
                HttpResponse response = httpClient.execute(head);
                // A non-200 status clears downloadUrl, so later startCheck calls return at once,
                // but the headers of this response are still scanned.
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    clearUrl();
                }

                HeaderIterator headerIterator = response.headerIterator();
                if (null != headerIterator) {
                    LogUtils.info("nxx", "headerIterator = " + headerIterator);
                    for (; headerIterator.hasNext(); ) {
                        Header header = headerIterator.nextHeader();
                        if (header.getName().equalsIgnoreCase("content-length")) {
                            setContentLength(Long.parseLong(header.getValue()));
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error("hmy", "获取header异常  " + e.toString());
            }
        }
    }

    private void clearUrl() {
        downloadUrl = null;
    }

    /**
     * A length of 0 covers timeouts, failures and a missing header alike, and all of them reset
     * the item's size to 0 instead of broadcasting.
     */
    private void applySize() {
        this.videoSize = fetchContentLength();
        if (this.videoSize != 0) {
            setVideoSizeAndNotify(this.videoSize);
        } else {
            clearVideoSize();
        }
    }

    protected void clearVideoSize() {
        if (courseSectionItem != null) {
            courseSectionItem.setVideoSize(0);
        }
    }

    /**
     * Waits at most timeoutMs for the task; if it has not finished by then, whatever it holds
     * (normally 0) is returned and the thread is left running.
     */
    public long fetchContentLength() {
        long length = 0;
        ContentLengthTask task = null;
        try {
            task = new ContentLengthTask();
            Thread thread = new Thread(task);
            thread.start();
            thread.join(timeoutMs);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug("hmy", "getHeader运行异常");
        }

        return task != null ? task.getContentLength() : length;
    }

    public void startCheck() {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        LogUtils.debug("hmy", "start check");
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                resetHttpClient();

                // CDN hosts go straight to the HEAD request; other hosts must first resolve within
                // timeoutMs, or the size is reset to 0.
                if (isCdn) {
                    applySize();
                } else {
                    resolvedIp = resolveDns(host);
                    if (!TextUtils.isEmpty(resolvedIp)) {
                        LogUtils.debug("hmy", "testDNS成功");
                        applySize();
                    } else {
                        LogUtils.error("hmy", "testDNS失败");
                        clearVideoSize();
                    }
                }
            }
        });
    }

    /**
     * Returns the resolved address as text, or an empty string when the lookup fails, throws or
     * has no answer within timeoutMs.
     */
    public String resolveDns(String domain) {
        InetAddress address = null;
        try {
            DnsResolver resolver = new DnsResolver(domain);
            Thread thread = new Thread(resolver);
            thread.start();
            thread.join(timeoutMs);// 等待若一直无结果，则表示域名不存在。
            address = resolver.getAddress();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug("hmy", "testDNS运行异常");
        }
        return address != null ? address.getHostAddress() : "";
    }

    protected void setVideoSizeAndNotify(long size) {
        if (courseSectionItem != null) {
            courseSectionItem.setVideoSize(size);
        }
        // The broadcast carries no extras and is sent even when there is no section item.
        context.sendBroadcast(new Intent("action_get_video_size"));
    }
}
