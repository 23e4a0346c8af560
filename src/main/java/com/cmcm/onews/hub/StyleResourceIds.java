/*
 * Holds one int constant, assigned once in the static initializer.
 */
package com.cmcm.onews.hub;

public final class StyleResourceIds {
	
	public static final int primaryId;

	static {
		primaryId = 2131034112;
	}

}
