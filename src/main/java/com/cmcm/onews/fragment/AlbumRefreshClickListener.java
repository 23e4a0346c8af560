/*
 * Forwards every click on the view it is attached to, whichever view it is, to the album
 * fragment's refresh.
 */
package com.cmcm.onews.fragment;

import android.view.View;

class AlbumRefreshClickListener implements View.OnClickListener {
    final NewsAlbumFragment fragment;

    AlbumRefreshClickListener(NewsAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refresh();
    }
}
