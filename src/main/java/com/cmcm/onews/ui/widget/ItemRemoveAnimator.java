/*
 * Drives one ValueAnimator whose frames rewrite the row's layout height and alpha; its end
 * listener restores alpha and then runs the overridable hook.
 */
package com.cmcm.onews.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Collapses a list row to height 0 while fading it out, then calls onAnimationEnd, where the
 * subclass removes the item.
 */
public class ItemRemoveAnimator {
    private final View view;

    public ItemRemoveAnimator(View view) {
        this.view = view;
    }

    public void start() {
        // A row that was never laid out has a height of 0, so nothing shrinks, but the hook still
        // runs at the end.
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), 0);
        animator.setDuration(300L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(lp);
                // At an interpolated fraction of 0.5, a 120-pixel row is 60 pixels high at alpha
                // 0.5.
                view.setAlpha(1.0f - animation.getAnimatedFraction());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only alpha is restored and the height stays at 0; this also runs if the animator
                // is cancelled.
                view.setAlpha(1.0f);
                ItemRemoveAnimator.this.onAnimationEnd();
            }
        });
        animator.start();
    }

    protected void onAnimationEnd() {
    }
}
