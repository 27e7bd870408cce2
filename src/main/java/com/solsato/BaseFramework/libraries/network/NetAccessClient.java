/*
 * Runs one HTTP GET or POST through Apache HttpClient for a given request id and turns the outcome
 * into a NetAccessResult holding a status code and either text or a download model. executePost
 * and executeGet each build a fresh client (timeouts, optional proxy, and an https scheme that may
 * carry a supplied server certificate and trust store), build the request, execute it with a
 * context bound to the process-wide cookie store, and pass the response to handleResponse. The
 * client is shut down after each request. handleResponse either reads, decrypts, optionally
 * gunzips and parses the body, or streams it to a file for downloads; it may re-enter executePost
 * to follow a redirect, or executeGet when a download POST gets 405. Thrown exceptions become
 * numeric failure codes in buildErrorResult, every read loop polls the aborted flag, and release
 * must be called to unregister the abort receiver that the constructor registers.
 */
package com.solsato.BaseFramework.libraries.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.ThreadPoolManager;
import app.core.crash.LogUtils;
import app.core.view.ResourceUtils;
import app.crypto.CipherConfig;
import app.crypto.CipherDispatcher;
import app.crypto.UrlUtils;
import net.rentarex.RequestParams;

import com.solsato.BaseFramework.libraries.common.model.DownloadResponseModel;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.ParseException;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.json.JSONObject;

public final class NetAccessClient {
    static final String TAG = "e";
    /**
     * Used for the local broadcast manager and for opening the trust store from the app's assets.
     */
    private Context context;
    /**
     * Prefixes every log line of this instance and is passed to each ProgressEntityWrapper, so all
     * output of one request shares one id.
     */
    long requestId;
    //总耗时标记
    private long startTime;
    //是否已撤销请求
    boolean aborted;
    //请求对象
    HttpGet getRequest;
    /**
     * Package-visible handles to the request being executed. Each execute method overwrites only
     * its own field, and abortRequest accepts either one as an HttpRequestBase.
     */
    HttpPost postRequest;
    /**
     * Written by fillPostEntity with the wrapper around the POST body; executeGet never writes it.
     */
    ProgressEntityWrapper requestBody;
    //监控请求撤销广播接收器
    private BroadcastReceiver abortReceiver = new AbortReceiver(this);
    //默认连接超时时间(单位:ms)
    private static int defaultConnectTimeout = 10 * 1000;
    //默认读取超时时间(单位:ms)
    private static int defaultSoTimeout = 10 * 1000;
    //保存Cookie的存储器
    private static CookieStore cookieStore = new BasicCookieStore();
    //已发起过重定向Post请求的URL
    private final Set<String> redirectedUrls = new HashSet<>();

    /**
     * Each constructed instance stays registered for the abort action until release is called, so
     * every instance needs a matching release.
     */
    NetAccessClient(Context context, long requestId) {
        this.context = context;
        this.requestId = requestId;
        //注册请求撤销广播接收器
        LocalBroadcastManager.getInstance(context).registerReceiver(abortReceiver, new IntentFilter("com.solsato.BaseFramework.ACTION_ABORT_NETACCESS"));
    }

    /**
     * 生成保存了Cookie的HttpContext对象
     */
    private HttpContext createHttpContext() {
        // A new context is made for each execute, but it always points at the static cookieStore,
        // so cookies set by one response are sent by later requests from any instance in the
        // process.
        HttpContext localContext = new BasicHttpContext();
        localContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
        return localContext;
    }

    /**
     * 记录所有的Cookie信息
     */
    private void logCookies() {
        StringBuilder cookieBuilder = new StringBuilder();
        // Logging works on a copied list, so the loop iterates a fixed list even while other
        // requests add to the shared store.
        List<Cookie> cookies = new ArrayList<>(cookieStore.getCookies());
        int i = 1;
        for (Cookie cookie : cookies) {
            // The builder is reused, so it is cleared at the start of each cookie's line.
            cookieBuilder.delete(0, cookieBuilder.length());
            cookieBuilder.append("Version: ").append(cookie.getVersion());
            cookieBuilder.append(" Name: ").append(cookie.getName());
            //Cookie值属于会话凭据，不写入日志
            cookieBuilder.append(" Value: ").append("***");
            cookieBuilder.append(" Domain: ").append(cookie.getDomain());
            cookieBuilder.append(" Path: ").append(cookie.getPath());
            cookieBuilder.append(" ExpiryDate: ").append(cookie.getExpiryDate());
            cookieBuilder.append(" Comment: ").append(cookie.getComment());
            // Numbering starts at 1 with one log line per cookie; an empty store logs nothing.
            LogUtils.error(TAG, String.valueOf(requestId).concat(" Cookie ").concat(String.valueOf(i++)).concat(": ").concat(cookieBuilder.toString()));
        }
    }

