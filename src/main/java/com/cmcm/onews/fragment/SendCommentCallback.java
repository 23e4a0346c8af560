/*
 * Comment loader whose finish hook turns the result into a fragment message: the success code
 * carries the result, and the failure code carries null.
 */
package com.cmcm.onews.fragment;

import com.cmcm.comment.CommentLoader;
import com.cmcm.comment.model.CommentListResult;

class SendCommentCallback extends CommentLoader {
    final NewsDirectSendingTextFragment fragment;
    final int successWhat;
    final int failWhat;

    SendCommentCallback(NewsDirectSendingTextFragment fragment, int successWhat, int failWhat) {
        this.fragment = fragment;
        this.successWhat = successWhat;
        this.failWhat = failWhat;
    }

    @Override
    protected void onLoadFinished(CommentListResult result) {
        super.onLoadFinished(result);
        // The codes are supplied at construction, so one class can report any pair of success and
        // failure messages.
        if (result.isSuccess()) {
            fragment.sendMessage(successWhat, result);
        } else {
            fragment.sendMessage(failWhat, null);
        }
    }
}
