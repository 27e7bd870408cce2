/*
 * Creates a fresh DefaultHttpClient with default settings, after setting the browser-compatible
 * hostname verifier on the SSLSocketFactory that getSocketFactory returns.
 */
package com.solsato.licaieduplatform.common.sync;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpClientFactory {

	public static HttpClient createHttpClient() {
		SSLSocketFactory factory = org.apache.http.conn.ssl.SSLSocketFactory
				.getSocketFactory();
		factory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		HttpClient client=new DefaultHttpClient();
		return client;
	}
}
