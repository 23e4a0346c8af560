/*
 * Passes a fixed app package name to the activity's shareByApk, then closes the share panel in the
 * container given at construction.
 */
package com.cmcm.onews.ui;

import android.view.View;
import android.view.ViewGroup;

class ShareGooglePlusListener
  implements View.OnClickListener
{
  final NewsOnePageDetailActivity activity;
  final ViewGroup container;

  ShareGooglePlusListener(NewsOnePageDetailActivity activity, ViewGroup container)
  {
    this.activity = activity;
    this.container = container;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.shareByApk("com.google.android.apps.plus");
    // Closing always follows the share call, so the panel never stays open after a tap.
    NewsOnePageDetailActivity.closeSharePanel(this.activity, container);
  }
}
