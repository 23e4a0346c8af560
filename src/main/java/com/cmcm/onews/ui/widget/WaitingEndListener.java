package com.cmcm.onews.ui.widget;

/**
 * Makes the circle tappable again once its waiting arc has run out.
 */
class WaitingEndListener implements WaitingCallback {
    final OnewsCircleVoteView view;

    WaitingEndListener(OnewsCircleVoteView view) {
        this.view = view;
    }

    @Override
    public void onFinished() {
        view.loading = false;
    }
}
