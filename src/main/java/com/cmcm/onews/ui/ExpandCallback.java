/*
 * Called from ExpandAnimationListener with the view's expanded field once its height animation
 * ends.
 */
package com.cmcm.onews.ui;

/**
 * Told when an ExpandableTextView has finished opening or closing.
 */
interface ExpandCallback {
    void onExpandStateChanged(boolean expanded);
}
