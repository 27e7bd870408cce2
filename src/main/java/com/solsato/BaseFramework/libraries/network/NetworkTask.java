/*
 * Runs one network request as an AsyncTask and hands the outcome to a ResultCallback. Before the
 * work starts, the UI-thread step fills a static user agent once from a WebView. The background
 * step takes one of two paths. It either builds the request only and post-processes a preset
 * result, or it sends a real POST or GET through a new NetAccessClient, chosen by cryptoType.
 * Afterwards the client is released and an abort replaces the result with status 0. When run
 * through doInBackground, the callback is invoked on the worker thread, and the task itself always
 * returns null.
 */
package com.solsato.BaseFramework.libraries.network;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import net.rentarex.RequestParams;
import app.crypto.CipherConfig;
import app.core.net.JsonUtils;
import app.core.crash.LogUtils;

import com.solsato.BaseFramework.libraries.common.model.DownloadResponseModel;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.io.Serializable;

/**
 * 网络请求链接的异步线程
 */
public final class NetworkTask extends AsyncTask<RequestModel, Integer, Void> {
    private Context context;
    private long taskId;
    private String url;
    private int requestCode;
    private int cryptoType;
    private String sign;
    private String extraData;
    private String[] headers;
    private int[] statusCodes;
    private String charset;
    //加密
    private CipherConfig encryptor;
    //下载与进度
    private DownloadResponseModel downloadModel;
    private ProgressListener progressListener;
    private String cacheKey;
    private String[] extraValues;
    //批改网络结果，则传入result，将不会放行网络请求（不经后续的请求流程）
    private NetAccessResult<Serializable> result;
    //网络结果回调
    private ResultCallback resultCallback;
    //应用的UserAgent
    private static String userAgent;

    //该构造函数进入后，将不经后续的请求流程
    public NetworkTask(Context context, long taskId, String url, int cryptoType
            , int requestCode, String sign, CipherConfig encryptor, DownloadResponseModel downloadModel
            , NetAccessResult<Serializable> result) {
        // Keeps the application context instead of the caller's. In this mode extraData, headers,
        // status codes, charset and the progress listener stay null.
        this.context = context.getApplicationContext();
        this.taskId = taskId;
        this.url = url;
        this.requestCode = requestCode;
        this.cryptoType = cryptoType;
        this.sign = sign;
        this.encryptor = encryptor;
        this.downloadModel = downloadModel;
        this.result = result;
    }

    public NetworkTask(Context context, long taskId, String url, int cryptoType
            , int requestCode, String sign, String extraData, String[] headers, int[] statusCodes, String charset
            , CipherConfig encryptor, DownloadResponseModel downloadModel, ProgressListener progListener, String cacheKey
            , String[] extraValues) {
        // Leaves result null, so executeRequest takes the real network path.
        this.context = context.getApplicationContext();
        this.taskId = taskId;
        this.url = url;
        this.requestCode = requestCode;
        this.cryptoType = cryptoType;
        this.sign = sign;
        this.extraData = extraData;
        this.headers = headers;
        this.statusCodes = statusCodes;
        this.charset = charset;
        this.encryptor = encryptor;
        this.downloadModel = downloadModel;
        this.progressListener = progListener;
        this.cacheKey = cacheKey;
        this.extraValues = extraValues;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread, where the WebView is created; the WebView is destroyed right
        // after its default user agent string is read.
        if (TextUtils.isEmpty(userAgent)) {
            WebView webView = new WebView(context);
            userAgent = webView.getSettings().getUserAgentString();
            webView.destroy();
        }
    }

    @Override
    protected Void doInBackground(RequestModel... params) {
        return executeRequest(params);
    }

