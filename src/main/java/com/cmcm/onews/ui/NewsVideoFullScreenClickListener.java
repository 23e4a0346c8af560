/*
 * Click handler that leaves full-screen mode through exitFullScreen. The close button, playback
 * completion and the dialog's cancel do the same.
 */
package com.cmcm.onews.ui;

import android.view.View;

class NewsVideoFullScreenClickListener implements View.OnClickListener {

    final NewsVideoFullScreenActivity activity;

    NewsVideoFullScreenClickListener(NewsVideoFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitFullScreen();
    }

}
