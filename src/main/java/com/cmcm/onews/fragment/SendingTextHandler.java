/*
 * Main-thread handler that drives NewsDirectSendingTextFragment's comment requests. Load, refresh
 * and load-more results arrive as messages. Failures and successful refreshes call
 * requestCommentDelayed, while the REFRESH_COMMENT and LOAD_COMMENT messages start a fetch for the
 * fragment's mRid.
 */
package com.cmcm.onews.fragment;

import android.os.Handler;
import android.os.Message;

import com.cmcm.comment.model.CommentListResult;

import java.lang.ref.WeakReference;

class SendingTextHandler extends Handler {
    private WeakReference fragmentRef;

    public SendingTextHandler(NewsDirectSendingTextFragment fragment) {
        fragmentRef = new WeakReference(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages are dropped once the fragment has been collected or has no activity, because
        // every branch calls back into the fragment.
        if (fragmentRef == null || fragmentRef.get() == null ||
            ((NewsDirectSendingTextFragment)fragmentRef.get()).getActivity() == null) {
            return;
        }

        NewsDirectSendingTextFragment fragment = (NewsDirectSendingTextFragment) fragmentRef.get();

        switch (msg.what) {
            case NewsDirectSendingTextFragment.MESSAGE_LOAD_COMMENT_FAILED:
                fragment.requestCommentDelayed();
                break;

            case NewsDirectSendingTextFragment.MESSAGE_LOAD_COMMENT_SUCCESS:
                fragment.onLoadSuccess(false, (CommentListResult) msg.obj);
                break;

            case NewsDirectSendingTextFragment.MESSAGE_REFRESH_COMMENT_SUCCESS:
                // A successful refresh both shows the new comments and calls
                // requestCommentDelayed; a successful initial load goes through onLoadSuccess
                // instead.
                fragment.displayComments(true, (CommentListResult) msg.obj);
                fragment.requestCommentDelayed();
                break;

            case NewsDirectSendingTextFragment.MESSAGE_REFRESH_COMMENT_FAILED:
                fragment.requestCommentDelayed();
                break;

            case NewsDirectSendingTextFragment.MESSAGE_LOAD_MORE_COMMENT_SUCCESS:
                fragment.onLoadMoreSuccess((CommentListResult) msg.obj);
                break;

            case NewsDirectSendingTextFragment.MESSAGE_LOAD_MORE_COMMENT_FAILED:
                fragment.onLoadMoreFailed();
                break;

            case NewsDirectSendingTextFragment.MESSAGE_REFRESH_COMMENT:
                // Without a first comment there is nothing to refresh from, so the message is
                // skipped.
                if (fragment.getFirstCommentModel() != null) {
                    fragment.refreshComments(fragment.mRid, fragment.getFirstCommentModel());
                }
                break;

            case NewsDirectSendingTextFragment.MESSAGE_LOAD_COMMENT:
                fragment.loadComments(fragment.mRid);
                break;

        }
    }
}
