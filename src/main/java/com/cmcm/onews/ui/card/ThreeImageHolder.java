/*
 * View cache filled once per inflated layout by ThreeImageCard.inflateView and stored as that
 * view's tag.
 */
package com.cmcm.onews.ui.card;

import android.widget.TextView;

import com.cmcm.onews.bitmapcache.AsyncImageView;
import com.cmcm.onews.ui.wave.NewsItemRootLayout;

public class ThreeImageHolder {
	AsyncImageView imageOne;
	AsyncImageView imageTwo;
	AsyncImageView imageThree;
	TextView titleView;
	TextView sourceView;
	TextView timeView;
	NewsItemRootLayout rootLayout;
}
