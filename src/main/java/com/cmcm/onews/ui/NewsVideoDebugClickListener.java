/*
 * Opens the debug detail result screen for the current item's content id and the activity's
 * debugTag.
 */
package com.cmcm.onews.ui;

import android.view.View;

import com.cmcm.onews.ui.debug.NewsDebugDetailResultActivity;

class NewsVideoDebugClickListener implements View.OnClickListener {

    final NewsVideoActivity activity;

    NewsVideoDebugClickListener(NewsVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // activity.news is set by NewsVideoDetailLoader from the first item of a loaded detail.
        NewsDebugDetailResultActivity.start(activity, activity.news.getContentId(), activity.debugTag);
    }

}
