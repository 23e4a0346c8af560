/*
 * Posted to finish a retry: hideLoading comes first, then showContentOrEmpty(false) picks between
 * the content and the empty view.
 */
package com.cmcm.onews.ui;

/**
 * Ends the retry's loading state and shows the content, or the empty view if still offline.
 */
class EmptyViewRunnable implements Runnable {
    final NewsDirectSendingActivity activity;

    EmptyViewRunnable(NewsDirectSendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoading();
        activity.showContentOrEmpty(false);
    }
}
