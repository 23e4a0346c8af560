/*
 * Delayed task that hides the full-screen controls through the activity held by the touch
 * listener.
 */
package com.cmcm.onews.ui;

class NewsVideoFullScreenHideTask implements Runnable {

    final NewsVideoFullScreenTouchListener owner;

    NewsVideoFullScreenHideTask(NewsVideoFullScreenTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.hideControls();
    }

}
