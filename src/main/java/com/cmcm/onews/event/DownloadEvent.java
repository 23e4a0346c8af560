/*
 * Posted through NewsEvent when an offline download ends; NewsListFragment reloads its channel
 * only when isSuccess() is true.
 */
package com.cmcm.onews.event;

/**
 * An offline download (LocalService.startDownload) has ended.
 */
public class DownloadEvent extends NewsEvent {
    private final boolean success;

    public DownloadEvent(boolean success) {
        this.success = success;
    }

    /**
     * False when a channel's list could not be loaded for want of a network.
     */
    public boolean isSuccess() {
        return success;
    }
}
