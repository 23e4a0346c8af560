/*
 * Watches the scroll state of the text commentary list and asks its fragment for the next page,
 * passing the fragment's mRid and its last comment model.
 */
package com.cmcm.onews.fragment;

import android.widget.AbsListView;

/**
 * Loads the next older page of text commentary when the list comes to rest at its last row, unless
 * a page is already loading or the last one came back empty.
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final NewsDirectSendingTextFragment fragment;

    LoadMoreScrollListener(NewsDirectSendingTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checked only when scrolling stops, not in onScroll. The count guard stops an empty list
        // from firing: there the last visible position is -1, which equals count - 1 = -1.
        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                && view.getLastVisiblePosition() == view.getCount() - 1
                && !fragment.mIsLoadMore && fragment.mHasMore) {
            fragment.loadMoreComments(fragment.mRid, fragment.getLastCommentModel());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
