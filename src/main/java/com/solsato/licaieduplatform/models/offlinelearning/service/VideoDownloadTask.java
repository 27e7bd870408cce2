/*
 * Probes a video URL with an HTTP HEAD request on a background thread to learn its size, then
 * registers the video with DownloadVideoManager. start spawns the worker, which builds a fresh
 * HttpClient and then calls fetchVideoSize. That method reads Content-Length into the model, marks
 * the video status 400 when it is already fully downloaded, and adds it, at a list index if one
 * was given. An exception during the request still registers the video, with size zero; a response
 * without Content-Length registers nothing.
 */
package com.solsato.licaieduplatform.models.offlinelearning.service;

import com.solsato.licaieduplatform.common.sync.HttpClientFactory;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;

import app.core.crash.LogUtils;

/**
 * 视频下载任务
 */
public class VideoDownloadTask {

	/**
	 * Used for both the connection timeout and the socket read timeout.
	 */
	private int timeoutMillis = 10000;
	private String url;
	private HttpClient httpClient;
	private DownloadVideoModel video;
	private long contentLength;

	private Thread workerThread;

	public VideoDownloadTask(DownloadVideoModel video) {
		this.video = video;
		this.url = video.getVideoUrl();
	}

	/**
	 * The previous client's connection manager is shut down before it is replaced, so a restarted
	 * task doesn't leave the old pool open.
	 */
	private void initHttpClient() {
		if (this.httpClient != null) {
			this.httpClient.getConnectionManager().shutdown();
		}
		this.httpClient = HttpClientFactory.createHttpClient();
		httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, System.getProperty("http.agent"));
		httpClient.getParams().setParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, Boolean.FALSE);
		httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8");
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), timeoutMillis);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeoutMillis);
	}

	private void clearUrl() {
		url = null;
	}

	private void fetchVideoSize(int... index) {
		try {
			HttpUriRequest req = new HttpHead(url);
			HttpResponse res = httpClient.execute(req);
			switch (res.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:
				break;
			// On a non-200 status only the url field is cleared; the headers below are still
			// scanned, so a Content-Length from that response is still recorded.
			default:
				clearUrl();
			}

			HeaderIterator headerIterator = res.headerIterator();
			if (headerIterator != null) {
				LogUtils.info("nxx", "headerIterator = " + headerIterator);
				while (headerIterator.hasNext()) {
					Header header = headerIterator.nextHeader();
					if (header.getName().equalsIgnoreCase("content-length")) {
						contentLength = Long.parseLong(header.getValue());
						video.setVideoSize(contentLength);
						// Equal byte counts mean the file is complete; e.g. a size of 5000 with
						// 5000 bytes downloaded sets status 400.
						if (video.getDownloadBytes() == contentLength) {
							video.setDownloadStatus(400);
						}
						// The optional index picks which addDownloadVideo overload is called; only
						// its first value is used.
						if (index.length > 0) {
							DownloadVideoManager.getInstance().addDownloadVideo(video, index[0]);
						} else {
							DownloadVideoManager.getInstance().addDownloadVideo(video);
						}
						return;
					}
				}
			}
		} catch (Exception e) {
			// Resets the size to zero and registers the video without the index, even if one was
			// passed to start.
			this.contentLength = 0;
			this.video.setVideoSize(0);
			if (contentLength > 0 && video.getDownloadBytes() == contentLength) {
				video.setDownloadStatus(400);
			}
			DownloadVideoManager.getInstance().addDownloadVideo(video);
		}
	}

	public void start(final int... index) {
		// Only one worker runs at a time: a call made while the previous thread is alive is
		// ignored.
		if (workerThread == null || !workerThread.isAlive()) {
			workerThread = new Thread(new Runnable() {

				@Override
				public void run() {
					initHttpClient();
					if (index.length > 0) {
						fetchVideoSize(index[0]);
					} else {
						fetchVideoSize();
					}
				}
			});
			workerThread.start();
		}
	}

}
