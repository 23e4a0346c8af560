/*
 * Volley listener that accepts a string response and does nothing with it, for requests whose
 * reply is not needed.
 */
package com.cmcm.onews.network;

import com.android.volley.Response;

class EmptyResponseListener implements Response.Listener {
    final RequestManager manager;

    EmptyResponseListener(RequestManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onResponse(Object response) {
        // The cast assumes the request delivers a String body.
        onResponse((String) response);
    }

    public void onResponse(String response) {
    }
}
