/*
 * Holds a request's URL, model and parameters for RequestApplication.sendRequest; instances come
 * only from create.
 */
package net.rentarex;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

public final class RequestEntry {
    private String url;
    private RequestModel model;
    private RequestParams params;

    private RequestEntry(String url, RequestModel model, RequestParams params) {
        this.url = url;
        this.model = model;
        this.params = params;
    }

    /**
     * Uses the first params argument only when it is present and non-null; otherwise a default
     * RequestParams is supplied, so getParams never returns null.
     */
    public static RequestEntry create(String url, RequestModel model, RequestParams... params) {
        if ((params != null) && (params.length > 0) && (params[0] != null)) {
            return new RequestEntry(url, model, params[0]);
        }
        return new RequestEntry(url, model, new RequestParams());
    }

    public RequestParams getParams() {
        return params;
    }

    public RequestModel getModel() {
        return model;
    }

    public String getUrl() {
        return url;
    }

}
