/*
 * Forwards every scroll change in the view tree to the web detail activity's onScrollChange,
 * without filtering or keeping state.
 */
package com.cmcm.onews.ui;

import android.view.ViewTreeObserver;

class NewsWebViewScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    final NewsWebViewDetailActivity activity;

    NewsWebViewScrollListener(NewsWebViewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        activity.onScrollChange();
    }

}
