/*
 * A task that asks the activity to animate the vote hint for one side; the direction is fixed when
 * the task is made.
 */
package com.cmcm.onews.ui;

import com.cmcm.onews.ui.widget.VoteDirection;

/**
 * Slides in the hint label of the side that holds under 10% of the votes.
 */
class VoteHintRunnable implements Runnable {
    final NewsDirectSendingActivity activity;
    final VoteDirection direction;

    VoteHintRunnable(NewsDirectSendingActivity activity, VoteDirection direction) {
        this.activity = activity;
        this.direction = direction;
    }

    @Override
    public void run() {
        // All of the animation work is done by the activity.
        activity.animateVoteHint(direction);
    }
}
