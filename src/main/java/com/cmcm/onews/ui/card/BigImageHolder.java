/*
 * Plain view cache for BigImageCard: inflateView fills these fields once per inflated layout and
 * keeps the holder as that view's tag.
 */
package com.cmcm.onews.ui.card;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.onews.bitmapcache.AsyncImageView;
import com.cmcm.onews.ui.wave.NewsItemRootLayout;

public class BigImageHolder {
	NewsItemRootLayout rootLayout;
	RelativeLayout imageLayout;
	AsyncImageView image;
	TextView titleView;
	RelativeLayout textLayout;
	TextView subtitleView;
	TextView sourceView;
}
