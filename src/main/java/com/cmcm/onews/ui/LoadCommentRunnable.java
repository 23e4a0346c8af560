/*
 * Runnable that keeps a url from construction and hands it to the activity's openLogin when it
 * runs.
 */
package com.cmcm.onews.ui;

class LoadCommentRunnable
  implements Runnable
{
  final NewsOnePageDetailActivity activity;
  final String url;

  LoadCommentRunnable(NewsOnePageDetailActivity activity, String url)
  {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public void run()
  {
    this.activity.openLogin(url);
  }
}
