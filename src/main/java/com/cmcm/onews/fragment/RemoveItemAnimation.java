/*
 * Plays the removal animation on a row view. When the animation ends, it removes the item from the
 * fragment, using the item and scenario held by the RemoveItemRunnable that started it.
 */
package com.cmcm.onews.fragment;

import android.view.View;

import com.cmcm.onews.ui.widget.ItemRemoveAnimator;

class RemoveItemAnimation extends ItemRemoveAnimator {

    final RemoveItemRunnable runnable;

    RemoveItemAnimation(RemoveItemRunnable runnable, View view) {
        super(view);
        this.runnable = runnable;
    }

    @Override
    protected void onAnimationEnd() {
        runnable.fragment.removeItem(runnable.item, runnable.scenario);
    }
}
