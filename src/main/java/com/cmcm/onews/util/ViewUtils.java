/*
 * Reads display metrics from the system resources, so the values describe the whole screen and not
 * a given context's configuration. The setters change a view's layout params or padding in place.
 */
package com.cmcm.onews.util;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes in pixels from the system display metrics, and view size, margin and padding setters in
 * which -3 keeps the current value.
 */
public class ViewUtils {

    /**
     * The value is -3 because -1 and -2 are MATCH_PARENT and WRAP_CONTENT; any other value,
     * negative ones included, is applied as given.
     */
    private static final int KEEP = -3;

    public static int dpToPx(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * -1 and -2 stand for MATCH_PARENT and WRAP_CONTENT, as in LayoutParams.
     */
    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view not yet added to a parent has no params, so wrap-content params are made and the
        // given sizes are laid over them.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (width != KEEP) {
            lp.width = width;
        }
        if (height != KEEP) {
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }

    /**
     * Does nothing for a view whose layout params carry no margins.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // For example, setMargins(v, -3, 8, -3, -3) changes only the top margin, to 8.
            lp.setMargins(left == KEEP ? lp.leftMargin : left, top == KEEP ? lp.topMargin : top,
                    right == KEEP ? lp.rightMargin : right, bottom == KEEP ? lp.bottomMargin : bottom);
            view.setLayoutParams(lp);
        }
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(left == KEEP ? view.getPaddingLeft() : left, top == KEEP ? view.getPaddingTop() : top,
                right == KEEP ? view.getPaddingRight() : right, bottom == KEEP ? view.getPaddingBottom() : bottom);
    }
}
