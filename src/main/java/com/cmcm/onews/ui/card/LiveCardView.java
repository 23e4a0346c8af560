/*
 * Renders a card of live matches from the news item's match list, with at most two rows under an
 * image loaded from the item's first tag. View reuse follows the holder-tag pattern, and the
 * container height is reapplied on every call. Each shown row is bound with bindMatch, which
 * receives the card's ad-enabled flag, and is then redrawn with refreshView.
 */
package com.cmcm.onews.ui.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cmcm.onews.bitmapcache.AsyncImageView;
import com.cmcm.onews.hub.DrawableIds;
import com.cmcm.onews.hub.LayoutIds;
import com.cmcm.onews.hub.ViewIds;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.model.sports.Match;
import com.cmcm.onews.ui.widget.ItemLiveGroup;
import com.cmcm.onews.util.ViewUtils;

import java.util.List;

public class LiveCardView extends BaseCard {

  public LiveCardView(NewsItem item, ONewsScenario scenario) {
    super(item, scenario);
    this.viewType = CardTypes.viewTypeNative;
  }

  private LiveCardHolder holder;

  /**
   * Computed once when the class loads, so it keeps the screen width seen at that moment. For
   * example, a 1080px-wide screen gives (1080 - 12) * 0.16091955 = 171.86, truncated to 171.
   */
  private static final int liveHeight =
      (int) ((ViewUtils.getScreenWidth() - 12) * 0.16091955f);

  @Override public View inflateView(LayoutInflater inflater, View old, boolean isExpand) {
    if (old == null || needsNewHolder(old, LiveCardHolder.class)) {
      holder = new LiveCardHolder();
      old = inflater.inflate(LayoutIds.item_live, null);
      holder.image = (AsyncImageView) old.findViewById(ViewIds.live_image);
      holder.container = (RelativeLayout) old.findViewById(ViewIds.live_container);

      holder.firstLiveView = (ItemLiveGroup) old.findViewById(ViewIds.live_first);
      holder.divider = old.findViewById(ViewIds.live_divider);
      holder.secondLiveView = (ItemLiveGroup) old.findViewById(ViewIds.live_second);
      old.setTag(holder);
    } else {
      holder = (LiveCardHolder) old.getTag();
    }

    ViewUtils.setSize(holder.container, ViewGroup.LayoutParams.MATCH_PARENT, liveHeight);

    List<Match> liveList = getNewsItem().getMatches();
    // A null or empty list hides both rows and the divider.
    if (liveList != null && !liveList.isEmpty()) {
      // With exactly one match, only the first row shows.
      if (liveList.size() == 1) {
        holder.firstLiveView.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(View.GONE);
        holder.secondLiveView.setVisibility(View.GONE);
        Match match = liveList.get(0);
        holder.firstLiveView.bindMatch(match,isAdEnabled());
        holder.firstLiveView.refreshView();
      } else if (liveList.size() > 1) {
        holder.firstLiveView.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(View.VISIBLE);
        holder.secondLiveView.setVisibility(View.VISIBLE);
        Match match = liveList.get(0);
        holder.firstLiveView.bindMatch(match,isAdEnabled());
        holder.firstLiveView.refreshView();

        match = liveList.get(1);
        holder.secondLiveView.bindMatch(match,isAdEnabled());
        holder.secondLiveView.refreshView();
      }
    } else {
      holder.firstLiveView.setVisibility(View.GONE);
      holder.divider.setVisibility(View.GONE);
      holder.secondLiveView.setVisibility(View.GONE);
    }
    holder.image.setDefaultImageResId(DrawableIds.image_placeholder);
    holder.image.loadImage(getFirstTag());
    return old;
  }
}
