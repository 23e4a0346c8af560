/*
 * When the waiting arc reports finished, sets loading to false on the OnewsCircleVoteView it
 * holds.
 */
package com.cmcm.onews.ui.widget;

/**
 * Makes the circle tappable again once its waiting arc has run out.
 */
class WaitingClickListener implements WaitingCallback {
    final OnewsCircleVoteView view;

    WaitingClickListener(OnewsCircleVoteView view) {
        this.view = view;
    }

    @Override
    public void onFinished() {
        view.loading = false;
    }
}
