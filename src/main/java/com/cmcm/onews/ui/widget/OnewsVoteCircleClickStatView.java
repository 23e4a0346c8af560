/*
 * Draws one filled circle centred in the view. Its color follows the vote direction, and two
 * animations drive its size. expandCircle grows the radius from 20 dp to half the view width.
 * pulseCircle moves the radius from there to 25 dp while tweening the color, with package-visible
 * listener objects that receive this view. Radius starts at 0, so nothing shows until it is
 * changed.
 */
package com.cmcm.onews.ui.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.onews.ui.AdapterNotifier;
import com.cmcm.onews.util.ViewUtils;

public class OnewsVoteCircleClickStatView extends View {
    VoteDirection direction;
    private float viewSize;
    ClickCallback callback;
    float radius;
    Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float minRadius;
    private float maxRadius;
    AdapterNotifier updateListener;

    public OnewsVoteCircleClickStatView(Context context) {
        this(context, null);
    }

    public OnewsVoteCircleClickStatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 0;
        minRadius = ViewUtils.dpToPx(40) / 2f;
        maxRadius = ViewUtils.dpToPx(50) / 2f;
        circlePaint.setColor(0x99ff008d);
        updateListener = new ClickStatRefresher(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the width is tracked, and onDraw uses it for both centre coordinates, so drawing
        // assumes a square view.
        if(w != viewSize){
            viewSize = w;
            updateListener.refresh(true);
        }
    }

    public void setDirection(VoteDirection direction) {
        this.direction = direction;
        // Each direction picks its own color, and a refresh is requested even when the color did
        // not change.
        switch (direction) {
            case LEFT:
                circlePaint.setColor(0x99ff008d);
                break;
            case RIGHT:
                circlePaint.setColor(0x992089ca);
                break;
        }
        updateListener.refresh(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(viewSize / 2f, viewSize / 2f, radius, circlePaint);
    }

    public void expandCircle(){
        ValueAnimator expand = new ValueAnimator();
        expand.setFloatValues(minRadius, viewSize / 2f);
        expand.setDuration(200);
        expand.addUpdateListener(new ExpandUpdate(this));
        expand.addListener(new ExpandEnd(this));
        expand.start();
    }

    final void pulseCircle(){
        ValueAnimator pulse = new ValueAnimator();
        // The pulse's direction depends on size: a 60 dp view goes from 30 dp down to 25 dp, while
        // a 40 dp view grows from 20 dp to 25 dp. Both animators run for 100 ms side by side.
        pulse.setFloatValues(viewSize / 2f, maxRadius);
        pulse.setDuration(100);
        pulse.addUpdateListener(new PulseUpdate(this));
        pulse.start();
        ValueAnimator colorUpdate = ValueAnimator.ofObject(new ArgbEvaluator(), circlePaint.getColor(), 0x9fffffff);
        colorUpdate.setDuration(100);
        colorUpdate.addUpdateListener(new ColorUpdate(this));
        colorUpdate.addListener(new ColorEnd(this));
        colorUpdate.start();
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

}
