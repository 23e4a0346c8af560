/*
 * Main-thread handler that turns messages into calls on NewsDirectSendingVedioFragment and its
 * mActivity, reading arguments from the message's data Bundle under fixed string keys. It holds
 * the fragment weakly and ignores messages once the fragment is gone or detached. Most codes map
 * to one action: rebuilding or starting the web view, opening a URL, reporting or logging in for
 * comments, showing the error state, or applying image and height updates to the web view.
 */
package com.cmcm.onews.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class VideoHandler extends Handler {

    /**
     * A weak reference means a queued message does not keep the fragment alive.
     */
    private final WeakReference fragmentRef;

    public VideoHandler(NewsDirectSendingVedioFragment fragment) {
        fragmentRef = new WeakReference(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        NewsDirectSendingVedioFragment fragment = (NewsDirectSendingVedioFragment) fragmentRef.get();
        // A collected fragment, or one with no activity, causes the message to be dropped before
        // any branch runs.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }

        // Message.getData creates an empty Bundle when none was set, so a missing key yields null,
        // 0 or false rather than an exception.
        Bundle bundle = msg.getData();

        switch (msg.what) {
            case NewsDirectSendingVedioFragment.MESSAGE_REGET_WEBVIEW:
                // initWebView starts the display itself
                fragment.initWebView();
                break;

            case NewsDirectSendingVedioFragment.MESSAGE_STRART_DISPLAY:
                fragment.startDisplay();
                break;

            case NewsDirectSendingVedioFragment.MESAGGE_SHOW_RELATE_NEWS:
                ContentValues newsValues = bundle.getParcelable(":news");
                break;

            case NewsDirectSendingVedioFragment.MESAGGE_COMMENT_REPORT:
                fragment.report_comment();
                break;

            case NewsDirectSendingVedioFragment.MESAGGE_CLICK_RELATE_NEWS:
                String key_related_news_id = bundle.getString("key_related_news_id");
                // A missing id key passes null to clickAssociateNews.
                fragment.clickAssociateNews(key_related_news_id);
                break;

            case NewsDirectSendingVedioFragment.MESAGGE_CLICK_READ_SOURCE:
                // The link opened is whatever URL the web view currently holds, which is null if
                // no page has loaded yet.
                fragment.openBrowser(fragment.mWebView.getUrl());
                break;

            case NewsDirectSendingVedioFragment.MESAGGE_OPEN_BROWSER:
                String key_open_browser_url = bundle.getString("key_open_browser_url");
                fragment.openBrowser(key_open_browser_url);
                break;

            case NewsDirectSendingVedioFragment.MESAGGE_ERROR_CONTENT_ID:
                fragment.mActivity.showErrorState();
                break;

            case NewsDirectSendingVedioFragment.MESAGGE_IFRAME_READY:
                int key_iframe_loading_time = bundle.getInt("key_iframe_loading_time");
                break;

            case NewsDirectSendingVedioFragment.MESAGGE_SET_WEBVIEW_IMG:
                String key_img_url = bundle.getString("key_img_url");
                String key_img_dom = bundle.getString("key_img_dom");
                boolean key_img_from_cache = bundle.getBoolean("key_img_from_cache");
                fragment.setWebViewImage(key_img_url, key_img_dom, key_img_from_cache);
                break;

            case NewsDirectSendingVedioFragment.MESAGGE_SET_WEBVIEW_HEIGHT:
                int webview_height = bundle.getInt("key_webview_height");
                // A missing height key yields 0, which is passed to setWebViewHeight unchanged.
                fragment.setWebViewHeight(webview_height);
                break;

            case NewsDirectSendingVedioFragment.MESAGGE_COMMENT_LOGIN:
                String key_login_commnet_url = bundle.getString("key_login_commnet_url");
                // A missing key passes null as the login URL.
                fragment.mActivity.openLoginForComment(key_login_commnet_url);

                break;

            default:
                break;
        }
        // Runs after every code that reaches the switch, including unknown ones, but not when the
        // message was dropped above.
        super.handleMessage(msg);
    }
}
