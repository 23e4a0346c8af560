/*
 * Touch handler for the video page. Touch down calls onTouchDown, touch up calls performClick on
 * the view, and every event is consumed.
 */
package com.cmcm.onews.ui;

import android.view.MotionEvent;
import android.view.View;

class NewsVideoTouchListener implements View.OnTouchListener {

    final NewsVideoActivity activity;

    NewsVideoTouchListener(NewsVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            activity.onTouchDown();
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            v.performClick();
        }
        // Because every event is consumed here, the performClick call on touch up is what fires
        // the view's click listener.
        return true;
    }

}
