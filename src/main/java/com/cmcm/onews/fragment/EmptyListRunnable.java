/*
 * When the album adapter holds no items, switches NewsAlbumFragment to its empty state: it stops
 * mMareria, ends the refresh, shows child 1 of mAlbum, and picks the text and image from the
 * network state. A non-empty adapter leaves the screen untouched.
 */
package com.cmcm.onews.fragment;

import com.cmcm.newsindia.R;
import com.cmcm.onews.AppContext;
import com.cmcm.onews.util.NetworkUtils;

class EmptyListRunnable implements Runnable {

    final NewsAlbumFragment fragment;

    EmptyListRunnable(NewsAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.mAdapter.getCount() == 0) {
            fragment.mMareria.stop();
            fragment.refreshFinish();
            fragment.mAlbum.setDisplayedChild(1);
            // With a network but no items, the no-data text and image are shown; without a
            // network, the network-error pair is shown.
            if (NetworkUtils
                    .isNetworkAvailable(AppContext.getContext()))
            {
                fragment.mErrorR2.setText(R.string.onews__list_empty_r3);
                fragment.mError.setImageResource(R.drawable.onews__list_no_data);
            } else {
                fragment.mErrorR2.setText(R.string.onews__list_empty_r2);
                fragment.mError.setImageResource(R.drawable.onews__list_wifierror);
            }
        }
    }
}
