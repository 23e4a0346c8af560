// Stand-in for the ad SDK's report item: there is no ad report server, so it holds nothing.
package com.alterel.model;

public class BuinessDataItem {
    public void setExtraBuinessData(String key, String value) {
    }
}
