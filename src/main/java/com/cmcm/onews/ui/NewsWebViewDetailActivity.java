/*
 * In-app browser for the url in the intent's data. Before the layout is set, the window's root is
 * wrapped in a BlurLayout so an edge swipe can slide the page away. The WebView runs JavaScript
 * and reports page, progress and scroll through helper classes that call back into this activity.
 * Progress drives the bar and, at 100, a message to the handler. Scrolling hides the share panel.
 */
package com.cmcm.onews.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.cmcm.newsindia.R;
import com.cmcm.onews.ui.slide.BlurConfig;
import com.cmcm.onews.ui.slide.BlurLayout;
import com.cmcm.onews.util.share.ShareUtil;

/**
 * The in-app browser: shows the page of the intent's data url, with its loading progress, a share
 * panel and slide-to-close.
 */
public class NewsWebViewDetailActivity extends Activity {
    /**
     * Static, so it is shared by every instance of this page. onResume clears it.
     */
    static boolean shareInProgress = false;

    String currentUrl;
    View progressBar;
    View sharePanel;
    int shareMode;
    BlurConfig slidableConfig;

    private NewsWebViewProgressState progressState;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, so the layout set next is placed inside the panel.
        setupSlidablePanel();
        setContentView(R.layout.onews__activity_webview_detail);

        // The url is read from the intent's data, not from an extra. The same value is loaded
        // below and kept for sharing.
        currentUrl = getIntent().getDataString();
        progressState = new NewsWebViewProgressState(this);
        handler = new NewsWebViewHandler(this, Looper.getMainLooper());
        progressBar = findViewById(R.id.webview_progress);
        sharePanel = findViewById(R.id.webview_share_panel);
        findViewById(R.id.webview_back).setOnClickListener(new NewsWebViewBackClickListener(this));
        findViewById(R.id.webview_share_item).setOnClickListener(new NewsWebViewShareClickListener(this));
        findViewById(R.id.webview_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share button toggles the panel between visible and gone.
                sharePanel.setVisibility(sharePanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        WebView webView = (WebView) findViewById(R.id.webview_content);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new NewsWebViewClient(this));
        webView.setWebChromeClient(new NewsWebViewChromeClient(this));
        webView.getViewTreeObserver().addOnScrollChangedListener(new NewsWebViewScrollListener(this));
        webView.loadUrl(currentUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the share target: a next share may start.
        shareInProgress = false;
    }

    final void closePage() {
        finish();
    }

    final void updateProgress(int progress) {
        ((ProgressBar) progressBar).setProgress(progress);
        // At 100 or more, the progress state is marked finished and message 0 goes to the handler.
        // Any lower value keeps the bar visible.
        if (progress >= 100) {
            progressState.markFinished();
            handler.sendEmptyMessage(0);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    final void onScrollChange() {
        // Any scroll of the WebView hides the share panel.
        dismissShare();
    }

    final void share(String url, String content) {
        // Only the content and the url are passed. The other share arguments are empty strings.
        ShareUtil.share(this, "", content, url, "");
    }

    final void dismissShare() {
        sharePanel.setVisibility(View.GONE);
    }

    /**
     * Wraps the window's root in a BlurLayout before setContentView, so the page can be slid away.
     */
    private void setupSlidablePanel() {
        slidableConfig = new BlurConfig();
        slidableConfig.setStartColor(Color.parseColor("#689F38"));
        slidableConfig.setEndColor(Color.parseColor("#00000000"));
        slidableConfig.setVelocityThreshold(2400.0F);
        slidableConfig.setDistanceThreshold(0.4f);
        slidableConfig.setEdgeOnly(true);

        // Child 0 of the decor view is the window's existing root. It is detached and re-added
        // inside the BlurLayout, which takes its place at index 0.
        ViewGroup container = (ViewGroup) getWindow().getDecorView();
        View content = container.getChildAt(0);
        container.removeViewAt(0);
        BlurLayout panel = new BlurLayout(this, content, slidableConfig);
        panel.setId(R.id.onews__slidable_panel);
        content.setId(R.id.onews__slidable_content);
        panel.addView(content);
        container.addView(panel, 0);
        // Slide callbacks go to a listener that holds this activity.
        panel.setSlideListener(new NewsWebViewTransitionListener(this));
    }
}
