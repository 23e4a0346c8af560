/*
 * The single vote handler behind both circles. It checks the view's lock, then starts the label
 * animation, the bar animation and the tapped circle's loading state, and finally tells the
 * outside listener.
 */
package com.cmcm.onews.ui.widget;

/**
 * A tapped circle votes for its side unless the view is locked: the label and the bar animate, the
 * circle starts its waiting timer and the listener sends the vote.
 */
class VoteCallbackImpl implements VoteCallback {
    final OnewsVoteView view;

    VoteCallbackImpl(OnewsVoteView view) {
        this.view = view;
    }

    @Override
    public void onVote(VoteDirection direction) {
        // A locked view ignores the tap entirely: no animation, no loading state and no listener
        // call.
        if (view.locked) {
            return;
        }
        view.showVoteAnimation(direction);
        view.horizontalBar.animateDirection(direction);
        (direction == VoteDirection.LEFT ? view.leftCircle : view.rightCircle).setLoading(true);
        // The listener is optional; the visual feedback runs even when none is set.
        if (view.voteListener != null) {
            view.voteListener.onVote(direction);
        }
    }
}
