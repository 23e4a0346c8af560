/*
 * Task that removes the owning listener's list from CacheStorage under that listener's scenario.
 */
package com.cmcm.onews.network;

import com.cmcm.onews.storage.CacheStorage;

class RemoveRunnable implements Runnable {
    final RemoveResponseListener owner;

    RemoveRunnable(RemoveResponseListener owner) {
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        CacheStorage.getInstance().remove(owner.scenario, owner.list);
    }
}
