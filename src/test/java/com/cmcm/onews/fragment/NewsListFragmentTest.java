/*
 * Runs the main screen's first channel against the test news server and compares three lists of
 * content ids: what news/fresh returns now, what CacheStorage keeps, and the BaseCard rows in the
 * fragment's adapter. Because the server may publish items after a load, each check finds the
 * cached first id in the server list and compares a contiguous run from there. The server address
 * comes from the "server" key of the onews_debug preferences, which setServer rewrites.
 * closedServer gives a local port that was just released, standing for a server that cannot be
 * reached. Load-more is started by calling the list's onScroll with the last row visible, then
 * waiting until the footer text leaves its loading string. Tests that switch servers restore the
 * real one in finally, so a failed assertion does not leave the closed address set.
 */
package com.cmcm.onews.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcm.newsindia.R;
import com.cmcm.onews.ScenarioManager;
import com.cmcm.onews.TestMainEntry;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.service.LocalService;
import com.cmcm.onews.storage.CacheStorage;
import com.cmcm.onews.ui.DetailPages;
import com.cmcm.onews.ui.NewsActivity;
import com.cmcm.onews.ui.card.BaseCard;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.cmcm.onews.ui.DetailPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The main screen's channel list against the news server replacement: the first load, its cache,
 * its report, load-more paging (after an offline download too) and a server that is down.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {

    @Test
    public void channelLoadsFromServerIsCachedReportedAndShownFromCacheOnNextStart() throws Exception {
        // setup() takes the activity through create, start and resume, so its channel fragments
        // exist before firstChannel looks for them.
        ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class).setup();
        final NewsListFragment fragment = firstChannel(controller.get());
        // The adapter fills asynchronously; nothing is compared until at least one card shows.
        waitFor(() -> fragment.mAdapter.getCount() > 0);

        // The server's newest page, in its order (items it publishes later come before it).
        List<String> cached = ids(CacheStorage.getInstance().getNewsList(fragment.mScenario));
        List<String> server = serverIds(fragment.mScenario);
        // For example, if two items were published since the load, from is 2 and the cache must
        // equal server[2..2+size).
        int from = server.indexOf(cached.get(0));
        assertEquals(server.subList(from, from + cached.size()), cached);
        assertEquals(cached, shownIds(fragment));
        // Child 2 of mNews is what a successful load leaves shown; the down-server test waits for
        // child 1 while the notice shows.
        assertEquals(2, fragment.mNews.getDisplayedChild());

        // Leaving the screen sends the channel's report with the upack of the response shown.
        final String upack = CacheStorage.getInstance().getHeader(fragment.mScenario).getUpack();
        controller.pause().stop().destroy();
        waitFor(() -> reported(upack));

        // The next start shows the kept list, even with the server out of reach.
        setServer(closedServer());
        try {
            final NewsListFragment again = firstChannel(
                    Robolectric.buildActivity(NewsActivity.class).setup().get());
            waitFor(() -> again.mAdapter.getCount() > 0);
            assertEquals(cached, shownIds(again));
        } finally {
            // Restored even when an assertion fails, so the closed address does not remain set.
            setServer(TestMainEntry.newsServer.getBaseUrl());
        }
    }

    @Test
    public void loadMoreAppendsOlderItemsUntilTheChannelEnds() throws Exception {
        final NewsListFragment fragment = firstChannel(
                Robolectric.buildActivity(NewsActivity.class).setup().get());
        waitFor(() -> fragment.mAdapter.getCount() > 0);
        List<String> server = serverIds(fragment.mScenario);
        List<String> first = ids(CacheStorage.getInstance().getNewsList(fragment.mScenario));
        // Position of the first loaded item in the server list; the later contiguity check starts
        // here.
        int from = server.indexOf(first.get(0));

        String footer = loadMore(fragment);
        List<String> cached = ids(CacheStorage.getInstance().getNewsList(fragment.mScenario));
        // The first page stays at the head of the cache unchanged; older items are only appended
        // after it.
        assertEquals(first, cached.subList(0, first.size()));
        assertTrue(cached.size() > first.size());
        assertEquals(server.subList(from, from + cached.size()), cached);
        assertEquals(cached, shownIds(fragment));

        // At most ten more loads, so a channel that never reports its end stops the loop instead
        // of hanging the test.
        for (int i = 0; i < 10 && !footer.equals(string(R.string.onews__pull_no_more)); i++) {
            footer = loadMore(fragment);
        }
        assertEquals(string(R.string.onews__pull_no_more), footer);
        // At the end, the cache holds every server item from the first loaded one to the last,
        // with no gap and no repeat.
        assertEquals(server.subList(from, server.size()),
                ids(CacheStorage.getInstance().getNewsList(fragment.mScenario)));
    }

    @Test
    public void offlineDownloadShowsInTheOpenListAndLoadMoreGoesOnAfterIt() throws Exception {
        final NewsListFragment fragment = firstChannel(
                Robolectric.buildActivity(NewsActivity.class).setup().get());
        waitFor(() -> fragment.mAdapter.getCount() > 0);
        int first = shownIds(fragment).size();

        // The download of 20, as the settings page starts it, fills the cache past the page shown.
        LocalService.startDownload(RuntimeEnvironment.getApplication(), 20, 0);
        // The cache is read only after runLocalService returns, so it reflects the finished
        // download.
        DetailPages.runLocalService();
        final List<String> downloaded = ids(CacheStorage.getInstance().getNewsList(fragment.mScenario));
        assertTrue(downloaded.size() > first);
        // The open list must show the downloaded items without being reopened; isPullDown clearing
        // marks that load's end before load-more starts.
        waitFor(() -> downloaded.equals(shownIds(fragment)) && !fragment.isPullDown);

        // A load-more goes on after the last downloaded item: no gap, none twice.
        loadMore(fragment);
        List<String> cached = ids(CacheStorage.getInstance().getNewsList(fragment.mScenario));
        List<String> server = serverIds(fragment.mScenario);
        // The same contiguity check as the first test, now over the downloaded items plus the page
        // that load-more appended.
        int from = server.indexOf(cached.get(0));
        assertEquals(server.subList(from, from + cached.size()), cached);
        assertEquals(cached, shownIds(fragment));
    }

    @Test
    public void pullDownPutsNewerItemsAboveTheKeptList() throws Exception {
        ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class).setup();
        final NewsListFragment fragment = firstChannel(controller.get());
        waitFor(() -> fragment.mAdapter.getCount() > 0);
        final List<NewsItem> page = CacheStorage.getInstance().getNewsList(fragment.mScenario);
        // The first activity is destroyed before its cache is edited, so the next start reads the
        // edited list.
        controller.pause().stop().destroy();

        // The kept list lacks the three newest items, as if they came out after it was loaded.
        CacheStorage.getInstance().remove(fragment.mScenario, page.subList(0, 3));
        final NewsListFragment again = firstChannel(
                Robolectric.buildActivity(NewsActivity.class).setup().get());
        waitFor(() -> again.mAdapter.getCount() > 0 && !again.isPullDown);
        // Only items 3 onward of the old page show, in the same order.
        assertEquals(ids(page.subList(3, page.size())), shownIds(again));

        // A released pull, through the list's own listener.
        again.mNewsListView.setRefreshing();
        // More cards than the kept list means the pull has added at least one item.
        waitFor(() -> again.mAdapter.getCount() > page.size() - 3);
        List<String> shown = shownIds(again);
        // The kept items stay listed alongside the newer ones.
        assertTrue(shown.containsAll(ids(page)));
        // The server's newest items (items it publishes after the pull come before them).
        List<String> server = serverIds(again.mScenario);
        int from = server.indexOf(shown.get(0));
        // The shown list must be a contiguous run of the server's newest-first list.
        assertEquals(server.subList(from, from + shown.size()), shown);
        // The merged list is stored back to the cache in the same order.
        assertEquals(shown, ids(CacheStorage.getInstance().getNewsList(again.mScenario)));
    }

    @Test
    public void serverDownShowsTheNoticeAndKeepsLoadMoreOpen() throws Exception {
        // Set before the activity starts, so its very first load fails.
        setServer(closedServer());
        try {
            final NewsListFragment fragment = firstChannel(
                    Robolectric.buildActivity(NewsActivity.class).setup().get());
            // The notice shows a step before the load ends (isPullDown); a tap until then is ignored.
            waitFor(() -> fragment.mNews.getDisplayedChild() == 1 && !fragment.isPullDown);
            // A failed first load adds no cards.
            assertEquals(0, fragment.mAdapter.getCount());

            // A tap on the notice loads again once the server is back.
            setServer(TestMainEntry.newsServer.getBaseUrl());
            // The tap is made only after isPullDown has cleared, since an earlier tap is ignored.
            fragment.getView().findViewById(R.id.news_notify).performClick();
            waitFor(() -> fragment.mAdapter.getCount() > 0);
            int count = fragment.mAdapter.getCount();

            // A failed load-more adds nothing and leaves load-more open for another try.
            setServer(closedServer());
            // After a failed load-more, the footer goes back to the pull-up text, not the no-more
            // text, so another load can start.
            assertEquals(string(R.string.onews__pull_up_to_load), loadMore(fragment));
            assertEquals(count, fragment.mAdapter.getCount());
            setServer(TestMainEntry.newsServer.getBaseUrl());
            loadMore(fragment);
            assertTrue(fragment.mAdapter.getCount() > count);
        } finally {
            setServer(TestMainEntry.newsServer.getBaseUrl());
        }
    }

    /**
     * Scrolls the list to its end, as a reader does, and returns the footer's text once the
     * load-more has ended.
     */
    private static String loadMore(NewsListFragment fragment) throws Exception {
        ListView list = fragment.mListView;
        int total = list.getAdapter().getCount();
        // Arguments are the view, first visible row, visible count and total, so the listener sees
        // only the last row, which is the footer, in view.
        fragment.mNewsListView.onScroll(list, total - 1, 1, total);
        final TextView footer = (TextView) footer(list).findViewById(R.id.pull_footer_text);
        // Checked at once after the scroll, so a scroll that started no load fails here instead of
        // passing the wait below straight away.
        assertEquals(string(R.string.onews__pull_loading_more), footer.getText().toString());
        waitFor(() -> !footer.getText().toString().equals(string(R.string.onews__pull_loading_more)));
        return footer.getText().toString();
    }

    private static android.view.View footer(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Takes the last adapter position, the footer row; loadMore watches this view's text
        // change, which works only if the adapter returns the footer view itself.
        return adapter.getView(adapter.getCount() - 1, null, list);
    }

    private static NewsListFragment firstChannel(NewsActivity activity) {
        // Compared with each fragment's mScenario; fragments of other channels are skipped.
        Object first = ScenarioManager.getInstance().getScenarios().get(0);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewsListFragment && first.equals(((NewsListFragment) fragment).mScenario)) {
                return (NewsListFragment) fragment;
            }
        }
        throw new AssertionError("no list of " + first);
    }

    private static List<String> shownIds(NewsListFragment fragment) {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < fragment.mAdapter.getCount(); i++) {
            Object card = fragment.mAdapter.getItem(i);
            // Only BaseCard rows are counted; any other adapter item, such as a footer, is left
            // out.
            if (card instanceof BaseCard) {
                ids.add(((BaseCard) card).getNewsItem().getContentId());
            }
        }
        return ids;
    }

    private static List<String> ids(List<NewsItem> items) {
        List<String> ids = new ArrayList<String>();
        for (NewsItem item : items) {
            ids.add(item.getContentId());
        }
        return ids;
    }

    /**
     * The channel's items as the server holds them now, newest first.
     */
    private static List<String> serverIds(ONewsScenario scenario) throws Exception {
        // getBaseUrl is joined to the path with no separator, so it must end with a slash; up to
        // 50 of the category's items are asked for.
        URL url = new URL(TestMainEntry.newsServer.getBaseUrl() + "news/fresh?count=50&category="
                + scenario.getCategory());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads the whole body; try-with-resources closes the stream even if a read throws.
        try (InputStream in = url.openStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        // The body is decoded as UTF-8, and each element of "data" contributes its contentid
        // string, in server order.
        JSONArray data = new JSONObject(out.toString("UTF-8")).getJSONArray("data");
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < data.length(); i++) {
            ids.add(data.getJSONObject(i).getString("contentid"));
        }
        return ids;
    }

    private static boolean reported(String upack) {
        for (Map<String, Object> report : TestMainEntry.newsServer.getReports()) {
            Map<?, ?> form = (Map<?, ?>) report.get("form");
            // Only POST requests whose form field upack equals the value shown count as the
            // report.
            if ("POST".equals(report.get("method")) && upack.equals(form.get("upack"))) {
                return true;
            }
        }
        return false;
    }

    private static String closedServer() throws Exception {
        // Port 0 lets the system pick a free port; the socket closes on leaving the try, so
        // nothing this test opened listens there afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    private static void setServer(String url) {
        // commit() has returned by the time the test goes on, so the next request uses the new
        // address.
        RuntimeEnvironment.getApplication().getSharedPreferences("onews_debug", Context.MODE_PRIVATE)
                .edit().putString("server", url).commit();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
