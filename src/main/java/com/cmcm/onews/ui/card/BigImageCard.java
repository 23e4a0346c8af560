/*
 * Renders a news item as a large-image card, binding summary and detail text into a cached
 * BigImageHolder. With the network ready, the image layout is shown and the item's first tag is
 * loaded as the image; otherwise only the text layout is shown. The holder field is replaced on
 * every bind, so it points at the views bound last.
 */
package com.cmcm.onews.ui.card;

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

public class BigImageCard extends BaseCard {

    private BigImageHolder holder;

    public BigImageCard(NewsItem newsItem, ONewsScenario scenario) {
        super(newsItem, scenario);
        this.viewType = CardTypes.viewTypeBigImage;
    }

    @Override
    public View inflateView(LayoutInflater inflater, View v, boolean networkReady) {

        // A recycled view is reused only when needsNewHolder accepts its tag; otherwise a fresh
        // layout is inflated and its holder is stored as the tag, so later binds skip the
        // findViewById lookups.
        if (v == null || needsNewHolder(v, BigImageHolder.class)) {
            holder = new BigImageHolder();
            v = inflater.inflate(LayoutIds.itemBigImage, null);
            holder.rootLayout =  (NewsItemRootLayout) v.findViewById(ViewIds.rootLayout);
            holder.imageLayout = (RelativeLayout) v.findViewById(ViewIds.imageLayout);
            holder.image = (AsyncImageView) v.findViewById(ViewIds.image);
            holder.titleView = (TextView) v.findViewById(ViewIds.title);
            holder.textLayout = (RelativeLayout) v.findViewById(ViewIds.textLayout);
            holder.subtitleView = (TextView) v.findViewById(ViewIds.subtitle);
            holder.sourceView = (TextView) v.findViewById(ViewIds.secondarySource);

            v.setTag(holder);
        } else {
            holder = (BigImageHolder) v.getTag();
        }

        holder.titleView.setText(buildSummary());
        holder.subtitleView.setText(buildSummary());
        holder.sourceView.setText(buildDetail());

        // Exactly one of the two layouts is visible after this branch, so a recycled view never
        // keeps the other mode's layout showing.
        if (networkReady) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.textLayout.setVisibility(View.GONE);
            holder.image.setDefaultImageResId(DrawableIds.placeholderLarge);
            holder.image.loadImage(getFirstTag());
        } else {
            holder.imageLayout.setVisibility(View.GONE);
            holder.textLayout.setVisibility(View.VISIBLE);
        }

        setLayoutSize(holder.rootLayout, networkReady);
        setTitleStyle(holder.titleView);
        setTitleStyle(holder.subtitleView);
        return v;
    }
}
