/*
 * Describes an article reading-time event, keyed by news id and list id, with completion, share,
 * source, duration and network fields. It is sent through NewsReport.report(). Its event name is
 * always newsindia_articletime, unlike the reports that pick a prefix from a flag.
 */
package com.cmcm.onews.report;

import com.cmcm.onews.util.NetworkUtils;

public class ArticleTimeReport extends NewsReport {
    public ArticleTimeReport() {
        super("newsindia_articletime");
    }

    /**
     * Resets all seven fields. The news id defaults to an empty string rather than null.
     */
    @Override
    public void setDefaults() {
        setNewsId("");
        setListId(0);
        setComplete(0);
        setShare(0);
        setSource(0);
        setDuration(0);
        setNetwork(0);
    }

    public ArticleTimeReport setNewsId(String id) {
        set("newsid", id);
        return this;
    }
    public ArticleTimeReport setListId(int id) {
        set("listid", id);
        return this;
    }

    public ArticleTimeReport setComplete(int n) {
        set("complete", n);
        return this;
    }
    public ArticleTimeReport setShare(int n) {
        set("share", n);
        return this;
    }
    public ArticleTimeReport setSource(int id) {
        set("source",id);
        return this;
    }
    public ArticleTimeReport setDuration(int n) {
        set("duration", n);
        return this;
    }
    // Maps the network type code to the reported value
    public ArticleTimeReport setNetwork(int networktype) {
        // The type code is translated rather than stored as given: TYPE_WIFI becomes 1,
        // TYPE_MOBILE becomes 2, TYPE_NONE becomes 4, and anything else becomes 0.
        if (networktype == NetworkUtils.TYPE_WIFI) {
            set("network", 1);
        } else if (networktype == NetworkUtils.TYPE_MOBILE) {
            set("network", 2);
        } else if (networktype == NetworkUtils.TYPE_NONE) {
            set("network", 4);
        } else {
            set("network", 0);
        }
        return this;
    }
}
