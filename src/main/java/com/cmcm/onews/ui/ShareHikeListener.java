/*
 * Sends the share through shareByApk with a fixed app package name, then closes the share panel
 * using the stored container.
 */
package com.cmcm.onews.ui;

import android.view.View;
import android.view.ViewGroup;

class ShareHikeListener
  implements View.OnClickListener
{
  final NewsOnePageDetailActivity activity;
  final ViewGroup container;

  ShareHikeListener(NewsOnePageDetailActivity activity, ViewGroup container)
  {
    this.activity = activity;
    this.container = container;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.shareByApk("com.bsb.hike");
    // The panel is closed after the share call, whatever shareByApk did.
    NewsOnePageDetailActivity.closeSharePanel(this.activity, container);
  }
}
