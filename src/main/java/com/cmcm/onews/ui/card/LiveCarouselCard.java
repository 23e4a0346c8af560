/*
 * Shows a sports live card as a pager with one ItemLiveGroup page per match, a row of page dots,
 * an optional scoreboard and a background coloured from the current match. inflateView reuses or
 * builds the holder, then bindView fills the scoreboard, builds the groups once and sets the
 * adapter. On each page change, PageChangeListener calls highlightDot and updateBackground. groups
 * and adapter belong to the card and survive view recycling, while holder points at whichever row
 * view the card last bound.
 */
package com.cmcm.onews.ui.card;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.model.sports.Match;
import com.cmcm.onews.hub.DrawableIds;
import com.cmcm.onews.hub.LayoutIds;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.hub.ViewIds;
import com.cmcm.onews.ui.wave.NewsItemRootLayout;
import com.cmcm.onews.ui.widget.ItemLiveGroup;
import com.cmcm.onews.ui.widget.LiveGroupViewPager;
import com.cmcm.onews.ui.widget.ScoreboardLayout;
import com.cmcm.onews.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveCarouselCard extends BaseCard {
	/**
	 * Package-visible so that ScoreboardCallback can reach the inflated scoreboard's context.
	 */
	LiveCardViews holder;
	
	private String selectedColor = "#FFFFFFFF";
	private String unselectedColor = "#44FFFFFF";
	
	/**
	 * Integer.decode turns "0x01" into 1 when the click listeners open the news; the same string
	 * is also set as the item's content type.
	 */
	String typeId = "0x01";
	
	private int dotSize;
	private int dotMargin;
	
	private int pagerHeight;
	
	/**
	 * Built once from the matches and kept across rebindings; clearGroups empties it so the next
	 * setupPager rebuilds the pages.
	 */
	private List groups = new ArrayList();
	
	private ViewPager.OnPageChangeListener pageListener;
	
	/**
	 * Compared against the pager's current adapter to tell whether a reused row view last showed
	 * this card.
	 */
	private LiveGroupAdapter adapter;
	
	public LiveCarouselCard(NewsItem item, ONewsScenario scenario) {
		super(item, scenario);
		viewType = CardTypes.viewTypeCarousel;
		// One listener per card, re-added to whichever pager the card binds.
		pageListener = new PageChangeListener(this);
		initDimens();
	}
	
	private void initDimens() {
		dotSize = ViewUtils.dpToPx(5);
		dotMargin = ViewUtils.dpToPx(6);
		pagerHeight = ViewUtils.dpToPx(94);
	}

	@Override
	public View inflateView(LayoutInflater inflater, View convertView, boolean populateData) {
		// Scoreboard, background and dots are set up on a fresh inflation; a reused view gets this
		// card's background and dots when it last showed another card's groups.
		if(convertView==null||needsNewHolder(convertView,LiveCardViews.class)){
			holder = new LiveCardViews();
			convertView = inflater.inflate(LayoutIds.item_live_carousel, null);
			
			holder.rootLayout = (NewsItemRootLayout) convertView.findViewById(ViewIds.item_root);
			holder.viewPager = (LiveGroupViewPager) convertView.findViewById(ViewIds.live_pager);
			holder.dotContainer = (RelativeLayout) convertView.findViewById(ViewIds.dot_container);
			holder.bottomLayout = (NewsItemRootLayout) convertView.findViewById(ViewIds.live_bottom);
			holder.scoreboardStub = (ViewStub) convertView.findViewById(ViewIds.scoreboard_stub);
			
			bindScoreboard();
			bindBackground();
			addDots();
			convertView.setTag(holder);
		}else{
			holder = (LiveCardViews) convertView.getTag();
			if (adapter == null || holder.viewPager.getAdapter() != adapter) {
				holder.dotContainer.removeAllViews();
				bindBackground();
				addDots();
			}
		}
		// Runs on every inflateView, whether the view is new or reused.
		bindView();
		return convertView;
	}
	
	private void bindScoreboard() {
		// The stub is inflated only while the holder has no scoreboard, since a ViewStub can be
		// inflated just once.
		if (getNewsItem().getScoreboard() != null && !getNewsItem().getScoreboard().isEmpty()) {
			if (holder.scoreboard == null) {
				holder.scoreboard = (ScoreboardLayout) holder.scoreboardStub
						.inflate();
				holder.scoreboard.refresh();
			}
		}
	}
	
	private void updateScoreboardData() {
		if (holder.scoreboard != null) {
			// Items and a fresh ScoreboardCallback are set on each bind, so a reused scoreboard
			// shows this card's data.
			holder.scoreboard.setItems(getNewsItem().getScoreboard());
			holder.scoreboard.setListener(new ScoreboardCallback(this));
		}
	}
	
	private void bindView(){
		bindScoreboard();
		updateScoreboardData();
		 
		List matchList = getNewsItem().getMatches();
		// Without matches, the pager and the bottom click listener are left untouched.
		if(matchList==null||matchList.isEmpty()){
			return;
		}
		
		setupPager(matchList);
		holder.bottomLayout.setOnClickListener(new ButtonClickListener(this));
	}
	
	private void setupPager(List matchList){
		// The height is fixed at 94dp.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, pagerHeight);
		holder.viewPager.setLayoutParams(params);
		
		// Clearing first keeps a reused pager from getting the same listener twice, or keeping
		// another card's.
		holder.viewPager.clearOnPageChangeListeners();
		holder.viewPager.addOnPageChangeListener(pageListener);
		
			// One group per match, each with a click listener that carries its index; for example,
			// three matches give groups 0 to 2.
			if (groups == null || groups.isEmpty()) {
				for (int i = 0; i < matchList.size(); i++) {
					ItemLiveGroup group = new ItemLiveGroup(
							OnewsSdk.INSTAMCE.getContext());
					group.bindMatch((Match) matchList.get(i), isAdEnabled());
					group.refreshView();
					group.setOnClickListener(new LiveGroupClickListener(this, i));
					groups.add(group);
				}
			}
			// A pager that shows another card's groups, or none, gets this card's adapter.
			if (adapter == null || holder.viewPager.getAdapter() != adapter) {
				adapter = new LiveGroupAdapter(groups);
				holder.viewPager.setAdapter(adapter);
			}
	}
	
	private void addDots(){
		List list = getNewsItem().getMatches();
		if(list == null || list.isEmpty())
			return;
		int count = list.size();
		// A single match gets no dots. For example, three matches add dots with ids 1, 2 and 3;
		// only the first is selected, and each later dot sits right of the one before.
		if(count>=2){
			for(int i=1; i<=count; i++){
				if(i==1){
					addDot(true, i, holder.dotContainer);
				}else{
					addDot(false, i, holder.dotContainer);
				}
			}
		}
	}
	
	private void bindBackground(){
		List list = getNewsItem().getMatches();
		if(list == null || list.isEmpty() || holder.rootLayout==null)
			return;
		// The first match's background colours the card, matching the pager's first page.
		Match match = (Match) list.get(0);
		if(match!=null){
			holder.rootLayout.setBackgroundColor(parseColor(match.getBackground()));
		}
	}
	
	private void addDot(boolean isSelected, int id, RelativeLayout parentRoot){
		if(parentRoot==null)
			return;
		View dot = new View(OnewsSdk.INSTAMCE.getContext());
		dot.setId(id);
		dot.setBackgroundResource(DrawableIds.dot_indicator);
		
		// The dot_indicator background must be a GradientDrawable, or this cast throws. Each dot
		// mutates its own copy, so colouring one leaves the others as they are.
		GradientDrawable circleDrawable = (GradientDrawable) dot.getBackground().mutate();
		
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dotSize, dotSize);
        if(!isSelected){
        	// each further dot is placed right of the previous one, found by its id
        	params.setMargins(dotMargin, 0, 0, 0);
        	params.addRule(RelativeLayout.RIGHT_OF, id-1);
        	circleDrawable.setColor(parseColor(unselectedColor));
        }else{
        	circleDrawable.setColor(parseColor(selectedColor));
        }
        parentRoot.addView(dot, params);
	}
	
	void updateBackground(int position) {
		if (holder.rootLayout == null) {
			return;
		}

		List list = getNewsItem().getMatches();
		if(list == null || list.isEmpty())
			return;
		// The pager position indexes the matches directly, because each page was built from the
		// match at the same index.
		Match info = (Match) list.get(position);
		if(info!=null){
			holder.rootLayout.setBackgroundColor(parseColor(info.getBackground()));
		}
	}
	
	final void highlightDot(int index){
		if(holder.dotContainer==null)
			return;
		// Child i is the dot with id i + 1, so page 0 highlights the first dot. The mutated
		// drawable set in addDot is recoloured in place.
		for(int i=0; i<holder.dotContainer.getChildCount(); i++){
			View v = holder.dotContainer.getChildAt(i);
			if(v==null)
				continue;
			 GradientDrawable circleDrawable = (GradientDrawable) v.getBackground();
			if(index==i){
				circleDrawable.setColor(parseColor(selectedColor));
			}else{
				circleDrawable.setColor(parseColor(unselectedColor));
			}
		}
	}
	
	private int parseColor(String color){
		int result = 0;
		try {
			// An unparseable colour string leaves the result 0, which is fully transparent.
			result = Color.parseColor(color);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public void clearGroups(){
		// Only empties the list. The current adapter still holds it until setupPager rebuilds the
		// groups and assigns a new adapter.
		if(groups!=null){
			groups.clear();
		}
	}
}
