/*
 * Sets up a process-wide background HandlerThread and its Handler in the static initializer. Also
 * offers a helper that queues AsyncTasks to run one after another.
 */
package com.cmcm.util;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class BackgroundExecutor {
    private static HandlerThread looperThread;
    public static final Handler handler;
    static {
        looperThread = new HandlerThread("BackgroundHandler", 1);
        looperThread.start();
        // If the thread is not alive right after start, it is interrupted and replaced so the
        // handler binds to a running looper.
        if(!looperThread.isAlive()) {
            Logger.logWarning("BackgroundHandler", "sLooperThread has died, renew a HandlerThread instance");
            looperThread.interrupt();
            looperThread = new HandlerThread("BackgroundHandler", 1);
            looperThread.start();
        }

        // getLooper waits until the started thread has prepared its looper, so posts to handler
        // run on that thread.
        Looper looper = looperThread.getLooper();
        handler = new Handler(looper);
    }

    public static void executeTask(AsyncTask task, Object... params) {
        // From Honeycomb on, the serial executor is named explicitly so queued tasks run in order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, params);
        } else {
            task.execute(params);
        }

    }
}
