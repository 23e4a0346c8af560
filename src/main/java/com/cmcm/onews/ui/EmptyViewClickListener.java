/*
 * Handler for the empty view's retry; the choice rests on whether activity.news already holds
 * matches. news must be set before the empty view can be clicked, or the first check throws
 * NullPointerException.
 */
package com.cmcm.onews.ui;

import android.view.View;

/**
 * Retry from the empty view: asks for the match data again if it never came, otherwise checks the
 * network again and shows the content.
 */
class EmptyViewClickListener implements View.OnClickListener {
    final NewsDirectSendingActivity activity;

    EmptyViewClickListener(NewsDirectSendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.news.getMatches().isEmpty()) {
            activity.requestNewsDetail(activity.news.getContentId(), activity.scenario);
        } else {
            activity.showContentOrEmpty(true);
        }
    }
}
