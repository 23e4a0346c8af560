/*
 * Handles the slide transition of the settings activity. While the slide moves, it blends the
 * status bar color between the configured start and end colors. When the slide ends, it finishes
 * the activity with no exit animation.
 */
package com.cmcm.onews.ui;

import android.animation.ArgbEvaluator;
import android.annotation.TargetApi;
import android.os.Build;

import com.cmcm.onews.ui.slide.ActivityTransitionCallback;

class NewsSettingTransitionListener implements ActivityTransitionCallback {

    private final ArgbEvaluator colorEvaluator;

    final NewsSettingActivity activity;

    NewsSettingTransitionListener(NewsSettingActivity activity) {
        this.activity = activity;
        this.colorEvaluator = new ArgbEvaluator();
    }

    @Override
    public void onTransitionStart(int edge) {
    }

    @Override
    public void onTransitionEnd() {
        activity.finish();
        // Passing 0 for both animations suppresses the default animation that would follow finish.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onTransitionCancel() {
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onTransitionProgress(float progress) {
        // setStatusBarColor exists only from Lollipop on, so older devices skip the color change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (activity.slidableConfig.isColorChangeEnabled()) {
                // ArgbEvaluator blends each color channel by progress; at 0.5 the result lies
                // halfway between the start and end colors.
                int color = (Integer) colorEvaluator.evaluate(progress,
                        activity.slidableConfig.getStartColor(),
                        activity.slidableConfig.getEndColor());
                activity.getWindow().setStatusBarColor(color);
            }
        }
    }

}
