/*
 * Copies each animated radius into the view and asks for a redraw; the animator must produce Float
 * values, or the cast fails.
 */
package com.cmcm.onews.ui.widget;

import android.animation.ValueAnimator;

/**
 * Grows the ripple circle.
 */
class ExpandUpdate implements ValueAnimator.AnimatorUpdateListener {
    final OnewsVoteCircleClickStatView view;

    ExpandUpdate(OnewsVoteCircleClickStatView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.radius = (Float) animation.getAnimatedValue();
        view.updateListener.refresh(true);
    }
}
