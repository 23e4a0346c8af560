/*
 * Forwards every click on its view to the detail fragment, which then loads the next comments.
 */
package com.cmcm.onews.fragment;

import android.view.View;

class LoadCommentsClickListener implements View.OnClickListener {
    final NewsOnePageDetailFragment fragment;

    LoadCommentsClickListener(NewsOnePageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadMoreComments();
    }
}
