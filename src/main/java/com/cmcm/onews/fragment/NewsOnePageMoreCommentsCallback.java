package com.cmcm.onews.fragment;

import android.os.Bundle;
import android.os.Message;

import com.cmcm.comment.CommentLoader;
import com.cmcm.comment.model.CommentListResult;

class NewsOnePageMoreCommentsCallback extends CommentLoader {
    final NewsOnePageDetailFragment fragment;

    NewsOnePageMoreCommentsCallback(NewsOnePageDetailFragment newsonepagedetailfragment) {
        fragment = newsonepagedetailfragment;
    }

    @Override
    protected void onCommentResult(CommentListResult commentlistresult) {
        super.onCommentResult(commentlistresult);
        if (commentlistresult.isSuccess()) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 257);
            message.setData(bundle);
            message.obj = commentlistresult;
            message.what = NewsOnePageDetailFragment.MESAGGE_COMMENT;
            if (fragment.mHandler != null)
                fragment.mHandler.sendMessage(message);
        }
    }
}
