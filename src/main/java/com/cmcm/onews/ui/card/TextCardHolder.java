/*
 * View cache filled once by TextCard.inflateView and kept as the inflated view's tag.
 */
package com.cmcm.onews.ui.card;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.onews.bitmapcache.AsyncImageView;

public class TextCardHolder {
	TextView titleView;
	AsyncImageView image;
	RelativeLayout rootLayout;
	LinearLayout infoLayout;
	TextView labelView;
}
