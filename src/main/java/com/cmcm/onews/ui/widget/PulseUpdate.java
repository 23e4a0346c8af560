/*
 * The same radius update as ExpandUpdate, for the pulse that follows the growth; the values must
 * be Floats, or the cast fails.
 */
package com.cmcm.onews.ui.widget;

import android.animation.ValueAnimator;

/**
 * Settles the ripple circle to its resting size.
 */
class PulseUpdate implements ValueAnimator.AnimatorUpdateListener {
    final OnewsVoteCircleClickStatView view;

    PulseUpdate(OnewsVoteCircleClickStatView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.radius = (Float) animation.getAnimatedValue();
        view.updateListener.refresh(true);
    }
}
