/*
 * Runs a channel's first load the way the list does, through an AlbumLoadCallback that collects
 * each LoadResult it is handed and pumps the main looper until onLoadFinished. Each test therefore
 * sees the results in order: a CachedLoadResult when the cache had the list, then a DetailResult
 * when the server was asked. expire saves the cached header with a zero ttl so the next load finds
 * it stale. A failing server is set by pointing the "server" preference at a path that answers
 * 404, and the real one is restored in finally.
 */
package com.cmcm.onews.loader;

import android.content.Context;
import android.os.Looper;

import com.cmcm.onews.TestMainEntry;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.model.ResponseHeader;
import com.cmcm.onews.request.DetailRequest;
import com.cmcm.onews.request.RefreshRequest;
import com.cmcm.onews.storage.CacheStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first load of a channel as the list fragment runs it (a cache-first RefreshRequest through
 * AlbumLoadCallback and NewsLoaderManager): when the cache is shown alone, and what a failed call
 * gives.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsLoaderManagerTest {
    private static final ONewsScenario SPORTS = ONewsScenario.forCategory(6);

    @Test
    public void listShowsFromCacheUntilItsHeaderExpires() throws Exception {
        // Even on an empty cache there are two results; only the second, the server's, is checked
        // to carry items.
        List<LoadResult> empty = loadFirst(SPORTS);
        assertEquals(2, empty.size());
        DetailResult loaded = (DetailResult) empty.get(1);
        assertFalse(loaded.getNewsList().isEmpty());

        List<LoadResult> fresh = loadFirst(SPORTS);
        // While the header is valid, the load hands on the cache alone and asks the server
        // nothing.
        assertEquals(1, fresh.size());
        assertTrue(fresh.get(0) instanceof CachedLoadResult);
        assertEquals(ids(loaded.getNewsList()), ids(fresh.get(0).getNewsList()));

        expire(SPORTS);
        List<LoadResult> expired = loadFirst(SPORTS);
        assertEquals(2, expired.size());
        // A stale cache is still handed on first, marked expired, then the fetch follows and the
        // saved header is fresh again.
        assertTrue(((CachedLoadResult) expired.get(0)).isExpired());
        assertTrue(expired.get(1) instanceof DetailResult);
        assertFalse(CacheStorage.getInstance().getHeader(SPORTS).isExpired());
    }

    @Test
    public void httpErrorGivesNoNetworkAfterTheExpiredCacheAndKeepsIt() throws Exception {
        loadFirst(SPORTS);
        List<String> cached = ids(CacheStorage.getInstance().getNewsList(SPORTS));
        expire(SPORTS);
        // The server answers every path under this base with 404.
        setServer(TestMainEntry.newsServer.getBaseUrl() + "missing/");
        try {
            List<LoadResult> results = loadFirst(SPORTS);
            // The stale list is still handed on, the fetch gives an empty no-network result, and
            // the cache keeps its items.
            assertEquals(cached, ids(results.get(0).getNewsList()));
            DetailResult failed = (DetailResult) results.get(1);
            assertTrue(failed.isNoNetwork());
            assertTrue(failed.getNewsList().isEmpty());
            assertEquals(cached, ids(CacheStorage.getInstance().getNewsList(SPORTS)));
        } finally {
            setServer(TestMainEntry.newsServer.getBaseUrl());
        }
    }

    @Test
    public void storedBodyOutlivesAReloadAndAnswersTheDetailOnlyForItsItem() throws Exception {
        loadFirst(SPORTS);
        List<NewsItem> cached = CacheStorage.getInstance().getNewsList(SPORTS);
        // The newest cached item gets a body, saved through saveBodies.
        NewsItem downloaded = cached.get(0);
        downloaded.setBody("<p>Stored</p>");
        CacheStorage.getInstance().saveBodies(SPORTS, Collections.singletonList(downloaded));
        expire(SPORTS);
        // The reload replaces the list (updated), yet the stored body stays on that item.
        assertTrue(loadFirst(SPORTS).get(1).updated);
        assertEquals("<p>Stored</p>", CacheStorage.getInstance().getNewsList(SPORTS).get(0).getBody());

        setServer(TestMainEntry.newsServer.getBaseUrl() + "missing/");
        try {
            // With the server failing, a detail for the item with a stored body is answered from
            // it; the next item, which has none, gives no-network.
            DetailResult stored = NewsLoaderManager.getInstance().load(detail(downloaded.getContentId()));
            assertEquals("<p>Stored</p>", stored.response.getNewsList().get(0).getBody());
            assertTrue(NewsLoaderManager.getInstance().load(detail(cached.get(1).getContentId())).isNoNetwork());
        } finally {
            setServer(TestMainEntry.newsServer.getBaseUrl());
        }
    }

    private static DetailRequest detail(String contentId) {
        DetailRequest request = new DetailRequest(SPORTS);
        request.getContentIds().add(contentId);
        request.setLoadBody(true);
        return request;
    }

    /**
     * The results that a first load hands on, in order, once it has finished.
     */
    private static List<LoadResult> loadFirst(ONewsScenario scenario) throws InterruptedException {
        // Synchronized because onLoadResult may run on a thread other than the one reading the
        // list.
        final List<LoadResult> results = Collections.synchronizedList(new ArrayList<LoadResult>());
        // A one-element array, because the anonymous class can set an element but not a local
        // variable.
        final boolean[] finished = new boolean[1];
        new AlbumLoadCallback() {
            @Override
            protected void onLoadResult(AlbumLoadParams params, LoadResult result) {
                results.add(result);
            }

            @Override
            protected void onLoadFinished(AlbumLoadResult result) {
                finished[0] = true;
            }
        }.execute(new AlbumLoadParams(new RefreshRequest(scenario, RefreshRequest.ACT_FIRST)));
        // Gives up after 20 seconds instead of hanging.
        long end = System.currentTimeMillis() + 20000;
        while (!finished[0]) {
            assertFalse("timed out", System.currentTimeMillis() > end);
            Thread.sleep(20);
            // Results posted to the main looper run only when it is idled here; without this, the
            // loop would never see onLoadFinished.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results;
    }

    private static void expire(ONewsScenario scenario) throws InterruptedException {
        ResponseHeader header = CacheStorage.getInstance().getHeader(scenario);
        // With a ttl of 0, computeExpiry puts the expiry at about the current time.
        header.setTtl(0);
        CacheStorage.getInstance().saveHeader(header.computeExpiry());
        // The short sleep moves the clock past that expiry before the next load checks it.
        Thread.sleep(5);
    }

    private static List<String> ids(List<NewsItem> items) {
        List<String> ids = new ArrayList<String>();
        for (NewsItem item : items) {
            ids.add(item.getContentId());
        }
        return ids;
    }

    private static void setServer(String url) {
        // The same preference key as in the list tests, so loads after this use url as their base.
        RuntimeEnvironment.getApplication().getSharedPreferences("onews_debug", Context.MODE_PRIVATE)
                .edit().putString("server", url).commit();
    }
}
