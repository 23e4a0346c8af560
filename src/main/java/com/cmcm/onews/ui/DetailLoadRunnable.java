/*
 * Runnable that switches the detail activity to its content state by calling showContentState when
 * run.
 */
package com.cmcm.onews.ui;

class DetailLoadRunnable
  implements Runnable
{
  final NewsOnePageDetailActivity activity;

  DetailLoadRunnable(NewsOnePageDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.showContentState();
  }
}
