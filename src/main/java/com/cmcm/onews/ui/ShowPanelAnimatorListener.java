/*
 * When the panel animation ends or is cancelled, clears the activity's scrolled flag and makes
 * topIcon visible, so an interrupted animation leaves the same state as a finished one.
 */
package com.cmcm.onews.ui;

import android.animation.Animator;
import android.view.View;

class ShowPanelAnimatorListener
  implements Animator.AnimatorListener
{
  final NewsOnePageDetailActivity activity;

  ShowPanelAnimatorListener(NewsOnePageDetailActivity activity)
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
    this.activity.topIcon.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationCancel(Animator animator)
  {
    // The two steps run in the opposite order to onAnimationEnd, but both handlers reach the same
    // end state.
    this.activity.topIcon.setVisibility(View.VISIBLE);
    this.activity.scrolled = false;
  }

  @Override
  public void onAnimationRepeat(Animator animator)
  {
  }
}
