/*
 * Forwards every click on its view to the news list fragment's refresh, whichever view was
 * clicked.
 */
package com.cmcm.onews.fragment;

import android.view.View;

class ListRefreshClickListener implements View.OnClickListener {
    final NewsListFragment fragment;

    ListRefreshClickListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refresh();
    }
}
