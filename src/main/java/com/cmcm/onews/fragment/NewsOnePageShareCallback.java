/*
 * Follows the same path as the plain comment load but tags the result with type 257. On success
 * the result is queued to the detail fragment's handler as MESAGGE_COMMENT, and displayComments
 * receives the list and the tag. A failed result sends nothing and, unlike the add-comment
 * callback, reports nothing to the fragment.
 */
package com.cmcm.onews.fragment;

import android.os.Bundle;
import android.os.Message;

import com.cmcm.comment.CommentLoader;
import com.cmcm.comment.model.CommentListResult;

class NewsOnePageShareCallback extends CommentLoader {
    final NewsOnePageDetailFragment fragment;

    NewsOnePageShareCallback(NewsOnePageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onCommentResult(CommentListResult result) {
        super.onCommentResult(result);
        if (result.isSuccess()) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 257);
            message.setData(bundle);
            message.obj = result;
            message.what = NewsOnePageDetailFragment.MESAGGE_COMMENT;
            if (fragment.mHandler != null)
                fragment.mHandler.sendMessage(message);
        }
    }
}
