/*
 * Tells sendRequest how to handle the reply: the response class, an optional local DB, an optional
 * ready-made NetAccessResult, a download model, and whether the reply is a network result.
 * Instances come only from create, since the constructor is private.
 */
package net.rentarex;

import com.solsato.BaseFramework.libraries.common.model.DownloadResponseModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;

public final class ResponseHolder {
    private Class<? extends ResponseModel> responseClass;
    private LocalCacheDb localParams;
    private NetAccessResult netResult;
    private DownloadResponseModel downloadModel;
    private boolean networkResult;

    private ResponseHolder(Class<? extends ResponseModel> responseClass,
            LocalCacheDb localParams,
            NetAccessResult netResult,
            DownloadResponseModel downloadModel,
            boolean networkResult) {
        this.responseClass = responseClass;
        this.localParams = localParams;
        this.netResult = netResult;
        this.downloadModel = downloadModel;
        this.networkResult = networkResult;
    }

    /**
     * Only the first netResults element is used, and only if non-null. Every holder built here has
     * networkResult true and no download model, so getDownloadModel returns null for it.
     */
    public static ResponseHolder create(Class<? extends ResponseModel> responseClass,
            LocalCacheDb localParams, NetAccessResult... netResults) {
        if ((netResults != null) && (netResults.length > 0) && (netResults[0] != null)) {
            return new ResponseHolder(responseClass, localParams, netResults[0], null, true);
        }
        return new ResponseHolder(responseClass, localParams, null, null, true);
    }

    public LocalCacheDb getLocalParams() {
        return localParams;
    }

    public DownloadResponseModel getDownloadModel() {
        return downloadModel;
    }

    public NetAccessResult getNetResult() {
        return netResult;
    }

    public Class<? extends ResponseModel> getResponseClass() {
        return responseClass;
    }

    public boolean isNetworkResult() {
        return networkResult;
    }

}
