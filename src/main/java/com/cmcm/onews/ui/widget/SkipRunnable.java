/*
 * When run, calls the NewsDisplayView's skip; whoever schedules this runnable decides when the
 * promo ends.
 */
package com.cmcm.onews.ui.widget;

/**
 * The splash promo's auto-skip.
 */
class SkipRunnable implements Runnable {
    final NewsDisplayView view;

    SkipRunnable(NewsDisplayView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.skip();
    }
}
