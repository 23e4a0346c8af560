/*
 * Callbacks for comment readiness, for whether a comment load succeeded, and for the comment
 * count.
 */
package com.cmcm.onews.fragment;

public interface CommentsListener {

    public abstract void onCommentsReady();

    public abstract void onCommentsStateChanged(boolean success);

    public abstract void onCommentsCount(long count);
}
