package com.cmcm.onews.ui.card;

import android.text.TextUtils;

import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.report.ReportStats;
import com.cmcm.onews.ui.widget.ScoreboardListener;

/**
 * Runs when the scoreboard action is clicked.
 */
class ScoreboardCallback implements ScoreboardListener {
    final LiveCarouselCard card;

    ScoreboardCallback(LiveCarouselCard card) {
        this.card = card;
    }

    @Override
    public void onActionClicked() {
        // With an empty scoreboard URL nothing happens. Otherwise the card sets that URL, is
        // reported and refreshed, and opens it as ButtonClickListener does.
        if (card.getNewsItem() != null && !TextUtils.isEmpty(this.card.getNewsItem().getScoreboardUrl())) {
            this.card.getNewsItem().setOpenUrl(this.card.getNewsItem().getScoreboardUrl());
            this.card.getNewsItem().setContentType(this.card.typeId);
            ReportStats.reportOpen(this.card.getNewsItem(), this.card.getScenario());
            this.card.refresh();
            OnewsSdk.INSTAMCE.openNews(this.card.holder.scoreboard.getContext(), this.card.getScenario(),
                    this.card.getNewsItem(), Integer.decode(this.card.typeId));
        }
    }
}
