/*
 * AsyncLoader subclass whose onPostExecute receives the DetailResult and either builds the
 * activity's page or shows its error state.
 */
package com.cmcm.onews.ui;

import com.cmcm.onews.loader.AsyncLoader;
import com.cmcm.onews.loader.DetailResult;
import com.cmcm.onews.model.NewsItem;

/**
 * Loads the live item with its matches when the list's copy came without them, then builds the
 * page as onCreate does for a complete item, or shows the error state.
 */
class DetailLoadTask extends AsyncLoader {
    final NewsDirectSendingActivity activity;

    DetailLoadTask(NewsDirectSendingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(DetailResult result) {
        // A finishing activity is left alone, so no views are touched after the user has left.
        if (activity.isFinishing()) {
            return;
        }
        // A retry from the empty view comes here with the views already set up.
        if (activity.voteView == null) {
            activity.initViews();
        }
        // No network, or an empty news list, gives no item; an item without matches also falls to
        // the error state.
        NewsItem item = result.isNoNetwork() || result.response.getNewsList().isEmpty()
                ? null : result.response.getNewsList().get(0);
        if (item != null && !item.getMatches().isEmpty()) {
            // The loaded item replaces the list's copy before the page is shown and the click is
            // reported.
            activity.news = item;
            activity.showContentOrEmpty(false);
            activity.initAlphaAnimator();
            activity.reportIndexClick(activity.newsFrom);
        } else {
            activity.showErrorState();
        }
    }
}
