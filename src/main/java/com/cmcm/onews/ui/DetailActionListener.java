/*
 * Click handler that calls shareAndDismiss on the owning NewsOnePageDetailActivity; it keeps no
 * state besides that reference.
 */
package com.cmcm.onews.ui;

import android.view.View;

class DetailActionListener
  implements View.OnClickListener
{
  final NewsOnePageDetailActivity activity;

  DetailActionListener(NewsOnePageDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.shareAndDismiss();
  }
}
