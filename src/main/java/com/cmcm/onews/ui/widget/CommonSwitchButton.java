/*
 * Draws the whole switch from its size and a single flag: the track is a rounded rectangle filling
 * the view and the knob is a circle inset from it. setSwitchChecked only records the flag and
 * redraws.
 */
package com.cmcm.onews.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.onews.util.ViewUtils;

/**
 * An on/off switch drawn as a track with a knob: green with the knob right when on, grey with the
 * knob left when off. A tap does not flip it; its owner sets the state with setSwitchChecked.
 */
public class CommonSwitchButton extends View {
    private static final int COLOR_ON = 0xFF689F38;
    private static final int COLOR_OFF = 0xFFBDBDBD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;

    public CommonSwitchButton(Context context) {
        super(context);
    }

    public CommonSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwitchChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 48 by 28 dp is the wanted size; resolveSize gives way to an exact or smaller limit from
        // the parent.
        setMeasuredDimension(resolveSize(ViewUtils.dpToPx(48), widthMeasureSpec),
                resolveSize(ViewUtils.dpToPx(28), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        track.set(0, 0, getWidth(), getHeight());
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        // With a height of 28 dp the track's ends are rounded at 14 dp and the knob has a radius
        // of 11 dp, centred 14 dp from the left or right edge.
        canvas.drawCircle(checked ? getWidth() - radius : radius, radius, radius - ViewUtils.dpToPx(3), paint);
    }
}
