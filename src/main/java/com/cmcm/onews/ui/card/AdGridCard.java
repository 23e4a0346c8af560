/*
 * Shows a native ad as a three-image grid card. It reuses or inflates a ThreeImageHolder and, when
 * populateData is set, loads up to three ad images, the title and the action label, then attaches
 * the row view to the ad. Labels and title style come from the shared BaseCard logic, and the
 * height wraps its content.
 */
package com.cmcm.onews.ui.card;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcm.onews.adapter.INativeAd;
import com.cmcm.onews.bitmapcache.AsyncImageView;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.hub.DrawableIds;
import com.cmcm.onews.hub.LayoutIds;
import com.cmcm.onews.hub.ViewIds;
import com.cmcm.onews.ui.wave.NewsItemRootLayout;

import java.util.List;

public class AdGridCard extends ImageGroupCard {
	/**
	 * Package-visible so that AdGridClickListener can read the ad title for logging.
	 */
	INativeAd nativeAd;

	public AdGridCard(NewsItem item, ONewsScenario scenario, INativeAd ad) {
		super(item, scenario);
		viewType = CardTypes.viewTypeSmall;
		nativeAd = ad;
		// Ad events on this instance now reach AdGridClickListener, which refreshes this card and
		// reports the click.
		nativeAd.setListener(new AdGridClickListener(this));
	}

	@Override
	public View inflateView(LayoutInflater inflater, View convertView, boolean populateData) {
		// The row view is reused unless it is null or needsNewHolder returns true for
		// ThreeImageHolder.
		if(convertView==null||needsNewHolder(convertView,ThreeImageHolder.class)){
			holder = new ThreeImageHolder();
			convertView = inflater.inflate(LayoutIds.item_ad_three_images, null);
			holder.rootLayout = (NewsItemRootLayout) convertView.findViewById(ViewIds.item_root);
			holder.titleView = (TextView) convertView.findViewById(ViewIds.title);
			holder.sourceView = (TextView) convertView.findViewById(ViewIds.source);
			holder.timeView = (TextView) convertView.findViewById(ViewIds.label_text);
			holder.imageOne = (AsyncImageView) convertView.findViewById(ViewIds.image_one);
			holder.imageTwo = (AsyncImageView) convertView.findViewById(ViewIds.image_two);
			holder.imageThree = (AsyncImageView) convertView.findViewById(ViewIds.image_three);
			convertView.setTag(holder);
		}else{
			holder = (ThreeImageHolder) convertView.getTag();
		}

		if(populateData){
			bindAdImages();
			nativeAd.attachView(convertView);
		}
		// Height wraps content instead of using a fixed dp value like the single-image ad card.
		setViewHeight(holder.rootLayout, populateData, ViewGroup.LayoutParams.WRAP_CONTENT);
		return convertView;
	}

	private void bindAdImages(){
		// The placeholder is set on all three slots before any URL is loaded.
		holder.imageOne.setDefaultImageResId(DrawableIds.image_placeholder);
		holder.imageTwo.setDefaultImageResId(DrawableIds.image_placeholder);
		holder.imageThree.setDefaultImageResId(DrawableIds.image_placeholder);
		int count = 0;
		// A null list leaves count at 0, so no image loads and layoutImages gets 0.
		List images = nativeAd.getImages();
		if (images != null) {
			count = images.size();
			// Only the first three URLs load, but count keeps the full size; for example, five
			// images load slots one to three, and 5 goes to layoutImages.
			for (int i = 0; i < count; i++) {
				if (i == 0) {
					holder.imageOne.loadImage((String) images.get(0));
				} else if (i == 1) {
					holder.imageTwo.loadImage((String) images.get(1));
				} else if (i == 2) {
					holder.imageThree.loadImage((String) images.get(2));
				}
			}
		}
		if (TextUtils.isEmpty(nativeAd.getTitle())) {
			holder.titleView.setVisibility(View.GONE);
		} else {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(nativeAd.getTitle());
		}
		// A label that is empty or all whitespace, such as "  ", hides the source view; otherwise
		// it shows the label untrimmed.
		if (TextUtils.isEmpty(nativeAd.getActionLabel())||TextUtils.isEmpty(nativeAd.getActionLabel().trim())) {
			holder.sourceView.setVisibility(View.GONE);
		} else {
			holder.sourceView.setVisibility(View.VISIBLE);
			holder.sourceView.setText(nativeAd.getActionLabel());
		}
		layoutImages(holder.imageOne, holder.imageTwo, holder.imageThree,
				count, true);
		// Runs after the source view's visibility is set, and bindTags then adjusts that view's
		// left padding for the label.
		bindTags(holder.timeView, holder.sourceView);
		setTitleStyle(holder.titleView);
	}

	@Override
	public boolean hasBadge() {
		return true;
	}
}
