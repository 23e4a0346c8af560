/*
 * Shared base for list cards. It holds the news item and scenario, builds title and summary text
 * (with debug prefixes parsed as HTML when debug mode is on), picks the label a card shows and
 * pads the source view to match, and sends news and list action reports. Static helpers treat two
 * cards as the same when both the content id and the scenario category match.
 */
package com.cmcm.onews.ui.card;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.onews.label.NewsLabelRules;
import com.cmcm.onews.model.ModelConstants;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.hub.DrawableIds;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.hub.OnewsStringIds;
import com.cmcm.onews.report.ListActionReport;
import com.cmcm.onews.report.NewsActionReport;
import com.cmcm.onews.util.DebugConfig;
import com.cmcm.onews.util.PageTracker;
import com.cmcm.onews.util.SourceFormatter;
import com.cmcm.onews.util.StringUtils;
import com.cmcm.onews.util.ViewUtils;

import java.util.ArrayList;

public abstract class BaseCard extends BaseCardView {
	private NewsItem item;
	private ONewsScenario scenario;
	private boolean expanded = false;

	/**
	 * Starts at 3 and becomes 1 the first time refresh runs.
	 */
	public int displayMode = 3;
	
	public BaseCard(NewsItem item, ONewsScenario scenario) {
		this.item = item;
		this.scenario = scenario;
	}

	/**
	 * With debug on and both flags set, the result is the formatted id, then the formatted source
	 * name, then the title, all passed through Html.fromHtml. With debug off, it returns the plain
	 * title, or "" for a null item.
	 */
	public CharSequence buildSummary() {
		CharSequence content;

		if (DebugConfig.getInstance().isDebugEnabled()) {
			StringBuilder sb = new StringBuilder();

			if (DebugConfig.getInstance().showContentId()) {
				sb.append(StringUtils.format(OnewsSdk.INSTAMCE.getContext(), OnewsStringIds.debug_id_format, item.getContentId()));
			}

			if (DebugConfig.getInstance().showSourceName()) {
				sb.append(StringUtils.format(OnewsSdk.INSTAMCE.getContext(), OnewsStringIds.debug_source_format,getSourceName()));
			}
			sb.append(item.getTitle());
			content = Html.fromHtml(sb.toString());
		} else {
			content = (item != null ? item.getTitle() : "");
		}

		return content;
	}

	/**
	 * Follows the same pattern as buildSummary. With showSummary set, the summary appears once
	 * through the source format and again as the appended text.
	 */
	public CharSequence buildDetail() {
		CharSequence content;
		if (DebugConfig.getInstance().isDebugEnabled()) {
			StringBuilder sb = new StringBuilder();

			if (DebugConfig.getInstance().showSecondaryId()) {
				sb.append(StringUtils.format(OnewsSdk.INSTAMCE.getContext(), OnewsStringIds.debug_id_format, item.getSecondaryId()));
			}

			if (DebugConfig.getInstance().showSummary()) {
				sb.append(StringUtils.format(OnewsSdk.INSTAMCE.getContext(), OnewsStringIds.debug_source_format, item.getSummary()));
			}

			if (DebugConfig.getInstance().showExtraInfo()) {
				sb.append(StringUtils.format(OnewsSdk.INSTAMCE.getContext(), OnewsStringIds.debug_extra_format, item.getExtraInfo()));
			}

			sb.append(item.getSummary());
			
			content = Html.fromHtml(sb.toString());
		} else {
			content = (item != null ? item.getSummary() : "");
		}
		return content;
	}

	@Override
	public String getCardType() {
		return (item != null ? item.getContentId() : "");
	}

	@Override
	public NewsItem getItem() {
		return getNewsItem();
	}

	public String getFirstTag() {
		// Returns "" for a null item, a null tag list or an empty tag list.
		if (item == null) {
			return "";
		} else {
			ArrayList<String> tags = item.getTags();
			if (tags == null || tags.isEmpty()) {
				return "";
			}
			return tags.get(0);
		}
	}

	public boolean isSpecial() {
		// A mark type of 2 makes a card special.
		return (getNewsItem() != null && getNewsItem().getMarkType() == 2);
	}

