/*
 * Reports a click on one live group page together with its index, but only when the card's item
 * has a match at that index.
 */
package com.cmcm.onews.ui.card;

import android.view.View;

import com.cmcm.onews.report.ReportStats;

class LiveGroupClickListener implements View.OnClickListener {
    final LiveCarouselCard card;
    final int position;

    LiveGroupClickListener(LiveCarouselCard card, int position) {
        this.card = card;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        boolean isAvailable;
        // For example, with three matches, positions 0 to 2 report, while 3 or more are skipped,
        // as are a null item and a null or empty match list.
        if (this.card.getNewsItem() == null || this.card.getNewsItem().getMatches() == null || this.card.getNewsItem().getMatches().isEmpty() || this.position >= this.card.getNewsItem().getMatches().size()) {
            isAvailable = false;
        } else {
            isAvailable = true;
        }
        if (isAvailable) {
            ReportStats.reportGroupClick(this.card.getNewsItem(), this.card.getScenario(), this.position);
        }
    }
}
