/*
 * View cache filled once per inflated layout by VideoCard.inflateView and kept as that view's tag
 * for reuse.
 */
package com.cmcm.onews.ui.card;

import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.onews.bitmapcache.AsyncImageView;
import com.cmcm.onews.ui.wave.NewsItemRootLayout;

public class VideoCardHolder {
	AsyncImageView thumbnail;
	TextView titleView;
	TextView sourceView;
	TextView durationView;
	ImageView playIcon;
	ImageView badgeIcon;
	NewsItemRootLayout rootLayout;
}
