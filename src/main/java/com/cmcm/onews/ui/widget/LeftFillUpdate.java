/*
 * Stores each animated offset in the view and asks for a redraw; the animator must produce Float
 * values, or the cast fails.
 */
package com.cmcm.onews.ui.widget;

import android.animation.ValueAnimator;

/**
 * Moves the left gradient strip in from the left edge.
 */
class LeftFillUpdate implements ValueAnimator.AnimatorUpdateListener {
    final OnewsHorizontalVoteView view;

    LeftFillUpdate(OnewsHorizontalVoteView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.leftOffset = (Float) animation.getAnimatedValue();
        view.updateListener.refresh(true);
    }
}
