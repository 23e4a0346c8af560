/*
 * Invalidates the horizontal vote view when refreshed, so the offsets and alphas the animators set
 * reach the screen.
 */
package com.cmcm.onews.ui.widget;

import com.cmcm.onews.ui.AdapterNotifier;

/**
 * Redraws the view.
 */
class HorizontalRefresher extends AdapterNotifier {
    final OnewsHorizontalVoteView view;

    HorizontalRefresher(OnewsHorizontalVoteView view) {
        this.view = view;
    }

    @Override
    protected void onRefresh() {
        view.invalidate();
    }
}
