/*
 * Pairs the stored header and list that NewsLoaderManager.loadCache reads; its freshness comes
 * from that header alone, never from its items.
 */
package com.cmcm.onews.loader;

import com.cmcm.onews.model.ResponseHeader;

import java.util.List;

/**
 * A scenario's list as the local cache holds it.
 */
public class CachedLoadResult extends LoadResult {

    public CachedLoadResult(ResponseHeader header, List newsList) {
        super(header, newsList);
    }

    /**
     * True once the header of the response that filled the cache has expired.
     */
    public boolean isExpired() {
        return getHeader().isExpired();
    }
}
