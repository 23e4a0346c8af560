/*
 * Ends the ripple chain by calling the view's ClickCallback, such as CircleStatListener.
 * onAnimationEnd also runs after a cancel, so a cancelled fade still reports the click.
 */
package com.cmcm.onews.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tells the callback that the click animation is over.
 */
class ColorEnd extends AnimatorListenerAdapter {
    final OnewsVoteCircleClickStatView view;

    ColorEnd(OnewsVoteCircleClickStatView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.callback != null) {
            view.callback.onClicked();
        }
    }
}
