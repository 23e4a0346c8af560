/*
 * Draws a horizontal bar split between two weights, each side in its own color, plus two gradient
 * strips that begin just outside the left and right edges. animateDirection slides one strip
 * across its side by animating leftOffset or rightOffset, which onDraw applies as a translation.
 * fadeOut lowers the strips' alpha. Any weight change recomputes the split and asks updateListener
 * to refresh.
 */
package com.cmcm.onews.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.onews.ui.AdapterNotifier;
import com.cmcm.onews.util.ViewUtils;

public class OnewsHorizontalVoteView extends View {
    /**
     * Both weights start at 1, so a fresh bar splits at the middle.
     */
    private long   leftWeight = 1;
    private long   rightWeight = 1;
    private float  totalWidth;
    private float  totalHeight;
    /**
     * Width of each gradient strip: 35 dp.
     */
    private float  edgeWidth;
    private Paint  leftBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint  rightBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint leftFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint rightFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float  leftOffset = 0;
    float  rightOffset = 0;
    private RectF leftBgRect;
    private RectF rightBgRect;
    private RectF leftFillRect;
    private RectF rightFillRect;
    private LinearGradient leftGradient;
    private LinearGradient rightGradient;
    AdapterNotifier updateListener;

    public OnewsHorizontalVoteView(Context context) {
        this(context, null);
    }

    public OnewsHorizontalVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftBgPaint.setColor(0xffd81782);
        rightBgPaint.setColor(0xff2089ca);
        leftBgRect = new RectF();
        rightBgRect = new RectF();
        leftFillRect = new RectF();
        rightFillRect = new RectF();
        edgeWidth = ViewUtils.dpToPx(35);
        updateListener = new HorizontalRefresher(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sizes, strip positions and gradients are rebuilt only when the width changes. Each
        // gradient spans exactly its strip, so its colors run edge to edge. The split is
        // recomputed on every call.
        if (w != oldw) {
            totalWidth = w;
            totalHeight = h;
            leftFillRect.set(-edgeWidth, 0, 0, totalHeight);
            rightFillRect.set(totalWidth, 0, totalWidth + edgeWidth, totalHeight);
            leftGradient = new LinearGradient(
                    leftFillRect.left,
                    0,
                    leftFillRect.right,
                    0,
                    0xffff008d,
                    0xffff6cbd,
                    Shader.TileMode.CLAMP
            );
            rightGradient = new LinearGradient(
                    rightFillRect.left,
                    0,
                    rightFillRect.right,
                    0,
                    0xff51bdff,
                    0xff2089ca,
                    Shader.TileMode.CLAMP
            );
            leftFillPaint.setShader(leftGradient);
            rightFillPaint.setShader(rightGradient);
        }
        updateRects();
    }

    public void animateDirection(VoteDirection direction) {
        // Full alpha is restored first, so strips faded by fadeOut show again.
        leftFillPaint.setAlpha(255);
        rightFillPaint.setAlpha(255);
        switch (direction) {
            case LEFT:
                expandFill();
                break;
            case RIGHT:
                collapseFill();
                break;
        }
    }

    private void collapseFill(){
        ValueAnimator move = new ValueAnimator();
        // The right strip starts at x totalWidth; moving it by minus the right part's width puts
        // its left edge on the split. Example: width 600 with weights 2:1 moves it by -200, to
        // 400.
        move.setFloatValues(0f, -rightBgRect.width());
        move.setDuration(350);
        move.addUpdateListener(new RightFillUpdate(this));
        move.addListener(new RightFillEnd(this));
        move.start();
    }

    private void expandFill(){
        ValueAnimator move = new ValueAnimator();
        // The left strip ends at x 0; moving it by the split point puts its right edge there.
        // Example: width 600 with weights 2:1 moves it by 400.
        move.setFloatValues(0f, leftBgRect.right);
        move.setDuration(350);
        move.addUpdateListener(new LeftFillUpdate(this));
        move.addListener(new LeftFillEnd(this));
        move.start();
    }

    final void fadeOut(){
        ValueAnimator fade = new ValueAnimator();
        // Alpha runs from 255 to 0 in 100 ms; this method is package-visible.
        fade.setIntValues(255, 0);
        fade.setDuration(100);
        fade.addUpdateListener(new FadeUpdate(this));
        fade.addListener(new FadeEnd(this));
        fade.start();
    }

    private void updateRects(){
        long sum = leftWeight + rightWeight;
        long left = leftWeight;
        // A zero sum would divide by zero. Drawn as 1:1 the split is at the centre, and the stored
        // weights stay as they were. Negative weights are not checked.
        if(sum == 0){
            sum = 2;
            left = 1;
        }
        // Example: weights 3 and 1 on a width of 400 put the split at 300. Multiplying by 1.0f
        // first avoids integer division, which would turn 3/4 into 0.
        leftBgRect.set(0, 0, left * 1.0f / sum * totalWidth, totalHeight);
        rightBgRect.set(left * 1.0f / sum * totalWidth, 0, totalWidth, totalHeight);
        updateListener.refresh(true);
    }

    public void setWeights(long left, long right){
        leftWeight = left;
        rightWeight = right;
        // Setting both weights before one update refreshes once instead of twice.
        updateRects();
    }

    public void setLeftWeight(long left){
        leftWeight = left;
        updateRects();
    }

    public void setRightWeight(long right){
        rightWeight = right;
        updateRects();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(leftBgRect, leftBgPaint);
        canvas.drawRect(rightBgRect, rightBgPaint);
        // save and restore keep each strip's translation from carrying into the next drawing step.
        canvas.save();
        canvas.translate(leftOffset, 0);
        canvas.drawRect(leftFillRect, leftFillPaint);
        canvas.restore();
        canvas.save();
        canvas.translate(rightOffset, 0);
        canvas.drawRect(rightFillRect, rightFillPaint);
        canvas.restore();
    }
}
