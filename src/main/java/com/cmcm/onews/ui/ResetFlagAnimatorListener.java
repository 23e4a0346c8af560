/*
 * Clears the activity's scrolled flag when its animation ends or is cancelled, so the flag does
 * not stay set after an interrupted animation.
 */
package com.cmcm.onews.ui;

import android.animation.Animator;

class ResetFlagAnimatorListener
  implements Animator.AnimatorListener
{
  final NewsOnePageDetailActivity activity;

  ResetFlagAnimatorListener(NewsOnePageDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animator animator)
  {
  }

  @Override
  public void onAnimationEnd(Animator animator)
  {
    this.activity.scrolled = false;
  }

  /**
   * Android's Animator also calls onAnimationEnd after a cancel, so on cancel the flag is cleared
   * twice, with the same result.
   */
  @Override
  public void onAnimationCancel(Animator animator)
  {
    this.activity.scrolled = false;
  }

  @Override
  public void onAnimationRepeat(Animator animator)
  {
  }
}
