/*
 * End listener for the intro's slide-out animation: the intro view is removed from layout, then
 * control passes to the splash promo when a display view is attached, otherwise to the channel
 * chooser.
 */
package com.cmcm.onews.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Once the intro has slid out: the splash promo starts its skip timer, or the channel chooser
 * shows its channels in the chosen language.
 */
class SlideOutListener extends AnimatorListenerAdapter {
    final NewsElephantView view;

    SlideOutListener(NewsElephantView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE also frees the intro's space in the layout.
        view.setVisibility(View.GONE);
        if (view.displayView != null) {
            view.displayView.startAutoSkip();
        } else {
            view.refreshCategoryView();
        }
    }
}
