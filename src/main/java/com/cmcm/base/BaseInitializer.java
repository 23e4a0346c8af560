/*
 * Hands the context from MainEntry to PicksMob, whose getContext the market code's package and
 * memory queries read.
 */
package com.cmcm.base;

import com.cmcm.onews.MainEntry;
import com.picksinit.PicksMob;

/**
 * Sets up the base libraries at start: the ad and market code get the application context.
 */
public class BaseInitializer {

    public static void init() {
        PicksMob.getInstance().init(MainEntry.getContext());
    }
}
