/*
 * Runs when the right strip's fill animation ends and calls the vote view's fadeOut, so the fade
 * starts only once the sweep is complete.
 */
package com.cmcm.onews.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Fades the strips out once the right strip has swept across.
 */
class RightFillEnd extends AnimatorListenerAdapter {
    final OnewsHorizontalVoteView view;

    RightFillEnd(OnewsHorizontalVoteView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.fadeOut();
    }
}
