/*
 * Dialog callbacks for the full-screen player. Confirming hides the controls with
 * setControlsVisible(false), and cancelling leaves full screen.
 */
package com.cmcm.onews.ui;

import com.cmcm.onews.ui.widget.DialogParams;

class NewsVideoFullScreenControlListener implements DialogParams {

    final NewsVideoFullScreenActivity activity;

    NewsVideoFullScreenControlListener(NewsVideoFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.setControlsVisible(false);
    }

    @Override
    public void onCancel() {
        activity.exitFullScreen();
    }

}
