/*
 * Holds the single style id; its resource, OnewsDialogTheme, has no onews__ prefix.
 */
package com.cmcm.onews.hub;

import com.cmcm.newsindia.R;

/**
 * Style ids. The names the code uses, handed on to the generated R ids.
 */
public final class StyleIds {

	public static final int dialogTheme = R.style.OnewsDialogTheme;

}
