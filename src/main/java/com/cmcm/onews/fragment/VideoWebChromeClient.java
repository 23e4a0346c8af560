/*
 * Chrome client that hides the fragment's centre loading view once page progress goes past 90.
 */
package com.cmcm.onews.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class VideoWebChromeClient extends WebChromeClient {

    final NewsDirectSendingVedioFragment fragment;

    VideoWebChromeClient(NewsDirectSendingVedioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress runs from 0 to 100, so hiding starts at 91 instead of waiting for the full
        // load.
        if (newProgress > 90) {
            fragment.mFlCenterLoad.setVisibility(View.GONE);
        }

    }
}
