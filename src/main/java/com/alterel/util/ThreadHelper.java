/*
 * Hands each Runnable to one shared cached pool, which reuses idle threads and creates a new
 * thread when none is free, with no upper bound.
 */
package com.alterel.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the market code's network work off the caller's thread.
 */
public class ThreadHelper {
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    public static void post(Runnable r) {
        pool.execute(r);
    }
}
