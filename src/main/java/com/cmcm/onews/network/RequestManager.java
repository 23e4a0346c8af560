/*
 * Process-wide holder of one Volley request queue. Each of its three request methods builds a
 * string request from the URL, method code and parameters, and queues it only when the URL and
 * parameter map are non-empty. The methods differ only in the listener, which caches, removes from
 * the cache, or ignores the response. Invalid input is dropped without any error or callback.
 */
package com.cmcm.onews.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.network.http.request.StringRequestBuilder;

import java.util.List;
import java.util.Map;

public class RequestManager {
    private static RequestManager instance;
    private RequestQueue requestQueue;

    private RequestManager(Context context) {
        // The application context is used because the single instance lives as long as the process
        // and must not hold an activity.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public void requestAndCache(String url, int method, Map params,
                                ONewsScenario scenario, List list) {

        // An empty URL or map drops the request; for example, a call with url "" queues nothing
        // and SaveResponseListener never runs.
        if (!TextUtils.isEmpty(url) && params != null && params.size() > 0) {
            final StringRequestBuilder req = new StringRequestBuilder()
                    .setUrl(url)
                    .setMethod(method)
                    .setParams(params)
                    .setListener(new SaveResponseListener(this, scenario, list))
            ;
            requestQueue.add(req.build());
        }
    }

    public void requestAndRemove(String url, int method, Map params,
                                ONewsScenario scenario, List list) {

        if (!TextUtils.isEmpty(url) && params != null && params.size() > 0) {
            final StringRequestBuilder req = new StringRequestBuilder()
                    .setUrl(url)
                    .setMethod(method)
                    .setParams(params)
                    .setListener(new RemoveResponseListener(this, scenario, list))
            ;
            requestQueue.add(req.build());
        }
    }

    public void request(String url, int method, Map params) {
        if (!TextUtils.isEmpty(url) && params != null && params.size() > 0) {
            // Only plain requests are logged; the cache variants skip logging.
            if (Logger.enabled) {
                Logger.logHttp(url);
            }
            final StringRequestBuilder req = new StringRequestBuilder()
                    .setUrl(url)
                    .setMethod(method)
                    .setParams(params)
                    .setListener(new EmptyResponseListener(this))
            ;
            requestQueue.add(req.build());
        }
    }

    /**
     * The first caller's context creates the queue; contexts passed later are ignored.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager(context);
                }
            }
        }
        return instance;
    }
}
