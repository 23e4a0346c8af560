/*
 * Opens the debug detail result screen for the page's newsId, using the scenario's toKey string as
 * the second argument.
 */
package com.cmcm.onews.ui;

import android.view.View;

import com.cmcm.onews.ui.debug.NewsDebugDetailResultActivity;

class OnePageDetailDebugResultClickListener implements View.OnClickListener {

    final NewsOnePageDetailActivity activity;

    OnePageDetailDebugResultClickListener(NewsOnePageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewsDebugDetailResultActivity.start(activity, activity.newsId,
                activity.scenario.toKey());
    }

}
