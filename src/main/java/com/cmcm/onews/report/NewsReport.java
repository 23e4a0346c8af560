package com.cmcm.onews.report;

import com.cm.kinfoc.InfocEvent;
import com.cmcm.onews.hub.OnewsSdk;

/**
 * Base for news events whose report() goes through OnewsSdk.INSTAMCE's reporter.
 */
public class NewsReport extends InfocEvent {
    public NewsReport(String event) {
        super(event);
    }

    /**
     * Hands this event to the SDK reporter, if one is set.
     */
    public void report() {
        // With no reporter set, the event is dropped without any error.
        if (OnewsSdk.INSTAMCE.getReporter() != null) {
            OnewsSdk.INSTAMCE.getReporter().report(this);
        }
    }

}
