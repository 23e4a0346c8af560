/*
 * Subclasses put their adapter update in onRefresh and may call refresh from any thread.
 */
package com.cmcm.onews.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs onRefresh on the main thread. refresh(true) runs it at once when called there; otherwise,
 * or for refresh(false), it is posted after the interval, and repeated requests within that time
 * give one run.
 */
public abstract class AdapterNotifier implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int interval;

    public AdapterNotifier() {
        this(0);
    }

    public AdapterNotifier(int interval) {
        this.interval = interval;
    }

    public void refresh(boolean immediate) {
        // Removing this runnable first collapses pending posts, so a burst of refresh(false) calls
        // gives one onRefresh, timed from the last call.
        handler.removeCallbacks(this);
        if (immediate && Looper.myLooper() == Looper.getMainLooper()) {
            onRefresh();
        } else {
            handler.postDelayed(this, interval);
        }
    }

    @Override
    public void run() {
        onRefresh();
    }

    protected abstract void onRefresh();
}
