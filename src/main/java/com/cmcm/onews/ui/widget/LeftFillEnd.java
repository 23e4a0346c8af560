/*
 * Chains the sweep to the fade: when the left strip's animation ends, fadeOut starts, and this
 * happens after a cancel too.
 */
package com.cmcm.onews.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Fades the strips out once the left strip has swept across.
 */
class LeftFillEnd extends AnimatorListenerAdapter {
    final OnewsHorizontalVoteView view;

    LeftFillEnd(OnewsHorizontalVoteView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.fadeOut();
    }
}
