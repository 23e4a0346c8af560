/*
 * Resets both strip offsets to zero and redraws once the fade has run, so the next sweep starts
 * from the edges again.
 */
package com.cmcm.onews.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Moves both strips back off the edges after the fade.
 */
class FadeEnd extends AnimatorListenerAdapter {
    final OnewsHorizontalVoteView view;

    FadeEnd(OnewsHorizontalVoteView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.leftOffset = 0;
        view.rightOffset = 0;
        view.updateListener.refresh(true);
    }
}
