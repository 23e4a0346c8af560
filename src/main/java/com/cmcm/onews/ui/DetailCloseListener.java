/*
 * Click handler that routes a tap to the activity's handleBack, the same call
 * StatusBarColorListener makes when a transition ends.
 */
package com.cmcm.onews.ui;

import android.view.View;

class DetailCloseListener
  implements View.OnClickListener
{
  final NewsOnePageDetailActivity activity;

  DetailCloseListener(NewsOnePageDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.handleBack();
  }
}
