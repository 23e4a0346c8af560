/*
 * Handles the slide-to-close callbacks for the live page. Each slide step recolours the status bar
 * between the configured colours, and a finished slide closes the page with no exit animation.
 * Start and cancel do nothing.
 */
package com.cmcm.onews.ui;

import android.animation.ArgbEvaluator;
import android.annotation.TargetApi;
import android.os.Build;

import com.cmcm.onews.ui.slide.ActivityTransitionCallback;

/**
 * Leaves the live page when it has been slid away, tinting the status bar along the slide.
 */
class SwipeBackListener implements ActivityTransitionCallback {

    /**
     * One evaluator is reused for every progress step.
     */
    private final ArgbEvaluator colorEvaluator = new ArgbEvaluator();

    final NewsDirectSendingActivity activity;

    SwipeBackListener(NewsDirectSendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransitionStart(int state) {
    }

    @Override
    public void onTransitionEnd() {
        activity.exitPage();
        // The page has already slid off, so the zero animations keep the system from playing its
        // own close animation on top of the slide.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onTransitionCancel() {
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onTransitionProgress(float progress) {
        // The version check guards setStatusBarColor, which needs Lollipop; unless both colours
        // are set, the bar keeps its colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && activity.swipeConfig.isColorChangeEnabled()) {
            // ArgbEvaluator blends each ARGB channel by progress: 0 gives the start colour, 1
            // gives the end colour, and 0.5 gives the colour halfway between them.
            int color = (Integer) colorEvaluator.evaluate(progress,
                    activity.swipeConfig.getStartColor(), activity.swipeConfig.getEndColor());
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
