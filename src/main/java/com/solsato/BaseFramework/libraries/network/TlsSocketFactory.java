/*
 * Supplies TLS sockets to Apache HttpClient from its own SSLContext, built from an optional trust
 * store and an optional client key store. Both socket methods enable every protocol the context
 * supports. The layered one also sets the host name on the socket's address through reflection and
 * runs the inherited hostname verifier before returning.
 */
package com.solsato.BaseFramework.libraries.network;

import android.text.TextUtils;

import app.core.crash.LogUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 用于HTTPS请求的SSLSocketFactory自定义实现类
 */
class TlsSocketFactory extends SSLSocketFactory {
    private SSLContext sslContext;
    final NetAccessClient owner;

    public TlsSocketFactory(NetAccessClient client, KeyStore truststore
            , KeyStore keystore, String keystorePwd)
            throws KeyManagementException, KeyStoreException
            , NoSuchAlgorithmException, UnrecoverableKeyException {
        super(truststore);
        owner = client;

        TrustManagerFactory trustFactory = null;
        if (null != truststore) {
            trustFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustFactory.init(truststore);
        }

        KeyManagerFactory keyFactory = null;
        // Client keys are loaded only when both a key store and a non-empty password are given;
        // otherwise no key managers are passed.
        if (null != keystore && !TextUtils.isEmpty(keystorePwd)) {
            keyFactory = KeyManagerFactory
                    .getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyFactory.init(keystore, keystorePwd.toCharArray());
        }

        sslContext = SSLContext.getInstance("TLS");
        // Passing null for either manager array makes SSLContext use the platform default, so a
        // null trust store falls back to the default trusted certificates.
        sslContext.init(null != keyFactory ? keyFactory.getKeyManagers() : null
                , null != trustFactory ? trustFactory.getTrustManagers() : null, new SecureRandom());
    }

    /**
     * 设置可使用的TLS类型
     */
    private void applyProtocols(Socket socket) {
        // Uses the supported protocols, not the default enabled ones, so every protocol the
        // provider offers is turned on. The cast requires a socket created by this context.
        SSLParameters sslparams = sslContext.getSupportedSSLParameters();
        ((SSLSocket) socket).setEnabledProtocols(sslparams.getProtocols());
    }

    @Override
    public Socket createSocket() throws IOException {
        Socket socket = sslContext.getSocketFactory().createSocket();
        applyProtocols(socket);
        return socket;
    }

    /**
     * 通过反射为套接字地址设置主机名后再创建SSL套接字
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {
        try {
            // Writes the requested host into the private hostName field of the socket's
            // InetAddress. If the field cannot be reached, the error is only logged and the socket
            // is still created.
            Field host2 = InetAddress.class.getDeclaredField("hostName");
            host2.setAccessible(true);
            host2.set(socket.getInetAddress(), host);
        } catch (Exception e) {
            LogUtils.error(NetAccessClient.TAG, owner.requestId + " Set hostName for socket error!");
        }

        Socket  sslSocket = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        applyProtocols(sslSocket);
        // A host name mismatch makes the verifier throw, so the socket is not returned.
        getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
        return sslSocket;
    }
}
