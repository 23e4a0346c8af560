/*
 * Carries one source id under an event named by OnewsSdk.INSTAMCE.isEnabled(). It calls init() on
 * construction and is sent through NewsReport.report().
 */
package com.cmcm.onews.report;

import com.cmcm.onews.hub.OnewsSdk;

public class DetailReport extends NewsReport {

    private static String eventName = OnewsSdk.INSTAMCE.isEnabled() ? "newscn_actdetail" : "newsindia_actdetail";

    public DetailReport() {
        super(eventName);
        init();
    }

    @Override
    public void setDefaults() {
        setSource(0);
    }

    public DetailReport setSource(int id) {
        set("source",id);
        return this;
    }
}
