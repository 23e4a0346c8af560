/*
 * Receives the per-channel count as a plain int, one call per choice.
 */
package com.cmcm.onews.ui.widget;

/**
 * The tier chosen in the offline download picker (TaskController): 20, 30 or 50 news per channel.
 */
public interface OfflineDownloadListener {

    void onSizeSelected(int size);
}
