/*
 * Puts the shared BackgroundExecutor handler and a cached thread pool behind static calls.
 */
package com.cmcm.onews.util;

import com.cmcm.util.BackgroundExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread: post goes to the one background handler thread, in order and
 * removable; execute goes to a pool, for work that may block on the network or the database.
 */
public class ThreadUtils {

    /**
     * A cached pool starts a new thread whenever all of its threads are busy, so it has no upper
     * bound and runs work in no set order.
     */
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    public static void post(Runnable r) {
        BackgroundExecutor.handler.post(r);
    }

    public static void post(Runnable r, long delayMillis) {
        BackgroundExecutor.handler.postDelayed(r, delayMillis);
    }

    public static void remove(Runnable r) {
        // This removes only waiting work that was posted with this same Runnable instance; pool
        // work cannot be taken back.
        BackgroundExecutor.handler.removeCallbacks(r);
    }

    public static void execute(Runnable r) {
        pool.execute(r);
    }
}
