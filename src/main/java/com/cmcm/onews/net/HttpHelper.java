/*
 * Builds GET requests on com.cmcm.comment.HttpRequest with one shared timeout.
 */
package com.cmcm.onews.net;

import com.cmcm.comment.HttpRequest;

/**
 * Plain HTTPS requests with the app's timeouts.
 */
public class HttpHelper {
    /**
     * Used for both the connect timeout and the read timeout, in milliseconds.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * A GET request; nothing is sent until its code or body is read.
     */
    public static HttpRequest get(String url) {
        return new HttpRequest(url, "GET").setConnectTimeout(TIMEOUT_MS).setReadTimeout(TIMEOUT_MS);
    }
}
