/*
 * On each animation frame, copies the animator's current value into the view's rightOffset and
 * asks the view's update listener to refresh, so the strip's drawn position follows the animation.
 */
package com.cmcm.onews.ui.widget;

import android.animation.ValueAnimator;

/**
 * Moves the right gradient strip in from the right edge.
 */
class RightFillUpdate implements ValueAnimator.AnimatorUpdateListener {
    final OnewsHorizontalVoteView view;

    RightFillUpdate(OnewsHorizontalVoteView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes an animator of floats; an animator of any other value type would throw
        // ClassCastException here.
        view.rightOffset = (Float) animation.getAnimatedValue();
        view.updateListener.refresh(true);
    }
}
