/*
 * Collects the url, method, params and listener through chained setters, in any order, and makes
 * one FormStringRequest in build() with an ExponentialRetryPolicy attached. build() reads the url,
 * so setUrl must come before it.
 */
package com.cmcm.onews.network.http.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.cmcm.onews.loader.HttpRequest;
import com.cmcm.onews.net.retry.ExponentialRetryPolicy;

import java.util.Map;

/**
 * Builds a Volley request whose answer is a String. A GET carries the params in its URL, a POST in
 * its form body. Failures go nowhere.
 */
public class StringRequestBuilder {
    private String url;
    /**
     * Left at 0 when setMethod isn't called, which is Volley's GET.
     */
    private int method;
    private Map params;
    private Response.Listener listener;

    public StringRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Request.Method.GET (0) or POST (1).
     */
    public StringRequestBuilder setMethod(int method) {
        this.method = method;
        return this;
    }

    /**
     * Each value is sent as its toString().
     */
    public StringRequestBuilder setParams(Map params) {
        this.params = params;
        return this;
    }

    public StringRequestBuilder setListener(Response.Listener listener) {
        this.listener = listener;
        return this;
    }

    public Request build() {
        Request request;
        if (method == Request.Method.GET && params != null) {
            // The query is joined with "&" when the url already has a "?", and with "?" otherwise;
            // the params are then passed as null so that they aren't also sent as a form body.
            request = new FormStringRequest(method, url + (url.contains("?") ? "&" : "?")
                    + HttpRequest.encodeParams(params), listener, null);
        } else {
            // A POST, or a GET without params, carries the map as its form body.
            request = new FormStringRequest(method, url, listener, params);
        }
        request.setRetryPolicy(new ExponentialRetryPolicy());
        return request;
    }
}
