/*
 * Renders a news item with a title, source, time and up to three images. inflateView reuses or
 * inflates the layout with a ThreeImageHolder, binds the text and read-state colors, and loads
 * image URLs when the network is ready. It then lets ImageGroupCard.layoutImages size the images
 * and hide unused slots.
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

import java.util.List;

public class ThreeImageCard extends ImageGroupCard {

    public ThreeImageCard(NewsItem newsItem, ONewsScenario scenario) {
        super(newsItem, scenario);
    }

    @Override
    public View inflateView(LayoutInflater inflater, View v, boolean networkReady) {

        // A recycled view is kept only when needsNewHolder accepts its tag; otherwise a fresh
        // layout is inflated and its holder is stored as the tag.
        if (v == null || needsNewHolder(v, ThreeImageHolder.class)) {
            holder = new ThreeImageHolder();
            v = inflater.inflate(LayoutIds.itemThreeImage, null);
            holder.rootLayout = (NewsItemRootLayout) v.findViewById(ViewIds.rootLayout);
            holder.titleView = (TextView) v.findViewById(ViewIds.title);
            holder.sourceView = (TextView) v.findViewById(ViewIds.source);
            holder.timeView = (TextView) v.findViewById(ViewIds.time);
            holder.imageOne = (AsyncImageView) v.findViewById(ViewIds.imageOne);
            holder.imageTwo = (AsyncImageView) v.findViewById(ViewIds.imageTwo);
            holder.imageThree = (AsyncImageView) v.findViewById(ViewIds.imageThree);
            v.setTag(holder);
        } else {
            holder = (ThreeImageHolder) v.getTag();
        }

        holder.titleView.setText(buildSummary());
        holder.sourceView.setText(buildDetail());
        // Runs after setText on the source view, so any text bindTags puts there is not
        // overwritten by the line above.
        bindTags(holder.timeView, holder.sourceView);

        // The source color is the same in both branches; only the title color depends on the read
        // state.
        if(getNewsItem().isRead()) {
            holder.titleView.setTextColor(Color.parseColor("#80212121"));
            holder.sourceView.setTextColor(Color.parseColor("#FF727272"));
        } else {
            holder.titleView.setTextColor(Color.parseColor("#FF212121"));
            holder.sourceView.setTextColor(Color.parseColor("#FF727272"));
        }
        // Stays 0 when the network is not ready or the item has no image list, which makes
        // layoutImages hide all three images.
        int imageNum = 0;
        if (networkReady) {
            holder.imageOne.setDefaultImageResId(DrawableIds.placeholderSmall);
            holder.imageTwo.setDefaultImageResId(DrawableIds.placeholderSmall);
            holder.imageThree.setDefaultImageResId(DrawableIds.placeholderSmall);
            List<String> images = getNewsItem().getImages();
            if (images != null) {
                // Counts every image, not just the first three. With five images only three are
                // loaded, yet layoutImages still shows all three; with two, the third is hidden.
                imageNum = images.size();
                for (int i = 0; i < imageNum; i++) {
                    if (i == 0) {
                        holder.imageOne.loadImage(images.get(0));
                    } else if (i == 1) {
                        holder.imageTwo.loadImage(images.get(1));
                    } else if (i == 2){
                        holder.imageThree.loadImage(images.get(2));
                    }
                }

            }
        }

        layoutImages(holder.imageOne, holder.imageTwo, holder.imageThree, imageNum, networkReady);
        setTitleStyle(holder.titleView);
        return v;
    }
}
