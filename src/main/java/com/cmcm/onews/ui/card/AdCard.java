/*
 * Shows one native ad as an image card. inflateView reuses or builds an AdCardViews holder. When
 * populateData is set, it fills the title and cover image from the ad and attaches the row view to
 * the ad. The title style and row height are applied either way.
 */
package com.cmcm.onews.ui.card;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cmcm.onews.bitmapcache.AsyncImageView;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.hub.DrawableIds;
import com.cmcm.onews.hub.LayoutIds;
import com.cmcm.onews.hub.ViewIds;
import com.cmcm.onews.ui.wave.NewsItemRootLayout;
import com.cmcm.onews.util.ViewUtils;

/**
 * An image ad card whose views are bound from a INativeAd instance.
 */
public class AdCard extends BaseCard {
	/**
	 * The ad supplies the title and the cover URL, and it receives the row view through
	 * attachView.
	 */
	com.cmcm.onews.adapter.INativeAd nativeAd;
	/**
	 * Set on each inflateView call from the new or reused row view, so bindAdView depends on
	 * inflateView having run first.
	 */
	private AdCardViews holder;
	
	public AdCard(NewsItem item, ONewsScenario scenario, com.cmcm.onews.adapter.INativeAd ad) {
		super(item, scenario);
		viewType = CardTypes.viewTypeAdImage;
		nativeAd = ad;
		// Ad events on this instance now go through AdCardClickListener to this card.
		nativeAd.setListener(new AdCardClickListener(this));
	}
	
	@Override
	public View inflateView(LayoutInflater inflater, View convertView, boolean populateData) {
		// The row view is reused unless it is null or needsNewHolder returns true for AdCardViews.
		if(convertView==null || needsNewHolder(convertView ,AdCardViews.class)){
			holder = new AdCardViews();
			convertView = inflater.inflate(LayoutIds.item_ad_image, null);
			
			holder.rootLayout = (NewsItemRootLayout) convertView.findViewById(ViewIds.item_root);
			holder.image = (AsyncImageView) convertView.findViewById(ViewIds.ad_image);
			holder.descriptionView = (TextView) convertView.findViewById(ViewIds.description);
			holder.titleView = (TextView) convertView.findViewById(ViewIds.title);
			// The tag holds the holder so that a later reuse can cast it back.
			convertView.setTag(holder);
		}else{
			holder = (AdCardViews) convertView.getTag();
		}
		
		// Without populateData, no ad data is bound and the view is not attached.
		if(populateData){
			bindAdView();
			nativeAd.attachView(convertView);
		}
		
		setTitleStyle(holder.titleView);
		// The 93dp value goes to setViewHeight together with populateData.
		setViewHeight(holder.rootLayout, populateData, ViewUtils.dpToPx(93));
		return convertView;
	}
	
	private void bindAdView(){
		// An empty ad title hides the title view rather than showing blank text.
		if(TextUtils.isEmpty(nativeAd.getTitle())){
			holder.titleView.setVisibility(View.GONE);
		}else{
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(nativeAd.getTitle());
		}
		holder.image.setVisibility(View.VISIBLE);
		holder.image.setDefaultImageResId(DrawableIds.image_placeholder);
		holder.image.loadImage(nativeAd.getCoverImageUrl());
	}

	@Override
	public boolean isSeparatorVisible() {
		return false;
	}
}
