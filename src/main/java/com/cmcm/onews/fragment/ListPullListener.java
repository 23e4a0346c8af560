/*
 * Routes pull gestures to the news list fragment. Pulling down loads newer items, and both pull-up
 * events load more.
 */
package com.cmcm.onews.fragment;

import com.cmcm.onews.ui.pulltorefresh.OnPullListener;

class ListPullListener implements OnPullListener {
    final NewsListFragment fragment;

    ListPullListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDown() {
        // isTTL_Expired is set while the refresh that ShowNewsListTask starts for expired cache
        // runs, so a pull down then starts no second load.
        if (!fragment.isTTL_Expired) {
            fragment.pullLoadDown();
        }
    }

    @Override
    public void onPullUpLoad() {
        fragment.pullLoadUp();
    }

    @Override
    public void onPullUpRelease() {
        fragment.pullLoadUp();
    }
}
