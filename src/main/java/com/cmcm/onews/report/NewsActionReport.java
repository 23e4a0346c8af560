/*
 * Captures one news item's interaction: list id, news id, position, click, source, text-only, view
 * time, feature and content type. It is sent through NewsReport.report(). The name is taken from
 * OnewsSdk.INSTAMCE.isEnabled() once per class load, and setDefaults resets all nine fields.
 */
package com.cmcm.onews.report;

import com.cmcm.onews.hub.OnewsSdk;

public class NewsActionReport extends NewsReport {

    private static String eventName = OnewsSdk.INSTAMCE.isEnabled() ? "newscn_newsaction" : "newsindia_newsaction";

    public NewsActionReport() {
        super(eventName);
    }

    @Override
    public void setDefaults() {
        setListId(0);
        setNewsId("");
        setPos(0);
        setClick(0);
        setSource(0);
        setTextOnly(0);
        setViewTime(0);
        setFeature(0);
        setContentType(0);
    }

    public NewsActionReport setListId(int id) {
        set("listid", id);
        return this;
    }
    public NewsActionReport setNewsId(String id) {
        set("newsid", id);
        return this;
    }
    public NewsActionReport setPos(int pos) {
        set("pos", pos);
        return this;
    }
    public NewsActionReport setClick(int num) {
        set("click", num);
        return this;
    }
    public NewsActionReport setSource(int id) {
        set("source", id);
        return this;
    }
    public NewsActionReport setTextOnly(int textOnly) {
        set("textonly",textOnly);
        return this;
    }
    public NewsActionReport setViewTime(int time) {
        set("viewtime", time);
        return this;
    }
    public NewsActionReport setFeature(int type) {
        set("feature",type);
        return this;
    }
    /**
     * The content type goes out under the shorter key ctype, which StartViewReport also uses for a
     * String value.
     */
    public NewsActionReport setContentType(int type) {
        set("ctype",type);
        return this;
    }
}
