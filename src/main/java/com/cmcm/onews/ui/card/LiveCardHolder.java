/*
 * Caches the live card's image, container, two match rows and the divider between them.
 */
package com.cmcm.onews.ui.card;

import android.view.View;
import android.widget.RelativeLayout;

import com.cmcm.onews.bitmapcache.AsyncImageView;
import com.cmcm.onews.ui.widget.ItemLiveGroup;

public class LiveCardHolder {

  AsyncImageView image;
  RelativeLayout container;

  ItemLiveGroup firstLiveView;
  View divider;
  ItemLiveGroup secondLiveView;
}
