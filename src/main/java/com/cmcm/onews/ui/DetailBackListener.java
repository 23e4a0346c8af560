/*
 * Click handler that opens the activity's edit panel through showEditPanel, holding only the
 * activity reference.
 */
package com.cmcm.onews.ui;

import android.view.View;

class DetailBackListener
  implements View.OnClickListener
{
  final NewsOnePageDetailActivity activity;

  DetailBackListener(NewsOnePageDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.showEditPanel();
  }
}