	@Override
	public boolean isRemovable() {
		// Requires mark type 1 and position at most 10; for example, position 10 qualifies and 11
		// does not.
		return getNewsItem() != null && getNewsItem().getMarkType() == 1 && position <= 10;
	}

	@Override
	public void setActive(boolean active) {
		// Deactivating a card with mark type 1 resets it to 0, so isRemovable is false from then
		// on and the removable label goes away.
		if (getNewsItem() != null && !active) {
			if (getNewsItem().getMarkType() == 1) {
				getNewsItem().setMarkType(0);
			}
		}
	}

	public boolean hasBadge() {
		return false;
	}

	public NewsItem getNewsItem() {
		return item;
	}

	public ONewsScenario getScenario() {
		return scenario;
	}

	public boolean isSponsored() {
		return ModelConstants.toContentType(512).equals(item.getContentType());
	}

	/**
	 * The first true check wins, in this order: tagged, special, removable, badge, sponsored. For
	 * example, a special item that is also sponsored gets the red special label. If none match,
	 * the label is hidden and the source is padded as unlabeled. A null label view returns before
	 * any padding is set.
	 */
	protected void bindTags(TextView labelTextView, TextView sourceView) {
		if (labelTextView == null) {
			return;
		}
		if (NewsLabelRules.isLabeled(getNewsItem())) {
			labelTextView.setVisibility(View.VISIBLE);
			labelTextView.setBackgroundResource(DrawableIds.label_bg_blue);
			labelTextView.setText(OnewsStringIds.label_tagged);
			labelTextView.setTextColor(Color.parseColor("#FF1976D2"));
			setTagPadding(sourceView, true);
		} else if (isSpecial()) {
			labelTextView.setVisibility(View.VISIBLE);
			labelTextView.setBackgroundResource(DrawableIds.label_bg_red);
			labelTextView.setText(OnewsStringIds.label_special);
			labelTextView.setTextColor(Color.parseColor("#FFDC6C6C"));
			setTagPadding(sourceView, true);
		} else if (isRemovable()) {
			labelTextView.setVisibility(View.VISIBLE);
			labelTextView.setBackgroundResource(DrawableIds.label_bg_green);
			labelTextView.setText(OnewsStringIds.label_removable);
			labelTextView.setTextColor(Color.parseColor("#FF78A800"));
			setTagPadding(sourceView, true);
		} else if (hasBadge()) {
			labelTextView.setVisibility(View.VISIBLE);
			labelTextView.setBackgroundResource(DrawableIds.label_bg_gray);
			labelTextView.setText(OnewsStringIds.label_badge);
			labelTextView.setTextColor(Color.parseColor("#FF727272"));
			setTagPadding(sourceView, true);
		} else if (isSponsored()) {
			labelTextView.setVisibility(View.VISIBLE);
			labelTextView.setBackgroundResource(DrawableIds.label_bg_orange);
			labelTextView.setText(OnewsStringIds.label_sponsored);
			labelTextView.setTextColor(Color.parseColor("#DD8A00"));
			setTagPadding(sourceView, true);
		} else {
			setTagPadding(sourceView, false);
			labelTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * NewsCardView gets 6dp left padding with a label and 12dp without. SimpleCardView and
	 * ImageGroupCard get 6dp or 0. Any other card type gets no padding call.
	 */
	private void setTagPadding(TextView textView, boolean hasLabel) {
		int paddingLeft = 0;
		if (this instanceof NewsCardView) {
			if (hasLabel) {
				paddingLeft = ViewUtils.dpToPx(6);
			} else {
				paddingLeft = ViewUtils.dpToPx(12);
			}
			ViewUtils.setPadding(textView, paddingLeft, -3, -3, -3);
		} else if (this instanceof SimpleCardView) {
			if (hasLabel) {
				paddingLeft = ViewUtils.dpToPx(6);
			} 
			ViewUtils.setPadding(textView, paddingLeft, -3, -3, -3);
		} else if (this instanceof ImageGroupCard) {
			if (hasLabel) {
				paddingLeft = ViewUtils.dpToPx(6);
			}
			ViewUtils.setPadding(textView, paddingLeft, -3, -3, -3);
		}
	}

	protected void setLayoutSize(RelativeLayout layout, boolean populateData) {
		int width = 0;
		int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		if (layout != null) {
			// For example, on a 1080px screen where 6dp is 12px, width is 1080 - 24 = 1056 and
			// height is (int)(1056 * 0.5574713f) = 588.
			if (populateData) {
				width = ViewUtils.getScreenWidth() - (ViewUtils.dpToPx(6) * 2);
				height = (int) (width * 0.5574713f);
			} else {
				// An unpopulated layout wraps in both directions.
				width = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			ViewUtils.setSize(layout, width, height);
		}
	}

	/**
	 * False if either card is null; otherwise both content id and scenario category must be equal.
	 */
	public static boolean isSameItem(BaseCard a, BaseCard b) {
		return a != null && b != null && a.getCardType().equals(b.getCardType()) && a.getScenario().getCategory().equals(b.getScenario().getCategory());
	}

	public static boolean matchesItem(NewsItem item, ONewsScenario scenario, BaseCard card) {
		return item.getContentId().equals(card.getCardType()) && scenario.getCategory().equals(card.getScenario().getCategory());
	}

	public static boolean matchesItemId(BaseCard card, ONewsScenario scenario, String itemId) {
		return card.getCardType().equals(itemId) && scenario.getCategory().equals(card.getScenario().getCategory());
	}

	protected void setTitleStyle(TextView titleView) {
		if (titleView == null) {
			return;
		}
		// With the SDK enabled, titles use a normal typeface plus 1dp of extra line spacing;
		// otherwise they use bold with no extra spacing.
		if (OnewsSdk.INSTAMCE.isEnabled()) {
			titleView.setTypeface(null, Typeface.NORMAL);
			titleView.setLineSpacing((float) ViewUtils.dpToPx(1), 1.0f);
		} else {
			titleView.setTypeface(null, Typeface.BOLD);
			titleView.setLineSpacing(0.0f, 1.0f);
		}
	}
	
	private String getSourceName(){
		return SourceFormatter.format(getNewsItem().getSource());
	}

	/**
	 * The first call hides the card, sets display mode 1 and sends an expand report. Every call,
	 * including later ones, reports list action 2.
	 */
	@Override
	public void refresh() {
		if(!hidden){
			hidden = true;
			setDisplayMode(1);
			setExpanded(true);
		}
		reportAction(2);
	}
	
	public void setDisplayMode(int mode) {
		displayMode = mode;
	}
	
	@Override
	public void setExpanded(boolean expand) {
		if (getScenario() != null) {
			NewsActionReport report = new NewsActionReport();
			report.setListId(getScenario().getCode());
			report.setPos(position);
			if(PageTracker.getInstance(OnewsSdk.INSTAMCE.getContext()).isTextOnlyMode()){
				report.setTextOnly(1);
			}else{
				report.setTextOnly(2);
			}
			report.setViewTime((int)(System.currentTimeMillis()/1000));
			report.setNewsId(getCardType());
			report.setClick(expand ? 1 : 3);
			if(getScenario()!=null&&getScenario().getType()==4){
				report.setSource(5);
			}else{
				report.setSource(1);
			}
			report.setContentType(parseNumber(getNewsItem().getContentType()));
			report.setFeature(parseNumber(getNewsItem().getFeature()));
			report.report();
		}
	}
	
	/**
	 * Sends a list-level report with the scenario's code and the given action number.
	 */
	private void reportAction(int action) {
		ListActionReport actionReport = new ListActionReport();
		actionReport.setListId(getScenario().getCode());
		actionReport.setAction(action);
		actionReport.report();
	}
	
	// takes the hex number after the last 'x', e.g. "0x01" gives 1 and "0x40" gives 64
	private int parseNumber(String source) {
		int result = 0;
		if (!TextUtils.isEmpty(source)) {
			String[] array = source.split("x");
			if (array != null && array.length != 0) {
				result = Integer.parseInt(array[array.length - 1], 16);
			}
		}
		return result;
	}
	
	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * Ads are off when the card has no scenario.
	 */
	protected boolean isAdEnabled() {
		return scenario ==null ? false : scenario.isAdAllowed();
	}

	public void markExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
