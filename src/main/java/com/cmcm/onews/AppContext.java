/*
 * Sets the static instance and context in onCreate, so getContext and getInstance return null
 * before the application is created. Start-up runs the data cleanup on the main thread before it
 * posts the service-start work to ThreadUtils.
 */
package com.cmcm.onews;

import android.app.Application;
import android.content.Context;

import com.cmcm.onews.util.ThreadUtils;

/**
 * The application: holds the application context and instance, and the offline-download state.
 */
public class AppContext extends Application {

    private static AppContext instance;

    private static Context context;

    /**
     * Volatile so a flag set on one thread is seen at once by readers on other threads.
     */
    volatile boolean offlineDownloading;

    public static Context getContext() {
        return context;
    }

    public static AppContext getInstance() {
        return instance;
    }

    public boolean isOfflineDownloading() {
        return offlineDownloading;
    }

    public void setOfflineDownloading(boolean downloading) {
        offlineDownloading = downloading;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        // DebugConfig must be set up before OnewsSdk resolves any url.
        new DataCleanupRunnable(this).run();
        // Posted after the cleanup's run has returned, so the posted work starts only once the
        // cleanup has finished.
        ThreadUtils.post(new ServiceStartRunnable(this));
    }
}