    /**
     * Must be set before the task runs; without it the result is dropped.
     */
    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * 网络请求响应结果的主要处理
     */
    private NetAccessResult adjustResult() {
        // Rewrites the preset result in place and returns it. Status 10 with String content and a
        // downloadModel gets the downloadModel as content. Status 10 with a ResponseModel and no
        // downloadModel becomes status 1 with JSON content. Status 1 with a ResponseModel becomes
        // JSON, while a DownloadResponseModel on the success path stays as it is.
        Serializable tmp = result.getContent();
        //对网络连接的结果进行处理
        if (result.isAccessSucceed()) {
            if (result.getStatusCode() == 10) {
                //下载成功，模型结果不存在或类型错误时，则认定为文件下载成功 DownloadResponseModel
                if (null == tmp || !(tmp instanceof DownloadResponseModel)) {
                    if (null != downloadModel) result.setContent(downloadModel);
                    else {
                        result.setStatusCode(1);
                        //有数据对象的输出则处理为json
                        if (null != tmp && tmp instanceof ResponseModel) {
                            result.setContent(JsonUtils.toJson(tmp));
                        }
                    }
                }
            } else
                //有数据对象的输出则处理为json（除开文件下载）
                if (null != tmp && tmp instanceof ResponseModel &&
                        !(tmp instanceof DownloadResponseModel)) {
                    result.setContent(JsonUtils.toJson(tmp));
                }
        }
        //状态码为112且模型结果不存在或类型错误时，则使用下载模型 DownloadResponseModel
        else if (result.getStatusCode() == 112) {
            // For 112 the content is swapped only when a downloadModel exists; with a null
            // downloadModel the existing content is kept.
            if (!(tmp instanceof DownloadResponseModel) && null != downloadModel) {
                result.setContent(downloadModel);
            }
        }
        else
        if (null != tmp) {
            if (tmp instanceof String) result.setContent((String) tmp);
            else result.setContent(JsonUtils.toJson(tmp));
        }

        return result;
    }

    /**
     * Sends or simulates the request and reports through the callback when one is set; the return
     * value is always null.
     */
    protected Void executeRequest(RequestModel... params) {
        NetAccessClient client = new NetAccessClient(context, taskId);
        // Only the first model in params is sent, serialized to JSON; a null first element sends
        // an empty string.
        String requestData = null != params[0] ? JsonUtils.toJson(params[0]) : "";
        NetAccessResult accessResult = null;
        //已有结果时不发起网络请求，仅创建请求报文并处理结果
        if (null != result) {
            try {
                // Holds the preset path for one second, so its callback comes at least that late.
                Thread.sleep(1000);

                // The request is still built from the same encoding and encryption inputs. A null
                // return becomes status 106, and the preset result is then not used.
                if (null == client.buildRequest(cryptoType == RequestParams.ACCESS_DEFAULT
                        , url, requestData, sign, encryptor, downloadModel)) {
                    LogUtils.error(getClass().getSimpleName(), String.valueOf(taskId) + " " +
                            "数据编码/加密异常，请求报文创建失败!");
                    accessResult = new NetAccessResult<>(106, "数据编码/加密异常，请求报文创建失败!");
                } else {
                    accessResult = adjustResult();  //对返回的结果进行处理

                    LogUtils.error(getClass().getSimpleName(), String.valueOf(taskId) + " Response: " +
                            "接口处于伪数据调试状态，响应报文参考伪数据源或Debug内存信息");
                }
            } catch (Exception e) {
                // If anything here throws, accessResult stays null, and the callback receives null
                // unless the client reports an abort.
                LogUtils.error(NetworkTask.class.getSimpleName(), Log.getStackTraceString(e));
            }
        } else {
            // ACCESS_DEFAULT selects POST, which also takes extraData and headers; any other
            // cryptoType selects GET, which takes neither.
            if (cryptoType == RequestParams.ACCESS_DEFAULT) {
                accessResult = client.executePost(userAgent, url, requestData, requestCode
                        , sign, extraData, headers, statusCodes, charset
                        , encryptor, downloadModel, progressListener, cacheKey, extraValues);
            } else {
                accessResult = client.executeGet(userAgent, url, requestData, requestCode
                        , sign, statusCodes, charset
                        , encryptor, downloadModel, progressListener, cacheKey, extraValues);
            }
        }

        // The client is released after either path. An abort then overrides any result produced,
        // even a successful one, with status 0 and calls the progress listener's onCancel.
        client.release();
        if (client.isAborted()) {
            accessResult = new NetAccessResult<>(0, "网络任务已被中止");
            LogUtils.error(NetworkTask.class.getSimpleName(), String.valueOf(taskId) + " " +
                    "网络任务已被中止");
            if (null != progressListener) progressListener.onCancel(taskId);
        }

        if (null != resultCallback) {
            resultCallback.onResult(taskId, url, requestCode, accessResult);
        }

        return null;
    }
}
