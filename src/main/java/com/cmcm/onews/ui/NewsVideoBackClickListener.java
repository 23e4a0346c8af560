/*
 * Clicking restarts playback through the activity's retryPlayback. The replay button and the
 * dialog's cancel make the same call.
 */
package com.cmcm.onews.ui;

import android.view.View;

class NewsVideoBackClickListener implements View.OnClickListener {

    final NewsVideoActivity activity;

    NewsVideoBackClickListener(NewsVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.retryPlayback();
    }

}
