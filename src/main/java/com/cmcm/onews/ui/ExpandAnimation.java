/*
 * Animates a view's height between two values over the owning text view's animationDuration,
 * resizing both the target view's layout height and the text view's content view on each frame.
 */
package com.cmcm.onews.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandAnimation extends Animation {

    private final int startHeight;
    private final int endHeight;
    private final View targetView;
    final ExpandableTextView textView;

    public ExpandAnimation(ExpandableTextView expandableTextView, View targetView, int startHeight, int endHeight) {
        this.textView = expandableTextView;
        this.targetView = targetView;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        setDuration(textView.animationDuration);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Linear interpolation between the two heights: start 100, end 300 at time 0.5 gives 200.
        // The int cast drops any fraction.
        final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
        // The content's max height stays scrollOffset below the frame height, so a height of 200
        // with an offset of 40 gives 160.
        textView.contentView.setMaxHeight(newHeight - textView.scrollOffset);
        targetView.getLayoutParams().height = newHeight;
        // Changing the layout params alone does not resize the view; requestLayout makes the new
        // height take effect.
        targetView.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
