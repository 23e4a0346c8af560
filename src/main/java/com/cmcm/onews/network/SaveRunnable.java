/*
 * Task that saves the owning listener's list to CacheStorage under that listener's scenario.
 */
package com.cmcm.onews.network;

import com.cmcm.onews.storage.CacheStorage;

class SaveRunnable implements Runnable {
    final SaveResponseListener owner;

    SaveRunnable(SaveResponseListener owner) {
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        CacheStorage.getInstance().save(owner.scenario, owner.list);
    }
}
