/*
 * End listener for the waiting arc's animator that reports the finish to the view's
 * WaitingCallback, if one is set.
 */
package com.cmcm.onews.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tells the callback that the waiting arc has run out.
 */
class SpinEnd extends AnimatorListenerAdapter {
    final OnewsVoteCircleWatingView view;

    SpinEnd(OnewsVoteCircleWatingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android animators also call onAnimationEnd after cancel, so a cancelled arc reports
        // finished too; without a callback the end passes silently.
        if (view.callback != null) {
            view.callback.onFinished();
        }
    }
}
