/*
 * Fills one HTTP status event through chained setters. Each setter writes a single named field
 * with InfocData.set and returns this, so a caller can build and send the event in one expression.
 */
package com.cmcm.onews.report;

import com.cm.kinfoc.InfocData;
import com.cmcm.onews.hub.OnewsSdk;

/**
 * The HTTP status of one news API call: network name, status code and API.
 */
public class HttpStatusReport extends InfocData {

    /**
     * The name is fixed at class load from the SDK's isEnabled().
     */
    private static String eventName = OnewsSdk.INSTAMCE.isEnabled() ? "newscn_httpstatus" : "newsindia_httpstatus";

    public HttpStatusReport() {
        super(eventName);
    }

    public HttpStatusReport setNet(String net) {
        set("net", net);
        return this;
    }
    public HttpStatusReport setCode(int code) {
        set("code", code);
        return this;
    }
    public HttpStatusReport setApi(String api) {
        set("api", api);
        return this;
    }
}
