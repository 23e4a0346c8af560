package com.cmcm.onews.fragment;

import com.cmcm.comment.CommentLoader;
import com.cmcm.comment.model.CommentListResult;

class DirectCommentSendCallback extends CommentLoader
{
	final NewsDirectCommentsFragment fragment;
	
	DirectCommentSendCallback(NewsDirectCommentsFragment newsdirectcommentsfragment)
	{
		fragment = newsdirectcommentsfragment;
    }

	@Override
	protected void onCommentResult(CommentListResult commentlistresult) {
		super.onCommentResult(commentlistresult);
	}
}
