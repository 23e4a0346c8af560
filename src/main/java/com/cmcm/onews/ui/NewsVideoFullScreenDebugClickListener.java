/*
 * Opens the debug detail result screen with the current news content id and debugTag.
 * activity.news is assigned by NewsVideoFullScreenDetailLoader after a detail loads.
 */
package com.cmcm.onews.ui;

import android.view.View;

import com.cmcm.onews.ui.debug.NewsDebugDetailResultActivity;

class NewsVideoFullScreenDebugClickListener implements View.OnClickListener {

    final NewsVideoFullScreenActivity activity;

    NewsVideoFullScreenDebugClickListener(NewsVideoFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewsDebugDetailResultActivity.start(activity, activity.news.getContentId(), activity.debugTag);
    }

}
