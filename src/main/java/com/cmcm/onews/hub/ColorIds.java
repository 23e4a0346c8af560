/*
 * Aliases for the comment name and time colours, for the user's own comments and for others', and
 * for the active and inactive text colours. Each field copies a generated R id, so renaming a
 * resource means changing it here.
 */
package com.cmcm.onews.hub;

import com.cmcm.newsindia.R;

/**
 * Colour ids. The names the code uses, handed on to the generated R ids.
 */
public final class ColorIds {

	public static final int comment_name = R.color.onews__comment_name;
	public static final int comment_time = R.color.onews__comment_time;
	public static final int own_comment_name = R.color.onews__own_comment_name;
	public static final int own_comment_time = R.color.onews__own_comment_time;
	public static final int textColorActive = R.color.onews__text_color_active;
	public static final int textColorInactive = R.color.onews__text_color_inactive;

}
