/*
 * Tries to scroll the detail fragment to its comments and opens the edit panel only when
 * scrollToComment returns false.
 */
package com.cmcm.onews.ui;

import android.view.View;

class ScrollOrCloseListener
  implements View.OnClickListener
{
  final NewsOnePageDetailActivity activity;

  ScrollOrCloseListener(NewsOnePageDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // Without a fragment nothing happens, not even the edit panel.
    if ((this.activity.detailFragment != null) && (!this.activity.detailFragment.scrollToComment()))
      this.activity.showEditPanel();
  }
}
