/*
 * Shows the comment login page from the intent's "key_login_commnet_url" extra in a
 * JavaScript-enabled WebView. The result is set to RESULT_OK before loading, and each finished
 * page load sends message 0 to a main-looper handler that holds progressView.
 */
package com.cmcm.onews.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.newsindia.R;

/**
 * The comment service's login page. The detail pages open it for result 100 with the login url in
 * "key_login_commnet_url", and reopen their story when it closes.
 */
public class NewsWebViewLoginActivity extends Activity {
    View progressView;
    /**
     * Tied to the main looper, so the message sent from onPageFinished is handled on the UI
     * thread.
     */
    private final Handler handler = new NewsWebViewLoginHandler(this, Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onews__activity_webview_login);
        progressView = findViewById(R.id.login_progress);
        findViewById(R.id.login_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView webView = (WebView) findViewById(R.id.login_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Sent on every finished load, including redirects within the login flow.
                handler.sendEmptyMessage(0);
            }
        });
        // The result is set before any page loads, so every close, including the back button,
        // reports RESULT_OK.
        setResult(RESULT_OK);
        webView.loadUrl(getIntent().getStringExtra("key_login_commnet_url"));
    }
}
