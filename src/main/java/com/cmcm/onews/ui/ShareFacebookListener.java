/*
 * Shares through the fixed app package name handed to shareByApk, then closes the share panel held
 * in the container captured at construction.
 */
package com.cmcm.onews.ui;

import android.view.View;
import android.view.ViewGroup;

class ShareFacebookListener
  implements View.OnClickListener
{
  final NewsOnePageDetailActivity activity;
  final ViewGroup container;

  ShareFacebookListener(NewsOnePageDetailActivity activity, ViewGroup container)
  {
    this.activity = activity;
    this.container = container;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.shareByApk("com.facebook.katana");
    // The panel is closed after the share call, whatever shareByApk did.
    NewsOnePageDetailActivity.closeSharePanel(this.activity, container);
  }
}
