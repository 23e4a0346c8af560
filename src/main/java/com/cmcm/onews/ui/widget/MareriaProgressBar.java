/*
 * Delegates turning and drawing to a SpinnerView built with the four colours and a 3 dp value;
 * this view only keeps the spinner's bounds inside its padding and draws it.
 */
package com.cmcm.onews.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.onews.util.ViewUtils;

/**
 * A material-style spinner. start() sets it turning and stop() halts it; its visibility is left to
 * the caller.
 */
public class MareriaProgressBar extends View {
    private static final int[] COLORS = {0xFF2196F3, 0xFFF44336, 0xFFFFC107, 0xFF4CAF50};

    private final SpinnerView spinner;

    public MareriaProgressBar(Context context) {
        this(context, null);
    }

    public MareriaProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MareriaProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spinner = new SpinnerView(this, COLORS, ViewUtils.dpToPx(3));
    }

    public void start() {
        spinner.start();
    }

    public void stop() {
        spinner.stop();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds follow every size change: a 48-pixel view with 4 pixels of padding gives the
        // spinner bounds of 4, 4, 44, 44.
        spinner.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This class itself never calls invalidate.
        spinner.draw(canvas);
    }
}
