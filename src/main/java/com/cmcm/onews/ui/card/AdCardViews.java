/*
 * A plain holder for an ad card's views, filled once by AdCard and stored as the row view's tag.
 */
package com.cmcm.onews.ui.card;

import android.widget.TextView;

import com.cmcm.onews.bitmapcache.AsyncImageView;
import com.cmcm.onews.ui.wave.NewsItemRootLayout;

public class AdCardViews {
	TextView descriptionView;
	TextView titleView;

	NewsItemRootLayout rootLayout;
	AsyncImageView image;
	
	public AdCardViews() {
	}
}
