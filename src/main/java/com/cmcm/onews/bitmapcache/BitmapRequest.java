/*
 * A Volley request that hands the raw response body to its listener as a byte array and keeps the
 * response headers in a public field. It turns off Volley's cache, and getParams supplies the map
 * given at construction.
 */
package com.cmcm.onews.bitmapcache;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

public class BitmapRequest extends Request {
    public Map responseHeaders;
    private final Response.Listener listener;
    private Map params;

    @Override
    protected void deliverResponse(Object response) {
        deliverBytes((byte[]) response);
    }

    public BitmapRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, HashMap params) {
        super(method, url, errorListener);
        // With caching off, Volley neither stores nor serves this request from its cache, so every
        // call goes to the network.
        setShouldCache(false);
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Map getParams() {
        return this.params;
    }

    protected void deliverBytes(byte[] response) {
        this.listener.onResponse(response);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        // Stored on the network thread before delivery, so the headers can be read inside the
        // listener.
        this.responseHeaders = response.headers;
        // The body bytes pass through unparsed; only the cache headers are parsed for the response
        // entry.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }
}
