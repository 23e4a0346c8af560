/*
 * Lets callers create a BaseNewsReport under any event name they supply.
 */
package com.cmcm.onews.report;

public class CustomNewsReport extends BaseNewsReport {
    public CustomNewsReport(String event) {
        super(event);
    }

}
