/*
 * Defines a timed activity event. It sets no fields, and its act3 name gets a newscn_ or
 * newsindia_ prefix from FeatureFlags.isCnVersion().
 */
package com.cmcm.onews.report;

import com.cmcm.onews.util.FeatureFlags;

public class ActivityReport extends TimedNewsReport {
    private static String eventName = FeatureFlags.isCnVersion() ? "newscn_act3" : "newsindia_act3";

    public ActivityReport() {
        super(eventName);
    }

    // This event has no fields to reset
    @Override
    public void setDefaults() {

    }

}
