package com.cmcm.onews.ui.card;

import android.text.TextUtils;
import android.view.View;

import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.report.ReportStats;

/**
 * Click handler for the live bottom area.
 */
class ButtonClickListener implements View.OnClickListener {
    final LiveCarouselCard card;

    ButtonClickListener(LiveCarouselCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // Does nothing unless a live URL is set. Otherwise it sets that URL under typeId, reports,
        // refreshes, and opens it: action 0x01 shows the item's URL in the one-page detail.
        if (card.getNewsItem() != null && !TextUtils.isEmpty(this.card.getNewsItem().getLiveUrl())) {
            this.card.getNewsItem().setOpenUrl(this.card.getNewsItem().getLiveUrl());
            this.card.getNewsItem().setContentType(this.card.typeId);
            ReportStats.reportOpen(this.card.getNewsItem(), this.card.getScenario());
            this.card.refresh();
            OnewsSdk.INSTAMCE.openNews(v.getContext(), this.card.getScenario(), this.card.getNewsItem(),
                    Integer.decode(this.card.typeId));
        }
    }
}
