/*
 * Records an image request's URL and HTTP status code, plus rtime and dsize values, under a name
 * chosen from OnewsSdk.INSTAMCE.isEnabled(). The event is sent through NewsReport.report().
 */
package com.cmcm.onews.report;

import com.cmcm.onews.hub.OnewsSdk;

public class ImageTraceReport extends NewsReport {

    private static String eventName = OnewsSdk.INSTAMCE.isEnabled() ? "newscn_img_trace" : "newsindia_img_trace";

    public ImageTraceReport() {
        super(eventName);
    }

    @Override
    public void setDefaults() {
        // The defaults are an empty URL and 0 for each of the three numbers, the HTTP code
        // included.
        setUrl("");
        setHttpCode(0);
        setRtime(0);
        setDsize(0);
    }

    public ImageTraceReport setUrl(String url) {
        set("url", url);
        return this;
    }
    public ImageTraceReport setHttpCode(int value) {
        set("httpcode", value);
        return this;
    }
    public ImageTraceReport setRtime(int value) {
        set("rtime", value);
        return this;
    }
    public ImageTraceReport setDsize(int value) {
        set("dsize", value);
        return this;
    }
}
