/*
 * Delivers the stored success flag to the detail fragment's commentsListener when run. The
 * listener is read at run time, and if it is null then, the outcome is dropped.
 */
package com.cmcm.onews.fragment;

class NotifyCommentsRunnable implements Runnable {

    final NewsOnePageDetailFragment fragment;
    final boolean success;

    NotifyCommentsRunnable(NewsOnePageDetailFragment fragment, boolean success) {
        this.fragment = fragment;
        this.success = success;
    }

    @Override
    public void run() {
        if (fragment.commentsListener != null)
            fragment.commentsListener.onCommentsStateChanged(success);
    }
}
