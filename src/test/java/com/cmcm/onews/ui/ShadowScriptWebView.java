/*
 * Records every url passed to loadUrl on a shadowed WebView, in call order, and then hands it to
 * Robolectric's ShadowWebView. Tests can then filter that history by a script-call prefix. A test
 * registers it through @Config(shadows = ...), and calls() reaches the instance for a given view
 * with Shadow.extract.
 */
package com.cmcm.onews.ui;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A WebView shadow that keeps every url the app loads, in order, so that a test can read the
 * script calls ("javascript:...") a page received; Robolectric's own keeps only the last one.
 */
@Implements(WebView.class)
public class ShadowScriptWebView extends ShadowWebView {

    /**
     * The list is synchronized, but iterating over it still needs its lock, which calls() takes.
     */
    private final List<String> urls = Collections.synchronizedList(new ArrayList<String>());

    @Implementation
    @Override
    protected void loadUrl(String url) {
        urls.add(url);
        super.loadUrl(url);
    }

    /**
     * The urls the view loaded that start with "javascript:" + call, in order.
     */
    public static List<String> calls(WebView view, String call) {
        ShadowScriptWebView shadow = Shadow.extract(view);
        // The result is a fresh list, so a caller can keep it while further loads are recorded.
        List<String> found = new ArrayList<String>();
        synchronized (shadow.urls) {
            for (String url : shadow.urls) {
                if (url.startsWith("javascript:" + call)) {
                    found.add(url);
                }
            }
        }
        return found;
    }
}
