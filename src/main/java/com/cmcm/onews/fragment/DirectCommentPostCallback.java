/*
 * Handles the result of a comment post on the direct comments screen. A successful result goes to
 * the fragment's handler as MESSAGE_ALL_COMMENT, with the result in obj and an empty Bundle as
 * data. A failure sends nothing and, unlike the load callback, schedules no refresh.
 */
package com.cmcm.onews.fragment;

import android.os.Bundle;
import android.os.Message;

import com.cmcm.comment.CommentLoader;
import com.cmcm.comment.model.CommentListResult;

class DirectCommentPostCallback extends  CommentLoader {
    final NewsDirectCommentsFragment fragment;

    DirectCommentPostCallback(NewsDirectCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onCommentResult(CommentListResult result) {
        super.onCommentResult(result);
        if (result.isSuccess()) {
            Message message = new Message();
            message.setData(new Bundle());
            message.obj = result;
            message.what = NewsDirectCommentsFragment.MESSAGE_ALL_COMMENT;
            if (fragment.handler != null)
                fragment.handler.sendMessage(message);
        }
    }
}
