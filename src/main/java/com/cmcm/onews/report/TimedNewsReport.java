/*
 * Base for timed events: it constructs the InfocData with the given name, then calls init().
 */
package com.cmcm.onews.report;

import com.cm.kinfoc.InfocData;

public class TimedNewsReport extends InfocData {
    public TimedNewsReport(String event) {
        super(event);
        init();
    }

}
