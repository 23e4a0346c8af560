/*
 * Caches an ad card's child views, stored as the root view's tag so a recycled view skips the
 * lookups.
 */
package com.cmcm.onews.ui.card;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.onews.bitmapcache.AsyncImageView;
import com.cmcm.onews.ui.wave.NewsItemRootLayout;

public class AdCardHolder {

  NewsItemRootLayout rootLayout;
  AsyncImageView image;
  TextView titleView, sourceView, actionTextView;
  RelativeLayout actionLayout;
}
