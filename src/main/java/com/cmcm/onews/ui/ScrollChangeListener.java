/*
 * Callback for ObservableScrollView, given the view itself plus its new and old horizontal and
 * vertical offsets.
 */
package com.cmcm.onews.ui;

/**
 * Told each time an ObservableScrollView scrolls.
 */
public interface ScrollChangeListener {
    void onScrollChanged(ObservableScrollView view, int l, int t, int oldl, int oldt);
}
