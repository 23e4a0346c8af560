// Stand-in for the ad SDK's report sender: there is no ad report server, so nothing is sent.
package com.alterel.util;

import com.alterel.model.BuinessDataItem;
import com.alterel.model.BuinessPublicData;

import java.util.List;

public class BuinessDataReporter {
    public void setData(List<BuinessDataItem> items, BuinessPublicData data) {
    }

    public void setData(BuinessDataItem item, BuinessPublicData data) {
    }

    public void execute() {
    }
}
