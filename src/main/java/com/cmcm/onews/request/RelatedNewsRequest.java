/*
 * Loads an article's related news from the related path, under a scenario the caller makes, and
 * caches what comes back.
 */
package com.cmcm.onews.request;

import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.loader.AlbumLoadParams;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.model.ResponseHeader;
import com.cmcm.onews.storage.CacheStorage;

import java.util.List;

/**
 * The news related to one article, from news/recommend. The list and its header are cached under
 * the related scenario.
 */
public class RelatedNewsRequest extends NewsRequest {

    public RelatedNewsRequest(ONewsScenario scenario) {
        super(scenario);
    }

    /**
     * The load of the news related to contentId in the category, straight from the server.
     */
    public AlbumLoadParams build(String contentId, int category) {
        put("contentid", contentId);
        // Put after the constructor, so in buildParams this category overrides the scenario's;
        // calling build twice replaces both values.
        put("category", category);
        return new AlbumLoadParams(this);
    }

    @Override
    protected String getPath() {
        return OnewsSdk.INSTAMCE.getRelatedPath();
    }

    @Override
    public List save(CacheStorage storage, ResponseHeader header, List items) {
        storage.saveHeader(header);
        // Every response replaces the cached list, even an empty one.
        storage.replace(getScenario(), items);
        return items;
    }
}
