/*
 * Holds the drawing state of one spinner arc: start and end trims and rotation in fractions of a
 * turn, stroke, colors, alpha and an optional arrowhead. draw turns trims plus rotation into
 * degrees and strokes the arc inside bounds shrunk by the inset. The setters for visible state
 * call invalidateSelf, which asks the Drawable.Callback to redraw. storeOriginals and
 * resetOriginals save and clear the baseline that CircleAnimation builds on.
 */
package com.cmcm.onews.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

class SpinnerRing {

    private final RectF bounds = new RectF();

    private final Paint ringPaint = new Paint();
    private final Paint arrowPaint = new Paint();
    private final Paint alphaPaint = new Paint();

    /**
     * Trims and rotation are measured in turns, so 1.0 is 360 degrees.
     */
    private float startTrim = 0.0F;
    private float endTrim = 0.0F;
    private float rotation = 0.0F;
    private float strokeWidth = 5.0F;
    /**
     * The default inset is half of the default stroke of 5.
     */
    private float inset = 2.5F;

    /**
     * This must be a non-empty array before draw or goToNextColor is called, since both index into
     * it.
     */
    private int[] colors;

    private int colorIndex;
    private float storedStartTrim;
    private float storedEndTrim;
    private float storedRotation;

    private boolean showArrow;

    /**
     * 255 is fully opaque. Anything lower makes draw paint a covering circle.
     */
    private int mAlpha = 255;
    private final Drawable.Callback mCallback;
    private double mRingCenterRadius;
    private Path mArrow;
    private int centerX;
    private int centerY;

    public SpinnerRing(Drawable.Callback callback) {
        this.mCallback = callback;

        this.ringPaint.setStrokeCap(Paint.Cap.SQUARE);
        this.ringPaint.setAntiAlias(true);
        this.ringPaint.setStyle(Paint.Style.STROKE);

        this.arrowPaint.setStyle(Paint.Style.FILL);
        this.arrowPaint.setAntiAlias(true);
    }

    public void setCenter(float x, float y) {
        // Both coordinates are truncated toward zero.
        this.centerX = (int) x;
        this.centerY = (int) y;
    }

