package com.cmcm.onews.ui;

class OpenLoginRunnable
  implements Runnable
{
  final NewsOnePageDetailActivity activity;
  final String url;

  OpenLoginRunnable(NewsOnePageDetailActivity activity, String url)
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
