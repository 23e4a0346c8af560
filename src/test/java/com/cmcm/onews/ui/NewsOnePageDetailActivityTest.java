/*
 * Runs the article page end to end, with ShadowScriptWebView recording the javascript: URLs the
 * page loads, looked up by function name through calls. The first test follows a tapped row from
 * the list to the page and checks the title and article calls. It then drives the news bridge
 * object as the template's script would, reading the body and asking for an image, and posts a
 * comment that must appear both in the page's list and on the comment server. The second test
 * points comment_server at a closed port and restores it in finally.
 */
package com.cmcm.onews.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cmcm.comment.CommentApi;
import com.cmcm.comment.CommentQuery;
import com.cmcm.newsindia.R;
import com.cmcm.onews.TestMainEntry;
import com.cmcm.onews.adapter.ExpandableCommentAdapter;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.util.template.JSInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.cmcm.onews.ui.DetailPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The article page against the news and comment server replacements: opened from the main
 * list, and with the comment server out of reach.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowScriptWebView.class)
public class NewsOnePageDetailActivityTest {

    @Test
    public void tappedTextItemOpensTheArticleWithTitleBodyAndImages() throws Exception {
        NewsActivity list = Robolectric.buildActivity(NewsActivity.class).setup().get();
        Intent intent = DetailPages.tapListItem(list, "1001");
        assertEquals(NewsOnePageDetailActivity.class.getName(), intent.getComponent().getClassName());

        final NewsOnePageDetailActivity page = DetailPages.startArticle(intent);
        final DetailWebview view = DetailPages.shown(page);
        // Title and source are fixed, but only the opening quote of the third argument is checked;
        // its value is left open.
        assertTrue(ShadowScriptWebView.calls(view, "setTitleDiv").get(0).startsWith(
                "javascript:setTitleDiv('City council approves new cycling lanes', 'Daily Courier', '"));
        assertEquals("javascript:setArticle('1001')", ShadowScriptWebView.calls(view, "setArticle").get(0));

        // The template reads the body through the bridge and asks for each image by its dom id.
        JSInterface news = (JSInterface) shadowOf(view).getJavascriptInterface("news");
        // The first img src that begins with the letter p is taken from the body itself, so the
        // test does not hard-code an image address.
        String article = news.getArticle();
        assertTrue(article.contains("The council voted to add forty kilometres"));
        Matcher image = Pattern.compile("img src=\"(p[^\"]*)\"").matcher(article);
        assertTrue(image.find());
        news.setImgbyVolley(image.group(1), "img_1001_0");
        // The image arrives asynchronously, so the test waits for the first setDomImg call.
        waitFor(() -> !ShadowScriptWebView.calls(view, "setDomImg").isEmpty());
        File file = new File(view.getContext().getExternalFilesDir(null), "img_cache/img_1001_0");
        assertEquals("javascript:setDomImg('img_1001_0', 'file://" + file.getPath() + "')",
                ShadowScriptWebView.calls(view, "setDomImg").get(0));
        assertTrue(file.length() > 0);

        // The reader writes a comment through the bar's entry: it shows under the article and on
        // the comment server.
        View entry = page.findViewById(R.id.comment_entry);
        assertTrue(entry.isShown());
        // Tapping the entry opens the editor that holds edit_input and submit_button.
        entry.performClick();
        // The nanoTime suffix keeps an older comment with the same words from passing the checks
        // below.
        final String text = "Safer streets at last " + System.nanoTime();
        ((EditText) page.findViewById(R.id.edit_input)).setText(text);
        page.findViewById(R.id.submit_button).performClick();
        // The success toast marks the end of the post; the list and the server are checked only
        // after it.
        waitFor(() -> page.getString(R.string.onews__comment_result_success).equals(ShadowToast.getTextOfLatestToast()));
        ExpandableListView comments = page.findViewById(R.id.comments_list);
        assertTrue(comments.isShown());
        // The new comment must be first both in the page's adapter and in a fresh list query for
        // 1001 sent straight through CommentApi.
        assertEquals(text, ((ExpandableCommentAdapter) comments.getExpandableListAdapter()).getItemAt(0).getContent());
        assertEquals(text, CommentApi.getInstance().send(new CommentQuery().forList().setContentId("1001").build())
                .getComments().get(0).getContent());
    }

    @Test
    public void unreachableCommentServerShowsTheErrorAndThePageStaysUsable() throws Exception {
        // The closed port makes every comment request fail to connect; finally puts the address
        // back so later tests reach the replacement again.
        DetailPages.setServer("comment_server", "https://" + DetailPages.closedPort());
        try {
            NewsOnePageDetailActivity page = DetailPages.openArticle(
                    DetailPages.serverItem(29, "1009"), ONewsScenario.create((byte) 29));
            DetailPages.shown(page);

            // A post from the edit panel tells the reader it failed; the list that could not
            // load stays hidden.
            page.findViewById(R.id.comment_entry).performClick();
            assertEquals(View.VISIBLE, page.findViewById(R.id.edit_panel).getVisibility());
            ((EditText) page.findViewById(R.id.edit_input)).setText("Record mangoes!");
            page.findViewById(R.id.submit_button).performClick();
            // Any toast ends the wait and the exact text is compared afterwards, so a success
            // toast fails the assert instead of timing out.
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(page.getString(R.string.onews__comment_result_failed), ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, page.findViewById(R.id.edit_panel).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.comments_container).getVisibility());
            assertEquals("0", ((TextView) page.findViewById(R.id.comment_count)).getText().toString());
        } finally {
            // The replacement's port is read at run time, so the restored address matches the
            // running server.
            DetailPages.setServer("comment_server", "https://localhost:" + TestMainEntry.commentServer.getPort());
        }
    }
}