    /**
     * 根据Exception创建请求结果对象<br/>
     *
     * @param ex 请求执行过程中抛出的Exception
     * @return 返回表示请求失败的请求结果对象：<br/>
     * 如果是 {@link java.io.UnsupportedEncodingException}，状态码为： 101<br/>
     * 如果是 {@link org.apache.http.client.ClientProtocolException}，状态码为：102<br/>
     * 如果是 {@link org.apache.http.conn.ConnectTimeoutException}，状态码为：103<br/>
     * 如果是 {@link java.io.IOException}，状态码为：104<br/>
     * 如果是 {@link org.apache.http.ParseException}，状态码为：105<br/>
     * 其他任何Exception，状态码为：0
     */
    private NetAccessResult buildErrorResult(Exception ex) {
        // These defaults cover any exception not matched below; for example, a
        // NullPointerException from a null url or params string ends as status 0.
        int status = 0;
        String message = "未知异常";
        String stackTrace = "\n".concat(Log.getStackTraceString(ex));
        UrlUtils.defaultCharset();
        // The order of checks matters: UnsupportedEncodingException, ClientProtocolException and
        // ConnectTimeoutException are all IOException subclasses, so testing IOException first
        // would report every one of them as 104.
        if (ex instanceof UnsupportedEncodingException) {
            status = 101;
            message = "不支持的编码格式异常";
        } else if (ex instanceof ClientProtocolException) {
            status = 102;
            message = "客户端协议异常";
        } else if (ex instanceof ConnectTimeoutException) {
            status = 103;
            message = "连接超时异常";
        } else if (ex instanceof IOException) {
            status = 104;
            // Both branches set the same message; for UnknownHostException the printStackTrace
            // output is appended after the trace already held in stackTrace.
            if (ex instanceof UnknownHostException) {
                message = "数据读写异常";
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                ex.printStackTrace(pw);
                stackTrace += sw.toString();
            } else {
                message = "数据读写异常";
            }
        } else if (ex instanceof ParseException) {
            status = 105;
            message = "数据解析异常";
        }
        // The result text always ends with the stack trace, so callers receive the trace inside
        // the message.
        message += stackTrace;
        // A failure that follows an abort still returns a result but is not logged.
        if (!aborted) {
            LogUtils.error(TAG, String.valueOf(requestId).concat(" ").concat(message));
        }
        return new NetAccessResult(status, message);
    }

