/*
 * Opens a news card's item through OnewsSdk.tryOpenNews and returns its result. The integer
 * argument and extras are chosen from the kind of activity that shows the card.
 */
package com.cmcm.onews.activity;

import android.app.Activity;
import android.os.Bundle;

import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.model.FlagUtils;
import com.cmcm.onews.ui.NewsActivity;
import com.cmcm.onews.ui.NewsAlbumActivity;
import com.cmcm.onews.ui.card.BaseCard;

public class NewsNavigator {
    public static boolean openArticle(BaseCard card, Activity baseActivity) {
        boolean result;
        // The album check runs first, so an album activity always gets 56 and a bundle carrying
        // its content id under ":related_contentid".
        if (baseActivity instanceof NewsAlbumActivity) {
            NewsAlbumActivity newsAlbumActivity = (NewsAlbumActivity) baseActivity;
            Bundle extras = new Bundle();
            extras.putString(":related_contentid", newsAlbumActivity.getContentId());
            result = OnewsSdk.INSTAMCE.tryOpenNews(baseActivity, card.getScenario(), card.getNewsItem(), 56, extras);
        } else if ((baseActivity instanceof NewsActivity) && FlagUtils.formatHex(2).equalsIgnoreCase(card.getNewsItem().getDisplayType())) {
            result = OnewsSdk.INSTAMCE.tryOpenNews(baseActivity, card.getScenario(), card.getNewsItem(), 50, null);
        } else {
            result = OnewsSdk.INSTAMCE.tryOpenNews(baseActivity, card.getScenario(), card.getNewsItem(), 0, null);
        }
        return result;
    }
}
