/*
 * Declares a final class with no fields or methods.
 */
package com.cmcm.onews.hub;

public final class SdkConstants {
	
}
