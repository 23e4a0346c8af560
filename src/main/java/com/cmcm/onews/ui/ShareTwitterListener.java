/*
 * Shares by handing a fixed app package name to shareByApk, then closes the share panel held in
 * the container captured at construction.
 */
package com.cmcm.onews.ui;

import android.view.View;
import android.view.ViewGroup;

class ShareTwitterListener
  implements View.OnClickListener
{
  final NewsOnePageDetailActivity activity;
  final ViewGroup container;

  ShareTwitterListener(NewsOnePageDetailActivity activity, ViewGroup container)
  {
    this.activity = activity;
    this.container = container;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.shareByApk("com.twitter.android");
    // Closing always follows the share call, so the panel never stays open after a tap.
    NewsOnePageDetailActivity.closeSharePanel(this.activity, container);
  }
}
