/*
 * Backs a ListView with an ordered list of BaseCardView cards and records which cards are shown
 * and clicked for reporting. setItems replaces the list, while appendItems and prependItems merge
 * by first dropping existing cards that match incoming ones. Each change then clamps removable
 * cards and calls the notifier, whose NotifyRefresher renumbers BaseCard positions before
 * notifyDataSetChanged. getView inflates each card, attaches an ItemClickListener and feeds
 * trackItem, and clicks reach trackClick. The report methods drain shownItems and reportedItems
 * into AlgorithmReporter, and refreshSilently drains seenItems through a ThreadUtils task.
 */
package com.cmcm.onews.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cmcm.newsindia.R;
import com.cmcm.onews.activity.NewsNavigator;
import com.cmcm.onews.event.NewsCountEvent;
import com.cmcm.onews.logic.CardListHelper;
import com.cmcm.onews.model.FlagUtils;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.report.ListTimeReport;
import com.cmcm.onews.report.ViewStatistics;
import com.cmcm.onews.service.ExpandNewsTask;
import com.cmcm.onews.service.MarkReadTask;
import com.cmcm.onews.ui.card.AlgorithmReporter;
import com.cmcm.onews.ui.card.BaseCard;
import com.cmcm.onews.ui.card.BaseCardView;
import com.cmcm.onews.ui.card.CardTypes;
import com.cmcm.onews.ui.card.LiveCarouselCard;
import com.cmcm.onews.util.DebugConfig;
import com.cmcm.onews.util.PageTracker;
import com.cmcm.onews.util.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NewsListAdapter
  extends BaseAdapter
{
  /**
   * Passed to each card's inflateView and reread from PageTracker's isShowImage in refreshSetting;
   * while true, trackItem records every bound card.
   */
  private boolean cacheEnabled;
  private Context context;
  /**
   * Set by the first reportPosition call that finds a scenario, so reportScenarioShown runs once
   * per adapter.
   */
  private boolean scenarioReported = false;
  private LayoutInflater inflater;
  ListView listView;
  /**
   * Maps a card type to the first unread BaseCard bound under it; the reportScenario methods drain
   * it and reportStats reports its size.
   */
  private Map shownItems = new HashMap();
  /**
   * Maps a card type to the first clicked BaseCard whose click count was 0 or less.
   */
  private Map reportedItems = new HashMap();
  /**
   * Maps a card type to the first card of any kind bound under it; package-visible so
   * ResetAllRunnable can drain it.
   */
  Map seenItems = new HashMap();
  private List<BaseCardView> items = new ArrayList();
  /**
   * List changes go through refresh on this notifier rather than notifyDataSetChanged directly, so
   * positions are renumbered first.
   */
  private AdapterNotifier notifier;

  public NewsListAdapter(Context context, ListView listView, boolean cacheEnabled)
  {
    this.context = context;
    this.listView = listView;
    this.inflater = LayoutInflater.from(this.context);
    this.cacheEnabled = cacheEnabled;
    this.notifier = new NotifyRefresher(this);
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  public BaseCardView getItemAt(int position)
  {
    return this.items.get(position);
  }

  @Override
  public Object getItem(int position)
  {
    return getItemAt(position);
  }

  @Override
  public long getItemId(int position)
  {
    // Ids equal positions, so the same id names a different card after a merge or removal.
    return position;
  }

  @Override
  public int getViewTypeCount()
  {
    // getItemViewType must stay below this count; cards return getViewType and every other case
    // falls back to CardTypes.typeCounter.
    return CardTypes.viewTypeLast + 1;
  }

  @Override
  public int getItemViewType(int position)
  {
    int viewType;
    // A position past the end or a null card gets CardTypes.typeCounter instead of throwing.
    if (position >= this.items.size())
    {
      viewType = CardTypes.typeCounter;
    }
    else
    {
      BaseCardView card = this.items.get(position);
      if (card != null)
        viewType = card.getViewType();
      else
        viewType = CardTypes.typeCounter;
    }
    return viewType;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    BaseCardView card = getItemAt(position);
    if (card != null)
    {
      // The card builds or reuses its own view from convertView, with cacheEnabled passed through.
      view = card.inflateView(this.inflater, convertView, this.cacheEnabled);
      view.clearAnimation();
    }
    view.setVisibility(View.VISIBLE);
    // Resets layout params so a recycled view fills the row width and wraps its height.
    view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    view.clearAnimation();

    View contentContainer = view.findViewById(R.id.item_container);
    // Clicks are caught on the item_container child, and the listener keeps this position and
    // card.
    contentContainer.setOnClickListener(new ItemClickListener(this, position, card));
    // Tracking runs on every bind, so scrolling a card back into view counts it again in
    // ViewStatistics while the maps keep only the first card per type.
    this.trackItem(card);
    return view;
  }

  public void setItems(List items)
  {
    // A null or empty list is ignored, so the adapter cannot be emptied here; clearItems does
    // that.
    if ((items == null) || (items.isEmpty()) || (this.items == null))
      return;
    this.items.clear();
    this.items.addAll(items);
    // CardListHelper arranges the list before clamping, so clamping sees the arranged order.
    CardListHelper.arrange(this.items);
    clampDisplayed(this.items);
    this.notifier.refresh(true);
  }

  public void appendItems(List items)
  {
    if ((items == null) || (items.isEmpty()) || (this.items == null))
      return;
    mergeItems(this.items, items, false);
  }

  public void prependItems(List items)
  {
    if ((items == null) || (items.isEmpty()) || (this.items == null))
      return;
    mergeItems(this.items, items, true);
  }

  private void mergeItems(List<BaseCardView> items, List<? extends BaseCardView> newItems, boolean atTop)
  {
    // Example: with cards [A, B, C] and incoming [B2, D] where BaseCard.isSameItem(B2, B) holds, B
    // is removed, leaving [A, C] before CardListHelper inserts B2 and D.
    List matches = findMatching(items, newItems);
    if ((matches != null) && (!(matches.isEmpty())))
    {
      Iterator iterator = matches.iterator();
      while (iterator.hasNext())
      {
        BaseCardView card = (BaseCardView)iterator.next();
        items.remove(card);
      }
    }
    if (atTop)
      this.addAtTop(items, newItems);
    else
      this.addAtBottom(items, newItems);
    // Clamping runs over the whole merged list, so cards already shown can be deactivated when new
    // removable ones land ahead of them.
    this.clampDisplayed(items);
    this.notifier.refresh(true);
  }

  private List<BaseCardView> findMatching(List<BaseCardView> items, List<? extends BaseCardView> newItems)
  {
    // Each existing card is checked against each incoming card, so cost grows with the product of
    // both list sizes.
    ArrayList result = new ArrayList();
    Iterator iterator = items.iterator();
    while (true)
    {
      if (!(iterator.hasNext()))
        return result;
      BaseCardView card = (BaseCardView)iterator.next();
      if (this.containsMatch(newItems, card) == true)
        result.add(card);
    }
  }

  private boolean containsMatch(List items, BaseCardView card)
  {
    boolean found;
    Iterator iterator = items.iterator();
    while (true)
    {
      if (!(iterator.hasNext()))
      {
        found = false;
        break;
      }
      BaseCardView other = (BaseCardView)iterator.next();
      // A pair is skipped unless both are BaseCard instances and isSameItem returns true, so plain
      // BaseCardView entries never match.
      if ((!(card instanceof BaseCard) || (!(other instanceof BaseCard))) || (BaseCard.isSameItem((BaseCard)other, (BaseCard)card) != true))
        continue;
      found = true;
      break;
    }
    return found;
  }

  private void addAtTop(List items, List<? extends BaseCardView> newItems)
  {
    CardListHelper.addToTop(items, newItems);
  }

  private void addAtBottom(List items, List<? extends BaseCardView> newItems)
  {
    CardListHelper.addToBottom(items, newItems);
  }

  private void clampDisplayed(List<BaseCardView> items)
  {
    // Example: for cards [R, x, R, R, R] where R is removable, the first three R keep their state,
    // while x and the fourth R get setActive(false).
    int shown = 0;
    for (int i = 0; i < items.size(); i++)
    {
      BaseCardView card = items.get(i);
      // Up to three removable cards keep their state, all others are deactivated.
      if ((card.isRemovable()) && (shown < 3))
        shown += 1;
      else
        card.setActive(false);
    }
  }

  public void refreshSetting()
  {
    // Reads the image setting into cacheEnabled, then rebinds all rows so inflateView sees the new
    // value.
    this.cacheEnabled = PageTracker.getInstance(this.context).isShowImage();
    this.notifier.refresh(true);
  }

  // Returns -100 when the item is not in the list.
  public int indexOfNews(NewsItem item, ONewsScenario scene)
  {
    if ((this.items == null) || (this.items.isEmpty()) || (item == null))
      return -100;
    // Only BaseCard entries are checked, and the first card that BaseCard.matchesItem accepts
    // wins.
    for (int i = 0; i < this.items.size(); i++)
    {
      BaseCardView card = this.items.get(i);
      if ((card instanceof BaseCard) && (BaseCard.matchesItem(item, scene, (BaseCard)card)))
        return i;
    }
    return -100;
  }

  public void removeNews(NewsItem item, ONewsScenario scene)
  {
    // Only the first matching card is removed; later cards for the same item stay.
    BaseCardView card = findNews(item, scene);
    if ((card == null) || (this.items == null))
      return;
    this.items.remove(card);
    this.notifier.refresh(true);
  }

  public BaseCardView findNews(NewsItem item, ONewsScenario scene)
  {
    // Returns the first BaseCard that BaseCard.matchesItem accepts, or null when none does.
    for (int i = 0; i < this.items.size(); i++)
    {
      BaseCardView card = this.items.get(i);
      if ((card instanceof BaseCard) && (BaseCard.matchesItem(item, scene, (BaseCard)card)))
        return card;
    }
    return null;
  }

  public void refreshView()
  {
    this.notifier.refresh(true);
  }

  private void trackItem(BaseCardView card)
  {
    if (card == null)
      return;
    // Nothing is recorded unless cacheEnabled is true or the card's separator is visible.
    if ((this.cacheEnabled == true) || (card.isSeparatorVisible() == true))
    {
      // The instanceof test runs before isUnread, which casts to BaseCard; a card counts as unread
      // while its view count is 0 or less.
      if ((this.shownItems.containsKey(card.getCardType()) == false) && ((card instanceof BaseCard) == true) && (this.isUnread(card) == true))
        shownItems.put(card.getCardType(), card);
      if (this.seenItems.containsKey(card.getCardType()) == false)
        this.seenItems.put(card.getCardType(), card);
      // Counted on every qualifying bind, not only the first per type.
      ViewStatistics.getInstance().addView(card.getCardType());
    }
  }

  private boolean isUnread(BaseCardView card)
  {
    return ((BaseCard)card).getNewsItem().getViewCount() <= 0;
  }

  void trackClick(BaseCardView card)
  {
    // Only the first click per card type is kept; later clicks on the same type return here.
    if ((card == null) || (reportedItems.containsKey(card.getCardType()) == true))
      return;
    // The instanceof check guards the cast in isUnreported, and only cards whose click count is 0
    // or less are stored.
    if (card instanceof BaseCard)
      if (this.isUnreported(card) == true)
        reportedItems.put(card.getCardType(), card);
  }

  private boolean isUnreported(BaseCardView card)
  {
    return ((BaseCard)card).getNewsItem().getClickCount() <= 0;
  }

  /**
   * Each report drains both maps, so cards already sent are not sent again by a later report.
   */
  public void reportScenario(ONewsScenario scenario)
  {
    AlgorithmReporter.report(scenario, this.drainNewsMap(this.shownItems), this.drainNewsMap(this.reportedItems));
  }

  public void reportScenarioTag(ONewsScenario scenario, String tag)
  {
    AlgorithmReporter.report(scenario, this.drainNewsMap(this.shownItems), this.drainNewsMap(this.reportedItems), tag);
  }

  public void reportScenarioTags(ONewsScenario scenario, String tag, String source)
  {
    AlgorithmReporter.report(scenario, this.drainNewsMap(this.shownItems), this.drainNewsMap(this.reportedItems), tag, source);
  }

  /**
   * Collects BaseCard values and sets each drained entry's value to null; keys stay, so
   * containsKey keeps blocking that card type in trackItem and trackClick, and size() still counts
   * it.
   */
  private List drainNewsMap(Map items)
  {
    ArrayList result = new ArrayList();
    Iterator iterator = items.entrySet().iterator();
    while (true)
    {
      if (!(iterator.hasNext()))
        return result;
      Map.Entry entry = (Map.Entry)iterator.next();
      if ((entry.getValue() instanceof BaseCard) == false)
        continue;
      result.add(entry.getValue());
      entry.setValue(null);
    }
  }

  /**
   * Sets progress to 0 on every BaseCard's NewsItem and rebinds once at the end; other entries are
   * skipped.
   */
  public void resetProgress()
  {
    if ((this.items == null) || (this.items.isEmpty()))
      return;
    Iterator iterator = this.items.iterator();
    while (true)
    {
      if (!(iterator.hasNext()))
      {
        this.notifier.refresh(true);
        return;
      }
      Object obj = iterator.next();
      if ((obj instanceof BaseCard) != true)
        continue;
      BaseCard card = (BaseCard)obj;
      card.getNewsItem().setProgress(0);
    }
  }

  /**
   * Only the first BaseCard that BaseCard.matchesItemId accepts gets read state 1, followed by one
   * rebind; with no match nothing is rebound.
   */
  public void markRead(ONewsScenario sc, String cardId)
  {
    if ((this.items == null) || (this.items.isEmpty()))
      return;
    Iterator iterator = this.items.iterator();
    while (true)
    {
      if (!(iterator.hasNext()))
        return;
      Object obj = iterator.next();
      if ((obj instanceof BaseCard) != true)
        continue;
      if (BaseCard.matchesItemId((BaseCard)obj, sc, cardId) != true)
        continue;
      BaseCard card = (BaseCard)obj;
      card.getNewsItem().setReadState(1);
      this.notifier.refresh(true);
      return;
    }
  }

  public void openItem(int index, Activity activity)
  {
    // Indices at or past the end are ignored.
    if (index >= getCount())
      return;
    BaseCardView card = getItemAt(index);
    if (card instanceof BaseCard)
      handleOpen((BaseCard)card, activity);
    // Counted as a read for every card reached here, including cards that are not BaseCard and so
    // open nothing.
    ViewStatistics.getInstance().addRead(card.getCardType());
  }

  private void handleOpen(BaseCard card, Activity activity)
  {
    // With preview enabled, the first open only marks the card expanded and starts ExpandNewsTask;
    // a second open of the same card takes the normal path.
    if ((DebugConfig.getInstance().isPreviewEnabled() == true) && (card.isExpanded() != true))
    {
      card.markExpanded(true);
      ThreadUtils.execute(new ExpandNewsTask(card.getScenario(), card.getNewsItem().getExtraId(), card.getNewsItem().getContentId()));
    }
    else
    {
      // An unread card is marked read locally and rebound before MarkReadTask runs, unless its
      // display type equals the FlagUtils.formatHex(64) string; the article opens either way.
      if ((card.getNewsItem().isRead() != true) && (!(FlagUtils.formatHex(64).equals(card.getNewsItem().getDisplayType()))))
      {
        card.getNewsItem().setReadState(1);
        this.refreshView();
        ThreadUtils.execute(new MarkReadTask(card.getScenario(), card.getCardType()));
      }
      NewsNavigator.openArticle(card, activity);
    }
  }

  /**
   * Sets the count on the first BaseCard whose getCardType equals the event's content id, then
   * rebinds with refresh(false); an unmatched event changes nothing.
   */
  public void applyUpdate(NewsCountEvent update)
  {
    Iterator iterator = this.items.iterator();
    while (true)
    {
      if (!(iterator.hasNext()))
        return;
      Object obj = iterator.next();
      if ((obj instanceof BaseCard) != true)
        continue;
      BaseCard card = (BaseCard)obj;
      if (card.getCardType().equals(update.getContentId()) == false)
        continue;
      card.getNewsItem().setCount(update.getCount());
      this.notifier.refresh(false);
      return;
    }
  }

  /**
   * Example: for a batch [n1, n2, n3] where only n2 matches, changed stays false after n1 and
   * becomes true at n2; n3 is still applied, and one refresh(false) follows. With no match there
   * is no refresh.
   */
  public void applyBatch(List<NewsItem> list)
  {
    Iterator iterator = list.iterator();
    boolean changed = false;
    while (true)
    {
      if (!(iterator.hasNext()))
      {
        if (changed == false)
          return;
        this.notifier.refresh(false);
        return;
      }
      NewsItem newsItem = (NewsItem)iterator.next();
      if (changed != false)
      {
        this.applyOne(newsItem);
        continue;
      }
      changed = applyOne(newsItem);
    }
  }

  /**
   * Copies the sync value and extra onto the first BaseCard whose getCardType equals the item's
   * content id, and returns whether one was found.
   */
  private boolean applyOne(NewsItem it)
  {
    Iterator iterator = this.items.iterator();
    while (iterator.hasNext())
    {
      Object obj = iterator.next();
      if ((obj instanceof BaseCard) != true)
        continue;
      BaseCard card = (BaseCard)obj;
      if (card.getCardType().equals(it.getContentId()) == false)
        continue;
      card.getNewsItem().setSyncValue(it.getSyncValue());
      card.getNewsItem().setSyncExtra(it.getSyncExtra());
      return true;
    }
    return false;
  }

  public void clearItems()
  {
    if (!(this.items != null))
      return;
    this.items.clear();
    this.notifier.refresh(true);
  }

  /**
   * Records a click for the first BaseCard that matches item and scene; the rules of trackClick
   * still apply.
   */
  public void trackNews(NewsItem item, ONewsScenario scene)
  {
    if ((this.items == null) || (this.items.isEmpty()))
      return;
    Iterator iterator = this.items.iterator();
    while (true)
    {
      Object obj;
      do
      {
        if (!(iterator.hasNext()))
          return;
        obj = iterator.next();
      }
      while (obj instanceof BaseCard == false);
      BaseCard card = (BaseCard)obj;
      if (BaseCard.matchesItem(item, scene, card) != true)
        continue;
      this.trackClick(card);
      return;
    }
  }

  /**
   * Drains like drainNewsMap but keeps any BaseCardView, for use by ResetAllRunnable.
   */
  List<BaseCardView> drainAdMap(Map holder)
  {
    ArrayList result = new ArrayList();
    Iterator iterator = holder.entrySet().iterator();
    while (true)
    {
      if (!(iterator.hasNext()))
        return result;
      Map.Entry entry = (Map.Entry)iterator.next();
      if ((entry.getValue() instanceof BaseCardView) == false)
        continue;
      result.add(entry.getValue());
      entry.setValue(null);
    }
  }

  /**
   * Hands the seenItems reset to ResetAllRunnable through ThreadUtils.execute instead of doing it
   * inline.
   */
  public void refreshSilently()
  {
    ThreadUtils.execute(new ResetAllRunnable(this));
  }

  public void markClicked(NewsItem item, ONewsScenario scene)
  {
    BaseCardView card = findNews(item, scene);
    if (card == null)
      return;
    this.trackClick(card);
  }

  public int getSeenCount()
  {
    // Counts distinct card types in seenItems, including drained keys whose values are now null.
    return this.seenItems != null ? this.seenItems.size() : 0;
  }

  /**
   * Calls clearGroups on each LiveCarouselCard in the list; other cards are untouched.
   */
  public void stopPlayers()
  {
    if ((this.items == null) || (this.items.isEmpty()))
      return;
    Iterator iterator = this.items.iterator();
    while (true)
    {
      if (!(iterator.hasNext()))
        return;
      Object obj = iterator.next();
      if ((obj instanceof LiveCarouselCard) != true)
        continue;
      ((LiveCarouselCard)obj).clearGroups();
    }
  }

  /**
   * Positions are 1-based and follow the list index, so other entries still use up a number:
   * [BaseCard, other, BaseCard] gives positions 1 and 3.
   */
  final void updatePositions()
  {
    int i = 0;
    while (true)
    {
      if (i >= this.items.size())
        return;
      if (this.items.get(i) instanceof BaseCard)
        ((BaseCard)this.items.get(i)).setPosition(i + 1);
      i += 1;
    }
  }

  public void reportPosition(int pos)
  {
    if ((this.items == null) || (this.items.isEmpty()))
      return;
    // The scenario comes from the first BaseCard; a list without one reports nothing.
    ONewsScenario sc = null;
    Iterator iterator = this.items.iterator();
    while (iterator.hasNext())
    {
      Object obj = iterator.next();
      if (obj instanceof BaseCard)
      {
        sc = ((BaseCard)obj).getScenario();
        break;
      }
    }
    if (sc == null)
      return;
    if (this.scenarioReported == false)
    {
      AlgorithmReporter.reportScenarioShown(sc);
      this.scenarioReported = true;
    }
    // The scroll position is reported on every call, after the one-time scenario-shown report.
    AlgorithmReporter.reportScroll(sc, pos);
  }

  public void reportStats(long timeSpan, int bookmark, int loadNum, byte listId, int listNum)
  {
    ListTimeReport report = new ListTimeReport();
    // A timeSpan beyond the int range wraps when cast.
    report.setDuration((int)timeSpan);
    report.setLoadNum(loadNum);
    report.setListId(listId);
    report.setBookmark(bookmark);
    report.setListNum(listNum);
    // This is the number of card types ever put in shownItems, drained ones included.
    report.setRefresh(this.shownItems != null ? this.shownItems.size() : 0);
    report.send();
  }
}
