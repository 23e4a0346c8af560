/*
 * Runs startup in a fixed order: configure AppsFlyer, run BaseInitializer, initialize the owning
 * MainEntry with its static context, and only then start the TaskScheduler singleton.
 */
package com.cmcm.onews;

import com.cmcm.base.BaseInitializer;
import com.cmcm.onews.util.TaskScheduler;

class InitTask implements Runnable {
    final MainEntry entry;

    InitTask(MainEntry owner) {
        this.entry = owner;
    }

    @Override
    public void run() {
        AppsFlyerManager.getInstance().setupAppsFlyer();

        BaseInitializer.init();

        entry.init(MainEntry.getContext());

        TaskScheduler.getInstance().start();
    }
}
