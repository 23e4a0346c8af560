/*
 * Sends three kinds of card click through one private method that builds and reports a
 * NewsActionReport, and writes video detail results to the log only.
 */
package com.cmcm.onews.report;

import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

/**
 * Clicks inside a list card (live bar, standings, match group, ad) go out as a NewsActionReport;
 * the video detail load result goes to the log.
 */
public class ReportStats {

    public static void reportOpen(NewsItem item, ONewsScenario scenario) {
        // Opens and ad clicks both report position 0, so the event alone doesn't tell them apart.
        reportClick(item, scenario, 0);
    }

    public static void reportAdClick(NewsItem item, ONewsScenario scenario) {
        reportClick(item, scenario, 0);
    }

    public static void reportGroupClick(NewsItem item, ONewsScenario scenario, int position) {
        reportClick(item, scenario, position);
    }

    public static void reportSuccess() {
        Logger.logReport("video detail loaded");
    }

    public static void reportFailure() {
        Logger.logReport("video detail failed");
    }

    private static void reportClick(NewsItem item, ONewsScenario scenario, int position) {
        NewsActionReport report = new NewsActionReport();
        // The list id is the scenario's int code, 0x106 for channel 6's feed, not its hex id.
        report.setListId(scenario.getCode());
        report.setNewsId(item.getContentId());
        report.setPos(position);
        // Every report built here is a click, so click is always 1.
        report.setClick(1);
        report.report();
    }
}
