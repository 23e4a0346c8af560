/*
 * When the media player reaches the end of the video, logs the event and leaves full screen
 * through exitFullScreen.
 */
package com.cmcm.onews.ui;

import android.media.MediaPlayer;

class NewsVideoFullScreenCompletionListener implements MediaPlayer.OnCompletionListener {

    final NewsVideoFullScreenActivity activity;

    NewsVideoFullScreenCompletionListener(NewsVideoFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.log("suj", "onCompletion");
        activity.exitFullScreen();
    }

}
