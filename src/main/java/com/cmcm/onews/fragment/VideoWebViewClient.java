/*
 * Web view client that keeps every link navigation inside the same web view.
 */
package com.cmcm.onews.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class VideoWebViewClient extends WebViewClient {

    final NewsDirectSendingVedioFragment fragment;

    VideoWebViewClient(NewsDirectSendingVedioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true tells the WebView the navigation is handled, so
        // no other app is asked to open it.
        view.loadUrl(url);
        return true;

    }
}
