/*
 * Runs DebugConfig initialization on whatever thread executes this Runnable, and keeps a reference
 * to its AppContext owner.
 */
package com.cmcm.onews;

import com.cmcm.onews.util.DebugConfig;

class DataCleanupRunnable implements Runnable {
    final AppContext owner;

    DataCleanupRunnable(AppContext owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DebugConfig.init();
    }
}
