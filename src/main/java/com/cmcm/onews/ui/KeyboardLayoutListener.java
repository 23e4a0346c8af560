/*
 * Registered as a global layout listener, it asks the activity on every layout pass whether the
 * keyboard is visible.
 */
package com.cmcm.onews.ui;

import android.view.ViewTreeObserver;

/**
 * Watches the content height for the soft keyboard: when it opens the comment box enters input
 * mode, when it closes the box leaves it.
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NewsDirectSendingActivity activity;
    /**
     * Starts false, so a first layout with the keyboard already open enters input mode, while a
     * first layout without it does nothing.
     */
    private boolean keyboardVisible = false;

    KeyboardLayoutListener(NewsDirectSendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        boolean visible = activity.isKeyboardVisible();
        // Acts only on a change, so the layout passes while typing keep the input as it is.
        if (visible != keyboardVisible) {
            keyboardVisible = visible;
            if (visible) {
                activity.showInputIcon();
            } else {
                activity.resetInput();
            }
        }
    }
}
