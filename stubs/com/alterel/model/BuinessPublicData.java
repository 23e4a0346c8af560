// Stand-in for the ad SDK's report header: there is no ad report server, so it holds nothing.
package com.alterel.model;

import java.util.Map;

public class BuinessPublicData {
    public static BuinessPublicData CREATE_MARKET_VIEW(String posId) {
        return new BuinessPublicData();
    }

    public static BuinessPublicData CREATE_MARKET_CLICK(String posId) {
        return new BuinessPublicData();
    }

    public static BuinessPublicData CREATE_MARKET_FAILED_CLICK(String posId) {
        return new BuinessPublicData();
    }

    public static BuinessPublicData CREATE_MARKET_SUCCESS(String posId, String layer) {
        return new BuinessPublicData();
    }

    public static BuinessPublicData CREATE_MARKET_INSTALL(String posId, String layer) {
        return new BuinessPublicData();
    }

    public static BuinessPublicData CREATE_MARKET_DETAIL_CLICK(String posId) {
        return new BuinessPublicData();
    }

    public static BuinessPublicData CREATE_SEARCH_VIEW(String searchTerms, String searchWords, int searchRank) {
        return new BuinessPublicData();
    }

    public static BuinessPublicData CREATE_VAST_CLICK(String posId) {
        return new BuinessPublicData();
    }

    public static BuinessPublicData CREATE_VAST_PLAY(String posId) {
        return new BuinessPublicData();
    }

    public static void setReportParam(BuinessPublicData data, Map map) {
    }

    public static void setLpCode(BuinessPublicData data, int lpCode) {
    }

    public BuinessPublicData rf(String layer) {
        return this;
    }
}
