/*
 * Applies one animated alpha, from 0 to 255 as Paint takes it, to both strip paints so they fade
 * together; the values must be Integers.
 */
package com.cmcm.onews.ui.widget;

import android.animation.ValueAnimator;

/**
 * Fades both gradient strips.
 */
class FadeUpdate implements ValueAnimator.AnimatorUpdateListener {
    final OnewsHorizontalVoteView view;

    FadeUpdate(OnewsHorizontalVoteView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int alpha = (Integer) animation.getAnimatedValue();
        view.leftFillPaint.setAlpha(alpha);
        view.rightFillPaint.setAlpha(alpha);
        view.updateListener.refresh(true);
    }
}
