/*
 * An image listener that only writes Volley log lines, and only while Logger.enabled is set;
 * ImageCacheManager uses it as the listener for prefetch.
 */
package com.cmcm.onews.bitmapcache;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cmcm.onews.hub.Logger;

class LoggingListener implements ImageLoader.ImageListener {
    final ImageCacheManager owner;

    LoggingListener(ImageCacheManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (Logger.enabled) {
            // Logs the request URL of every response, including the immediate one Volley sends
            // before a download completes.
            Logger.logVolley(String.format("ON RESPONSE( %4dms ) : %s", 0, response.getRequestUrl()));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Logs the network time carried by the error.
        if (Logger.enabled) {
            Logger.logVolley(String.format("ON ERROR   ( %4dms ) : %s", 0, error.getNetworkTimeMs()));
        }
    }
}
