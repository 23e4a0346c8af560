/*
 * Takes the cards collected in the adapter's seenItems, nulling their map values, and calls
 * setExpanded(false) on each one.
 */
package com.cmcm.onews.ui;

import com.cmcm.onews.ui.card.BaseCardView;

import java.util.Iterator;

class ResetAllRunnable
  implements Runnable
{
  final NewsListAdapter adapter;

  ResetAllRunnable(NewsListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void run()
  {
    // The keys stay in seenItems, so getSeenCount does not drop after this runs.
    Iterator iterator = this.adapter.drainAdMap(this.adapter.seenItems).iterator();
    while (true)
    {
      if (!(iterator.hasNext()))
        return;
      BaseCardView card = (BaseCardView)iterator.next();
      card.setExpanded(false);
    }
  }
}
