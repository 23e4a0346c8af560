/*
 * Invalidates the ripple view when refreshed, so its next draw shows the radius and colour the
 * animators set.
 */
package com.cmcm.onews.ui.widget;

import com.cmcm.onews.ui.AdapterNotifier;

/**
 * Redraws the view.
 */
class ClickStatRefresher extends AdapterNotifier {
    final OnewsVoteCircleClickStatView view;

    ClickStatRefresher(OnewsVoteCircleClickStatView view) {
        this.view = view;
    }

    @Override
    protected void onRefresh() {
        view.invalidate();
    }
}
