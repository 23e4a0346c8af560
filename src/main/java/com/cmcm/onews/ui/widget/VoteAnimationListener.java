/*
 * Listener for the vote label's animation that hides the label when the animation ends; start and
 * repeat events are ignored.
 */
package com.cmcm.onews.ui.widget;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Hides the vote label again once its animation has run.
 */
class VoteAnimationListener implements Animation.AnimationListener {
    final OnewsVoteView view;
    final TextView label;

    VoteAnimationListener(OnewsVoteView view, TextView label) {
        this.view = view;
        this.label = label;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE also frees the label's space in the layout.
        label.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
