/*
 * Turns a load result into a LoadTypeReport and sends it at once.
 */
package com.cmcm.onews.report;

import com.cmcm.onews.model.ONewsScenario;

/**
 * Reports the result of a list refresh or load-more as a LoadTypeReport: -1 for no network, 0 for
 * no items, otherwise the item count (-100 after an expired-cache refresh).
 */
public class RefreshReporter {

    public static void reportRefresh(int result, ONewsScenario scenario) {
        new LoadTypeReport().setListId(scenario.getCode()).setLoadType(result).send();
    }

    public static void reportLoadMore(int result) {
        // No list id is set, so a load-more report doesn't say which scenario it came from.
        new LoadTypeReport().setLoadType(result).send();
    }
}
