/*
 * Wraps a caller's context without overriding anything, so every call passes straight to the
 * wrapped context.
 */
package com.alterel.ui.app.utils;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context the market and ad code work through: a wrapper of the caller's context.
 */
public class MarketContext extends ContextWrapper {
    public MarketContext(Context base) {
        super(base);
    }
}
