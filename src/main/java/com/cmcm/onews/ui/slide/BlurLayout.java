/*
 * Lets a ViewDragHelper move the content view sideways. The layout hands every touch event to the
 * helper, DragCallback limits what can be captured and how far it can move, and on release the
 * helper settles the view either open or closed, advanced frame by frame from computeScroll.
 * Position changes and drag-state changes go to the slide listener as progress, start, cancel and
 * end. The listener may be null, in which case nothing is reported.
 */
package com.cmcm.onews.ui.slide;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a page's content and lets the user slide it to the right to close the page.
 */
public class BlurLayout extends FrameLayout {

    private final View content;
    private final BlurConfig config;
    private final ViewDragHelper dragHelper;
    private ActivityTransitionCallback listener;

    public BlurLayout(Activity activity, View content, BlurConfig config) {
        super(activity);
        this.content = content;
        this.config = config;
        // The callback reads dragHelper only when touches arrive, which is always after this
        // assignment.
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        if (config.isEdgeOnly()) {
            dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        }
    }

    public void setSlideListener(ActivityTransitionCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here once the helper has captured
        // the view.
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling advances the settle started in onViewReleased, and while it returns
        // true another frame is requested, so the slide animates all the way to its end.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // In edge-only mode a drag is captured only if the pointer went down on the left edge.
            return child == content
                    && (!config.isEdgeOnly() || dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId));
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between its resting place and fully off the right side: with a
            // width of 1080, a left of -30 becomes 0 and a left of 1200 becomes 1080.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A range above zero lets the helper intercept drags that start on clickable children.
            return getWidth();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = getWidth();
            // Velocity is in pixels per second and a leftward fling is negative, so only a
            // rightward fling can close by speed. Otherwise, with a width of 1000 and a distance
            // threshold of 0.5, a release at left 600 closes the page and a release at 400 springs
            // back.
            boolean close = xvel > config.getVelocityThreshold()
                    || releasedChild.getLeft() > width * config.getDistanceThreshold();
            dragHelper.settleCapturedViewAt(close ? width : 0, releasedChild.getTop());
            // invalidate starts the draw pass whose computeScroll drives the settle.
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The width check avoids dividing by zero before layout; at left 540 of a width of
            // 1080 the progress is 0.5.
            if (listener != null && getWidth() > 0) {
                listener.onTransitionProgress((float) left / getWidth());
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (listener == null) {
                return;
            }
            listener.onTransitionStart(state);
            if (state == ViewDragHelper.STATE_IDLE) {
                // Once settled, the view is either back at 0 (cancel) or at the full width (end);
                // any other resting place reports neither.
                if (content.getLeft() == 0) {
                    listener.onTransitionCancel();
                } else if (content.getLeft() >= getWidth()) {
                    listener.onTransitionEnd();
                }
            }
        }
    }
}
