/*
 * Hands the ripple from its growth to its pulse, so the expand and the pulse run one after the
 * other rather than together.
 */
package com.cmcm.onews.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Starts the pulse once the ripple has grown.
 */
class ExpandEnd extends AnimatorListenerAdapter {
    final OnewsVoteCircleClickStatView view;

    ExpandEnd(OnewsVoteCircleClickStatView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.pulseCircle();
    }
}
