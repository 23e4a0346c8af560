/*
 * Click listener for the direct comments screen; its onClick performs no action.
 */
package com.cmcm.onews.fragment;

import android.view.View;

class NoOpClickListener implements android.view.View.OnClickListener {

	final NewsDirectCommentsFragment fragment;

	NoOpClickListener(NewsDirectCommentsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
	}
}
