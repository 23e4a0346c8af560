/*
 * A Drawable that paints one SpinnerRing under a group rotation and is animated by a
 * CircleAnimation attached to the host view, not by itself. start rewinds and launches that
 * animation; stop clears it and returns rotation, colour and stored trims to the first state. On
 * each repeat the ring's trims are snapshotted, the next colour is taken and groupIndex steps
 * through five values; the running flag makes the first repeat after a start with an open arc skip
 * that step. Bounds changes size the ring, and invalidation and scheduling requests are passed on
 * to the host view.
 */
package com.cmcm.onews.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * The spinning ring drawn by MareriaProgressBar. One SpinnerRing is driven by a repeating
 * CircleAnimation run on the host view: each cycle the arc's head runs ahead, its tail catches up,
 * and the whole group turns by a fifth of two turns. While running is set, the animation first
 * closes the arc left from before, then the normal cycles follow.
 */
class SpinnerView extends Drawable implements Drawable.Callback, Animation.AnimationListener {
    /**
     * Length of one cycle in ms; because the animation restarts forever, it is also the time
     * between onAnimationRepeat calls.
     */
    private static final long CYCLE = 1333L;

    /**
     * Set by start when an arc is still open; the next onAnimationRepeat clears it and, for that
     * one repeat, leaves groupIndex unchanged.
     */
    boolean running;
    final Interpolator startInterpolator = new SlowStartInterpolator();
    final Interpolator endInterpolator = new SlowEndInterpolator();
    /**
     * Counts normal cycles modulo 5, so it stays within 0 to 4; stop resets it to 0, and so does
     * start when the arc is already closed.
     */
    int groupIndex;
    final View view;

    private final SpinnerRing ring;
    private final Animation animation;
    /**
     * Degrees by which draw turns the whole canvas about the centre of the bounds; it is changed
     * only through setGroupRotation, so every change invalidates.
     */
    private float groupRotation;

    SpinnerView(View view, int[] colors, float strokeWidth) {
        this.view = view;
        ring = new SpinnerRing(this);
        ring.setColors(colors);
        ring.setStrokeWidth(strokeWidth);
        // The ring covers itself with a disc of alpha 255 minus this; 255 draws none.
        ring.setCircleAlpha(255);
        animation = new CircleAnimation(this, ring);
        // Infinite RESTART repeats keep the spinner going until stop clears the animation; the
        // linear interpolator keeps the interpolatedTime of each frame proportional to elapsed
        // time within the cycle.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(CYCLE);
        // Registers this object for onAnimationRepeat, which runs once per cycle.
        animation.setAnimationListener(this);
    }

    void start() {
        // reset rewinds the animation so that the following startAnimation begins from time zero.
        animation.reset();
        // Snapshots the current trims and rotation; animateRing interpolates from these stored
        // values.
        ring.storeOriginals();
        // An open arc, where end trim differs from start trim, is closed first by setting running;
        // an already closed one starts the normal cycle from scratch with groupIndex 0 and the
        // originals reset.
        if (ring.getEndTrim() != ring.getStartTrim()) {
            running = true;
        } else {
            groupIndex = 0;
            ring.resetOriginals();
        }
        // Drops any animation already on the view, so only this one drives the ring.
        view.clearAnimation();
        view.startAnimation(animation);
    }

    void stop() {
        // Returns the drawable to the state a fresh start with a closed arc expects: no animation,
        // no pending closing pass, group rotation 0 and the first colour.
        view.clearAnimation();
        running = false;
        groupIndex = 0;
        setGroupRotation(0.0F);
        ring.setColorIndex(0);
        ring.resetOriginals();
    }

    /**
     * Closes the arc left from before: the tail runs up to the head while the ring turns on.
     */
    void animateRing(float interpolatedTime, SpinnerRing ring) {
        // The gap left between tail and head when the closing pass ends, derived from the stroke
        // width over the circumference.
        float minProgressArc = (float) Math.toRadians(
                ring.getStrokeWidth() / (2 * Math.PI * ring.getRadius()));
        float startTrim = ring.getStoredStartTrim();
        float endTrim = ring.getStoredEndTrim();
        // At interpolatedTime 0 the start trim is the stored start, and at 1 it is the stored end
        // minus the gap; for example, stored 0.1 and 0.6 with gap g give 0.35 minus g/2 halfway.
        ring.setStartTrim(startTrim + (endTrim - minProgressArc - startTrim) * interpolatedTime);
        // The rotation grows by 0.25 over the pass, added to the stored rotation rather than to
        // the current one, so repeated frames do not accumulate.
        ring.setRotation(ring.getStoredRotation() + 0.25F * interpolatedTime);
    }

    void setGroupRotation(float rotation) {
        groupRotation = rotation;
        invalidateSelf();
    }

    /**
     * Uses the shorter side so the ring fits the bounds: 100 by 80 bounds give 40 minus the stroke
     * width, so a stroke of 4 gives radius 36.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int size = Math.min(bounds.width(), bounds.height());
        ring.setRadius(size / 2.0D - ring.getStrokeWidth());
        ring.updateRadiusInset(bounds.width(), bounds.height());
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // save and restoreToCount keep the group rotation from leaking into whatever is drawn on
        // the canvas next.
        int saveCount = canvas.save();
        canvas.rotate(groupRotation, bounds.exactCenterX(), bounds.exactCenterY());
        ring.draw(canvas, bounds);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha goes to the ring's covering disc, not to the stroke; by the constructor's rule, 0
        // covers the ring with a full disc and 255 draws none.
        ring.setCircleAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ring.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever alpha is set.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        view.invalidate();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // when is an uptimeMillis instant, and subtracting the current uptime gives the delay
        // postDelayed expects; for example, when equal to now plus 16 posts 16 ms later.
        view.postDelayed(what, when - android.os.SystemClock.uptimeMillis());
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        view.removeCallbacks(what);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    /**
     * Each cycle starts from where the last one ended, with the next colour.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
        // Order matters: the snapshot is taken before the trims change, then the start trim jumps
        // to the end trim, so the new cycle begins with a zero-length arc where the last head
        // stopped.
        ring.storeOriginals();
        ring.goToNextColor();
        ring.setStartTrim(ring.getEndTrim());
        // The first repeat after a closing pass only clears running; later repeats step groupIndex
        // through 0, 1, 2, 3, 4 and back to 0.
        if (running) {
            running = false;
        } else {
            groupIndex = (groupIndex + 1) % 5;
        }
    }

    /**
     * The tail's curve: still for the first half of a cycle, then over the second half.
     */
    static class SlowEndInterpolator extends AccelerateDecelerateInterpolator {
        @Override
        public float getInterpolation(float input) {
            // Input below 0.5 is clamped to 0 and the rest is stretched to 0..1; for example, 0.75
            // becomes 0.5, which the accelerate-decelerate curve also maps to 0.5.
            return super.getInterpolation(Math.max(0.0f, (input - 0.5f) * 2));
        }
    }
}
