/*
 * Callbacks run on the thread making the call. onStart comes first, then onSuccess or, on an
 * IOException, onError.
 */
package com.cmcm.onews.loader;

/**
 * Told about each HTTP call that HttpRequest makes: its start, then its failure or its response.
 */
public interface NewsLoader {

    void onStart(HttpRequest request);

    /**
     * statusCode is the HTTP status, or 0 when no response came.
     */
    void onError(HttpRequest request, Exception e, int statusCode);

    void onSuccess(HttpRequest request, String response);
}
