/*
 * Starts ONewsService with the static AppContext context when this Runnable executes, and keeps a
 * reference to its owner.
 */
package com.cmcm.onews;

import com.cmcm.onews.service.ONewsService;

class ServiceStartRunnable implements Runnable {
    final AppContext owner;

    ServiceStartRunnable(AppContext owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ONewsService.start(AppContext.getContext());
    }
}