    /**
     * 统一处理请求结果<br/>
     *
     * @param isPostReq           是否是POST请求
     * @param resp                请求产生的HttpResponse
     * @param userAgent           请求使用的User-Agent
     * @param url                 请求URL
     * @param params              请求参数
     * @param cryptoType          加密类型
     * @param jsonDataKey         服务器端接收JsonData的key
     * @param uploadFileKey       待上传文件的key
     * @param uploadFilePaths     待上传的文件路径集合
     * @param timeouts            超时时间
     *                            <li>timeouts[0] = 请求超时时间</li>
     *                            <li>timeouts[1] = 响应超时时间</li>
     * @param proxy               设置了代理时，指定代理的服务器IP和Port
     * @param config              加解密信息配置对象
     * @param model               下载模型对象(NULL表示非下载请求)
     * @param progressCallback    数据下载/上传过程中的进度回调
     * @param driverInfo          服务器证书内容
     * @param driverInfoSecondary 证书库路径及密码
     * @return 请求成功返回NetAccessResult(status = 1 or 10, result = 服务器返回的数据包内容);<br/>
     * 请求失败返回NetAccessResult(status > 1, result = 错误提示);
     * @throws java.io.IOException                    IO读写异常
     * @throws javax.crypto.BadPaddingException       加解密异常
     * @throws javax.crypto.IllegalBlockSizeException 加解密异常
     */
    @SuppressWarnings({"unchecked"})
    private NetAccessResult handleResponse(boolean isPostReq, HttpResponse resp, String userAgent, String url, String params, int cryptoType, String jsonDataKey,
                                           String uploadFileKey, String[] uploadFilePaths, int[] timeouts, String proxy, CipherConfig config,
                                           DownloadResponseModel model, ProgressListener progressCallback, String driverInfo, String[] driverInfoSecondary)
            throws IOException, BadPaddingException, IllegalBlockSizeException {
        //记录"建立HTTP连接"耗时
        LogUtils.error(TAG, String.valueOf(requestId).concat(" 建立HTTP连接耗时: ").concat(String.valueOf((System.currentTimeMillis() - startTime))).concat("ms"));
        //获取协议内容
        StatusLine sl = resp.getStatusLine();
        LogUtils.error(TAG, String.valueOf(requestId).concat(" StatusLine: ").concat(sl.toString()));
        int statusCode = sl.getStatusCode();
        // Only 200 and 206 take the success path. 206 is the reply to a Range header from
        // applyRangeHeader, so partial downloads are treated as success.
        if (statusCode != HttpStatus.SC_OK && statusCode != HttpStatus.SC_PARTIAL_CONTENT) {
            //支持重定向(regetUrl)
            if (isPostReq && (statusCode == HttpStatus.SC_MOVED_PERMANENTLY
                    || statusCode == HttpStatus.SC_MOVED_TEMPORARILY
                    || statusCode == HttpStatus.SC_TEMPORARY_REDIRECT)) {
                // Without a Location header, or when the target was already visited, the POST is
                // not re-sent and the response is treated as a failure.
                String regetUrl = url;
                // Only the first Location header is used.
                Header[] headers = resp.getAllHeaders();
                for (Header header : headers) {
                    if (header.getName().equals("Location")) {
                        regetUrl = header.getValue();
                        LogUtils.error(TAG, String.valueOf(requestId).concat(" ").concat("发现重定向URL为").concat(regetUrl));
                        break;
                    }
                }
                // Loop guard: url is added to redirectedUrls before resending, and a target
                // already in the set is refused. Tracing A to B and back to A: A is added and B is
                // absent, so B is posted; then B is added, but A is in the set, so the chain stops
                // with 108. The set belongs to this instance and the resend runs on the same
                // instance, so it grows across the whole chain.
                if (regetUrl != null && !regetUrl.equals(url) && redirectedUrls.add(url) && !redirectedUrls.contains(regetUrl)) {
                    LogUtils.error(TAG, String.valueOf(requestId).concat(" ").concat("发起重定向Post请求..."));
                    // The redirected POST re-encrypts and resends the same params, files and
                    // settings with a new client, and its result replaces this one. The current
                    // client stays open until this call returns.
                    return executePost(userAgent, regetUrl, params, cryptoType, jsonDataKey, uploadFileKey, uploadFilePaths,
                            timeouts, proxy, config, model, progressCallback, driverInfo, driverInfoSecondary);
                }
            }
            //请求失败
            String message = "服务器响应异常，状态码为: " + statusCode;
            if (!aborted) {
                LogUtils.error(TAG, String.valueOf(requestId).concat(" ").concat(message));
            }
            //下载时服务器不支持Post，改用Get重试
            if (isPostReq && statusCode == HttpStatus.SC_METHOD_NOT_ALLOWED && model != null) {
                // Only a download POST (model non-null) answered with 405 is retried as a GET with
                // the original url and params, which executeGet appends as a query parameter.
                LogUtils.error(TAG, String.valueOf(requestId).concat(" ").concat("服务器不支持以Post方式来下载文件，换为Get方式重试..."));
                return executeGet(userAgent, url, params, cryptoType, jsonDataKey, timeouts, proxy, config, model,
                        progressCallback, driverInfo, driverInfoSecondary);
            }
            // Every other status outside 200 and 206 ends as 108, including a redirect that was
            // refused or had no usable Location.
            return new NetAccessResult(108, message);
        } else {
            //记录Cookie信息
            logCookies();
            //请求成功
            if (model == null) {
                // startTime is reused from here on to time the body read, then the decryption,
                // then any gunzip, in turn.
                startTime = System.currentTimeMillis();
                HttpEntity entity = resp.getEntity();
                // Content-Length is taken before the body is read; HttpEntity reports a negative
                // value when the length is unknown.
                String contentLen = String.valueOf(entity.getContentLength());
                // readEntityBytes has already removed any gzip framing from the raw body before
                // the text is decoded. EntityLength below therefore counts characters of decoded
                // text and may differ from ContentLength even after a complete read, for example
                // with a gzip body or multibyte characters.
                String orig = readEntityString(entity, progressCallback, UrlUtils.defaultCharset());
                // orig is null only when the response has no entity, and that case falls through
                // to 109.
                if (orig != null) {
                    String entityLen = String.valueOf(orig.length());
                    if (!aborted) {
                        LogUtils.error(TAG, String.valueOf(requestId).concat(" 读取响应数据耗时: ")
                                .concat(String.valueOf(System.currentTimeMillis() - startTime)).concat("ms, ContentLength: ")
                                .concat(contentLen).concat(", EntityLength: ").concat(entityLen).concat(", they are ")
                                .concat(contentLen.equals(entityLen) ? "same." : "different!"));
                    }
                    startTime = System.currentTimeMillis();
                    // Decryption runs on the bytes of the decoded body text, re-encoded with the
                    // same charset that decoded it.
                    byte[] data = CipherDispatcher.decryptWithConfig(orig.getBytes(UrlUtils.defaultCharset()), config);
                    if (!aborted) {
                        LogUtils.error(TAG, String.valueOf(requestId).concat(" 解密响应数据耗时: ")
                                .concat(String.valueOf(System.currentTimeMillis() - startTime)).concat("ms"));
                    }
                    if (data == null) {//解码或解密失败
                        LogUtils.error(TAG, String.valueOf(requestId).concat(" ").concat("数据解码/解密异常，Json2Model失败!"));
                        return new NetAccessResult(107, "数据解码/解密异常，Json2Model失败!");
                    }
                    // This is a second gzip check, made on the decrypted bytes, so compression
                    // applied inside the encryption is undone here. Gzip framing on the raw body
                    // was already stripped while reading.
                    if (isGzipData(data)) {
                        startTime = System.currentTimeMillis();
                        orig = gunzipToString(data);
                        if (!aborted) {
                            LogUtils.error(TAG, String.valueOf(requestId).concat(" 解压响应数据耗时: ")
                                    .concat(String.valueOf(System.currentTimeMillis() - startTime)).concat("ms"));
                        }
                    } else {
                        orig = new String(data, UrlUtils.defaultCharset());
                    }
                    // Each successfully decoded body goes to a ResponsePrinter on the shared pool
                    // before any parsing.
                    dispatchResponse(orig);
                    // In this mode the body is a JSON envelope. Its statusCode string becomes the
                    // result status and its content string becomes the result text; for example,
                    // {"statusCode":"1","content":"x"} gives NetAccessResult(1, "x"). A missing
                    // key or a non-numeric statusCode is printed and falls through to 109.
                    if (RequestParams.supportsLocalCache(cryptoType)) {
                        NetAccessResult result = null;
                        try {
                            JSONObject json = new JSONObject(orig);
                            //响应状态码
                            String status = json.getString("statusCode");
                            //响应包体
                            String respBody = json.getString("content");
                            result = new NetAccessResult(Integer.parseInt(status), respBody);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (result != null) {
                            return result;
                        }
                    } else {
                        // Other modes return the whole decoded text with status 1, without looking
                        // inside it.
                        return new NetAccessResult(1, orig);
                    }
                }
                //数据解析异常
                if (!aborted) {
                    LogUtils.error(TAG, String.valueOf(requestId).concat(" ").concat("服务器响应数据有误，Json2Model失败!"));
                }
                return new NetAccessResult(109, "服务器响应数据有误，Json2Model失败!");
            } else {
                // Download path: the raw body is written to the model's save path, with no
                // decryption or second gunzip.
                File savedFile = saveEntityToFile(resp.getEntity(), progressCallback, model.getFileSavePath(), model.isAppend());
                // savedFile is null only when the response has no entity. An aborted download
                // still returns the partly written file and status 10.
                if (savedFile == null) {
                    String msg = model.getFileSavePath().concat(" 下载失败!");
                    LogUtils.error(TAG, String.valueOf(requestId).concat(" ").concat(msg));
                    return new NetAccessResult(112, msg);
                }
                // The result carries the model itself, not the file or its contents.
                return new NetAccessResult(10, model);
            }
        }
    }

    /**
     * 从HttpEntity中读取文件流，写入指定位置<br/>
     */
    private File saveEntityToFile(HttpEntity entity, ProgressListener callback, String filePath, boolean append) throws IOException {
        // The body is copied in 1 KB chunks. After each chunk, onStart receives the bytes written
        // so far and Content-Length, which may be negative when unknown.
        File outputFile = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            if (entity != null) {
                inputStream = entity.getContent();
                // With append false an existing file is truncated; with append true writing
                // continues after its current end.
                fileOutputStream = new FileOutputStream(filePath, append);
                byte[] buffer = new byte[1024];
                int n;
                long totalLength = 0;
                while ((n = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, n);
                    if (callback != null) {
                        totalLength += n;
                        callback.onStart(totalLength, entity.getContentLength());
                    }
                    // Abort is checked after each write, so the chunk already read is still
                    // written before the loop stops.
                    if (aborted) {
                        break;
                    }
                }
                outputFile = new File(filePath);
            }
        } finally {
            // Both streams are closed in finally, so a failed read or write never leaves the file
            // open.
            ResourceUtils.closeQuietly(new Closeable[]{inputStream, fileOutputStream});
        }
        return outputFile;
    }

