/*
 * Builds the Intent that opens an album or video screen for a news item, choosing by content type.
 * It returns null for any other type, or when the context or the item is null. Every returned
 * Intent carries the same extras: the item as ContentValues, the scenario, the from code, and
 * fixed content_id and content_type values.
 */
package com.cmcm.onews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cmcm.onews.hub.IntentFactory;
import com.cmcm.onews.model.FlagUtils;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.ui.NewsAlbumActivity;
import com.cmcm.onews.ui.NewsVideoActivity;
import com.cmcm.onews.ui.NewsVideoFullScreenActivity;

class MediaIntentFactory implements IntentFactory {
    final MainEntry entry;

    MediaIntentFactory(MainEntry owner) {
        this.entry = owner;
    }

    @Override public Intent resolveIntent(Context context, ONewsScenario scenario, NewsItem news,
            int from) {
        Intent result = null;
        if (context != null && news != null) {
            // The content type is matched case-insensitively against FlagUtils.formatHex(32) for
            // albums and against formatHex(4) for video.
            if (FlagUtils.formatHex(32)
                    .equalsIgnoreCase(news.getContentType())) {
                result = new Intent(context, NewsAlbumActivity.class);
                // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that
                // is not an Activity, such as an Application; CLEAR_TOP is added along with it.
                if (!(context instanceof Activity)) {
                    result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    result.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            } else if (FlagUtils.formatHex(4)
                    .equalsIgnoreCase(news.getContentType())) {
                // Devices below API 16 (Jelly Bean) get the full-screen video activity instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    result = new Intent(context, NewsVideoFullScreenActivity.class);
                } else {
                    result = new Intent(context, NewsVideoActivity.class);
                }
                if (!(context instanceof Activity)) {
                    result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    result.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                }
            }
            if (result != null) {
                result.putExtra(":news", news.toContentValues());
                result.putExtra(":scenario", scenario);
                result.putExtra(":from", from);
                // These two fixed values are set for album intents as well as video intents.
                result.putExtra("content_id", "video");
                result.putExtra("content_type", 3);
            }
        }

        return result;
    }
}
