/*
 * Sends a single source id under the act2 event, prefixed newscn_ or newsindia_ according to
 * OnewsSdk.INSTAMCE.isEnabled() at class load.
 */
package com.cmcm.onews.report;

import com.cmcm.onews.hub.OnewsSdk;

public class SourceActionReport extends NewsReport {

    private static String eventName = OnewsSdk.INSTAMCE.isEnabled() ? "newscn_act2" : "newsindia_act2";

    public SourceActionReport() {
        super(eventName);
    }

    @Override
    public void setDefaults() {
        setSource(0);
    }

    public SourceActionReport setSource(int id) {
        set("source",id);
        return this;
    }
}
