/*
 * Defines a newsindia_sharelink event with a position and an action type stored under atype. Its
 * constructor calls setEnabled(true), and pos here is a String, unlike the int pos in other
 * reports.
 */
package com.cmcm.onews.report;

public class ShareLinkReport  extends NewsReport{
    public static int defaultType = 1;

    public ShareLinkReport() {
        super("newsindia_sharelink");
        setEnabled(true);
    }

    // Share link events are not handed to the SDK reporter
    @Override
    public void report() {

    }
    @Override
    public void setDefaults() {
        setPos("");
        setActionType(0);
    }

    public ShareLinkReport setPos(String pos) {
        set("pos",pos);
        return this;
    }
    public ShareLinkReport setActionType(int type) {
        set("atype",type);
        return this;
    }
}
