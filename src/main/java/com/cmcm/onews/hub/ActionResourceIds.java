/*
 * Holds four int constants, each assigned once in the static initializer of this final class.
 */
package com.cmcm.onews.hub;

public final class ActionResourceIds {
	
	public static final int firstId;

	public static final int secondId;
	
	public static final int thirdId;

	public static final int fourthId;

	static {
		firstId = 2131427332;
		secondId = 2131427339;
		thirdId = 2131427340;
		fourthId = 2131427362;
	}
}
