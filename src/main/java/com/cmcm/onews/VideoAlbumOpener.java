/*
 * Intercepts news clicks by their from code: 4 opens the video activity, 32 opens the album
 * activity, and any other code returns false without opening anything.
 */
package com.cmcm.onews;

import android.content.Context;

import com.cmcm.onews.hub.ClickInterceptor;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.ui.NewsAlbumActivity;
import com.cmcm.onews.ui.NewsVideoActivity;

class VideoAlbumOpener implements ClickInterceptor {
    final MainEntry entry;

    VideoAlbumOpener(MainEntry owner) {
        this.entry = owner;
    }

    @Override public boolean shouldIntercept(Context context, ONewsScenario scenario,
            NewsItem news, int from, int newsFrom) {
        // Starts as true, so both matched branches report interception; only the final else branch
        // sets it to false.
        boolean intercept = true;
        if (from == 4) {
            NewsVideoActivity.start(context, news, scenario);
        } else if (from == 32) {
            NewsAlbumActivity.start(context, news, scenario);
        } else {
            intercept = false;
        }
        return intercept;
    }
}
