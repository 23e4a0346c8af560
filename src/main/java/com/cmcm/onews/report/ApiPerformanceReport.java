/*
 * Records an API call's URL, network string and time into an event named by
 * FeatureFlags.isCnVersion(). Each setter returns this for chaining, and setDefaults blanks all
 * three fields.
 */
package com.cmcm.onews.report;

import com.cm.kinfoc.InfocData;
import com.cmcm.onews.util.FeatureFlags;

public class ApiPerformanceReport extends InfocData {

    /**
     * The name is fixed once, when the class initializes, so a later change to the flag does not
     * rename the event.
     */
    private static String eventName = FeatureFlags.isCnVersion() ? "newscn_apiperformance" : "newsindia_apiperformance";

    public ApiPerformanceReport() {
        super(eventName);
    }

    @Override
    public void setDefaults() {
        setUrl("");
        setNet("");
        setTime1(0);
    }

    public ApiPerformanceReport setUrl(String url) {
        set("url", url);
        return this;
    }
    public ApiPerformanceReport setNet(String net) {
        set("net", net);
        return this;
    }
    public ApiPerformanceReport setTime1(int time1) {
        set("time1", time1);
        return this;
    }
}
