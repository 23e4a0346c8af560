/*
 * Close button handler. Like the other full-screen click handler, it only calls exitFullScreen on
 * the activity.
 */
package com.cmcm.onews.ui;

import android.view.View;

class NewsVideoFullScreenCloseClickListener implements View.OnClickListener {

    final NewsVideoFullScreenActivity activity;

    NewsVideoFullScreenCloseClickListener(NewsVideoFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitFullScreen();
    }

}
