/*
 * Asks the detail fragment to translate the article body on click; when there is no fragment the
 * tap does nothing.
 */
package com.cmcm.onews.ui;

import android.view.View;

class TranslateBodyListener
  implements View.OnClickListener
{
  final NewsOnePageDetailActivity activity;

  TranslateBodyListener(NewsOnePageDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    if (this.activity.detailFragment != null)
      this.activity.detailFragment.translateBody();
  }
}
