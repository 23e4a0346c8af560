/*
 * Volley listener that, once the server responds, hands a RemoveRunnable to ThreadUtils.execute to
 * remove the given list from CacheStorage under the scenario. The response body itself is ignored.
 */
package com.cmcm.onews.network;

import com.android.volley.Response;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.util.ThreadUtils;

import java.util.List;

class RemoveResponseListener implements Response.Listener {
    final RequestManager manager;
    final ONewsScenario scenario;
    final List          list;

    RemoveResponseListener(RequestManager manager, ONewsScenario scenario, List list) {
        this.manager = manager;
        this.scenario = scenario;
        this.list = list;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request delivers a String body.
        onResponse((String) response);
    }
    
    public void onResponse(String response) {
        ThreadUtils.execute(new RemoveRunnable(this));
    }
}
