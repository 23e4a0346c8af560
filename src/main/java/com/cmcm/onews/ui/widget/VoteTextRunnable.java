/*
 * Holds one count and its side, fixed at construction, and when run writes the count into the left
 * or right count field through setTextIfNotEmpty.
 */
package com.cmcm.onews.ui.widget;

/**
 * Shows the vote count of one side.
 */
class VoteTextRunnable implements Runnable {
    final OnewsVoteView view;
    final VoteDirection direction;
    final String count;

    VoteTextRunnable(OnewsVoteView view, VoteDirection direction, String count) {
        this.view = view;
        this.direction = direction;
        this.count = count;
    }

    @Override
    public void run() {
        view.setTextIfNotEmpty(direction == VoteDirection.LEFT ? view.leftCount : view.rightCount, count);
    }
}
