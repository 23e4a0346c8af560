/*
 * Resolves an ad click URL by walking its HTTP redirects on a ThreadHelper thread.
 * getGooglePlayUrl loops over getRedirect, which makes one request per hop with redirects turned
 * off. The walk stops at a store URL, at an answer that is not a redirect, or after MAX_REDIRECTS
 * hops. The result is cached in ParseUrlManager only when MarketUtils sees a store URL, and it is
 * always posted to the main looper for the listener.
 */
package com.alterel.ui.app.market;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alterel.ui.app.utils.ParseUrlManager;
import com.alterel.util.ThreadHelper;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Resolves an ad's click URL to the store URL it redirects to.
 */
public class ParseUrlUtils {
    private static final int MAX_REDIRECTS = 10;
    private static final int TIMEOUT_MS = 10000;

    /**
     * Read when the result reaches the main thread, not when the call starts, so the listener set
     * at delivery time gets the URL.
     */
    private onParsedUrlFinished listener;

    public interface onParsedUrlFinished {
        void GetGooglePlayUrlFinished(String playUrl);
    }

    public void setRegisterListener(onParsedUrlFinished listener) {
        this.listener = listener;
    }

    /**
     * Follows the URL's redirects in the background until a store URL, a page that does not
     * redirect, or a failure. The last URL reached goes to the listener on the main thread; a
     * store URL is also kept in ParseUrlManager.
     */
    public void AsyncGetGooglePlayUrl(final String url) {
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                final String playUrl = getGooglePlayUrl(url);
                // The cache key is the original click URL, so a later lookup can skip the network
                // walk; a result that is not a store URL is not cached and is walked again next
                // time.
                if (MarketUtils.isGooglePlayUrl(playUrl)) {
                    ParseUrlManager.getInstance().putUrl(url, playUrl);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.GetGooglePlayUrlFinished(playUrl);
                        }
                    }
                });
            }
        });
    }

    private static String getGooglePlayUrl(String url) {
        String current = url;
        // A starting URL that is already a store URL makes no request. Example: a chain of twelve
        // redirects stops after ten requests and returns the tenth target.
        for (int i = 0; i < MAX_REDIRECTS && !MarketUtils.isGooglePlayUrl(current); i++) {
            String next = getRedirect(current);
            if (next == null) {
                break;
            }
            current = next;
        }
        return current;
    }

    /**
     * Returns the absolute target of a redirect answer, or null for any other answer, a URL that
     * is not http(s) and a failed request.
     */
    private static String getRedirect(String url) {
        HttpURLConnection conn = null;
        try {
            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            // Redirects are turned off so each Location can be checked against the store pattern
            // before it is followed.
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            int code = conn.getResponseCode();
            String location = conn.getHeaderField("Location");
            if (code >= 300 && code < 400 && location != null) {
                // A relative Location is resolved against the URL just requested, so the next hop
                // is always absolute.
                return Uri.parse(location).isAbsolute() ? location : new URL(u, location).toString();
            }
        } catch (Exception e) {
            // Not followed further.
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }
}
