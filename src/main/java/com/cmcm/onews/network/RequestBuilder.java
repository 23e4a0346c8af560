/*
 * Fluent builder that gathers plain and JSON-array parameters and hands them to RequestManager
 * together with the URL and method of its BaseRequest. Finish with one of send, sendAndCache or
 * sendAndRemove. Plain send ignores the reply, while the other two save or remove the given list
 * in the cache once the server answers. Parameters are finalized by the request's buildParams at
 * send time, which also merges in the shared common values.
 */
package com.cmcm.onews.network;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.onews.model.ONewsScenario;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestBuilder {
    /**
     * Shared singleton used by the no-argument constructor.
     */
    private static final BaseRequest defaultRequest = DefaultRequest.getInstance();

    private BaseRequest request;
    private Map               params;
    private Map               arrayParams;

    public RequestBuilder() {
        this(defaultRequest);
    }

    public RequestBuilder(BaseRequest request) {
        setRequest(request);
        initParams(null);
        initArrayParams(null);
    }

    public RequestBuilder put(String key, Object val) {
        // Empty or null keys are silently dropped; a repeated key replaces the earlier value, and
        // a null value is stored as given.
        if (!TextUtils.isEmpty(key)) {
            getParams().put(key, val);
        }
        return this;
    }

    public RequestBuilder putJsonArray(String key, JsonParams... beans) {
        if (!TextUtils.isEmpty(key)
                && beans != null
                && beans.length > 0) {
            // Repeated calls with one key append to a single list, for example putJsonArray("k",
            // a) then putJsonArray("k", b, c) gives [a, b, c]; null beans are kept here.
            if (!getArrayParams().containsKey(key)) {
                getArrayParams().put(key, new ArrayList<JsonParams>());
            }
            ((List<JsonParams>)getArrayParams().get(key)).addAll(Arrays.asList(beans));
        }
        return this;
    }

    public void sendAndCache(Context context, ONewsScenario scenario, List list) {
        // If the URL or the built map is empty, RequestManager sends nothing, and the list is
        // neither saved nor removed.
        RequestManager.getInstance(context).requestAndCache(request.getUrl(),
                request.getMethod().getCode(),
                request.buildParams(context, getParams(), getArrayParams()),
                scenario,
                list);
    }

    public void sendAndRemove(Context context, ONewsScenario scenario, List list) {
        RequestManager.getInstance(context).requestAndRemove(request.getUrl(),
                request.getMethod().getCode(),
                request.buildParams(context, getParams(), getArrayParams()),
                scenario,
                list);
    }

    public void send(Context context) {
        RequestManager.getInstance(context).request(request.getUrl(),
                request.getMethod().getCode(),
                request.buildParams(context, getParams(), getArrayParams()));
    }

    private void setRequest(BaseRequest request) {
        this.request = request;
    }

    private Map getParams() {
        return params;
    }

    /**
     * Values are always copied into a fresh HashMap, so params is never null, even when null is
     * passed.
     */
    private void initParams(Map params) {
        this.params = new HashMap();
        if (params != null) {
            this.params.putAll(params);
        }
    }

    private Map getArrayParams() {
        return arrayParams;
    }

    private void initArrayParams(Map arrayParams) {
        this.arrayParams = new HashMap();
        if (arrayParams != null) {
            this.arrayParams.putAll(arrayParams);
        }
    }
}
