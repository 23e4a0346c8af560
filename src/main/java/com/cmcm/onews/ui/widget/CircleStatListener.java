/*
 * End of the vote chain: reports the circle's voteDirection to its callback, and does nothing when
 * no callback is set.
 */
package com.cmcm.onews.ui.widget;

/**
 * Passes a finished ripple on as a vote for the circle's side.
 */
class CircleStatListener implements ClickCallback {
    final OnewsCircleVoteView view;

    CircleStatListener(OnewsCircleVoteView view) {
        this.view = view;
    }

    @Override
    public void onClicked() {
        if (view.callback != null) {
            view.callback.onVote(view.voteDirection);
        }
    }
}
