/*
 * Hands the click to the activity's video fragment. The fragment is read on each click, so one
 * created after this listener is used too.
 */
package com.cmcm.onews.ui;

import android.view.View;

/**
 * Reloads the match video page; the panel shows only on the video page.
 */
class RightPanelClickListener implements View.OnClickListener {
    final NewsDirectSendingActivity activity;

    RightPanelClickListener(NewsDirectSendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a video fragment the click does nothing.
        if (activity.videoFragment != null) {
            activity.videoFragment.refreshWebView();
        }
    }
}
