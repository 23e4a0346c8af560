/*
 * An AdapterNotifier whose refresh hook invalidates the waiting circle view, so each refresh the
 * base class lets through requests one redraw.
 */
package com.cmcm.onews.ui.widget;

import com.cmcm.onews.ui.AdapterNotifier;

/**
 * Redraws the waiting arc, at most once per interval in milliseconds.
 */
class WaitingTicker extends AdapterNotifier {
    final OnewsVoteCircleWatingView view;

    WaitingTicker(OnewsVoteCircleWatingView view, int interval) {
        super(interval);
        this.view = view;
    }

    @Override
    protected void onRefresh() {
        view.invalidate();
    }
}
