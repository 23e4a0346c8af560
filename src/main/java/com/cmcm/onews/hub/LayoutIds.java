/*
 * Each constant holds the generated id of a layout named with the onews__ prefix. Underscore names
 * copy the resource name after the prefix. Camel-case names are the same resource spelled with
 * underscores, e.g. itemBigImage is onews__item_big_image.
 */
package com.cmcm.onews.hub;

import com.cmcm.newsindia.R;

/**
 * Layout ids. The names the code uses, handed on to the generated R ids.
 */
public final class LayoutIds {

	public static final int activity_news_detail = R.layout.onews__activity_news_detail;
	public static final int activity_news_direct_sending = R.layout.onews__activity_news_direct_sending;
	/**
	 * A separate layout from voteView: this one is onews__circle_vote_view, while voteView is
	 * onews__vote_view.
	 */
	public static final int circle_vote_view = R.layout.onews__circle_vote_view;
	public static final int comment_group_item = R.layout.onews__comment_group_item;
	public static final int comment_item = R.layout.onews__comment_item;
	public static final int comment_list_item = R.layout.onews__comment_list_item;
	public static final int detail_fragment = R.layout.onews__detail_fragment;
	public static final int dialogFrame = R.layout.onews__dialog_frame;
	public static final int fragment_direct_comments = R.layout.onews__fragment_direct_comments;
	public static final int fragment_direct_sending_text = R.layout.onews__fragment_direct_sending_text;
	public static final int fragment_direct_sending_video = R.layout.onews__fragment_direct_sending_video;
	/**
	 * itemBigImage, itemTextLink, itemThreeImage and itemVideo map to onews__item_big_image,
	 * onews__item_text_link, onews__item_three_image and onews__item_video; item_text and
	 * item_text_image keep underscores instead.
	 */
	public static final int itemBigImage = R.layout.onews__item_big_image;
	public static final int itemTextLink = R.layout.onews__item_text_link;
	public static final int itemThreeImage = R.layout.onews__item_three_image;
	public static final int itemVideo = R.layout.onews__item_video;
	/**
	 * The ad layouts are distinct resources: onews__item_ad, onews__item_ad_image and
	 * onews__item_ad_three_images, with native_ad_item below as a fourth.
	 */
	public static final int item_ad = R.layout.onews__item_ad;
	public static final int item_ad_image = R.layout.onews__item_ad_image;
	public static final int item_ad_three_images = R.layout.onews__item_ad_three_images;
	public static final int item_live = R.layout.onews__item_live;
	public static final int item_live_carousel = R.layout.onews__item_live_carousel;
	public static final int item_text = R.layout.onews__item_text;
	public static final int item_text_image = R.layout.onews__item_text_image;
	public static final int native_ad_item = R.layout.onews__native_ad_item;
	public static final int scoreboardItem = R.layout.onews__scoreboard_item;
	public static final int share_item = R.layout.onews__share_item;
	public static final int share_popup = R.layout.onews__share_popup;
	public static final int voteView = R.layout.onews__vote_view;

}
