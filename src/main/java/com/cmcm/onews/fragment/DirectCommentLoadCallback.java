/*
 * Handles a refresh load of direct comments. A successful result is posted to the fragment's
 * handler as MESSAGE_REFRESH_ADD, with the result in obj. Whatever the outcome, the fragment is
 * then asked to schedule the next refresh through loadRefreshCommentsDelay.
 */
package com.cmcm.onews.fragment;

import android.os.Bundle;
import android.os.Message;

import com.cmcm.comment.CommentLoader;
import com.cmcm.comment.model.CommentListResult;

class DirectCommentLoadCallback extends CommentLoader {

    final NewsDirectCommentsFragment fragment;

    DirectCommentLoadCallback(NewsDirectCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onCommentResult(CommentListResult result) {
        super.onCommentResult(result);
        if (result.isSuccess()) {
            Bundle bundle = new Bundle();
            Message message = new Message();
            message.setData(bundle);
            message.obj = result;
            message.what = NewsDirectCommentsFragment.MESSAGE_REFRESH_ADD;
            // With a null handler the result is dropped, but the next refresh is still scheduled
            // below.
            if (fragment.handler != null)
                fragment.handler.sendMessage(message);
        }
        fragment.loadRefreshCommentsDelay();
    }
}
