/*
 * Builds an ad trace event with status, network and position fields. Each setter returns the
 * report, so calls can be chained before the report() inherited from NewsReport hands it to the
 * SDK reporter. The event name is chosen once, when the class is first initialized, from
 * OnewsSdk.INSTAMCE.isEnabled().
 */
package com.cmcm.onews.report;

import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.util.NetworkUtils;

public class AdTraceReport extends NewsReport{

    private static String eventName = OnewsSdk.INSTAMCE.isEnabled() ? "newscn_adtrace" : "newsindia_adtrace";
    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;

    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;

    public AdTraceReport() {
        super(eventName);
    }

    @Override
    public void setDefaults() {
        setStatus(0);
        setNetwork(0);
        setPos(0);
    }
    public AdTraceReport setStatus(int status) {
        set("status", status);
        return this;
    }
    // Maps the network type code to the reported value
    public AdTraceReport setNetwork(int networktype) {
        // For example, NetworkUtils.TYPE_MOBILE is stored as 2, and a code that matches none of
        // the three constants is stored as 0. setDefaults passes 0 through this same mapping.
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
    public AdTraceReport setPos(int pos) {
        set("pos", pos);
        return this;
    }
}
