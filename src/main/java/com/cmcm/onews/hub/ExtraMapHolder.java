/*
 * Returns its one raw HashMap itself, so callers read and change that same map in place.
 */
package com.cmcm.onews.hub;

import java.util.HashMap;
import java.util.Map;

/**
 * 额外数据
 */
public class ExtraMapHolder {
	
	private Map entries = new HashMap();
	
	public Map getEntries() {
		return entries;
	}

}
