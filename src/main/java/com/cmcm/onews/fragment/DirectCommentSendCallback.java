package com.cmcm.onews.fragment;

import com.cmcm.comment.CommentLoader;
import com.cmcm.comment.model.CommentListResult;

class DirectCommentSendCallback extends CommentLoader
{
	final NewsDirectCommentsFragment fragment;
	
	DirectCommentSendCallback(NewsDirectCommentsFragment fragment)
	{
		this.fragment = fragment;
    }

	@Override
	protected void onCommentResult(CommentListResult result) {
		super.onCommentResult(result);
	}
}
