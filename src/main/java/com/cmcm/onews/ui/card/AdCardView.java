/*
 * Renders a native ad as a feed card, with the title, action label and cover image taken from the
 * ad object. The constructor registers an AdClickListener on the ad. inflateView inflates or
 * reuses the view and, only when expanded, sizes the image, binds the ad content and attaches the
 * view to the ad. bindAdView reads the holder field that inflateView has just set, so it must run
 * after holder setup.
 */
package com.cmcm.onews.ui.card;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.onews.adapter.INativeAd;
import com.cmcm.onews.bitmapcache.AsyncImageView;
import com.cmcm.onews.hub.LayoutIds;
import com.cmcm.onews.hub.ViewIds;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.ui.wave.NewsItemRootLayout;
import com.cmcm.onews.util.ViewUtils;

/**
 * Ad card whose content comes from nativeAd rather than the news item.
 */
public class AdCardView extends BaseCard {

  /**
   * Package-visible so AdClickListener can read the ad title for logging.
   */
  INativeAd nativeAd;
  public AdCardView(NewsItem item, ONewsScenario scenario, INativeAd nativeAd) {
    super(item, scenario);
    viewType = CardTypes.viewTypeAd;
    this.nativeAd = nativeAd;
    // nativeAd must be non-null; construction registers this card as its event listener.
    nativeAd.setListener(new AdClickListener(this));
  }

  private AdCardHolder holder;

  @Override public View inflateView(LayoutInflater inflater, View old, boolean isExpand) {
    if (old == null || needsNewHolder(old, AdCardHolder.class)) {
      holder = new AdCardHolder();
      old = inflater.inflate(LayoutIds.item_ad, null);
      holder.rootLayout = (NewsItemRootLayout) old.findViewById(ViewIds.item_root);
      holder.image = (AsyncImageView) old.findViewById(ViewIds.item_image);
      holder.titleView = (TextView) old.findViewById(ViewIds.ad_title);
      holder.sourceView = (TextView) old.findViewById(ViewIds.item_title);
      holder.actionTextView = (TextView) old.findViewById(ViewIds.ad_action_text);
      holder.actionLayout = (RelativeLayout) old.findViewById(ViewIds.ad_action_layout);
      old.setTag(holder);
    } else {
      holder = (AdCardHolder) old.getTag();
    }
    // A collapsed card skips binding and ad attachment, and setViewHeight below then sets its
    // height to zero.
    if(isExpand){
      resizeImage(holder.image);
      bindAdView();
      nativeAd.attachView(old);
    }
    setTitleStyle(holder.sourceView);
    setViewHeight(holder.rootLayout,isExpand,ViewGroup.LayoutParams.WRAP_CONTENT);
    return old;
  }

  private void bindAdView() {
    if (!TextUtils.isEmpty(nativeAd.getTitle())) {
      holder.sourceView.setText(nativeAd.getTitle());
    }
    // Hides the action button for a null, empty or whitespace-only label such as " ". isEmpty is
    // checked first, so trim never sees null.
    if (TextUtils.isEmpty(nativeAd.getActionLabel())
        || TextUtils.isEmpty(nativeAd.getActionLabel().trim())) {
      holder.actionLayout.setVisibility(View.GONE);
    } else {
      holder.actionLayout.setVisibility(View.VISIBLE);
      holder.actionTextView.setText(nativeAd.getActionLabel());
    }
    holder.image.setVisibility(View.VISIBLE);
    holder.image.loadImage(nativeAd.getCoverImageUrl());
  }

  private void resizeImage(AsyncImageView v) {
    if (v != null) {
      int w = ViewUtils.getScreenWidth();
      int offset = ViewUtils.dpToPx(6) * 2;
      w = w - offset;
      // The image is full width minus 6dp on each side, with a height that is a fixed fraction of
      // the width. For example, a 1024px screen where 6dp is 12px gives w = 1024 - 24 = 1000 and h
      // = (int) 525.86 = 525.
      int h = (int) (w * 0.5258621f);
      ViewUtils.setSize(v, w, h);
    }
  }

    @Override public boolean isSeparatorVisible(){
        return false;
    }
}
