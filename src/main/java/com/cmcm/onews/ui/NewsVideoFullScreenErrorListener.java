package com.cmcm.onews.ui;

import android.media.MediaPlayer;

import com.cmcm.onews.util.NetworkUtils;

class NewsVideoFullScreenErrorListener implements MediaPlayer.OnErrorListener {

    final NewsVideoFullScreenActivity activity;

    NewsVideoFullScreenErrorListener(NewsVideoFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.log("suj", "onError");
        // Error extra -1004 with a network present retries. Any other error clears prepared and,
        // unless replaying, hides the controls.
        if (-1004 == extra && NetworkUtils.isNetworkAvailable(activity.getBaseContext())) {
            activity.retryPlayback();
        } else {
            activity.prepared = false;
            if (!activity.replaying) {
                activity.setControlsVisible(false);
            }
        }

        // If we return false or don't handle the onError event, we signal to the system that the
        // error was not handled and we are informed of failures by a call to onCompletion() instead.
        // Returning true, signals to the system that we have handled the error and future calls to
        // onCompletion() are not made.
        return true;
    }

}
