/*
 * A comment loader tied to NewsDirectCommentsFragment; its result override only calls the
 * superclass and adds no handling of its own.
 */
package com.cmcm.onews.fragment;

import com.cmcm.comment.CommentLoader;
import com.cmcm.comment.model.CommentListResult;

class DirectCommentCallback extends CommentLoader
{
	final NewsDirectCommentsFragment fragment;
	
	DirectCommentCallback(NewsDirectCommentsFragment fragment)
	{
		this.fragment = fragment;
    }

	@Override
	protected void onCommentResult(CommentListResult result) {
		super.onCommentResult(result);
	}
}
