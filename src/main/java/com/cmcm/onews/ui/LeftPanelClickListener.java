/*
 * Handler for the left panel control; each click is passed whole to the activity's switchPage,
 * which decides what to show.
 */
package com.cmcm.onews.ui;

import android.view.View;

/**
 * Switches between the video and the text commentary.
 */
class LeftPanelClickListener implements View.OnClickListener {
    final NewsDirectSendingActivity activity;

    LeftPanelClickListener(NewsDirectSendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchPage();
    }
}
