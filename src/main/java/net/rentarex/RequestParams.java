/*
 * Serializable per-request options (access mode, HTTP method, upload files, timeouts, proxy,
 * security and certificate settings) that sendRequest copies into the request intent, plus static
 * checks on access-mode codes.
 */
package net.rentarex;

import app.crypto.CipherConfig;

import com.solsato.BaseFramework.libraries.network.ProgressListener;

import java.io.Serializable;

public final class RequestParams implements Serializable {
    public static int ACCESS_NET = 1;
    public static int ACCESS_LOCAL_CACHE = 2;
    public static int ACCESS_DOWNLOAD = 3;
    /**
     * ACCESS_DEFAULT and ACCESS_NONE have no initializer, so both hold 0 unless reassigned; none
     * of the mode codes is final.
     */
    public static int ACCESS_DEFAULT;
    public static int ACCESS_NONE;
    private int httpMethod;
    /**
     * Stays 0, equal to ACCESS_NONE, until setAccessMode is called.
     */
    private int accessMode;
    private String jsonDataKey;
    private String uploadFileKey;
    private String[] uploadFilePaths;
    private int[] timeoutValues;
    private String proxy;
    private CipherConfig securityConfig;
    private ProgressListener certConfig;
    private String serverCertInfo;
    private String[] clientCertInfos;

    /**
     * True for modes 0 (ACCESS_NONE) and 2 (ACCESS_LOCAL_CACHE); sendRequest uses it to decide
     * whether the JSON data key and upload files go into the intent.
     */
    public static boolean hasRequestBody(int accessType) {
        return accessType == ACCESS_NONE || accessType == ACCESS_LOCAL_CACHE;
    }

    /**
     * True for modes 0 (ACCESS_NONE) and 1 (ACCESS_NET).
     */
    public static boolean supportsLocalCache(int accessType) {
        return accessType == ACCESS_NONE || accessType == ACCESS_NET;
    }

    public int getAccessMode() {
        return this.accessMode;
    }

    public String[] getClientCertInfos() {
        return this.clientCertInfos;
    }

    public int getHttpMethod() {
        return this.httpMethod;
    }

    public String getJsonDataKey() {
        return this.jsonDataKey;
    }

    public String getUploadFileKey() {
        return this.uploadFileKey;
    }

    public String getProxy() {
        return this.proxy;
    }

    public CipherConfig getSecurityConfig() {
        return this.securityConfig;
    }

    public String getServerCertInfo() {
        return this.serverCertInfo;
    }

    public int[] getTimeoutValues() {
        return this.timeoutValues;
    }

    public ProgressListener getCertConfig() {
        return this.certConfig;
    }

    public String[] getUploadFilePaths() {
        return this.uploadFilePaths;
    }

    /**
     * Values outside ACCESS_NONE to ACCESS_DOWNLOAD, 0 to 3 with the current codes, fall back to
     * ACCESS_NONE; 5 or -1 both store 0.
     */
    public void setAccessMode(int mode) {
        if ((mode < ACCESS_NONE) || (mode > ACCESS_DOWNLOAD)) {
            mode = ACCESS_NONE;
        }
        this.accessMode = mode;
    }

    public void setUploadFileKey(String key) {
        this.uploadFileKey = key;
    }

    public void setSecurityConfig(CipherConfig cipherConfig) {
        this.securityConfig = cipherConfig;
    }

    public void setTimeoutValues(int[] timeoutValues) {
        this.timeoutValues = timeoutValues;
    }

    public void setCertConfig(ProgressListener certConfig) {
        this.certConfig = certConfig;
    }

    public void setUploadFilePaths(String[] uploadFilePaths) {
        this.uploadFilePaths = uploadFilePaths;
    }

}
