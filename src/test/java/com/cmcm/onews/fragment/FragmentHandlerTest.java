/*
 * Opens articles from the news server in NewsOnePageDetailActivity, with ShadowScriptWebView
 * recording the javascript URLs each web view is given. DetailPages supplies server items, opens
 * articles, finishes the template load and returns the web view shown. ShadowScriptWebView.calls
 * returns the recorded calls for a given function, and the tests count and inspect those calls.
 * Each test builds its own activities. The test that points the news host at a closed port puts
 * the real host back before it continues.
 */
package com.cmcm.onews.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cmcm.comment.CommentApi;
import com.cmcm.comment.CommentQuery;
import com.cmcm.newsindia.R;
import com.cmcm.onews.TestMainEntry;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.ui.DetailPages;
import com.cmcm.onews.ui.DetailWebview;
import com.cmcm.onews.ui.NewsOnePageDetailActivity;
import com.cmcm.onews.ui.NewsWebViewDetailActivity;
import com.cmcm.onews.ui.NewsWebViewLoginActivity;
import com.cmcm.onews.ui.ShadowScriptWebView;
import com.cmcm.onews.util.template.WebViewPreloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.cmcm.onews.ui.DetailPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The article fragment's handler messages, each sent by the part of the app that sends it: the
 * web view retry and display (1000, 1001), related items (1002, 1012), a failed load (1011),
 * comment pages (1016) and the links the template's page follows (1006, 1014).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowScriptWebView.class)
public class FragmentHandlerTest {

    /**
     * Type 29 leads the default channel order; every article here is opened under it.
     */
    private static final ONewsScenario CHANNEL = ONewsScenario.create((byte) 29);

