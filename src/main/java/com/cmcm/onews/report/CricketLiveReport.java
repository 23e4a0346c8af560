/*
 * Reports a single action code under newsindia_cricketlive. report() hands the event to the SDK
 * reporter only when OnewsSdk.INSTAMCE.getReporter() is non-null, and otherwise does nothing.
 */
package com.cmcm.onews.report;

import com.cm.kinfoc.InfocEvent;
import com.cmcm.onews.hub.OnewsSdk;

public class CricketLiveReport extends InfocEvent {
    public CricketLiveReport() {
        super("newsindia_cricketlive");
    }

    public void report() {
        if (OnewsSdk.INSTAMCE.getReporter() != null) {
            OnewsSdk.INSTAMCE.getReporter().report(this);
        }
    }
    @Override
    public void setDefaults() {
        setAction(0);
    }

    public CricketLiveReport setAction(int action) {
        set("action",action);
        return this;
    }
}
