/*
 * Renders a news card in two states from the same item. Expanded shows the image and the title
 * view in white text on the expanded background. Collapsed hides the image and shows the subtitle
 * view in dark text on the plain background. Reused views come from the holder tag, text is
 * rebound on each call, and layout size, tags and title style are applied last.
 */
package com.cmcm.onews.ui.card;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.onews.bitmapcache.AsyncImageView;
import com.cmcm.onews.hub.DrawableIds;
import com.cmcm.onews.hub.LayoutIds;
import com.cmcm.onews.hub.ViewIds;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.ui.wave.NewsItemRootLayout;

public class NewsCardView extends BaseCard {

  public NewsCardView(NewsItem item, ONewsScenario scenario) {
    super(item, scenario);
    this.viewType = CardTypes.viewTypeTextImage;
  }

  private NewsCardHolder holder;

  @Override public View inflateView(LayoutInflater inflater, View old, boolean isExpand) {
    if (old == null || needsNewHolder(old, NewsCardHolder.class)) {
      holder = new NewsCardHolder();
      old = inflater.inflate(LayoutIds.item_text_image, null);
      holder.image = (AsyncImageView) old.findViewById(ViewIds.item_image);
      holder.titleView = (TextView) old.findViewById(ViewIds.item_title);
      holder.sourceView = (TextView) old.findViewById(ViewIds.item_source);
      holder.rootLayout = (NewsItemRootLayout) old.findViewById(ViewIds.item_root);
      holder.tagLayout = (RelativeLayout) old.findViewById(ViewIds.item_content);
      holder.subtitleView = (TextView) old.findViewById(ViewIds.item_title_collapsed);
      holder.timeView = (TextView) old.findViewById(ViewIds.item_tag);
      old.setTag(holder);
    } else {
      holder = (NewsCardHolder) old.getTag();
    }
    // The summary goes into both the title and the subtitle, so only visibility changes between
    // the two states.
    holder.titleView.setText(buildSummary());
    holder.sourceView.setText(buildDetail());
    holder.subtitleView.setText(buildSummary());
        // Every color and background is set in both branches because a recycled view may still
        // carry the other state's styling.
        if(isExpand){
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setDefaultImageResId(DrawableIds.image_placeholder_large);
            holder.image.loadImage(getFirstTag());
            holder.tagLayout.setBackgroundResource(DrawableIds.item_bg_expanded);
            holder.titleView.setTextColor(Color.parseColor("#FFFFFFFF"));
            holder.subtitleView.setTextColor(Color.parseColor("#FFFFFFFF"));
            holder.sourceView.setTextColor(Color.parseColor("#FFFFFFFF"));
        } else {
            holder.image.setVisibility(View.GONE);
            holder.tagLayout.setBackgroundResource(DrawableIds.item_bg);
            // Collapsed read items get a different title color from unread ones, while the source
            // color is the same in both.
            if (getNewsItem().isRead()) {
                holder.titleView.setTextColor(Color.parseColor("#80212121"));
                holder.subtitleView.setTextColor(Color.parseColor("#80212121"));
                holder.sourceView.setTextColor(Color.parseColor("#FF727272"));
            } else {
                holder.titleView.setTextColor(Color.parseColor("#FF212121"));
                holder.subtitleView.setTextColor(Color.parseColor("#FF212121"));
                holder.sourceView.setTextColor(Color.parseColor("#FF727272"));
            }
        }
    // Exactly one of the title and subtitle views is visible at a time.
    if(isExpand){
      holder.titleView.setVisibility(View.VISIBLE);
      holder.subtitleView.setVisibility(View.GONE);
    }else{
      holder.titleView.setVisibility(View.GONE);
      holder.subtitleView.setVisibility(View.VISIBLE);
    }
    setLayoutSize(holder.rootLayout, isExpand);
    // Runs after the detail text is set on sourceView, so any change bindTags makes to that view
    // comes last.
    bindTags(holder.timeView, holder.sourceView);
    setTitleStyle(holder.titleView);
    setTitleStyle(holder.subtitleView);
    return old;

  }
}
