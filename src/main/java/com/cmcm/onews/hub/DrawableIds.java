/*
 * Each constant holds the generated id of a drawable whose resource name is the onews__ prefix
 * plus, in most cases, the constant's own name. A few constants are second names for a resource
 * that already has one here. Such pairs hold the same id and compare equal, and a change to that
 * one resource shows under both names.
 */
package com.cmcm.onews.hub;

import com.cmcm.newsindia.R;

/**
 * Drawable ids. The names the code uses, handed on to the generated R ids.
 */
public final class DrawableIds {

	public static final int bg_comment_input = R.drawable.onews__bg_comment_input;
	public static final int bg_comment_input_focused = R.drawable.onews__bg_comment_input_focused;
	public static final int bg_loaded = R.drawable.onews__bg_loaded;
	public static final int bg_loading = R.drawable.onews__bg_loading;
	public static final int comment_cursor = R.drawable.onews__comment_cursor;
	/**
	 * Second name for onews__bg_loaded, so it equals bg_loaded.
	 */
	public static final int content_background = R.drawable.onews__bg_loaded;
	public static final int defaultTeamIcon = R.drawable.onews__default_team_icon;
	public static final int default_avatar = R.drawable.onews__default_avatar;
	public static final int dialogBackground = R.drawable.onews__dialog_background;
	public static final int dot_indicator = R.drawable.onews__dot_indicator;
	public static final int ic_switch_to_text = R.drawable.onews__ic_switch_to_text;
	public static final int ic_switch_to_video = R.drawable.onews__ic_switch_to_video;
	public static final int image_placeholder = R.drawable.onews__image_placeholder;
	public static final int image_placeholder_large = R.drawable.onews__image_placeholder_large;
	public static final int item_bg = R.drawable.onews__item_bg;
	public static final int item_bg_expanded = R.drawable.onews__item_bg_expanded;
	public static final int label_bg_blue = R.drawable.onews__label_bg_blue;
	public static final int label_bg_gray = R.drawable.onews__label_bg_gray;
	public static final int label_bg_green = R.drawable.onews__label_bg_green;
	public static final int label_bg_orange = R.drawable.onews__label_bg_orange;
	public static final int label_bg_red = R.drawable.onews__label_bg_red;
	public static final int list_selector = R.drawable.onews__list_selector;
	/**
	 * Second name for onews__bg_loading, so it equals bg_loading.
	 */
	public static final int loading_background = R.drawable.onews__bg_loading;
	/**
	 * Equals image_placeholder_large: the same onews__image_placeholder_large resource under a
	 * camel-case name.
	 */
	public static final int placeholderLarge = R.drawable.onews__image_placeholder_large;
	/**
	 * Equals image_placeholder, the id of onews__image_placeholder.
	 */
	public static final int placeholderSmall = R.drawable.onews__image_placeholder;
	/**
	 * The share_ drawables have string twins of the same names in OnewsStringIds, but the two hold
	 * ids of different resource types.
	 */
	public static final int share_facebook = R.drawable.onews__share_facebook;
	public static final int share_google_plus = R.drawable.onews__share_google_plus;
	public static final int share_hike = R.drawable.onews__share_hike;
	public static final int share_twitter = R.drawable.onews__share_twitter;
	public static final int share_whatsapp = R.drawable.onews__share_whatsapp;

}
