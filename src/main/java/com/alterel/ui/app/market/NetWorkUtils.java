/*
 * Sends fire-and-forget GET requests. The scheme may be raised to https and a User-Agent attached,
 * and the connection is released in finally whether the request worked or not.
 */
package com.alterel.ui.app.market;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network calls of the market code.
 */
public class NetWorkUtils {
    private static final int TIMEOUT_MS = 10000;

    /**
     * Fires a tracking GET and drops the answer; a failure is dropped too. With https set, an http
     * URL is asked over https. A non-empty ua is sent as the User-Agent.
     */
    public static void performGet(String url, boolean https, String ua) {
        // Only the scheme prefix is swapped and the rest of the URL is kept; a URL already on
        // https or on any other scheme is left as it is.
        if (https && url.startsWith("http://")) {
            url = "https://" + url.substring("http://".length());
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (!TextUtils.isEmpty(ua)) {
                conn.setRequestProperty("User-Agent", ua);
            }
            // Reading the response code sends the request and waits for the status; the body is
            // never read.
            conn.getResponseCode();
        } catch (Exception e) {
            // A tracking hit that fails is not retried.
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
