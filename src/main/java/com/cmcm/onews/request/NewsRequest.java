/*
 * The base of the news API requests. Subclasses name a path and add their params with put, and
 * this class builds the URL and the parameter map for BaseRequest. The cache hooks isCacheFirst,
 * save and loadStored default to a request that never uses the cache, and subclasses override them
 * to keep or read lists. The scenario is fixed at construction and gives every request its
 * scenario and category params.
 */
package com.cmcm.onews.request;

import android.content.Context;

import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.loader.HttpRequest;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.model.ResponseHeader;
import com.cmcm.onews.network.BaseRequest;
import com.cmcm.onews.network.HttpMethod;
import com.cmcm.onews.network.ServerRegion;
import com.cmcm.onews.storage.CacheStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A GET to the SDK's news host: the request's path, the common parameters, the scenario's code and
 * category, then the request's own parameters.
 */
public abstract class NewsRequest extends BaseRequest {
    private final ONewsScenario scenario;
    /**
     * The subclass's own params, filled by put; they take effect only if put before the URL or the
     * params are built.
     */
    private final Map params = new HashMap();

    protected NewsRequest(ONewsScenario scenario) {
        this.scenario = scenario;
    }

    public ONewsScenario getScenario() {
        return scenario;
    }

    public int getScenarioCode() {
        return scenario.getCode();
    }

    /**
     * One of OnewsSdk's paths, e.g. "news/fresh?".
     */
    protected abstract String getPath();

    protected void put(String key, Object value) {
        params.put(key, value);
    }

    /**
     * The path without its "?", naming the call in reports.
     */
    public String getApi() {
        String path = getPath();
        // "news/fresh?" gives "news/fresh"; a path without a trailing "?" comes back unchanged.
        return path.endsWith("?") ? path.substring(0, path.length() - 1) : path;
    }

    public String toUrl(Context context) {
        // The encoded params follow getUrl() directly; paths such as "news/fresh?" end in "?", so
        // the query joins the path.
        return getUrl() + HttpRequest.encodeParams(buildParams(context, params, null));
    }

    /**
     * Whether a load shows the cached list first and asks the server only when that list is
     * empty or its header has expired.
     */
    public boolean isCacheFirst() {
        return false;
    }

    /**
     * Keeps a successful response in the cache as this kind of request does, and returns the
     * items that the caller's list gains. A request that is not cached keeps nothing and returns
     * every item.
     */
    public List save(CacheStorage storage, ResponseHeader header, List items) {
        return items;
    }

    /**
     * What the cache holds for the request when no response comes; empty when it holds nothing.
     */
    public List loadStored(CacheStorage storage) {
        return new ArrayList();
    }

    @Override
    protected String getUrl(ServerRegion region) {
        return OnewsSdk.INSTAMCE.getNewsUrl() + getPath();
    }

    @Override
    protected HttpMethod getMethod(ServerRegion region) {
        return HttpMethod.GET;
    }

    @Override
    protected Map buildParams(ServerRegion region, Context context, Map params, Map arrayParams) {
        // Order sets precedence: the common params first, then scenario and category, then the
        // request's own params. A subclass that puts "category", as RelatedNewsRequest does,
        // overrides the scenario's category.
        Map all = new HashMap(getCommonParams(context));
        all.put("scenario", scenario.getId());
        // The unsigned channel type, from 0 to 255.
        all.put("category", scenario.getCategory());
        all.putAll(params);
        return all;
    }
}
