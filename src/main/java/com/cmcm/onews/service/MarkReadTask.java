/*
 * Wraps one CacheStorage.markRead call in a Runnable so that it can run off the caller's thread;
 * the scenario and the content id are fixed when the task is made.
 */
package com.cmcm.onews.service;

import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.storage.CacheStorage;

/**
 * Keeps an opened item as read in its scenario's cached list.
 */
public class MarkReadTask implements Runnable {
    private final ONewsScenario scenario;
    private final String contentId;

    public MarkReadTask(ONewsScenario scenario, String contentId) {
        this.scenario = scenario;
        this.contentId = contentId;
    }

    @Override
    public void run() {
        CacheStorage.getInstance().markRead(scenario, contentId);
    }
}
