/*
 * Describes an interest event with ifclick, click count, interest type and action fields.
 * FeatureFlags.isCnVersion() names it newscn_interest or newsindia_interest when the class is
 * first initialized. Every setter returns this, so a report can be filled in one chained
 * expression.
 */
package com.cmcm.onews.report;

import com.cm.kinfoc.InfocData;
import com.cmcm.onews.util.FeatureFlags;

public class InterestReport extends InfocData {

    private static String eventName = FeatureFlags.isCnVersion() ? "newscn_interest" : "newsindia_interest";

    public InterestReport() {
        super(eventName);
    }

    @Override
    public void setDefaults() {
        setIfClick(0);
        setClickNum(0);
        setInterestType(0);
        setAction(0);
    }

    public InterestReport setIfClick(int s) {
        set("ifclick",s);
        return this;
    }
    public InterestReport setClickNum(int num) {
        set("clicknum", num);
        return this;
    }
    public InterestReport setInterestType(int type) {
        set("interesttype", type);
        return this;
    }
    public InterestReport setAction(int action) {
        set("action", action);
        return this;
    }
}
