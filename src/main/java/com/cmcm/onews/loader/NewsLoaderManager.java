/*
 * load asks the server through HttpRequest. When the call fails it falls back to the request's
 * stored items; otherwise it parses the answer and saves it through the request. loadCache reads
 * CacheStorage directly, and queryMatch fetches one live match from a separate path. The single
 * instance holds no state of its own.
 */
package com.cmcm.onews.loader;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.model.ResponseHeader;
import com.cmcm.onews.model.ResponseParser;
import com.cmcm.onews.model.sports.Match;
import com.cmcm.onews.request.NewsRequest;
import com.cmcm.onews.storage.CacheStorage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads news from the news server and the local cache. Its methods block: callers run them off the
 * main thread (AsyncLoader, AlbumLoadCallback).
 */
public class NewsLoaderManager {
    private static final NewsLoaderManager instance = new NewsLoaderManager();

    public static NewsLoaderManager getInstance() {
        return instance;
    }

    /**
     * The scenario's cached list with the header that came with it.
     */
    public CachedLoadResult loadCache(ONewsScenario scenario) {
        CacheStorage storage = CacheStorage.getInstance();
        return new CachedLoadResult(storage.getHeader(scenario), storage.getNewsList(scenario));
    }

    /**
     * Asks the server, parses the answer with ResponseParser, and keeps it in the cache as the
     * request's kind does. Never throws for a failed call: the result tells it, unless the cache
     * holds what the request asks for.
     */
    public DetailResult load(NewsRequest request) {
        Context context = OnewsSdk.INSTAMCE.getContext();
        String response;
        try {
            // Non-200 statuses also arrive here as an IOException, so they take the stored-items
            // path.
            response = new HttpRequest(request.toUrl(context), request.getApi()).get();
        } catch (IOException e) {
            List stored = request.loadStored(CacheStorage.getInstance());
            // Stored items count as a success with a blank ResponseHeader and updated left false.
            // With none stored, the result is STATE_NO_NETWORK with a null header.
            return stored.isEmpty() ? DetailResult.noNetwork() : new DetailResult(DetailResult.STATE_SUCCESS,
                    new LoadResult(new ResponseHeader(), stored), stored);
        }
        ResponseParser parser = new ResponseParser();
        parser.setScenario(request.getScenario());
        parser.parseResponse(response);
        ResponseHeader header = parser.getHeader();
        LoadResult all = new LoadResult(header, parser.getItems());
        // A failed header keeps every parsed item in response but gives an empty list, and nothing
        // is saved.
        if (!header.isSuccess()) {
            return new DetailResult(DetailResult.STATE_NO_DATA, all, null);
        }
        // Runs before save, which is handed this same header object.
        header.computeExpiry();
        // save returns the items the caller's list gains. For example, if it returns none even
        // though the header succeeded, the result is STATE_NO_DATA and updated stays false.
        List list = request.save(CacheStorage.getInstance(), header, parser.getItems());
        DetailResult result = new DetailResult(list.isEmpty() ? DetailResult.STATE_NO_DATA
                : DetailResult.STATE_SUCCESS, all, list);
        result.updated = !list.isEmpty();
        return result;
    }

    /**
     * The live match plugKey from the live-text path of host (the SDK's news host when empty),
     * or null when it can't be had.
     */
    public Match queryMatch(String host, String partition, String plugKey) {
        Map params = new HashMap();
        params.put("partition", partition);
        params.put("id", plugKey);
        params.put("fmt", "json");
        // TextUtils.isEmpty treats null and "" alike, so either one picks the SDK's news url; the
        // encoded params are appended directly after the path.
        String url = (TextUtils.isEmpty(host) ? OnewsSdk.INSTAMCE.getNewsUrl() : host)
                + OnewsSdk.INSTAMCE.getLivetextPath() + HttpRequest.encodeParams(params);
        try {
            JSONObject json = new JSONObject(new HttpRequest(url, "h5/livetext").get());
            // Needs ret equal to 0 and a data object. A missing ret reads as -1 and fails, and
            // network or parse failures below also end in null.
            if (json.optInt("ret", -1) != 0 || json.optJSONObject("data") == null) {
                return null;
            }
            return new Match(json.optJSONObject("data"));
        } catch (IOException e) {
            return null;
        } catch (JSONException e) {
            return null;
        }
    }
}