    /**
     * 从HttpEntity中读取文件内容，并转换为String
     *
     * @param entity   HttpEntity对象
     * @param callback 读取过程回调,用于计算传输进度
     * @param encoding 文件流编码
     * @return 转换后的String
     */
    private String readEntityString(HttpEntity entity, ProgressListener callback, String encoding) throws IOException {
        // The whole body is decoded in one go; the result is null only when the entity is null.
        byte[] bytes = readEntityBytes(entity, callback);
        return bytes != null ? new String(bytes, encoding) : null;
    }

    /**
     * 创建用于执行http(s)请求的Client对象<br/>
     *
     * @param isPostReq    是否Post请求
     * @param userAgent    请求使用的User-Agent
     * @param timeouts     超时时间
     *                     <li>timeouts[0] = 请求超时时间</li>
     *                     <li>timeouts[1] = 响应超时时间</li>
     * @param driverInfo   服务器证书内容
     * @param caCertPasswd 证书库路径(caCertPasswd[0])及密码(caCertPasswd[1])
     * @return DefaultHttpClient对象
     */
    private DefaultHttpClient createHttpClient(boolean isPostReq, String userAgent, int[] timeouts, String driverInfo, String[] caCertPasswd) {
        //配置超时时间
        timeouts = resolveTimeouts(timeouts, false);
        // Timeouts were resolved to two positive values with modifyDefault false, so both indexes
        // below are valid and the static defaults stay unchanged.
        BasicHttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setUserAgent(params, userAgent);
        HttpProtocolParams.setHttpElementCharset(params, HTTP.UTF_8);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        HttpConnectionParams.setConnectionTimeout(params, timeouts[0]);
        HttpConnectionParams.setSoTimeout(params, timeouts[1]);
        // Automatic redirects are turned off for POST, so a 301, 302 or 307 reaches
        // handleResponse, which resends the POST itself; GET keeps the library's own redirect
        // handling.
        if (isPostReq && HttpClientParams.isRedirecting(params)) {
            HttpClientParams.setRedirecting(params, false);//不自动执行重定向
        }
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        Scheme httpScheme = new Scheme("http", PlainSocketFactory.getSocketFactory(),
                80 /* default port for http */);
        schemeRegistry.register(httpScheme);

        Scheme httpsScheme = null;
        try {
            //启用SNI
            httpsScheme = new Scheme("https", new TlsSocketFactory(this, null, null, null), 443 /* default port for https */);
        } catch (Exception e) {
            // If the default https scheme cannot be built, httpsScheme stays null and gets a value
            // only if the certificate branch below succeeds; otherwise no https scheme is
            // registered.
            LogUtils.error(TAG, String.valueOf(requestId).concat(" ").concat("注册带SNI支持的安全证书协议失败\n").concat(Log.getStackTraceString(e)));
        }
        // When certificate text is supplied, the https scheme is rebuilt around a key store
        // holding that one X.509 certificate under alias ServerCertInfo. Any failure here is
        // logged, and the scheme built above is kept.
        if (!TextUtils.isEmpty(driverInfo)) {
            InputStream keyStoreInputStream = null, trustStoreInputStream = null;
            try {
                keyStoreInputStream = new ByteArrayInputStream(driverInfo.getBytes(UrlUtils.defaultCharset()));
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null);// 初始化空的证书库
                Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(keyStoreInputStream);
                keyStore.setCertificateEntry("ServerCertInfo", certificate);
                KeyStore caStore = null;
                String password = null;
                // A BKS trust store is loaded only when both a path and a password are non-empty;
                // otherwise caStore and password stay null.
                if (caCertPasswd != null && caCertPasswd.length > 1
                        && !TextUtils.isEmpty(caCertPasswd[0]) && !TextUtils.isEmpty(caCertPasswd[1])) {
                    ResourceUtils.closeQuietly(new Closeable[]{keyStoreInputStream});
                    password = caCertPasswd[1];
                    caStore = KeyStore.getInstance("BKS");
                    InputStream assetStream = null;
                    //优先从assets中读取证书库，失败时按文件路径读取
                    try {
                        // The path is tried as an asset name first. Any failure falls back to
                        // opening it as a file path, and if that also fails, the whole certificate
                        // branch fails.
                        assetStream = context.getAssets().open(caCertPasswd[0]);
                    } catch (Exception e) {
                        assetStream = new FileInputStream(caCertPasswd[0]);
                    }
                    trustStoreInputStream = assetStream;
                    caStore.load(trustStoreInputStream, password.toCharArray());
                }
                httpsScheme = new Scheme("https", new TlsSocketFactory(this, keyStore, caStore, password), 443 /* default port for https */);
            } catch (Exception e) {
                LogUtils.error(TAG, String.valueOf(requestId).concat(" ").concat("注册带SNI支持的自签名安全证书协议失败\n").concat(Log.getStackTraceString(e)));
            } finally {
                ResourceUtils.closeQuietly(new Closeable[]{keyStoreInputStream, trustStoreInputStream});
            }
        }
        if (httpsScheme != null) {
            schemeRegistry.register(httpsScheme);
        }
        // Each call builds its own connection manager, which shutdownClient closes once the
        // request ends.
        ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
        return new DefaultHttpClient(cm, params);
    }

    //异步分发返回的数据
    private void dispatchResponse(String response) {
        // The caller does not wait for the printer to finish.
        ThreadPoolManager.getInstance().execute(new ResponsePrinter(this, response));
    }

    //分段下载支持
    private void applyRangeHeader(HttpRequest request, DownloadResponseModel model) {
        // Accept-Encoding identity is sent on every request, asking the server for an uncompressed
        // body.
        request.setHeader("Accept-Encoding", "identity");
        if (model != null) {
            //下载文件----设置下载区间(分段下载)
            String range = model.getHeaderForRange();
            // With an empty or null range from the model, no Range header is sent and the whole
            // resource is requested.
            if (!TextUtils.isEmpty(range)) {
                request.setHeader("Range", range);
                LogUtils.error(TAG, String.valueOf(requestId).concat(" RequestHeader.Range: ").concat(range));
            }
        }
    }

    //关闭Client以释放资源
    private void shutdownClient(HttpClient client) {
        // Null checks let this run from finally even when building the client threw before
        // httpClient was assigned.
        if (client != null && client.getConnectionManager() != null) {
            client.getConnectionManager().shutdown();
        }
    }

    //解析并应用代理设置("ip:port"格式)
    private void applyProxy(HttpClient client, String proxy) {
        if (!TextUtils.isEmpty(proxy)) {
            int pos = 0;
            int count = 0;
            int index;
            // Counts the colons and remembers the position just after the last one.
            while ((index = proxy.indexOf(":", pos)) != -1) {
                count++;
                pos = index + 1;
            }
            // Only a value with exactly one colon is used; for example, host:8080 gives pos 5,
            // host substring(0, 4) = host and port 8080. Values with no colon or several colons
            // are skipped without logging, and a non-numeric port is caught and logged.
            if (count == 1) {
                try {
                    String ip = proxy.substring(0, pos - 1);
                    int port = Integer.parseInt(proxy.substring(pos));
                    HttpHost p = new HttpHost(ip, port);
                    client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, p);
                    LogUtils.error(TAG, String.valueOf(requestId).concat(" Proxy: ").concat(p.toHostString()));
                } catch (Exception e) {
                    LogUtils.error(TAG, String.valueOf(requestId).concat(" Proxy Format Error!"));
                }
            }
        }
    }

    //撤销指定请求
    final void abortRequest(final HttpRequestBase request) {
        // The abort runs on the shared thread pool as an AbortRequestRunnable, so this call
        // returns at once.
        ThreadPoolManager.getInstance().execute(new AbortRequestRunnable(this, request));
    }

    /**
     * 判断流的起始三个字节，是否代表gzip封装数据。
     *
     * @param is 输入流
     * @return 是gzip返回true; 否则返回false;
     * @throws IOException IO异常
     */
    private boolean isGzipStream(InputStream is) throws IOException {
        // mark(3) followed by reset() rewinds the stream, so the three peeked bytes are still read
        // by the caller; this needs a stream that supports mark, such as the BufferedInputStream
        // that readEntityBytes passes. A short read leaves zeros in head, so it cannot match the
        // gzip header.
        byte[] head = new byte[3];
        is.mark(3);
        is.read(head);
        is.reset();
        return isGzipData(head);
    }

    /**
     * Encrypts params with config and attaches them as the POST body, returning false only when
     * encryption yields null, which executePost reports as 106. When
     * RequestParams.hasRequestBody(cryptoType) is true a multipart form is built; otherwise the
     * text is sent as a JSON body.
     */
    private boolean fillPostEntity(HttpPost httpPost, String params, int cryptoType, String jsonDataKey,
                                   String uploadFileKey, String[] uploadFilePaths, CipherConfig config,
                                   ProgressListener callback) throws UnsupportedEncodingException {
        byte[] postParams = CipherDispatcher.encryptWithConfig(params.getBytes(UrlUtils.defaultCharset()), config);
        if (postParams == null) {//编码或加密失败
            return false;
        } else {
            String paramsStr = new String(postParams, UrlUtils.defaultCharset());
            if (RequestParams.hasRequestBody(cryptoType)) {//有UploadData
                MultipartEntity formEntity = new MultipartEntity();
                // An empty encrypted string adds no text part, so a form may carry only files.
                if (!paramsStr.equals("")) {//有JsonData
                    String key = TextUtils.isEmpty(jsonDataKey) ? "data" : jsonDataKey;
                    formEntity.addPart(key, new StringBody(paramsStr, Charset.forName(HTTP.UTF_8)));
                }
                if (uploadFilePaths != null && uploadFilePaths.length > 0) {
                    for (String uploadFilePath : uploadFilePaths) {
                        if (!TextUtils.isEmpty(uploadFilePath)) {
                            // Paths without a separator are skipped. The part name is
                            // uploadFileKey when it is given, so all files then share one name;
                            // otherwise it is the file name, e.g. dir/a.jpg gives a.jpg.
                            int pos = uploadFilePath.lastIndexOf(File.separator);
                            if (pos != -1) {
                                LogUtils.error(TAG, String.valueOf(requestId).concat(" UploadFile: ").concat(uploadFilePath));
                                String key = TextUtils.isEmpty(uploadFileKey) ? uploadFilePath.substring(pos + 1) : uploadFileKey;
                                formEntity.addPart(key, new FileBody(new File(uploadFilePath)));
                            }
                        }
                    }
                }
                // Both branches wrap the body in a ProgressEntityWrapper with requestId and the
                // callback before attaching it.
                ProgressEntityWrapper entity = new ProgressEntityWrapper(formEntity, requestId, callback);
                httpPost.setEntity(entity);
                //监控进度
                requestBody = entity;
            } else {//有JsonData但无UploadData
                StringEntity jsonBody = new StringEntity(paramsStr, UrlUtils.defaultCharset());
                ProgressEntityWrapper entity = new ProgressEntityWrapper(jsonBody, requestId, callback);
                httpPost.setEntity(entity);
                httpPost.setHeader("Content-Type", "application/json; charset=utf-8");
                //监控进度
                requestBody = entity;
            }
            return true;
        }
    }

    /**
     * 判断是否是gzip压缩的数据包。
     *
     * @param data 服务器返回的数据包
     * @return 返回true表示是，否则返回false；
     */
    private boolean isGzipData(byte[] data) {
        // GZIP_MAGIC is 0x8b1f in little-endian order, so a gzip stream starts with 0x1f, 0x8b and
        // then compression method 8 (deflate). The bytes 1F 8B 08 match; null or fewer than three
        // bytes never do, and & 0xFF turns signed bytes into values from 0 to 255.
        return data != null && data.length >= 3 &&
                (data[0] & 0xFF) == (GZIPInputStream.GZIP_MAGIC & 0xFF) &&
                (data[1] & 0xFF) == (GZIPInputStream.GZIP_MAGIC >> 8) &&
                (data[2] & 0xFF) == Deflater.DEFLATED;
    }

    /**
     * 从HttpEntity中读取文件内容并转换为byte[]数组<br/>
     *
     * @param entity   HttpEntity对象
     * @param callback 读取过程回调,用于计算传输进度
     * @return 二进制字节数组
     */
    private byte[] readEntityBytes(HttpEntity entity, ProgressListener callback) throws IOException {
        byte[] content = null;
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            if (entity != null) {
                inputStream = new BufferedInputStream(entity.getContent());
                // The body is gunzipped whenever its first bytes form a gzip header, without
                // looking at any Content-Encoding header.
                if (isGzipStream(inputStream)) {//判断内容是否为Gzip压缩封装数据
                    inputStream = new GZIPInputStream(inputStream);
                }
                outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                long totalLength = 0;
                while ((n = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, n);
                    // Progress counts bytes after any gunzip, while the total is the raw
                    // Content-Length, so for a gzip body the count can exceed the total.
                    if (callback != null) {
                        totalLength += n;
                        callback.onStart(totalLength, entity.getContentLength());
                    }
                    // After an abort, the bytes read so far are still returned as content.
                    if (aborted) {
                        break;
                    }
                }
                content = outputStream.toByteArray();
            }
        } finally {
            ResourceUtils.closeQuietly(new Closeable[]{inputStream, outputStream});
        }
        return content;
    }


    /**
     * Returns a new {connect, read} pair in milliseconds. A null array or one shorter than two
     * takes both static defaults, and each non-positive entry takes its own default; with the
     * initial defaults, {0, 5000} gives {10000, 5000}. With modifyDefault true, the resolved pair
     * becomes the static default for every later call in the process, and the input array is never
     * changed.
     */
    public static int[] resolveTimeouts(int[] timeouts, boolean modifyDefault) {
        int connect;
        int read;
        if (timeouts == null || timeouts.length < 2) {
            connect = defaultConnectTimeout;
            read = defaultSoTimeout;
        } else {
            connect = (timeouts[0] > 0) ? timeouts[0] : defaultConnectTimeout;
            read = (timeouts[1] > 0) ? timeouts[1] : defaultSoTimeout;
        }
        if (modifyDefault) {
            defaultConnectTimeout = connect;
            defaultSoTimeout = read;
        }
        return new int[]{connect, read};
    }

    /**
     * 把Gzip封装数据解析为字符串
     *
     * @param data 服务器返回的压缩数据包
     * @return 返回解压字符串
     */
    private String gunzipToString(byte[] data) throws IOException {
        // The whole array is inflated in memory; an abort stops after the current chunk and
        // returns the text decoded so far. Input without a gzip header makes the GZIPInputStream
        // constructor throw, so callers check isGzipData first.
        ByteArrayInputStream bis = null;
        GZIPInputStream zis = null;
        ByteArrayOutputStream baos = null;
        try {
            bis = new ByteArrayInputStream(data);
            zis = new GZIPInputStream(bis);
            baos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int len;
            while ((len = zis.read(b)) != -1) {
                baos.write(b, 0, len);
                if (aborted) {
                    break;
                }
            }
            return new String(baos.toByteArray(),UrlUtils.defaultCharset());
        } finally {
            ResourceUtils.closeQuietly(new Closeable[]{bis, zis, baos});
        }
    }

    /**
     * 执行Post请求
     *
     * @param userAgent        请求使用的User-Agent
     * @param url              请求URL
     * @param params           请求参数
     * @param cryptoType       加密类型
     * @param jsonDataKey      服务器端接收JsonData的key
     * @param uploadFileKey    待上传文件的key
     * @param uploadFilePaths  待上传的文件路径集合
     * @param timeouts         超时时间
     *                         <li>timeouts[0] = 请求超时时间</li>
     *                         <li>timeouts[1] = 响应超时时间</li>
     * @param proxy            设置了代理时，指定代理的服务器IP和Port
     * @param config           加解密信息配置对象
     * @param model            下载模型对象(NULL表示非下载请求)
     * @param progressCallback 数据下载/上传过程中的进度回调
     * @param driverInfo       服务器证书内容
     * @param caCertPasswd     证书库路径及密码
     * @return 本次请求结果，包含了状态和描述信息
     */
    NetAccessResult executePost(String userAgent, String url, String params, int cryptoType, String jsonDataKey,
                                String uploadFileKey, String[] uploadFilePaths, int[] timeouts, String proxy, CipherConfig config,
                                DownloadResponseModel model, ProgressListener progressCallback, String driverInfo, String[] caCertPasswd) {
        // startTime is set before the client is built, so the first log covers building the client
        // and request; it is reset just before execute, so the first log in handleResponse covers
        // the network exchange.
        NetAccessResult response;
        DefaultHttpClient httpClient = null;
        try {
            //标记开始时间
            startTime = System.currentTimeMillis();
            //创建HttpClient对象
            httpClient = createHttpClient(true, userAgent, timeouts, driverInfo, caCertPasswd);
            //设置代理
            applyProxy(httpClient, proxy);
            //创建POST请求体
            HttpPost postRequest = (HttpPost) buildRequest(true, url.trim(), params, jsonDataKey, config, model);
            this.postRequest = postRequest;
            // Params are encrypted here rather than in buildRequest, which uses only the URL for
            // POST.
            if (!fillPostEntity(postRequest, params, cryptoType, jsonDataKey, uploadFileKey, uploadFilePaths, config, progressCallback)) {
                String info = "数据编码/加密异常，请求报文创建失败!";
                LogUtils.error(TAG, String.valueOf(requestId).concat(" ").concat(info));
                return new NetAccessResult(106, info);
            }
            //记录"创建Request对象"耗时
            LogUtils.error(TAG, String.valueOf(requestId).concat(" 构造HttpRequest对象耗时: ").concat(String.valueOf((System.currentTimeMillis() - startTime))).concat("ms"));
            //重置时间
            startTime = System.currentTimeMillis();
            //执行HTTP POST请求
            HttpResponse httpResponse = httpClient.execute(postRequest, createHttpContext());
            //处理Response对象
            response = handleResponse(true, httpResponse, userAgent, url, params, cryptoType, jsonDataKey,
                    uploadFileKey, uploadFilePaths, timeouts, proxy, config, model, progressCallback, driverInfo, caCertPasswd);
        } catch (Exception httpException) {
            // Any exception becomes a failure result. The finally block shuts the client down on
            // every path, including the early 106 return and after a nested redirect or GET retry.
            response = buildErrorResult(httpException);
        } finally {
            //关闭Client以释放资源
            shutdownClient(httpClient);
        }
        return response;
    }

    /**
     * 执行Get请求
     *
     * @param userAgent           请求使用的User-Agent
     * @param url                 请求URL
     * @param params              请求参数
     * @param cryptoType          加密类型
     * @param jsonDataKey         服务器端接收JsonData的key
     * @param timeouts            超时时间
     *                            <li>timeouts[0] = 请求超时时间</li>
     *                            <li>timeouts[1] = 响应超时时间</li>
     * @param proxy               设置了代理时，指定代理的服务器IP和Port
     * @param config              加解密信息配置对象
     * @param model               下载模型对象(NULL表示非下载请求)
     * @param progressCallback    数据下载/上传过程中的进度回调
     * @param driverInfo          服务器证书内容
     * @param driverInfoSecondary 证书库路径及密码
     * @return 本次请求结果，包含了状态和描述信息
     */
    NetAccessResult executeGet(String userAgent, String url, String params, int cryptoType, String jsonDataKey, int[] timeouts,
                               String proxy, CipherConfig config, DownloadResponseModel model, ProgressListener progressCallback,
                               String driverInfo, String[] driverInfoSecondary) {
        NetAccessResult response;
        DefaultHttpClient httpClient = null;
        try {
            //标记开始时间
            startTime = System.currentTimeMillis();
            //创建HttpClient对象
            httpClient = createHttpClient(false, userAgent, timeouts, driverInfo, driverInfoSecondary);
            //设置代理
            applyProxy(httpClient, proxy);
            //创建GET请求体
            HttpGet getRequest = (HttpGet) buildRequest(false, url.trim(), params, jsonDataKey, config, model);
            // The field is assigned before the null check, so a failed encryption leaves
            // getRequest null.
            this.getRequest = getRequest;
            // handleResponse gets isPostReq false with null url, params and timeouts, so a GET
            // never resends after a redirect status and never retries.
            if (getRequest == null) {
                String info = "数据编码/加密异常，请求报文创建失败!";
                LogUtils.error(TAG, String.valueOf(requestId).concat(" ").concat(info));
                return new NetAccessResult(106, info);
            }
            //记录"创建Request对象"耗时
            LogUtils.error(TAG, String.valueOf(requestId).concat(" 构造HttpRequest对象耗时: ").concat(String.valueOf((System.currentTimeMillis() - startTime))).concat("ms"));
            //重置时间
            startTime = System.currentTimeMillis();
            //执行HTTP GET请求
            HttpResponse httpResponse = httpClient.execute(getRequest, createHttpContext());
            //处理Response对象
            response = handleResponse(false, httpResponse, null, null, null, cryptoType, null, null, null, null, null, config, model, progressCallback, driverInfo, driverInfoSecondary);
        } catch (Exception httpException) {
            response = buildErrorResult(httpException);
        } finally {
            //关闭Client以释放资源
            shutdownClient(httpClient);
        }
        return response;
    }

    /**
     * 创建请求体<br/>
     *
     * @param isPostReq   是否是POST请求
     * @param url         请求URL
     * @param params      请求参数
     * @param jsonDataKey 服务器端接收JsonData的key
     * @param config      加解密信息配置对象
     * @param model       下载模型对象(NULL表示非下载请求)
     * @return 请求体；GET参数编码/加密失败时返回null
     * @throws java.io.UnsupportedEncodingException 编码异常
     */
    HttpRequest buildRequest(boolean isPostReq, String url, String params, String jsonDataKey, CipherConfig config, DownloadResponseModel model) throws UnsupportedEncodingException {
        HttpRequest request;
        // For POST only the URL is used here, and params are logged masked in both branches.
        if (isPostReq) {
            LogUtils.error(TAG, String.valueOf(requestId).concat(" URL: ").concat(url));
            LogUtils.error(TAG, String.valueOf(requestId).concat(" Params: ").concat("***"));
            request = new HttpPost(url);
        } else {
            String key = TextUtils.isEmpty(jsonDataKey) ? "data" : jsonDataKey;
            // Encryption failure returns null before applyRangeHeader runs; executeGet reports it
            // as 106.
            byte[] getParams = CipherDispatcher.encryptWithConfig(params.getBytes(UrlUtils.defaultCharset()), config);
            if (getParams == null) {
                return null;
            } else {
                String paramsStr = new String(getParams, UrlUtils.defaultCharset());
                // The encrypted text is appended as one query parameter, named jsonDataKey or
                // data: a/b becomes a/b?data=x, a/b?k=v becomes a/b?k=v&data=x, and a/b? becomes
                // a/b?data=x. An empty result leaves the URL without it.
                if (!paramsStr.equals("")) {
                    if (!url.endsWith("?")) {
                        if (!url.contains("?")) {
                            url += "?";
                        } else {
                            url += "&";
                        }
                    }
                    url += key + "=" + paramsStr;
                }
                url = UrlUtils.normalizeUrl(url, UrlUtils.defaultCharset(), UrlUtils.defaultCharset());
                LogUtils.error(TAG, String.valueOf(requestId).concat(" URL: ").concat(url));
                LogUtils.error(TAG, String.valueOf(requestId).concat(" Params: ").concat("***"));
                request = new HttpGet(url);
            }
        }
        //分段下载支持
        applyRangeHeader(request, model);
        return request;
    }

    /**
     * 检查请求是否已撤销
     */
    boolean isAborted() {
        // The read loops of this class test the same field and stop early once it is true.
        return aborted;
    }


    //释放资源
    void release() {
        //注销请求撤销广播接收器
        LocalBroadcastManager.getInstance(context).unregisterReceiver(abortReceiver);
        // After release the instance no longer receives abort broadcasts.
        abortReceiver = null;
    }
}
