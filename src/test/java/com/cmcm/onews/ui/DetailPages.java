/*
 * Drives pages in Robolectric. tapListItem and openArticle reach a page the way a user does and
 * return the started intent or activity. startArticle clears WebViewPreloader's singleton so the
 * page builds a fresh preloader, whose web view finishTemplate then completes. shown waits for the
 * page's final height call. Server settings go into the "onews_debug" preferences. waitFor, used
 * by the other helpers and by the tests, advances the main looper in 50 ms steps until a condition
 * holds.
 */
package com.cmcm.onews.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import com.cmcm.onews.TestMainEntry;
import com.cmcm.onews.fragment.NewsOnePageDetailFragment;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.service.LocalService;
import com.cmcm.onews.ui.card.BaseCard;
import com.cmcm.onews.util.template.WebViewPreloader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the detail, video and album tests share: opening a page from a list item, finishing the
 * template load that a WebView does by itself on a device, the server settings, running the
 * offline download's service, and waiting.
 */
public final class DetailPages {

    private DetailPages() {
    }

    /**
     * Taps the list row that shows the item, as a reader does, and returns the intent it started.
     */
    public static Intent tapListItem(Activity activity, final String contentId) throws Exception {
        final View root = activity.getWindow().getDecorView();
        // One-element arrays let the lambda hand the found list and position back out, since
        // captured locals must be effectively final.
        final int[] position = new int[1];
        final ListView[] list = new ListView[1];
        // Rows only appear once the list has loaded, so the search is repeated inside waitFor.
        waitFor(() -> (list[0] = findRow(root, contentId, position)) != null);
        // Passes the adapter position as both position and id, with no row view.
        list[0].performItemClick(null, position[0], position[0]);
        // Idling lets the click's posted work run, so the started activity is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A depth-first search of the view tree: the first ListView whose adapter holds a BaseCard for
     * the content id wins, and position gets that adapter index. Returns null when nothing
     * matches, which makes the caller's waitFor retry.
     */
    private static ListView findRow(View view, String contentId, int[] position) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            Adapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                if (item instanceof BaseCard
                        && contentId.equals(((BaseCard) item).getNewsItem().getContentId())) {
                    position[0] = i;
                    return (ListView) view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findRow(((ViewGroup) view).getChildAt(i), contentId, position);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Opens the item as a tapped list row does (OnewsSdk.tryOpenNews from an activity) and starts
     * the article page that comes out, with its template loaded.
     */
    public static NewsOnePageDetailActivity openArticle(NewsItem item, ONewsScenario scenario) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(OnewsSdk.INSTAMCE.tryOpenNews(host, scenario, item, 0, null));
        return startArticle(shadowOf(host).getNextStartedActivity());
    }

    /**
     * Starts the article page of the intent, then lets the preloaded web view finish loading its
     * template, which the page waits for.
     */
    public static NewsOnePageDetailActivity startArticle(Intent intent) {
        // Clearing the singleton makes getInstance create a new preloader for this page, so the
        // web view that finishTemplate reads is the one this page set up.
        ReflectionHelpers.setStaticField(WebViewPreloader.class, "sInstance", null);
        NewsOnePageDetailActivity page = Robolectric
                .buildActivity(NewsOnePageDetailActivity.class, intent).setup().get();
        // Called after setup, because the page waits for the template before it shows the article.
        finishTemplate();
        return page;
    }

    /**
     * Calls onPageFinished of the web view that WebViewPreloader holds, as the WebView does once
     * the template has loaded.
     */
    public static void finishTemplate() {
        WebViewPreloader preloader = WebViewPreloader.getInstance();
        // The web view is read from a private field by reflection. Its shadow gives back the
        // WebViewClient the app installed, and onPageFinished is called with the template url as a
        // real load would call it.
        DetailWebview view = ReflectionHelpers.getField(preloader, "webView");
        shadowOf(view).getWebViewClient().onPageFinished(view, preloader.getTemplateUrl());
    }

    public static NewsOnePageDetailFragment fragment(NewsOnePageDetailActivity page) {
        return page.detailFragment;
    }

    /**
     * The page's web view once it shows the article and its related items: their 1012 asks the
     * page for its height, the last step of the load.
     */
    public static DetailWebview shown(final NewsOnePageDetailActivity page) throws Exception {
        final DetailWebview[] view = new DetailWebview[1];
        // Both the web view being in the tree and at least one recorded setWebViewHeight call are
        // required. The lookup is redone every round because the view may be added late.
        waitFor(() -> (view[0] = find(page.getWindow().getDecorView())) != null
                && !ShadowScriptWebView.calls(view[0], "setWebViewHeight").isEmpty());
        return view[0];
    }

    private static DetailWebview find(View view) {
        if (view instanceof DetailWebview) {
            return (DetailWebview) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DetailWebview found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The channel's item as the news server replacement lists it, read as the app reads it.
     */
    public static NewsItem serverItem(int category, String contentId) throws Exception {
        // Fetches the channel's fresh list with count=50 straight from the test server, outside
        // the app's loaders.
        URL url = new URL(TestMainEntry.newsServer.getBaseUrl() + "news/fresh?count=50&category=" + category);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = url.openStream()) {
            byte[] buffer = new byte[4096];
            // Reads until read returns -1, copying exactly n bytes of each chunk.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        // The body is decoded as UTF-8 and the items come from its "data" array. The first entry
        // whose contentid matches is parsed with parseJson, as the app parses it.
        JSONArray data = new JSONObject(out.toString("UTF-8")).getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            if (contentId.equals(data.getJSONObject(i).getString("contentid"))) {
                NewsItem item = new NewsItem();
                item.parseJson(data.getJSONObject(i));
                return item;
            }
        }
        throw new AssertionError("no item " + contentId + " in category " + category);
    }

    /**
     * Points the app's setting ("server" or "comment_server") at the url.
     */
    public static void setServer(String key, String url) {
        // commit writes synchronously, so the next request already sees the new url.
        RuntimeEnvironment.getApplication().getSharedPreferences("onews_debug", Context.MODE_PRIVATE)
                .edit().putString(key, url).commit();
    }

    /**
     * An address on this machine where nothing listens.
     */
    public static String closedPort() throws Exception {
        // The socket is closed by try-with-resources before the address is used, so nothing of
        // this test listens on that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "127.0.0.1:" + socket.getLocalPort();
        }
    }

    /**
     * Robolectric runs no started service: runs LocalService's job the way IntentService does.
     */
    public static void runLocalService() {
        // Builds the service and runs its handleIntent on the calling thread with the next
        // LocalService intent; that intent is null when none was started.
        Robolectric.buildIntentService(LocalService.class, nextLocalService()).create().handleIntent();
    }

    /**
     * The next start of LocalService, past the app's other services; null when there is none.
     */
    public static Intent nextLocalService() {
        Intent intent;
        // Started-service intents are taken in order, and non-LocalService ones are dropped, so
        // later callers no longer see them.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !LocalService.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /**
     * Runs the main looper until the condition holds, for at most 20 seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 20 s of real time. Each round idles the main looper for 50 ms of
        // simulated time, checks the condition, then sleeps 20 ms so background threads can
        // progress.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            // The check comes after the condition, so a condition that turns true in the last
            // round still passes.
            assertFalse("timed out", System.currentTimeMillis() > end);
            Thread.sleep(20);
        }
    }
}
