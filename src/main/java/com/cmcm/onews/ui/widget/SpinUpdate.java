/*
 * On each frame, copies the animator's float into the view's sweepAngle and asks its update
 * listener to refresh, so the arc is redrawn at its new size.
 */
package com.cmcm.onews.ui.widget;

import android.animation.ValueAnimator;

/**
 * Shrinks the waiting arc.
 */
class SpinUpdate implements ValueAnimator.AnimatorUpdateListener {
    final OnewsVoteCircleWatingView view;

    SpinUpdate(OnewsVoteCircleWatingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.sweepAngle = (Float) animation.getAnimatedValue();
        view.updateListener.refresh(true);
    }
}
