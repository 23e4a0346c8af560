/*
 * Reports read count, view and source under a name from OnewsSdk.INSTAMCE.isEnabled(). init() is
 * called on construction, and its own report() forwards the event to the SDK reporter when one is
 * present.
 */
package com.cmcm.onews.report;

import com.cm.kinfoc.InfocEvent;
import com.cmcm.onews.hub.OnewsSdk;

public class ReadNumReport extends InfocEvent {
    private static String eventName = OnewsSdk.INSTAMCE.isEnabled() ? "newscn_readnum" : "newsindia_readnum";

    public ReadNumReport() {
        super(eventName);
        init();
    }

    public void report() {
        // A missing reporter drops the event with no error.
        if (OnewsSdk.INSTAMCE.getReporter() != null) {
            OnewsSdk.INSTAMCE.getReporter().report(this);
        }
    }
    @Override
    public void setDefaults() {
        setReadNum(0);
        setView(0);
        setSource(0);
    }

    public ReadNumReport setReadNum(int readNum) {
        set("readnum",readNum);
        return this;
    }
    public ReadNumReport setView(int n) {
        set("view",n);
        return this;
    }
    public ReadNumReport setSource(int sid) {
        set("source",sid);
        return this;
    }


}
