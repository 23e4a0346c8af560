/*
 * A timed event, so init() runs from TimedNewsReport's constructor. It carries a list id and a
 * load type, and its act1 name gets a newscn_ or newsindia_ prefix from
 * FeatureFlags.isCnVersion().
 */
package com.cmcm.onews.report;

import com.cmcm.onews.util.FeatureFlags;

public class LoadTypeReport extends TimedNewsReport {

    private static String eventName = FeatureFlags.isCnVersion() ? "newscn_act1" : "newsindia_act1";

    public LoadTypeReport() {
        super(eventName);
    }

    @Override
    public void setDefaults() {
        setListId(0);
        setLoadType(0);
    }

    public LoadTypeReport setListId(int id) {
        set("listid", id);
        return this;
    }

    public LoadTypeReport setLoadType(int n) {
        set("loadtype", n);
        return this;
    }
}
