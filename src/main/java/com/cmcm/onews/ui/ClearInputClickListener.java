/*
 * Handler for the comment box's clear control, calling resetInput and then closeKeyboard on the
 * activity it was built with.
 */
package com.cmcm.onews.ui;

import android.view.View;

/**
 * Clears the comment box and closes the keyboard.
 */
class ClearInputClickListener implements View.OnClickListener {
    final NewsDirectSendingActivity activity;

    ClearInputClickListener(NewsDirectSendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetInput();
        activity.closeKeyboard();
    }
}
