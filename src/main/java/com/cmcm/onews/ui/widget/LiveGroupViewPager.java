/*
 * Adds no behaviour to ViewPager; the two constructors allow it to be built in code or inflated
 * from XML.
 */
package com.cmcm.onews.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the live carousel card: one page per match group.
 */
public class LiveGroupViewPager extends ViewPager {

    public LiveGroupViewPager(Context context) {
        super(context);
    }

    public LiveGroupViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
