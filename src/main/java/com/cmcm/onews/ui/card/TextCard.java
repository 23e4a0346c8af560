/*
 * Renders a news item as a text-link card with a large image. inflateView reuses or creates a
 * TextCardHolder, then bindData sets the title, its color and the image from the item's current
 * state.
 */
package com.cmcm.onews.ui.card;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.onews.bitmapcache.AsyncImageView;
import com.cmcm.onews.hub.DrawableIds;
import com.cmcm.onews.hub.LayoutIds;
import com.cmcm.onews.hub.ViewIds;
import com.cmcm.onews.model.FlagUtils;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.util.ViewUtils;

public class TextCard extends BaseCard {
	private TextCardHolder holder;

	public TextCard(NewsItem newsItem, ONewsScenario scenario) {
		super(newsItem, scenario);
		this.viewType = CardTypes.viewTypeTextLink;
	}

	@Override
	public View inflateView(LayoutInflater inflater, View convertView,
			boolean networkReady) {

		// A new layout is inflated only when there is no recycled view or needsNewHolder rejects
		// its tag; the new holder is stored as the tag for later reuse.
		if (convertView == null
				|| needsNewHolder(convertView, TextCardHolder.class)) {
			holder = new TextCardHolder();
			convertView = inflater.inflate(LayoutIds.itemTextLink, null);
			holder.image = (AsyncImageView) convertView.findViewById(ViewIds.image);
			holder.titleView = (TextView) convertView.findViewById(ViewIds.title);
			holder.rootLayout = (RelativeLayout) convertView.findViewById(ViewIds.rootLayout);
			holder.infoLayout = (LinearLayout) convertView.findViewById(ViewIds.infoLayout);
			holder.labelView = (TextView) convertView.findViewById(ViewIds.label);

			convertView.setTag(holder);
		} else {
			holder = (TextCardHolder) convertView.getTag();
		}

		bindData(networkReady);

		return convertView;
	}

	private void bindData(boolean networkReady) {

		// A summary that is empty or only whitespace hides the info and label views and leaves the
		// title text untouched. Both branches give the root layout wrap-content height.
		if (TextUtils.isEmpty(buildSummary()) || TextUtils.isEmpty(buildSummary().toString().trim())) {
			holder.infoLayout.setVisibility(View.GONE);
			holder.labelView.setVisibility(View.GONE);
			setViewHeight(holder.rootLayout, networkReady, ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			holder.infoLayout.setVisibility(View.VISIBLE);
			holder.labelView.setVisibility(View.VISIBLE);
			holder.titleView.setText(buildSummary());
			setViewHeight(holder.rootLayout, networkReady, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// Read items get the first color unless their display type equals the string formatHex
		// gives for 64, in which case they keep the unread color.
		if(getNewsItem().isRead()
				&& !FlagUtils.formatHex(64).equals(getNewsItem().getDisplayType())) {
			// 已读状态
			holder.titleView.setTextColor(Color.parseColor("#80212121"));
		} else {
			holder.titleView.setTextColor(Color.parseColor("#FF333333"));
		}

		if (networkReady) {
			holder.image.setVisibility(View.VISIBLE);
			holder.image.setDefaultImageResId(DrawableIds.placeholderLarge);
			holder.image.loadImage(getFirstTag());
		} else {
			holder.image.setVisibility(View.GONE);
		}
		// Runs even without network, so the hidden image still has its size set.
		adjustImageHeight(holder.image);
	}

	private void adjustImageHeight(AsyncImageView asyncImage) {
		if(asyncImage != null) {
			int width = ViewUtils.getScreenWidth();
			// Height is the screen width times 0.5277778, truncated: a 1080 px screen gives 570.
			ViewUtils.setSize(asyncImage, width, (int) (width * 0.5277778F));
		}
	}
}
