/*
 * Opens real article pages through DetailPages and calls the JSInterface that the DetailWebview
 * registers under the name news, the same way the template's script would. The effects are read
 * back in three ways: script urls the view loaded, as recorded by ShadowScriptWebView; activities
 * started from the page or the application; and kinfoc log entries. Work the interface posts is
 * run by idling the main looper, and results produced off that thread are awaited with waitFor.
 */
package com.cmcm.onews.util.template;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.cmcm.onews.TestMainEntry;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.ui.DetailPages;
import com.cmcm.onews.ui.DetailWebview;
import com.cmcm.onews.ui.NewsOnePageDetailActivity;
import com.cmcm.onews.ui.NewsVideoActivity;
import com.cmcm.onews.ui.ShadowScriptWebView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.cmcm.onews.ui.DetailPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Java side of the bridge that the article template calls as window.news: what each call
 * the template makes does on the article page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowScriptWebView.class)
public class JSInterfaceTest {

    /**
     * Every article in this class is opened under this scenario, and serverItem is given the same
     * 29.
     */
    private static final ONewsScenario CHANNEL = ONewsScenario.create((byte) 29);

    @Test
    public void imagesThePageAsksForAreFetchedOrTakenFromTheCache() throws Exception {
        final DetailWebview view = openedArticle("1007");
        JSInterface news = (JSInterface) shadowOf(view).getJavascriptInterface("news");

        // getArticle hands out image urls starting "p", which setImgbyVolley restores; a request
        // for the cached copy shows nothing until the image has been fetched.
        Matcher image = Pattern.compile("img src=\"(p[^\"]*)\"").matcher(news.getArticle());
        assertTrue(image.find());
        news.setImgbyVolleyCache(image.group(1), "img_1007_0");
        shadowOf(Looper.getMainLooper()).idle();
        // Before any fetch, a cache request produces no setDomImg call at all, not even an empty
        // one.
        assertEquals(0, ShadowScriptWebView.calls(view, "setDomImg").size());
        news.setImgbyVolley(image.group(1), "img_1007_0");
        // The fetch finishes asynchronously, so the test waits for the first setDomImg call
        // instead of idling once.
        waitFor(() -> ShadowScriptWebView.calls(view, "setDomImg").size() == 1);
        news.setImgbyVolleyCache(image.group(1), "img_1007_0");
        shadowOf(Looper.getMainLooper()).idle();
        // Now the cache request answers as well, giving two setDomImg calls for this element: one
        // from the fetch and one from the cache.
        assertEquals(2, ShadowScriptWebView.calls(view, "setDomImg('img_1007_0'").size());

        // Title images come with their whole address.
        news.setTitleImgbyVolley(TestMainEntry.newsServer.getBaseUrl() + "img/1007.png", "imgTitle_1007");
        waitFor(() -> ShadowScriptWebView.calls(view, "setDomImg('imgTitle_1007'").size() == 1);

        // A translated body takes the body's place; single-quoted image urls are rewritten too.
        view.getModel().setTranslatedBody("<p><img src='http://a/b.png'><img src=\"http://a/c.png\"></p>");
        // The http scheme is replaced by p inside both quote styles, and the rest of each image
        // url is kept as it was.
        assertEquals("<p><img src='p://a/b.png'><img src=\"p://a/c.png\"></p>", news.getArticle());
    }

    @Test
    public void pageHeightResizesTheWebViewOnlyWhereItCannotSizeItself() throws Exception {
        DetailWebview view = openedArticle("1008");
        JSInterface news = (JSInterface) shadowOf(view).getJavascriptInterface("news");
        ViewGroup.LayoutParams before = view.getLayoutParams();

        // At the running SDK level, the call leaves the layout params object untouched.
        news.setWebViewHeight(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, view.getLayoutParams());

        int sdk = Build.VERSION.SDK_INT;
        // Faking SDK level 18 makes the same call resize the view. The real level is restored in
        // finally, so later code never sees the fake value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
        try {
            news.setWebViewHeight(500);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        shadowOf(Looper.getMainLooper()).idle();
        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // The height is the page height in dp scaled by density; for example, at density 1.5 a
        // height of 500 becomes 750 px. The width becomes the full screen width.
        assertEquals((int) (500 * metrics.density), view.getLayoutParams().height);
        assertEquals(metrics.widthPixels, view.getLayoutParams().width);
    }

    @Test
    public void relatedVideoShareAndCommentCallsReachTheirPagesAndReports() throws Exception {
        NewsOnePageDetailActivity page = DetailPages.openArticle(DetailPages.serverItem(29, "1001"), CHANNEL);
        DetailWebview view = DetailPages.shown(page);
        JSInterface news = (JSInterface) shadowOf(view).getJavascriptInterface("news");

        // A related item the page shows opens the next article, which knows what it came from.
        Matcher related = Pattern.compile("'(\\w+)'\\)$").matcher(
                ShadowScriptWebView.calls(view, "setRelatedNews").get(0));
        assertTrue(related.find());
        news.goRelatedNews(related.group(1));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(NewsOnePageDetailActivity.class.getName(), next.getComponent().getClassName());
        // The next article carries 55 as its from value, 1001 as the article it came from, and the
        // related item as its news extra.
        assertEquals(55, next.getIntExtra(":from", 0));
        assertEquals("1001", next.getStringExtra(":related_contentid"));
        assertEquals(related.group(1), NewsItem.fromContentValues(next.getParcelableExtra(":news")).getContentId());

        // A video in the article opens the video page with that video.
        String video = TestMainEntry.newsServer.getBaseUrl() + "video/clip.mp4";
        news.playVideo(video, TestMainEntry.newsServer.getBaseUrl() + "img/clip.png");
        shadowOf(Looper.getMainLooper()).idle();
        // The player is started from the application rather than the page, so its intent must
        // carry FLAG_ACTIVITY_NEW_TASK, which the next check confirms.
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsVideoActivity.class.getName(), player.getComponent().getClassName());
        assertTrue((player.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(video, new JSONArray(NewsItem.fromContentValues(
                player.getParcelableExtra(":news")).getVideos()).getJSONObject(0).getString("url"));

        // A share button shares the title and source to its app.
        news.shareNewsby("com.whatsapp");
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        // The share text is the article's title and source, joined by a newline.
        assertEquals("City council approves new cycling lanes\nDaily Courier", share.getStringExtra(Intent.EXTRA_TEXT));

        // A comment sent from the page is reported.
        news.reportComment();
        shadowOf(Looper.getMainLooper()).idle();
        // The comment report is logged asynchronously, and it must carry action=6 and the
        // article's newsid.
        waitFor(() -> logged("detailaction", "action=6", "newsid=1001"));
    }

    private static DetailWebview openedArticle(String contentId) throws Exception {
        return DetailPages.shown(DetailPages.openArticle(DetailPages.serverItem(29, contentId), CHANNEL));
    }

    /**
     * Returns true only if a single kinfoc entry contains every part; parts spread across
     * different entries do not count.
     */
    private static boolean logged(String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("kinfoc")) {
            boolean all = true;
            for (String part : parts) {
                all &= item.msg.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }
}
