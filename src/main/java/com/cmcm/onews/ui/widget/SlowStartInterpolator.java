/*
 * Runs the accelerate-decelerate curve over the first half of the input and holds 1 afterwards.
 * For example, input 0.25 maps to the curve at 0.5, which is 0.5, and 0.6 maps to 1.
 */
package com.cmcm.onews.ui.widget;

import android.view.animation.AccelerateDecelerateInterpolator;

class SlowStartInterpolator extends AccelerateDecelerateInterpolator {

    @Override
    public float getInterpolation(float input) {
        return super.getInterpolation(Math.min(1.0f, input * 2));
    }
}
