/*
 * Selects the last row of the direct comments list; with an empty adapter, the position passed is
 * -1.
 */
package com.cmcm.onews.fragment;

class ScrollToBottomRunnable implements Runnable {

    final NewsDirectCommentsFragment fragment;

    ScrollToBottomRunnable(NewsDirectCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.directCommentsList.setSelection(-1 + fragment.directCommentAdapter.getCount());
    }
}
