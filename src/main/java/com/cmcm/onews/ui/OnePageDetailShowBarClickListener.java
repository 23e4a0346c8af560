/*
 * Click handler that makes the detail content visible again by calling
 * updateContentVisibility(true).
 */
package com.cmcm.onews.ui;

import android.view.View;

class OnePageDetailShowBarClickListener implements View.OnClickListener {

    final NewsOnePageDetailActivity activity;

    OnePageDetailShowBarClickListener(NewsOnePageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateContentVisibility(true);
    }

}
