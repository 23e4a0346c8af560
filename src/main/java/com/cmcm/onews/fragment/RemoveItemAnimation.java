package com.cmcm.onews.fragment;

import android.view.View;

import com.cmcm.onews.ui.widget.ItemRemoveAnimator;

class RemoveItemAnimation extends ItemRemoveAnimator {

    final RemoveItemRunnable runnable;

    RemoveItemAnimation(RemoveItemRunnable removeitemrunnable, View view) {
        super(view);
        runnable = removeitemrunnable;
    }

    @Override
    protected void onAnimationEnd() {
        runnable.fragment.removeItem(runnable.item, runnable.scenario);
    }
}
