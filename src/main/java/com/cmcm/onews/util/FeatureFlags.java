/*
 * Static switches evaluated on each call: isCnVersion asks OnewsSdk.INSTAMCE every time, so it
 * changes whenever the SDK's enabled state does, and useAlternateScenarios follows it;
 * isSimplified is fixed at false.
 */
package com.cmcm.onews.util;

import com.cmcm.onews.hub.OnewsSdk;

/**
 * Build switches. The China build is the one whose SDK is set enabled, so the reports that read
 * this flag agree with those that read OnewsSdk.isEnabled().
 */
public class FeatureFlags {

    public static boolean isCnVersion() {
        return OnewsSdk.INSTAMCE.isEnabled();
    }

    /**
     * The China build lists its channels by the server's tags (ScenarioManager's alternate set).
     */
    public static boolean useAlternateScenarios() {
        return isCnVersion();
    }

    /**
     * Whether the settings page leaves out language, offline download and cache clearing; this
     * build shows them.
     */
    public static boolean isSimplified() {
        return false;
    }
}
