/*
 * Drives the match page's live-comment fragment under Robolectric by posting comments two ways:
 * straight to the server through the CommentApi singleton, and through the page's own input box.
 * It then counts how often each text appears in the fragment's adapter. Each text carries
 * System.nanoTime(), so comments left on the shared server by earlier runs never match. Polls are
 * advanced by hand: poll waits until the fragment's delayed-refresh message is pending, idles the
 * main looper by REFRESH_TIME so it fires, and waits for the next one to be queued. The second
 * test hands displayRefreshComments hand-built server answers to check how the page's local copy
 * of its own post is handled.
 */
package com.cmcm.onews.fragment;

import android.os.Looper;
import android.widget.EditText;

import com.cmcm.comment.CommentApi;
import com.cmcm.comment.CommentQuery;
import com.cmcm.comment.CommentRequestBuilder;
import com.cmcm.comment.model.CommentItem;
import com.cmcm.comment.model.CommentListResult;
import com.cmcm.onews.hub.ViewIds;
import com.cmcm.onews.ui.NewsDirectSendingActivity;
import com.cmcm.onews.ui.NewsDirectSendingActivityTest;
import com.cmcm.onews.util.CommonUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static com.cmcm.onews.ui.DetailPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live comments of the match page (match m1) against the comment server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class NewsDirectCommentsFragmentTest {

    @Test
    public void postShowsAtOnceAndStaysOnceThroughThePolls() throws Exception {
        // This comment is posted before the page opens, so only the page's first load can bring
        // it; a count of exactly 1 also shows that load listed it once.
        String toss = "Toss won " + System.nanoTime();
        post(toss);
        NewsDirectSendingActivity page = NewsDirectSendingActivityTest.openLivePage();
        final NewsDirectCommentsFragment comments = comments(page);
        waitFor(() -> count(comments, toss) == 1);

        final String text = "What a catch " + System.nanoTime();
        // The assertion right after the click does not wait, so it checks that the post is listed
        // before any server answer arrives.
        submit(page, text);
        assertEquals(1, count(comments, text));
        // The refresh that follows the post leaves the post running.
        waitFor(() -> onServer(text));

        // Two more comments from this device reach the server a second later, within one poll.
        Thread.sleep(1100);
        // These are posted by the test, not by the page, so the fragment can learn of them only by
        // polling; they carry the same device id as the page's own post.
        String first = "Drinks break " + System.nanoTime();
        String second = "Back to the field " + System.nanoTime();
        post(first);
        post(second);
        // The second poll asks again after the new comments are known; the counts of 1 below show
        // that neither the polls nor the earlier post's refresh listed anything twice.
        poll(comments);
        poll(comments);
        assertEquals(1, count(comments, text));
        assertEquals(1, count(comments, first));
        assertEquals(1, count(comments, second));
        // The adapter's last row is the newest, so finding second there shows the two posts kept
        // their posting order.
        assertEquals(second, last(comments));

        // A page opened now lists them in time order, and keeps each once through its first poll.
        final NewsDirectCommentsFragment later = comments(NewsDirectSendingActivityTest.openLivePage());
        // Waiting for at least one copy lets the first load finish before the poll; any duplicate
        // the poll adds is caught by the exact counts below.
        waitFor(() -> count(later, second) > 0);
        poll(later);
        assertEquals(1, count(later, first));
        assertEquals(1, count(later, second));
        assertEquals(second, last(later));
    }

    @Test
    public void refreshAfterAPostReplacesOnlyItsEcho() throws Exception {
        NewsDirectSendingActivity page = NewsDirectSendingActivityTest.openLivePage();
        NewsDirectCommentsFragment comments = comments(page);
        String text = "Well bowled " + System.nanoTime();
        String other = "Another over " + System.nanoTime();
        // Used as the uid of the hand-built items so they read as posted from this device.
        String me = CommonUtil.getAndroidId(RuntimeEnvironment.getApplication());
        submit(page, text);

        // The refresh brings back the post as the newest, with the same text from another reader
        // and another comment from this device: the post is listed once, as the server's copy,
        // and the next poll asks for what came after it.
        comments.displayRefreshComments(result(
                item("9003", me, text),
                item("9002", "another-reader", text),
                item("9001", me, other)));
        // Two copies: the server's copy of the post (9003), which takes the place of the local
        // one, and the other reader's 9002; had the local copy stayed, this would be 3.
        assertEquals(2, count(comments, text));
        assertEquals(1, count(comments, other));
        // The newest item, 9003, ends the list, and its cursor id is what the next poll asks
        // after.
        assertEquals("9003", comments.directCommentAdapter
                .getItemAt(comments.directCommentAdapter.getCount() - 1).getCursorId());

        // Once the echo has come back, the same text from this device is a new comment.
        comments.displayRefreshComments(result(item("9004", me, text)));
        // Once 9003 has replaced the local copy, 9004 is not matched against it and is added: 2 +
        // 1 = 3.
        assertEquals(3, count(comments, text));
    }

    /**
     * The cast fails if anything other than the comments fragment sits in the container.
     */
    private static NewsDirectCommentsFragment comments(NewsDirectSendingActivity page) {
        return (NewsDirectCommentsFragment) page.getSupportFragmentManager()
                .findFragmentById(ViewIds.comments_container);
    }

    private static void submit(NewsDirectSendingActivity page, String text) {
        ((EditText) page.findViewById(ViewIds.comment_input)).setText(text);
        page.findViewById(ViewIds.comment_button).performClick();
    }

    /**
     * Lets the pending poll run, and waits until it has come back and scheduled the next one.
     */
    private static void poll(final NewsDirectCommentsFragment comments) throws Exception {
        // Makes sure a poll is queued before the clock moves; otherwise idleFor would advance time
        // with nothing to run.
        waitFor(() -> comments.handler.hasMessages(NewsDirectCommentsFragment.MESSAGE_DELAY_REFRESH));
        // Advancing by exactly REFRESH_TIME is enough for the queued delayed message to come due
        // and run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(NewsDirectCommentsFragment.REFRESH_TIME));
        // The message has just run, so it shows as pending again only once a new one has been
        // queued; callers read the adapter after that.
        waitFor(() -> comments.handler.hasMessages(NewsDirectCommentsFragment.MESSAGE_DELAY_REFRESH));
    }

    private static int count(NewsDirectCommentsFragment comments, String text) {
        int count = 0;
        for (Object item : comments.directCommentAdapter.getItems()) {
            // Exact text match; every adapter item is cast to CommentItem, so any other type there
            // would throw.
            if (text.equals(((CommentItem) item).getContent())) {
                count++;
            }
        }
        return count;
    }

    private static String last(NewsDirectCommentsFragment comments) {
        // Index is count - 1, so this throws on an empty adapter.
        return comments.directCommentAdapter.getItemAt(comments.directCommentAdapter.getCount() - 1).getContent();
    }

    /**
     * Posts a comment on the match from this device, as the page does.
     */
    private static void post(String text) {
        // Uses match id m1, the same as the page, and fails the test at once if the server does
        // not accept the post.
        assertEquals(true, CommentApi.getInstance()
                .send(new CommentRequestBuilder().post().content(text).matchId("m1").build()).isSuccess());
    }

    private static boolean onServer(String text) {
        // Asks the server for m1's list and reports whether any item has exactly this text.
        for (CommentItem item : CommentApi.getInstance()
                .send(new CommentQuery().forList().setContentId("m1").build()).getItems()) {
            if (text.equals(item.getContent())) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject item(String id, String user, String text) throws Exception {
        return new JSONObject().put("cid", id).put("uid", user).put("content", text)
                .put("ctime", String.valueOf(System.currentTimeMillis() / 1000));
    }

    /**
     * A refresh answer as the comment server gives it.
     */
    private static CommentListResult result(JSONObject... items) throws Exception {
        JSONArray data = new JSONArray();
        // Items keep the order they are passed in, so callers pass them newest first, as the
        // refresh test does.
        for (JSONObject item : items) {
            data.put(item);
        }
        CommentListResult result = new CommentListResult();
        // ret 0 and a total equal to the number of items; an empty call gives total 0 and an empty
        // data array.
        result.setJson(new JSONObject().put("ret", 0).put("total", items.length).put("data", data).toString());
        return result;
    }
}
