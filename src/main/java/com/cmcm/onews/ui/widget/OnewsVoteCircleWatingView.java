/*
 * Draws a filled pie wedge from the top of the view. startSpinning sets a full circle, then runs a
 * 9700 ms linear animation from 360 down to 0 through SpinUpdate and SpinEnd. Those listeners
 * receive this view, and sweepAngle is package-visible for them.
 */
package com.cmcm.onews.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cmcm.onews.ui.AdapterNotifier;

public class OnewsVoteCircleWatingView extends View {

    private Paint paint = new Paint(
            Paint.ANTI_ALIAS_FLAG);
    private float viewSize;
    private RectF bounds;
    private float startAngle;
    float sweepAngle;
    WaitingCallback callback;
    AdapterNotifier updateListener;

    public OnewsVoteCircleWatingView(Context context) {
        this(context, null);
    }

    public OnewsVoteCircleWatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x9fffffff);
        bounds = new RectF();
        startAngle = -90;
        sweepAngle = 0;
        updateListener = new WaitingTicker(this, 24);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(w != viewSize){
            viewSize = w;
            // The bounds cover the whole view, so the wedge fills it.
            bounds.set(0, 0, w, h);
            updateListener.refresh(true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Mirroring about the centre makes the positive sweep, which is clockwise in Android's
        // coordinates, run counter-clockwise on screen. The start at -90 degrees is the top and
        // stays there.
        canvas.scale(-1f, 1f, viewSize / 2f, viewSize / 2f);
        // useCenter true closes the arc through the centre, which gives a wedge.
        canvas.drawArc(bounds, startAngle, sweepAngle, true, paint);
        canvas.restore();
    }

    public void startSpinning(){
        // Setting 360 before starting means a full disc is drawn from the first frame.
        sweepAngle = 360;
        ValueAnimator arcRotate = new ValueAnimator();
        arcRotate.setFloatValues(360, 0);
        arcRotate.setDuration(9700);
        arcRotate.setInterpolator(new LinearInterpolator());
        arcRotate.addUpdateListener(new SpinUpdate(this));
        arcRotate.addListener(new SpinEnd(this));
        arcRotate.start();
    }

    public void setCallback(WaitingCallback callback) {
        this.callback = callback;
    }
}
