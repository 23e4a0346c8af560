/*
 * Starts AppsFlyer tracking through the shared AppsFlyerManager when MainActivity's posted task
 * runs.
 */
package com.cmcm.newsindia;

import com.cmcm.onews.AppsFlyerManager;

class StartNewsRunnable implements Runnable {
    final MainActivity activity;

    StartNewsRunnable(MainActivity owner) {
        this.activity = owner;
    }

    @Override public void run() {
        AppsFlyerManager.getInstance().startAppsFlyer();
    }

}
