/*
 * Keeps navigation inside the same web view. Each requested url is stored as currentUrl, which the
 * share button later sends, and is loaded in place.
 */
package com.cmcm.onews.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewsWebViewClient extends WebViewClient {

    final NewsWebViewDetailActivity activity;

    NewsWebViewClient(NewsWebViewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 重定向、加载新的url
        activity.currentUrl = url;
        view.loadUrl(url);
        // Returning true tells the WebView that the app has handled the url, which the loadUrl
        // call above does.
        return true;
    }

}
