/*
 * Three callbacks that a PullToRefreshListView owner implements; each one starts work that the
 * owner later ends on the view.
 */
package com.cmcm.onews.ui.pulltorefresh;

/**
 * Told by PullToRefreshListView what the user asks for: newer items (pull down), or older ones
 * (the list reaching its end, or a pull up released there).
 */
public interface OnPullListener {
    void onPullDown();

    void onPullUpLoad();

    void onPullUpRelease();
}
