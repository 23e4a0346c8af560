/*
 * Runnable that puts a new batch of comments at the front of the fragment's adapter list, redraws
 * the list and scrolls it back to the top.
 */
package com.cmcm.onews.fragment;

import com.cmcm.comment.model.CommentListResult;

class AddCommentsRunnable implements Runnable {
    final NewsDirectSendingTextFragment fragment;
    final CommentListResult comments;

    AddCommentsRunnable(NewsDirectSendingTextFragment fragment, CommentListResult comments) {
        this.fragment = fragment;
        this.comments = comments;
    }

    @Override
    public void run() {
        // Inserting at index 0 keeps the batch ahead of older rows, so its first item becomes the
        // highlighted row 0.
        fragment.mListAdapter.getComments().addAll(0, comments.getComments());
        fragment.mListAdapter.notifyDataSetChanged();
        fragment.mListView.smoothScrollToPositionFromTop(0, 0);
    }
}
