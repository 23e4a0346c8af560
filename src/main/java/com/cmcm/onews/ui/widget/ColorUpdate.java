/*
 * Copies each animated colour into the circle paint and asks for a redraw; the animator must
 * produce Integer values, or the cast fails.
 */
package com.cmcm.onews.ui.widget;

import android.animation.ValueAnimator;

/**
 * Fades the ripple circle's colour.
 */
class ColorUpdate implements ValueAnimator.AnimatorUpdateListener {
    final OnewsVoteCircleClickStatView view;

    ColorUpdate(OnewsVoteCircleClickStatView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.circlePaint.setColor((Integer) animation.getAnimatedValue());
        view.updateListener.refresh(true);
    }
}
