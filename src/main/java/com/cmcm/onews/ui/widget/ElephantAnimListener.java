/*
 * Chains the elephant's growth to the language choice. onAnimationEnd runs after a cancel too, so
 * a cancelled growth still shows the choice.
 */
package com.cmcm.onews.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Brings in the language choice once the elephant has grown.
 */
class ElephantAnimListener extends AnimatorListenerAdapter {
    final NewsElephantView view;

    ElephantAnimListener(NewsElephantView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.showLanguageChoice();
    }
}
