/*
 * Each constant holds the generated id of the dimension with the same name and an onews__ prefix.
 */
package com.cmcm.onews.hub;

import com.cmcm.newsindia.R;

/**
 * Dimension ids. The names the code uses, handed on to the generated R ids.
 */
public final class DimenIds {

	public static final int comment_scroll_offset = R.dimen.onews__comment_scroll_offset;
	public static final int detail_bottom_padding = R.dimen.onews__detail_bottom_padding;

}
