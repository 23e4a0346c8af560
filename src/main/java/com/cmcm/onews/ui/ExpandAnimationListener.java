/*
 * Reads and writes package-level fields of ExpandableTextView directly.
 */
package com.cmcm.onews.ui;

import android.view.animation.Animation;

/**
 * Ends an ExpandableTextView's height animation: touches reach the text again, and the callback
 * learns the new state.
 */
class ExpandAnimationListener implements Animation.AnimationListener {
    final ExpandableTextView textView;

    ExpandAnimationListener(ExpandableTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing intercepting lets touches reach the text again once the animation is over; with
        // a null callback the state change goes unreported.
        textView.intercepting = false;
        if (textView.callback != null) {
            textView.callback.onExpandStateChanged(textView.expanded);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
