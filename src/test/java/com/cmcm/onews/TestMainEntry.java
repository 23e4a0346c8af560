/*
 * onCreate prepares the app in a fixed order before handing over to MainEntry. On first use it
 * starts the two servers, then writes their addresses into the "onews_debug" preferences and
 * clears the language. It then drops the previous RequestManager, and only after the app is up
 * does it reload the scenario list.
 */
package com.cmcm.onews;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.cmcm.onews.network.RequestManager;
import com.cmcm.onews.util.CacheManager;
import com.cmcm.stubs.newsserver.NewsServer;

import org.robolectric.util.ReflectionHelpers;

import example.comments.CommentServer;

/**
 * The application under Robolectric (which takes "Test" + the manifest's application class): it
 * starts the news and comment server replacements on this machine once, and points the app's
 * host setting at them before the app starts. Each start gets its own report queue, as a new
 * process would: Volley holds back a report until the one before it to the same URL has been
 * answered on the main looper, and an answer left there when a test ends is never delivered.
 */
public class TestMainEntry extends MainEntry {

    /**
     * Static, so the servers, their ports and the reports they record last across every
     * application created in the process; tests read them directly.
     */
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
            // Server start failures are checked exceptions, which onCreate cannot throw, so they
            // are rethrown unchecked.
            throw new IllegalStateException(e);
        }
        // Written before super.onCreate so the app reads these hosts as it starts; the comment
        // server is reached over https as localhost, the news server over plain http.
        getSharedPreferences("onews_debug", Context.MODE_PRIVATE).edit()
                .putString("server", "http://127.0.0.1:" + newsServer.getPort())
                .putString("comment_server", "https://localhost:" + commentServer.getPort())
                .commit();
        CacheManager.getInstance(this).setLanguage(null);
        // The singleton and its queue are reached through the fields "instance" and
        // "requestQueue"; stopping the old queue and nulling the singleton makes the next use
        // build a new one.
        RequestManager reports = ReflectionHelpers.getStaticField(RequestManager.class, "instance");
        if (reports != null) {
            ((RequestQueue) ReflectionHelpers.getField(reports, "requestQueue")).stop();
            ReflectionHelpers.setStaticField(RequestManager.class, "instance", null);
        }
        super.onCreate();
        // Runs after super.onCreate so the scenario list is rebuilt for the language cleared
        // above.
        ScenarioManager.getInstance().reload(true);
    }
}
