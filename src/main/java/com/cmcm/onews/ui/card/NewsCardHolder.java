/*
 * Caches a text-and-image news card's views, including both the expanded title view and the
 * collapsed subtitle view.
 */
package com.cmcm.onews.ui.card;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.onews.bitmapcache.AsyncImageView;
import com.cmcm.onews.ui.wave.NewsItemRootLayout;

public class NewsCardHolder {

  NewsItemRootLayout rootLayout;
  AsyncImageView image;
  TextView titleView,sourceView,subtitleView,timeView;
  RelativeLayout tagLayout;
}
