/*
 * Pairs a scenario with the result of one load. getNewsList reads through to that result, so the
 * result must not be null.
 */
package com.cmcm.onews.loader;

import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

import java.util.List;

/**
 * What a list load hands its screen: the scenario, and the result with the items to show.
 */
public class NewsRefreshInfo {
    private final ONewsScenario scenario;
    private final LoadResult result;

    public NewsRefreshInfo(ONewsScenario scenario, LoadResult result) {
        this.scenario = scenario;
        this.result = result;
    }

    public ONewsScenario getScenario() {
        return scenario;
    }

    /**
     * A CachedLoadResult when the items come from the cache, else a DetailResult.
     */
    public LoadResult getResult() {
        return result;
    }

    public List<NewsItem> getNewsList() {
        // For a DetailResult this is only the gained items; every item the server sent stays in
        // its response.
        return result.getNewsList();
    }
}
