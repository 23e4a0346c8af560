/*
 * On each touch down in full screen, shows the controls and schedules a task that hides them three
 * seconds later.
 */
package com.cmcm.onews.ui;

import android.view.MotionEvent;
import android.view.View;

class NewsVideoFullScreenTouchListener implements View.OnTouchListener {

    final NewsVideoFullScreenActivity activity;

    NewsVideoFullScreenTouchListener(NewsVideoFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.log("suj", "ontouch");
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.showControls();
            // Each touch down posts its own hide task on the activity handler.
            activity.handler.postDelayed(new NewsVideoFullScreenHideTask(this), 3000L);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

}
