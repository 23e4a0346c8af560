/*
 * Push HTTP callback that only writes the response code and response body to the push log,
 * ignoring the headers and byte length.
 */
package com.cmcm.onews.util.push.mi;

import com.cmcm.onews.util.push.comm.PushLogger;
import com.cmcm.onews.util.push.http.PushHttpCallback;

import java.util.HashMap;

final class PushResponseLogger extends PushHttpCallback {
    @Override
    public void onResponse(int responseCode, HashMap respHeaders, int respBytesLen, String respData) {
        PushLogger.log("responseCode-------->" + responseCode);
        PushLogger.log("respData-------->" + respData);
    }
}
