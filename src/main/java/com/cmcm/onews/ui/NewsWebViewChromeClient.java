/*
 * Passes each page-load progress value, from 0 to 100, to the activity's updateProgress after the
 * default WebChromeClient handling.
 */
package com.cmcm.onews.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NewsWebViewChromeClient extends WebChromeClient {

    final NewsWebViewDetailActivity activity;

    NewsWebViewChromeClient(NewsWebViewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.updateProgress(newProgress);
    }

}
