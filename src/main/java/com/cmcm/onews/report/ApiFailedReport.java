/*
 * Collects a failed API call's URL, message, time and network string into an event whose name
 * prefix comes from FeatureFlags.isCnVersion(). setDefaults resets all four fields.
 */
package com.cmcm.onews.report;

import com.cm.kinfoc.InfocData;
import com.cmcm.onews.util.FeatureFlags;

public class ApiFailedReport extends InfocData {

    private static String eventName = FeatureFlags.isCnVersion() ? "newscn_apifailed" : "newsindia_apifailed";

    public ApiFailedReport() {
        super(eventName);
    }

    @Override
    public void setDefaults() {
        setUrl("");
        setMessage("");
        setTime1(0);
        setNet("");
    }

    public ApiFailedReport setUrl(String url) {
        set("url", url);
        return this;
    }
    public ApiFailedReport setMessage(String msg) {
        // A null message is skipped, so any message value set earlier stays. A message over 250
        // characters keeps only its first 250, so a 300-character text loses its last 50.
        if (msg != null) {
            if(msg.length() > 250) {
                msg = msg.substring(0, 250);
            }
            set("message", msg);
        }
        return this;
    }
    public ApiFailedReport setTime1(int time1) {
        set("time1", time1);
        return this;
    }
    public ApiFailedReport setNet(String net) {
        set("net", net);
        return this;
    }
}
