/*
 * Collects size, count, click count, failure and network values for the newsindia_offline event.
 * setDefaults zeroes all five and routes the network value through the same mapping as the other
 * setters.
 */
package com.cmcm.onews.report;

import com.cm.kinfoc.InfocData;
import com.cmcm.onews.util.NetworkUtils;

public class OfflineReport extends InfocData {

    public OfflineReport() {
        super("newsindia_offline");
    }

    @Override
    public void setDefaults() {
        setSize(0);
        setNum(0);
        setClickNum(0);
        setFail(0);
        setNetwork(0);
    }

    public OfflineReport setSize(int v) {
        set("size", v);
        return this;
    }

    public OfflineReport setNum(int n) {
        set("num", n);
        return this;
    }

    public OfflineReport setClickNum(int num) {
        set("clicknum", num);
        return this;
    }

    public OfflineReport setFail(int n) {
        set("fail", n);
        return this;
    }

	// Maps the network type code to the reported value
	public OfflineReport setNetwork(int networktype) {
		// Known type codes become 1 for WiFi, 2 for mobile or 4 for none. So setDefaults'
		// setNetwork(0) reports 0 only when 0 matches none of those three constants.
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
