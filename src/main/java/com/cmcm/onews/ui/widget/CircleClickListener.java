/*
 * Gates the ripple on the vote circle's loading flag, so a tap made while that flag is set does
 * nothing at all.
 */
package com.cmcm.onews.ui.widget;

import android.view.View;

/**
 * A tap starts the circle's ripple, unless its waiting timer is still running.
 */
class CircleClickListener implements View.OnClickListener {
    final OnewsCircleVoteView view;

    CircleClickListener(OnewsCircleVoteView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (!view.loading) {
            view.clickStatView.expandCircle();
        }
    }
}
