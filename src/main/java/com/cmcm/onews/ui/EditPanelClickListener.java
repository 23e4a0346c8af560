package com.cmcm.onews.ui;

import android.view.View;

class EditPanelClickListener
  implements View.OnClickListener
{
  final NewsOnePageDetailActivity activity;

  EditPanelClickListener(NewsOnePageDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.showEditPanel();
  }
}
