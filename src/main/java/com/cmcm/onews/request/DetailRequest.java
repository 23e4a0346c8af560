/*
 * The caller fills a list of content ids through getContentIds, and the ids are sent joined by
 * commas as one "contentid" param. Without a response, loadStored looks each id up among the
 * stored articles.
 */
package com.cmcm.onews.request;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.network.ServerRegion;
import com.cmcm.onews.storage.CacheStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The items of the given content ids from news/detail, with their article body when asked. The
 * result is not cached; without a response, the downloaded items that hold their body answer.
 */
public class DetailRequest extends NewsRequest {
    /**
     * The caller fills this list before the request is loaded; getContentIds returns this list
     * itself.
     */
    private final List<String> contentIds = new ArrayList<String>();

    public DetailRequest(ONewsScenario scenario) {
        super(scenario);
    }

    public List<String> getContentIds() {
        return contentIds;
    }

    public void setLoadBody(boolean loadBody) {
        // Sent as 1 or 0; if this is never called, "body" is left out.
        put("body", loadBody ? 1 : 0);
    }

    /**
     * The article was opened from a push message.
     */
    public void markFromPush() {
        put("push", 1);
    }

    @Override
    public List loadStored(CacheStorage storage) {
        List items = new ArrayList();
        for (String contentId : contentIds) {
            NewsItem item = storage.getStoredArticle(contentId);
            // Ids without a stored article are skipped, so the result may be shorter than
            // contentIds, or empty.
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    @Override
    protected String getPath() {
        return OnewsSdk.INSTAMCE.getDetailPath();
    }

    @Override
    protected Map buildParams(ServerRegion region, Context context, Map params, Map arrayParams) {
        Map all = super.buildParams(region, context, params, arrayParams);
        // Put after the base params, so it replaces any "contentid" added with put; ids a and b
        // give "a,b", and no ids give an empty string.
        all.put("contentid", TextUtils.join(",", contentIds));
        return all;
    }
}
