/*
 * Each constant holds the generated id of a string with the onews__ prefix. The upper-case names
 * map to the lower-case resource, e.g. NETWORK_ERROR to onews__network_error, and shareContent
 * maps to onews__share_content.
 */
package com.cmcm.onews.hub;

import com.cmcm.newsindia.R;

/**
 * String ids. The names the code uses, handed on to the generated R ids.
 */
public final class OnewsStringIds {

	public static final int DATE = R.string.onews__date;
	public static final int NETWORK_ERROR = R.string.onews__network_error;
	public static final int SOURCE = R.string.onews__source;
	public static final int TODAY = R.string.onews__today;
	public static final int YESTERDAY = R.string.onews__yesterday;
	public static final int comment_result_failed = R.string.onews__comment_result_failed;
	public static final int comment_result_success = R.string.onews__comment_result_success;
	public static final int debug_extra_format = R.string.onews__debug_extra_format;
	public static final int debug_id_format = R.string.onews__debug_id_format;
	public static final int debug_source_format = R.string.onews__debug_source_format;
	public static final int label_badge = R.string.onews__label_badge;
	public static final int label_removable = R.string.onews__label_removable;
	public static final int label_special = R.string.onews__label_special;
	public static final int label_sponsored = R.string.onews__label_sponsored;
	public static final int label_tagged = R.string.onews__label_tagged;
	/**
	 * Distinct from share_default_content: onews__share_content and onews__share_default_content
	 * are two separate strings.
	 */
	public static final int shareContent = R.string.onews__share_content;
	public static final int share_default_content = R.string.onews__share_default_content;
	/**
	 * These share_ names repeat the share_ names in DrawableIds but hold string ids, so the class
	 * named before the constant decides which resource a lookup gets.
	 */
	public static final int share_facebook = R.string.onews__share_facebook;
	public static final int share_google_plus = R.string.onews__share_google_plus;
	public static final int share_hike = R.string.onews__share_hike;
	public static final int share_twitter = R.string.onews__share_twitter;
	public static final int share_whatsapp = R.string.onews__share_whatsapp;

}
