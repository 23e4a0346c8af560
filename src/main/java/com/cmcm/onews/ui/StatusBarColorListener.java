/*
 * Follows an activity slide transition: while it runs, the status bar color is blended by progress
 * from the blur config's start color to its end color. When the transition ends, the activity goes
 * through handleBack with no window animation.
 */
package com.cmcm.onews.ui;

import android.animation.ArgbEvaluator;
import android.annotation.TargetApi;
import android.os.Build;

import com.cmcm.onews.ui.slide.ActivityTransitionCallback;

class StatusBarColorListener
  implements ActivityTransitionCallback
{
  /**
   * Created once and reused for every progress callback.
   */
  private final ArgbEvaluator colorEvaluator;
  final NewsOnePageDetailActivity activity;

  StatusBarColorListener(NewsOnePageDetailActivity activity)
  {
    this.activity = activity;
    colorEvaluator = new ArgbEvaluator();
  }

  @Override
  public void onTransitionStart(int newState)
  {
  }

  @Override
  public void onTransitionEnd()
  {
    this.activity.handleBack();
    // Passing 0 for both animations suppresses the default window transition after handleBack.
    this.activity.overridePendingTransition(0, 0);
  }

  @Override
  public void onTransitionCancel()
  {
  }

  @Override
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public void onTransitionProgress(float progress)
  {
    int colorFrom;
    int colorTo;
    int color;
    // setStatusBarColor exists only from Lollipop on, so older versions, or a config with color
    // change disabled, leave the bar as it is.
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && this.activity.blurConfig.isColorChangeEnabled())
    {
      colorFrom = this.activity.blurConfig.getStartColor();
      colorTo = this.activity.blurConfig.getEndColor();
      // Progress 0 yields the start color and 1 the end color; values in between blend each ARGB
      // channel.
      color = ((Integer)this.colorEvaluator.evaluate(progress, Integer.valueOf(colorFrom), Integer.valueOf(colorTo))).intValue();
      this.activity.getWindow().setStatusBarColor(color);
    }
  }
}