    public void draw(Canvas c, Rect bounds) {
        RectF arcBounds = this.bounds;
        arcBounds.set(bounds);
        // The inset keeps the stroke inside the given bounds.
        arcBounds.inset(this.inset, this.inset);

        // For example, startTrim 0.1, endTrim 0.35 and rotation 0.25 give a start of 126°, an end
        // of 216° and a sweep of 90°.
        float startAngle = (this.startTrim + this.rotation) * 360.0F;
        float endAngle = (this.endTrim + this.rotation) * 360.0F;
        float sweepAngle = endAngle - startAngle;

        this.ringPaint.setColor(this.colors[this.colorIndex]);
        c.drawArc(arcBounds, startAngle, sweepAngle, false, this.ringPaint);

        drawArrow(c, startAngle, sweepAngle, bounds);

        int alpha = this.mAlpha;
        // The overlay uses the paint's default black at 255 minus alpha, so an alpha of 200 draws
        // the circle at 55.
        if (alpha < 255) {
            this.alphaPaint.setAlpha(255 - alpha);
            c.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), bounds.width() / 2, this.alphaPaint);
        }
    }

    private void drawArrow(Canvas c, float startAngle, float sweepAngle,
                           Rect bounds) {
        if (this.showArrow) {
            // The path is created once and reset on later frames.
            if (this.mArrow == null) {
                this.mArrow = new Path();
                this.mArrow.setFillType(Path.FillType.EVEN_ODD);
            } else {
                this.mArrow.reset();
            }

            // Angle 0 places the arrow one ring radius to the right of the center. The canvas
            // rotation below then carries it to the arc's end.
            float x = (float) (this.mRingCenterRadius * Math.cos(0.0D) + bounds.exactCenterX());
            float y = (float) (this.mRingCenterRadius * Math.sin(0.0D) + bounds.exactCenterY());

            // A triangle on the ring at the arc end, twice the stroke wide, pointing the way it sweeps.
            float half = this.strokeWidth;
            this.mArrow.moveTo(x - half, y);
            this.mArrow.lineTo(x + half, y);
            this.mArrow.lineTo(x, y + half);
            this.mArrow.close();

            this.arrowPaint.setColor(this.colors[this.colorIndex]);
            // A negative sweep puts the arrow at the start angle, otherwise it sits at the end
            // angle. The canvas stays rotated afterwards, which doesn't move draw's overlay
            // because that circle is centered on the same point.
            c.rotate(startAngle + (sweepAngle < 0.0F ? 0.0F : sweepAngle)
                            - 0.0F, bounds.exactCenterX(),
                    bounds.exactCenterY());
            c.drawPath(this.mArrow, this.arrowPaint);
        }
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        // if colors are reset, make sure to reset the color index as well
        setColorIndex(0);
    }

    public void setColorIndex(int index) {
        this.colorIndex = index;
    }

    public void goToNextColor() {
        // The index wraps around, so index 2 of three colors goes back to 0.
        this.colorIndex = ((this.colorIndex + 1) % this.colors.length);
    }

    public void setColorFilter(ColorFilter filter) {
        // Only the ring paint is filtered; the arrow paint is not.
        this.ringPaint.setColorFilter(filter);
        invalidateSelf();
    }

    public void setCircleAlpha(int alpha) {
        // This does not invalidate, so the new alpha shows on the next draw.
        this.mAlpha = alpha;
    }

    public int getCircleAlpha() {
        return this.mAlpha;
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        this.ringPaint.setStrokeWidth(strokeWidth);
        invalidateSelf();
    }

    public float getStartTrim() {
        return this.startTrim;
    }

    public void setStartTrim(float startTrim) {
        this.startTrim = startTrim;
        invalidateSelf();
    }

    public float getEndTrim() {
        return this.endTrim;
    }

    public void setEndTrim(float endTrim) {
        this.endTrim = endTrim;
        invalidateSelf();
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        invalidateSelf();
    }

    public void updateRadiusInset(int width, int height) {
        float diameter = Math.min(width, height);
        // With no radius set, or a negative size, the inset is ceil(stroke/2), so a stroke of 5
        // gives 3. Otherwise, a 100×80 area with radius 30 gives an inset of 40 − 30 = 10.
        if ((this.mRingCenterRadius <= 0.0D) || (diameter < 0.0F)) {
            this.inset = ((float) Math.ceil(this.strokeWidth / 2.0F));
        } else {
            this.inset = ((float) (diameter / 2.0F - this.mRingCenterRadius));
        }
    }

    public double getRadius() {
        return this.mRingCenterRadius;
    }

    public void setRadius(double radius) {
        // The inset is not recomputed here; updateRadiusInset must run afterwards.
        this.mRingCenterRadius = radius;
    }

    public void setShowArrow(boolean show) {
        if (this.showArrow != show) {
            this.showArrow = show;
            invalidateSelf();
        }
    }

    public float getStoredRotation() {
        return this.storedRotation;
    }

    public void storeOriginals() {
        // Snapshots the live values that CircleAnimation adds its per-frame offsets to.
        this.storedStartTrim = this.startTrim;
        this.storedEndTrim = this.endTrim;
        this.storedRotation = this.rotation;
    }

    /**
     * Reset the ring to its original starting position.
     */
    public void resetOriginals() {
        // Clears both the stored baseline and the live values. Each live setter also triggers a
        // redraw.
        this.storedStartTrim = 0.0F;
        this.storedEndTrim = 0.0F;
        this.storedRotation = 0.0F;
        setStartTrim(0.0F);
        setEndTrim(0.0F);
        setRotation(0.0F);
    }

    private void invalidateSelf() {
        // The callback is passed null rather than a drawable.
        this.mCallback.invalidateDrawable(null);
    }

    public float getStoredStartTrim() {
        return this.storedStartTrim;
    }

    public float getStoredEndTrim() {
        return this.storedEndTrim;
    }

}
