/*
 * Asks news/fresh for one page of PAGE_SIZE items, with act telling the server which of the three
 * loads it is. Before sending, a pull-up adds the last cached content id as offset. After a
 * response, save keeps the header and merges the items into the scenario's cached list according
 * to act.
 */
package com.cmcm.onews.request;

import android.content.Context;

import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.model.ResponseHeader;
import com.cmcm.onews.network.ServerRegion;
import com.cmcm.onews.storage.CacheStorage;

import java.util.List;
import java.util.Map;

/**
 * A page of a channel's list from news/fresh. The first load replaces the cached list, a pull-down
 * puts newer items in front of it, and a pull-up appends the items after its last one.
 */
public class RefreshRequest extends NewsRequest {
    public static final int ACT_FIRST = 1;
    public static final int ACT_PULL_DOWN = 2;
    public static final int ACT_PULL_UP = 3;

    /**
     * Items asked for per page.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * One of the ACT_ constants; any other value is sent as it is and saved like a first load.
     */
    private final int act;

    public RefreshRequest(ONewsScenario scenario, int act) {
        super(scenario);
        this.act = act;
        put("act", act);
        put("count", PAGE_SIZE);
    }

    /**
     * The first load shows the cached list first.
     */
    @Override
    public boolean isCacheFirst() {
        return act == ACT_FIRST;
    }

    @Override
    protected String getPath() {
        return OnewsSdk.INSTAMCE.getRefreshPath();
    }

    /**
     * A pull-up asks for the items after the last cached one.
     */
    @Override
    protected Map buildParams(ServerRegion region, Context context, Map params, Map arrayParams) {
        Map all = super.buildParams(region, context, params, arrayParams);
        if (act == ACT_PULL_UP) {
            // Read when the params are built, not at construction, so it reflects items cached in
            // the meantime.
            all.put("offset", CacheStorage.getInstance().getLastContentId(getScenario()));
        }
        return all;
    }

    @Override
    public List save(CacheStorage storage, ResponseHeader header, List items) {
        storage.saveHeader(header);
        if (act == ACT_PULL_UP) {
            return storage.save(getScenario(), items);
        }
        // A pull-down whose header asks for a reset falls through and replaces the list like a
        // first load.
        if (act == ACT_PULL_DOWN && !header.isReset()) {
            return storage.saveFirst(getScenario(), items);
        }
        // An empty first load keeps the old cache instead of wiping it, but still returns the
        // empty list.
        if (!items.isEmpty()) {
            storage.replace(getScenario(), items);
        }
        return items;
    }
}
