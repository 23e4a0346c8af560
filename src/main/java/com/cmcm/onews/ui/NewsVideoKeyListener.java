/*
 * Passes key events to the video view, except Back, Escape and Menu.
 */
package com.cmcm.onews.ui;

import android.view.KeyEvent;
import android.view.View;

class NewsVideoKeyListener implements View.OnKeyListener {

    final NewsVideoActivity activity;

    NewsVideoKeyListener(NewsVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode // Back
                || KeyEvent.KEYCODE_ESCAPE == keyCode // Esc
                || KeyEvent.KEYCODE_MENU == keyCode) { // Menu
            // Returning false marks these three keys as unhandled here, so they continue through
            // normal key dispatch.
            return false;
        } else {
            // The video view's result is returned, so any key it handles is consumed here.
            return activity.videoView.dispatchKeyEvent(event);
        }
    }

}
