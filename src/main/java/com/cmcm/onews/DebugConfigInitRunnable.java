package com.cmcm.onews;

import com.cmcm.onews.util.DebugConfig;

/**
 * The only work done when run is DebugConfig.init.
 */
class DebugConfigInitRunnable implements Runnable {
    final AppContext owner;

    DebugConfigInitRunnable(AppContext owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DebugConfig.init();
    }
}
