/*
 * Adapter notifier that renumbers card positions before telling the ListView its data changed, so
 * rebinding sees the new positions.
 */
package com.cmcm.onews.ui;

class NotifyRefresher
  extends AdapterNotifier
{
  final NewsListAdapter adapter;

  NotifyRefresher(NewsListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  protected void onRefresh()
  {
    this.adapter.updatePositions();
    this.adapter.notifyDataSetChanged();
  }
}
