/*
 * Back button handler: a click leaves the live page through the activity's exitPage.
 */
package com.cmcm.onews.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final NewsDirectSendingActivity activity;

    BackClickListener(NewsDirectSendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitPage();
    }
}
