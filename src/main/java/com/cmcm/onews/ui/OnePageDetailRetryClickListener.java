/*
 * Click handler that calls handleBack on the one-page detail activity and keeps no state of its
 * own.
 */
package com.cmcm.onews.ui;

import android.view.View;

class OnePageDetailRetryClickListener implements View.OnClickListener {

    final NewsOnePageDetailActivity activity;

    OnePageDetailRetryClickListener(NewsOnePageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }

}
