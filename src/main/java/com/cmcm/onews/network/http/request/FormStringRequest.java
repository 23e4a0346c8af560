/*
 * Holds a raw params map and converts it to Volley's String-to-String form only when Volley asks
 * for the body params.
 */
package com.cmcm.onews.network.http.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A StringRequest whose form body holds the given params, each value as its toString() ("" for
 * null).
 */
class FormStringRequest extends StringRequest {
    private final Map params;

    FormStringRequest(int method, String url, Response.Listener listener, Map params) {
        // No error listener is passed, so only the success listener is ever called back.
        super(method, url, listener, null);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        // A null map means there are no form params; StringRequestBuilder passes null for a GET
        // because its params are already in the URL.
        if (params == null) {
            return null;
        }
        Map<String, String> form = new HashMap<String, String>();
        Iterator it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // For example, {count=10, offset=null} gives count="10" and offset="".
            form.put(String.valueOf(entry.getKey()), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        return form;
    }
}
