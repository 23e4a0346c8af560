/*
 * Describes a detail action event with action, news id, ads and package name fields, sent through
 * NewsReport.report(). The constructor calls init() after super.
 */
package com.cmcm.onews.report;

import com.cmcm.onews.hub.OnewsSdk;

public class DetailActionReport extends NewsReport {
    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    /**
     * The name prefix comes from OnewsSdk.INSTAMCE.isEnabled() and is read once, at class
     * initialization.
     */
    private static String eventName = OnewsSdk.INSTAMCE.isEnabled() ? "newscn_detailaction" : "newsindia_detailaction";

    public DetailActionReport() {
        super(eventName);
        init();
    }

    @Override
    public void setDefaults() {
        // pkgname is the only field that setDefaults does not reset.
        setAction(0);
        setNewsId("");
        setAds(0);
    }

    public DetailActionReport setAction(int action) {
        set("action", action);
        return this;
    }
    public DetailActionReport setNewsId(String id) {
        set("newsid", id);
        return this;
    }
    public DetailActionReport setAds(int n) {
        set("ads", n);
        return this;
    }
    public DetailActionReport setPkgName(String pkg) {
        set("pkgname", pkg);
        return this;
    }
}
