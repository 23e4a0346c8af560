/*
 * Records action, text-only setting and network for the newsindia_textonly event. Each setter
 * returns this, so calls chain.
 */
package com.cmcm.onews.report;

import com.cm.kinfoc.InfocData;
import com.cmcm.onews.util.NetworkUtils;

public class TextOnlyReport extends InfocData{
	public TextOnlyReport(){
	    super("newsindia_textonly");
	}
	@Override
	public void setDefaults() {
		setAction(0);
		setTextOnly(0);
		setNetwork(0);
	}
	
    public TextOnlyReport setAction(int n) {
    	set("action", n);
        return this;
    }
	public TextOnlyReport setTextOnly(int textonly) {
    	set("textonly", textonly);
        return this;
    }
	// Maps the network type code to the reported value
	public TextOnlyReport setNetwork(int networktype) {
		// The raw network code is never stored: WiFi becomes 1, mobile 2, none 4, and anything
		// else 0.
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
