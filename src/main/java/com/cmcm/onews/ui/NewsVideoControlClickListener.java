/*
 * Click handler that shows or hides the video activity's controls through toggleControls. It keeps
 * no state of its own.
 */
package com.cmcm.onews.ui;

import android.view.View;

class NewsVideoControlClickListener implements View.OnClickListener {

    final NewsVideoActivity activity;

    NewsVideoControlClickListener(NewsVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleControls();
    }

}
