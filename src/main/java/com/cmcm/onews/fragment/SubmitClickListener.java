/*
 * Click listener that calls the detail style fragment's submit on every tap.
 */
package com.cmcm.onews.fragment;

import android.view.View;

class SubmitClickListener implements android.view.View.OnClickListener {
	final NewsDetailStyleFragment fragment;

	SubmitClickListener(NewsDetailStyleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.submit();
	}
}
