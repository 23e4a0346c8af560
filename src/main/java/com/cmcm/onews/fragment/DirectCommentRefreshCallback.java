package com.cmcm.onews.fragment;

import android.os.Bundle;
import android.os.Message;

import com.cmcm.comment.CommentLoader;
import com.cmcm.comment.model.CommentListResult;

class DirectCommentRefreshCallback extends CommentLoader {

    final NewsDirectCommentsFragment fragment;

    DirectCommentRefreshCallback(NewsDirectCommentsFragment newsdirectcommentsfragment) {
        fragment = newsdirectcommentsfragment;
    }

    @Override
    protected void onCommentResult(CommentListResult commentlistresult) {
        super.onCommentResult(commentlistresult);
        if (commentlistresult.isSuccess()) {
            Bundle bundle = new Bundle();
            Message message = new Message();
            message.setData(bundle);
            message.obj = commentlistresult;
            message.what = NewsDirectCommentsFragment.MESSAGE_REFRESH_ADD;
            if (fragment.handler != null)
                fragment.handler.sendMessage(message);
        }
        fragment.loadRefreshCommentsDelay();
    }
}
