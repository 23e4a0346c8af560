/*
 * Builds a share from the activity's news title and the current live item's video link, and passes
 * both to ShareUtil.
 */
package com.cmcm.onews.ui;

import android.view.View;

import com.cmcm.onews.util.share.ShareUtil;

/**
 * Shares the live item's title and the match page through the system chooser.
 */
class ShareClickListener implements View.OnClickListener {
    final NewsDirectSendingActivity activity;

    ShareClickListener(NewsDirectSendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no current item the link goes as null; the second argument is always null and the
        // last is always empty.
        ShareUtil.share(activity, null, activity.news.getTitle(),
                activity.currentItem != null ? activity.currentItem.getVurl() : null, "");
    }
}
