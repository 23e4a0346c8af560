/*
 * Checks that DebugConfig moves production urls onto the local test servers by replacing the
 * scheme, host and port with the configured server while keeping the path and query. The news
 * server setting is read from the onews_debug preferences. Once that setting is removed, news urls
 * pass through unchanged.
 */
package com.cmcm.onews.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmcm.onews.TestMainEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DebugConfigTest {

    @Test
    public void serverSettingTakesThePlaceOfTheHost() {
        DebugConfig config = DebugConfig.getInstance();
        // In a test run, news and report urls already point to the local news server and comment
        // urls to the local comment server, as the first three checks show.
        String server = "http://127.0.0.1:" + TestMainEntry.newsServer.getPort();
        String comments = "https://localhost:" + TestMainEntry.commentServer.getPort();
        assertEquals(server + "/news/report", config.getReportUrl("http://n.m.newsfeed-net.example/news/report"));
        assertEquals(server + "/", config.getNewsUrl("http://n.m.newsfeed-net.example"));
        assertEquals(comments + "/comment/get?", config.getCommentUrl("https://comments.example/comment/get?"));

        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("onews_debug", Context.MODE_PRIVATE);
        try {
            // The trailing slash in the stored value does not double up: a path joined onto it
            // still has a single slash.
            prefs.edit().putString("server", server + "/").commit();
            assertEquals(server + "/news/fresh?", config.getNewsUrl("http://n.m.newsfeed-net.example/news/fresh?"));
            prefs.edit().remove("server").commit();
            assertEquals("http://n.m.newsfeed-net.example/news/fresh?",
                    config.getNewsUrl("http://n.m.newsfeed-net.example/news/fresh?"));
        } finally {
            // The setting is written back in finally, so later tests still reach the local server
            // even if an assertion here fails.
            prefs.edit().putString("server", server).commit();
        }
    }
}
