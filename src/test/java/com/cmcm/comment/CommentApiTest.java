/*
 * Sends real signed requests through CommentApi to the test comment server that TestMainEntry
 * starts. The tests check that signing survives encoded characters, that a bad signature and a
 * dead server both fail, how list pages move by cursor id and time, and that vote counts come back
 * per team. Each test uses a content id built with System.nanoTime, so comments from other tests
 * or runs on the same server never mix in.
 */
package com.cmcm.comment;

import android.content.Context;

import com.cmcm.comment.model.CommentItem;
import com.cmcm.comment.model.CommentListResult;
import com.cmcm.comment.model.ConfigEntry;
import com.cmcm.onews.TestMainEntry;
import com.cmcm.onews.hub.OnewsSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Signed comment requests, their paging and the vote counts, against the comment server
 * replacement over HTTPS.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentApiTest {

    @Test
    public void signatureCoversValuesThatNeedEncoding() {
        String resId = "sign-" + System.nanoTime();
        String text = "Fair play & a 2=2 draw, 100% + ünïcode?";
        CommentListResult posted = post(resId, text);
        assertTrue(posted.isSuccess());
        // The server accepts the post only if the signature matched the encoded query, and the
        // text must come back unchanged.
        assertEquals(text, posted.getItems().get(0).getContent());
    }

    @Test
    public void refusedOrUnreachableRequestsGiveNoSuccess() throws Exception {
        String resId = "refused-" + System.nanoTime();
        post(resId, "kept");
        final String url = new CommentQuery().forList().setContentId(resId).build().toUrl();

        CommentListResult wrongSign = CommentApi.getInstance().send(new CommentRequest() {
            @Override
            public String toUrl() {
                // Only the sg value is swapped, so the request is otherwise valid and fails on the
                // signature alone.
                return url.replaceFirst("sg=[0-9a-f]+", "sg=00000000000000000000000000000000");
            }
        });
        assertFalse(wrongSign.isSuccess());
        assertTrue(wrongSign.getItems().isEmpty());

        String port;
        // Opening and then closing a socket on port 0 gives a port that nothing listens on for the
        // next request.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = String.valueOf(socket.getLocalPort());
        }
        // setCommentServer commits synchronously, so the very next request already goes to the new
        // address.
        setCommentServer("https://localhost:" + port);
        try {
            CommentListResult down = CommentApi.getInstance().send(
                    new CommentQuery().forList().setContentId(resId).build());
            assertFalse(down.isSuccess());
        } finally {
            // This runs in finally, so a failing assert does not leave the setting pointed at the
            // dead port.
            setCommentServer("https://localhost:" + TestMainEntry.commentServer.getPort());
        }
    }

    @Test
    public void pagesComeNewestFirstAfterAnIdOrATime() {
        String resId = "paging-" + System.nanoTime();
        List<CommentItem> posted = new ArrayList<CommentItem>();
        for (int i = 1; i <= 25; i++) {
            posted.add(post(resId, "c" + i).getItems().get(0));
        }
        CommentItem oldest = posted.get(0);
        CommentItem newest = posted.get(24);

        CommentListResult first = load(new CommentPageRequestBuilder().first().matchId(resId));
        assertEquals(25, first.getTotal());
        // A first page holds the 20 newest comments, c25 down to c6, while the total still counts
        // all 25.
        assertEquals(contents(25, 6), contents(first.getItems()));

        CommentItem last = first.getItems().get(19);
        // Paging past c6 by its cursor id and time gives the remaining c5 to c1; before the oldest
        // time there is nothing.
        CommentListResult older = load(new CommentPageRequestBuilder().first().before(last.getCursorId())
                .beforeTime(last.getCursorTime()).matchId(resId));
        assertEquals(contents(5, 1), contents(older.getItems()));
        assertTrue(load(new CommentPageRequestBuilder().first().beforeTime(oldest.getCursorTime())
                .matchId(resId)).getItems().isEmpty());

        CommentListResult newer = load(new CommentRequestBuilder().after().afterId(posted.get(19).getCursorId())
                .matchId(resId));
        // After c20's id the newer comments still come newest first, c25 to c21.
        assertEquals(contents(25, 21), contents(newer.getItems()));
        assertTrue(load(new CommentPageRequestBuilder().after().afterTime(newest.getCursorTime())
                .matchId(resId)).getItems().isEmpty());
    }

    @Test
    public void voteCountsGiveTheServersValues() {
        String match = "match" + System.nanoTime();
        // The key joins the fixed prefix, the match and the team name with its space removed.
        assertEquals("banqiuzc_" + match + "_TeamA", OnewsSdk.INSTAMCE.queryConfig(match, "Team A"));
        OnewsSdk.INSTAMCE.queryConfig(match, "Team A");
        OnewsSdk.INSTAMCE.queryConfig(match, "Team B");

        ConfigEntry entry = OnewsSdk.INSTAMCE.queryConfigEntry(match, "Team A", "Team B");
        assertTrue(entry.isSuccess());
        // Team A was queried twice and Team B once, which gives left "2" and right "1".
        assertEquals("2", entry.getLeftValue());
        assertEquals("1", entry.getRightValue());
    }

    private static CommentListResult post(String resId, String text) {
        // The posted comment is the first item of the answer.
        return load(new CommentRequestBuilder().post().content(text).matchId(resId));
    }

    private static CommentListResult load(CommentQuery request) {
        return CommentApi.getInstance().send(request.build());
    }

    private static List<String> contents(List<CommentItem> items) {
        List<String> contents = new ArrayList<String>();
        for (CommentItem item : items) {
            contents.add(item.getContent());
        }
        return contents;
    }

    /**
     * "c" + from down to "c" + to.
     */
    private static List<String> contents(int from, int to) {
        List<String> contents = new ArrayList<String>();
        for (int i = from; i >= to; i--) {
            contents.add("c" + i);
        }
        return contents;
    }

    private static void setCommentServer(String url) {
        RuntimeEnvironment.getApplication().getSharedPreferences("onews_debug", Context.MODE_PRIVATE)
                .edit().putString("comment_server", url).commit();
    }
}
