/*
 * Runnable wrapper around hideVoteLabels, so hiding can be posted to a handler or view.
 */
package com.cmcm.onews.ui;

/**
 * Slides the vote hint labels out.
 */
class HideVoteRunnable implements Runnable {
    final NewsDirectSendingActivity activity;

    HideVoteRunnable(NewsDirectSendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideVoteLabels();
    }
}
