/*
 * Reacts to a click on the ad inside an AdCard. When logging is on it logs the card type and ad
 * title; it then refreshes the card, counts a read for the card type, and reports the ad click for
 * the card's item and scenario.
 */
package com.cmcm.onews.ui.card;

import com.cmcm.onews.adapter.AdEventListener;
import com.cmcm.onews.report.ReportStats;
import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.report.ViewStatistics;

class AdCardClickListener implements AdEventListener {
    /**
     * The card whose ad this listener watches; it is fixed at construction.
     */
    final AdCard card;

    AdCardClickListener(AdCard card) {
        this.card = card;
    }

    @Override
    public void onAdEvent() {
        // The log call is built only when logging is enabled.
        if (Logger.enabled) {
            Logger.logNewsAd(String.format("IAdOnClickListener %s,%s", this.card.getCardType(), this.card.nativeAd.getTitle()));
        }
        // This marks the card hidden once, then counts a read and reports the click.
        this.card.refresh();
        ViewStatistics.getInstance().addRead(this.card.getCardType());
        ReportStats.reportAdClick(this.card.getNewsItem(), this.card.getScenario());
    }
}
