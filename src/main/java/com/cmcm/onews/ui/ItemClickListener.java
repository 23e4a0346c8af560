/*
 * Click handler for one list row: it forwards the tap to the ListView's item-click path, refreshes
 * the card and records the click with the adapter.
 */
package com.cmcm.onews.ui;

import android.view.View;

import com.cmcm.onews.ui.card.BaseCardView;

class ItemClickListener
  implements View.OnClickListener
{
  final NewsListAdapter adapter;
  final int position;
  final BaseCardView item;

  ItemClickListener(NewsListAdapter adapter, int position, BaseCardView item)
  {
    this.adapter = adapter;
    this.position = position;
    this.item = item;
  }

  @Override
  public void onClick(View view)
  {
    // The id passed is the adapter's getItemId, which is simply the position captured when getView
    // bound this row.
    adapter.listView.performItemClick(view, position, adapter.getItemId(position));
    this.item.refresh();
    adapter.trackClick(item);
  }
}
