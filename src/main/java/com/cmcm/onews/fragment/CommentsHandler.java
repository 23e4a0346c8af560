/*
 * Main-thread handler that forwards comment results to NewsDirectCommentsFragment according to the
 * message code. It holds the fragment weakly, so messages that arrive after the fragment has been
 * collected are dropped.
 */
package com.cmcm.onews.fragment;

import android.os.Handler;
import android.os.Message;

import com.cmcm.comment.model.CommentListResult;

import java.lang.ref.WeakReference;

class CommentsHandler extends Handler {

    private WeakReference fragmentRef;

    public CommentsHandler(NewsDirectCommentsFragment fragment) {
        fragmentRef = new WeakReference(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragmentRef == null || fragmentRef.get() == null) {
            return;
        }

        NewsDirectCommentsFragment fragment = (NewsDirectCommentsFragment) fragmentRef.get();
        if (fragment == null) {
            return;
        }

        // obj is cast before the switch; the delayed-refresh case does not use it, and a null obj
        // passes the cast.
        CommentListResult result = (CommentListResult) msg.obj;
        switch (msg.what) {
            case NewsDirectCommentsFragment.MESSAGE_DELAY_REFRESH:
                fragment.refreshComments();
                break;

            case NewsDirectCommentsFragment.MESSAGE_ALL_COMMENT:
                fragment.displayAllComments(result);
                break;

            case NewsDirectCommentsFragment.MESSAGE_REFRESH_ADD:
                fragment.displayRefreshComments(result);
                break;

            // Unknown codes are ignored.
            default:
                break;
        }
    }
}
