/*
 * Describes an app time event with duration, network, text-only, feature and source1 fields. It
 * extends InfocEvent directly rather than NewsReport, so it carries its own report(), which passes
 * the event to OnewsSdk.INSTAMCE's reporter. The constructor runs init() right after super, and
 * the event name is picked once from OnewsSdk.INSTAMCE.isEnabled().
 */
package com.cmcm.onews.report;

import com.cm.kinfoc.InfocEvent;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.util.NetworkUtils;

public class AppTimeReport extends InfocEvent {

    private static String eventName = OnewsSdk.INSTAMCE.isEnabled() ? "newscn_apptime" : "newsindia_apptime";

    public AppTimeReport() {
        super(eventName);
        init();
    }

    public void report() {
        // With no reporter set, the event is dropped without any error. The reporter is fetched
        // again for the actual call.
        if (OnewsSdk.INSTAMCE.getReporter() != null) {
            OnewsSdk.INSTAMCE.getReporter().report(this);
        }
    }
    @Override
    public void setDefaults() {
        setDuration(0);
        setNetwork(0);
        setTextOnly(0);
        setFeature(0);
        setSource1(0);
    }

    public AppTimeReport setDuration(int n) {
        set("duration", n);
        return this;
    }
    // Maps the network type code to the reported value
    public AppTimeReport setNetwork(int networktype) {
        // WiFi maps to 1, mobile to 2, no network to 4, and any other code to 0.
        if (networktype == NetworkUtils.TYPE_WIFI) {
            set("network", 1);
        } else if (networktype == NetworkUtils.TYPE_MOBILE) {
            set("network", 2);
        } else if (networktype == NetworkUtils.TYPE_NONE) {
            set("network", 4);
        } else {
            set("network", 0);
        }
        return this;
    }
    public AppTimeReport setTextOnly(int textonly) {
        set("textonly", textonly);
        return this;
    }
    public AppTimeReport setFeature(int type) {
        set("feature", type);
        return this;
    }
    public AppTimeReport setSource1(int n) {
        set("source1", n);
        return this;
    }
}
