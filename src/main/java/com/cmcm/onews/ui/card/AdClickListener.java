/*
 * Receives events from a native ad. For each event it refreshes the owning card, counts it as a
 * read for the card type, and reports an ad click for the card's news item and scenario.
 */
package com.cmcm.onews.ui.card;

import com.cmcm.onews.adapter.AdEventListener;
import com.cmcm.onews.report.ReportStats;
import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.report.ViewStatistics;

class AdClickListener implements AdEventListener {

  final AdCardView owner;

  AdClickListener(AdCardView owner) {
    this.owner = owner;
  }

  @Override public void onAdEvent() {
    if (Logger.enabled) {
      Logger.logNewsAd(
          String.format("IAdOnClickListener %s,%s", owner.getCardType(), owner.nativeAd.getTitle()));
    }
    owner.refresh();
    ViewStatistics.getInstance().addRead(owner.getCardType());
    ReportStats.reportAdClick(owner.getNewsItem(), owner.getScenario());
  }
}
