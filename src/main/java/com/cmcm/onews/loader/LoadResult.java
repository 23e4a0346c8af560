/*
 * Base of CachedLoadResult and DetailResult. The header and list are fixed at construction, while
 * updated is left for the loader to set.
 */
package com.cmcm.onews.loader;

import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ResponseHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of news with the header of the response it came from.
 */
public class LoadResult {

    /**
     * Set when the load brought items for the list.
     */
    public boolean updated;

    private final ResponseHeader header;
    private final List<NewsItem> newsList;

    /**
     * A null list becomes an empty one.
     */
    public LoadResult(ResponseHeader header, List newsList) {
        this.header = header;
        // Stores the caller's list itself, not a copy. A null becomes a new empty list, so
        // getNewsList never returns null.
        this.newsList = newsList != null ? newsList : new ArrayList<NewsItem>();
    }

    /**
     * Null when no response came.
     */
    public ResponseHeader getHeader() {
        return header;
    }

    public List<NewsItem> getNewsList() {
        return newsList;
    }
}
