/*
 * Reports feature, view and click values under the fixed name newsindia_changestyle. Its own
 * report() forwards the event to OnewsSdk.INSTAMCE's reporter when one exists.
 */
package com.cmcm.onews.report;

import com.cm.kinfoc.InfocEvent;
import com.cmcm.onews.hub.OnewsSdk;

public class ChangeStyleReport extends InfocEvent {
    public ChangeStyleReport() {
        super("newsindia_changestyle");
    }
    /**
     * When there is no reporter, nothing is sent and no error is raised.
     */
    public void report() {
        if (OnewsSdk.INSTAMCE.getReporter() != null) {
            OnewsSdk.INSTAMCE.getReporter().report(this);
        }
    }
    @Override
    public void setDefaults() {
        setFeature(0);
        setView(0);
        setClick(0);
    }

    public ChangeStyleReport setFeature(int type) {
        set("feature",type);
        return this;
    }
    public ChangeStyleReport setView(int s) {
        set("view",s);
        return this;
    }
    public ChangeStyleReport setClick(int s) {
        set("click",s);
        return this;
    }
}
