/*
 * Overrides drawing so that the pressed state paints a shade over all children, and each
 * pressed-state change triggers a redraw that adds or removes it.
 */
package com.cmcm.onews.ui.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root of a list row or a clickable panel. While pressed it draws a light shade over its children,
 * so a tap shows.
 */
public class NewsItemRootLayout extends RelativeLayout {
    private static final int PRESSED_SHADE = 0x22000000;

    public NewsItemRootLayout(Context context) {
        this(context, null);
    }

    public NewsItemRootLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsItemRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups start with the will-not-draw flag set; clearing it puts this layout on the
        // full draw path.
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isPressed()) {
            canvas.drawColor(PRESSED_SHADE);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Without this redraw the shade would stay after release until something else redrew the
        // row.
        invalidate();
    }
}
