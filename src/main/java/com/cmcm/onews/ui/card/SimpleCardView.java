/*
 * Renders a text news card with an optional image, which shows only when the card was built with
 * showImage and is expanded. Text and colors are rebound on every call so a recycled view shows
 * this item, and tags and title style are applied after that.
 */
package com.cmcm.onews.ui.card;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cmcm.onews.bitmapcache.AsyncImageView;
import com.cmcm.onews.hub.DrawableIds;
import com.cmcm.onews.hub.LayoutIds;
import com.cmcm.onews.hub.ViewIds;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.ui.wave.NewsItemRootLayout;

public class SimpleCardView extends BaseCard {

  /**
   * Fixed per card at construction; false keeps the image hidden in every state.
   */
  private boolean showImage = true;
  public SimpleCardView(NewsItem item,ONewsScenario scenario,boolean showImage) {
    super(item,scenario);
    viewType = CardTypes.viewTypeText;
    this.showImage = showImage;
  }



  private SimpleCardHolder holder;

  @Override public View inflateView(LayoutInflater inflater, View old, boolean isExpand) {
    if(old == null || needsNewHolder(old,SimpleCardHolder.class)){
      holder = new SimpleCardHolder();
      old = inflater.inflate(LayoutIds.item_text, null);
      holder.image = (AsyncImageView)old.findViewById(ViewIds.item_image);
      holder.titleView = (TextView)old.findViewById(ViewIds.item_title);
      holder.sourceView = (TextView)old.findViewById(ViewIds.item_source);
      holder.rootLayout = (NewsItemRootLayout)old.findViewById(ViewIds.item_root);
      holder.timeView = (TextView)old.findViewById(ViewIds.item_tag);
      old.setTag(holder);
    } else {
      holder = (SimpleCardHolder) old.getTag();
    }
    holder.titleView.setText(buildSummary());
    holder.sourceView.setText(buildDetail());
    // Each path sets the image visibility explicitly, so a reused view that showed an image is
    // hidden again.
    if(showImage){
      if(isExpand){
        holder.image.setVisibility(View.VISIBLE);
        holder.image.setDefaultImageResId(DrawableIds.image_placeholder);
        holder.image.loadImage(getFirstTag());
      }else{
        holder.image.setVisibility(View.GONE);
      }
    } else {
      holder.image.setVisibility(View.GONE);
    }
    // Read items get a different title color, while the source color is the same either way.
    if (getNewsItem().isRead()) {
      holder.titleView.setTextColor(Color.parseColor("#80212121"));
      holder.sourceView.setTextColor(Color.parseColor("#FF727272"));
    } else {
      holder.titleView.setTextColor(Color.parseColor("#FF212121"));
      holder.sourceView.setTextColor(Color.parseColor("#FF727272"));
    }
    // Called after the source text is bound, so bindTags works on the current item's views.
    bindTags(holder.timeView, holder.sourceView);
    setTitleStyle(holder.titleView);
    return old;
  }
}
