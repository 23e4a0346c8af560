/*
 * Does nothing but call showInputIcon, so any delay comes from how it is posted.
 */
package com.cmcm.onews.ui;

/**
 * Puts the comment box into input mode.
 */
class DelayedShowRunnable implements Runnable {
    final NewsDirectSendingActivity activity;

    DelayedShowRunnable(NewsDirectSendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showInputIcon();
    }
}
