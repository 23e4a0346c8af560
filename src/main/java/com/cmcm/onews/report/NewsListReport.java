/*
 * Fills one news list load event through chained setters. Each setter writes a single named int
 * field with InfocData.set and returns this. The constructor gives every instance the event name
 * chosen at class load, so all reports from one process share that name.
 */
package com.cmcm.onews.report;

import com.cm.kinfoc.InfocData;
import com.cmcm.onews.hub.OnewsSdk;

/**
 * Counts of a news list load: page state, network type, item count and position.
 */
public class NewsListReport extends InfocData {

    /**
     * The name is fixed at class load from the SDK's isEnabled().
     */
    private static String eventName = OnewsSdk.INSTAMCE.isEnabled() ? "newscn_newslist" : "newsindia_newslist";

    public NewsListReport() {
        super(eventName);
    }

    public NewsListReport setState(int state) {
        set("state", state);
        return this;
    }
    public NewsListReport setNet(int net) {
        set("net", net);
        return this;
    }
    public NewsListReport setCount(int count) {
        set("count", count);
        return this;
    }
    public NewsListReport setPosition(int position) {
        set("position", position);
        return this;
    }
}
