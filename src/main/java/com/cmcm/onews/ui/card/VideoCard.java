/*
 * Renders a news item as a video card. bindData reads the duration and thumbnail from a JSON
 * object in the item's first tag, then fills the title, source and a formatted duration. It shows
 * either the thumbnail or the play icon depending on network state and picks the title color from
 * the read state.
 */
package com.cmcm.onews.ui.card;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.onews.bitmapcache.AsyncImageView;
import com.cmcm.onews.hub.LayoutIds;
import com.cmcm.onews.hub.ViewIds;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.ui.wave.NewsItemRootLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCard extends BaseCard {

	private VideoCardHolder holder;

	public VideoCard(NewsItem newsItem, ONewsScenario scenario) {
		super(newsItem, scenario);
		this.viewType = CardTypes.viewTypeVideo;
	}

	@Override
	public View inflateView(LayoutInflater inflater, View convertView,
			boolean networkReady) {

		// Same reuse rule as the other cards: a new VideoCardHolder is inflated and tagged only
		// when there is no usable recycled view.
		if (convertView == null
				|| needsNewHolder(convertView, VideoCardHolder.class)) {
			holder = new VideoCardHolder();
			convertView = inflater.inflate(LayoutIds.itemVideo, null);
			holder.thumbnail = (AsyncImageView) convertView.findViewById(ViewIds.image);
			holder.titleView = (TextView) convertView.findViewById(ViewIds.title);
			holder.sourceView = (TextView) convertView.findViewById(ViewIds.source);
			holder.durationView = (TextView) convertView.findViewById(ViewIds.duration);
			holder.badgeIcon = (ImageView) convertView.findViewById(ViewIds.badge);
			holder.playIcon = (ImageView) convertView.findViewById(ViewIds.playIcon);
			holder.rootLayout = (NewsItemRootLayout) convertView.findViewById(ViewIds.rootLayout);

			convertView.setTag(holder);
		} else {
			holder = (VideoCardHolder) convertView.getTag();
		}

		bindData(networkReady);

		setTitleStyle(holder.titleView);

		return convertView;
	}

	private void bindData(boolean networkReady) {
		ArrayList<String> tags = getNewsItem().getTags();
		Long duration = 0L;
		String thumbnail = "";
		// Defaults stay in place when there are no tags or a key is missing, since optLong and
		// optString fall back. They also stay when the tag is not valid JSON, in which case only
		// the stack trace is printed; the duration then shows as 0:00.
		if (tags != null && tags.size() > 0) {
			String tag = tags.get(0);
			JSONObject objTag;
			try {
				objTag = new JSONObject(tag);
				duration = objTag.optLong("duration");
				thumbnail = objTag.optString("thumbnail");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		holder.titleView.setText(buildSummary());
		holder.sourceView.setText(buildDetail());
		holder.durationView.setText(formatDuration(duration));

		if (networkReady) {
			// INVISIBLE hides the play icon but keeps its space in the layout, whereas the
			// thumbnail is removed with GONE when offline.
			holder.playIcon.setVisibility(View.INVISIBLE);
			holder.thumbnail.setVisibility(View.VISIBLE);
			holder.thumbnail.setBackgroundColor(Color.parseColor("#B6B6B6"));
			holder.thumbnail.loadImage(thumbnail);
		} else {
			holder.playIcon.setVisibility(View.VISIBLE);
			holder.thumbnail.setVisibility(View.GONE);
		}

		if(getNewsItem().isRead()) {
			holder.titleView.setTextColor(Color.parseColor("#FFB6B6B6"));
		} else {
			holder.titleView.setTextColor(Color.parseColor("#FFFFFFFF"));
		}
	}

	private String formatDuration(long duration) {
		// Builds today's date at midnight plus duration seconds; a lenient Calendar rolls the
		// overflow into the minute field, so 125 seconds becomes 0:02:05 and formats as "2:05".
		// Locale.US fixes the digits.
		DateFormat dateFormat = new SimpleDateFormat("m:ss", Locale.US);
		Calendar date = Calendar.getInstance();
		date.set(Calendar.HOUR_OF_DAY, 0);
		date.set(Calendar.MINUTE, 0);
		date.set(Calendar.SECOND, (int) duration);

		return dateFormat.format(date.getTime());
	}
}
