/*
 * Caches a text card's title, source, tag text, image and root views.
 */
package com.cmcm.onews.ui.card;

import android.widget.TextView;

import com.cmcm.onews.bitmapcache.AsyncImageView;
import com.cmcm.onews.ui.wave.NewsItemRootLayout;

public class SimpleCardHolder {

  TextView titleView,sourceView,timeView;
  AsyncImageView image;
  NewsItemRootLayout rootLayout;
}
