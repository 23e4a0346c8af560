/*
 * Passes an event name straight to InfocEvent and adds no fields or behaviour.
 */
package com.cmcm.onews.report;

import com.cm.kinfoc.InfocEvent;

public class BaseNewsReport extends InfocEvent {
    public BaseNewsReport(String event) {
        super(event);
    }
}
