/*
 * Wraps two jobs in intents that the IntentService runs one at a time on its worker thread: the
 * download and the cache clear. download copies the scenario list, fills each channel in turn and
 * stops at the first channel that got no response. It flags offline downloading on AppContext for
 * its whole run, and stamps the last offline time only when every channel succeeded. fill pages
 * with RefreshRequest until the cached list is long enough, then asks one DetailRequest for the
 * missing bodies.
 */
package com.cmcm.onews.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cmcm.onews.AppContext;
import com.cmcm.onews.ScenarioManager;
import com.cmcm.onews.event.ClearCacheEvent;
import com.cmcm.onews.event.DownloadEvent;
import com.cmcm.onews.event.NewsEvent;
import com.cmcm.onews.loader.DetailResult;
import com.cmcm.onews.loader.NewsLoaderManager;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.request.DetailRequest;
import com.cmcm.onews.request.RefreshRequest;
import com.cmcm.onews.storage.CacheStorage;
import com.cmcm.onews.util.CacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings page's cache work, one job after the other off the main thread: the offline
 * download, which loads each channel's list with the articles' bodies into the local cache, so
 * that they can be read without a network, and the clearing of that cache. Each job posts its end
 * as a NewsEvent.
 */
public class LocalService extends IntentService {
    private static final String ACTION_DOWNLOAD = "com.cmcm.onews.action.OFFLINE_DOWNLOAD";
    private static final String ACTION_CLEAR_CACHE = "com.cmcm.onews.action.CLEAR_CACHE";

    public LocalService() {
        super("LocalService");
    }

    /**
     * Loads the channels' lists until each holds tier news (or the server has no more), and the
     * bodies of those news, then posts a DownloadEvent. bytes, the tier's size estimated from the
     * cache, isn't needed for that.
     */
    public static void startDownload(Context context, int tier, int bytes) {
        Intent intent = new Intent(context, LocalService.class);
        intent.setAction(ACTION_DOWNLOAD);
        intent.putExtra("tier", tier);
        context.startService(intent);
    }

    /**
     * Empties the local cache, then posts a ClearCacheEvent.
     */
    public static void clearCache(Context context) {
        Intent intent = new Intent(context, LocalService.class);
        intent.setAction(ACTION_CLEAR_CACHE);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_DOWNLOAD.equals(intent.getAction())) {
            // A missing tier reads as 0, which makes fill skip both loads and succeed.
            download(intent.getIntExtra("tier", 0));
        } else if (ACTION_CLEAR_CACHE.equals(intent.getAction())) {
            CacheStorage.getInstance().clear();
            NewsEvent.post(new ClearCacheEvent());
        }
    }

    private void download(int tier) {
        // Set before any load and cleared before the event is posted, so listeners of the
        // DownloadEvent already see the flag off.
        AppContext.getInstance().setOfflineDownloading(true);
        List all = ScenarioManager.getInstance().getScenarios();
        List<ONewsScenario> scenarios;
        synchronized (all) {
            scenarios = new ArrayList<ONewsScenario>(all);
        }
        boolean success = true;
        for (ONewsScenario scenario : scenarios) {
            if (!fill(scenario, tier)) {
                success = false;
                // The first failed channel ends the download; the channels after it aren't loaded.
                break;
            }
        }
        if (success) {
            CacheManager.getInstance(this).setLastOfflineTime(System.currentTimeMillis());
        }
        AppContext.getInstance().setOfflineDownloading(false);
        NewsEvent.post(new DownloadEvent(success));
    }

    /**
     * Pages through the channel after its last cached item; an empty cache starts with the first
     * page. Then asks for the bodies that the first tier items lack, as the article page does.
     * False when no response came.
     */
    private boolean fill(ONewsScenario scenario, int tier) {
        CacheStorage storage = CacheStorage.getInstance();
        // An empty cache starts with the first page; a filled one continues after its last item.
        int act = storage.getLastContentId(scenario) == null ? RefreshRequest.ACT_FIRST : RefreshRequest.ACT_PULL_UP;
        // The cached size is read again each round, since every load saves through
        // RefreshRequest.save: with tier 30 and 12 items cached, two full pull-ups of PAGE_SIZE
        // bring 32.
        while (storage.getNewsList(scenario).size() < tier) {
            DetailResult result = NewsLoaderManager.getInstance().load(new RefreshRequest(scenario, act));
            if (result.isNoNetwork()) {
                return false;
            }
            if (result.isNoData()) {
                // No data ends the paging but not the download; the channel keeps what it already
                // has.
                break;
            }
            // After the first page, every further load continues from the last cached item.
            act = RefreshRequest.ACT_PULL_UP;
        }
        List<NewsItem> items = storage.getNewsList(scenario);
        DetailRequest request = new DetailRequest(scenario);
        request.setLoadBody(true);
        // Only the first tier items are checked, or all of them when fewer are cached.
        for (NewsItem item : items.subList(0, Math.min(tier, items.size()))) {
            if (TextUtils.isEmpty(item.getBody())) {
                request.getContentIds().add(item.getContentId());
            }
        }
        if (!request.getContentIds().isEmpty()) {
            DetailResult result = NewsLoaderManager.getInstance().load(request);
            if (result.isNoNetwork()) {
                return false;
            }
            // Saves whatever bodies came back; a result without data doesn't count as a failure.
            storage.saveBodies(scenario, result.getNewsList());
        }
        return true;
    }
}