    @Test
    public void untilTheTemplateHasLoadedThePageAsksAgainThenShowsTheArticleOnce() throws Exception {
        NewsItem item = DetailPages.serverItem(29, "1003");
        // Nulling the preloader singleton makes the next getInstance create a fresh one, so the
        // template is still loading when the article opens.
        ReflectionHelpers.setStaticField(WebViewPreloader.class, "sInstance", null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // tryOpenNews only records the start on the host; the detail activity is built from that
        // intent.
        OnewsSdk.INSTAMCE.tryOpenNews(host, CHANNEL, item, 0, null);
        NewsOnePageDetailActivity page = Robolectric.buildActivity(NewsOnePageDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final NewsOnePageDetailFragment fragment = DetailPages.fragment(page);

        // Two retries (1000) pass while the template loads; the loading web view is kept.
        DetailWebview loading = ReflectionHelpers.getField(WebViewPreloader.getInstance(), "webView");
        // One second of main-looper time lets the retries run; mWebView stays null because the
        // template has not finished.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNull(fragment.mWebView);
        assertSame(loading, ReflectionHelpers.getField(WebViewPreloader.getInstance(), "webView"));

        // However many retries came before, the shown view gets displayONewDiv('true') and
        // setArticle exactly once each.
        DetailPages.finishTemplate();
        assertSame(loading, DetailPages.shown(page));
        assertEquals(1, ShadowScriptWebView.calls(loading, "displayONewDiv('true')").size());
        assertEquals(1, ShadowScriptWebView.calls(loading, "setArticle").size());
    }

    @Test
    public void relatedItemsReachThePageUpToThreeThenItsHeightIsAskedFor() throws Exception {
        NewsOnePageDetailActivity page = DetailPages.openArticle(DetailPages.serverItem(29, "1001"), CHANNEL);
        List<String> related = ShadowScriptWebView.calls(DetailPages.shown(page), "setRelatedNews");
        NewsOnePageDetailFragment fragment = DetailPages.fragment(page);
        // More than three related items exist, so three calls show a cap, not a short list.
        assertTrue(fragment.associateNewses.size() > 3);
        assertEquals(3, related.size());
        int pictures = 0;
        for (int i = 0; i < 3; i++) {
            NewsItem item = (NewsItem) fragment.associateNewses.get(i);
            // Each call ends with the item's quoted content id, which ties call i to the
            // fragment's item i.
            assertTrue(related.get(i), related.get(i).endsWith("'" + item.getContentId() + "')"));
            // An item with pictures shows its first one.
            if (item.getImages().isEmpty()) {
                // The first argument is 'no_image' for an item without pictures and 'has_image'
                // otherwise; pictures > 0 below makes sure the second branch was exercised.
                assertTrue(related.get(i), related.get(i).startsWith("javascript:setRelatedNews('no_image',"));
            } else {
                pictures++;
                assertTrue(related.get(i), related.get(i).startsWith("javascript:setRelatedNews('has_image',"));
                assertTrue(related.get(i), related.get(i).contains("'" + item.getImages().get(0) + "'"));
            }
        }
        assertTrue(pictures > 0);
    }

    @Test
    public void aFailedLoadShowsTheNoticeAndItsTapLoadsTheArticle() throws Exception {
        NewsItem item = DetailPages.serverItem(29, "1004");
        // Points the "server" preference at a port nothing listens on, so the article load fails.
        DetailPages.setServer("server", "http://" + DetailPages.closedPort());
        // Declared before the try so they stay in scope after the finally; being final lets the
        // lambda capture notice.
        final NewsOnePageDetailActivity page;
        final View notice;
        try {
            page = DetailPages.openArticle(item, CHANNEL);
            notice = page.findViewById(R.id.no_network_layout);
            final TextView toast = page.findViewById(R.id.toast_text);
            // The notice (1011) and the toast are posted one after the other from the load's thread.
            waitFor(() -> notice.getVisibility() == View.VISIBLE && toast.length() > 0);
            assertEquals(View.GONE, page.findViewById(R.id.fragment_container).getVisibility());
            assertEquals(page.getString(R.string.onews__network_error), toast.getText().toString());
        } finally {
            // The real host is put back before the notice is tapped, so the reload reaches the
            // server and succeeds.
            DetailPages.setServer("server", TestMainEntry.newsServer.getBaseUrl());
        }

        // Tapping the notice loads the article again; once the template finishes, setArticle runs
        // once, the notice hides and the container shows.
        notice.performClick();
        DetailPages.finishTemplate();
        assertEquals(1, ShadowScriptWebView.calls(DetailPages.shown(page), "setArticle").size());
        assertEquals(View.GONE, notice.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.fragment_container).getVisibility());
    }

    @Test
    public void commentPagesFillTheListAndLoadMoreEndsWithTheLastPage() throws Exception {
        // Twenty-one comments on content "1005" go to the comment server through CommentApi; with
        // pages of 20 this leaves exactly one comment for the second page.
        for (int i = 1; i <= 21; i++) {
            assertTrue(CommentApi.getInstance().send(new CommentQuery().forAdd()
                    .setContentId("1005").setContent("comment " + i).build()).isSuccess());
        }
        NewsOnePageDetailActivity page = DetailPages.openArticle(DetailPages.serverItem(29, "1005"), CHANNEL);
        DetailPages.shown(page);
        final NewsOnePageDetailFragment fragment = DetailPages.fragment(page);
        final View loadMore = fragment.getView().findViewById(R.id.comment_load_more);

        // The first page (256): the newest 20, the total, and load-more for the rest.
        waitFor(() -> fragment.commentsListView.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.comments_container).getVisibility());
        assertEquals(20, fragment.commentsListView.getExpandableListAdapter().getGroupCount());
        // Newest first: position 0 holds "comment 21", and after the second page position 20 holds
        // "comment 1".
        assertEquals("comment 21", comment(fragment, 0));
        // The count view belongs to the activity, not to the fragment's own view.
        assertEquals("21", ((TextView) fragment.mActivity.findViewById(R.id.comment_count)).getText().toString());
        assertEquals(View.VISIBLE, loadMore.getVisibility());

        // A further page (257) is appended; an empty one hides load-more.
        loadMore.performClick();
        waitFor(() -> fragment.commentsListView.getExpandableListAdapter().getGroupCount() == 21);
        assertEquals("comment 1", comment(fragment, 20));
        // The third request finds no more comments, which hides load-more and leaves 21 rows.
        loadMore.performClick();
        waitFor(() -> loadMore.getVisibility() == View.GONE);
        assertEquals(21, fragment.commentsListView.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void linksThePageFollowsOpenTheLoginTheBrowserOrTheMarket() throws Exception {
        NewsOnePageDetailActivity page = DetailPages.openArticle(DetailPages.serverItem(29, "1006"), CHANNEL);
        DetailWebview view = DetailPages.shown(page);
        ShadowActivity shadow = shadowOf(page);

        String login = "https://changyan.sohu.com/api/2/login?from=page";
        // shouldOverrideUrlLoading returns true for all three links here; after the first two the
        // main looper is idled so any posted start has happened before the next started activity
        // is read.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, login));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        // The login page opens for result with request code 100 and passes the URL under
        // "key_login_commnet_url".
        assertEquals(100, forResult.requestCode);
        assertEquals(NewsWebViewLoginActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(login, forResult.intent.getStringExtra("key_login_commnet_url"));

        // A link on the news server's own host opens in NewsWebViewDetailActivity, with the link
        // as the intent's data.
        String link = TestMainEntry.newsServer.getBaseUrl() + "h5/livetext?id=m1";
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadow.getNextStartedActivity();
        assertEquals(NewsWebViewDetailActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(Uri.parse(link), browser.getData());

        String market = "market://details?id=com.example.app";
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, market));
        // The market link is read without idling, so its ACTION_VIEW intent is started within the
        // override call itself.
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(market), store.getData());
    }

    private static String comment(NewsOnePageDetailFragment fragment, int position) {
        // getGroup returns Object; each group is a CommentItem, and its content is the comment
        // text.
        return ((com.cmcm.comment.model.CommentItem) fragment.commentsListView.getExpandableListAdapter()
                .getGroup(position)).getContent();
    }
}
