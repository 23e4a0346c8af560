package com.cmcm.onews.ui;

import android.view.View;

class DefaultShareClickListener
  implements View.OnClickListener
{
  final NewsOnePageDetailActivity activity;

  DefaultShareClickListener(NewsOnePageDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.shareAndDismiss();
  }
}
