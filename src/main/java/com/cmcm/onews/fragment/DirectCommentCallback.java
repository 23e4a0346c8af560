package com.cmcm.onews.fragment;

import com.cmcm.comment.CommentLoader;
import com.cmcm.comment.model.CommentListResult;

class DirectCommentCallback extends CommentLoader
{
	final NewsDirectCommentsFragment fragment;
	
	DirectCommentCallback(NewsDirectCommentsFragment newsdirectcommentsfragment)
	{
		fragment = newsdirectcommentsfragment;
    }

	@Override
	protected void onCommentResult(CommentListResult commentlistresult) {
		super.onCommentResult(commentlistresult);
	}
}
