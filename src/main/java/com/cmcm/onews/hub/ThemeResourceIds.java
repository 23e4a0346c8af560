/*
 * Holds two int constants, each assigned once in the static initializer.
 */
package com.cmcm.onews.hub;

public final class ThemeResourceIds {
	
	public static final int firstId;

	public static final int secondId;

	static {
		firstId = 2131099648;
		secondId = 2131099661;
	}

}
