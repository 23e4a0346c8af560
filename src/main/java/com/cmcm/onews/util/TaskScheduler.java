/*
 * A single eager instance runs the start-up work at most once. The first
 * ScenarioManager.getInstance call is moved onto a pool thread, while the ad setup and its config
 * update run on the caller's thread.
 */
package com.cmcm.onews.util;

import com.cmcm.onews.ScenarioManager;
import com.cmcm.onews.adapter.AdManager;

/**
 * Starts the background work of the app once, at start: the channel list is loaded, and the list
 * ads are set up with their config update.
 */
public class TaskScheduler {

    private static final TaskScheduler instance = new TaskScheduler();

    private boolean started;

    public static TaskScheduler getInstance() {
        return instance;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                ScenarioManager.getInstance();
            }
        });
        AdManager.getInstance().initAds();
        AdManager.scheduleConfigUpdate();
    }
}
