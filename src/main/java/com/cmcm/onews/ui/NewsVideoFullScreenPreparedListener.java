/*
 * When the media player is prepared, logs the event, sets the activity's prepared flag and hides
 * the loading view.
 */
package com.cmcm.onews.ui;

import android.media.MediaPlayer;
import android.view.View;

class NewsVideoFullScreenPreparedListener implements MediaPlayer.OnPreparedListener {

    final NewsVideoFullScreenActivity activity;

    NewsVideoFullScreenPreparedListener(NewsVideoFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.log("suj", "onPrepared");
        // NewsVideoFullScreenPrepareCheckTask reads this flag and shows the playback error if it
        // is still false.
        activity.prepared = true;
        activity.loadingView.setVisibility(View.GONE);
    }

}
