/*
 * Opens an article's detail page the way the list does: it loads the item through
 * NewsLoaderManager, then builds NewsOnePageDetailActivity from the intent that startFrom records.
 * It types into the page's comment box and reads the ExpandableCommentAdapter behind its comment
 * list. Outcomes are read from the latest toast and the count view, and the count is checked
 * against the total the server gives through CommentApi. A third test drives the adapter alone to
 * check that a reused row hides the content view when the new comment's text is empty.
 */
package com.cmcm.onews.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcm.comment.CommentApi;
import com.cmcm.comment.CommentQuery;
import com.cmcm.comment.model.CommentItem;
import com.cmcm.newsindia.R;
import com.cmcm.onews.adapter.ExpandableCommentAdapter;
import com.cmcm.onews.hub.ViewIds;
import com.cmcm.onews.loader.NewsLoaderManager;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.request.DetailRequest;
import com.cmcm.onews.ui.NewsOnePageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.cmcm.onews.ui.DetailPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail page's comment box and comment list against the comment server replacement (HTTPS).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsOnePageCommentsTest {
    /**
     * The same scenario is used for the detail request and for startFrom.
     */
    private static final ONewsScenario TOP = ONewsScenario.forCategory(29);

    @Test
    public void postedCommentComesBackInTheListWithTheTotal() throws Exception {
        // Each test uses its own article: 1003 must have no comments, so the posting test does not
        // write to it.
        NewsOnePageDetailActivity page = openArticle("1002");
        final String text = "Good news for cyclists " + System.nanoTime();
        submit(page, text);
        waitFor(() -> string(R.string.onews__comment_result_success).equals(ShadowToast.getTextOfLatestToast()));
        // The new comment must be at position 0 of the list, not at its end.
        assertEquals(text, comments(page).getItemAt(0).getContent());

        // The list as the page loads it once the article shows: the newest first, and the total.
        page = openArticle("1002");
        // An effectively final copy for the lambda, since page is reassigned.
        final NewsOnePageDetailActivity shown = page;
        fragment(page).loadComments();
        waitFor(() -> comments(shown).getGroupCount() > 0);
        assertEquals(text, comments(page).getItemAt(0).getContent());
        // The total is fetched after the post, and the count view must show it as plain decimal
        // text.
        long total = CommentApi.getInstance().send(new CommentQuery().forList().setContentId("1002").build())
                .getTotal();
        assertEquals(String.valueOf(total), ((TextView) page.findViewById(ViewIds.comment_count)).getText().toString());
    }

    @Test
    public void refusedCommentIsReportedAsFailed() throws Exception {
        NewsOnePageDetailActivity page = openArticle("1003");
        // Blank text passes the box's empty check, is trimmed to nothing, and the server refuses it.
        submit(page, "   ");
        waitFor(() -> string(R.string.onews__comment_result_failed).equals(ShadowToast.getTextOfLatestToast()));
        // A refused post adds nothing to the list and leaves the count at "0".
        assertEquals(0, comments(page).getGroupCount());
        assertEquals("0", ((TextView) page.findViewById(ViewIds.comment_count)).getText().toString());
    }

    @Test
    public void reusedRowShowsNoTextOfAnEarlierComment() throws Exception {
        ExpandableCommentAdapter adapter = new ExpandableCommentAdapter(RuntimeEnvironment.getApplication());
        // The second comment's text is empty, the case the reused row has to clear.
        adapter.setItems(Arrays.asList(comment("Great innings"), comment("")));
        FrameLayout list = new FrameLayout(RuntimeEnvironment.getApplication());
        // A null convertView makes the adapter build a new row.
        View row = adapter.getGroupView(0, false, null, list);
        assertEquals(View.VISIBLE, row.findViewById(ViewIds.group_content).getVisibility());

        // Passing the first row back must reuse that same view, and its content view must be
        // hidden instead of still holding "Great innings".
        assertEquals(row, adapter.getGroupView(1, false, row, list));
        assertEquals(View.GONE, row.findViewById(ViewIds.group_content).getVisibility());
    }

    private static CommentItem comment(String text) {
        CommentItem item = new CommentItem();
        item.setUserId("reader");
        // Seconds since the epoch, as a string.
        item.setTime(String.valueOf(System.currentTimeMillis() / 1000));
        item.setContent(text);
        return item;
    }

    /**
     * Opens the article as the list does, with the item that news/detail gives.
     */
    private static NewsOnePageDetailActivity openArticle(String contentId) throws Exception {
        DetailRequest request = new DetailRequest(TOP);
        request.getContentIds().add(contentId);
        request.setLoadBody(true);
        NewsItem item = NewsLoaderManager.getInstance().load(request).getNewsList().get(0);
        // Under Robolectric, startActivity only records the intent, so it is taken back below and
        // the activity is built from it by hand.
        NewsOnePageDetailActivity.startFrom(RuntimeEnvironment.getApplication(), item, TOP, 50);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final NewsOnePageDetailActivity page = Robolectric.buildActivity(NewsOnePageDetailActivity.class, intent)
                .setup().get();
        // The fragment is attached after setup returns; tests touch its views only once it has a
        // view.
        waitFor(() -> fragment(page) != null && fragment(page).getView() != null);
        return page;
    }

    private static void submit(NewsOnePageDetailActivity page, String text) {
        ((EditText) page.findViewById(ViewIds.edit_input)).setText(text);
        page.findViewById(ViewIds.submit_button).performClick();
    }

    private static NewsOnePageDetailFragment fragment(NewsOnePageDetailActivity page) {
        // Looked up by the tag equal to its simple class name; returns null until the fragment is
        // added.
        return (NewsOnePageDetailFragment) page.getSupportFragmentManager()
                .findFragmentByTag(NewsOnePageDetailFragment.class.getSimpleName());
    }

    private static ExpandableCommentAdapter comments(NewsOnePageDetailActivity page) {
        return (ExpandableCommentAdapter) ((ExpandableListView) page.findViewById(ViewIds.comments_list))
                .getExpandableListAdapter();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
