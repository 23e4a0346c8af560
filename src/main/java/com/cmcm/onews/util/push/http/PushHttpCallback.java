/*
 * Subclasses get a push request's status code, headers, body length and body text in one call.
 */
package com.cmcm.onews.util.push.http;

import java.util.HashMap;

/**
 * Receives the answer of a push HTTP request.
 */
public abstract class PushHttpCallback {

    public abstract void onResponse(int responseCode, HashMap respHeaders, int respBytesLen, String respData);
}
