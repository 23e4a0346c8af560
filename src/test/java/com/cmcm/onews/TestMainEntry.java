package com.cmcm.onews;

import android.content.Context;

import com.cmcm.onews.util.CacheManager;
import com.cmcm.stubs.newsserver.NewsServer;

import example.comments.CommentServer;

/**
 * The application under Robolectric (which takes "Test" + the manifest's application class): it
 * starts the news and comment server replacements on this machine once, and points the app's
 * host setting at them before the app starts.
 */
public class TestMainEntry extends MainEntry {

    public static NewsServer newsServer;
    public static CommentServer commentServer;

    @Override
    public void onCreate() {
        try {
            if (newsServer == null) {
                newsServer = NewsServer.start(0);
                commentServer = CommentServer.start(0);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences("onews_debug", Context.MODE_PRIVATE).edit()
                .putString("server", "http://127.0.0.1:" + newsServer.getPort())
                .putString("comment_server", "https://localhost:" + commentServer.getPort())
                .commit();
        CacheManager.getInstance(this).setLanguage(null);
        super.onCreate();
        ScenarioManager.getInstance().reload(true);
    }
}
