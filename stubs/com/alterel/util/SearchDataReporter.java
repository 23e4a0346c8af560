// Stand-in for the ad SDK's search report sender: there is no ad report server, so nothing is sent.
package com.alterel.util;

import com.alterel.model.BuinessDataItem;
import com.alterel.model.BuinessPublicData;

public class SearchDataReporter {
    public void setData(BuinessDataItem item, BuinessPublicData data) {
    }

    public void execute() {
    }
}
