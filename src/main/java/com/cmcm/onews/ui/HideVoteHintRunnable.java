/*
 * Its run makes the same single call as HideVoteRunnable, hideVoteLabels on the activity it was
 * built with.
 */
package com.cmcm.onews.ui;

/**
 * Slides the vote hint labels out when their time is up.
 */
class HideVoteHintRunnable implements Runnable {
    final NewsDirectSendingActivity activity;

    HideVoteHintRunnable(NewsDirectSendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideVoteLabels();
    }
}
