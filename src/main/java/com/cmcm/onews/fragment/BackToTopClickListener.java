/*
 * Click handler that moves both of the fragment's lists to their first item, then calls hideBack
 * with a delay argument of 0L.
 */
package com.cmcm.onews.fragment;

import android.view.View;

class BackToTopClickListener implements View.OnClickListener {
    final NewsListFragment fragment;

    BackToTopClickListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.mListView.setSelection(0);
        fragment.mNewsListView.backToTop();
        fragment.hideBack(0L);
    }
}
