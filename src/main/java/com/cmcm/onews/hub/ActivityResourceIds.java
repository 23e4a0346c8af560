/*
 * Holds four int constants, each assigned once in the static initializer of this final class.
 */
package com.cmcm.onews.hub;

public final class ActivityResourceIds {

	public static final int firstId;
	
	public static final int secondId;
	
	public static final int thirdId;
	
	public static final int fourthId;

	static {
		firstId = 2131230720;
		secondId = 2131230721;
		thirdId = 2131230722;
		fourthId = 2131230723;
	}

}
